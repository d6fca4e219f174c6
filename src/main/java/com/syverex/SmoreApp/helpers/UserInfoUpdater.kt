/*
 * Sends a UserInfoData snapshot to the server for the current user. The request is started inside
 * ApiModulator.runAsync and goes out as a Retrofit Call. Only a success status copies the sent
 * fields into the local store and marks it updated today; both failure paths only log.
 */
package com.syverex.SmoreApp.helpers

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.user.UserInfoData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class UserInfoUpdater {
    companion object {
        fun updateServerWithUserInfo(userInfoData: UserInfoData) {
            ApiModulator.runAsync {
                // With no user identity or no UUID, the block returns before any request is made,
                // so nothing is sent or stored.
                val uuid = Smore.getInstance().userIdentity?.getUuid() ?: return@runAsync
                val call = ApiModulator.sendUserInfo(uuid, userInfoData)
                call.enqueue(object: Callback<Any> {
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        if (response.isSuccessful) {
                            // The values come from the same object that was sent, so the store
                            // holds what the server accepted.
                            Smore.getInstance().localStore.apply {
                                appsFlyerId = userInfoData.appsflyer_id
                                advertisingId = userInfoData.advertising_id
                                appVersion = userInfoData.app_version
                                sharedHomeScreenWidgetInstallState = userInfoData.widget_installed
                                setLastUpdatedDateToday()
                            }
                        } else {
                            Timber.e("Updating user information, response unsuccessful: %s", response.message())
                        }
                    }

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        Timber.e("Failed updating user information: %s", t.message)
                    }
                })
            }
        }

    }
}
