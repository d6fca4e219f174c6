/*
 * Builds the news feed for the current identity and opens articles in the viewer. getNews switches
 * to fresh repository streams whenever the identity changes, keeps only the requested number of
 * articles, and marks an article read when its id appears in the identity's read list. The shared
 * instance initializes the app's LiveData first.
 */
package com.syverex.SmoreApp.news

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap

import com.valnevio.livedata.combineLatest
import com.valnevio.livedata.api.Status
import com.valnevio.livedata.read_news.ReadNewsRepository
import com.valnevio.livedata.repository.NewsRepository
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.livedata.identity

class NewsHelper(
    private val newsRepository: NewsRepository,
    private val readNewsRepository: ReadNewsRepository
) {
    fun getNews(articlesSize: Int): LiveData<Pair<Status, NewsReport>> {
        // switchMap drops the previous identity's sources, so read state follows the latest uuid.
        return identity().switchMap {
            newsRepository.loadNews("", false, "", null, true, BRAND_READ_NEWS).combineLatest(
                readNewsRepository.getReadNewsArticlesResponse(it.uuid)
            ) { newsResponse, readNewsResponse ->
                val newsReport = newsResponse.data?.report
                val readArticles = readNewsResponse.data?.data?.articles
                val status = newsResponse.status

                // For example, articlesSize 3 on a ten-article report maps only the first three,
                // and each is checked against every read id.
                if (newsReport != null && readArticles != null) {
                    status to NewsReport(
                        attribution = newsReport.attribution,
                        attributionText = newsReport.attributionText,
                        impressionUrl = newsReport.impressionURL,
                        articles = newsReport.articles.take(articlesSize).map { article ->
                            article.toSmoreNewsArticle(isRead = readArticles.any { readArticle ->
                                readArticle.id == article.id
                            })
                        }
                    )
                } else if (newsReport != null) {
                    // Reached when read articles are missing: news is still shown, with every
                    // article marked unread.
                    status to NewsReport(
                        attribution = newsReport.attribution,
                        attributionText = newsReport.attributionText,
                        impressionUrl = newsReport.impressionURL,
                        articles = newsReport.articles.take(articlesSize).map { article ->
                            article.toSmoreNewsArticle(isRead = false)
                        }
                    )
                } else {
                    // Only a missing report lands here, and the news status is still passed on
                    // with the empty report.
                    status to NewsReport.emptyNewsReport
                }
            }
        }
    }

    fun openLink(activity: Activity?, newsArticle: SmoreNews.Article) {
        // A null activity makes this a no-op.
        activity?.startActivity(
            ViewNewsActivity.newInstance(
                context = activity,
                newsArticleClickUrl = newsArticle.clickUrl,
                newsArticleId = newsArticle.id
            )
        )
    }

    companion object {
        val instance: NewsHelper by lazy {
            // Runs once, on first access to instance, before the repositories are created.
            Smore.getInstance().initLiveData()
            NewsHelper(
                newsRepository = NewsRepository.newInstance(),
                readNewsRepository = ReadNewsRepository.instance
            )
        }
    }
}
