/*
 * Shows a star-rating dialog. Ratings of 4 or more mark the app as rated and open its store page.
 * Lower ratings record the low-score time, lock the rating bar and show tag buttons built from a
 * comma-separated setting, and each tag sends a low-score event and closes the dialog.
 * showRateUsDialogIfNeeded is the shown entry point and opens the dialog only when every gating
 * condition holds.
 */
package com.syverex.SmoreApp.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.eltedex.flowstack.FlowStack
import com.google.android.material.button.MaterialButton
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.DialogRateUsBinding
import com.syverex.SmoreApp.helpers.AppEventsSharedPreferences
import com.syverex.SmoreApp.helpers.FirebaseEvents
import androidx.core.view.children

/**
 * Compared against the user's pointCount; a missing user or identity counts as 0 points.
 */
const val MIN_POINTS_FOR_SHOW_RATE_US = 50

class RateUsDialog : SmoreDialogFragment() {

    /**
     * Set in onCreateView; the binding accessor throws while it is null.
     */
    private var _binding: DialogRateUsBinding? = null
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // set dialog window theme
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
    }

    /**
     * Entries are only filtered for blankness, not trimmed: "Speed,,UI" gives two tags, and " UI"
     * would keep its leading space.
     */
    private fun showTagsToUser(innAppRating: Float) {
        val reviewTagList = Smore.getInstance().settings.reviewTags.split(",")
            .filter { it.isNotBlank() }

        // no tags available
        if (reviewTagList.isEmpty()) {
            // With no tags, the low score is reported with empty feedback and the dialog closes
            // immediately.
            sendLowScoreEvent(innAppRating, "")
            dismiss()
            return
        }

        // how many tags to show
        val tagsCount = reviewTagList.size

        var tagsDisplayed = 0
        // The tag index advances for every child, button or not. With tags [A,B] and children
        // [button, button, button], the buttons get A and B and the third keeps its layout state.
        // The bound check stops indexing past the tag list.
        binding.flexBox.children.forEach {
            if (it is MaterialButton && tagsDisplayed < tagsCount) {
                // Captured per button so each click listener reports its own tag.
                val currentTag = reviewTagList[tagsDisplayed]
                it.apply {
                    text = currentTag
                    visibility = View.VISIBLE
                    setOnClickListener {
                        sendLowScoreEvent(innAppRating, currentTag)
                        dismiss()
                    }
                }
            }
            tagsDisplayed++
        }

        binding.flexBox.visibility = View.VISIBLE
        binding.dialogOverlayHeading.setText(R.string.what_could_be_improved)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRateUsBinding.inflate(inflater, container, false)
        binding.dialogOverlayHeading.text = getString(R.string.how_much_you_enjoy_using_app, getString(R.string.app_name))
        isCancelable = true
        // Back press can still cancel the dialog, but touches outside it do not.
        requireDialog().setCanceledOnTouchOutside(false)

        binding.appRating.setOnRatingBarChangeListener { _, rating, _ ->
            binding.rateUsButton.isEnabled = rating > 0
        }
        binding.rateUsButton.setOnClickListener {
            val rating = binding.appRating.rating
            // 4 is inclusive; 3.5 takes the low-score path.
            if (rating >= 4) {
                AppEventsSharedPreferences.setAppRated()
                // dismiss runs after startActivity returns; an exception from the fallback launch
                // skips it.
                openAppRating(requireContext())
                    .also { dismiss() }
            } else {
                AppEventsSharedPreferences.updateLastRateUsDialogLowScore()
                showTagsToUser(rating)
                // Hiding the button and disabling the bar keep the rating from being submitted
                // twice; after this the dialog closes only through a tag or by cancelling.
                binding.rateUsButton.visibility = View.GONE
                binding.appRating.isEnabled = false
            }
        }

        return binding.root
    }

    private fun sendLowScoreEvent(innAppRating: Float, feedbackText: String) {
        // Sends the rating, chosen tag, user uuid, package name and a fixed build label string.
        FirebaseEvents.sendLowRateUsScore(
            innAppRating,
            feedbackText,
            Smore.getInstance().userIdentity.uuid,
            Smore.getInstance().packageName,
            "2.1.32-donately"
        )
    }

    companion object {

        private fun newInstance(): RateUsDialog {
            return RateUsDialog()
        }

        private fun hasEnoughPoints(): Boolean {
            return (Smore.getInstance().appUser?.identity?.pointCount ?: 0) >= MIN_POINTS_FOR_SHOW_RATE_US
        }

        fun showRateUsDialogIfNeeded() {
            val hasOverlayPermission = Smore.getInstance().permissionsManager.haveOverlayPermission()
            val cachedIsAppRated = AppEventsSharedPreferences.isAppRated()
            // These three values are read before the check. The points and remote-config
            // conditions are evaluated only if the earlier conditions pass.
            val hasMetDaysThresholdFromLastDialog = AppEventsSharedPreferences.isEnoughDaysFromLastLowScoreDialog()

            if (hasOverlayPermission
                && hasEnoughPoints()
                && hasMetDaysThresholdFromLastDialog
                && !cachedIsAppRated
                && FirebaseRemoteConfigHelper.shouldShowRateAppDialog
            ) {
                FlowStack.goTo(newInstance())
            }
        }

        /**
         * Tries the market: scheme first and falls back to the https store page only on
         * ActivityNotFoundException. A failure in the fallback launch is not caught.
         */
        private fun openAppRating(context: Context) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.packageName)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // if no market app is present, open web browser
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                    )
                )
            }
        }
    }
}
