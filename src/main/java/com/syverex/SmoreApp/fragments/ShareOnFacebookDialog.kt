/*
 * Shows a dialog that invites the user to share the app's Play Store link on Facebook, with the
 * last gift card's image on top. Every click is handled in onClick, which runs the chosen action
 * and then dismisses the dialog. Sharing uses the Facebook SDK dialog when the SDK is ready.
 * Otherwise it opens the web sharer with URL-encoded parameters.
 */
package com.syverex.SmoreApp.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.FacebookSdk
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.DialogShareOnFacebookBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.redeeming.giftcards.RedeemGiftFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.net.URLEncoder

/**
 * onNoSharingRunnable runs only when the cancel view is tapped; it may be null.
 */
class ShareOnFacebookDialog(private val onNoSharingRunnable: Runnable?) : SmoreDialogFragment(), View.OnClickListener {

    private lateinit var _layoutBinding: DialogShareOnFacebookBinding
    private val layoutBinding get() = _layoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        _layoutBinding = DialogShareOnFacebookBinding.inflate(inflater, container, false)

        // Dismissing by back or by touching outside skips onClick, so onNoSharingRunnable does not
        // run in those cases.
        isCancelable = true

        addGiftImage()

        layoutBinding.textView.text = getString(R.string.sharing_message_facebook, getString(R.string.app_name))
        layoutBinding.shareOnFacebookButton.setOnClickListener(this)
        layoutBinding.facebookButtonLayout.setOnClickListener(this)
        layoutBinding.dialogCancel.setOnClickListener(this)

        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseEvents.sendFaceDetectionDialogOpened()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.facebook_button_layout
                || v.id == R.id.share_on_facebook_button) {
            shareOnFacebook()
        } else if (v.id == R.id.dialog_cancel) {
            onNoSharingRunnable?.run()
        }
        // Runs after every click, including the share path, so the dialog closes whichever view
        // was tapped.
        dismiss()
    }

    private fun shareOnFacebook() {
        // Builds the store link from the app's own package name.
        val url = String.format("https://play.google.com/store/apps/details?id=%s", Util.getPackageName())
        val quote = getString(R.string.sharing_message_facebook, getString(R.string.app_name))
        if(FacebookSdk.isFullyInitialized()
            && ShareDialog.canShow(ShareLinkContent::class.java)) {
            //The Facebook SDK can be used to show the dialog
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(quote)
                .build()
            ShareDialog(this).show(content)
        }
        else {
            //The Facebook SDK can't show the dialog, so open the web sharer instead
            val quoteEncoded = URLEncoder.encode(quote, "utf-8")
            val urlEncoded = URLEncoder.encode(url, "utf-8")
            val webViewUrl = "https://www.facebook.com/sharer/sharer.php?u=$urlEncoded&quote=$quoteEncoded"
            startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(webViewUrl)))
        }
    }

    private fun addGiftImage() {
        // The placeholder shows until the image loads; both callbacks are empty, so success or
        // failure starts no further action here.
        Picasso.get()
            .load(RedeemGiftFragment.getLastGiftCardImgUrl())
            .placeholder(R.drawable.gift_card_blank)
            .into(layoutBinding.giftCardImageRedemption, object : Callback {
                override fun onSuccess() {}
                override fun onError(e: Exception) {}
            })
    }
}
