/*
 * Groups network helpers in one singleton object. The first is a gate that sends a user without
 * verification to the email or phone verification screen before redeeming. The others wrap API
 * calls in ApiModulator.runAsync, and each handles failure in its own way: it logs the error to
 * analytics, shows a toast, drops it silently, or passes it to a callback on the main thread. When
 * a point award succeeds, the user's identity is refreshed, and then a PointsUpdateEvent is posted
 * and the permanent notification is updated.
 */
package com.valnevio.network

import android.os.Bundle
import com.valnevio.livedata.read_news.ReadNewsRepository
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.data.model.Incentive
import com.syverex.SmoreApp.data.model.TransactionResponse
import com.syverex.SmoreApp.events.PointsUpdateEvent
import com.syverex.SmoreApp.fragments.VerifyEmailFragment
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull
import com.skydoves.sandwich.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object NetworkUtilities {

    /**
     * Returns true when the caller should stop: either there is no identity (which returns without
     * navigating) or a verification screen was pushed. Returns false only if the email requirement
     * passes and the phone is verified.
     */
    fun displayUserVerificationIfNeeded() : Boolean {

        if(Smore.getInstance().userIdentity == null)
            return true

        // Email is checked first, and only when the settings require it. An unknown emailVerified
        // value counts as unverified.
        if((!(Smore.getInstance().userIdentity?.emailVerified ?: false)) && Smore.getInstance().settings.shouldEmailBeVerifiedBeforeRedeeming()) {
            FlowStack.goTo(VerifyEmailFragment.newInstance {
                val mainActivity: MainActivity = FlowStack.getActivity() as MainActivity
                mainActivity.selectAndGoToHome(false)
                // After email verification, fetches the identity again and copies emailVerified
                // onto the cached identity object. A missing flag becomes false.
                Smore.getInstance().appUser!!.identity?.let { identity ->
                    ApiModulator.runAsync {
                        // Refresh Identity...
                        ApiModulator.getIdentity(identity.uuid).onSuccess {
                            identity.emailVerified = data.data.emailVerified ?: false
                        }
                    }
                }
            })
            return true
        }

        // Determine how to verify user
        if(!CommonTools.isPhoneVerified()) {
            FlowStack.goTo(VerifyPhoneFragment.newInstance {
                // The callback checks verification again and shows a snack bar if it still failed.
                // Either way it opens the redeem screen.
                if (!CommonTools.isPhoneVerified()) {
                    CommonTools.getInstance().showErrorSnackBar("You need to verify your phone to redeem!")
                }
                val mainActivity: MainActivity = FlowStack.getActivity() as MainActivity
                mainActivity.gotoRedeem()
            })
            return true
        }
        return false
    }

    /**
     * Refresh an identity and pass the response to the callback.
     */
    fun refreshIdentity(identity : Identity, updateCallback: (IdentityResponse?) -> Unit) {
        ApiModulator.runAsync {
            val response = ApiModulator.getIdentityUsageDays(identity.uuid)
            // On failure the callback is never invoked. The error is logged and sent as an
            // analytics event along with the uuid.
            if (response is ApiResponse.Failure) {
                val error = ApiModulator.asRestError(response)
                Timber.d("${error.message}, Code: ${error.code}")
                val params = Bundle()
                params.putString("error", error.toString())
                params.putString("uuid", identity.uuid)
                FirebaseEvents.sendEvent("refresh_identity_error", params)
                // No need to show the user.
                return@runAsync
            }
            // Unlike getTransactions, this does not switch to Dispatchers.Main before calling the
            // callback.
            updateCallback.invoke(response.getOrNull())
        }
    }

    /**
     * The user has completed a news article and we need to give him points.
     * @param articleId must be a valid articleId
     */
    fun awardNewsIncentive(uuid:String, articleId:String, onSuccess: GenericCallback?) {
        ApiModulator.runAsync {
            val response = ApiModulator.awardNewsIncentive(uuid, articleId)
            if(response is ApiResponse.Failure) {
                CommonTools.getInstance().showToast(ApiModulator.asRestError(response).message)
                return@runAsync
            }
            val incentive : Incentive.Points? = response.getOrNull()
            // A null response, null data or zero points does nothing and skips onSuccess. For
            // example, points_earned of 5 refreshes the identity and the read-news repository,
            // then runs onSuccess.
            if( (incentive?.data?.points_earned ?: 0) > 0) {
                Smore.getInstance().appUser?.refreshIdentity{
                    EventBus.getDefault().post(PointsUpdateEvent())
                    Smore.getInstance().notifications.updatePermanentNotification()
                }
                ReadNewsRepository.instance.forceRefresh()
                onSuccess?.run()
            }
        }
    }

    /**
     * The user has searched and we need to give him points.
     */
    fun awardSearchIncentive(uuid: String) {
        ApiModulator.runAsync {
            // ApiResponse.of wraps the blocking execute call, so a thrown error or failed response
            // becomes null here.
            val incentive = ApiResponse.of { ApiModulator.legacyApiService.awardSearchIncentive(uuid, null).execute() }.getOrNull()
            // A failed request, or a search past the day's cap, earns nothing and refreshes nothing.
            if ((incentive?.data?.points_earned ?: 0) > 0) {
                Smore.getInstance().appUser?.refreshIdentity {
                    EventBus.getDefault().post(PointsUpdateEvent())
                    Smore.getInstance().notifications.updatePermanentNotification()
                }
            }
        }
    }

    /**
     * Attempts to grab the data and then call the callback on the main thread.
     * NOTE: If error is null, transactions will have results.
     */
    fun getTransactions(uuid : String, before: String?, after: String?, callback : (transactions: TransactionResponse?, error:RestError?) -> Unit) {
        ApiModulator.runAsync {
            // Results are always requested in descending order. The before and after cursors are
            // passed through unchanged.
            val response = ApiModulator.getTransactions(uuid, "DESC", null, null, before, after, null)
            if(response is ApiResponse.Failure) {
                val error = ApiModulator.asRestError(response)
                // On failure, transactions is null and error is set. On success, error is null,
                // but transactions can still be null if getOrNull returns nothing.
                CoroutineScope(Dispatchers.Main).launch {
                    callback(null, error)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    callback(response.getOrNull(), null)
                }
            }
        }
    }
}
