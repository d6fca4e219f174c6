/*
 * Places a recommended-apps button in the lockscreen icon row and attaches a matching overlay that
 * lists app offers in a grid. render builds both views, adds the button to the icons container and
 * the overlay to the activity's content view, and fills the grid from a LiveData tied to the
 * activity's lifecycle. The button toggles the overlay. Each opening reports an access event and
 * starts a fresh observer that sends impressions. hide works only on the views that render stored,
 * so before render it does nothing.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.AppRecommendationItemClickListener
import com.syverex.SmoreApp.adapters.LSAppRecommendationsAdapter
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.recommendations.ImpressionsWork
import com.syverex.SmoreApp.recommendations.RecsHelper
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay
import com.valnevio.livedata.dao.AppOffer
import timber.log.Timber

class RecommendationsLockscreenItem : LockscreenItem {

    private var icons: LockscreenIcons? = null
    private var recommendedButton: ImageView? = null
    private var recommendationsContainerView: View? = null
    /**
     * The list watched for impressions during the current opening, held so the next opening can
     * drop its observers first.
     */
    private var impressionsLiveData: LiveData<List<AppOffer>>? = null

    override suspend fun render(icons: AbstractLockscreenIcons) {
        // The cast throws for any other AbstractLockscreenIcons subtype, and the !! below throw if
        // activity or container is unset.
        this.icons = icons as LockscreenIcons
        val activity: AppCompatActivity = icons.activity!!
        val container: ViewGroup = icons.container!!

        if (activity == null || container == null) {
            Timber.e("Activity or container is null. Aborting render.")
            return
        }

        // Initialize views
        recommendedButton = ImageView(activity)
        val recommendedIcon: Drawable? = AppCompatResources.getDrawable(activity, R.drawable.ic_favorite_apps)
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        recommendationsContainerView = inflater.inflate(R.layout.lockscreen_recommendations, null)

        // Setup button
        recommendedButton?.let {
            it.style()
            it.setImageDrawable(recommendedIcon)
            // With the setting off, the button is still added and wired, only hidden with GONE so
            // it takes no space.
            if (!Smore.getInstance().settings.isRecommendedAppsEnabled2) {
                it.visibility = View.GONE
            }
            container.addView(it)
        }

        // Setup recommendations view
        recommendationsContainerView?.let { recommendationsView ->
            recommendationsView.styleOverlay()

            // Uses the app's own R.id.content; if no such view is found, the overlay is never
            // attached, though its listeners are still set.
            val contentView: ViewGroup? = activity.findViewById(R.id.content)
            contentView?.addView(recommendationsView)

            recommendationsView.findViewById<View>(R.id.recommendations_close)
                .setOnClickListener {
                    recommendationsView.visibility = View.GONE
                }

            Timber.d("setupRecommendations")
            val recommendationsGrid: RecyclerView = recommendationsView.findViewById(R.id.recommended_grid)
            val noRecommendationsTextView: TextView = recommendationsView.findViewById(R.id.no_recommendations)
            val loadingBar: ProgressBar = recommendationsView.findViewById(R.id.loading_recommended_apps)

            // The activity must implement AppRecommendationItemClickListener, or this cast throws;
            // it is handed to the adapter.
            val adapter = LSAppRecommendationsAdapter(activity as AppRecommendationItemClickListener)
            recommendationsGrid.adapter = adapter

            loadingBar.visibility = View.VISIBLE
            noRecommendationsTextView.visibility = View.GONE

            val liveData = RecsHelper.instance.getLSRecommendedApps()
            // Runs on each list emission while the activity is active. An empty list shows the
            // no-recommendations text and hides the grid. A list of 4 offers shows the grid and
            // hides the text. The loading bar is hidden either way.
            liveData.observe(activity) { appOfferList ->
                noRecommendationsTextView.visibility = if (appOfferList.isEmpty()) View.VISIBLE else View.GONE
                recommendationsGrid.visibility = if (appOfferList.isEmpty()) View.GONE else View.VISIBLE
                loadingBar.visibility = View.GONE
                adapter.setAppRecommendations(appOfferList)
            }

            recommendedButton?.setOnClickListener {
                if (recommendationsView.visibility == View.VISIBLE) {
                    recommendationsView.visibility = View.GONE
                } else {
                    // hideAll runs before this overlay is made visible, so even if it also hides
                    // this item, the overlay still ends up shown.
                    icons.hideAll()
                    recommendationsView.visibility = View.VISIBLE
                    FirebaseEvents.sendRecommendationsAccessed()
                    // The previous open's list stops being observed, so impressions are sent
                    // once per open and list update, not again for every earlier open.
                    impressionsLiveData?.removeObservers(activity)
                    val appOfferLiveData = RecsHelper.instance.getLSRecommendedApps()
                    impressionsLiveData = appOfferLiveData
                    // Each emission sends one impression per offer, so a list of 3 offers sends 3,
                    // and a later update while still observed sends them again.
                    appOfferLiveData.observe(activity) { appOffers ->
                        appOffers.forEach { appOffer ->
                            ImpressionsWork.Factory.sendImpression(
                                ImpressionsWork.ImpressionType.APP_RECOMMENDATION,
                                appOffer.impressionTrackingURL,
                                appOffer.appId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the overlay is collapsed; the button in the icon row is left as it was.
     */
    override fun hide() {
        recommendationsContainerView?.visibility = View.GONE
    }
}
