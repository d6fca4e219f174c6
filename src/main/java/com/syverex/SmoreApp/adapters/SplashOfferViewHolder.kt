/*
 * Holder for the splash header row; it keeps only the inflated view and does no binding.
 */
package com.syverex.SmoreApp.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class SplashOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
