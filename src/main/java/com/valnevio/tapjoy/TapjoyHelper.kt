/*
 * Connects the Tapjoy SDK, sets the app user's identity as its user ID, then fetches and shows an
 * offerwall placement or fills a discovery view. Each entry point goes through connectToTapjoy,
 * which either runs its action at once or queues it while a connect is in flight; setTapjoyUserID
 * runs the queued actions once the ID is accepted. The singleton's shared state ties this
 * together: isConnecting stops parallel connects, isUserSet records the accepted ID, and
 * offerwallPlacement caches the last placement so a ready one is reused. Call initTapjoyOfferwall
 * before loadOfferwall so an activity is known for the SDK and the progress dialog.
 */
package com.valnevio.tapjoy

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.valnevio.util.ProgressDialog
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJOfferwallDiscoverListener
import com.tapjoy.TJOfferwallDiscoverView
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.Tapjoy
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean

object TapjoyHelper {
    /**
     * Placement name passed to Tapjoy.getPlacement by requestOfferwall.
     */
    private const val OFFERWALL_PLACEMENT = "Offerwall"

    /**
     * Held weakly so the singleton doesn't keep the Activity alive; read only to host
     * loadOfferwall's progress dialog.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Last placement created; reused when its content is ready, re-requested after dismissal, and
     * shown by loadOfferwall on success.
     */
    private var offerwallPlacement: TJPlacement? = null
    /**
     * Actions waiting for a connect in flight; cleared when a new connect starts and run after the
     * user ID is accepted.
     */
    private val connectionCallbacks = mutableListOf<() -> Unit>()
    /**
     * Set from the start of a connect until the user ID is accepted, the connect or ID call fails,
     * or the identity is missing.
     */
    private val isConnecting = AtomicBoolean(false)
    /**
     * Becomes true once Tapjoy accepts the user ID; required, along with a live connection, for
     * the fast path.
     */
    private var isUserSet = AtomicBoolean(false)

    /**
     * Applies fixed privacy values to the SDK's policy object before every connect attempt.
     */
    private fun setPrivacyPolicy() {
        val tapjoyPrivacyPolicy = Tapjoy.getPrivacyPolicy()
        tapjoyPrivacyPolicy.subjectToGDPR = false
        tapjoyPrivacyPolicy.userConsent = "1"
        tapjoyPrivacyPolicy.belowConsentAge = false
        tapjoyPrivacyPolicy.setUSPrivacy("1YYY")
    }

    /**
     * Returns a new empty table on each call, so connect gets no flags.
     */
    private fun generateConnectionFlags(): Hashtable<String, Any> {
        return Hashtable()
    }

    // Runs the callback once connected and the user ID is set; while a connection
    // is in progress, callbacks are queued and run after the user ID is set.
    private fun connectToTapjoy(callback: (() -> Unit)?) {
        // All three must hold; for example, connected but with the ID not yet accepted falls
        // through to the next branch.
        if (Tapjoy.isConnected() && isUserSet.get() && !isConnecting.get()) {
            callback?.invoke()
            return
        } else if (isConnecting.getAndSet(true)) {
            callback?.let {
                connectionCallbacks.add(it)
            }
        } else {
            // The starter's own callback is kept in the listener closure, not the list, and passed
            // straight to setTapjoyUserID.
            connectionCallbacks.clear()
            setPrivacyPolicy()
            val currentSettings = Smore.getInstance().settings
            val sdkKey = currentSettings.tapjoyOfferwallSdkKey
            val connectFlags = generateConnectionFlags()
            Tapjoy.connect(
                Smore.getInstance(),
                sdkKey,
                connectFlags,
                object : TJConnectListener {
                    override fun onConnectSuccess() {
                        Timber.d("onConnectSuccess")
                        FirebaseEvents.sendEventTapjoyStatus("connected")
                        val userUuid = Smore.getInstance()?.appUser?.identity?.uuid
                        // With no identity yet, the user ID is set after a refresh. The refresh
                        // runs its callback only on success, so isConnecting is cleared first and a
                        // later call connects again.
                        if (userUuid == null) {
                            isConnecting.set(false)
                            Smore.getInstance().appUser?.refreshIdentity {
                                Smore.getInstance()?.appUser?.identity?.uuid?.let {
                                    setTapjoyUserID(it, callback)
                                }
                            }
                        } else {
                            setTapjoyUserID(userUuid, callback)
                        }
                    }

                    // Neither the callback nor queued actions run; a later call starts a new
                    // connect, which clears the queue.
                    override fun onConnectFailure() {
                        isConnecting.set(false)
                        Timber.d("onConnectFailure")
                        FirebaseEvents.sendEventTapjoyOfferWallError(
                            "Failed connecting with TapJoy"
                        )
                    }
                }
            )
        }
    }

    /**
     * On success it clears isConnecting before running callbacks, so a callback that calls
     * connectToTapjoy again takes the fast path; the starter's callback runs before the queued
     * ones.
     */
    private fun setTapjoyUserID(userUuid: String, callback: (() -> Unit)? = null) {
        Tapjoy.setUserID(
            userUuid,
            object : TJSetUserIDListener {
                override fun onSetUserIDSuccess() {
                    isUserSet.set(true)
                    FirebaseEvents.sendEventTapjoyStatus("success_user_id")
                    isConnecting.set(false)
                    callback?.invoke()
                    connectionCallbacks.forEach {
                        it.invoke()
                    }
                }

                // Nothing is run and isUserSet keeps its earlier value.
                override fun onSetUserIDFailure(error: String?) {
                    FirebaseEvents.sendEventTapjoyStatus("failed_user_id")
                    Timber.d("Not able to set Tapjoy User ID: %s", error.toString())
                    isConnecting.set(false)
                }
            }
        )
    }

    private fun requestOfferwall(callback: TapjoyRequestCallback?) {
        // With the remote flag off it returns without calling the callback, so loadOfferwall ends
        // only by its timeout.
        if (!FirebaseRemoteConfigHelper.isTapjoyOfferwallEnabled) return

        connectToTapjoy {
            // A loaded placement is reported as ready at once, with no new request.
            if (offerwallPlacement?.isContentReady == true) {
                callback?.onSuccess()
                return@connectToTapjoy
            }
            // Otherwise each call replaces the cached placement with a new one.
            offerwallPlacement = Tapjoy.getPlacement(
                OFFERWALL_PLACEMENT,
                object : TJPlacementListener {
                    override fun onRequestSuccess(placement: TJPlacement?) {
                        Timber.d("onRequestSuccess")
                        FirebaseEvents.sendEventTapjoyStatus("request_success")
                        // Success with no content is reported as an error; with content, success
                        // waits for onContentReady, and a null placement reports nothing here.
                        if (placement != null && !placement.isContentAvailable) {
                            callback?.onError()
                        }
                    }

                    override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
                        Timber.d("onRequestFailure")
                        FirebaseEvents.sendEventTapjoyOfferWallError(
                            "Failed requesting an offerwall placement ${error?.message}"
                        )
                        callback?.onError()
                    }

                    override fun onContentReady(placement: TJPlacement?) {
                        Timber.d("onContentReady")
                        FirebaseEvents.sendEventTapjoyStatus("content_ready")
                        callback?.onSuccess()
                    }

                    override fun onContentShow(placement: TJPlacement?) {
                        Timber.d("onContentShow")
                        FirebaseEvents.sendEventTapjoyStatus("content_shown")
                    }

                    override fun onContentDismiss(placement: TJPlacement?) {
                        Timber.d("onContentDismiss")
                        FirebaseEvents.sendEventTapjoyStatus("content_dismissed")
                        // Refills the placement after dismissal so the next loadOfferwall can take
                        // the ready fast path; the resulting onContentReady calls this request's
                        // callback again, which loadOfferwall's isFinished guard ignores.
                        offerwallPlacement?.requestContent()
                    }

                    override fun onClick(placement: TJPlacement?) {
                    }

                    override fun onPurchaseRequest(
                        placement: TJPlacement?,
                        request: TJActionRequest?,
                        productId: String?
                    ) {
                    }

                    override fun onRewardRequest(
                        placement: TJPlacement?,
                        request: TJActionRequest?,
                        itemId: String?,
                        quantity: Int
                    ) {
                    }
                }
            )
            offerwallPlacement?.requestContent()
        }
    }

    @JvmStatic
    fun initTapjoyOfferwall(activity: Activity?) {
        // A null activity keeps the earlier reference.
        activity?.let {
            activityRef = WeakReference(it)
            Tapjoy.setActivity(it)
        }
        // Preloads the placement with no callback.
        requestOfferwall(null)
    }

    @JvmStatic
    fun loadOfferwall(callback: TapjoyCallback) {
        // Races the request against a 5000 ms timeout; isFinished lets only the first outcome act.
        // For example, content ready at 2 s hides the dialog and shows the offerwall; with no
        // answer by 5 s the timeout reports an error, and a later onSuccess returns early, so
        // nothing is shown.
        var progressDialog: ProgressDialog? = null
        val handler = Handler(Looper.getMainLooper())
        // Reports an error if the offerwall hasn't responded within 5 seconds
        val isFinished = AtomicBoolean(false)
        // Posted on the main looper, so it runs on the main thread.
        val timeOutRunnable = Runnable {
            if (isFinished.getAndSet(true)) return@Runnable
            progressDialog?.dismiss()
            callback.onError()
        }
        handler.postDelayed(timeOutRunnable, 5000)
        // With no activity no dialog is shown; progressDialog stays null and each dismiss is
        // skipped.
        activityRef?.get()?.let { activity ->
            progressDialog = ProgressDialog().showDialog(activity)
        }
        requestOfferwall(
            object : TapjoyRequestCallback {
                override fun onError() {
                    if (isFinished.getAndSet(true)) return
                    handler.removeCallbacks(timeOutRunnable)
                    progressDialog?.dismiss()
                    callback.onError()
                }

                override fun onSuccess() {
                    if (isFinished.getAndSet(true)) return
                    handler.removeCallbacks(timeOutRunnable)
                    progressDialog?.dismiss()
                    offerwallPlacement?.showContent()
                }
            }
        )
    }

    /**
     * An empty remote placement name leaves the view untouched; otherwise it is made visible
     * before the connect finishes.
     */
    fun loadHomePlacement(discoveryView: TJOfferwallDiscoverView) {
        val tapjoyHomePlacement = FirebaseRemoteConfigHelper.tapjoyHomePlacement
        if (tapjoyHomePlacement.isNotEmpty()) {
            discoveryView.visibility = View.VISIBLE
            connectToTapjoy {
                // Listener callbacks only log and send status events; they don't change the view.
                discoveryView.setListener(object : TJOfferwallDiscoverListener {
                    override fun requestSuccess() {
                        Timber.i("Tapjoy requestSuccess")
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("success")
                    }

                    override fun requestFailure(tjError: TJError) {
                        Timber.i("Tapjoy requestFailure: %s", tjError.message)
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("failure")
                    }

                    override fun contentReady() {
                        Timber.d("Tapjoy contentReady")
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("ready")
                    }

                    override fun contentError(tjError: TJError) {
                        Timber.d("Tapjoy contentError %s", tjError.message)
                        FirebaseEvents.sendEventTapjoyHomePlacementStatus("error")
                    }
                })
                // Posting to the main looper makes the request run on the main thread whichever
                // thread runs the connect callback.
                Handler(Looper.getMainLooper()).post {
                    discoveryView.requestContent(Smore.getInstance(), tapjoyHomePlacement)
                }
            }
        }
    }

    /**
     * Private link between requestOfferwall and loadOfferwall, adding onSuccess to the public
     * onError-only callback.
     */
    private interface TapjoyRequestCallback {
        fun onSuccess()
        fun onError()
    }
}
