/*
 * Shows one tutorial page, choosing its layout from the one-based page number in its arguments,
 * and lets a close button end the whole host activity. onCreateView reads the number before
 * inflating. getLayout then maps the number to one of four layouts and logs it to Crashlytics.
 */
package com.syverex.SmoreApp.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.eltedex.flowstack.FlowFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.R

class TutorialPageFragment : FlowFragment() {
    /**
     * -1 marks that no page number was supplied.
     */
    private var pageNumber: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (arguments != null && !requireArguments().isEmpty) {
            pageNumber = requireArguments().getInt(PAGE_NUMBER, pageNumber)
        }
        return inflater.inflate(
            getLayout(),
            container,
            false
        )
    }

    private fun getLayout(): Int {
        // Without a page number the host activity is finished, but a layout (the fourth page) is
        // still returned so inflation can complete.
        if (pageNumber == -1) {
            requireActivity().finish()
        }

        FirebaseCrashlytics.getInstance().log("TutorialPageFragment: $pageNumber")
        return when (pageNumber) {
            1 -> R.layout.tutorial_first_page
            2 -> R.layout.tutorial_second_page
            3 -> R.layout.tutorial_third_page
            else -> R.layout.tutorial_fourth_page
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(
            R.id.close_x_button
        ).setOnClickListener {
            requireActivity().finish()
        }
    }
}
