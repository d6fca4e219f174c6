/*
 * Callback that receives the AppOffer whose row was clicked.
 */
package com.syverex.SmoreApp.adapters

import com.valnevio.livedata.dao.AppOffer

interface AppRecommendationItemClickListener {
    fun onAppRecommendationClicked(appOffer: AppOffer)
}
