/*
 * Drives a four-state email verification flow (prompt, entry, success, failure) whose submit
 * handlers each check the current state first, so calls made in the wrong state do nothing. An
 * entered email is checked locally, then either only a verification request is sent or the
 * identity email is updated first and verification follows. Network results arrive on a background
 * task and are moved to the main thread. There, updateViewWith records the state and error and
 * asks the fragment registered by flow id to redraw.
 */
package com.syverex.SmoreApp.presenter

import android.os.Handler
import android.os.Looper
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.enums.EmailVerificationError
import com.syverex.SmoreApp.enums.EmailVerificationState
import com.syverex.SmoreApp.enums.EmailVerificationState.VERIFY_EMAIL_ENTRY
import com.syverex.SmoreApp.enums.EmailVerificationState.VERIFY_EMAIL_FAILURE
import com.syverex.SmoreApp.enums.EmailVerificationState.VERIFY_EMAIL_PROMPT
import com.syverex.SmoreApp.enums.EmailVerificationState.VERIFY_EMAIL_SUCCESS
import com.syverex.SmoreApp.fragments.VerifyEmailFragment
import com.syverex.SmoreApp.helpers.NetworkTools
import com.syverex.SmoreApp.helpers.Validate
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

class EmailVerification(private val mAppUser: AppUser?) : Serializable {
    var isTaskCompleted = false
        private set
    private var mCurrentViewId: String? = null

    var userEmail: String? = null
        private set

    var lastShownState: EmailVerificationState = VERIFY_EMAIL_PROMPT

    var currentState: EmailVerificationState = VERIFY_EMAIL_PROMPT
        private set

    var currentError: EmailVerificationError = EmailVerificationError.NO_ERROR
        private set
    var identityEmail: String? = null

    /**
     * identityEmail is copied once here and is later compared with the entered address to choose
     * between update-then-verify and verify-only.
     */
    init {
        if (mAppUser != null && mAppUser.identity != null)
            identityEmail = mAppUser.identity.email
    }

    fun onMdnPromptSubmit() {
        if (currentState != VERIFY_EMAIL_PROMPT) return
        updateViewWith(VERIFY_EMAIL_ENTRY, EmailVerificationError.NO_ERROR)
    }

    /**
     * Empty and invalid addresses keep the ENTRY state and only set an error. For example,
     * entering the stored address when emailVerified is true gives ALREADY_VERIFIED_EMAIL. If
     * emailVerified is false or null, only a verification request is sent.
     */
    fun onMdnEmailEntrySubmit(email: String) {
        if (currentState != VERIFY_EMAIL_ENTRY) return
        userEmail = email
        if (userEmail!!.isEmpty()) {
            updateViewWith(currentState, EmailVerificationError.EMPTY_EMAIL)
            return
        }
        if (!Validate.Email().validate(userEmail)) {
            updateViewWith(currentState, EmailVerificationError.INVALID_EMAIL)
            return
        }
        if (userEmail == identityEmail) {
            // This branch is reached only when identityEmail equals a non-empty string, and init
            // sets identityEmail only when mAppUser and its identity are non-null.
            if (mAppUser!!.identity.emailVerified ?: false) {
                updateViewWith(currentState, EmailVerificationError.ALREADY_VERIFIED_EMAIL)
            } else sendEmailVerificationRequest()
            return
        }
        sendEmailUpdateRequest()
    }

    /**
     * The success and failure submits keep the state unchanged and only mark the task completed
     * before redrawing.
     */
    fun onMdnSuccessSubmit() {
        if (currentState != VERIFY_EMAIL_SUCCESS) return
        isTaskCompleted = true
        updateUi()
    }

    fun onMdnFailureSubmit() {
        if (currentState != VERIFY_EMAIL_FAILURE) return
        isTaskCompleted = true
        updateUi()
    }

    private fun sendEmailUpdateRequest() {
        if (mAppUser == null || mAppUser.identity == null) return
        val identity = mAppUser.identity
        val emailUpdateBody = UpdateIdentityBody()
        emailUpdateBody.uuid = identity.uuid
        emailUpdateBody.email = userEmail

        // On success the new address is written into the local identity, and the verification
        // request then chains from this background task.
        ApiModulator.runAsync {
            val response = ApiModulator.updateIdentity(identity.uuid, emailUpdateBody)
            if (response is ApiResponse.Failure<*>) {
                val err = ApiModulator.asRestError(response)

                // Error handling touches the UI, so it runs on the main thread
                CoroutineScope(Dispatchers.Main).launch {
                    // When checkServerDown reports true, the error is not mapped and the state and
                    // error stay as they were.
                    if (NetworkTools.getInstance().checkServerDown(err))
                        return@launch

                    handleApiFailure(err)
                }
            } else {
                identity.email = emailUpdateBody.email
                sendEmailVerificationRequest()
            }
        }
    }

    /**
     * Codes that getError cannot map move the flow to FAILURE with UNKNOWN_ERROR. Known codes keep
     * the current state and only show their error.
     */
    fun handleApiFailure(r: RestError) {
        val err = EmailVerificationError.getError(r.code)
        if (err == null)
            updateViewWith(EmailVerificationState.VERIFY_EMAIL_FAILURE, EmailVerificationError.UNKNOWN_ERROR)
        else
            updateViewWith(currentState, err)
    }

    fun sendEmailVerificationRequest() {
        if (mAppUser == null || mAppUser.identity == null) return
        val uuid = mAppUser.identity.uuid
        ApiModulator.runAsync {
            val response = ApiModulator.verifyEmail(uuid)
            if (response is ApiResponse.Failure<*>) {
                val err = ApiModulator.asRestError(response)

                CoroutineScope(Dispatchers.Main).launch {
                    if (NetworkTools.getInstance().checkServerDown(err))
                        return@launch

                    handleApiFailure(err)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    updateViewWith(EmailVerificationState.VERIFY_EMAIL_SUCCESS, EmailVerificationError.NO_ERROR)
                }
            }
        }
    }
    /**
     * A null argument leaves its field unchanged. A redraw is requested only if at least one
     * argument is non-null.
     */
    fun updateViewWith(state: EmailVerificationState?, error: EmailVerificationError?) {
        if (state != null) currentState = state
        if (error != null) currentError = error
        if (state != null || error != null) updateUi()
    }
    private fun updateUi() {
        // The zero-delay post defers the redraw to the main looper. The fragment is looked up when
        // the post runs, so whichever fragment is registered at that moment is redrawn, or nothing
        // if none is found.
        Handler(Looper.getMainLooper()).postDelayed({
            val fragment = currentMdnEmailFragment
            fragment?.updateView()
        }, 0)
    }

    /**
     * Only the fragment's flow id is kept. Passing null keeps the previously registered id.
     */
    fun setCurrentView(currentView: VerifyEmailFragment?) {
        if (currentView != null) mCurrentViewId = currentView.flowUid
    }

    /**
     * The safe cast yields null when the stored id finds no fragment or a fragment of another
     * type.
     */
    private val currentMdnEmailFragment: VerifyEmailFragment?
        get() = FlowStack.findFragment(mCurrentViewId) as? VerifyEmailFragment

    companion object {
        private val TAG = EmailVerification::class.java.simpleName
    }
}
