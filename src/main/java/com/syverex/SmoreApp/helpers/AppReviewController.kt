/*
 * Runs a chain of prompts through FlowStack dialogs. A first yes/no question leads either to a
 * leave-review prompt or to a send-feedback prompt, and a yes on the review prompt leads to the
 * Play in-app review API. The flow is offered only when reviews are enabled in settings and enough
 * whole months have passed since the prompt date kept in localStore. updateLastDateTimePrompt sets
 * that date to today and so restarts the interval. Each path reports to the AppReviewFlowCallback:
 * false when the gate blocks the flow, true after a prompt was shown.
 */
package com.syverex.SmoreApp.helpers

import android.app.Activity
import android.view.Gravity
import androidx.annotation.StringRes
import com.eltedex.flowstack.FlowDialogFragment
import com.eltedex.flowstack.FlowStack
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA
import com.syverex.SmoreApp.fragments.FeedbackFragment
import org.joda.time.LocalDate
import org.joda.time.Months
import timber.log.Timber

object AppReviewController {

    private val reviewManager: ReviewManager by lazy {
        ReviewManagerFactory.create(Smore.getInstance().applicationContext)
    }

    fun startAppReviewFlow(
        activity: Activity,
        appReviewFlowCallBack: AppReviewFlowCallback
    ) {
        // The callback gets false so the caller knows no dialog appeared.
        if (!this.canDisplayAppReviewFlow()) {
            appReviewFlowCallBack.appReviewEnded(false)
            Timber.d("App Reviews flow disabled")
            return
        }
        FlowStack.goTo(
            DialogFactory.createAppReviewDialog(
                Smore.getInstance().getString(R.string.first_app_review_flow_dialog_title),
                Smore.getInstance().getString(R.string.first_app_review_flow_dialog_description, Smore.getInstance().getString(R.string.app_name)),
                {
                    gotToPromptLeaveReview(activity, appReviewFlowCallBack)
                    FirebaseEvents.sendEventPromptFirstQuestionYesClicked()
                }, {
                    goToPromptSendFeedback(activity, appReviewFlowCallBack)
                    FirebaseEvents.sendEventPromptFirstQuestionNoClicked()
                }
            )
        )
        // Sent right after the dialog is pushed, before the user answers.
        FirebaseEvents.sendEventPromptFirstQuestionShown()
    }


    private fun gotToPromptLeaveReview(
        activity: Activity,
        appReviewFlowCallBack: AppReviewFlowCallback
    ) {
        // Uses the resource-id overload with no description. Declining still records the prompt
        // date, so the interval restarts.
        FlowStack.goTo(
            DialogFactory.createAppReviewDialog(
                R.string.pre_in_app_review_dialog_title,
                onConfirm = {
                    FirebaseEvents.sendEventPromptLeaveReviewYesClicked()
                    startInAppReviewFlow(activity, appReviewFlowCallBack)
                }, onCancel = {
                    updateLastDateTimePrompt()
                    appReviewFlowCallBack.appReviewEnded(true)
                    FirebaseEvents.sendEventPromptLeaveReviewNoClicked()
                })
        )
        FirebaseEvents.sendEventPromptLeaveReviewShown()
    }

    private fun goToPromptSendFeedback(
        activity: Activity,
        appReviewFlowCallBack: AppReviewFlowCallback
    ) {
        // On confirm, the prompt date and the callback are handled only inside the lambda given to
        // FeedbackFragment. They depend on that fragment calling it.
        FlowStack.goTo(
            DialogFactory.createAppReviewDialog(
                Smore.getInstance().getString(R.string.pre_feedback_dialog_title),
                Smore.getInstance().getString(R.string.pre_feedback_dialog_description, Smore.getInstance().getString(R.string.app_name)),
                onConfirm = {
                    FlowStack.goTo(FeedbackFragment.newInstance {
                        FirebaseEvents.sendEventPromptSendFeedbackYesClicked()
                        updateLastDateTimePrompt()
                        appReviewFlowCallBack.appReviewEnded(true)
                    })
                },
                onCancel = {
                    FirebaseEvents.sendEventPromptySendFeedbackNoClicked()
                    updateLastDateTimePrompt()
                    appReviewFlowCallBack.appReviewEnded(true)
                })
        )
        FirebaseEvents.sendEventPromptSendFeedbackShown()
    }

    private fun startInAppReviewFlow(
        activity: Activity,
        appReviewFlowCallBack: AppReviewFlowCallback
    ) {
        // requestReviewFlow and launchReviewFlow are both asynchronous Tasks, so the callback
        // fires later from their listeners.
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task1 ->
            if (task1.isSuccessful) {
                val reviewInfo = task1.result
                reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener { task2 ->
                    Timber.d("App Review flow ended with result: %s", task2.isSuccessful)
                    // The prompt date is stored only when the launch succeeds, but the callback
                    // reports true either way.
                    if (task2.isSuccessful) {
                        updateLastDateTimePrompt()
                    }
                    appReviewFlowCallBack.appReviewEnded(true)
                }
            } else {
                // There was some problem, log or handle the error code.
                Timber.e(task1.exception, "App Review flow failed with exception %s",
                    task1.exception?.message)
                // A failed request leaves the prompt date unchanged, so the gate may allow the
                // flow again on the next check.
                appReviewFlowCallBack.appReviewEnded(true)
            }
        }
    }

    fun updateLastDateTimePrompt() {
        Smore.getInstance().localStore.setLastAppReviewedPromptShown(LocalDate.now())
    }

    fun canDisplayAppReviewFlow(): Boolean {
        return this.areAppReviewsEnabled() && this.enoughTimeHasPassedSinceLastPrompt()
    }

    private fun areAppReviewsEnabled(): Boolean {
        return Smore.getInstance().settings.appReviewsEnabled
    }

    private fun enoughTimeHasPassedSinceLastPrompt(): Boolean {
        val lastPromptShownDate = Smore.getInstance().localStore.lastAppReviewPromptShown
        val numberOfMonthsBetweenPrompts =
            Smore.getInstance().settings.appReviewIntervalInMonths
        // monthsBetween counts whole months only. For example, 2 months and 20 days since the last
        // prompt with an interval of 3 gives 2, so the flow stays blocked.
        return Months.monthsBetween(lastPromptShownDate, LocalDate.now()).months >= numberOfMonthsBetweenPrompts
    }

    private object DialogFactory {
        fun createAppReviewDialog(
            @StringRes title: Int,
            @StringRes text: Int? = null,
            onConfirm: Runnable,
            onCancel: Runnable,
        ): FlowDialogFragment {
            // Resolves the resource ids to strings and hands off to the String overload. A null
            // text id stays null.
            return createAppReviewDialog(
                Smore.getInstance().getString(title),
                text?.run { Smore.getInstance().getString(this) },
                onConfirm,
                onCancel
            )
        }

        fun createAppReviewDialog(
            title: String,
            text: String? = null,
            onConfirm: Runnable,
            onCancel: Runnable,
        ): FlowDialogFragment {
            val dialog = DialogAlertFragmentA.newInstance(
                title,
                text,
                Gravity.CENTER, onConfirm, onCancel)
            dialog.setOkText(Smore.getInstance().getString(R.string.yes))
            dialog.setCancelText(Smore.getInstance().getString(R.string.no))
            // With cancel turned off, back presses and outside taps don't close the dialog, so
            // only the yes or no runnable ends it.
            dialog.isCancelable = false
            return dialog
        }
    }
}
