/*
 * Sends a user's edited profile name or gender to the server and keeps the cached AppUser and the
 * ProfileFragment in step with the reply. saveAccountUpdates passes the model's Identity to the
 * fragment, then sends to updateName or updateGender, which build the request body from that same
 * Identity object. Each request runs through ApiModulator.runAsync, and all UI work and model
 * updates return through ApiModulator.runMain. updateData re-fetches the identity and redisplays
 * the fragment.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.EventData
import com.syverex.SmoreApp.data.model.EventPayload
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.enums.AccountUpdateType
import com.syverex.SmoreApp.fragments.ProfileFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.EnumSet

/**
 * ProfilePresenter is responsible for the interactions involving account fields (name, gender).
 * Serves as the controller in MVP model
 */

class ProfilePresenter(model: AppUser?, profileFragment: ProfileFragment) :
    FlowPresenter(model, profileFragment) {

    override fun getModel(): AppUser? = super.getModel() as AppUser?

    override fun getUi(): ProfileFragment? = super.getUi() as ProfileFragment?

    private fun checkModel(): Boolean {
        // When no model was given, this falls back to the app-wide user and stores it as this
        // presenter's model, so later calls reuse it.
        if (model == null) model = Smore.getInstance().appUser
        return model != null
    }

    fun saveAccountUpdates(type: AccountUpdateType?) {
        val fragment = ui ?: return
        val appUser = model?: return
        // Nothing is saved unless the fragment is still attached to a main activity.
        if (fragment.mainActivity == null) return


        val identity = appUser.identity
        // If the fragment returns false, the method stops before the button text changes, so no
        // "saving" state is left behind.
        if (!fragment.updateIdentity(identity)) return
        fragment.updateAdProfile(identity)
        fragment.setSaveButtonTextToSaving()

        // A null or other type sends no request, but the edit views below are still hidden.
        when (type) {
            AccountUpdateType.NAME -> updateName(identity, fragment)
            AccountUpdateType.GENDER ->  updateGender(identity, appUser, fragment)
             else -> {}
        }
        // Both edit views close right away, before any async request has finished.
        fragment.showNameEdit(false)
        fragment.showGenderEdit(false)

    }

    private fun updateName(
        identity: Identity,
        ui: ProfileFragment
    ) {
        val body = UpdateIdentityBody()
        body.firstName = identity.firstName
        // lastName is sent as null. Only the name request sets uuid in the body.
        body.lastName = null
        body.uuid = identity.uuid
        // An empty first name is caught here, with no network call, and the button is reset at
        // once.
        if (identity.firstName.isEmpty()) {
            CommonTools.getInstance().showErrorSnackBar(
                Smore.getInstance().resources.getString(R.string.please_enter_name)
            )
            ui.resetSaveButtonText()
        } else {
            ApiModulator.runAsync {
                val response =
                    ApiModulator.updateIdentity(identity.uuid, body)
                if (response is ApiResponse.Failure) {
                    val e = ApiModulator.asRestError(response)
                    ApiModulator.runMain {
                        ui.resetSaveButtonText()
                        // When checkServerDown returns true, no error snackbar is shown here.
                        if (!NetworkTools.getInstance().checkServerDown(e)) {
                            CommonTools.getInstance().showErrorSnackBar(e.message)
                        }
                    }
                } else {
                    ApiModulator.runMain {
                        ui.resetSaveButtonText()
                        showSnackBar(AccountUpdateType.NAME)
                        // The success snackbar and redisplay still happen when the reply has no
                        // data. Only the stored identity is left unchanged.
                        val data = response.getOrNull()?.data
                        if (data != null) {
                            // EnumSet.noneOf passes an empty set of Identity.With options to
                            // setIdentity.
                            model!!.setIdentity(data, EnumSet.noneOf( Identity.With::class.java))
                        }
                        ui.display()
                    }
                }
            }
        }
    }

    private fun updateGender(identity: Identity, model: AppUser, ui: ProfileFragment) {
        val body = UpdateIdentityBody()
        body.gender = identity.gender
        // A null gender is rejected locally and the button text is restored.
        if (identity.gender == null) {
            CommonTools.getInstance().showErrorSnackBar(
                Smore.getInstance().resources.getString(R.string.please_select_at_least_one_gender)
            )
            ui.resetSaveButtonText()
        } else {
            ApiModulator.runAsync {
                val response =
                    ApiModulator.updateIdentity(identity.uuid, body)
                if (response is ApiResponse.Failure) {
                    val e = ApiModulator.asRestError(response)
                    ApiModulator.runMain {
                        ui.resetSaveButtonText()
                        if (!NetworkTools.getInstance().checkServerDown(e)) {
                            CommonTools.getInstance().showErrorSnackBar(e.message)
                        }
                    }
                } else {
                    ApiModulator.runMain {
                        ui.resetSaveButtonText()
                        // The incentive event is sent only for a positive gender when
                        // genderIncentiveDt is still null. For example, gender 2 with no incentive
                        // date sends it, while gender 0 does not.
                        if (identity.gender!! > 0 && identity.genderIncentiveDt == null) sendGenderConfiguredEvent(identity, ui)
                        showSnackBar(AccountUpdateType.GENDER)
                        val data = response.getOrNull()?.data
                        if (data != null) {
                            // Uses the presenter's model with a safe call, because the parameter named model
                            // shadows the presenter's property.
                            this@ProfilePresenter.model?.setIdentity(data, EnumSet.noneOf( Identity.With::class.java))
                        }
                        ui.display()
                    }
                }
            }
        }
    }


    internal fun showSnackBar(type: AccountUpdateType) {
        // The text is the enum constant's name, such as "NAME", which is formatted into the
        // account_update_type string.
        val fields: String? = when (type) {
            AccountUpdateType.NAME  -> AccountUpdateType.NAME.toString()
            AccountUpdateType.GENDER -> AccountUpdateType.GENDER.toString()
            else -> "Account"
        }
        val successMessage = Smore.getInstance().resources.getString(
            R.string.account_update_type, fields
        )
        CommonTools.getInstance().showSuccessSnackBar(successMessage)
    }

    fun sendGenderConfiguredEvent(identity: Identity?, ui: ProfileFragment) {
        if (identity == null) return
        // The event is fire-and-forget. It has a fixed "gender_incentive" name and an empty
        // EventData, and its response is not checked.
        ApiModulator.runAsync {
            ApiModulator.sendUserEvent( EventPayload("gender_incentive", EventData()))
        }
    }

    fun updateData() {
        if(!checkModel()) return
        // The identity is read before the background call, so its uuid is fixed when the request
        // starts.
        val identity = (model!!).identity
        ApiModulator.runAsync {
               val response =  ApiModulator.getIdentity(identity.uuid)
            // Only a Success reply updates the model and redisplays. Failures are ignored with no
            // message.
            if (response is ApiResponse.Success) {
                ApiModulator.runMain {
                    val data = response.getOrNull()
                    data?.data?.let { model?.setIdentity(it, EnumSet.noneOf(Identity.With::class.java)) }
                    ui?.display()
                }

            }

          }
    }

    companion object {
        private val TAG = ProfilePresenter::class.java.simpleName
    }


}
