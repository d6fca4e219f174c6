/*
 * Declares a three-method contract: redeem navigation from a MainActivity, supplying an
 * InMarketWrapper, and acting on a bottom navigation view.
 */
package com.syverex.SmoreApp.redeeming

import com.valnevio.inmarket.InMarketWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syverex.SmoreApp.MainActivity

interface DifferentialNavigatorInterface {
    fun goToRedeemFragment(mainActivity: MainActivity)
    fun getInmarketInstance() : InMarketWrapper
    fun selectAndGoToTransactionOrMusic(bottomNavigationView: BottomNavigationView)
}
