/*
 * Adds a news button to the lock screen and an overlay panel, inflated from lockscreen_news and
 * attached to the activity's content view, that lists articles from NewsHelper through
 * NewsLockscreenAdapter. The button toggles the panel; opening it clears the impression list,
 * forces the adapter to rebind and calls hideAll on the lockscreen icons. render then collects the
 * news LiveData as a Flow, switching the panel between loading, empty and list states on each
 * emission. The adapter calls back into this class for clicks and article views, which send
 * analytics events and impressions.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.asFlow
import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.LockscreenNewsItemClickListener
import com.syverex.SmoreApp.adapters.NewsItemViewedListener
import com.syverex.SmoreApp.adapters.NewsLockscreenAdapter
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.news.NewsHelper
import com.syverex.SmoreApp.news.SmoreNews
import com.syverex.SmoreApp.news.ViewNewsActivity
import com.syverex.SmoreApp.news.getAttributionTextForAttribution
import com.syverex.SmoreApp.recommendations.ImpressionsWork
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay

class NewsLockscreenItem: LockscreenItem, LockscreenNewsItemClickListener,  NewsItemViewedListener {
    private var newsButton: ImageView? = null
    private var newsContainerView: View? = null
    private var icons: LockscreenIcons? = null
    // This is used so we only record an impression once each time the news view is opened.
    private val trackedImpressionNewsId = mutableListOf<String>()
    internal var newsLockscreenAdapter: NewsLockscreenAdapter? = null

    override suspend fun render(icons: AbstractLockscreenIcons) {
        // The cast throws if a different AbstractLockscreenIcons subtype is passed; the stored
        // reference gives the click callbacks their activity later.
        this.icons = icons as LockscreenIcons

        val activity = icons.activity!!
        val container = icons.container!!
        newsButton = ImageView(activity)
        val inflator = LayoutInflater.from(activity)
        // Inflated without a parent; it is attached to the content view further down only when
        // news is enabled.
        newsContainerView = inflator.inflate(R.layout.lockscreen_news, null)
        newsLockscreenAdapter = NewsLockscreenAdapter(this, this)

        val drawable = AppCompatResources.getDrawable(activity,
            R.drawable.ic_news_24dp)
        newsButton?.let { button ->
            button.style()
            button.setImageDrawable(drawable)
            if (!Smore.getInstance().settings.isRecommendedAppsEnabled2) {
                button.visibility = View.GONE
            }
            container.addView(button)
        }



        if (Smore.getInstance().settings.newsEnabled) {
            newsButton?.visibility = View.VISIBLE
            newsButton?.setOnClickListener {
                // A tap while the panel is showing only hides it; any other state opens it.
                if (newsContainerView?.visibility == View.VISIBLE) {
                    newsContainerView?.visibility = View.GONE
                } else {
                    // The list holds both report impression URLs and article IDs, so clearing it
                    // lets each be reported again once per opening.
                    trackedImpressionNewsId.clear()
                    newsLockscreenAdapter?.forceRebind()
                    // Visibility is set after hideAll so the panel ends up shown whatever hideAll
                    // hides.
                    icons.hideAll()

                    newsContainerView?.visibility = View.VISIBLE
                    FirebaseEvents.sendNewsLockscreenAccessed()
                }
            }

            // Setup the view
            newsContainerView?.let { newsView ->
                newsView.styleOverlay()
                // If the content view is not found the panel is never attached, but the rest of
                // the setup still runs.
                activity.findViewById<ViewGroup>(android.R.id.content)?.let { content ->
                    content.addView(newsView)
                }

                newsView.findViewById<View>(R.id.lockscreen_news_close)?.let {
                    it.setOnClickListener {
                        newsView.visibility = View.GONE
                    }
                }

                newsView.findViewById<RecyclerView>(R.id.lockscreen_news_recycler_view)?.let {
                    it.adapter = newsLockscreenAdapter
                }

                val newsList = newsView.findViewById<View>(R.id.lockscreen_news_view)
                val loading = newsView.findViewById<View>(R.id.news_loading)
                val noItems = newsView.findViewById<View>(R.id.news_no_items)
                val attributionTextView = newsView.findViewById<TextView>(R.id.attribute_text)

                newsContainerView?.findViewById<View>(R.id.lockscreen_news_button)?.apply {
                    setOnClickListener {
                        moreNewsClicked()
                    }
                }

                // Loading state is shown until the first emission arrives.
                loading.visibility = View.VISIBLE
                newsList.visibility = View.GONE
                noItems.visibility = View.GONE

                val articles = Smore.getInstance().settings.newsLockscreenArticlesSize

                // collect suspends render while the collection is active, since a LiveData flow
                // does not complete on its own; each emission replaces the adapter's items.
                val newsLiveDataResult = NewsHelper.instance.getNews(articles)

                //This will signal when the News is loaded in or that we received no news.
                newsLiveDataResult.asFlow().collect{newsReportFlowData ->
                    val newsItems = newsReportFlowData.second.articles
                    // Only the second element of the emitted pair is read; it carries the
                    // articles, the report impression URL and the attribution.
                    val newsImpressionId = newsReportFlowData.second.impressionUrl
                    val attribution = newsReportFlowData.second.attribution
                    if (newsItems.isNotEmpty()) {
                        attributionTextView.text = getAttributionTextForAttribution(attribution)
                        noItems.visibility = View.GONE
                        loading.visibility = View.GONE
                        newsList.visibility = View.VISIBLE
                        newsLockscreenAdapter?.setNewsItems(newsItems)
                        // If the LiveData re-emits the same report while the panel stays open,
                        // only the first emission sends an impression; after a reopen clears the
                        // list, the next emission sends it again.
                        if (!trackedImpressionNewsId.contains(newsImpressionId)) {
                            ImpressionsWork.sendImpression(ImpressionsWork.ImpressionType.NEWS_REPORT, newsImpressionId, "")
                            trackedImpressionNewsId.add(newsImpressionId)
                        }

                    } else { //no news available, show the empty state
                        // An empty emission shows the empty state but leaves the adapter's
                        // previous items in place.
                        noItems.visibility = View.VISIBLE
                        newsList.visibility = View.GONE
                        loading.visibility = View.GONE
                    }
                }
            }

        } else {
            newsButton?.visibility = View.GONE
        }
    }

    override fun hide() {
        // Only the panel is hidden; the button keeps its visibility.
        newsContainerView?.visibility = View.GONE
    }

    override fun moreNewsClicked() {
        FirebaseEvents.sendNewsMoreClicked()
        // The URI is the data_scheme string followed by "://news"; the activity is null if render
        // has not run.
        Util.launchEarnFragment(icons?.activity, Smore.getInstance().getString(R.string.data_scheme) + "://news")
    }

    override fun newsItemClicked(article: SmoreNews.Article, position: Int) {
        FirebaseEvents.sendNewsLockscreenItemClicked(article, position)
        val intent = ViewNewsActivity.newInstance(Smore.getInstance(), article.clickUrl, article.id)
        // The article opens in ViewNewsActivity, handed to Util.unlock rather than started
        // directly.
        Util.unlock(icons?.activity, intent)
    }

    override fun newsArticleViewed(article: SmoreNews.Article, position: Int) {
        // Each article ID is reported once per opening; scrolling an already-seen article back
        // into view sends nothing until the panel is reopened.
        if (!trackedImpressionNewsId.contains(article.id)) {
            ImpressionsWork.sendImpression(ImpressionsWork.ImpressionType.NEWS_ARTICLE, article.impressionUrl, article.id)
            FirebaseEvents.sendNewsLockscreenImpression(article, position)
            trackedImpressionNewsId.add(article.id)
        }
    }


}
