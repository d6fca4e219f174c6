/*
 * Shows lockscreen news articles followed by one trailing "more" row. getItemViewType marks the
 * last position as MORE and every other position as NEWS, so an empty list still yields a single
 * MORE row. Article clicks and binds report a 1-based position to the listeners. A click on the
 * MORE row goes to moreNewsClicked.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.news.SmoreNews

class NewsLockscreenAdapter(
	private val clickListener: LockscreenNewsItemClickListener,
	private val newsItemViewedListener: NewsItemViewedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private enum class NewsItemType(val viewType: Int) {
		NEWS(1),
		MORE(2);

		companion object {
			fun fromViewType(viewType: Int): NewsItemType {
				return when (viewType) {
					NEWS.viewType -> NEWS
					MORE.viewType -> MORE
					else -> throw IllegalArgumentException("Not a valid view type: $viewType")
				}
			}
		}
	}

	private val newsItems: MutableList<SmoreNews.Article> = mutableListOf()

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (NewsItemType.fromViewType(viewType)) {
			NewsItemType.NEWS -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.news_item_layout, parent, false)
				NewsViewHolder(view)
			}

			NewsItemType.MORE -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.news_more_layout, parent, false)
				MoreViewHolder(view)
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Dispatch is by holder class rather than view type. The position equals the article index
		// because no rows come before the articles.
		if (holder is NewsViewHolder) {
			val item = newsItems[position]
			holder.bind(item)
			holder.itemView.setOnClickListener { clickListener.newsItemClicked(item, position + 1) }
			// Called on every bind, so a re-bound row reports its article again.
			newsItemViewedListener.newsArticleViewed(item, position + 1)
		} else {
			holder.itemView.setOnClickListener {
				clickListener.moreNewsClicked()
			}
		}

	}

	override fun getItemViewType(position: Int): Int {
		return if (position == itemCount - 1) NewsItemType.MORE.viewType else NewsItemType.NEWS.viewType
	}

	override fun getItemCount(): Int {
		// One extra row for the trailing MORE entry.
		return newsItems.size + 1
	}

	/**
	 * Rebinds every row without changing the data.
	 */
	fun forceRebind() {
		notifyDataSetChanged()
	}

	fun setNewsItems(news: List<SmoreNews.Article>) {
		this.newsItems.clear()
		this.newsItems.addAll(news)
		notifyDataSetChanged()
	}
}
