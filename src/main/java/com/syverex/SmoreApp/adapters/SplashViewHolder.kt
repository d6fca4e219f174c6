/*
 * Fills the splash row of a list with a points description and an attribution line, reading
 * current values from the app-wide Smore settings each time it is bound.
 */
package com.syverex.SmoreApp.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.news.getAttributionTextForAttribution

internal class SplashViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val attributionView = itemView.findViewById<TextView>(R.id.attribute_text)
    private val splashDescriptionText = itemView.findViewById<TextView>(R.id.splash_description_text)

    /**
     * Reads settings on every bind rather than caching them, so changed point values appear on the
     * next rebind. readNewsArticlePoints is used twice: first as the quantity that picks the
     * plural form, then as the first format argument, with the daily limit as the second.
     */
    fun bind(attribution: String?) {
        val readNewsArticlePoints = Smore.getInstance().settings.readNewsArticlePoints
        val dailySplashLimit = Smore.getInstance().settings.maxDailyNewsPoints
        val resources = Smore.getInstance().resources
        val description =
            resources.getQuantityString(R.plurals.news_ad_points, readNewsArticlePoints, readNewsArticlePoints, dailySplashLimit)
        
        splashDescriptionText.text = description
        
        attributionView.text = getAttributionTextForAttribution(attribution)
    }
}
