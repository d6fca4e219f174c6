/*
 * Callback run each time a shop offer row is bound, with the offer and its list index.
 */
package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.offers.Offer

interface OffersItemViewedListener {

    fun shopOfferViewed(offer: Offer, position: Int)
}
