/*
 * Full-screen fragment shown after a rewarded video finishes, with an MREC ad and two buttons that
 * both leave the page. Each way out goes through notifyDialogWasClosed, so the optional Callback
 * learns that the page closed, and the callback is dropped in onDestroy.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.DialogRewardedVideoCompletedBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

/**
 * Small fragment to show when the rewarded video is completed.
 */
class DialogRewardedVideoCompleted : SmoreFragmentWithBannerAndMrecAds() {

    interface Callback {
        fun closedDialog()
    }

    private lateinit var _layoutBinding: DialogRewardedVideoCompletedBinding
    private val layoutBinding get() = _layoutBinding

    var mCallback: Callback? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = DialogRewardedVideoCompletedBinding.inflate(inflater, container, false)

        val view: View = layoutBinding.root

        val dialog = this

        // Both buttons go back first and then notify the callback.
        layoutBinding.dialogRewardedVideoMore.setOnClickListener {
            FlowStack.goBack()
            dialog.notifyDialogWasClosed()
        }
        layoutBinding.dialogRewardedVideoClose.root.setOnClickListener {
            FlowStack.goBack()
            dialog.notifyDialogWasClosed()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvCompletionAdContainer = view.findViewById<ViewGroup>(R.id.fragment_rewarded_video_completed_ad)
        // Runs in onViewCreated so the ad container already exists in the inflated view.
        showSingleMrecAd(rvCompletionAdContainer, AdEnums.Placement.RV_COMPLETION_PAGE)
    }

    override fun onGoBack() {
        // Covers leaving by back navigation, which does not pass through the buttons.
        notifyDialogWasClosed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so no close event reaches the caller after destruction.
        mCallback = null
    }

    private fun notifyDialogWasClosed() {
        // Does nothing when no callback was given or it was already cleared.
        if (mCallback != null) {
            mCallback!!.closedDialog()
        }
    }

    companion object {
        fun newInstance(callback: Callback?): DialogRewardedVideoCompleted {
            val fragment = DialogRewardedVideoCompleted()
            fragment.mCallback = callback
            return fragment
        }
    }
}
