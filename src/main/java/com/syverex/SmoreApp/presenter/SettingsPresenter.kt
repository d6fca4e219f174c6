/*
 * Handles two settings actions: deleting the account and requesting a download of the user's data.
 * Network calls run inside ApiModulator.runAsync, and each result is switched to Dispatchers.Main
 * before the screen stack or snackbars are touched. A download request needs a verified contact
 * first: method 0 needs a verified email and any other value needs a verified phone. If the
 * contact is not verified, a verification screen is pushed first, and its callback pops back
 * before doing anything else.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.DataDownloadConfirmationFragment
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.fragments.VerifyEmailFragment
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsPresenter(model: AppUser?, fragment: SmoreFragment?): FlowPresenter (model, fragment) {

    var initialTab: Int = 0

    fun deleteAccount(){

        FirebaseEvents.sendDeleteAccountEvent()

        // On failure the screen stack is popped and an error may be shown. On success the user is
        // logged out and the main activity is finished.
        ApiModulator.runAsync {
            val deleteResponse = ApiModulator.requestData(null, null, "delete")
            if(deleteResponse is ApiResponse.Failure){
                val restError = ApiModulator.asRestError(deleteResponse)
                CoroutineScope(Dispatchers.Main).launch {
                    FlowStack.goBack()
                    // The error snackbar appears only when checkServerDown returns false for this
                    // error.
                    if(!NetworkTools.getInstance().checkServerDown(restError))
                        CommonTools.getInstance().showErrorSnackBar(restError.message)
                }
            }else{
                CoroutineScope(Dispatchers.Main).launch{
                    (ui as SmoreFragment?)?.mainActivity?.let{ mainActivity ->
                        mainActivity.logOut()
                        mainActivity.finish()
                    }
                }
            }
        }
    }

    fun downloadData(method: Int){

        if(method == 0) {
            if (!CommonTools.isEmailVerified()) {
                FlowStack.goTo(
                    VerifyEmailFragment.newInstance {
                        FlowStack.goBack()

                        // Throws if Smore has no appUser when the email verification screen
                        // returns.
                        val appUser = Smore.getInstance().appUser!!
                        val identity = appUser.identity
                        // Refresh the local email verification state from the server
                        ApiModulator.runAsync {
                            val getIdentityResponse = ApiModulator.getIdentity(identity.uuid)
                            if (getIdentityResponse is ApiResponse.Success) {
                                getIdentityResponse.getOrNull()?.data?.let { identityData ->
                                    identity.emailVerified = identityData.emailVerified == true
                                }
                            }
                        }
                    }
                )
                return
            }
        }
        else{
            if (!CommonTools.isPhoneVerified()) {
                FlowStack.goTo(
                    VerifyPhoneFragment.newInstance {
                        FlowStack.goBack()

                        // Checks the phone state again after the verification screen closes,
                        // because the user may have left it without verifying.
                        if (!CommonTools.isPhoneVerified()){
                            CommonTools.getInstance()
                                .showErrorSnackBar((ui!! as SmoreFragment).getStringSafely(R.string.verify_phone_to_download_data))
                        }
                        else{
                            requestDataDownload(method)
                        }
                    }
                )
                return
            }
        }

        requestDataDownload(method)
    }

    private fun requestDataDownload(method: Int){

        FirebaseEvents.sendDownloadAccountEvent()

        ApiModulator.runAsync {
            // Any method other than 0 maps to "phone", so 1 and 2 both send "phone".
            val source = if (method == 0) "email" else "phone"
            val requestDataDownloadResponse = ApiModulator.requestData(source, null, "require")
            CoroutineScope(Dispatchers.Main).launch {
                if(requestDataDownloadResponse is ApiResponse.Failure){
                    val restError = ApiModulator.asRestError(requestDataDownloadResponse)
                    if(!NetworkTools.getInstance().checkServerDown(restError))
                        CommonTools.getInstance().showErrorSnackBar(restError.message)
                }
                else{
                    // Swaps the current screen for the confirmation instead of pushing on top of
                    // it.
                    FlowStack.replaceCurrent(DataDownloadConfirmationFragment.newInstance())
                    CommonTools.getInstance().showSuccessSnackBar("You should receive your data download link shortly!")
                }
            }
        }
    }
}
