/*
 * An offline dialog that inflates the network dialog layout and passes its try-again view id to
 * the parent class's hookUpTryAgain.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syverex.SmoreApp.R

class NetworkDialogFragment : OfflineDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = NetworkDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_network_dialog, container, false).also {
        // Runs inside also, so the button is wired before the view is returned.
        hookUpTryAgain(it, R.id.fragment_network_try_again)
    }
}
