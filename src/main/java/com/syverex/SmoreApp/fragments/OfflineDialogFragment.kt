/*
 * Shows an offline dialog that cannot be cancelled by touching outside it, with a button that
 * retries fetching the stored user identity. onCreateView inflates the layout and passes the
 * button to hookUpTryAgain. That method switches the label to a retrying state and runs the
 * request through ApiModulator. On the main thread it then either restores the label or sends the
 * main activity home and closes the dialog.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class OfflineDialogFragment : SmoreDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_offline_dialog, container, false)
        hookUpTryAgain(view, R.id.fragment_offline_try_again)

        return view
    }

    fun hookUpTryAgain(view: View, rid: Int) {
        // Uses dialog with !!, so this expects the fragment to be shown as a dialog.
        dialog!!.setCanceledOnTouchOutside(false)
        val fragment = this
        view.findViewById<View>(rid).setOnClickListener { v ->
            val button = v as Button

            (v as Button).text = ("{fa-circle-o-notch spin} Retrying")

            val identity = Smore.getInstance().userIdentity

            // With no stored identity no request is sent, and the label keeps its retrying text.
            identity?.let {
                ApiModulator.runAsync {
                    val response = ApiModulator.getIdentity(it.uuid)

                    // Any response that is not a Failure counts as success. A failure restores the
                    // label after a 700 ms delay.
                    if(response is ApiResponse.Failure) {
                        CoroutineScope(Dispatchers.Main).launch() {
                            delay(700)
                            button.text = "Try again"
                        }
                    }
                    else {
                        CoroutineScope(Dispatchers.Main).launch() {
                            fragment.getMainActivity()?.selectAndGoToHome(false)
                            fragment.dismiss()
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OfflineDialogFragment {
            return OfflineDialogFragment()
        }
    }
}
