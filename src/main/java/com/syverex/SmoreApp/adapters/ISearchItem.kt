/*
 * Functional interface, so a lambda taking the search text can implement it.
 */
package com.syverex.SmoreApp.adapters

fun interface ISearchItem {
    fun search(text: String)
}
