/*
 * Shows a scrolling list of news articles and pages in more as the user scrolls. newInstance
 * attaches a NewsPresenter, onCreateView asks it for the first page, and setNews and addMoreNews
 * are the public entry points that put results on screen. The isNewsLoading and allLoaded flags
 * are shared with the endless scroll listener, which reads them through isLoading and
 * hasLoadedAllItems.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.NewsAdapter
import com.syverex.SmoreApp.adapters.NewsItemClickListener
import com.syverex.SmoreApp.adapters.NewsItemViewedListener
import com.syverex.SmoreApp.databinding.FragmentNewsBinding
import com.syverex.SmoreApp.helpers.EndlessRecyclerOnScrollListener
import com.syverex.SmoreApp.news.NewsReport
import com.syverex.SmoreApp.news.SmoreNews
import com.syverex.SmoreApp.presenter.NewsPresenter

class NewsFragment : SmoreFragment(), NewsItemClickListener, NewsItemViewedListener {
    /**
     * Assigned only in onCreateView, so reading layoutBinding before then, for example in setNews
     * or addMoreNews, throws UninitializedPropertyAccessException.
     */
    private lateinit var _layoutBinding: FragmentNewsBinding

    /**
     * Set true when a further batch is requested and cleared only in addMoreNews, not in setNews.
     */
    var isNewsLoading = false
    /**
     * Becomes true when a batch brings nothing new, and nothing in this class sets it back to
     * false.
     */
    var allLoaded = false
    var adapter: NewsAdapter? = null

    @State
    var newsPresenter: NewsPresenter? = null

    private val layoutBinding: FragmentNewsBinding
        get() = _layoutBinding

    companion object {
        /**
         * Binds the presenter to the current app user and to this fragment, so it exists before
         * onCreateView requests news.
         */
        fun newInstance(): NewsFragment {
            val fragment = NewsFragment()
            fragment.newsPresenter =
                NewsPresenter(
                    Smore.getInstance().appUser,
                    fragment
                )
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentNewsBinding.inflate(inflater, container, false)
        setTitle(getStringSafely(R.string.news))
        adapter = NewsAdapter(this, this, mainActivity)
        newsPresenter?.getNews(Smore.getInstance().settings.newsArticlesSize)
        setupRecyclerView()
        return layoutBinding.root
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        layoutBinding.newsRecyclerView.adapter = adapter
        layoutBinding.newsRecyclerView.layoutManager = layoutManager

        layoutBinding.newsRecyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener(layoutManager, layoutBinding.newsRecyclerView, true) {
            // With a page size of 20 and 40 articles shown, this asks for 60, so the response
            // overlaps what is already listed and addMoreNews must drop the repeats.
            override fun onLoadMore() {
                isNewsLoading = true
                layoutBinding.newsLoading.visibility = View.VISIBLE
                // Requests everything already shown plus one more page
                newsPresenter?.getMoreNews(Smore.getInstance().settings.newsArticlesSize + (if (adapter != null) adapter!!.currentNews.size else 0))
            }

            override fun isLoading(): Boolean {
                return isNewsLoading
            }

            override fun hasLoadedAllItems(): Boolean {
                return allLoaded
            }
        })
    }

    override fun onResume() {
        super.onResume()
        adapter?.updateWidgetToggle()
    }

    /**
     * Replaces the adapter's content and shows either the list or the empty-state view, depending
     * on whether any articles arrived.
     */
    fun setNews(newsReport: NewsReport) {
        layoutBinding.newsLoading.visibility = View.GONE
        adapter?.setNews(newsReport.attribution, newsReport.articles)

        if (newsReport.articles.isNotEmpty()) {
            layoutBinding.newsRecyclerView.visibility = View.VISIBLE
            layoutBinding.newsNoItems.visibility = View.GONE
        } else {
            layoutBinding.newsRecyclerView.visibility = View.GONE
            layoutBinding.newsNoItems.visibility = View.VISIBLE
        }
    }

    /**
     * An empty batch only hides the spinner and clears the loading flag, and allLoaded stays
     * false.
     */
    fun addMoreNews(newsReport: NewsReport) {
        layoutBinding.newsLoading.visibility = View.GONE
        isNewsLoading = false

        if (newsReport.articles.isNotEmpty()) {
            // If A and B are shown and the batch is A and B, nothing is new and paging stops. If
            // the batch is A, B and C, only C is appended.
            if (adapter != null && adapter!!.currentNews != null && adapter!!.currentNews.containsAll(newsReport.articles)) {
                allLoaded = true
            } else {
                if (adapter != null) {
                    adapter!!.addNews(newsReport.articles.filterNot { article -> adapter!!.currentNews.contains(article) })
                }
            }
        }
    }

    override fun newsItemClicked(article: SmoreNews.Article, position: Int) {
        newsPresenter?.processNewsItem(article, position)
    }

    override fun newsArticleViewed(article: SmoreNews.Article, position: Int) {
        newsPresenter?.onNewsItemViewed(article, position)
    }
}
