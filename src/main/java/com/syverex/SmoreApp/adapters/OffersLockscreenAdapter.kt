/*
 * Feeds a RecyclerView with the shop offers followed by one trailing "more offers" row. Offers sit
 * at positions 0 to size - 1, and position size is the more row, so the item count is size + 1.
 * Offer rows report clicks and views with their adapter position, which here equals their list
 * index. The more row calls moreOffersClicked.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.offers.Offer
import com.syverex.SmoreApp.R

class OffersLockscreenAdapter(
        private val clickListener: LockscreenOffersItemClickListener,
        private val offersItemViewedListener: OffersItemViewedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val offers = mutableListOf<Offer>()

    private enum class OfferType(val viewType: Int) {
        OFFER(1),
        MORE(2);

        companion object {
            fun fromViewType(viewType: Int): OfferType {
                return when (viewType) {
                    1 -> OFFER
                    2 -> MORE
                    else -> throw IllegalArgumentException("Not a valid view type: $viewType")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val offerType = OfferType.fromViewType(viewType)
        return when (offerType) {
            OfferType.MORE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.offers_more_layout, parent, false)
                ShopMoreViewHolder(view)
            }
            OfferType.OFFER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.offer_item_layout, parent, false)
                OfferViewHolder(view)
            }
        }
    }

    override fun getItemCount() = offers.size + 1 // +1 for more offers item

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With an empty list, itemCount is 1 and position 0 is the more row, so offers[position]
        // is reached only for positions inside the list.
        if (holder is OfferViewHolder) {
            val offer = offers[position]

            holder.bind(offer)
            holder.itemView.setOnClickListener {
                clickListener.shopOfferClicked(offer, position)
            }
            offersItemViewedListener.shopOfferViewed(offer, position)
        } else {
            // In this adapter every holder that is not an offer is the more row, so it gets the
            // more-offers click handler.
            holder.itemView.setOnClickListener {
                clickListener.moreOffersClicked()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, with 3 offers itemCount is 4, so position 3 is the more row and positions 0
        // to 2 are offers.
        return if (itemCount - 1 == position) OfferType.MORE.viewType else OfferType.OFFER.viewType
    }

    /**
     * Forces every item to be rebound.
     */
    fun forceRebind() {
        notifyDataSetChanged()
    }

    fun setShopOffers(offers: List<Offer>) {
        this.offers.clear()

        this.offers.addAll(offers)
        notifyDataSetChanged()
    }
}
