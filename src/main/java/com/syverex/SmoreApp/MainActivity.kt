/*
 * The main screen on top of BaseMainActivity, wiring its bottom navigation bar. Taps on the earn
 * and redeem items log an analytics event with from=navigation_bar, then navigate. Item selections
 * go through BottomNavigatorListener. The activity observes the shared home page LiveData and only
 * logs each update. It also shows, hides, focuses and selects items on the bar.
 */
package com.syverex.SmoreApp

import android.os.Bundle
import android.view.View

import androidx.lifecycle.LiveData

import com.valnevio.livedata.Resource
import com.valnevio.livedata.homepage.HomePageRepository
import com.valnevio.livedata.homepage.HomePageResponse
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.listeners.BottomNavigatorListener

import timber.log.Timber

class MainActivity : BaseMainActivity() {

    private lateinit var bottomNavigation: BottomNavigationView

    /**
     * The LiveData comes from the repository singleton when the activity is constructed. The
     * observe call below ties updates to this activity's lifecycle.
     */
    private val homepageRepository: LiveData<Resource<HomePageResponse>> = HomePageRepository.getInstance().getHomePageResponseLiveData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavigation = findViewById(R.id.bottom_navigation)

        bottomNavigation.findViewById<View>(R.id.action_earnpoints).setOnClickListener {
            sendClickEventFromNavBar("earn_clicked")
            selectAndGoToEarnPoints()
        }

        bottomNavigation.findViewById<View>(R.id.action_redeem).setOnClickListener {
            sendClickEventFromNavBar("redeem_clicked")
            selectAndGoToRedeem()
        }

        bottomNavigation.setOnItemSelectedListener(BottomNavigatorListener(this))

        homepageRepository.observe(this) {
            Timber.d("HomePage fetched")
        }
    }

    override fun showBottomNavigationView() {
        bottomNavigation.visibility = View.VISIBLE
    }

    override fun hideBottomNavigationView() {
        bottomNavigation.visibility = View.GONE
    }


    /**
     * The guard is needed because getItem(0) would throw on an empty menu. Otherwise the first
     * item is checked.
     */
    override fun focusHomeInBottomNavigationView() {
        if (bottomNavigation.menu.size() != 0) {
            bottomNavigation.menu.getItem(0).isChecked = true
        }
    }

    /**
     * Setting selectedItemId also invokes the item-selected listener, just as a tap would.
     */
    override fun selectBottomNavViewItem(itemId: Int) {
        bottomNavigation.selectedItemId = itemId
    }

    override fun gotoTransactionOrMusic() {
        DifferentialNavigator.selectAndGoToTransactionOrMusic(bottomNavigation)
    }

    /**
     * For example, an earn tap sends the event "earn_clicked" with the bundle {from:
     * "navigation_bar"}.
     */
    private fun sendClickEventFromNavBar(clickedScreen: String) {
        val from = "navigation_bar"
        val bundle = Bundle()
        bundle.putString("from", from)
        FirebaseEvents.sendEvent(clickedScreen, bundle)
    }
}
