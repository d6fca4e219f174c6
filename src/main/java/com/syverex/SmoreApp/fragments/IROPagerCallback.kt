/*
 * Declares two no-argument actions, next and skip, for implementers to supply.
 */
package com.syverex.SmoreApp.fragments

interface IROPagerCallback {
    fun next()
    fun skip()
}
