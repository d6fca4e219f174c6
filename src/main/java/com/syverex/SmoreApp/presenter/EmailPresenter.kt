/*
 * Runs the email step of profile completion for an EmailFragment. It checks whether an address is
 * free, saves it to the current user's identity, then asks the server to send a verification mail
 * unless the address is already verified. The chain runs checkEmailAvailability, then updateEmail,
 * then sendEmailVerification and sendEmailVerificationRequest. Each request runs inside
 * ApiModulator.runAsync, and the fragment is touched from Dispatchers.Main once a reply arrives.
 * Each path ends by either turning the fragment's spinner off or dismissing it. After a successful
 * update, the CompleteProfilePresenter passed in is asked to update.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.EmailFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EmailPresenter(fragment: EmailFragment?, val completeProfilePresent: CompleteProfilePresenter) : FlowPresenter(null, fragment) {


    fun checkEmailAvailability(email: String) {
        // The fragment is read once, and every later step uses this reference; with no ui
        // attached, nothing is sent.
        val ui = this.ui as EmailFragment? ?: return
        ApiModulator.runAsync {
            val checkEmailResponse = ApiModulator.checkEmailAvailability(email)
            when (checkEmailResponse) {
                is ApiResponse.Failure -> {
                    val error = ApiModulator.asRestError(checkEmailResponse)
                    CoroutineScope(Dispatchers.Main).launch {
                        ui.makeSpin(false)
                        // The branch is empty, so a server-down error shows no snackbar here, only
                        // the spinner is stopped.
                        if (NetworkTools.getInstance().checkServerDown(error)) {
                        } else
                            CommonTools.getInstance().showErrorSnackBar(ApiError.returnErrorString(error))
                    }
                }
                else -> {
                    // Three outcomes: a missing list counts as an invalid address, an empty list
                    // means no identity uses it so saving proceeds, and any entry means a
                    // duplicate. The spinner is left running when saving proceeds.
                    val identities = checkEmailResponse.getOrNull()?.data?.identities

                    CoroutineScope(Dispatchers.Main).launch {
                        if (identities == null) {
                            ui.showMessage(Smore.getInstance().getString(R.string.verify_error_invalid_email))
                            ui.makeSpin(false)
                        } else {
                            if (identities.isEmpty()) {
                                updateEmail(ui, email)
                            } else {
                                ui.showMessage(Smore.getInstance().getString(R.string.verify_error_duplicate_email))
                                ui.makeSpin(false)
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun updateEmail(emailFragment: EmailFragment, email: String) {
        val identityBody = UpdateIdentityBody().apply {
            this.email = email
        }

        // Without a stored identity there is no uuid to update, so the fragment closes without any
        // request.
        val identity = Smore.getInstance().userIdentity
        if (identity == null) {
            emailFragment.dismiss()
            return
        }

        ApiModulator.runAsync {
            val updateIdentityResponse = ApiModulator.updateIdentity(identity.uuid, identityBody)
            when (updateIdentityResponse) {
                is ApiResponse.Failure -> {
                    val error = ApiModulator.asRestError(updateIdentityResponse)
                    CoroutineScope(Dispatchers.Main).launch {
                        emailFragment.makeSpin(false)
                        // On server-down, the spinner stops but the fragment stays open with no
                        // snackbar. Any other failure shows the error message and closes.
                        if (NetworkTools.getInstance().checkServerDown(error)) {
                            return@launch
                        }
                        CommonTools.getInstance().showErrorSnackBar(error.message)
                        emailFragment.dismiss()
                    }
                }
                else -> {
                    val theIdentity = updateIdentityResponse.getOrNull()?.data
                    if (theIdentity != null) {
                        // The cached identity is replaced with the server's copy on the background
                        // path, before the main-thread step below reads it.
                        Smore.getInstance().updateIdentity(theIdentity, false, EnumSet.noneOf(Identity.With::class.java))
                    }

                    CoroutineScope(Dispatchers.Main).launch {
                        // Passes the server's reply when present, so the emailVerified check below
                        // sees the state for the new email; otherwise the earlier identity is used.
                        sendEmailVerification(emailFragment, theIdentity ?: identity)
                        // Runs right after the verification request is started, not after it
                        // finishes, because that request is asynchronous.
                        completeProfilePresent.update()
                    }
                }
            }
        }

    }

    internal fun sendEmailVerification(emailFragment: EmailFragment, identity: Identity) {
        // A null emailVerified counts as unverified, so a request is sent.
        if (!(identity.emailVerified ?: false)) {
            sendEmailVerificationRequest(emailFragment, identity)
        } else {
            emailFragment.dismiss()
        }
    }

    private fun sendEmailVerificationRequest(emailFragment: EmailFragment, identity: Identity) {
        ApiModulator.runAsync {
            val verifyEmailResponse = ApiModulator.verifyEmail(identity.uuid)
            when (verifyEmailResponse) {
                is ApiResponse.Failure -> {
                    val error = ApiModulator.asRestError(verifyEmailResponse)
                    CoroutineScope(Dispatchers.Main).launch {
                        // On server-down, the fragment stays open. Any other failure closes it
                        // with no message shown.
                        if (NetworkTools.getInstance().checkServerDown(error)) {
                            return@launch
                        }
                        emailFragment.dismiss()
                    }
                }
                else -> {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Success closes the fragment and then shows a confirmation snackbar.
                        emailFragment.dismiss()
                        val message = Smore.getInstance().resources.getString(R.string.email_added_to_your_profile)
                        CommonTools.getInstance().showSuccessSnackBar(message)
                    }
                }
            }
        }
    }
}
