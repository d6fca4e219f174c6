/*
 * Sends user feedback to the support endpoint and reports the outcome on the feedback screen.
 * sendFeedback adds a diagnostic block to the message and updates the button text. It then sends
 * the request inside runAsync and uses runMain to hide the keyboard, finish the screen and show a
 * snackbar.
 */
package com.syverex.SmoreApp.presenter

import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.fragments.FeedbackFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InfoLine
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import java.io.Serializable

class FeedbackPresenter(
    transitionName: Serializable?, ui: FeedbackFragment?
) : FlowPresenter(transitionName, ui) {
    override fun getUi(): FeedbackFragment? = super.getUi() as FeedbackFragment?

    fun sendFeedback(email: String?, message: String?) {
        val infoSection = InfoLine.compile()
        // The message and info block are joined with an HTML line break and separator; a null
        // message becomes the text "null".
        val finalMessage = message +
                "<br>--<br>" + infoSection

        val smore = Smore.getInstance()
        val feedbackEmails = smore.settings.feedbackEmails

        val ui = getUi()
        // With no fragment the method returns before any request is made.
        ui ?: return
        ui.updateButtonText()

        ApiModulator.runAsync {
            val response = ApiModulator.sendSupport(
                email,
                feedbackEmails,
                finalMessage,
                null,
                "feedback",
                null
            )

            // On failure the screen closes as on success, but the error text is shown and no
            // analytics event is posted.
            if (response is ApiResponse.Failure) {
                ApiModulator.runMain {
                    ui?.let {
                        CommonTools.hideSoftKeyboard(it.editText)
                        ui.onFinish()
                    }

                    CommonTools.getInstance()
                        .showErrorSnackBar(response.message())
                }

                return@runAsync
            }

            ApiModulator.runMain {
                ui?.let {
                    CommonTools.hideSoftKeyboard(it.editText)
                    ui.onFinish()
                }
                CommonTools.getInstance()
                    .showSuccessSnackBar("Thank you for your feedback!")
            }

            // Reached only when the response is not a Failure.
            postFeedbackEvent()
        }
    }

    private fun postFeedbackEvent() {
        FirebaseEvents.sendEventSendFeedback()
    }
}
