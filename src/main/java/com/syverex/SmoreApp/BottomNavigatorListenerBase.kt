/*
 * Maps bottom-navigation selections to FlowStack navigation on the hosting BaseMainActivity. Home
 * becomes the sole root. Earn and settings open over a fresh home root, and redeem is handed to
 * the activity.
 */
package com.syverex.SmoreApp

import android.view.MenuItem
import com.eltedex.flowstack.FlowStack
import com.google.android.material.navigation.NavigationBarView
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.fragments.SettingsFragment

open class BottomNavigatorListenerBase(val activity: BaseMainActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // Ids not listed here do nothing but are still reported as handled.
        when (item.itemId) {
            R.id.action_home -> {
                FlowStack.setRoot(activity, AbstractHomeFragment.newInstance())
            }

            R.id.action_earnpoints -> {
                FlowStack.goToAndResetRoot(activity, DifferentialNavigator.getEarnFragment(), AbstractHomeFragment.newInstance())
            }

            R.id.action_redeem -> {
                activity.gotoRedeem()
            }

            R.id.action_settings -> {
                // Settings re-enables its own item before navigating.
                item.isEnabled = true

                FlowStack.goToAndResetRoot(activity, SettingsFragment.newInstance(), AbstractHomeFragment.newInstance())
            }
        }

        // Returning true makes the navigation bar show the tapped item as selected, whatever the
        // id.
        return true
    }
}
