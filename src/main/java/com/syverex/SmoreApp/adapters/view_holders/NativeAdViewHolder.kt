/*
 * Wraps a FrameLayout root for a native ad row, kept as a mutable property.
 */
package com.syverex.SmoreApp.adapters.view_holders

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class NativeAdViewHolder(var root: FrameLayout) : RecyclerView.ViewHolder(root)
