/*
 * Logs a user in by requesting an access token through ApiModulator.runAsync and reporting the
 * result to a caller-supplied listener inside ApiModulator.runMain. A failed request may show an
 * error dialog, then calls the failure callback. Any other response passes its body to the success
 * callback. Both paths post an updateViewText event after the listener call.
 */
package com.syverex.SmoreApp.presenter

import android.content.Intent
import android.view.Gravity
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.events.updateViewText
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import org.greenrobot.eventbus.EventBus

object Authenticator {
    interface OnLoginListener {
        fun onLoginCallback(response: Any?)
        fun onLoginFailureCallback()
    }

    fun onLogin(
        email: String?,
        password: String?,
        token: String?,
        onLoginListener: OnLoginListener?
    ) {
        // With no listener, no request is sent and no event is posted.
        if (null == onLoginListener) {
            return
        }

        ApiModulator.runAsync {
            val response = ApiModulator.createAccessToken(email, password, token, null)
            when (response) {
                is ApiResponse.Failure -> {
                    val error = ApiModulator.asRestError(response)
                    ApiModulator.runMain {
                        // The dialog is skipped when checkServerDown returns true for this error,
                        // but the failure callback and event still fire.
                        if (!NetworkTools.getInstance().checkServerDown(error)) {
                            showErrorDialog(ApiError.returnErrorString(error))
                        }
                        onLoginListener.onLoginFailureCallback()
                        EventBus.getDefault().post(updateViewText())
                    }
                }
                else -> {
                    ApiModulator.runMain {
                        // Every non-Failure response lands here, and getOrNull hands the listener
                        // the body or null.
                        onLoginListener.onLoginCallback(response.getOrNull())
                        EventBus.getDefault().post(updateViewText())
                    }
                }
            }
        }
    }

    fun showErrorDialog(error: String?) {
        val dialogAlertFragmentA = DialogAlertFragmentA.newInstance(
            "Login Error", error, Gravity.CENTER,
            {
                val intent: Intent = CommonTools.createEmailIntent(
                    Smore.getInstance().settings.supportEmail, Smore.getInstance().getString(
                        R.string.support_email_subject,
                        Smore.getInstance().getString(R.string.app_name),
                        "2.1.32-donately"
                    ), null
                )
                // The activity starts only when some app can handle the email intent, since
                // startActivity would otherwise throw ActivityNotFoundException.
                if (intent.resolveActivity(Smore.getInstance().packageManager) != null) {
                    FlowStack.getActivity().startActivity(intent)
                }
            }, {})

        // The OK action opens the support email, and the cancel action passed above is an empty
        // lambda.
        dialogAlertFragmentA.setOkText(
            Smore.getInstance().getString(R.string.contact_support))
        dialogAlertFragmentA.setCancelText("Try again")
        FlowStack.goTo(dialogAlertFragmentA)
    }
}
