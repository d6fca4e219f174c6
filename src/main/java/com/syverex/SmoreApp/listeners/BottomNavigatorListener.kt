/*
 * Handles bottom-navigation taps for the main activity: the feed item is handled here, and every
 * other item falls through to the base listener's handling.
 */
package com.syverex.SmoreApp.listeners

import android.view.MenuItem
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.BottomNavigatorListenerBase
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.FeedFragment

class BottomNavigatorListener(activity: MainActivity) : BottomNavigatorListenerBase(activity) {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val selected: Boolean
        if (item.itemId == R.id.action_feed) {
            // A new feed fragment and a new home fragment go to FlowStack.goToAndResetRoot, and
            // true is returned so the navigation view marks the feed item selected.
            FlowStack.goToAndResetRoot(activity, FeedFragment.newInstance(),
                AbstractHomeFragment.newInstance())
            selected = true
        } else {
            selected = super.onNavigationItemSelected(item)
        }
        return selected
    }
}
