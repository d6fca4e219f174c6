/*
 * Plain holder for the lockscreen "more" row; NewsLockscreenAdapter attaches its click.
 */
package com.syverex.SmoreApp.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
