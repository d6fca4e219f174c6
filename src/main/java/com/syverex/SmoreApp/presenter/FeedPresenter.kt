/*
 * Loads the current identity's transaction feed and refreshes its points from the API for a
 * FeedFragment. It keeps the fetched transactions in a TransactionResponseData that is created on
 * first use. Each request runs in ApiModulator.runAsync, and its result is handled inside runMain,
 * so stored data and UI are updated from that block. getTransactions sends whatever filter string
 * setFilterTypes last stored. Errors show a snackbar unless the server is judged down, and callers
 * hear the outcome through an optional callback.
 */
package com.syverex.SmoreApp.presenter

import androidx.core.content.ContextCompat
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowPresenter
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.Transaction
import com.syverex.SmoreApp.data.model.TransactionResponse
import com.syverex.SmoreApp.data.model.TransactionResponseData
import com.syverex.SmoreApp.fragments.FeedFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.helpers.NetworkTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import java.util.Date
import java.util.EnumSet
import timber.log.Timber

class FeedPresenter(identity: AppUser, fragment: FeedFragment) : FlowPresenter(identity, fragment) {
    /**
     * Marked transient so serialization skips it. It starts null and is created by
     * getTransactionResponseData when first read.
     */
    @Transient private var transactionResponseData: TransactionResponseData? = null
    /**
     * Starts as the NONE type's string and is sent unchanged as the last argument of every
     * transaction request.
     */
    var filteredTypes: String = Transaction.Type.NONE.toString()
        private set

    fun getTransactionResponseData(): TransactionResponseData? {
        if (transactionResponseData == null) {
            transactionResponseData = TransactionResponseData()
        }
        return transactionResponseData
    }

    fun setFilterTypes(types: String) {
        this.filteredTypes = types
    }

    /**
     * after_uuid is passed straight to the API call, and results are requested with the "DESC"
     * ordering string.
     */
    fun getTransactions(callBack: GenericSuccessErrorCallback?, after_uuid: String?) {
        if (checkModel()) return

        // Returning here, or in checkModel above, ends the call without invoking the callback at
        // all.
        val identityUUID = (model as AppUser?)?.identity?.uuid ?: return

        ApiModulator.runAsync { // run on background thread

            val apiResponse = ApiModulator.getTransactions(identityUUID, "DESC", null, null, null, after_uuid, filteredTypes)

            // Any response that is not a Failure goes to the success path, where a null body from
            // getOrNull triggers the snackbar.
            when (apiResponse) {
                is ApiResponse.Failure -> {
                    ApiModulator.runMain { // run on main-ui thread
                        transactionOnFailure(ApiModulator.asRestError(apiResponse), callBack)
                    }
                }
                else -> {
                    ApiModulator.runMain { // run on main-ui thread
                        transactionOnSuccess(apiResponse.getOrNull(), callBack)
                    }
                }
            }
        }
    }

    /**
     * A null response shows the snackbar but still reports success. A response with null data
     * leaves the stored transactions unchanged.
     */
    private fun transactionOnSuccess(tr: TransactionResponse?, callBack: GenericSuccessErrorCallback?) {
        if (tr != null) {
            val data = tr.data
            if (data != null) {
                val transactions = data.transactions
                // The getter creates the object when it is missing, so it cannot be null here.
                val tRespData = getTransactionResponseData()!!
                tRespData.setTransactions(transactions)
            }
        } else {
            displayErrorSnackbar()
        }

        callBack?.success()
    }

    /**
     * The callback's failure runs before the server-down check, so the caller is told of the
     * failure even when the snackbar is suppressed.
     */
    private fun transactionOnFailure(restError: RestError?, callBack: GenericSuccessErrorCallback?) {
        if (callBack != null) {
            callBack.failure()
        }
        if (NetworkTools.getInstance().checkServerDown(restError)) return

        // The snackbar is shown only while a UI is attached.
        if (ui != null) {
            displayErrorSnackbar()
        }
    }

    /**
     * Returns true when neither a model nor an app user is available, telling the caller to abort.
     */
    private fun checkModel(): Boolean {
        // Falls back to the app-wide user when no model is set
        if (model == null) model = Smore.getInstance().getAppUser()
        return model == null
    }

    /**
     * Builds an unsaved placeholder entry marked by the "pending..." uuid. Its points come from
     * settings and it is timestamped now.
     */
    fun buildDailyUsagePointsPendingTransaction(): Transaction {
        val dailyPointsGained = Transaction()
        dailyPointsGained.uuid = "pending..."
        dailyPointsGained.type = Transaction.Type.USAGE.toString()
        dailyPointsGained.description = "Daily lockscreen use"
        dailyPointsGained.points = Smore.getInstance().settings.dailyUsagePoints
        dailyPointsGained.createdDt = Date()
        return dailyPointsGained
    }

    // ---------- Updating ui with data from the Api ----------

    fun updatePoints() {
        val userId = Smore.getInstance().userIdentity ?: return

        ApiModulator.runAsync { // run on background thread

            val apiResponse = ApiModulator.getIdentity(userId.uuid)

            // Failed responses are dropped here with no UI feedback.
            if (apiResponse is ApiResponse.Success) {
                ApiModulator.runMain { // run on main-ui thread

                    val identityResponse = apiResponse.getOrNull()

                    val identity = identityResponse?.data
                    if (identity != null) {
                        Smore.getInstance().updateIdentity(identity, false, EnumSet.noneOf(Identity.With::class.java))
                    }

                    // The list is refreshed even when the response carried no identity.
                    val feedFragment = ui as FeedFragment?
                    feedFragment?.updateTransactionList()
                }
            }
        }
    }

    private fun displayErrorSnackbar() {
        // Any exception from building or showing the snackbar is logged and recorded in
        // Crashlytics instead of propagating.
        try {
            val ct = CommonTools.getInstance()
            val snackbar = Snackbar.make(ct.getmContainer(), "Oops! There was an error getting the transactions", Snackbar.LENGTH_LONG)
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(ContextCompat.getColor(ct.activity, R.color.app_highlight_color))
            snackbar.show()
        } catch (e: Exception) {
            Timber.e(e, "displayErrorSnackbar")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
