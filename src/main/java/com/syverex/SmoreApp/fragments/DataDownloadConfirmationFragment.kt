/*
 * Confirmation screen shown after a data download request, whose done button returns the user to a
 * fresh home page.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.presenter.SettingsPresenter

class DataDownloadConfirmationFragment : SmoreFragment() {

    @State
    lateinit var presenter: SettingsPresenter

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_data_download_confirmation,
                container, false)

        view.findViewById<View>(R.id.fragment_data_download_confirmation_done).setOnClickListener {
            // Replaces the flow root rather than going back, so neither this confirmation nor
            // earlier screens can be reached again by going back from home.
            FlowStack.setRoot(AbstractHomeFragment.newInstance())
        }

        return view
    }

    companion object {

        @JvmStatic
        fun newInstance(): DataDownloadConfirmationFragment {
            val fragment = DataDownloadConfirmationFragment()
            // Built with the app user that is current when the fragment is created.
            fragment.presenter =
                    SettingsPresenter(Smore.getInstance().appUser, fragment)
            return fragment
        }
    }
}
