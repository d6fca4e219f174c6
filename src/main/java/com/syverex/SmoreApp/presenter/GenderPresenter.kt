/*
 * Saves the user's gender choice from a gender dialog to the server, then reloads the identity so
 * the app's stored copy matches it. updateGender turns the chosen enum into an integer code and
 * sends it on a background task. Both success and failure trigger updateIdentity, and each path
 * shows a snackbar and closes the dialog on the main thread. On success, a one-time gender
 * incentive event may also be sent. updateIdentity refreshes the stored identity and transactions,
 * and tells the optional profile presenter to update.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.SmoreAdProfile
import com.syverex.SmoreApp.data.model.EventData
import com.syverex.SmoreApp.data.model.EventPayload
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.GenderFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * completeProfilePresenter may be null, in which case a reloaded identity refreshes nothing beyond
 * the app-wide state.
 */
class GenderPresenter(
    model: AppUser,
    view: GenderFragment,
    private val completeProfilePresenter: CompleteProfilePresenter?
) : FlowPresenter(model, view) {

    fun updateGender(gender: SmoreAdProfile.Gender?) {
        // Returns quietly when no view is attached.
        val fragment = ui as GenderFragment? ?: return
        val currentIdentity = Smore.getInstance().userIdentity
        // Without a current identity there is no uuid to update, so the dialog just closes.
        if (currentIdentity == null) {
            fragment.dismiss()
            return
        }
        // 0 means no gender selected
        var genderIntValue = 0
        if (gender != null) {
            // Server codes: male 1, female 2, nonBinary 3, while a null choice stays 0.
            genderIntValue = when (gender) {
                SmoreAdProfile.Gender.male -> 1
                SmoreAdProfile.Gender.female -> 2
                SmoreAdProfile.Gender.nonBinary -> 3
            }
        }
        val body = UpdateIdentityBody()
        body.gender = genderIntValue
        // The network call runs off the main thread, so every snackbar and dismiss is launched on
        // Dispatchers.Main.
        ApiModulator.runAsync {
            val response = ApiModulator.updateIdentity(currentIdentity.uuid, body)
            if (response is ApiResponse.Failure) {
                // The identity is reloaded even after a failed save, so the local copy reflects
                // whatever the server holds.
                updateIdentity()
                val error = ApiError.returnErrorString(ApiModulator.asRestError(response))
                CoroutineScope(Dispatchers.Main).launch {
                    CommonTools.getInstance().showErrorSnackBar(error)
                    fragment.dismiss()
                }
            } else {
                updateIdentity()
                // The incentive event is sent when the newly saved gender is positive and the
                // identity has no incentive date yet.
                if (genderIntValue > 0 && currentIdentity.genderIncentiveDt == null) {
                    sendGenderConfiguredEvent(currentIdentity)
                }
                val accountUpdate = Smore.getInstance().resources.getString(R.string.account_update_type, "Gender")
                CoroutineScope(Dispatchers.Main).launch {
                    CommonTools.getInstance().showSuccessSnackBar(accountUpdate)
                    fragment.dismiss()
                }
            }
        }
    }

    fun sendGenderConfiguredEvent(currentIdentity: Identity?) {
        // The identity only gates the call, since the event payload carries none of its fields.
        if (currentIdentity == null) return
        ApiModulator.runAsync {
            ApiModulator.sendUserEvent(EventPayload("gender_incentive", EventData()))
        }
    }

    /**
     * Does nothing without a current identity. A failed fetch only closes the dialog and leaves
     * the stored identity unchanged.
     */
    private fun updateIdentity() {
        val currentIdentity = Smore.getInstance().userIdentity ?: return

        ApiModulator.runAsync {
            val response = ApiModulator.getIdentity(currentIdentity.uuid)
            if (response is ApiResponse.Failure) {
                CoroutineScope(Dispatchers.Main).launch {
                    val fragment = ui as GenderFragment?
                    fragment?.dismiss()
                }
            } else {
                val identityResponse = response.getOrNull()
                if (identityResponse != null) {
                    val newIdentity = identityResponse.data
                    if (newIdentity != null) {
                        CoroutineScope(Dispatchers.Main).launch {
                            // Stored state is replaced on the main thread before transactions and
                            // the profile presenter refresh, so those read the new identity.
                            Smore.getInstance().updateIdentity(newIdentity, false, EnumSet.noneOf(Identity.With::class.java))
                            Smore.getInstance().getNewTransactions(true)
                            completeProfilePresenter?.update()

                            // The view is read again here because it may have changed or detached
                            // while the request ran.
                            val fragment = ui as GenderFragment?
                            fragment?.dismiss()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private val TAG: String = GenderPresenter::class.java.simpleName
    }
}
