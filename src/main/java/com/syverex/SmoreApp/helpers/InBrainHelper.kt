/*
 * Sets up the InBrain survey SDK once per process, and only when settings enable it, both
 * credentials are non-blank and a user uuid exists. Before credentials reach the SDK, the user's
 * gender and the toolbar and status bar colors are pushed to it. The survey wall, native survey
 * list and single native survey entry points all check the initialization flag first. Failures to
 * show surveys display an error snackbar and send an analytics event.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import com.inbrain.sdk.InBrain
import com.inbrain.sdk.callback.GetNativeSurveysCallback
import com.inbrain.sdk.callback.StartSurveysCallback
import com.inbrain.sdk.config.StatusBarConfig
import com.inbrain.sdk.config.ToolBarConfig
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import timber.log.Timber
import java.util.HashMap

object InBrainHelper {
    /**
     * Becomes true only after every precondition in initialize passes and is never reset, so a
     * skipped initialization can be retried by a later call.
     */
    private var inBrainAlreadyInitialized = false

    @JvmStatic
    fun initialize(context: Context) {
        if (inBrainAlreadyInitialized) return // Already initialized

        if (!Smore.getInstance().settings.inbrainSurveysEnabled) {
            Timber.d("InBrain is not enabled, skipping initialization")

            return
        }

        val clientId = Smore.getInstance().settings.inbrainClientId
        val clientSecret = Smore.getInstance().settings.inbrainClientSecret

        if (clientId.isNullOrBlank() || clientSecret.isNullOrBlank()) {
            Timber.d("InBrain client id or secret not set, skipping initialization")

            return
        }

        val userId = Smore.getInstance().userIdentity?.uuid

        if (userId == null) {
            Timber.d("User id missing, skipping InBrain initialization")

            return
        }

        // Demographic values and UI config are applied before setInBrain, the call that passes the
        // credentials and user id.
        setInBrainDemography()
        setInBrainCustomUIConfig()

        Timber.d("Initializing InBrain with userId: $userId")

        // Set before the SDK call, so a later initialize returns at once even if setInBrain itself
        // reports a problem.
        inBrainAlreadyInitialized = true

        InBrain.getInstance().setInBrain(
            context,
            clientId,
            clientSecret,
            true,
            userId
        )
    }

    private fun setInBrainCustomUIConfig() {
        val toolbarHolder = ToolBarConfig()
        toolbarHolder.isElevationEnabled = true
        toolbarHolder.toolbarColorResId = R.color.primary_color_statusbar
        InBrain.getInstance().setToolbarConfig(toolbarHolder)

        val toolStatusBarConfig = StatusBarConfig()
        toolStatusBarConfig.statusBarColorResId = R.color.primary_color_statusbar
        InBrain.getInstance().setStatusBarConfig(toolStatusBarConfig)
    }

    /**
     * Shares the user's gender with InBrain, if it is set.
     */
    private fun setInBrainDemography() {
        val user = Smore.getInstance().appUser
        if (user == null) return
        val profile = user.adProfile
        if (profile == null || !profile.isGenderSet) return

        // A profile with gender set but none of the three flags yields "", and nothing is sent.
        val inbrainGender =
            if (profile.isMale) "male"
            else if (profile.isFemale) "female"
            else if (profile.isNonBinary) "non_binary"
            else ""

        if (inbrainGender.isNotEmpty()) {
            val inbrainValues: MutableMap<String, CharSequence?> = HashMap()
            inbrainValues["gender"] = inbrainGender

            // Passes null for the first argument and sends only the gender entry.
            InBrain.getInstance().setInBrainValuesFor(null, inbrainValues)
        }
    }

    @JvmStatic
    fun openSurveyWall(context: Context) {
        // Without initialization the user sees the unavailable message instead of a silent no-op.
        if (!inBrainAlreadyInitialized) {
            surveyNotAvailableMessage(context)
            return
        }

        InBrain.getInstance().showSurveys(
            context,
            object : StartSurveysCallback {
                override fun onSuccess() {
                    FirebaseEvents.sendEventInbrainSurveyWallShown()

                    Timber.d("InBrain showing survey")
                }

                override fun onFail(message: String) {
                    surveyNotAvailableMessage(context)
                }
            }
        )
    }

    /**
     * Shared by every failure path: shows the snackbar, logs the unavailable event, then writes a
     * debug log.
     */
    fun surveyNotAvailableMessage(context: Context) {
        CommonTools.getInstance()
            .showErrorSnackBar(context.getString(R.string.no_surveys_available_try_later))

        FirebaseEvents.sendEventInbrainSurveyWallUnavailable()

        Timber.d("InBrain fail to show survey")
    }

    /**
     * Retrieve native survey wall
     *
     * @param placementId Identifier of the place where this survey wall is shown.
     * @param callback Receives the native surveys; not called when the list is empty.
     */
    fun getNativeSurveyWall(placementId: String, callback: GetNativeSurveysCallback) {
        // Unlike the other entry points, returns silently without any message or callback.
        if (!inBrainAlreadyInitialized) {
            return
        }

        // An empty list is logged and dropped, so callers never receive an empty result.
        InBrain.getInstance().getNativeSurveys(placementId) { nativeSurveys ->
            if (nativeSurveys.isEmpty()) {
                Timber.d("Native surveys returned empty list")
                return@getNativeSurveys
            }

            callback.nativeSurveysReceived(nativeSurveys)
        }
    }

    /**
     * Display the native survey with given id.
     *
     * @param surveyId    Native survey identifier.
     * @param placementId Identifier of the place where the survey is shown.
     */
    fun openSurvey(surveyId: String, placementId: String) {
        if (!inBrainAlreadyInitialized) {
            // Uses the application instance as context, since this method takes none.
            surveyNotAvailableMessage(Smore.getInstance())
            return
        }

        InBrain.getInstance().showNativeSurveyWith(
            Smore.getInstance(), surveyId, placementId,
            object : StartSurveysCallback {
                override fun onSuccess() {
                    FirebaseEvents.sendEventInbrainSurveyClicked()
                }

                override fun onFail(message: String) {
                    FirebaseEvents.sendEventInbrainSurveyClickFailed()
                    surveyNotAvailableMessage(Smore.getInstance())
                }
            })
    }
}
