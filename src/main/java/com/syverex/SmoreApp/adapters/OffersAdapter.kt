/*
 * Feeds a RecyclerView with a splash header followed by the shop offers. Position 0 is always the
 * splash row, and every later position maps to offers[position - 1], so the item count is one more
 * than the list size. Binding an offer row sets its click handler and reports the offer as viewed.
 * Both listeners get the offer's index in the list, not the adapter position.
 */
package com.syverex.SmoreApp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.offers.Offer
import com.syverex.SmoreApp.R

class OffersAdapter(
        private val clickListener: OffersItemClickListener,
        private val offersItemViewedListener: OffersItemViewedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val offers = mutableListOf<Offer>()

    private enum class OfferType(val viewType: Int) {
        OFFER(1),
        SPLASH(2);

        companion object {
            /**
             * Turns a view type int back into an enum value; any other int throws. The ints it
             * gets come from getItemViewType, which only returns 1 or 2.
             */
            fun fromViewType(viewType: Int): OfferType {
                return when (viewType) {
                    1 -> OFFER
                    2 -> SPLASH
                    else -> throw IllegalArgumentException("Not a valid view type: $viewType")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val offerType = OfferType.fromViewType(viewType)
        return when (offerType) {
            OfferType.SPLASH -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.earn_shop_splash_layout, parent, false)
                SplashOfferViewHolder(view)
            }
            OfferType.OFFER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.earn_shop_item_layout, parent, false)
                OfferViewHolder(view)
            }
        }
    }

    override fun getItemCount() = offers.size + 1 // +1 for splash

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) OfferType.SPLASH.viewType else OfferType.OFFER.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Splash rows need no binding, so only offer holders are handled. For example, adapter
        // position 3 shows offers[2] and reports index 2.
        if (holder is OfferViewHolder) {
            // -1 for splash
            val offer = offers[position - 1]

            holder.bind(offer)
            holder.itemView.setOnClickListener {
                clickListener.shopOfferClicked(offer, position - 1)
            }
            // This fires on each bind, so the same offer can be reported again after it scrolls
            // back into view.
            offersItemViewedListener.shopOfferViewed(offer, position - 1)
        }
    }

    /**
     * Replaces the whole list and then refreshes every row.
     */
    fun setOffers(offers: List<Offer>) {
        this.offers.clear()
        this.offers.addAll(offers)
        notifyDataSetChanged()
    }
}
