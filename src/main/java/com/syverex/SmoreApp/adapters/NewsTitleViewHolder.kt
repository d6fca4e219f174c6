/*
 * Styles a plain TextView as the news section heading: full width, standard side margins, 20sp
 * black text, with the first seven characters in bold.
 */
package com.syverex.SmoreApp.adapters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R

internal class NewsTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	init {
				val view = itemView as TextView

				val params = RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT,
						RecyclerView.LayoutParams.WRAP_CONTENT
				)
				val margin = view.context.resources.getDimension(R.dimen.margin_standard).toInt()

				// The top margin gets 8 extra pixels. getDimension returns pixels and toInt
				// truncates the fraction.
				params.setMargins(margin, margin + 8, margin, margin)
				view.layoutParams = params
				view.text = view.context.resources.getString(R.string.latest_news)
				val spannableStringBuilder = SpannableStringBuilder(view.context.resources.getString(R.string.latest_news))
				// A span end of 7 requires the latest_news string to be at least seven characters
				// long, or setSpan throws. This styled text replaces the plain text set just
				// above.
				spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
				view.text = spannableStringBuilder
				view.textSize = 20f
				view.setTextColor(ContextCompat.getColor(view.context, R.color.black))
	}
}
