/*
 * Keeps the ordered list of lockscreen items and renders each one into a given activity and
 * container. render stores both on this object before rendering, and each item receives this
 * object. hideAll hides the known lockscreen sections inside the activity's content view.
 */
package com.syverex.SmoreApp

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.syverex.SmoreApp.firstscreen.lockscreenitems.CameraLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.NewsLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.OffersLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.PhoneLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.RecommendationsLockscreenItem
import com.syverex.SmoreApp.firstscreen.lockscreenitems.SearchLockscreenItem
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.views.SlidingImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class AbstractLockscreenIcons {
    var activity: AppCompatActivity? = null
    var container: ViewGroup? = null

    /**
     * Order is fixed per instance. When search is enabled it is inserted at index 1, giving Phone,
     * Search, Recommendations, Offers, Camera, News. The flag is read only once, at construction.
     */
    var items: ArrayList<LockscreenItem> = arrayListOf(
        PhoneLockscreenItem(),
        RecommendationsLockscreenItem(),
        OffersLockscreenItem(),
        CameraLockscreenItem(),
        NewsLockscreenItem()
    ).apply {
        if (Util.isSearchEnabled()) {
            add(1, SearchLockscreenItem())
        }
    }

    fun render(
        activity: AppCompatActivity,
        container: ViewGroup
    ) {
        this.activity = activity
        this.container = container

        // Items render on the main dispatcher in list order. launch returns at once, so render can
        // finish before any item has drawn. The scope is not kept, so the job cannot be cancelled
        // from here.
        CoroutineScope(Dispatchers.Main).launch {
            items.forEach { i ->
                i.render(this@AbstractLockscreenIcons)
            }
        }
    }

    open fun hideAll() {
        val layout = activity?.findViewById<ViewGroup>(R.id.content)

        val views = arrayListOf(
            R.id.lockscreen_recommendation_linear_layout,
            R.id.lockscreen_news_linear_layout,
            R.id.lockscreen_offers_linear_layout,
            R.id.lockscreen_search_bar_frame_layout
        )

        // Nothing happens when activity is null or has no content view, and any single missing
        // view is skipped.
        layout?.let { ll ->
            ll.findViewById<SlidingImageView?>(R.id.fso_favorite_apps_button)?.slide(true)

            views.forEach {
                val v = ll.findViewById<View?>(it)
                v?.visibility = View.GONE
            }
        }
    }
}
