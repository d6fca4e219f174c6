/*
 * Builds a tabbed screen with one page container. showPage refills that container on each tab
 * change, with either the data-download page or the delete-account page. The selected tab index
 * lives in the SettingsPresenter, which is kept as @State. newInstance sets the index, and the tab
 * listener updates it. The download page hands the spinner position to the presenter. The delete
 * page either goes back or moves to the confirmation screen.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.google.android.material.tabs.TabLayout
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FragmentDataDownloadBinding
import com.syverex.SmoreApp.databinding.FragmentDeleteBinding
import com.syverex.SmoreApp.databinding.FragmentPrivacyBinding
import com.syverex.SmoreApp.presenter.SettingsPresenter

/**
 * The privacy screen, in two tabs: downloading the user's data (sent by email or to the phone) and
 * deleting the account. The tab shown first is the one newInstance names.
 */
class PrivacyFragment : SmoreFragment() {
    @State
    var mPresenter: SettingsPresenter? = null

    private var binding: FragmentPrivacyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPrivacyBinding.inflate(inflater, container, false)
        this.binding = binding
        setTitle("Privacy")

        val tabs = binding.fragmentPrivacyTabs
        tabs.addTab(tabs.newTab().setText("Download my data"))
        tabs.addTab(tabs.newTab().setText("Delete my data"))
        // With no presenter the download tab is used. An index other than 0 or 1 still shows the
        // delete page in showPage, but getTabAt returns null for it, so no tab is highlighted.
        val initialTab = mPresenter?.initialTab ?: 0
        // The listener is not attached yet, so select() triggers nothing and showPage must be
        // called directly.
        tabs.getTabAt(initialTab)?.select()
        showPage(initialTab)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Remembered so the same tab shows when the screen is recreated.
                mPresenter?.initialTab = tab.position
                showPage(tab.position)
            }

            // Nothing to do here: every selection already clears and rebuilds the page.
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showPage(position: Int) {
        val pageContainer = binding?.fragmentPrivacyPage ?: return
        // Clearing first keeps exactly one page in the container. Each switch inflates a fresh
        // page, so a spinner choice is lost when the tab changes.
        pageContainer.removeAllViews()
        if (position == 0) {
            // attachToParent is true, so the page is added to the container as it is inflated.
            val page = FragmentDataDownloadBinding.inflate(layoutInflater, pageContainer, true)
            page.fragmentDataDownloadSubtitle.text = "Download your data"
            page.fragmentDataDownloadDescription.text =
                "We will send you a link to download the data " + getStringSafely(R.string.app_name) + " keeps about you. Choose where to receive it."
            // The positions match SettingsPresenter.downloadData: 0 is email, 1 is phone.
            page.fragmentDataDownloadSpinner.adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, listOf("Email", "Phone"))
            page.fragmentDataDownloadCreate.text = "Download my data"
            page.fragmentDataDownloadCreate.setOnClickListener {
                mPresenter?.downloadData(page.fragmentDataDownloadSpinner.selectedItemPosition)
            }
        } else {
            val page = FragmentDeleteBinding.inflate(layoutInflater, pageContainer, true)
            page.fragmentDataText.text = getStringSafely(R.string.delete_account_p_1,
                getStringSafely(R.string.app_name), getStringSafely(R.string.app_name))
            page.fragmentDeleteBack.setText(R.string.Cancel)
            // Cancel leaves the whole privacy screen, not only this tab.
            page.fragmentDeleteBack.setOnClickListener { FlowStack.goBack() }
            page.fragmentDeleteDelete.text = "Delete my account"
            // Deletion itself is confirmed on the next screen.
            page.fragmentDeleteDelete.setOnClickListener { FlowStack.goTo(DeleteAccountFragment.newInstance()) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(initialTab: Int): PrivacyFragment {
            val fragment = PrivacyFragment()
            fragment.mPresenter = SettingsPresenter(Smore.getInstance().appUser, fragment)
            // The !! cannot fail, because the presenter was assigned on the line above.
            fragment.mPresenter!!.initialTab = initialTab
            return fragment
        }
    }
}
