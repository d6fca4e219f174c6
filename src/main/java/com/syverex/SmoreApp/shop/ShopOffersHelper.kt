/*
 * Exposes the shop's offers as LiveData tied to the current user, and opens an offer's link in a
 * web intent. getShopOffers switches to a fresh repository stream each time identity() emits a
 * user. It then unwraps each OffersResponse resource to its inner OffersData while keeping its
 * Success, Error or Loading state. A lazily created shared instance wraps the repository's own
 * singleton.
 */
package com.syverex.SmoreApp.shop

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.valnevio.livedata.Resource
import com.valnevio.livedata.offers.Offer
import com.valnevio.livedata.offers.OffersData
import com.valnevio.livedata.offers.OffersResponse
import com.valnevio.livedata.offers.OffersRepository
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.livedata.identity

class ShopOffersHelper(private val offersRepository: OffersRepository) {

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { ShopOffersHelper(OffersRepository.instance) }

        fun getInstance(): ShopOffersHelper = instance
    }

    /**
     * A null response body yields a resource with null data rather than a failure, and any
     * Resource subtype other than the three named ones is reported as Loading.
     */
    fun getShopOffers(): LiveData<Resource<OffersData>> =
        identity().switchMap { user ->
            offersRepository.getOffersResponseLiveData(user.uuid).map<Resource<OffersResponse>, Resource<OffersData>> { offersResponseResource ->
                when (offersResponseResource) {
                    is Resource.Success -> Resource.Success(offersResponseResource.data?.data)
                    is Resource.Error -> Resource.Error(
                        offersResponseResource.data?.data,
                        offersResponseResource.error
                    )
                    is Resource.Loading -> Resource.Loading(offersResponseResource.data?.data)
                    else -> Resource.Loading(offersResponseResource.data?.data)
                }
            }
        }

    /**
     * Nothing happens when activity is null.
     */
    fun openLink(activity: Activity?, offer: Offer) {
        activity?.startActivity(Util.getWebIntent(activity, Uri.parse(offer.url)))
    }
}
