/*
 * Models a view tree node with optional props and nested child nodes.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROView(
    val pageId: Int?,
    val pageIndex: Int?,
    val type: String,
    val props: ROViewProps?,
    val children: List<ROView>?
) {
    /**
     * valueOf throws IllegalArgumentException when type names no enum constant.
     */
    fun viewType(): ROViewType {
        return ROViewType.valueOf(type)
    }

    /**
     * Returns false when props is null.
     */
    fun isRootContainer(): Boolean {
        return props?.dataCy == "root-container"
    }
}
