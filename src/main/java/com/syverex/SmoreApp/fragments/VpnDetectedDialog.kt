/*
 * Shows a warning that a VPN was detected, with the app name filled into both placeholders of the
 * message. The user cannot dismiss it by back or by touching outside. On API levels above N, its
 * single button opens the system VPN settings; on older levels it finishes the host activity. The
 * companion keeps the most recently created instance. showDialog dismisses that instance before
 * pushing a new one through FlowStack, and dismissDialog closes it.
 */
package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.ActivityUtil
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.DialogVpnDetectedBinding

class VpnDetectedDialog : SmoreDialogFragment() {

    private var _binding: DialogVpnDetectedBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this, the dialog leaves the screen only through dismiss calls, such as
        // dismissDialog or a newer showDialog.
        isCancelable = false
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogVpnDetectedBinding.inflate(inflater, container, false)

        // Uses the same SDK check as the click listener, so the label matches what the button
        // does.
        _binding?.dialogVpnDetectedButton?.text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) getString(R.string.take_me_to_settings) else getString(R.string.ok_button)
        val appName = Smore.getInstance().getString(R.string.app_name)
        // appName is passed twice, once for each format argument of the warning string.
        val errorText = Smore.getInstance().getString(R.string.vpn_detected_warning_message,appName, appName)
        _binding?.dialogVpnDetectedMessage?.text = errorText

        //Update the buttons to show the correct event/on click functionality
        _binding?.dialogVpnDetectedButton?.setOnClickListener {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                // The settings screen opens on top, and this dialog stays in place until it is
                // dismissed.
                startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
            } else {
                //Finish activity here
                ActivityUtil.finishActivity(mainActivity)
            }
        }

        return binding.root
    }

    companion object {
        /**
         * Shared by every instance; it holds the last dialog made by newInstance, or null before
         * the first one.
         */
        private var vpnDetectDialog: VpnDetectedDialog? = null

        private fun newInstance(): VpnDetectedDialog{
            // Dismisses the previous dialog first, so repeated showDialog calls leave one tracked
            // dialog.
            vpnDetectDialog?.dismiss()
            vpnDetectDialog = null
            vpnDetectDialog = VpnDetectedDialog()
            return vpnDetectDialog!!
        }

        fun showDialog() {
            FlowStack.goTo(newInstance())
        }

        fun dismissDialog() {
            // Does nothing if no dialog has been created yet.
            vpnDetectDialog?.dismiss()
        }
    }


}
