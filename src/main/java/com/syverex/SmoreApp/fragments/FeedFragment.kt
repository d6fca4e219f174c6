package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.FeedTransactionListAdapter
import com.syverex.SmoreApp.data.TransactionEmptyList
import com.syverex.SmoreApp.data.TransactionHeader
import com.syverex.SmoreApp.data.TransactionLoadMore
import com.syverex.SmoreApp.databinding.FragmentFeedBinding
import com.syverex.SmoreApp.helpers.EndlessRecyclerOnScrollListener
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.presenter.FeedPresenter

/**
 * The points history: the user's balance, then their transactions newest first, a page at a time.
 * Pulling down refreshes the balance and the list; the plus button leads to the ways to earn.
 */
class FeedFragment : SmoreFragment() {
    /**
     * Set only by newInstance. While it is null, loading, paging and refreshing all do nothing.
     */
    @State
    var mPresenter: FeedPresenter? = null

    private var binding: FragmentFeedBinding? = null
    private var adapter: FeedTransactionListAdapter? = null
    /**
     * True while a request is in flight, so the scroll listener does not ask for another page
     * before the current one arrives.
     */
    private var isLoading = false
    /**
     * Set once the first page is empty or a later page adds nothing. Paging then stops until a
     * full reload finds transactions again.
     */
    private var allLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFeedBinding.inflate(inflater, container, false)
        this.binding = binding
        setTitle(getStringSafely(R.string.feed_title))

        val adapter = FeedTransactionListAdapter(requireActivity())
        this.adapter = adapter
        val layoutManager = LinearLayoutManager(activity)
        binding.emptyListRecyclerViewEmptySupport.layoutManager = layoutManager
        binding.emptyListRecyclerViewEmptySupport.adapter = adapter
        // Registers itself on the list.
        object : EndlessRecyclerOnScrollListener(layoutManager, binding.emptyListRecyclerViewEmptySupport, true) {
            override fun onLoadMore() {
                loadMoreTransactions()
            }

            /**
             * Qualified so it reads the fragment's flag rather than resolving to this listener's
             * own isLoading.
             */
            override fun isLoading(): Boolean = this@FeedFragment.isLoading

            override fun hasLoadedAllItems(): Boolean = allLoaded
        }

        // The presenter refreshes the identity first and then calls updateTransactionList.
        binding.emptyListSwipeRefreshLayout.setOnRefreshListener { mPresenter?.updatePoints() }
        binding.plusFab.setOnClickListener { FlowStack.goTo(DifferentialNavigator.getEarnFragment()) }

        // The list reloads from page one each time the view is built, including on return to this
        // screen.
        updateTransactionList()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that presenter callbacks arriving after the view is gone touch no dead views;
        // every callback checks for null.
        binding = null
        adapter = null
    }

    /** Reloads the list from its first page. */
    fun updateTransactionList() {
        val presenter = mPresenter ?: return
        // Set before the request so a scroll during the first load cannot ask for page two.
        isLoading = true
        presenter.getTransactions(object : GenericSuccessErrorCallback {
            override fun success() {
                isLoading = false
                // The refresh spinner stops even if the adapter is already gone.
                binding?.emptyListSwipeRefreshLayout?.isRefreshing = false
                // The view was destroyed while the request ran, so the result is dropped.
                val adapter = adapter ?: return
                val transactions = presenter.getTransactionResponseData()?.transactions.orEmpty()
                // The list is rebuilt from scratch: header, pending row, transactions, load-more
                // footer. For example, 3 transactions give 6 rows.
                adapter.clearTransactions()
                adapter.addTransaction(TransactionHeader())
                if (transactions.isEmpty()) {
                    // An empty first page means nothing to page through, so only the empty-state
                    // row follows the header.
                    allLoaded = true
                    adapter.addTransaction(TransactionEmptyList())
                } else {
                    // Reset so that a refresh after the end was reached can page again.
                    allLoaded = false
                    // Today's usage points show as pending until the server awards them; the
                    // adapter drops the row while today's ad impression minimum is not met.
                    adapter.addTransaction(presenter.buildDailyUsagePointsPendingTransaction())
                    adapter.appendTransactions(transactions)
                    adapter.addTransaction(TransactionLoadMore())
                }
                // The whole list was replaced, so a full notify is needed.
                adapter.notifyDataSetChanged()
            }

            override fun failure() {
                isLoading = false
                binding?.emptyListSwipeRefreshLayout?.isRefreshing = false
            }
        }, null)
    }

    /** Appends the page after the last transaction shown; an empty page ends the list. */
    private fun loadMoreTransactions() {
        val presenter = mPresenter ?: return
        // Kept so the next response can be compared with what is already shown.
        val shown = presenter.getTransactionResponseData()?.transactions
        // With nothing shown there is no page to follow; the next page is asked for after the last
        // uuid.
        val lastUuid = shown?.lastOrNull()?.uuid ?: return
        isLoading = true
        // Lets the adapter show its loading state on the footer.
        adapter?.setIsLoading(true)
        adapter?.notifyDataSetChanged()
        presenter.getTransactions(object : GenericSuccessErrorCallback {
            override fun success() {
                isLoading = false
                val adapter = adapter ?: return
                adapter.setIsLoading(false)
                val transactions = presenter.getTransactionResponseData()?.transactions.orEmpty()
                // A response without data leaves the presenter's list as it was: nothing new.
                if (transactions.isEmpty() || transactions === shown) {
                    allLoaded = true
                } else {
                    adapter.appendTransactions(transactions)
                }
                adapter.notifyDataSetChanged()
            }

            override fun failure() {
                // A failure leaves allLoaded as it was, so the next scroll to the end tries again.
                isLoading = false
                adapter?.setIsLoading(false)
                adapter?.notifyDataSetChanged()
            }
        }, lastUuid)
    }

    companion object {
        @JvmStatic
        fun newInstance(): FeedFragment {
            val fragment = FeedFragment()
            // The presenter is built with the current app user and reports back to this fragment.
            fragment.mPresenter = FeedPresenter(Smore.getInstance().appUser, fragment)
            return fragment
        }
    }
}
