/*
 * Shows a non-cancelable alert for fraud or forced-update cases, built from one custom layout.
 * Both public entry points only choose the title, text and button labels, then hand off to
 * showDialog. showDialog fills the layout and shows it. Each of its two buttons dismisses the
 * dialog and then calls the matching AnomalyDialogListener method.
 */
package com.valnevio.anomaly.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

class AnomalyDialog {

    companion object {

        fun showPositiveFraudDialog(
            activity: MainActivity,
            errorMessage: String,
            anomalyDialogListener: AnomalyDialogListener
        ) {
            showDialog(
                activity, anomalyDialogListener,
                title = activity.getString(R.string.error_encountered),
                description = errorMessage,
                actionButtonTile = activity.getString(R.string.contact_support),
                negativeButtonTitle = activity.getString(R.string.close)
            )
        }

        fun showForcedUpdateDialog(
            activity: BaseMainActivity,
            anomalyDialogListener: AnomalyDialogListener,
            errorString: String
        ) {
            showDialog(
                activity,
                anomalyDialogListener,
                title = activity.getString(
                    R.string.update_required,
                    activity.getString(R.string.app_name)
                ),
                description = errorString,
                actionButtonTile = activity.getString(R.string.upgrade_now),
                negativeButtonTitle = activity.getString(R.string.close)
            )
        }

        private fun showDialog(
            activity: BaseMainActivity,
            anomalyDialogListener: AnomalyDialogListener,
            title: String,
            description: String,
            actionButtonTile: String,
            negativeButtonTitle: String
            ) {
            // The inflater comes from the Smore instance, not the activity. The view is inflated
            // with no parent, so it is attached only through setView.
            val inflater =
                Smore.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val popupView = inflater.inflate(R.layout.dialog_anomaly, null)

            val dialog_alert_close = popupView.findViewById<Button>(R.id.dialog_alert_close)
            val dialog_alert_action = popupView.findViewById<Button>(R.id.dialog_alert_action)
            val dialog_alert_title = popupView.findViewById<TextView>(R.id.dialog_alert_title)
            val dialogText = popupView.findViewById<TextView>(R.id.dialog_alert_text)

            dialog_alert_action.text = actionButtonTile
            dialog_alert_title.text = title
            dialogText.text = description
            dialog_alert_close.text = negativeButtonTitle

            val builder = AlertDialog.Builder(activity).apply {
                setView(popupView)
                // With cancel turned off, back presses and outside taps don't close the dialog;
                // only the two buttons do.
                setCancelable(false)
            }

            val dialog = builder.create()

            // Each handler dismisses the dialog before notifying, so the listener runs while the
            // dialog is already closing.
            dialog_alert_action.setOnClickListener {
                dialog.dismiss()
                anomalyDialogListener.onAction()
            }

            dialog_alert_close.setOnClickListener {
                dialog.dismiss()
                anomalyDialogListener.onDialogDismissed()
            }

            dialog.show()
            // Clearing these flags after show() lets the custom view's window take focus and use
            // the input method.
            dialog.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
            // Lets the dialog appear over the lock screen.
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
    }

    /**
     * onAction follows the action button and onDialogDismissed follows the close button; nothing
     * else in this class calls them.
     */
    interface AnomalyDialogListener {
        fun onAction()
        fun onDialogDismissed()
    }
}
