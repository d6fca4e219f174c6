/*
 * Declares a post-login callback and a restart for login that can optionally log it.
 */
package com.syverex.SmoreApp

interface IAutoLogin{
    fun afterLoginFragment()

    fun restartForLogin(logLogin: Boolean)
}
