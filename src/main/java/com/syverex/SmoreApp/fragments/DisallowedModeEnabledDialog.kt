/*
 * Shows a blocking alert saying a disallowed device mode is on, and closes the app when the user
 * confirms. The constructor's mode value picks the explanation text. The cancel button is hidden
 * and the dialog cannot be cancelled, so OK is the only way out. Pressing OK finishes the activity
 * instead of just dismissing the dialog.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.DialogAlertABinding

const val ROOT = 1
const val DEVELOPER_MODE = 2

class DisallowedModeEnabledDialog(val mode: Int): SmoreDialogFragment() {

    private lateinit var _layoutBinding : DialogAlertABinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _layoutBinding = DialogAlertABinding.inflate(inflater, container, false)
        val view = _layoutBinding.root

        _layoutBinding.dialogAlertTitle.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        _layoutBinding.dialogAlertTitle.text = getString(R.string.dev_mode_enabled_title)
        // Any mode other than DEVELOPER_MODE, including ROOT, gets the root/emulator explanation.
        // The title uses the same string in both cases.
        if (mode == DEVELOPER_MODE)
            _layoutBinding.dialogAlertText.text = getString(
                R.string.dev_mode_enabled_explanation,
                                     getString(R.string.app_name))
        else
            _layoutBinding.dialogAlertText.text = getString(
                R.string.root_emulator_explanation,
                getString(R.string.app_name))

        this._layoutBinding.dialogAlertCancel.visibility = View.GONE
        _layoutBinding.dialogAlertOk.setOnClickListener {
            mainActivity.finishSafely()
        }
        isCancelable = false

        return view
    }
}
