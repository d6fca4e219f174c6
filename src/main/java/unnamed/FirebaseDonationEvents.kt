/*
 * Gives each step of the donation flow its own fixed analytics event name and a no-argument sender
 * that passes exactly that name to FirebaseEvents.sendEvent, so callers never handle the strings
 * themselves. The object holds no state, so the senders can be called in any order and as often as
 * the flow needs.
 */
package unnamed

import com.syverex.SmoreApp.helpers.FirebaseEvents

/**
 * Analytics events of the donation flow, sent through FirebaseEvents.
 */
object FirebaseDonationEvents {
    /**
     * The names are private, so the senders below are the only way to emit them from here; editing
     * a string changes the event name that is passed on.
     */
    private const val DONATE_BUTTON_CLICKED = "donate_button_clicked"
    private const val DONATE_ATTEMPT = "donate_attempt"
    private const val DONATE_CONFIRM_DIALOG_OPENED = "donate_confirm_dialog_opened"
    private const val DONATE_CONFIRM_DIALOG_DISMISSED = "donate_confirm_dialog_dismissed"
    private const val DONATE_BUTTON_CONFIRM_DIALOG_CLICKED = "donate_button_confirm_dialog_clicked"
    private const val DONATE_SUCCESS = "donate_success"
    private const val DONATE_FAIL = "donate_fail"
    private const val DONATE_IMPACT_OPENED = "donate_impact_opened"

    /**
     * Each sender is an expression body, so it returns whatever FirebaseEvents.sendEvent returns.
     */
    fun sendDonateButtonClicked() = FirebaseEvents.sendEvent(DONATE_BUTTON_CLICKED)

    fun sendDonateAttempt() = FirebaseEvents.sendEvent(DONATE_ATTEMPT)

    fun sendDonateConfirmDialogOpened() = FirebaseEvents.sendEvent(DONATE_CONFIRM_DIALOG_OPENED)

    fun sendDonateConfirmDialogDismissed() = FirebaseEvents.sendEvent(DONATE_CONFIRM_DIALOG_DISMISSED)

    fun sendDonateButtonConfirmDialogClicked() = FirebaseEvents.sendEvent(DONATE_BUTTON_CONFIRM_DIALOG_CLICKED)

    fun sendDonateSuccess() = FirebaseEvents.sendEvent(DONATE_SUCCESS)

    fun sendDonateFail() = FirebaseEvents.sendEvent(DONATE_FAIL)

    fun sendDonateImpactOpened() = FirebaseEvents.sendEvent(DONATE_IMPACT_OPENED)
}
