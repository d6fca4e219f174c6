/*
 * Gives a static entry point that passes the incoming push message unchanged to
 * RewardedVideoViewModel's receivePushNotification.
 */
package com.syverex.SmoreApp.helpers

import com.google.firebase.messaging.RemoteMessage
import com.syverex.SmoreApp.waysToEarn.viewmodel.RewardedVideoViewModel

class RewardedVideoPushNotificationReceiver {
    companion object {
        fun receivePushNotification(remoteMessage: RemoteMessage) {
            RewardedVideoViewModel.receivePushNotification(remoteMessage)
        }
    }

}
