/*
 * Shows app offers in a two-column grid and passes taps on to the presenter. newInstance pairs the
 * fragment with a RecommendedAppsPresenter, and once the view exists the fragment asks it for
 * offers. setAppOffers hides the loader, shows the empty notice when the list is empty and
 * installs a fresh adapter. A tap hands the offer to the presenter, and openAppOfferLink opens a
 * given uri.
 */
package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.databinding.FragmentRecommendedAppsBinding
import com.syverex.SmoreApp.databinding.RecommendedItemLayoutBinding
import com.syverex.SmoreApp.presenter.RecommendedAppsPresenter
import com.valnevio.livedata.dao.AppOffer

/**
 * The recommended apps to install for points, in a grid; a tap opens the offer's link.
 */
class RecommendedAppsFragment : SmoreFragment() {

    @State
    var presenter: RecommendedAppsPresenter? = null

    /**
     * Set in onCreateView; calling setAppOffers before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutBinding: FragmentRecommendedAppsBinding

    companion object {
        fun newInstance(): RecommendedAppsFragment {
            val fragment = RecommendedAppsFragment()
            // Only this factory sets the presenter. A fragment made with the bare constructor
            // keeps null, and every presenter call is then skipped.
            fragment.presenter = RecommendedAppsPresenter(null, fragment)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        layoutBinding = FragmentRecommendedAppsBinding.inflate(inflater, container, false)
        layoutBinding.recommendedGrid.layoutManager = GridLayoutManager(activity, 2)
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so offers are requested again whenever the view is rebuilt.
        presenter?.getAppOffers()
    }

    fun setAppOffers(appOffers: List<AppOffer>) {
        layoutBinding.loadingRecommendedApps.visibility = View.GONE
        layoutBinding.noRecommendations.visibility = if (appOffers.isEmpty()) View.VISIBLE else View.GONE
        layoutBinding.recommendedGrid.adapter = OffersAdapter(appOffers)
    }

    fun openAppOfferLink(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    private class OfferHolder(val binding: RecommendedItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class OffersAdapter(private val offers: List<AppOffer>) :
        RecyclerView.Adapter<OfferHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OfferHolder(RecommendedItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: OfferHolder, position: Int) {
            val offer = offers[position]
            holder.binding.recommendedTitle.text = offer.title
            // Set on every bind, so a recycled holder acts on the offer now at its position.
            holder.itemView.setOnClickListener { presenter?.processAppRecommendation(offer) }
        }

        override fun getItemCount() = offers.size
    }
}
