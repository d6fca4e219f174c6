package com.syverex.SmoreApp.recommendations

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.valnevio.livedata.dao.AppOffer
import com.valnevio.livedata.repository.AppsRepository
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.livedata.GAIDLiveData
import timber.log.Timber

/**
 * shared helpers for LS and earn tab for recommended apps and analytics
 */
class RecsHelper {
    companion object{
        val instance: RecsHelper by lazy {
            RecsHelper()
        }
    }

    /**
     * read once when the lazy singleton is first created
     */
    private var localStore = Smore.getInstance().localStore

    /**
     * cache the app clicks - each time install event comes we need to check if the app was actually clicked
     */
    private fun saveAppsClicked(appOffer: AppOffer){
        localStore.addClickedApp(appOffer.appId)
    }

    /**
     * @param appOffer app offer clicked
     */
    fun recommendedAppClicked(appOffer: AppOffer){
        FirebaseEvents.sendRecommendationsAppClicked(appOffer)
        saveAppsClicked(appOffer)
    }

    fun sendRecommendedApp(appId: String){
        // installs of apps that were never clicked are ignored for analytics
        if(localStore.getClickedApps().contains(appId)){
            Timber.d("Recommended app installed: %s", appId)
            FirebaseEvents.sendRecommendationAppInstalled(appId)
        }
        // the entry is removed whether or not it matched, so a later reinstall is not reported
        // again
        localStore.removeClickedApp(appId)
    }

    /**
     * recommended apps that are not installed yet, at most numItems of them
     */
    private fun getRecommendedApps(numItems: Int): LiveData<List<AppOffer>> {
        // the list is rebuilt each time the advertising id emits, with a new repository request
        // for that id
        return GAIDLiveData().switchMap { gaid ->
            Smore.getInstance().initLiveData()
            AppsRepository.newInstance().getEssentialApps(gaid).map { appsResponse ->
                Timber.d("appsResponse: %s [%s]", appsResponse.message, appsResponse.status)
                appsResponse.apply {
                    if (isSuccessful && data != null) {
                        return@map data.filter {
                            // entries with an empty app id and apps already installed are dropped
                            // before limiting, so up to numItems uninstalled apps remain
                            !it.appId.isEmpty() && !Util.isAppInstalled(Smore.getInstance(), it.appId)
                        }.take(numItems)
                    }
                }
                // a failed or empty response yields an empty list, never null
                return@map arrayListOf()
            }

        }
    }

    /**
     * get ls Recommended apps here
     */
    fun getLSRecommendedApps(): LiveData<List<AppOffer>> = getRecommendedApps(Smore.getInstance().settings.lsRecommendedAppsSize)

    /**
     * get earn Recommended apps here
     */
    fun getEarnRecommendedApps(): LiveData<List<AppOffer>> = getRecommendedApps(Smore.getInstance().settings.earnRecommendedAppsSize)

}
