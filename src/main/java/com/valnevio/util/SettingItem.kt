/*
 * Holds one settings row: its title, optional subtitle, icon resource and click handler.
 */
package com.valnevio.util

import android.view.View

data class SettingItem(
    val title: String,
    val subtitle: String?,
    val imageId: Int,
    val click: View.OnClickListener
)
