/*
 * When search is enabled, render adds a search button to the lockscreen icon row and attaches a
 * search-bar overlay to the activity's content view. The button toggles the overlay and the close
 * button hides it. The search icon and the keyboard's Go action both send the typed text through
 * searchForItem, which opens a web search through the unlock path and then clears the field.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay

class SearchLockscreenItem : LockscreenItem {

    private var icons: LockscreenIcons? = null
    private var searchButton: ImageView? = null
    private var searchContainerView: View? = null

    override suspend fun render(icons: AbstractLockscreenIcons) {
        // The cast throws for any other AbstractLockscreenIcons subtype, and the !! throw if
        // activity or container is unset.
        this.icons = icons as LockscreenIcons
        val activity: AppCompatActivity = icons.activity!!
        val container: ViewGroup = icons.container!!

        // Check if search is enabled and initialize views
        if (Util.isSearchEnabled()) {
            searchButton = ImageView(activity)
            val inflater = LayoutInflater.from(activity)
            searchContainerView = inflater.inflate(R.layout.lockscreen_search_bar, null)
            val searchIcon: Drawable? = AppCompatResources.getDrawable(activity, R.drawable.ic_search_magnifier_glass)

            searchButton?.let {
                it.style()
                // isForceDarkAllowed exists only from API 29, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    it.isForceDarkAllowed = false
                }
                it.setImageDrawable(searchIcon)
                it.visibility = View.VISIBLE
                container.addView(it)
            }

            searchContainerView?.let { searchView ->
                val searchCloseButton: ImageView = searchView.findViewById(R.id.search_close)
                searchView.styleOverlay()

                val contentView: ViewGroup? = activity.findViewById(R.id.content)
                contentView?.addView(searchView)

                searchButton?.setOnClickListener {
                    if (searchView.visibility == View.VISIBLE) {
                        searchView.visibility = View.GONE
                    } else {
                        // hideAll runs before this overlay is shown, so if it also hides this
                        // item, the search bar still ends up visible.
                        icons.hideAll()
                        searchView.visibility = View.VISIBLE
                        FirebaseEvents.sendEventSearchAccessed()
                    }
                }

                searchCloseButton.setOnClickListener {
                    searchView.visibility = View.GONE
                }

                val searchEditText: EditText = searchView.findViewById(R.id.search_edit_text)
                val searchIconButton: ImageView = searchView.findViewById(R.id.search_icon)

                searchIconButton.setOnClickListener {
                    searchForItem(searchEditText)
                }

                // Only IME_ACTION_GO is handled, and it is consumed by returning true; other
                // actions fall through to default handling.
                searchEditText.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_GO) {
                        searchForItem(searchEditText)
                        true
                    } else false
                }
            }
        }
    }

    /**
     * A non-empty query such as "cats" becomes a search URL. That URL is opened through
     * Util.unlock with the activity, logged with the search domain, and rewarded. An empty query
     * does none of this, but the field is cleared in both cases.
     */
    private fun searchForItem(searchEditText: EditText) {
        val text = searchEditText.text ?: return
        val query = text.toString()
        if (!TextUtils.isEmpty(query)) {
            Util.unlock(icons?.activity, Util.getWebIntent(icons?.activity, Util.getSearchUrl(query)))
            FirebaseEvents.sendEventSearch(query, Util.getSearchDomain())
            // Needs a current app user; the !! throws if there is none.
            Smore.getInstance().appUser!!.awardSearchIncentive()
        }
        text.clear()
    }

    /**
     * Only the overlay is collapsed; the search button stays in the icon row.
     */
    override fun hide() {
        searchContainerView?.visibility = View.GONE
    }
}
