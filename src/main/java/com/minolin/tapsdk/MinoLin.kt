/*
 * Runs the SDK's lifecycle in one shared object. initialize marks the state initializing and
 * launches InitializeSdkJobInstance on the main dispatcher. initializeOnMainThread stores the
 * callbacks and context and builds the Orchestrator, whose web view loads orca. The Orchestrator
 * answers with onOrcaReady, which saves the placements, opens orcaCanRespond and marks the SDK
 * initialized, or with onOrcaFailed, which closes it and falls back to not_initialized. The
 * suspend waits poll these fields until one of those answers arrives, and the placement calls
 * succeed only after onOrcaReady.
 */
package com.minolin.tapsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRQQDataCallback
import com.minolin.tapsdk.callback.TRRewardCallback
import com.minolin.tapsdk.callback.TRSdkReadyCallback
import com.minolin.tapsdk.models.OfferConfiguration
import com.minolin.tapsdk.models.TRPlacement
import com.minolin.tapsdk.state.SdkState
import com.minolin.tapsdk.state.SdkStateHolder
import com.minolin.tapsdk.storage.PlacementStorage
import com.minolin.tapsdk.utils.TapErrorCodes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Entry point of the MinoLin survey SDK. Content is run by orca, a web page held by the
 * [Orchestrator]; the SDK is ready once orca reports back with its placements.
 */
object MinoLin {
    /**
     * Polling step of both waits: a load that takes 1 s costs about 10 checks.
     */
    private const val POLL_INTERVAL_MS = 100L

    internal val sdkStateHolder = SdkStateHolder()
    @Volatile
    internal var orcaCanRespond = false
    internal var orchestrator: Orchestrator? = null
    internal var currentOfferConfiguration: OfferConfiguration? = null
    internal var currentPlacement: TRPlacement? = null
    internal var activityWeakReference: WeakReference<Activity>? = null
    internal val jobMap = HashMap<String, Job>()
    /**
     * Reading this or userSdkReadyListener before initializeOnMainThread assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var userErrorListener: TRErrorCallback
    internal lateinit var userSdkReadyListener: TRSdkReadyCallback
    internal var userRewardListener: TRRewardCallback? = null
    internal var appContext: Context? = null

    fun initialize(
        apiToken: String,
        userIdentifier: String?,
        context: Context,
        rewardCallback: TRRewardCallback,
        errorCallback: TRErrorCallback,
        sdkReadyCallback: TRSdkReadyCallback,
        qqDataCallback: TRQQDataCallback?,
        initOptions: TapInitOptions
    ) {
        // Set before the launch, so a waitWhileInitializing started right after this call already
        // waits instead of seeing not_initialized and returning.
        sdkStateHolder.state = SdkState.initializing
        CoroutineScope(Dispatchers.Main).launch {
            InitializeSdkJobInstance(
                apiToken,
                userIdentifier,
                context,
                rewardCallback,
                errorCallback,
                sdkReadyCallback,
                qqDataCallback,
                initOptions
            )
        }
    }

    internal fun initializeOnMainThread(
        apiToken: String,
        userIdentifier: String?,
        context: Context,
        rewardCallback: TRRewardCallback,
        errorCallback: TRErrorCallback,
        sdkReadyCallback: TRSdkReadyCallback,
        qqDataCallback: TRQQDataCallback?,
        initOptions: TapInitOptions
    ) {
        userErrorListener = errorCallback
        userSdkReadyListener = sdkReadyCallback
        userRewardListener = rewardCallback
        appContext = context
        // Cleared again so a second initialize does not let canShowContentForPlacement pass before
        // the new orca reports ready.
        orcaCanRespond = false
        sdkStateHolder.state = SdkState.initializing
        // Creating the Orchestrator builds a WebView, which Android requires on the main thread,
        // and starts loading orca.
        orchestrator = Orchestrator(context, apiToken, userIdentifier)
    }

    /** Called by the orchestrator when orca has loaded and sent the available placements. */
    internal fun onOrcaReady(placements: List<TRPlacement>) {
        // Placements are stored before orcaCanRespond becomes true, so a caller that sees true
        // also finds the tags.
        PlacementStorage.savePlacements(placements)
        orcaCanRespond = true
        sdkStateHolder.state = SdkState.initialized
        InternalSdkReadyNotifierInstance()
    }

    /** Called by the orchestrator when the orca page could not be loaded. */
    internal fun onOrcaFailed() {
        orcaCanRespond = false
        // Leaving initializing ends both waits, which then return with orca unable to respond.
        sdkStateHolder.state = SdkState.not_initialized
        InternalErrorNotifierInstance(TapErrorCodes.ORCA_LOAD_FAILED.toTRError())
    }

    /**
     * Returns at once when the state is not initializing, including before any initialize;
     * otherwise it returns after onOrcaReady or onOrcaFailed changes the state.
     */
    suspend fun waitWhileInitializing() {
        while (sdkStateHolder.state == SdkState.initializing) {
            delay(POLL_INTERVAL_MS)
        }
    }

    suspend fun waitUntilOrcaCanRespond() {
        while (!orcaCanRespond && sdkStateHolder.state == SdkState.initializing) {
            delay(POLL_INTERVAL_MS)
        }
    }

    /**
     * An SDK that is not ready reports NOT_INITIALIZED to [errorCallback]; a placement orca did not
     * announce just gives false.
     */
    fun canShowContentForPlacement(tag: String, errorCallback: TRErrorCallback): Boolean {
        // Example: before onOrcaReady, any tag reports NOT_INITIALIZED (code 1) and returns false;
        // after it, a tag orca sent gives true and any other tag gives false.
        if (!orcaCanRespond) {
            errorCallback.onMinoLinDidError(TapErrorCodes.NOT_INITIALIZED.toTRError())
            return false
        }
        return PlacementStorage.getPlacementByTag(tag) != null
    }

    fun showContentForPlacement(
        tag: String,
        contentCallback: TRContentCallback,
        customParameters: HashMap<String, Any?>?,
        errorCallback: TRErrorCallback
    ) {
        // Runs on the Default dispatcher so the caller's thread does not wait; a null parameter
        // map becomes an empty one.
        CoroutineScope(Dispatchers.Default).launch {
            showContentForPlacementTask(tag, errorCallback, contentCallback, null, customParameters ?: HashMap())
        }
    }

    /** The custom parameters as the JSON text orca reads. */
    internal fun convertToAny(customParameters: Map<String, Any?>?): String =
        JSONObject(customParameters ?: emptyMap<String, Any?>()).toString()

    internal fun startTRWebViewActivity() = startContentActivity(TRWebViewActivity::class.java)

    internal fun startDialogActivity() = startContentActivity(TRDialogActivity::class.java)

    /** Starts from the caller's parent activity if one was given, else from the application context. */
    private fun startContentActivity(activityClass: Class<out Activity>) {
        val parent = activityWeakReference?.get()
        // With no parent activity and no application context, nothing is started.
        val context: Context = parent ?: appContext ?: return
        val intent = Intent(context, activityClass)
        if (parent == null) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
