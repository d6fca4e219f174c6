/*
 * Holder for the trailing more-offers row; it keeps only the inflated view.
 */
package com.syverex.SmoreApp.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class ShopMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
