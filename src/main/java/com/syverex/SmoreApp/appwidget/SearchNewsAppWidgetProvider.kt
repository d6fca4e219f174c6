/*
 * Drives a home-screen news widget. On each update it compares the cached news response's age with
 * a configured refresh interval, then either starts UpdateSearchNewsAppWidgetService for fresh
 * news or renders the cached articles directly. When the cache holds fewer than three articles,
 * the widget shows a launch-app state whose taps open MainActivity with the re-fetch action. The
 * enable and disable callbacks log an analytics event and record the install state in the app's
 * local store. The companion switches which widget section is visible and handles pin requests.
 */
package com.syverex.SmoreApp.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.valnevio.livedata.ValnevioLiveDataSdk
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.dao.NewsResponse
import com.valnevio.livedata.news.WidgetNewsComplementaryCache
import com.valnevio.livedata.tools.ConnectionDetector
import com.valnevio.livedata.tools.Utils
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import kotlin.math.roundToInt

class SearchNewsAppWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val resData: Resource<NewsResponse>? = WidgetNewsComplementaryCache.instance.getCachedValue()
        if (shouldFetchNewsFromRemote(context, resData)) {
            tryToFetchNewsFromRemote(context, appWidgetIds)
        } else {
            tryToLoadNewsFromCache(context, appWidgetIds)
        }
    }

    /**
     * Hands the widget IDs to the service under WIDGET_IDS. When startService throws
     * IllegalStateException, the widget is drawn from the cache instead.
     */
    private fun tryToFetchNewsFromRemote(context: Context, appWidgetIds: IntArray) {
        val intent = Intent(context, UpdateSearchNewsAppWidgetService::class.java)
        intent.putExtra(WIDGET_IDS, appWidgetIds)
        try {
            context.startService(intent)
        } catch (e: IllegalStateException) {
            //Background services are forbidden by Android O
            tryToLoadNewsFromCache(context, appWidgetIds)
        }
    }

    private fun tryToLoadNewsFromCache(context: Context, appWidgetIds: IntArray) {
        val cache = WidgetNewsComplementaryCache.instance.getCachedValue()
        val report = cache?.data?.report
        val articles = report?.articles
        // A null cache, null report or fewer than three articles all fall through to the
        // launch-app state. For example, two cached articles are not rendered.
        if (articles != null && articles.size >= 3) {
            // The !! cannot fail here, because a non-null articles list was read from this same
            // report.
            val attribution = report!!.attribution
            UpdateSearchNewsAppWidgetService.addArticlesToWidget(context, appWidgetIds, articles, attribution)
        } else {
            updateWidgetStatusLaunchApp(context)
        }
    }

    private fun shouldFetchNewsFromRemote(context: Context, resData: Resource<NewsResponse>?): Boolean {
        val isDsEnabled = ValnevioLiveDataSdk.isDataSavingMode()
        val isCellularConnected = ConnectionDetector.isConnectedToMobile(context)
        val callFrequencyHours: Float
        // Data-saving mode on mobile data uses its own interval parameter (default 24). Every
        // other case uses the normal one (default 4).
        callFrequencyHours = if (isDsEnabled && isCellularConnected) {
            //data saving mode on mobile data defaults to once every 24 hours
            ValnevioConfigurationSdk.getFloatParameter(
                "dsNewsAPICallFrequency", 24.0f
            )
        } else {
            //fetch news normally
            ValnevioConfigurationSdk.getFloatParameter(
                "newsAPICallFrequency", 4.0f
            )
        }
        // The check is done after rounding, so a configured value such as -1.2 also rounds to -1
        // and turns remote fetching off.
        if (callFrequencyHours.roundToInt() == -1) //-1 means never fetch news from remote server
            return false
        // With no cached timestamp the method returns true, so an empty cache always triggers a
        // fetch when fetching is enabled.
        val timeStamp = resData?.timeStamp
        if (timeStamp != null) {
            // With a 4-hour interval, a converted age of 3 returns false and keeps the cache. An
            // age of 5 passes this check and returns true.
            val dataAgeInMillis = System.currentTimeMillis() - timeStamp.toLong()
            val dataAgeInHours = Utils.milliSecToHours(dataAgeInMillis)
            if (dataAgeInHours < callFrequencyHours) return false
        }
        return true
    }

    /**
     * Updates every instance of this provider through its ComponentName, not only the IDs given to
     * onUpdate. Both the start button and the search bar get the same re-fetch intent.
     */
    private fun updateWidgetStatusLaunchApp(context: Context) {
        val views = RemoteViews(context.packageName, R.layout.search_news_app_widget)
        setWidgetViewVisibilityForLaunchApp(views)
        views.setOnClickPendingIntent(R.id.start_now, getPendingIntentForReFetchNews(context))
        views.setOnClickPendingIntent(R.id.search_bar_holder, getPendingIntentForReFetchNews(context))
        val componentName = ComponentName(context, SearchNewsAppWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(componentName, views)
    }

    /**
     * AppWidgetManager calls this when the first instance of the widget is placed. The install
     * flag is set before update is called on the local store.
     */
    override fun onEnabled(context: Context) {
        FirebaseEvents.sendEventWidgetInstalled()
        Smore.getInstance().localStore.setLocalHomeScreenWidgetInstallState(true)
        Smore.getInstance().localStore.update(context)
    }

    /**
     * Called when the last instance is removed. It mirrors onEnabled with the flag set to false.
     */
    override fun onDisabled(context: Context) {
        FirebaseEvents.sendEventWidgetUninstalled()
        Smore.getInstance().localStore.setLocalHomeScreenWidgetInstallState(false)
        Smore.getInstance().localStore.update(context)
    }

    companion object {
        /**
         * Does nothing when pinning is unsupported. The request passes no extras and no success
         * callback.
         */
        fun pinWidget(context: Context) {
            val appWidgetManager = context.getSystemService(Context.APPWIDGET_SERVICE) as AppWidgetManager
            val myProvider = ComponentName(context, SearchNewsAppWidgetProvider::class.java)
            val isPinningSupported = isPinningSupported(context)
            if (isPinningSupported) {
                appWidgetManager.requestPinAppWidget(myProvider, null, null)
            }
        }

        /**
         * Returns false below API 26, because requestPinAppWidget does not exist there.
         */
        fun isPinningSupported(context: Context): Boolean {
            var isPinningSupported = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appWidgetManager = context.getSystemService(
                    Context.APPWIDGET_SERVICE
                ) as AppWidgetManager
                isPinningSupported = appWidgetManager.isRequestPinAppWidgetSupported
            }
            return isPinningSupported
        }

        /**
         * Hides all five sections, so each setter below can make exactly its own sections visible.
         */
        private fun hideAllWidgetViews(views: RemoteViews) {
            views.setViewVisibility(R.id.news_loading_progress_bar, View.GONE)
            views.setViewVisibility(R.id.news_content_holder, View.GONE)
            views.setViewVisibility(R.id.news_error_view, View.GONE)
            views.setViewVisibility(R.id.news_footer, View.GONE)
            views.setViewVisibility(R.id.news_start_app_view, View.GONE)
        }

        fun setWidgetViewVisibilityForLaunchApp(views: RemoteViews) {
            hideAllWidgetViews(views)
            views.setViewVisibility(R.id.news_start_app_view, View.VISIBLE)
        }

        fun setWidgetViewVisibilityForError(views: RemoteViews) {
            hideAllWidgetViews(views)
            views.setViewVisibility(R.id.news_error_view, View.VISIBLE)
        }

        /**
         * The success state is the only one that shows two sections: the content and the footer.
         */
        fun setWidgetViewVisibilityForSuccess(views: RemoteViews) {
            hideAllWidgetViews(views)
            views.setViewVisibility(R.id.news_content_holder, View.VISIBLE)
            views.setViewVisibility(R.id.news_footer, View.VISIBLE)
        }
    }
}
