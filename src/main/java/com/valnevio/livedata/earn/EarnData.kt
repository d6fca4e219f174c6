/*
 * Bundles a title, description and Int icon into one immutable value, compared by content.
 */
package com.valnevio.livedata.earn

data class EarnData(val title: String, val description: String, val icon: Int)
