/*
 * Shows the user's point balance, a single-column list of donation organizations and a line of
 * affordability text. onCreateView inflates the binding and installs the adapter. It then observes
 * the pledge repository's donations LiveData for the current user's uuid. Each successful result
 * with data replaces the adapter's organizations, while an error or null data shows an error
 * snackbar. The affordability text depends on cash-out eligibility and on points against the
 * settings' minimum, and the ineligible case goes through DonationOptionsPresenter.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.valnevio.livedata.Resource
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.Identity
import com.syverex.SmoreApp.databinding.FragmentRedeemOptionsBinding
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import java.util.Locale

class DonationOptionsFragment : SmoreFragment() {
    private lateinit var _layoutBinding: FragmentRedeemOptionsBinding
    val layout: FragmentRedeemOptionsBinding
        get() = _layoutBinding
    private var donationsAdapter: DonationsAdapter? = null


    private val pledgeRepo: PledgeRepository = PledgeRepository.instance

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _layoutBinding = FragmentRedeemOptionsBinding.inflate(inflater, container, false)
        val root = layout.root
        val identity = Smore.getInstance().userIdentity
        val points = identity.pointCount
        // The adapter has to exist before getDonations runs, because the observer dereferences
        // donationsAdapter with !!.
        setRecyclerViewAdapter()
        setTitle(getString(R.string.redeem_title))
        // Locale.US keeps the digits ASCII whatever the device locale is.
        layout.points.text = String.format(Locale.US, "%d", points)
        getDonations()

        // Get affordability text
        setRedeemptiontext(identity.cashOutEligible,
            Smore.getInstance().settings.minimumRedemptionPoints,
            points!!)
        FirebaseEvents.sendEvent("redeem_opened")
        return root
    }

    fun setRecyclerViewAdapter() {
        donationsAdapter = DonationsAdapter()
        layout.mainOptionsRecycler.adapter = donationsAdapter
        val mainOptionsGridLayoutManager =
            GridLayoutManager(layout.root.context, 1)
        layout.mainOptionsRecycler.layoutManager = mainOptionsGridLayoutManager
    }

    fun getDonations() {

        val donationOrganizations = ArrayList<DonationOrganization>()
        val donationAmounts = ArrayList<Int>()
        val identity: Identity = Smore.getInstance().getAppUser()?.identity!!

        val donationsData = pledgeRepo.getDonations(identity.uuid)
        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        donationsData.observe(viewLifecycleOwner) { getDonationsVO ->
            if (getDonationsVO is Resource.Error) {
                errorResponse()
            } else if (getDonationsVO is Resource.Success) {
                // A Success that carries no payload is treated the same as an Error.
                when (getDonationsVO.data) {
                    null -> {
                        errorResponse()
                    }
                    else -> {
                        for (amount in getDonationsVO.data.data.donationAmounts){
                            donationAmounts.add(amount.toInt())
                        }

                        // The organization list is cleared before refilling, so a later Success
                        // replaces the list rather than appending to it.
                        donationOrganizations.clear()
                        for (organization in getDonationsVO.data.data.organizations){
                            donationOrganizations.add(organization)
                        }

                        if (donationOrganizations.isEmpty()) {
                            // An empty organization list shows a different message than
                            // errorResponse, and the adapter keeps whatever it last held.
                            CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.gift_card_retrieve_error))
                        } else {
                            donationsAdapter!!.setDonationOrganizations(donationOrganizations)
                            // The whole list is redrawn, since setDonationOrganizations replaces
                            // the full set.
                            donationsAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            } else if (getDonationsVO is Resource.Loading<*>) {
                Resource.Loading(getDonationsVO.data)
            }
        }
    }


    companion object {
        fun newInstance(): DonationOptionsFragment = DonationOptionsFragment()
    }

    private fun errorResponse() {
        CommonTools.getInstance()
            .showErrorSnackBar(Smore.getInstance().getString(R.string.donations_card_retrieve_error))
    }

    private fun setRedeemptiontext(
        isCashOutEligible: Boolean, minimumPoints: Int,
        points: Int,
    ) {
        // The presenter is built on each call from the current app user and this fragment, which
        // the ineligible branch relies on.
        val presenter = DonationOptionsPresenter(Smore.getInstance().appUser, this)
        val textview: TextView = layout.textviewRedeemoptionsAffordability
        // The view is hidden first so it never shows stale text. In the ineligible branch it stays
        // hidden until the presenter's callback fires.
        textview.visibility = View.INVISIBLE
        if (!isCashOutEligible) {
            presenter.getIdentityUsageDays(fun() {
                textview.text = presenter.getRedeemIneligibleText()
                textview.visibility = View.VISIBLE
            })
        } else if (points < minimumPoints) {
            val text =
                String.format(Locale.US, getString(R.string.redeem_after_enough_points_text))
            textview.setText(text)
            textview.visibility = View.VISIBLE
        } else {
            textview.text = getString(R.string.redeem_which_fundraiser)
            textview.visibility = View.VISIBLE
        }
    }
}
