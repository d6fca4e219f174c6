/*
 * Binds one news article to a card row. The card background shows whether the article was read,
 * Picasso loads the thumbnail, and the text views get the title, author and relative publish time.
 * The views are looked up once, when the holder is created, and reused on every bind.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.news.SmoreNews
import com.squareup.picasso.Picasso

internal class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: CardView = itemView.findViewById(R.id.news_container)
    val image: ImageView = itemView.findViewById(R.id.news_image)
    val newsSource: TextView = itemView.findViewById(R.id.news_source)
    val newsTitle: TextView = itemView.findViewById(R.id.news_title)
    val newsTime: TextView = itemView.findViewById(R.id.news_time)

    fun bind(article: SmoreNews.Article){
        // Read articles get the news_read color and unread ones get white. The color is set on
        // every bind, so a recycled card never keeps the previous article's state.
        val colorResId = if (article.isRead) R.color.news_read else android.R.color.white
        val color = ContextCompat.getColor(itemView.context, colorResId)

        container.setCardBackgroundColor(color)
        // With a blank thumbnail URL the load is skipped and the image view is cleared, so a
        // recycled holder does not keep the picture it showed before.
        if(!article.thumbnailUrl.isBlank()) {
            Picasso.get().load(article.thumbnailUrl)
                    .fit()
                    .centerCrop()
                    .into(image)
        } else {
            // Cancelling first stops a load still pending from an earlier bind from filling the
            // view after it is cleared.
            Picasso.get().cancelRequest(image)
            image.setImageDrawable(null)
        }
        newsTitle.text = article.title
        newsSource.text = article.author
        newsTime.text = article.publishTime.toAgoString()
    }
}
