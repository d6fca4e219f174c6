/*
 * Base screen for donating the user's points to a donation organization. onCreateView calls the
 * subclass hooks in a fixed order: load points and eligibility, build the view, choose a default
 * amount, then enable or disable the donate button. A tap on the donate button first sends
 * unverified users to email or phone verification. Otherwise it opens a confirmation dialog, whose
 * callback submits the chosen amount with the donor's names and shows a snackbar for the result.
 * Subclasses own the layout and the button's look. The selected amount, points, eligibility and
 * organization are shared state held here.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valnevio.livedata.isSuccessful
import com.valnevio.network.ApiModulator
import com.eltedex.flowstack.FlowStack
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.fragments.VerifyEmailFragment
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

abstract class DonateFragment : SmoreFragment() {
    private lateinit var layoutView: View
    lateinit var donationOrganization: DonationOrganization
    /**
     * Starts false, so the button stays disabled until a subclass calls setCashOutEligible from
     * getIdentityNecessaryInformation.
     */
    private var isCashOutEligible = false
    /**
     * Points to donate, compared against points in checkUserDonationEligibility; subclasses set it
     * from their amount controls.
     */
    var amountSelected = 0
    var points = 0
    fun setCashOutEligible(isCashOutEligible: Boolean) {
        this.isCashOutEligible = isCashOutEligible
    }

    val donateButtonListener = View.OnClickListener {
        FirebaseDonationEvents.sendDonateButtonClicked()
        // A true result stops the donation, including when there is no identity at all, in which
        // case nothing is shown.
        if (displayUserVerificationIfNeeded()) {
            return@OnClickListener
        }
        // Disabled while the dialog is open so repeated taps do not stack dialogs; close() turns
        // it back on.
        disableDonateButton()
        val dialog = DonationConfirmationDialog()
        dialog.donationConfirmationDialogCallback = object : DonationConfirmationCallback {
            override fun run(firstName: String, lastName: String) {
                val appUser = Smore.getInstance().appUser
                val pledgeApi = PledgeApi.instance
                val uuid = appUser?.identity?.uuid

                FirebaseDonationEvents.sendDonateAttempt()
                val data = pledgeApi.donateToFundraiser(
                    uuid!!,
                    amountSelected,
                    donationOrganization.id,
                    firstName,
                    lastName
                )

                // The result arrives later through LiveData; the observer is tied to the view
                // lifecycle, so it stops reporting once the view is destroyed.
                data.observe(fragment.viewLifecycleOwner) { response ->
                    if (!response.isSuccessful()) {
                        donationFailed()
                    } else {
                        donationSuccessful()
                    }
                }
                // These run as soon as the request starts, without waiting for the response;
                // close() also re-enables the button and dismisses the dialog.
                enableDonateButton()
                close()
            }

            override fun close() {
                enableDonateButton()
                FirebaseDonationEvents.sendDonateConfirmDialogDismissed()
                dialog.dismiss()
            }
        }
        FirebaseDonationEvents.sendDonateConfirmDialogOpened()
        FlowStack.goTo(dialog)
    }

    /**
     * Returns true when the user must verify something first and the donation must not go ahead.
     * Email is checked before phone.
     */
    fun displayUserVerificationIfNeeded(): Boolean {
        if (Smore.getInstance().userIdentity == null) return true
        // A null emailVerified counts as unverified; the email check applies only when settings
        // require it.
        if (!(Smore.getInstance().userIdentity.emailVerified ?: false)
            && Smore.getInstance().settings.shouldEmailBeVerifiedBeforeRedeeming()
        ) {
            FlowStack.goTo(VerifyEmailFragment.newInstance {
                val activity =
                    FlowStack.getActivity() as MainActivity
                // When verification finishes, the user is sent home while the identity is fetched
                // again in the background to refresh the cached flag.
                activity.selectAndGoToHome(false)
                val userIdentity = Smore.getInstance().userIdentity
                // Run async to check server for email verified
                ApiModulator.runAsync {
                    val response: ApiResponse<IdentityResponse?>? = ApiModulator.getIdentity(
                        userIdentity.uuid
                    )
                    if (response is ApiResponse.Success) {
                        // The cached identity is updated on the main thread, and only for a
                        // successful response that carries data; a null flag in that data is
                        // stored as false.
                        ApiModulator.runMain {
                            val identityResponse: IdentityResponse? = response.getOrNull()
                            if (identityResponse != null) {
                                val identityData = identityResponse.data
                                if (identityData != null) {
                                    userIdentity.emailVerified = identityData.emailVerified ?: false
                                }
                            }
                        }
                    }
                }
            })
            return true
        }
        if (!CommonTools.isPhoneVerified()) {
            FlowStack.goTo(VerifyPhoneFragment.newInstance {
                // If the phone is still unverified the user sees an error but is still sent to the
                // redeem screen.
                if (!CommonTools.isPhoneVerified()) {
                    CommonTools.getInstance().showErrorSnackBar("You need to verify your phone to redeem!")
                }
                val activity =
                    FlowStack.getActivity() as MainActivity
                activity.gotoRedeem()
            })
            return true
        }
        return false
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come first: setupView displays points and checkUserDonationEligibility reads both
        // points and eligibility.
        getIdentityNecessaryInformation()
        layoutView = setupView(inflater, container)
        // Sets the default amount before the eligibility check uses it.
        configureRadioButtons()
        checkUserDonationEligibility()
        return layoutView
    }

    abstract fun configureRadioButtons()
    abstract fun setupView(inflater: LayoutInflater, container: ViewGroup?): View
    abstract fun getIdentityNecessaryInformation()
    fun checkUserDonationEligibility() {
        // Example: eligible with 400 points enables the button for 300, but disables it once 500
        // is selected.
        if (isCashOutEligible && amountSelected <= points) {
            enableDonateButton()
        } else {
            disableDonateButton()
        }
    }

    abstract fun enableDonateButton()
    abstract fun disableDonateButton()

    fun donationSuccessful() {
        // The success snackbar is anchored to the activity's container, not the fragment view.
        // Failure uses requireView(), which throws if the fragment has no view.
        val view: View = mainActivity.findViewById(R.id.container)
        DonationSnackbar.make(
            view,
            getString(R.string.thank_you_for_donation),
            Snackbar.LENGTH_LONG
        )
            .show()
        FirebaseDonationEvents.sendDonateSuccess()
    }

    fun donationFailed() {
        val view: View = requireView()
        DonationSnackbar.make(view, getString(R.string.error_donating), Snackbar.LENGTH_SHORT)
            .show()
        FirebaseDonationEvents.sendDonateFail()
    }
}
