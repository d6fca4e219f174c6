/*
 * Concrete donate screen that binds one organization's logo, mission and impact text into its
 * layout. It fills in the abstract hooks of DonateFragment. Three mutually exclusive toggles pick
 * 300, 500 or 1000 points, and each change re-runs the eligibility check that enables or dims the
 * donate button. A "read more" label expands or collapses the mission text.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.bumptech.glide.Glide
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FragmentDonateImpactBinding

class DonateImpactFragment : DonateFragment() {
    private lateinit var layout: FragmentDonateImpactBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FirebaseDonationEvents.sendDonateImpactOpened()
    }

    /**
     * Runs before setupView, so the points shown and the eligibility check use the current user's
     * count and cash-out flag.
     */
    override fun getIdentityNecessaryInformation() {
        val user = Smore.getInstance().userIdentity
        points = user.pointCount
        setCashOutEligible(user.cashOutEligible)
    }

    override fun setupView(inflater: LayoutInflater, container: ViewGroup?): View {
        layout = FragmentDonateImpactBinding.inflate(inflater, container, false)

        val view = layout.root

        layout.points.text = points.toString()
        // Impact is optional; its presence decides which subtitle set is shown below.
        val impact = donationOrganization.impact
        Glide.with(requireContext())
            .load(donationOrganization.logoUrl)
            .into(layout.imageView2)
        layout.foundationDescription.text = donationOrganization.mission
        if (impact != null) {
            layout.fundraiserSubtitle.visibility = View.VISIBLE
            layout.pointsPerImpact.visibility = View.VISIBLE
            layout.fundraiserTitle.visibility = View.VISIBLE
            layout.fundraiserReserveSubtitle.visibility = View.GONE

            // Built as "<amount> <info>"; for example, amount 5 with info "meals" shows "5 meals".
            layout.fundraiserTitle.text =
                String.format("%d %s", impact.amount, impact.info)
            layout.pointsPerImpact.text =
                String.format(
                    "%d %s",
                    impact.pointsPerImpact,
                    impact.description
                )
        } else {
            layout.pointsPerImpact.visibility = View.GONE
            layout.fundraiserTitle.visibility = View.GONE
            layout.fundraiserSubtitle.visibility = View.GONE
            layout.fundraiserReserveSubtitle.visibility = View.VISIBLE
        }

        // Uses the base class listener, which handles verification and the confirmation dialog.
        layout.donateButton.setOnClickListener(donateButtonListener)
        layout.readMoreTextView.setOnClickListener { view1: View? ->
            readMoreOrLess(
                view1 as TextView,
                layout.foundationDescription
            )
        }
        return view
    }

    override fun configureRadioButtons() {
        setRadioButtonsListener()
        // Defaults to the redeemOne amount, without checking that button.
        amountSelected = 300
    }

    override fun enableDonateButton() {
        layout.donateButton.setEnabled(true)
        layout.donateButton.setAlpha(1f)
    }

    override fun disableDonateButton() {
        layout.donateButton.setEnabled(false)
        // Dimmed to 40% opacity to show that the button is disabled.
        layout.donateButton.setAlpha(.4f)
    }

    private fun readMoreOrLess(view: TextView?, descriptionTextView: TextView) {
        if (view == null) return
        // The state is read from the label text: "read more" expands the description to 20 lines,
        // and anything else collapses it to 3.
        if (view.text.equals(getStringSafely(R.string.read_more))) {
            view.text = getStringSafely(R.string.read_less)
            descriptionTextView.maxLines = 20
        } else {
            view.text = getStringSafely(R.string.read_more)
            descriptionTextView.maxLines = 3
        }
    }

    private fun setRadioButtonsListener() {
        layout.redeemOne.setOnCheckedChangeListener(togglePointButtonListener())
        layout.redeemTwo.setOnCheckedChangeListener(togglePointButtonListener())
        layout.redeemThree.setOnCheckedChangeListener(togglePointButtonListener())
    }

    /**
     * Each call returns a new listener. Unchecking the other buttons fires their listeners with
     * false, and this branch ignores those calls. For example, tapping redeemThree sets the amount
     * to 1000, and with 800 points the button is disabled.
     */
    fun togglePointButtonListener(): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                layout.redeemOne.isChecked = false
                layout.redeemTwo.isChecked = false
                layout.redeemThree.isChecked = false
                if (buttonView == layout.redeemOne) {
                    amountSelected = 300
                } else if (buttonView == layout.redeemTwo) {
                    amountSelected = 500
                } else if (buttonView == layout.redeemThree) {
                    amountSelected = 1000
                }
                // Re-checks the tapped button after the loop above cleared all three, so only this
                // one stays checked.
                buttonView.isChecked = true

                checkUserDonationEligibility()
            }
        }
    }

    companion object {
        fun newInstance(donationOrganization: DonationOrganization): DonateImpactFragment {
            val args = DonateImpactFragment()
            // Assigns the lateinit organization directly on the instance; setupView reads it when
            // the view is built.
            args.donationOrganization = donationOrganization
            return args
        }
    }
}
