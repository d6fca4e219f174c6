/*
 * Fills a RecyclerView with a run of header rows followed by article rows. The headers are splash,
 * widget toggle, search, an optional trending-searches list and a title. getItemViewType maps each
 * position to a row kind using the trending setting. onCreateViewHolder builds the matching holder
 * and onBindViewHolder fills it. For article rows, the position is turned back into an index into
 * news through AdAdapterHelper, minus the header count. setNews replaces the whole list and
 * redraws everything, while addNews appends and announces only the inserted range.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.googletrends.GoogleTrendsRepository
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.AdAdapterHelper
import com.syverex.SmoreApp.news.SmoreNews
import com.syverex.SmoreApp.news.getAttributionTextForAttribution

class NewsAdapter(
		private val clickListener: NewsItemClickListener,
		private val newsItemViewedListener: NewsItemViewedListener,
		private val activity: BaseMainActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * View type ids shared by getItemViewType and onCreateViewHolder. fromViewType throws
	 * IllegalArgumentException for any id not listed here.
	 */
	private enum class NewsItemType(val viewType: Int) {
		SPLASH(1),
		NEWS(2),
		NEWS_TITLE(3),
		WIDGET(4),
		SEARCH(6),
		TRENDING(7);

		companion object {
			fun fromViewType(viewType: Int): NewsItemType {
				return when (viewType) {
					SPLASH.viewType -> SPLASH
					NEWS.viewType -> NEWS
					NEWS_TITLE.viewType -> NEWS_TITLE
					WIDGET.viewType -> WIDGET
					SEARCH.viewType -> SEARCH
					TRENDING.viewType -> TRENDING
					else -> throw IllegalArgumentException("Not a valid view type: $viewType")
				}
			}

			/**
			 * Header row count is 4 (splash, widget, search, title), plus 1 when trending searches
			 * are on. That gives 5, with TRENDING at position 3 and the title at 4.
			 */
			val numberOfHeaderTypes: Int
				get() = 4 + (if (Smore.getInstance().settings.isTrendingSearches) 1 else 0)
		}
	}

	/**
	 * Built once, from the per-ad article count and the header count as they stand when the
	 * adapter is created. A later change to the trending setting does not alter these arguments.
	 */
	private val adAdapterHelper = AdAdapterHelper(
		Smore.getInstance().settings.numberOfArticlesPerAd - 1 + NewsItemType.numberOfHeaderTypes,
		Smore.getInstance().settings.numberOfArticlesPerAd
	)

	/**
	 * Article data. An index here is what onBindViewHolder reaches after undoing the helper's
	 * shift and removing the header rows.
	 */
	private val news = mutableListOf<SmoreNews.Article>()
	private var attribution: String? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (NewsItemType.fromViewType(viewType)) {
			NewsItemType.SPLASH -> {
				val view = LayoutInflater.from(parent.context)
						.inflate(R.layout.earn_news_splash_item_layout, parent, false)
				SplashViewHolder(view)
			}

			NewsItemType.WIDGET -> {
				val view = LayoutInflater.from(parent.context)
						.inflate(R.layout.news_widget_toggle, parent, false)
				WidgetToggleViewHolder(view)
			}

			NewsItemType.NEWS -> {
				val view = LayoutInflater.from(parent.context)
						.inflate(R.layout.earn_news_item_layout, parent, false)
				NewsViewHolder(view)
			}

			NewsItemType.NEWS_TITLE -> {
				// A bare TextView; NewsTitleViewHolder sets its layout params, text and style
				// itself.
				val view = TextView(parent.context)
				NewsTitleViewHolder(view)
			}

			NewsItemType.SEARCH -> {
				val view = LayoutInflater.from(parent.context)
						.inflate(R.layout.search_item_layout, parent, false)
				SearchViewHolder(view)
			}

			NewsItemType.TRENDING -> {
				// Nested list for trending searches, with its own layout manager, full width and
				// height wrapped to its content.
				val view = RecyclerView(parent.context).apply {
					layoutManager = LinearLayoutManager(context)
					layoutParams = ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT
					)
				}
				TrendingViewHolder(view)
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (NewsItemType.fromViewType(holder.itemViewType)) {
			NewsItemType.SPLASH -> {
				val splashViewHolder = holder as SplashViewHolder
				splashViewHolder.bind(attribution)
			}

			NewsItemType.WIDGET -> {
				val widgetToggleViewHolder = holder as WidgetToggleViewHolder
				widgetToggleViewHolder.bind()
			}

			NewsItemType.TRENDING -> {
                val trendingViewHolder = holder as TrendingViewHolder
				trendingViewHolder.bind(activity, getAttributionTextForAttribution(attribution), GoogleTrendsRepository.instance)
            }

			NewsItemType.SEARCH -> {
				val searchViewHolder = holder as SearchViewHolder
				searchViewHolder.bind(activity)
			}

			NewsItemType.NEWS -> {
				// Undo the helper's shift, then drop the header rows. With trending on the header
				// count is 5, so a shifted position of 5 maps to news[0].
				val shiftedPosition = adAdapterHelper.shiftedPosition(position) - (4 + (if (Smore.getInstance().settings.isTrendingSearches) 1 else 0))
				val item = news[shiftedPosition]
				val newsViewHolder = holder as NewsViewHolder
				newsViewHolder.bind(item)
				newsViewHolder.itemView.setOnClickListener {
					// The reported position is the already shifted article index, plus one for a
					// 1-based value.
					clickListener.newsItemClicked(item, shiftedPosition + 1)
				}
				// This fires on every bind, so the same article can be reported again when its row
				// is recycled and re-bound.
				newsItemViewedListener.newsArticleViewed(item, shiftedPosition + 1)
			}

			// Nothing to bind, because the title view is fully set up when its holder is created.
			NewsItemType.NEWS_TITLE -> return
		}
	}

	override fun getItemViewType(position: Int): Int {
		return when {
			position == 0 -> NewsItemType.SPLASH.viewType
			position == 1 -> NewsItemType.WIDGET.viewType
			position == 2 -> NewsItemType.SEARCH.viewType
			// Position 3 is the trending list when that setting is on, otherwise the news title.
			// With trending on, position 4 is the title. Every later position is treated as an
			// article.
			position == 3 -> if (Smore.getInstance().settings.isTrendingSearches) NewsItemType.TRENDING.viewType else NewsItemType.NEWS_TITLE.viewType
			position == 4 && Smore.getInstance().settings.isTrendingSearches -> NewsItemType.NEWS_TITLE.viewType
			else -> NewsItemType.NEWS.viewType
		}

	}

	override fun getItemCount(): Int {
		// The raw row count is articles plus headers before AdAdapterHelper adjusts it. For
		// example, 10 articles with trending on give 15.
		return adAdapterHelper.shiftedCount(news.size + (4 + (if (Smore.getInstance().settings.isTrendingSearches) 1 else 0)))
	}

	fun setNews(attribution: String?, news: List<SmoreNews.Article>) {
		this.attribution = attribution
		this.news.clear()
		this.news.addAll(news)
		notifyDataSetChanged()
	}

	fun addNews(news: List<SmoreNews.Article>) {
		// The count is taken before appending, so the insert notification starts right after the
		// previous last row. It is the helper-adjusted count, not the list size.
		val itemCountBeforeInsertion = itemCount
		this.news += news
		notifyItemRangeInserted(itemCountBeforeInsertion, news.size)
	}

	/**
	 * Returns the backing list itself, not a copy. Edits made through it are not announced to the
	 * RecyclerView.
	 */
	val currentNews: MutableList<SmoreNews.Article>
		get() = news

	/**
	 * Call when the widget toggle changes status.
	 */
	fun updateWidgetToggle() {
		// Position 1 always holds the widget toggle row, per getItemViewType.
		notifyItemChanged(1)
	}
}
