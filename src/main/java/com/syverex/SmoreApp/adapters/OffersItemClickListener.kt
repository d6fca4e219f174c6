/*
 * Callback run when a shop offer row is tapped, with the offer and its list index.
 */
package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.offers.Offer

interface OffersItemClickListener {

    fun shopOfferClicked(offer: Offer, position: Int)
}
