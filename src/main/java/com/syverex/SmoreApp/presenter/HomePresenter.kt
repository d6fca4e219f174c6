/*
 * Refreshes the signed-in user's identity from the server, with the request on a background thread
 * and all handling on the main thread. A failure is sorted by error code. Server-down errors stop
 * early, an expired token logs the user out, and a forced-update error shows a dialog that opens
 * the store listing or finishes the activity. A success updates the global identity, fetches new
 * transactions and then runs the caller's callback. `checkModel` must run first so the presenter
 * falls back to the current app user when it was built without one.
 */
package com.syverex.SmoreApp.presenter

import android.content.Intent
import android.net.Uri
import com.valnevio.anomaly.dialog.AnomalyDialog
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.fragments.AbstractHomeFragment
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.EnumSet

class HomePresenter(identity: AppUser?, fragment: AbstractHomeFragment?) : FlowPresenter(identity, fragment) {
    override fun getUi(): AbstractHomeFragment? = super.getUi() as AbstractHomeFragment?

    fun updatePoints(callBack: Runnable?) {
        // `checkModel` returns true only when no user is available even after the fallback. In
        // that case no request is made and `callBack` never runs.
        if (checkModel()) return
        val identity = (model as AppUser?)?.identity
        if (identity != null) {
            val uuid = identity.uuid
            // Without a uuid there is nothing to query, so the callback is again never invoked.
            if (uuid != null) {
                ApiModulator.runAsync({
                    val identityResponse = ApiModulator.getIdentity(uuid)
                    if (identityResponse is ApiResponse.Failure<*>) {
                        // The failure is converted to a rest error on the background thread, so
                        // the main-thread block only reads its code and message.
                        val restError = ApiModulator.asRestError(identityResponse)
                        ApiModulator.runMain {
                            // When `checkServerDown` returns true, the error-code handling below
                            // is skipped.
                            if (NetworkTools.getInstance().checkServerDown(restError)) return@runMain
                            DILog.d("HomePresenter", "restError: $restError")

                            // Only these two codes trigger an action. Any other error is just
                            // logged, and `callBack` is not run on any failure path.
                            if (restError.code == ApiError.TOKEN_EXPIRED.code) {
                                // Log out
                                val fragment = ui
                                if (fragment != null) {
                                    val mainActivity = fragment.mainActivity
                                    mainActivity?.logOut()
                                }
                            } else if (restError.code == ApiError.FORCED_UPDATE.code) {
                                // Forced update
                                val fragment = ui
                                if (fragment != null) {
                                    // This path needs the fragment to still have a main activity
                                    // and the error to carry a message, since both are
                                    // force-unwrapped.
                                    AnomalyDialog.showForcedUpdateDialog(fragment.mainActivity!!, object : AnomalyDialog.AnomalyDialogListener {
                                        override fun onDialogDismissed() {
                                            fragment.mainActivity?.finishSafely()
                                        }

                                        override fun onAction() {
                                            val activity = fragment.mainActivity
                                            if (activity != null) {
                                                // The activity's own package name fills the store
                                                // listing's `id` query parameter.
                                                val url = String.format("https://play.google.com/store/apps/details?id=%s", activity.packageName)
                                                val uri = Uri.parse(url)
                                                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                                                activity.startActivity(goToMarket)
                                            }
                                        }
                                    }, restError.message!!)
                                }
                            }
                        }
                    } else {
                        // Every response that is not a Failure reaches this branch.
                        ApiModulator.runMain {
                            val body = identityResponse.getOrNull() as IdentityResponse?
                            if (body != null) {
                                val data = body.data
                                if (data != null) {
                                    Smore.getInstance().updateIdentity(data, false, EnumSet.noneOf(Identity.With::class.java))
                                }
                            }
                            // Let's also fetch new transactions!
                            Smore.getInstance().getNewTransactions(false)

                            // Notify the caller once the identity has been refreshed
                            callBack?.run()
                        }
                    }
                })
            }
        }
    }

    /**
     * Returns true when the model is still missing, which is the signal for callers to stop. A
     * non-null model is left unchanged.
     */
    private fun checkModel(): Boolean {
        if (model == null) {
            // Fall back to the current app user
            val appUser = Smore.getInstance().appUser
            model = appUser
        }
        return model == null
    }
}
