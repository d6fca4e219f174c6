/*
 * Fills the home-screen search news widget with three articles or with an error state, from a
 * service that stops itself. onStartCommand records the widget ids from the intent and starts a
 * single news observation. Each repository result then leads either to addArticlesToWidget, which
 * binds three article slots, the attribution and the click actions onto fresh RemoteViews, or to
 * showWidgetForError. A coroutine started in onCreate bounds the run: once
 * SEARCH_NEWS_WIDGET_SERVICE_MAX_RUN_TIME passes, it shows the error state and stops the service.
 */
package com.syverex.SmoreApp.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import com.valnevio.livedata.api.Status
import com.valnevio.livedata.dao.NewsArticle
import com.valnevio.livedata.dao.NewsResponse
import com.valnevio.livedata.news.WidgetNewsComplementaryCache
import com.valnevio.livedata.repository.NewsRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.AppWidgetTarget
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.toAgoString
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.helpers.getPx
import com.syverex.SmoreApp.news.getAttributionTextForAttribution
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * News fetch service - it fetches news and fills the [SearchNewsAppWidgetProvider] widgets with it.
 *
 * When the news can't be loaded, or the service runs out of time, the widget shows its error state
 * and the click actions are set to re-fetch the news.
 */
class UpdateSearchNewsAppWidgetService : LifecycleService() {

    /**
     * Set to true and never reset here, so each service instance attaches at most one news
     * observer however many start commands arrive.
     */
    private var isObservingNews = false
    /**
     * Overwritten on every start command, even with null when "WIDGET_IDS" is absent, and read
     * only when news arrives, so the most recent ids win.
     */
    private var latestWidgetIdList: IntArray? = null

    /**
     * Only the error path uses this shared instance, while addArticlesToWidget builds its own
     * RemoteViews.
     */
    private val views by lazy {
        RemoteViews(packageName, R.layout.search_news_app_widget)
    }
    private val widget by lazy {
        ComponentName(this, SearchNewsAppWidgetProvider::class.java)
    }
    private val manager by lazy {
        AppWidgetManager.getInstance(this)
    }

    override fun onCreate() {
        super.onCreate()

        // lifecycleScope is cancelled when the service is destroyed, so a stopSelf after a
        // successful load also cancels this timeout before it can overwrite the widget with the
        // error state.
        lifecycleScope.launch {
            delay(SEARCH_NEWS_WIDGET_SERVICE_MAX_RUN_TIME)
            showWidgetForError()
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val widgetIdList = intent?.extras?.getIntArray("WIDGET_IDS")
        latestWidgetIdList = widgetIdList

        // A missing or empty id array is still recorded above but starts no fetch, and a start
        // arriving during a fetch only replaces the ids.
        if (widgetIdList?.isNotEmpty() == true && !isObservingNews)  {
            startObservingNews()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun startObservingNews() {
        isObservingNews = true
        val isSponsored = Smore.getInstance().settings.homeScreenWidgetSponsoredNewsOnly

        // Observing with the service as lifecycle owner ends the observation when the service is
        // destroyed.
        NewsRepository.newInstance()
            .loadNews("", false, null, null, isSponsored, "ReadNews")
            .observe(this) { resource ->
                if (resource.isReady) {
                    /**
                     * Cache the news for later use by [WidgetNewsComplementaryCache]
                     */
                    val response = resource.data as NewsResponse?
                    val articles = response?.report?.articles

                    // The layout has exactly three slots, so two articles show the error state,
                    // while five articles fill the widget with the first three.
                    if (articles == null || articles.size < 3) {
                        showWidgetForError()
                    }
                    else {
                        // response cannot be null here because articles was read from it. When
                        // latestWidgetIdList is null, only the visibility, attribution and click
                        // actions get updated.
                        addArticlesToWidget(
                            this@UpdateSearchNewsAppWidgetService,
                            latestWidgetIdList,
                            articles.take(3),
                            response!!.report.attribution,
                        )
                        WidgetNewsComplementaryCache.instance.setCachedValue(resource)
                    }

                    // Only a ready result stops the service. An error status keeps it running, so
                    // a later ready value can still fill the widget, or else the timeout stops it.
                    stopSelf()
                }
                else if (resource.status != Status.LOADING) {
                    showWidgetForError()
                }
            }
    }

    private fun showWidgetForError() {
        // updateAppWidget with the ComponentName applies this to every instance of the provider,
        // not just the recorded ids.
        SearchNewsAppWidgetProvider.setWidgetViewVisibilityForError(views)

        // Both the search bar and the retry button re-fetch in the error state, and the success
        // path rebinds the search bar to web search.
        views.setOnClickPendingIntent(
            R.id.search_bar_holder,
            getPendingIntentForReFetchNews(this),
        )
        views.setOnClickPendingIntent(
            R.id.retry_load_news,
            getPendingIntentForReFetchNews(this),
        )

        manager.updateAppWidget(widget, views)
    }

    companion object {
        private fun loadNewsIntoLayout(
            newsArticleIndex: Int,
            views: RemoteViews,
            context: Context,
            article: NewsArticle,
            widgetIdList: IntArray,
            newsHolderId: Int,
            publisherId: Int,
            titleId: Int,
            agoTimeId: Int,
            newsImageId: Int,
        ) {
            // The slot index goes into the in-app news intent together with the article data.
            views.setOnClickPendingIntent(
                newsHolderId,
                getPendingIntentForInAppNews(
                    context,
                    article.clickURL,
                    article.id,
                    newsArticleIndex,
                    article.title,
                ))
            views.setTextViewText(publisherId, article.author)
            views.setTextViewText(titleId, article.title)
            views.setTextViewText(agoTimeId, article.publishTime.toAgoString())
            // The thumbnail arrives asynchronously and is pushed only to the given widget ids,
            // after the text has been applied through updateAppWidget.
            val appWidgetTarget = AppWidgetTarget(context, newsImageId, views, *widgetIdList)

            Glide.with(context)
                .asBitmap()
                .load(article.thumbnailURL)
                .override(66.getPx())
                .centerCrop()
                .apply(
                    RequestOptions().override(64.getPx(), 64.getPx())
                )
                .into(appWidgetTarget)

        }

        /**
         * When latestWidgetIdList is non-null, articles must hold at least three items, since
         * indexes 0 to 2 are read without checks.
         */
        fun addArticlesToWidget(
            context: Context,
            latestWidgetIdList: IntArray?,
            articles: List<NewsArticle>,
            attribution: String,
        ) {
            val views = RemoteViews(context.packageName, R.layout.search_news_app_widget)

            latestWidgetIdList?.let {
                loadNewsIntoLayout(
                    0, views, context, articles[0], it,
                    R.id.news_holder_1,
                    R.id.publisher1,
                    R.id.title1,
                    R.id.agoTime1,
                    R.id.news_image1,
                )
                loadNewsIntoLayout(
                    1, views, context, articles[1], it,
                    R.id.news_holder_2,
                    R.id.publisher2,
                    R.id.title2,
                    R.id.agoTime2,
                    R.id.news_image2,
                )
                loadNewsIntoLayout(
                    2, views, context, articles[2], it,
                    R.id.news_holder_3,
                    R.id.publisher3,
                    R.id.title3,
                    R.id.agoTime3,
                    R.id.news_image3,
                )
            }

            SearchNewsAppWidgetProvider.setWidgetViewVisibilityForSuccess(views)

            // Update the "more news" click action link
            val moreNewsLink = Util.getWidgetMoreNewsLink()
            // The "more news" link uses request code 0.
            val pendingIntent = getPendingIntentForUrl(
                context,
                0,
                moreNewsLink
            )

            views.setTextViewText(R.id.attribution_text, getAttributionTextForAttribution(attribution))

            views.setOnClickPendingIntent(
                R.id.search_bar_holder,
                getPendingIntentForSearchTheWebActivity(context, Util.getWidgetSearchBarLink())
            )
            views.setOnClickPendingIntent(R.id.more_news, pendingIntent)

            // The text, visibility and click actions go to every widget of this provider, whereas
            // the images go only to the ids passed in.
            val widget = ComponentName(context, SearchNewsAppWidgetProvider::class.java)
            val manager = AppWidgetManager.getInstance(context)
            manager.updateAppWidget(widget, views)
        }

    }
}
