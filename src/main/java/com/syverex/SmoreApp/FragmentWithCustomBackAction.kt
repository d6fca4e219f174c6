/*
 * Declares one callback, onBackPressed, through which implementers supply their own back handling.
 */
package com.syverex.SmoreApp

interface FragmentWithCustomBackAction {
    fun onBackPressed()
}
