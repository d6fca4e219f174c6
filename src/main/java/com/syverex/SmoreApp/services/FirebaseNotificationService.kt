/*
 * Receives Firebase Cloud Messaging data pushes and turns each one into an app action: a local
 * notification, an inbox message, a delayed settings or homepage refresh, a points refresh, a
 * snooze change or a delayed overlay-service start. onMessageReceived picks one handler by which
 * data keys are present, then by the "type" value. Most handlers read string fields from the data
 * map, build a deep-link Intent under the app's data scheme, and pass it to
 * Notifications.showNotification with a fixed id for that kind. Several numeric fields arrive as
 * strings, and a failed parse is logged and the notification dropped. The companion object caches
 * the FCM token in sToken, which is sent to AppsFlyer and the backend only when a user identity
 * exists and the app is not in test mode.
 */
package com.syverex.SmoreApp.services

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import com.valnevio.livedata.homepage.HomePageWorker
import com.valnevio.network.ApiModulator
import com.valnevio.network.v1.FirebaseTokenApi
import com.appsflyer.AppsFlyerLib
import com.eltedex.flowstack.FlowStack
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.SettingsUpdateWorker
import com.syverex.SmoreApp.events.PointsUpdateEvent
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService
import com.syverex.SmoreApp.fragments.DialogRewardedVideoCompleted
import com.syverex.SmoreApp.fragments.FeedFragment
import com.syverex.SmoreApp.fragments.RewardedVideoFragment
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Helper
import com.syverex.SmoreApp.helpers.Notifications
import com.syverex.SmoreApp.helpers.RewardedVideoPushNotificationReceiver
import com.syverex.SmoreApp.helpers.Snooze
import com.syverex.SmoreApp.helpers.VersionHelper
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random

class FirebaseNotificationService : FirebaseMessagingService() {
    /**
     * Holds the partial wake lock taken by the android12_wakeup task. Each such push replaces it.
     * releaseWakeLock frees it after a failed service start or in onDestroy; otherwise it lapses
     * at its 15-second timeout.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var title: String?

        if (remoteMessage.notification != null) {
            DILog.d(TAG, "push notification: " + remoteMessage.notification!!.title +
                    " " + remoteMessage.notification!!.body)
        }

        val data = remoteMessage.data ?: return

        Timber.d("push notification: %s", data)

        // Branches are tried in this order and only the first match runs. For example, a payload
        // carrying title, text and type is stored as an inbox message, and its type is ignored.
        if (data.containsKey("title") && data.containsKey("text")) {
            title = data["title"]
            val text = data["text"]
            Smore.instance.notifications.addMessage(title, text)
        } else if (data.containsKey("settings")) {
            // The reason string is passed through to the settings worker, so each run can be told
            // apart.
            scheduleSettingsUpdate(false, "config-notification")
        } else if (data.containsKey("homepage")) {
            HomePageWorker.Factory.runOnDemandHomePageFetch()
        } else if (data.containsKey("type")) {
            // Type values not listed below fall into the empty else branch and are ignored.
            when (data["type"]) {
                "notification" -> {
                    handleNotification(remoteMessage)
                }
                "new_ab_test" -> {
                    val delayInAb = true
                    scheduleSettingsUpdate(delayInAb, "ab-test-notification")
                }
                "raffle_begin" -> {
                    handleRaffleBegin(remoteMessage)
                }
                "raffle_end" -> {
                    handleRaffleEnd(remoteMessage)
                }
                "raffle_scheduled" -> {
                    handleRaffleScheduled(remoteMessage)
                }
                "raffle_winner" -> {
                    handleRaffleWinner(remoteMessage)
                }
                "test" -> {
                    title = data["id"]
                    FirebaseEvents.sendEventTest("push", title)
                }
                "points", "points_update", "usage_points" -> {
                    runPointsUpdate(remoteMessage)
                }
                "referral" -> {
                    showReferralPushNotification(remoteMessage)
                }
                "referent_eligible" -> {
                    showReferralCompletedNotification(remoteMessage)
                }
                "point_expiration" -> {
                    // A malformed expiration_date (ParseException) or a non-numeric points value
                    // (NumberFormatException from toInt) is reported here, so the analytics event
                    // below still runs.
                    try {
                        showPointExpirationPushNotification(remoteMessage)
                    } catch (e: ParseException) {
                        DILog.reportError("Points expiration", "Exception in points expiration notification", e)
                    } catch (e: NumberFormatException) {
                        DILog.reportError("Points expiration", "Exception in points expiration notification", e)
                    }
                    val sb = data["id"]
                    FirebaseEvents.sendEventTest("push", sb)
                }
                "rewarded_video" -> handleRewardedVideoPushNotification(remoteMessage)
                "lockscreen_pause" -> handleSnooze(true, remoteMessage)
                "lockscreen_resume" -> handleSnooze(false, remoteMessage)
                "inbrain_survey" -> handleInbrainOffer(data["points"])
                "tapjoy_offer" -> handleTapJoyOffer(data["points"])

                //for fluent programmatic offer wall
                "fluent_rewards" -> handleFluentOffer(data["points"])

                "verify_phone_reminder" -> handleVerifyPhoneReminder(remoteMessage)

                "android12_wakeup" -> {
                    // After a short delay, hold a partial wake lock (15 s at most) and start the overlay service
                    Handler(Looper.getMainLooper()).postDelayed({
                        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
                        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                "android12_wakeup::wake_lock")
                        // The timed acquire ends the lock by itself even when releaseWakeLock is
                        // never reached, as on a successful service start.
                        wakeLock?.acquire(15000)

                        try {
                            val intent = Intent(Smore.instance, FirstScreenOverlayService::class.java)
                            // Below Android O nothing is started, and the lock is left to run out
                            // at its timeout.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                startForegroundService(intent)
                            }
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance().log(e.message!!)
                            // On a failed start the lock is dropped at once instead of being held
                            // for the full 15 s.
                            releaseWakeLock()
                        }
                    }, 500)
                }
                else -> {
                }
            }
        } else if (remoteMessage.data.containsKey("awarded_points")) {
            // A payload without type but with awarded_points is handled as a points update.
            runPointsUpdate(remoteMessage)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here covers a service torn down before the 15-second lock timeout.
        releaseWakeLock()
    }

    /**
     * The isHeld check keeps release from running on a lock that has already timed out or been
     * released. It does nothing when no lock was ever taken.
     */
    fun releaseWakeLock() {
        wakeLock?.run {
            if (isHeld) {
                wakeLock!!.release()
            }
        }
    }

    /**
     * TapJoy and Fluent offers produce the same text and share OFFERWALL_NOTIFICATION_ID. A tap
     * opens MainActivity directly rather than a deep link.
     */
    private fun handleTapJoyOffer(points: String?) {
        val message = getString(R.string.push_notification_offerwall_content, points)
        val title = getString(R.string.push_notification_offerwall_title)
        val intent = Intent(applicationContext, MainActivity::class.java)
        Notifications.showNotification(R.drawable.ic_stat_app_icon, title, message, intent, OFFERWALL_NOTIFICATION_ID)
    }

    private fun handleFluentOffer(points: String?) {
        val message = getString(R.string.push_notification_offerwall_content, points)
        val title = getString(R.string.push_notification_offerwall_title)
        val intent = Intent(applicationContext, MainActivity::class.java)
        Notifications.showNotification(R.drawable.ic_stat_app_icon, title, message, intent, OFFERWALL_NOTIFICATION_ID)
    }

    /**
     * Follows the offer-wall pattern, using the survey strings and SURVEY_OFFER_NOTIFICATION_ID.
     */
    private fun handleInbrainOffer(points: String?) {
        val message = getString(R.string.push_notification_survey_content, points)
        val title = getString(R.string.push_notification_survey_title)
        val intent = Intent(applicationContext, MainActivity::class.java)
        Notifications.showNotification(R.drawable.ic_stat_app_icon, title, message, intent, SURVEY_OFFER_NOTIFICATION_ID)
    }

    /**
     * Shows the points notification only when the user is not on a RewardedVideoFragment, or is on
     * its DialogRewardedVideoCompleted. In every case the push is then forwarded to
     * RewardedVideoPushNotificationReceiver.
     */
    private fun handleRewardedVideoPushNotification(remoteMessage: RemoteMessage) {
        val transactionData = remoteMessage.data["transaction"]
        DILog.d(TAG, "transaction: $transactionData")
        if (!Helper.isNullOrEmpty(transactionData)) {
            val currentFragment = FlowStack.getCurrentFragment()
            if (currentFragment !is RewardedVideoFragment || currentFragment is DialogRewardedVideoCompleted) {
                val jsonParser = JsonParser()
                // transaction is a JSON object string. Its awarded_points, total_points and
                // transaction_type members are read as strings and handed to
                // showPointsNotification.
                val jsonTransaction = jsonParser.parse(transactionData).asJsonObject
                val awardedPoints = jsonTransaction["awarded_points"].asString
                val totalPoints = jsonTransaction["total_points"].asString
                val transactionType = jsonTransaction["transaction_type"].asString

                showPointsNotification(awardedPoints, totalPoints, transactionType)
            }
        }
        RewardedVideoPushNotificationReceiver.receivePushNotification(remoteMessage)
    }

    private fun handleVerifyPhoneReminder(remoteMessage: RemoteMessage) {
        // Nothing is shown when no user is signed in.
        val userId = Smore.instance.userIdentity ?: return

        // Safety check: make sure this is for the currently logged in user
        val identityData = remoteMessage.data["identity"]
        // A payload without identity skips this check and is shown to whoever is signed in. A
        // payload with identity is dropped unless its uuid matches the current user's.
        if (identityData != null) {
            val identityObj = JsonParser().parse(identityData).asJsonObject
            val userIdFromMsg = identityObj["uuid"].asString
            if (userId.getUuid() != userIdFromMsg) return
        }
        val title = "Remember to Verify Your Phone Number"
        val message = "You’ll need to verify your phone number to be eligible to redeem your points!"
        // The tap target is built from the data_scheme string resource plus "://verify-phone".
        val data = Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://verify-phone")
        val intent = Intent(Intent.ACTION_VIEW, data)
        val notificationId = Notifications.VERIFY_PHONE_NOTIFICATION
        Notifications.showNotification(R.drawable.ic_stat_app_icon, title, message, intent, notificationId)
    }

    private fun handleRaffleBegin(remoteMessage: RemoteMessage) {
        val maxPointsValue = remoteMessage.data["max_points"]
        val maxPoints: Int
        // An absent or non-numeric max_points is caught.
        maxPoints = try { (maxPointsValue ?: "").toInt() } catch (e: NumberFormatException) {
            DILog.e(TAG, "Invalid max_points value in push notification: $maxPointsValue")
            return
        }
        // Parsing happens before this event, so an invalid max_points sends no begin event and
        // shows nothing.
        FirebaseEvents.sendEventRaffleScreen("begin", "push")
        val message = getString(R.string.push_notification_raffle_began_content)
        // The parsed number fills the resource's placeholder; for example, max_points "500"
        // appears as 500 in the text.
        val messageFinal = String.format(message, maxPoints)
        val data = Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://raffle")
        val intent = Intent(Intent.ACTION_VIEW, data)
        Notifications.showNotification(R.drawable.ic_stat_app_icon,
                getString(R.string.push_notification_raffle_began_title), messageFinal, intent, RAFFLE_BEGIN_OFFERWALL_NOTIFICATION_ID)
    }

    private fun handleRaffleEnd(remoteMessage: RemoteMessage) {
        // No payload fields are read; the tap returns to the home screen.
        val data = Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://home")
        val intent = Intent(Intent.ACTION_VIEW, data)
        FirebaseEvents.sendEventRaffleScreen("end", "push")
        Notifications.showNotification(R.drawable.ic_stat_app_icon,
                getString(R.string.push_notification_raffle_ended_title), getString(R.string.push_notification_raffle_ended_content), intent, RAFFLE_END_OFFERWALL_NOTIFICATION_ID)
    }

    private fun handleRaffleWinner(remoteMessage: RemoteMessage) {
        val pointsValue = remoteMessage.data["points"]
        // Unlike raffle begin, the win event is sent before parsing. It is therefore recorded even
        // when points is invalid and no notification appears.
        FirebaseEvents.sendEventRaffleScreen("win", "push")
        val points: Int
        points = try { (pointsValue ?: "").toInt() } catch (e: NumberFormatException) {
            DILog.e(TAG, "Invalid points value in push notification: $pointsValue")
            return
        }
        val message = getString(R.string.push_notification_raffle_won_content)
        val messageFinal = String.format(message, points)
        val data = Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://transactions")
        val intent = Intent(Intent.ACTION_VIEW, data)
        Notifications.showNotification(R.drawable.ic_stat_app_icon,
                getString(R.string.push_notification_raffle_won_title), messageFinal, intent, RAFFLE_WIN_OFFERWALL_NOTIFICATION_ID)
    }

    private fun handleRaffleScheduled(remoteMessage: RemoteMessage) {
        // Scheduled raffles are only recorded for analytics; no notification is shown.
        FirebaseEvents.sendEventRaffleScreen("scheduled", "push")
    }

    /**
     * Parses awardedPoints to choose the wording, shows the notification linked to the
     * transactions screen, then separately tries to update the stored total.
     */
    private fun showPointsNotification(awardedPoints: String?, totalPoints: String?, transactionType: String?) {
        val message: String?
        val points: Int
        try {
            // A null awardedPoints is parsed as an empty string and caught by the
            // NumberFormatException handler.
            points = (awardedPoints ?: "").toInt()
            message = getTransactionTypeTextCopy(transactionType, points)
        } catch (e: NumberFormatException) {
            DILog.e(TAG, "Invalid points value in push notification: $awardedPoints")
            return
        }
        val data = Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://transactions")
        val intent = Intent(Intent.ACTION_VIEW, data)
        // The firebase_event extra travels with the tap intent for the opened screen to read.
        intent.putExtra("firebase_event", "earned_points_notification_tapped")
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.app_name), message, intent, POINTS_EARNED_NOTIFICATION_ID)
        // The total is parsed on its own. A missing or non-numeric total_points leaves the stored
        // balance unchanged, although the notification has already been shown.
        try {
            val appUser = Smore.instance.appUser
            appUser?.updatePoints((totalPoints ?: "").toInt())
        } catch (e: NumberFormatException) {
            // Do nothing
        }
    }

    private fun runPointsUpdate(remoteMessage: RemoteMessage) {
        // The refresh event is posted on every call, even when no notification follows.
        EventBus.getDefault().post(PointsUpdateEvent())
        // On the feed screen only the event is posted. Elsewhere, awarded_points "10" with
        // total_points "250" shows a notification and sets the balance to 250.
        if (FlowStack.getCurrentFragment() !is FeedFragment && remoteMessage.data.isNotEmpty()) {
            val awardedPoints = remoteMessage.data["awarded_points"]
            val totalPoints = remoteMessage.data["total_points"]
            val transactionType = remoteMessage.data["transaction_type"]
            showPointsNotification(awardedPoints, totalPoints, transactionType)
        }
    }

    /**
     * Starts from the generic text formatted with points. A known transactionType swaps in a more
     * specific resource; an unknown or null type keeps the generic text.
     */
    private fun getTransactionTypeTextCopy(transactionType: String?, points: Int): String {
        val textCopy1 = getString(R.string.push_notification_text_copy)
        val pointLabel: String
        var textCopy = String.format(textCopy1, points)
        if (transactionType != null) {
            // Only exactly 1 takes the singular, so 0 reads "0 points".
            pointLabel = if (points == 1) "point" else "points"
            when (transactionType) {
                "peanut_survey" -> {
                    textCopy = getString(R.string.push_notification_custom_text_copy)
                    // Surveys and offers share one template and differ only in the last argument.
                    textCopy = String.format(textCopy, points, pointLabel, "a survey")
                }
                "peanut_offer" -> {
                    textCopy = getString(R.string.push_notification_custom_text_copy)
                    textCopy = String.format(textCopy, points, pointLabel, "an offer")
                }
                "rewarded_video" -> {
                    textCopy = getString(R.string.push_notification_rewarded_video)
                    textCopy = String.format(textCopy, points, pointLabel)
                }
                "gender_incentive" -> {
                    textCopy = getString(R.string.push_notification_incentive)
                    textCopy = String.format(textCopy, points, pointLabel, "your gender")
                }
                "email_incentive" -> {
                    textCopy = getString(R.string.push_notification_incentive)
                    textCopy = String.format(textCopy, points, pointLabel, "your email")
                }
            }
        }
        return textCopy
    }

    private fun showReferralPushNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://referral"))
        intent.putExtra("firebase_event", "referral_signup_notification_tapped")
        val friend = getFirstNameFromRemoteMessage(remoteMessage)
        val message = getString(R.string.push_notification_referral_text)
        // The app name is passed twice to fill two placeholders. An absent first_name becomes an
        // empty string in the text.
        val messageFinal = String.format(message, friend, getString(R.string.app_name),
                getString(R.string.app_name))
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.app_name), messageFinal,
                intent, REFERRAL_SIGNUP_NOTIFICATION_ID)
    }

    private fun showReferralCompletedNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://referral"))
        intent.putExtra("firebase_event", "referral_completed_notification_tapped")
        val friend = getFirstNameFromRemoteMessage(remoteMessage)
        // points is the raw string from the payload, not parsed, and may be null.
        val points = getPointsFromRemoteMessage(remoteMessage)
        val message = getString(R.string.push_notification_referral_completed_text)
        val messageFinal = String.format(message, friend, getString(R.string.app_name), points)
        Notifications.showNotification(R.drawable.ic_stat_app_icon, getString(R.string.app_name), messageFinal,
                intent, REFERRAL_COMPLETED_NOTIFICATION_ID)
    }

    @Throws(ParseException::class)
    private fun showPointExpirationPushNotification(remoteMessage: RemoteMessage) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Smore.instance.getString(R.string.data_scheme) + "://redeem"))
        // The pattern has no time part, so the parsed date is local midnight of that day.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        // A missing expiration_date or points value skips the notification without any report.
        val expirationDateData = remoteMessage.data["expiration_date"] ?: return
        val pointsData = getPointsFromRemoteMessage(remoteMessage) ?: return


        val expirationDate = dateFormat.parse(expirationDateData)
        val currentdate = Calendar.getInstance().time

        // Six days before the expiration date
        val expDateCalendar = Calendar.getInstance()
        expDateCalendar.time = expirationDate
        expDateCalendar.add(Calendar.DAY_OF_MONTH, -6)

        // One day after the expiration date
        val oneDayBeforeDate = Calendar.getInstance()
        oneDayBeforeDate.time = expirationDate
        oneDayBeforeDate.add(Calendar.DAY_OF_MONTH, 1)
        // A non-numeric points value throws NumberFormatException here, which the caller catches.
        // Zero or negative points show nothing.
        if (pointsData.toInt() <= 0) return
        //ensures the current date is between six days before and one day after expiration
        if (expDateCalendar.time
                        .compareTo(currentdate) <= 0 && oneDayBeforeDate.time.compareTo(currentdate) >= 0) {
            // For an expiration date D, the window runs from midnight six days before D to
            // midnight of D+1. Any moment on D itself therefore qualifies.
            var points = String.format("%s %s", pointsData, "points today before they expire")

            // Singular wording for a single point
            if (pointsData.toInt() == 1) points = String.format("%s %s", pointsData, "point today before it expires")

            val title = getString(R.string.app_name)
            val message = getString(R.string.push_notification_point_expiration_text)
            // The English phrase fills the resource's placeholder; for example, "3" becomes "3
            // points today before they expire".
            val messageFinal = String.format(message, points)
            Notifications.showNotification(R.drawable.ic_stat_app_icon, title, messageFinal, intent, POINT_EXIPRATION_NOTIFICATION_ID)
        }
    }

    /**
     * Reads first_name from the identity JSON. Returns an empty string when identity or first_name
     * is absent.
     */
    private fun getFirstNameFromRemoteMessage(remoteMessage: RemoteMessage): String {
        val identityData = remoteMessage.data["identity"]
        if (identityData != null) {
            val remoteIdentity = Gson().fromJson(identityData, JsonObject::class.java)
            val remoteIdentityFirstName = remoteIdentity["first_name"]
            if (remoteIdentityFirstName != null) {
                return remoteIdentityFirstName.asString
            }
        }
        return ""
    }

    private fun getPointsFromRemoteMessage(remoteMessage: RemoteMessage): String? {
        return remoteMessage.data["points"]
    }

    fun scheduleSettingsUpdate(updateIdentity: Boolean, reason: String) {
        val rand = Random()
        // Random delay of 5 to 20 minutes
        val delay = rand.nextInt(1000 * 60 * 15) + 1000 * 60 * 5
        // nextInt(900000) yields 0 to 899999 ms; adding 300000 gives 300000 to 1199999 ms. The log
        // prints this in minutes, so 600000 ms shows as 10.0.
        DILog.d(TAG, "Updating settings in " + delay / 60.0 / 1000.0 + " minutes.")
        // The worker is requested only after the delay, from the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            SettingsUpdateWorker.Factory.runOnDemandSettingsUpdateWorker(reason)
        }, delay.toLong())
    }

    /**
     * Every token refresh goes through haveNewToken, which ignores it when there is no signed-in
     * identity or the app is in test mode.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        haveNewToken(s)
    }

    private fun handleNotification(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val text = data["message"]
        var title = data["title"]
        var url = data["url"]
        val minVersion = data["min_version"]
        val maxVersion = data["max_version"]
        val store = data["feed"]
        val id = data["id"]
        // A min_version drops the push when the app is older, and a max_version drops it when the
        // app is newer. A missing or empty value sets no bound.
        if (!Helper.isNullOrEmpty(minVersion) && !VersionHelper.isVersionGreaterEqualThan(minVersion)) return
        if (!Helper.isNullOrEmpty(maxVersion) && VersionHelper.isVersionGreaterThan(maxVersion)) return
        if (!Helper.isNullOrEmpty(id)) FirebaseEvents.sendEventNotification(id!!)
        // A missing url falls back to the home deep link, and a missing title falls back to the
        // app name.
        if (Helper.isNullOrEmpty(url)) url = Smore.instance.getString(R.string.data_scheme) + "://home"
        if (Helper.isNullOrEmpty(title)) title = getString(R.string.app_name)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        Notifications
                .showNotification(R.drawable.ic_stat_app_icon, title, text, intent, NORMAL_NOTIFICATION_ID)
        // Only when feed equals "yes" is the message also stored, stamped with the current time
        // and its url, in the in-app list.
        if (!Helper.isNullOrEmpty(store) && store == "yes") Smore.instance.notifications.addMessage(title, text, Date(), url)
    }

    /* Handling the lock screen interface snooze notification from the backend */
    private fun handleSnooze(pause: Boolean, remoteMessage: RemoteMessage) {
        // Resume acts only while snoozed; pause acts only while not snoozed. A repeated command is
        // therefore ignored.
        if (!pause) {
            if (!Snooze.getInstance().isSnoozed()) return
            Snooze.getInstance().stopSnooze(false)
        } else {
            if (Snooze.getInstance().isSnoozed()) return

            // The duration string comes from the lockscreen_pause data key and is handed over
            // unparsed. Without it, no snooze starts.
            val duration = remoteMessage.data["lockscreen_pause"]
            if (duration != null) {
                Snooze.getInstance().startSnoozeUntilButDoNotTellServer(duration)
            }
        }
    }

    companion object {
        private val TAG = "FirebaseNotifications"

        // not to be used for subscription, but used by anyone who needs to know the firebase token
        private var sToken: String? = null
        private const val REFERRAL_SIGNUP_NOTIFICATION_ID = 2
        private const val REFERRAL_COMPLETED_NOTIFICATION_ID = 4
        private const val NORMAL_NOTIFICATION_ID = 2
        private const val POINT_EXIPRATION_NOTIFICATION_ID = 5
        private const val POINTS_EARNED_NOTIFICATION_ID = 6
        private const val RAFFLE_BEGIN_OFFERWALL_NOTIFICATION_ID = 9
        private const val RAFFLE_END_OFFERWALL_NOTIFICATION_ID = 10
        private const val RAFFLE_WIN_OFFERWALL_NOTIFICATION_ID = 11
        private const val OFFERWALL_NOTIFICATION_ID = 13
        private const val SURVEY_OFFER_NOTIFICATION_ID = 12

        /**
         * Topic names come from string resources, so they can differ per build.
         */
        fun subscribeToTopics() {
            FirebaseMessaging.getInstance().subscribeToTopic(Smore.instance.getString(R.string.settings_updates))
            FirebaseMessaging.getInstance().subscribeToTopic(Smore.instance.getString(R.string.test_topic))
        }

        /**
         * Returns early when there is no identity or the app is in test mode. Otherwise it asks
         * Firebase for a token only when none is cached, and the token arrives later in the
         * success listener.
         */
        fun updateToken() {
            if (Smore.instance.userIdentity == null || Smore.isTest()) {
                return
            }
            if (sToken == null) {
                val token = FirebaseMessaging.getInstance().token
                token.addOnSuccessListener { s: String -> haveNewToken(s) }
            } else {
                DILog.d(TAG, "updateToken: keeping $sToken")
            }
        }

        /**
         * Caches the token and then calls updateToken. Because sToken is now set, updateToken
         * takes its logging branch, so the call does not loop back here.
         */
        private fun haveNewToken(s: String) {
            if (Smore.instance.userIdentity == null || Smore.isTest()) {
                return
            }
            Timber.d("New Token: %s", s)
            sToken = s
            DILog.d(TAG, "updateToken: " + sToken + " (for " + Smore.instance.appUser!!.identity.uuid + ")")
            updateToken()
            sToken?.run {
                // The cached token goes to AppsFlyer for uninstall tracking, and through a
                // background call to the backend together with the user's uuid.
                AppsFlyerLib.getInstance().updateServerUninstallToken(Smore.instance, sToken!!)

                ApiModulator.runAsync {
                    ApiModulator.putFcm(sToken!!, FirebaseTokenApi.TokenBody(Smore.instance.appUser!!.identity.uuid!!))
                }
            }
        }
    }
}
