/*
 * Starts the MinoLin SDK for the signed-in user and opens its offer wall. initMinoLin runs four
 * checks in order: the ready flag, the admin setting, the API key and the user UUID. It stops at
 * the first one that fails and calls MinoLin.initialize only when all pass. The SDK's ready
 * callback is what sets minoLinIsInitialized. showOfferWall asks the SDK whether content exists
 * for the remote-config placement tag, then either shows it or shows a snackbar saying no surveys
 * are available.
 */
package com.valnevio.minolin

import android.app.Activity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.CommonTools
import com.minolin.tapsdk.TapInitOptions
import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.callback.TRRewardCallback
import com.minolin.tapsdk.callback.TRSdkReadyCallback
import com.minolin.tapsdk.models.TRError
import timber.log.Timber
import kotlin.math.abs

/////////////////////////////
//MINOLIN INITIALIZER OBJECT
/////////////////////////////

object MinoLinHelper {
    /**
     * Read once, when the object is first accessed, so a later change in remote config does not
     * reach this value.
     */
    private val placementTag = FirebaseRemoteConfigHelper.getMinolinPlacementTag
    /**
     * Set to true only by the SDK ready callback, and public, so other code can read or reset it.
     */
    var minoLinIsInitialized = false
    private var lastMinoLinPrepTime: Long = 0

    /**
     * Each failed check logs a reason and returns without calling the SDK or telling the caller.
     */
    fun initMinoLin(activity: Activity) {
        //check if already initialized
        if (minoLinIsInitialized) {
            Timber.d("Minolin - already initialised")
            return
        }

        //check if enabled in admin dash
        if (!Smore.getInstance().settings.minoLinSurveysEnabled) {
            Timber.d("Minolin - disabled in setting in Admin dash")
            return
        }

        val minoLinSurveysApiKey = Smore.getInstance().settings.minoLinSurveysApiKey

        //check if apiToken is available
        if (minoLinSurveysApiKey.isNullOrBlank()) {
            Timber.d("Minolin - apiToken not defined")
            return
        }

        // The user's UUID is the user id given to MinoLin. Without a user, nothing is
        // initialized.
        val smoreUUID = Smore.getInstance()?.appUser?.identity?.uuid
        //check if user is available
        if (smoreUUID.isNullOrBlank()) {
            Timber.d("Minolin - no user")
            return
        }

        Timber.d("Initializing MinoLin with userId: $smoreUUID")

        //initialize minolin
        MinoLin.initialize(
            minoLinSurveysApiKey,
            smoreUUID,
            activity,
            TRRewardCallback {
                Timber.d("Minolin - user rewarded")
            },
            object : TRErrorCallback {
                override fun onMinoLinDidError(error: TRError) {
                    Timber.d("Minolin - error ${error.code} ${error.description}")
                }
            },
            TRSdkReadyCallback {
                Timber.d("Minolin - SDK initialised")
                // Because the flag is set only here, a call made after initialize but before this
                // callback passes the check at the top of initMinoLin.
                minoLinIsInitialized = true
            },
            null,
            TapInitOptions()
        )
    }


    /**
     * Shows the snackbar through CommonTools with the localized string from the application
     * instance; both failure paths of showOfferWall use it.
     */
    internal fun surveyNotAvailableMessage() {

        CommonTools.getInstance().showErrorSnackBar(
            Smore.getInstance().getString(R.string.no_surveys_available_try_later)
        )

    }

    /**
     * Does not read minoLinIsInitialized; whether anything opens is decided only by
     * canShowContentForPlacement for placementTag.
     */
    fun showOfferWall() {
        //check if minolin can show content
        if (MinoLin.canShowContentForPlacement(
                placementTag,
                object : TRErrorCallback {
                    override fun onMinoLinDidError(trError: TRError) {
                        // The snackbar appears from this callback only when the error has a
                        // description; a null description is dropped silently.
                        trError.description?.let { warningMessage ->
                            Timber.e("Minolin - Error $warningMessage")
                            surveyNotAvailableMessage()
                        }
                    }
                }
            )
        ) {
            // The content and error callbacks here only log; nothing is shown to the user if
            // showing fails.
            MinoLin.showContentForPlacement(
                placementTag,
                object : TRContentCallback {
                    override fun onMinoLinContentShown(placementTag: String) {
                        Timber.d("Minolin -  onMinoLinContentShown - $placementTag")
                    }

                    override fun onMinoLinContentDismissed(placementTag: String) {
                        Timber.d("Minolin -  Content dismissed for $placementTag")
                    }
                },
                null, object : TRErrorCallback {
                    override fun onMinoLinDidError(error: TRError) {
                        Timber.d("Minolin - onMinoLinDidError ${error.code} ${error.description}")
                    }
                })

        } else {
            // This branch runs whenever the SDK reports no content, whether or not the error
            // callback above also fired.
            Timber.d("Minolin - no surveys available")
            surveyNotAvailableMessage()
        }
    }


    private fun isGteTenMinutesDifference(
        currentTimeMillis: Long,
        lastMinoLinPrepTime: Long
    ): Boolean {

        val differenceInMillis = abs(currentTimeMillis - lastMinoLinPrepTime)
        return differenceInMillis >= (10 * 60 * 1000)
    }

    private fun recordPrepared() {
        lastMinoLinPrepTime = System.currentTimeMillis()
    }
    private fun resetPrepared() {
         lastMinoLinPrepTime = 0
    }

}
