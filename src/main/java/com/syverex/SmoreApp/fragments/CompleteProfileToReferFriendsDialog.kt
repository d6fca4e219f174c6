/*
 * Frameless dialog asking the user to complete a profile before referring friends: cancel
 * dismisses it and continue runs the caller's Runnable.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.syverex.SmoreApp.R

class CompleteProfileToReferFriendsDialog : SmoreDialogFragment() {
    /**
     * Set by newInstance; it must be assigned before the continue button is tapped.
     */
    lateinit var continueButtonAction: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_complete_profile_for_referral, container, false)

        val dialog = this

        view.findViewById<Button>(R.id.dialog_cancel).setOnClickListener { dialog.dismiss() }
        // Continue does not dismiss the dialog; the supplied action decides what happens next.
        view.findViewById<Button>(R.id.button_continue).setOnClickListener { dialog.continueButtonAction.run() }

        return view
    }

    companion object {
        @JvmStatic
        fun newInstance(continueButtonAction: Runnable): CompleteProfileToReferFriendsDialog {
            val fragment = CompleteProfileToReferFriendsDialog()
            fragment.continueButtonAction = continueButtonAction
            return fragment
        }
    }
}
