/*
 * Supplies this build's navigation targets through a companion object extending
 * DifferentialNavigatorAbstract, so callers reach them through the class name without creating an
 * instance.
 */
package com.syverex.SmoreApp.fragments

import com.eltedex.flowstack.FlowStack
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.redeeming.DifferentialNavigatorAbstract
import unnamed.DonationOptionsFragment

class DifferentialNavigator {
    companion object : DifferentialNavigatorAbstract() {
        override fun goToRedeemFragment(mainActivity: BaseMainActivity) {
            // Resets the flow's root to the home fragment, then shows the donation options screen
            // on top of it.
            FlowStack.goToAndResetRoot(
                mainActivity,
                DonationOptionsFragment.newInstance(),
                AbstractHomeFragment.newInstance()
            )
        }

        override fun selectAndGoToTransactionOrMusic(bottomNavigationView: BottomNavigationView) {
            // Setting the selected item in code also fires the view's item-selected listener, if
            // one is set.
            bottomNavigationView.selectedItemId = R.id.action_feed
        }
    }
}
