/*
 * Exposes the helper's advertising ID as LiveData, asking the helper to retrieve it whenever an
 * observer becomes active.
 */
package com.syverex.SmoreApp.livedata

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.syverex.SmoreApp.Smore

class GAIDLiveData: MutableLiveData<String>() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onActive() {
        Smore.getInstance().googleAdIdHelper.let { helper ->
            helper.retrieve()
            helper.callWhenWeHaveId {
                // Setting value needs the main thread, so the callback posts through the
                // main-looper handler.
                handler.post {
                    value = helper.advertisingId
                }
            }
        }
    }
}
