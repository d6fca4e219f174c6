/*
 * Names the row kinds of the trending list and converts between them and RecyclerView's integer
 * view types.
 */
package com.syverex.SmoreApp.adapters

internal enum class TrendingType(val viewType: Int) {
    SUBTITLE(1),
    TRENDING_ITEM(2),
    FOOTER(3);

    companion object {
        /**
         * Any integer other than 1, 2 or 3 throws IllegalArgumentException.
         */
        fun fromViewType(viewType: Int): TrendingType {
            return when (viewType) {
                1 -> SUBTITLE
                2 -> TRENDING_ITEM
                3 -> FOOTER
                else -> throw IllegalArgumentException("Not a valid view type: $viewType")
            }
        }
        
        /**
         * Counts the rows placed before the search items, which is the subtitle alone.
         */
        val numberOfExtraItems: Int
            get() {
                return 1
            }
    }
}
