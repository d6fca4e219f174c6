/*
 * Builds the PendingIntents that the news widget attaches to its clickable views, all with one
 * shared flag set. Request codes keep them apart: the re-fetch and search intents use 0, URL
 * intents use the widget ID, and article intents use 1000 plus the article index.
 */
@file:JvmName("SearchNewsAppWidgetProviderKt")

package com.syverex.SmoreApp.appwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.news.ViewNewsActivity
import com.syverex.SmoreApp.search.SearchTheWebActivity

/**
 * The action set on the MainActivity intent that the widget's launch-app state fires.
 */
const val UPDATE_NEWS_WIDGET = "UPDATE_NEWS_WIDGET"
/**
 * The extra key under which the widget ID array is passed to the update service.
 */
const val WIDGET_IDS = "WIDGET_IDS"
/**
 * FLAG_IMMUTABLE stops the receiver from filling in the intent. FLAG_UPDATE_CURRENT replaces the
 * extras of an existing matching PendingIntent with the new ones.
 */
fun getPendingIntentFlag(): Int {
    return PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
}

/**
 * The intent names no component, so the system picks an app able to view the URL.
 */
fun getPendingIntentForUrl(context: Context, appWidgetId: Int, url: String): PendingIntent {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    return PendingIntent.getActivity(
        context,
        appWidgetId,
        intent,
        getPendingIntentFlag()
    )
}

fun getPendingIntentForReFetchNews(context: Context): PendingIntent {
    val intent = Intent(context, MainActivity::class.java)
    intent.action = UPDATE_NEWS_WIDGET
    return PendingIntent.getActivity(
        context,
        0,
        intent,
        getPendingIntentFlag()
    )
}

fun getPendingIntentForSearchTheWebActivity(
    context: Context,
    searchHomePage: String
): PendingIntent {
    return PendingIntent.getActivity(
        context,
        0,
        SearchTheWebActivity.newInstance(
            context,
            searchHomePage
        ),
        getPendingIntentFlag()
    )
}

/**
 * Article index 0 gives request code 1000 and index 2 gives 1002. These distinct codes keep
 * FLAG_UPDATE_CURRENT from overwriting one article's extras with another's.
 */
fun getPendingIntentForInAppNews(
    context: Context,
    articleClickUrl: String,
    articleId: String,
    newsArticleIndex: Int,
    newsArticleTitle: String
): PendingIntent {
    return PendingIntent.getActivity(
        context,
        1000 + newsArticleIndex,
        ViewNewsActivity.newInstanceFromWidget(
            context,
            articleClickUrl,
            articleId,
            newsArticleIndex,
            newsArticleTitle,
        ),
        getPendingIntentFlag()
    )
}
