/*
 * Keeps a referral code and short share URL for the signed-in user, and builds share intents and a
 * share picker from them. updateReferralCode fetches the identity's referral on a background
 * thread through ApiModulator. The private updateUrl then either reuses the stored URL or builds a
 * Firebase dynamic link, shortens it and saves it back to the identity. success and failure finish
 * the work on the main thread through runMain. referralCode and referralUrl are written only
 * inside this class, and both share methods return null until both fields are set.
 */
package com.syverex.SmoreApp.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowStack
import com.flipboard.bottomsheet.commons.IntentPickerSheetView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.Referral
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.data.model.SmoreError
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.fragments.DialogAlertFragmentE
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import timber.log.Timber
import java.io.Serializable

class ReferralHelper: Serializable {
    var referralCode: String? = null
        private set
    var referralUrl: String? = null
        private set

    constructor() {
    }

    /**
     * The code is read through getCode() here, while the other methods read referral.code.
     */
    constructor(referral: Referral) {
        referralCode = referral.getCode()
        referralUrl = referral.url
    }

    /**
     * Does nothing when there is no app user, the user is not authenticated, or the identity is
     * null, and in those cases the callback never runs.
     */
    fun updateReferralCode(fromLockscreen: Boolean, callback: Runnable?) {
        val appUser: AppUser? = Smore.getInstance().appUser
        if (appUser != null && Authenticator.isAuthenticated()) {
            // old and identity read the same property. old is the value later passed to the
            // private updateUrl and used for the identity update.
            val old: Identity? = appUser.identity
            val identity: Identity? = appUser.identity
            if (identity != null) {
                ApiModulator.runAsync {
                    val result: ApiResponse<IdentityResponse> =
                        ApiModulator.getIdentityWithReferrals(identity.uuid)
                    if (result is ApiResponse.Failure) {
                        val e: RestError = ApiModulator.asRestError(result)
                        ApiModulator.runMain {
                            // Errors are shown only when the call did not come from the lockscreen
                            // and checkServerDown(e) returns false.
                            if (!fromLockscreen && !NetworkTools.getInstance()
                                    .checkServerDown(e)
                            ) {
                                // A referral-limit error shows the dialog and returns out of
                                // runMain, so the callback is skipped only in this case.
                                if (e.code == ApiError.REFERRAL_LIMIT_REACHED.code) {
                                    showErrorDialog()
                                    return@runMain
                                }
                                CommonTools.getInstance().showErrorSnackBar(e.message)
                                DILog.e(TAG, e.message.toString())
                            }
                            // Runs for every other failure, including lockscreen ones whose error
                            // is never shown.
                            callback?.run()
                        }
                    } else {
                        ApiModulator.runMain {
                            val identityResponse: IdentityResponse? = result.getOrNull()
                            val data = identityResponse?.data
                            // If the response has no data, or old is null, nothing runs and the
                            // callback is never called. data.referral!! throws when the response
                            // carries no referral.
                            if (data != null && old != null) updateUrl(
                                fromLockscreen,
                                old,
                                data.referral!!,
                                callback
                            )
                        }
                    }
                }
            }
        }
    }

    private fun showErrorDialog() {
        FlowStack.goTo(
            DialogAlertFragmentE.newInstance(
                FlowStack.getActivity().getString(R.string.referral_limit_reached_title),
                FlowStack.getActivity().getString(R.string.referral_limit_reached_text)
            )
        )
    }

    fun updateUrl(referral: Referral, callback: Helper.SuccessCallback) {
        if (Smore.isTest()) {
            callback.run(false)
            return
        }
        referralCode = referral.code
        val shareLinkText =
            "https://site.example/referral/" + referral.code + ".html?referrer=r_" + referral.code + "&id=com.valnevio.donately"
        val link = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setDynamicLinkDomain("links.example")
            .setLink(Uri.parse(shareLinkText))
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(
                        Smore.getInstance().getString(
                            R.string.referral_title,
                            Smore.getInstance().getString(R.string.app_name)
                        )
                    )
                    .setDescription(
                        Smore.getInstance().getString(
                            R.string.referral_description,
                            Smore.getInstance().getString(R.string.app_name)
                        )
                    )
                    .setImageUrl(Uri.parse("https://cdn.example/referral/" + referral.code + ".jpg"))
                    .build()
            ).buildDynamicLink()
        DILog.d(TAG, "new dynamic link is: " + link.uri)
        // The long dynamic link is sent for shortening. The callback reports true only when the
        // short link task succeeds, and it runs from the task's completion listener.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLongLink(link.uri)
            .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
            .addOnCompleteListener(OnCompleteListener<ShortDynamicLink?> { task: Task<ShortDynamicLink?> ->
                if (task.isSuccessful) {
                    referral.setUrl(task.result!!.shortLink.toString())
                    callback.run(true)
                } else {
                    Timber.e(task.exception)
                    DILog.d(
                        TAG,
                        "dynamic link failed with exception: " + task.exception!!.message
                    )
                    callback.run(false)
                }
            })
    }

    /**
     * This is the only path that updates both fields and marks the local store with
     * setReferralUrlUpdated. It is also the only place the callback runs after a successful fetch.
     */
    private fun success(referral: Referral, callback: Runnable?) {
        ApiModulator.runMain {
            referralCode = referral.code
            referralUrl = referral.url
            Smore.getInstance().localStore.setReferralUrlUpdated("links.example")
            callback?.run()
        }
    }

    /**
     * Never runs the caller's callback. After a dynamic-link or identity-update failure, the
     * caller gets only the snackbar, or nothing at all when fromLockscreen is true.
     */
    private fun failure(fromLockscreen: Boolean, restError: RestError) {
        ApiModulator.runMain {
            if (!fromLockscreen) {
                CommonTools.getInstance().showErrorSnackBar(restError.message)
            }
        }
    }

    private fun updateUrl(
        fromLockscreen: Boolean,
        identity: Identity,
        referral: Referral,
        callback: Runnable?
    ) {
        // A stored URL is reused unless the local store flags it for refresh. A null URL always
        // leads to a new dynamic link.
        if (referral.url != null && !Smore.getInstance().localStore.shouldUpdateReferralUrl) {
            success(referral, callback)
        } else {
            updateUrl(referral, Helper.SuccessCallback { result: Boolean ->
                if (result) {
                    // referral.url already holds the short link here, because the public updateUrl
                    // calls setUrl before reporting true.
                    val requestBody: UpdateIdentityBody = UpdateIdentityBody()
                    requestBody.setReferral_url(referral.url)
                    // The identity update runs off the main thread. success and failure switch
                    // back to the main thread themselves.
                    ApiModulator.runAsync {
                        val result =
                            ApiModulator.updateIdentity(identity.uuid, requestBody)
                        if (result is ApiResponse.Failure) {
                            val e: RestError = ApiModulator.asRestError(result)
                            failure(fromLockscreen, e)
                        } else {
                            success(referral, callback)
                        }
                    }
                } else {
                    // This branch also covers test mode, where the public updateUrl always reports
                    // false.
                    val e: RestError =
                        RestError(SmoreError("Could not create dynamic link"))
                    failure(fromLockscreen, e)
                }
            })
        }
    }

    /**
     * Returns null until both referralUrl and referralCode are set, which normally happens in
     * success or the Referral constructor.
     */
    fun getShareIntent(): Intent? {
        if (referralUrl != null && referralCode != null) {
            return createShareIntent(referralUrl, referralCode)
        }
        return null
    }

    private fun createShareIntent(referralUrl: String?, referralCode: String?): Intent {
        DILog.d("testing", "referralUrl=$referralUrl")
        DILog.d("testing", "referralCode=$referralCode")
        val intent: Intent = Intent()
        intent.setAction(Intent.ACTION_SEND)
        val extra: String = (referralUrl + " - " + Smore.getInstance().getString(
            R.string.referral_message_copy,
            Smore.getInstance().getString(R.string.app_name)
        ))
        DILog.d(TAG, "extra: $extra")
        intent.putExtra(Intent.EXTRA_TEXT, extra)
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            Smore.getInstance().getString(
                R.string.referral_message_subject,
                Smore.getInstance().getString(R.string.app_name)
            )
        )
        intent.setType("text/plain")
        return intent
    }

    /**
     * A null component becomes a placeholder, so the package reported is "unknown". The same
     * values go to FirebaseEvents and to trySendingAppsFlyerEvents under the keys value, from and
     * package_name.
     */
    private fun postReferralSharedEvent(referralCode: String?, from: String, componentName: ComponentName?) {
        var componentName: ComponentName? = componentName
        if (componentName == null) {
            componentName = ComponentName("unknown", "unknown")
        }
        FirebaseEvents.sendEventReferralShared(referralCode, from, componentName!!.packageName)
        val eventValues: MutableMap<String, Any?> = HashMap<String, Any?>()
        eventValues.put("value", referralCode)
        eventValues.put("from", from)
        eventValues.put("package_name", componentName.packageName)
        Smore.getInstance().trySendingAppsFlyerEvents("referral_shared", eventValues)
    }

    /**
     * Returns null if either field is unset or context is null. Otherwise it returns the sheet
     * unshown, and the caller must display it. Every pick, including the copy entry, still posts
     * the shared event and passes the concrete intent to onPicked.
     */
    fun displayShareIntent(context: Context?, from: String, onPicked: ReferralRunnable): IntentPickerSheetView? {
        if (referralUrl != null && referralCode != null && context != null) {
            val intent: Intent = createShareIntent(referralUrl, referralCode)
            val sheetView: IntentPickerSheetView = IntentPickerSheetView(
                context,
                intent,
                Smore.getInstance().getString(R.string.referral_share_chooser_title),
                IntentPickerSheetView.OnPickListener { activityInfo: IntentPickerSheetView.ActivityInfo ->
                    if (activityInfo.label == context.getString(R.string.copy_code)) {
                        val clipboard =
                            Smore.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText("Referral Code", referralUrl)
                        clipboard!!.setPrimaryClip(clip)
                        Toast.makeText(
                            context,
                            Smore.getInstance().getString(R.string.referral_code_copied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    val theIntent = activityInfo.getConcreteIntent(intent)
                    postReferralSharedEvent(referralCode, from, theIntent.component)
                    onPicked.onPicked(theIntent)
                }
            )
            // The app's own package is always kept. Any other target is kept only if its activity
            // is exported.
            sheetView.setFilter { componentInfo ->
                val packageName = componentInfo.componentName.packageName
                if (packageName.equals("com.valnevio.donately", ignoreCase = true)) {
                    return@setFilter true
                }
                componentInfo.resolveInfo.activityInfo.exported
            }
            // The copy entry uses the app icon and the copy_code label that the pick listener
            // compares against. Its target is MainActivity.
            val activityInfo = IntentPickerSheetView.ActivityInfo(
                context.getDrawable(R.drawable.app_icon), context.getString(R.string.copy_code),
                context,
                MainActivity::class.java
            )
            val mixins: MutableList<IntentPickerSheetView.ActivityInfo?> =
                ArrayList<IntentPickerSheetView.ActivityInfo?>()
            mixins.add(activityInfo)
            sheetView.setMixins(mixins)
            return sheetView
        }
        return null
    }

    /**
     * Receives the concrete intent for the picked target. Starting it is left to the implementer.
     */
    interface ReferralRunnable {
        fun onPicked(intent: Intent?)
    }

    companion object {
        /**
         * This is the log tag for most DILog calls here. createShareIntent logs its first two
         * lines under "testing" instead.
         */
        private val TAG: String = ReferralHelper::class.java.getSimpleName()
    }
}
