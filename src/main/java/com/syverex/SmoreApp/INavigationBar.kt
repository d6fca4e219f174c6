/*
 * Declares operations to show, hide, focus and select items of a bottom navigation bar.
 */
package com.syverex.SmoreApp

interface INavigationBar {
    fun showBottomNavigationView()
    fun hideBottomNavigationView()
    fun focusHomeInBottomNavigationView()
    fun selectBottomNavViewItem(itemId:Int)
    fun gotoTransactionOrMusic()
}
