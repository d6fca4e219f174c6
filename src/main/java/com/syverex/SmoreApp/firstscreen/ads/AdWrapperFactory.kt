/*
 * Decides whether a request is a lockscreen one, dispatches it to AdEnums.AdNetwork, and turns any
 * exception into a listener failure.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.exceptions.AdErrors
import timber.log.Timber

class AdWrapperFactory {
    fun createAdWrapper(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?) {
        try {
            // A non-null item forces lockscreen mode: e.g. "HOME_PAGE" with an item gives true,
            // and without one gives false.
            val isLockscreen = placement == "LOCKSCREEN" || placement == "CHARGING_SCREEN" || item != null
            AdEnums.AdNetwork.fetchAd(adNetworkDTO, adRequestProfile, listener,placement,item, isLockscreen)
        } catch (e: AdErrors.UnknownAdNetwork) {
            Timber.e(e)
            failure(listener,e.message,"APP_ERROR_UNKNOWN_AD_NETWORK")
        } catch (e:Exception) {
            Timber.e(e)
            failure(listener,e.message,"APP_ERROR_PARSING")
        }
    }

    /**
     * Failures from here call onComplete after onFailure.
     */
    private fun failure(listener:AdRequestListener,error:String?, errorCode:String){
        listener.onFailure(error,errorCode)
        listener.onComplete()
    }
}
