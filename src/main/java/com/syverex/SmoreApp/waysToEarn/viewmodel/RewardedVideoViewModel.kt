/*
 * Gates rewarded-video playback behind an hourly watch counter and a captcha. showRewardedVideo
 * goes through checkIfCaptchaNeeded, which loads a VideoCount from shared preferences, or asks the
 * server through checkRemoteCount when none is stored. It then either plays the ad through
 * showRewardedVideoIfAllowed or first pushes a CaptchaFragment through showAfterCaptcha. Captcha
 * failures are counted, and once FAILED_CAPTCHAS_MAX is reached, playback is blocked for
 * DISABLE_RV_SECONDS. retrieveCounts and receivePushNotification fill sVideoResponse and post
 * RVPoints states on rewardedPointsListener, and all of this state lives in the companion object,
 * so every instance shares it.
 */
package com.syverex.SmoreApp.waysToEarn.viewmodel

import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.eltedex.flowstack.FlowStack
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.AdmixesHelper
import com.syverex.SmoreApp.admediation.util.AppLovinRVHelper
import com.syverex.SmoreApp.admediation.util.BaseRVHelper
import com.syverex.SmoreApp.data.model.VideoResponse
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.fragments.CaptchaFragment
import com.syverex.SmoreApp.fragments.RewardedVideoFragment
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.DateHelper
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Helper
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.helpers.ThreadHelper
import com.syverex.SmoreApp.helpers.ToastHelper
import com.syverex.SmoreApp.api.VirtualincentiveApi
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.io.Serializable
import java.util.Date
import timber.log.Timber

class RewardedVideoViewModel(fragment: RewardedVideoFragment?) : FlowPresenter(null, fragment) {
    /**
     * Persisted under the keys video_count, video_timestamp, failed_captchas and
     * disable_rv_timestamp. count is the number of videos in the current hour window, and
     * timestamp marks the first video of that window.
     */
    class VideoCount : Serializable {
        var count: Long = 0
        var timestamp: String? = null
        var failed_captchas = 0
        var disable_rv_timestamp: String? = null
    }

    /**
     * PENDING while a count request is in flight or unanswered, and RESPONDED or DISABLED
     * depending on the response's isEnabled.
     */
    enum class RVPoints {
        PENDING,
        RESPONDED,
        DISABLED
    }

    /**
     * Reads 0 until a server response or push has set sVideoResponse.
     */
    val remainingImpressions: Int
        get() = if (sVideoResponse == null) 0 else sVideoResponse!!.remainingImpressions.toInt()

    fun showRewardedVideo() {
        checkIfCaptchaNeeded()
    }

    /**
     * The ad is started before the counter is touched. A count at or above the hourly limit can
     * only reach here after a passed captcha, so it is reset and begins a new window: with a limit
     * of 5, count 5 becomes 0 and then 1, with a fresh timestamp.
     */
    private fun showRewardedVideoIfAllowed() {
        showRewardedVideoAd()
        val videoCount = mVideoCount
        if (videoCount != null) {
            // rewarded video captcha per hour
            if (videoCount.count >= Smore.getInstance().settings.rewardedVideoCaptchaPerHour) {
                // reset counter
                mVideoCount!!.count = 0
            }
            // check timestamp to see if it's across it
            val lastTimestampDate = DateHelper.dateStringToDate(mVideoCount!!.timestamp)
            // Stays 0 when the stored timestamp is null or unparsable, so the log then shows 0
            // seconds.
            var secondsSinceOldTimestamp: Long = 0
            if (lastTimestampDate != null) {
                val dateDifference = Date().time - lastTimestampDate.time
                // difference in seconds
                secondsSinceOldTimestamp = dateDifference / 1000
                // The window is older than an hour. For example, a first video 61 minutes ago
                // gives 3660 > 3600, so count restarts at 0 and is then incremented to 1.
                if (secondsSinceOldTimestamp > 3600) {
                    // reset counter
                    mVideoCount!!.count = 0
                }
            }

            // increment the count
            mVideoCount!!.count = mVideoCount!!.count + 1
            // The window is measured from its first video, not the latest one, so a timestamp is
            // taken only when the count becomes 1.
            if (mVideoCount!!.count == 1L) {
                // only timestamp if it's the first one
                mVideoCount!!.timestamp = DateHelper.getCurrentTimeFormatted()
            }
            // All four fields are saved so a restart resumes the same window and captcha state;
            // apply writes asynchronously.
            val sharedPreferencesSmore = Smore.getInstance().sharedPreferencesSmore
            val editor = sharedPreferencesSmore.edit()
            editor.putLong("video_count", mVideoCount!!.count)
            editor.putString("video_timestamp", mVideoCount!!.timestamp)
            editor.putString("disable_rv_timestamp", mVideoCount!!.disable_rv_timestamp)
            editor.putInt("failed_captchas", mVideoCount!!.failed_captchas)
            editor.apply()

            DILog.d(TAG, "count is now: " + mVideoCount!!.count + " (since: " + secondsSinceOldTimestamp + ")")
        }
    }

    /**
     * The provider comes from remote config. Only the Admixes path posts PLAYING here, and the
     * AppLovin path does nothing while rewardedAd is null.
     */
    private fun showRewardedVideoAd() {
        if (FirebaseRemoteConfigHelper.adMediationProviderRV == AdEnums.AdMediationProvider.ADMIXES) {
            val rvPlacement = FirebaseRemoteConfigHelper.rvPlacement
            Timber.tag("BBB").d("showRewardedVideoAd: %s", rvPlacement)
            AdmixesHelper.showRewardedVideo(rvPlacement)
            BaseRVHelper.rewardedVideoStatus.postValue(VideoState.PLAYING)
        } else {
            AppLovinRVHelper.rewardedAd?.showAd()
        }
    }

    /**
     * Clearing sVideoResponse first makes haveImpressionCounts false until the new answer arrives.
     * Without a user identity it returns without posting PENDING.
     */
    fun retrieveCounts() {
        sVideoResponse = null
        val identity = Smore.getInstance().userIdentity ?: return

        rewardedPointsListener.postValue(RVPoints.PENDING)
        ApiModulator.runAsync {
            val identityId = identity.uuid
            val advertisingId = Smore.getInstance().googleAdIdHelper.advertisingId
            val videoResponse: ApiResponse<VideoResponse?> = ApiModulator.getIdentityVideoReward(identityId, advertisingId ?: "")
            // On a failed request, a server-down check runs on the main thread and the listener is
            // left at PENDING.
            if (videoResponse is ApiResponse.Failure<*>) {
                val finalVideoResponse = (videoResponse as ApiResponse.Failure<*>)
                ApiModulator.runMain {
                    NetworkTools.getInstance().checkServerDown(ApiModulator.asRestError(finalVideoResponse as ApiResponse<Any>))
                }
                return@runAsync
            }
            val successResponse = videoResponse.getOrNull()
            // A success with no body also leaves the listener at PENDING and sVideoResponse null.
            if (successResponse == null) {
                return@runAsync
            }
            Timber.d("retrieveCounts [success]: videos available [%s]", successResponse.isEnabled)
            sVideoResponse = successResponse

            // compare times, report a clock offset of more than five minutes
            val timestamp = (videoResponse as ApiResponse.Success<VideoResponse?>).headers["data"]
            // The "data" header is compared with the device clock. A server 6 minutes ahead gives
            // dateDifference = -360000 ms, whose absolute value exceeds 300000, so a "clock" event
            // with -360000 is sent.
            if (timestamp != null) {
                val responseDate = DateHelper.dateStringToDate(timestamp)
                var dateDifference = Date().time - responseDate.time
                val dateDifferenceAbsolute = Math.abs(dateDifference.toDouble())
                if (dateDifferenceAbsolute > 5 * 60 * 1000) {
                    FirebaseEvents.sendEventTest("clock", dateDifference.toString() + "")
                }
            }
            // Toasts and fragment updates must run on the main thread, and the toast is shown only
            // while a UI is attached.
            ApiModulator.runMain {
                if (!successResponse.isEnabled) {
                    FirebaseEvents.sendEventVideoExhausted()
                    if (ui != null) ToastHelper.showToast("You have exhausted the available videos for today!")
                }
                rewardedPointsListener.postValue(if (successResponse.isEnabled) RVPoints.RESPONDED else RVPoints.DISABLED)
                val fragment = ui as RewardedVideoFragment?
                fragment?.updateStatus()
            }
        }
    }

    /**
     * True once retrieveCounts has succeeded or a push notification has arrived.
     */
    fun haveImpressionCounts(): Boolean {
        return sVideoResponse != null
    }

    /**
     * Captcha Logic
     */
    fun checkIfCaptchaNeeded() {
        // Load the settings from shared preferences if needed
        if (mVideoCount == null) {
            DILog.d(TAG, "reading from shared preferences")
            val sharedPreferencesSmore = Smore.getInstance().sharedPreferencesSmore
            // The default of -1 means "never stored", since 0 is a valid stored count.
            val offerCount = sharedPreferencesSmore.getLong("video_count", -1)
            if (offerCount >= 0) {
                DILog.d(TAG, "count is $offerCount")
                mVideoCount = VideoCount()
                mVideoCount!!.count = offerCount
                mVideoCount!!.timestamp = sharedPreferencesSmore.getString("video_timestamp", null)
                mVideoCount!!.failed_captchas = sharedPreferencesSmore.getInt("failed_captchas", 0)
                mVideoCount!!.disable_rv_timestamp = sharedPreferencesSmore.getString("disable_rv_timestamp", null)
            }
        }
        // With nothing stored locally, the server supplies mResets. Below
        // rewardedVideoCaptchaMaxResets, the count starts at 0 and the video plays without a
        // captcha; otherwise a captcha with reason "local_storage_reset" comes first. If the
        // server check fails, nothing is shown.
        if (mVideoCount == null) {
            // can't find the information locally, lets try and pull it
            DILog.d(TAG, "reading from remote")
            checkRemoteCount().addOnCompleteListener { task ->
                if (task.isFailure()) {
                    // could not check, just bail
                } else {
                    mVideoCount = VideoCount()
                    if (mResets < Smore.getInstance().settings.rewardedVideoCaptchaMaxResets) {
                        mVideoCount!!.count = 0
                        showRewardedVideoIfAllowed()
                    } else {
                        showAfterCaptcha("local_storage_reset")
                    }
                }
            }
            // The remote branch finishes in its completion listener, so the synchronous checks
            // below must not run yet.
            return
        }
        DILog.d(TAG, "video count: " + mVideoCount!!.count)

        // Do we need to check against a new timestamp (had to do too many captchas on the day, they go till the next reset)
        if (mVideoCount!!.disable_rv_timestamp != null) {
            // An unparsable disable timestamp is never cleared here, so playback stays blocked.
            val timestamp = DateHelper.dateStringToDate(mVideoCount!!.disable_rv_timestamp)
            if (timestamp != null) {
                // 23 * 60 * 60 = 82800 seconds. After that, both the block and the failure count
                // are cleared together.
                if ((Date().time - timestamp.time) / 1000 > DISABLE_RV_SECONDS) {
                    mVideoCount!!.disable_rv_timestamp = null
                    mVideoCount!!.failed_captchas = 0
                }
            }
        }

        // are we already over the limit?
        if (mVideoCount!!.disable_rv_timestamp == null) {
            // Reaching the hourly limit requires a captcha before the next video.
            if (mVideoCount!!.count >= Smore.getInstance().settings.rewardedVideoCaptchaPerHour) {
                showAfterCaptcha("per_hours")
            } else {
                showRewardedVideoIfAllowed()
            }
        } else {
            // Playback is still blocked by too many captcha failures, so only an error snackbar is
            // shown.
            val fragment = ui as RewardedVideoFragment?
            if (fragment != null) Smore.getInstance().commonTools.showErrorSnackBar(fragment.view, "too many captcha failures")
        }
    }

    /**
     * reason is only reported in the analytics event. The listener is attached before the fragment
     * is shown, and the elapsed time measures how long the captcha took.
     */
    private fun showAfterCaptcha(reason: String) {
        val fragment = CaptchaFragment.newInstance()
        val startTime = System.currentTimeMillis()
        fragment.completionTask.addOnCompleteListener { task ->
            ThreadHelper.runOnMainThread(0L) {
                val timeElapsed = System.currentTimeMillis() - startTime
                if (task.isFailure()) {
                    // Show a message that they failed
                    FirebaseEvents.sendEventVideoCaptcha(reason, timeElapsed, fragment.failureReason, mVideoCount!!.failed_captchas)
                    // The event above carries the count from before this increment. With a maximum
                    // of 10, the tenth failure sets the disable timestamp.
                    mVideoCount!!.failed_captchas++
                    if (mVideoCount!!.failed_captchas >= FAILED_CAPTCHAS_MAX) {
                        mVideoCount!!.disable_rv_timestamp = DateHelper.getCurrentTimeFormatted()
                    }
                    // Failures are persisted at once so closing the app does not clear them.
                    Smore.getInstance().sharedPreferencesSmore.edit()
                        .putLong("video_count", mVideoCount!!.count)
                        .putString("video_timestamp", mVideoCount!!.timestamp)
                        .putString("disable_rv_timestamp", mVideoCount!!.disable_rv_timestamp)
                        .putInt("failed_captchas", mVideoCount!!.failed_captchas)
                        .apply()
                    val videoFragment = ui as RewardedVideoFragment?
                    if (videoFragment != null) Smore.getInstance().commonTools.showErrorSnackBar(videoFragment.view, "does not match")
                } else {
                    // A pass does not reset failed_captchas; only the 23-hour expiry in
                    // checkIfCaptchaNeeded clears them.
                    FirebaseEvents.sendEventVideoCaptcha(reason, timeElapsed, "success", mVideoCount!!.failed_captchas)
                    showRewardedVideoIfAllowed()
                }
            }
        }
        // The captcha screen is pushed only after its completion listener is in place.
        FlowStack.goTo(fragment)
    }

    /**
     * Returns the task at once and completes it later from the background request. It fails when
     * no advertising ID is available. On success, mResets takes the response count, or 0 when the
     * body is null.
     */
    fun checkRemoteCount(): ThreadHelper.CompletionTask {
        // Check the Captcha count from the server and set it if found
        val completionTask = ThreadHelper.CompletionTask()
        val androidId = Settings.Secure.getString(Smore.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
        val googleAdvertisingId = Smore.getInstance().googleAdIdHelper.advertisingId
        ApiModulator.runAsync {
            if (googleAdvertisingId == null) {
                completionTask.setCompleteFailure()
                return@runAsync
            }
            val initLs = ApiModulator.initLocalStorage(VirtualincentiveApi.InitLsRequest(androidId!!, googleAdvertisingId))
            if (initLs is ApiResponse.Failure<*>) {
                completionTask.setCompleteFailure()
            }
            if (initLs is ApiResponse.Success<*>) {
                val initLsResponse = (initLs as ApiResponse.Success<*>).data as VirtualincentiveApi.InitLsResponse?
                mResets = initLsResponse?.getCount() ?: 0
                completionTask.setCompleteSuccess()
            }
            if (initLs == null) {
                completionTask.setCompleteFailure()
            }
        }
        return completionTask
    }

    companion object {
        private val TAG = RewardedVideoViewModel::class.java.simpleName

        /**
         * Null until loaded from preferences or created after a remote check; shared by all
         * instances.
         */
        var mVideoCount: VideoCount? = null

        @JvmField
        var sVideoResponse: VideoResponse? = null
        /**
         * Starts at PENDING; retrieveCounts and receivePushNotification post the later states.
         */
        val rewardedPointsListener = MutableLiveData(RVPoints.PENDING)

        /**
         * Replaces sVideoResponse with one built from the video_rewards payload and posts the
         * matching state. When a transaction JSON is present, its awarded_points value is reported
         * as an event.
         */
        fun receivePushNotification(remoteMessage: RemoteMessage) {
            val videoRewards = remoteMessage.data["video_rewards"]
            Timber.d("receivePushNotification: %s", videoRewards)
            val transaction = remoteMessage.data["transaction"]
            if (!Helper.isNullOrEmpty(transaction)) {
                FirebaseEvents.sendEventVideoPoints(JsonParser().parse(transaction).asJsonObject["awarded_points"].asString)
            }
            sVideoResponse = VideoResponse(videoRewards)
            rewardedPointsListener.postValue(if (sVideoResponse!!.isEnabled) RVPoints.RESPONDED else RVPoints.DISABLED)
        }

        /**
         * False until a response or push exists, even if videos are available.
         */
        val isEnabled: Boolean
            get() = sVideoResponse != null && sVideoResponse!!.isEnabled
        private const val DISABLE_RV_SECONDS: Long = 23 * 60 * 60 // 23 hours
        private const val FAILED_CAPTCHAS_MAX = 10

        /**
         * Server-provided count from checkRemoteCount, compared against
         * rewardedVideoCaptchaMaxResets when no local count exists.
         */
        @JvmField
        var mResets = 0
    }
}
