/*
 * Saves a phone number typed into a dialog onto the signed-in user's identity, then asks the
 * server to text a login link to that number. Each network call runs through
 * ApiModulator.runAsync, and a new main-thread coroutine is launched before any dialog work. A
 * successful update replaces the cached identity first, so requestText reads the new phone from
 * it. Any failure stops the spinner, shows the error and passes it to NetworkTools.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.PhoneDialog
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhonePresenter(dialog: PhoneDialog, private val completeProfilePresenter: CompleteProfilePresenter?): FlowPresenter(null, dialog) {
    override fun getUi(): PhoneDialog? = super.getUi() as PhoneDialog?

    fun processPhoneNumber(phone: String) {
        // With no dialog or no signed-in identity, returns before spinning or sending anything.
        val ui = ui ?: return
        val identity = Smore.getInstance().userIdentity ?: return
        ui.makeSpin(true)
        val body = UpdateIdentityBody()
        body.phone = phone
        body.uuid = identity.uuid
        ApiModulator.runAsync {
            val result = ApiModulator.updateIdentity(identity.uuid, body)
            val response = result.getOrNull()
            // A non-failure result with no body is handled the same as a failure.
            if (result is ApiResponse.Failure || response == null) {
                CoroutineScope(Dispatchers.Main).launch {
                    error(ApiModulator.asRestError(result))
                }
            } else {
                // Updates the cached identity so requestText sends to the new phone.
                Smore.getInstance().updateIdentity(response.data, false, EnumSet.noneOf(Identity.With::class.java))
                CoroutineScope(Dispatchers.Main).launch {
                    requestText()
                }
            }
        }
    }

    // Sends a login link to the phone number now stored on the identity
    private fun requestText() {
        val identity = Smore.getInstance().userIdentity ?: return
        val secret = Smore.getInstance().generateLoginSecret()
        // The secret is stored locally before the request, so it is saved even if the request
        // fails.
        Smore.getInstance().localStore.loginSecret = secret
        ApiModulator.runAsync {
            val result = ApiModulator.phoneLoginLinkRequest("http://app.example/autologin?rt=editphone", identity.phone, secret)
            if (result is ApiResponse.Failure) {
                CoroutineScope(Dispatchers.Main).launch {
                    error(ApiModulator.asRestError(result))
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    // The dialog may have closed while the request ran, and then nothing is
                    // dismissed or shown.
                    val ui = ui ?: return@launch
                    ui.dismiss()
                    // Only a complete-profile caller gets the profile message and a refresh.
                    if (completeProfilePresenter != null) {
                        val msg = Smore.getInstance().resources.getString(R.string.phone_added_to_your_profile)
                        CommonTools.getInstance().showSuccessSnackBar(msg)
                        completeProfilePresenter.update()
                    } else {
                        CommonTools.getInstance().showSuccessSnackBar("We sent you a login link!")
                    }
                }
            }
        }
    }

    /**
     * On the main thread, if the dialog is gone this returns early, so NetworkTools is not called.
     */
    private fun error(error: RestError) {
        val ui = ui ?: return
        ui.makeSpin(false)
        ui.showError(error)
        NetworkTools.getInstance().checkServerDown(error)
    }

}
