/*
 * Starts the PrivoNor SDK for the current user when settings enable it, a hash app id exists and
 * the identity has a uuid. On success it tries to set the user's birth month and gender as a
 * profile before setting initFinished. The teaser event and offerwall launch take a nullable
 * Context, do nothing on null, and catch the SDK's not-initialized exception instead of consulting
 * initFinished. canShowOfferWall combines the settings flag with the SDK's own check.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.Identity
import io.privonor.sdk.Privonor
import io.privonor.sdk.PrivonorException
import io.privonor.sdk.PrivonorGender
import io.privonor.sdk.PrivonorInitialisationListener
import io.privonor.sdk.PrivonorNotInitializedException
import java.text.SimpleDateFormat
import timber.log.Timber

/**
 * Holds the shared init state for the PrivoNor SDK; initFinished turns true only after the SDK
 * reports success and the profile step has run.
 */
object PrivoNorHelper {
    /**
     * Starts false; only the init success callback sets it, to true, and nothing here sets it
     * back.
     */
    private val _initFinished: MutableLiveData<Boolean> = MutableLiveData(false)
    val initFinished: LiveData<Boolean> = _initFinished

    /**
     * Java callers can call this as a static method on PrivoNorHelper.
     */
    @JvmStatic
    fun initialize(context: Context) {
        val smoreSettings = Smore.getInstance().settings

        // Each early return below only logs and leaves initFinished false, so a later call can try
        // again once settings or identity allow it.
        if (!smoreSettings.privoNorEnabled2) {
            Timber.d("PrivoNor is not enabled, skipping PrivoNor initialization")
            return
        }

        val privoNorHashAppId = smoreSettings.privoNorSdkHash

        // Null, empty and whitespace-only hashes are all rejected.
        if (privoNorHashAppId.isNullOrBlank()) {
            Timber.d("PrivoNor Sdk hash is not there, skipping PrivoNor initialization")
            return
        }

        val userIdentity: Identity? = Smore.getInstance().userIdentity
        val userId: String? = userIdentity?.uuid

        // PrivoNor gets the user's uuid as its user id; with no identity there is nothing to tie
        // rewards to, so init waits for a later call.
        if (userId == null) {
            Timber.d("User id missing, skipping PrivoNor initialization")
            return
        }
        Timber.d("Initializing PrivoNor with userId: $userId")
        Privonor.init(
            context,
            privoNorHashAppId,
            Privonor.Options().setUserId(userId),
            object : PrivonorInitialisationListener {
                override fun onInitialisationFinished() {
                    Timber.d("PrivoNor initialized successfully")
                    setPrivoNorProfile(context)
                    // The profile step runs before the flag flips, so observers that see true know
                    // it has been attempted. LiveData value assignment must happen on the main
                    // thread, so this line relies on the SDK delivering the callback there.
                    _initFinished.value = true
                }

                // Errors are only logged; initFinished stays false.
                override fun onInitialisationError(privonorInitialisationException: Exception?) {
                    Timber.e(privonorInitialisationException, "PrivoNor initialization error")
                }
            },
        )
    }

    @JvmStatic
    fun sendTeaserShownEvent(activityReference: Context?) {
        // A null context makes this a no-op.
        activityReference?.let { context ->
            try {
                // 14 is the PrivoNor "teaser shown" user event
                Privonor.sendUserEvent(context, 14, null)
                Timber.d("Sent 'teaser_shown' event to PrivoNor")
            } catch (e: PrivonorNotInitializedException) {
                Timber.e(e, "Sending teaser shown event failed: PrivoNor SDK is not initialized")
            }
        }
    }

    @JvmStatic
    fun openOfferWall(activityReference: Context?) {
        activityReference?.let { context ->
            try {
                // Either SDK exception raised while building the intent ends in the same
                // offerwall-unavailable snackbar.
                val intent = Privonor.getOfferwallIntent(context)
                context.startActivity(intent)
            } catch (e: PrivonorNotInitializedException) {
                Timber.e(e, "Showing PrivoNor offerwall failed: PrivoNor SDK is not initialized")
                CommonTools.getInstance().showErrorSnackBar(
                    context.getString(R.string.earn_points_ironsource_offerwall_unavailable),
                )
            } catch (e: PrivonorException) {
                Timber.e(e, "Showing PrivoNor offerwall failed")
                CommonTools.getInstance().showErrorSnackBar(
                    context.getString(R.string.earn_points_ironsource_offerwall_unavailable),
                )
            }
        }
    }

    @JvmStatic
    fun canShowOfferWall(activityReference: Context?): Boolean {
        val context = activityReference ?: return false
        val smoreSettings = Smore.getInstance().settings
        // Short-circuits, so the SDK is not asked while the feature is disabled.
        return smoreSettings.privoNorEnabled2 && Privonor.canShowOfferwall(context)
    }

    /**
     * Called only from the init success callback. Each missing or unparseable value aborts with a
     * log, and no profile is sent.
     */
    private fun setPrivoNorProfile(context: Context) {
        val adProfile = Smore.getInstance().appUser?.adProfile
        if (adProfile == null) {
            Timber.d("AdProfile is null, not setting PrivoNor Profile")
            return
        }

        // Only logs: with demographics null, birthday below is null too, so the birthdate check is
        // what returns.
        if (adProfile.demographics == null) {
            Timber.d("Demographics is empty, not settings PrivoNor Profile")
        }

        val birthday = adProfile.demographics?.birthdate
        if (birthday.isNullOrBlank()) {
            Timber.d("Birthdate is empty, not settings PrivoNor Profile")
            return
        }

        // Month, then four-digit year: "3/1990" and "03/1990" both give 1 March 1990 at local
        // midnight, using the default locale and time zone.
        val dateFormat = SimpleDateFormat("M/yyyy")
        // A ParseException becomes null, which the check below handles.
        val date = runCatching {
            dateFormat.parse(birthday)
        }.getOrNull()

        if (date == null) {
            Timber.d("Birthdate is empty, not settings PrivoNor Profile")
            return
        }

        val gender = adProfile.demographics?.gender
        // The gender string is only checked for presence; the value sent comes from isMale and
        // isFemale.
        if (gender.isNullOrBlank()) {
            Timber.d("Gender is null, not setting PrivoNor Profile")
            return
        }

        // Anything neither male nor female maps to UNKNOWN.
        val profileGender: PrivonorGender = when {
            adProfile.isMale -> PrivonorGender.MALE
            adProfile.isFemale -> PrivonorGender.FEMALE
            else -> PrivonorGender.UNKNOWN
        }
        try {
            Privonor.setProfile(context, "internal", profileGender, date)
        } catch (e: PrivonorNotInitializedException) {
            Timber.e(e, "Not setting user profile, PrivoNor not yet initialized")
        }
    }
}
