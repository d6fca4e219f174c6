/*
 * Loads today's US trending searches from GoogleTrendsRepository and shows them in a nested list,
 * hiding the row when no data arrives. The item view itself must be a RecyclerView. The observer
 * parses the raw response, flattens every day's searches into one list and installs a
 * TrendingItemsAdapter whose tap callback logs an event before searching.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valnevio.livedata.googletrends.GoogleTrendsRepository
import com.valnevio.livedata.googletrends.GoogleTrendsResponse
import com.valnevio.livedata.googletrends.TrendingSearch
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.helpers.FirebaseEvents
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class TrendingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(
            activity: BaseMainActivity,
            attribution: String?,
            googleTrendsRepository: GoogleTrendsRepository
    ) {
        // A ClassCastException is thrown here if the item view is not a RecyclerView.
        val recyclerView = itemView as RecyclerView
        // The date is built as yyyyMMdd, for example 20240305, and is computed anew on every bind.
        val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val currentDate = dateFormatter.format(Date())
        val trendingResource = googleTrendsRepository.getReadNewsArticlesResource(currentDate, "US")
        // Using the activity as the lifecycle owner ties updates to the activity rather than to
        // this holder.
        trendingResource.observe(activity, Observer { response ->
            response.data.let {
                if (it == null) {
                    itemView.visibility = View.GONE
                } else {
                    Timber.i(it)
                    val googleTrendsResponse = GoogleTrendsResponse.convertToGoogleTrendsResponse(it)
                    // If parsing or any field in this chain yields null, the visibility stays as
                    // it was.
                    googleTrendsResponse?.default?.trendingSearchesDays?.let { trending ->
                        
                        val listOfSearches = mutableListOf<TrendingSearch>()
                        // Keeps the order of days and of searches within each day. The adapter
                        // then shows only the first ten.
                        trending.forEach {
                            listOfSearches.addAll(it.trendingSearches)
                        }
                        
                        recyclerView.adapter = TrendingItemsAdapter(
                                listOfSearches,
                                attribution,
                                ISearchItem { term ->
                                    FirebaseEvents.sendEventSearchTrending()
                                    search(activity, term)
                                }
                        )
                        recyclerView.visibility = View.VISIBLE
                    }
                }
            }
        })
    }
}
