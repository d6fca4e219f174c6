/*
 * Handles the name step of profile completion. A submitted first name is sent as an identity
 * update for the current user on a background call, and the result is handled on the main thread.
 * A failure stops the spinner and shows an error snackbar unless the server-down check takes it. A
 * success stores the returned identity, confirms, closes the dialog and refreshes the profile
 * presenter.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.NameDialog
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.EnumSet

class NamePresenter(dialog: NameDialog?, val completeProfilePresenter: CompleteProfilePresenter) : FlowPresenter(null, dialog) {
    override fun getUi(): NameDialog? = super.getUi() as NameDialog?

    fun processName(name: String) {
        // Without a dialog or a stored identity the method returns before the spinner starts, so
        // nothing is sent.
        val ui = ui ?: return
        val identity = Smore.getInstance().userIdentity ?: return
        ui.makeSpin(true)


        val updateIdentity = UpdateIdentityBody().also {
            it.firstName = name
            it.uuid = identity.uuid
        }

        ApiModulator.runAsync {
            val valnevioProfileResponse = ApiModulator.updateIdentity(identity.uuid, updateIdentity)
            when (valnevioProfileResponse) {
                is ApiResponse.Failure -> {
                    val error = ApiModulator.asRestError(valnevioProfileResponse)
                    // UI work is posted back to the main thread because the request runs off it.
                    ApiModulator.runMain {
                        ui.makeSpin(false)
                        if (NetworkTools.getInstance().checkServerDown(error)) {
                            return@runMain
                        } else {
                            CommonTools.getInstance().showErrorSnackBar(error.message)
                        }
                    }
                }
                else -> {
                    ApiModulator.runMain {
                        // Any non-failure counts as success; if it carries no data, the local
                        // identity is left unchanged but the dialog still closes.
                        val successData = valnevioProfileResponse.getOrNull()
                        val successfulIdentityResponse = successData?.data
                        successfulIdentityResponse?.let {
                            Smore.getInstance().updateIdentity(it, false, EnumSet.noneOf(Identity.With::class.java))
                        }
                        val str = Smore.getInstance().resources.getString(R.string.account_update_type, "Name")
                        CommonTools.getInstance().showSuccessSnackBar(str)
                        ui.dismiss()
                        completeProfilePresenter.update()
                    }
                }
            }
        }

    }

}
