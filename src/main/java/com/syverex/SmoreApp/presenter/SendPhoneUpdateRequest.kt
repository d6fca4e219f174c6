/*
 * Saves a new phone number on the server's identity record and, once it is accepted, goes on to
 * request a login link for it. On success the local Identity is updated and
 * presenter.sendMagicLink is called with the same initial flag. On failure, on the main thread,
 * the spin button is reset, an error is shown unless the server is reported down, and an
 * updateViewText event is posted.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.events.updateViewText
import com.syverex.SmoreApp.fragments.OnBoardingFragment
import com.syverex.SmoreApp.fragments.SignupNumberFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

suspend fun sendPhoneUpdateRequest(
    identity: Identity,
    updateIdentityBody: UpdateIdentityBody,
    presenter: OnBoardingPresenter,
    initial: Boolean,
    phoneNumber: String?
) {
    val response = ApiModulator.updateIdentity(identity.uuid, updateIdentityBody)
    if (response is ApiResponse.Failure) {
        // UI updates must run on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            val ae = ApiModulator.asRestError(response)
            presenter.resetSpinButton()
            // When the server is reported down, no message is shown here.
            if (!NetworkTools.getInstance().checkServerDown(ae)) {
                val tag: ApiError = ApiError.getError(ae.code)
                val errorMsg: String = ApiError.returnErrorString(ae)
                if (tag == ApiError.DUPLICATE_PHONE) {
                    val fragment: OnBoardingFragment? = presenter.ui
                    // A duplicate phone gets a dialog only when the current UI is a
                    // SignupNumberFragment; otherwise it falls back to an error snackbar.
                    if (fragment != null && fragment is SignupNumberFragment) {
                        (fragment as SignupNumberFragment).presentDuplicatePhoneDialog(
                            errorMsg,
                            phoneNumber
                        )
                    } else {
                        CommonTools.getInstance().showErrorSnackBar(errorMsg)
                    }
                } else {
                    CommonTools.getInstance().showErrorSnackBar(errorMsg)
                }
            }
            // Posted on every failure, whether or not a message was shown.
            EventBus.getDefault().post(updateViewText())
        }
    } else {
        // The local phone changes only after the server accepts it, so a failed update leaves the
        // old number in place.
        identity.setPhone(updateIdentityBody.phone)
        presenter.sendMagicLink(updateIdentityBody.phone, initial)
    }
}
