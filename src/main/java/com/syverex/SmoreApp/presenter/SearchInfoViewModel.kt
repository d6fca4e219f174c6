/*
 * Exposes search-incentive limits from app settings and, for each search, logs an analytics event,
 * then grants the search award to the user.
 */
package com.syverex.SmoreApp.presenter

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util

class SearchInfoViewModel(private val appUser: AppUser?) {

    val searchIncentivePoints: Int
        get() = Smore.getInstance().settings.searchIncentivePoints

    val maxDailySearchIncentivePoints: Int
        get() = Smore.getInstance().settings.maxDailySearchIncentivePoints

    /**
     * The event is sent even when appUser is null; only the award is skipped.
     */
    fun awardUser(searchTerm: String) {
        FirebaseEvents.sendEventSearch(searchTerm, Util.getSearchDomain())
        appUser?.awardSearchIncentive()
    }
}
