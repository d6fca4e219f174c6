/*
 * Builds the gift card redemption screen by inflating the layout, showing the user's points,
 * setting up a two-column vendor grid and asking the presenter for vendors. When the presenter
 * reports success, the adapter is filled. A text line explains whether the user can redeem, based
 * on eligibility and points. The presenter must be set through newInstance before the view is
 * created.
 */
package com.syverex.SmoreApp.redeeming.giftcards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FragmentRedeemOptionsBinding
import com.syverex.SmoreApp.fragments.SmoreFragment
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.GenericCallback
import com.syverex.SmoreApp.helpers.GenericSuccessErrorCallback
import com.syverex.SmoreApp.redeeming.adapters.GiftCardsAdapter
import java.util.Locale

class GiftCardOptionsFragment : SmoreFragment() {
    /**
     * Assigned at the start of onCreateView; reading layout before then throws because the
     * property is lateinit.
     */
    private lateinit var _layoutBinding: FragmentRedeemOptionsBinding

    @[State]
    lateinit var giftCardOptionsPresenter: GiftCardOptionsPresenter
    /**
     * Created in setRecyclerViewAdapter before the vendor request is made, so the span lookup and
     * the success callback can dereference it with !!.
     */
    var giftCardsAdapter: GiftCardsAdapter? = null

    val layout: FragmentRedeemOptionsBinding
        get() = _layoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentRedeemOptionsBinding.inflate(inflater, container, false)

        val frag = layout.root
        val userIdentity = Smore.getInstance().userIdentity
        val points = userIdentity.pointCount
        setRecyclerViewAdapter()
        setTitle(this.getString(R.string.redeem_title))
        // Locale.US keeps the digits ASCII whatever the device locale is.
        layout.points.text = String.format(Locale.US, "%d", points)
        giftCardOptionsPresenter.getOptionsVendors(callbackRedeemOptions)

        val isCashOutEligible = userIdentity.cashOutEligible
        val minimumRedemptionPoints = Smore.getInstance().settings.minimumRedemptionPoints
        setRedemptionText(isCashOutEligible, minimumRedemptionPoints, points)

        FirebaseEvents.sendEvent("redeem_opened")
        return frag
    }

    private fun setRecyclerViewAdapter() {
        val mainOptionsRecycler = layout.mainOptionsRecycler
        giftCardsAdapter = GiftCardsAdapter()
        mainOptionsRecycler.adapter = giftCardsAdapter
        val recyclerLayoutManager = GridLayoutManager(view?.context, 2)
        recyclerLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Header positions take both columns and every other item takes one, so a header
                // at position 0 fills its own row and cards then sit two per row.
                return if (giftCardsAdapter!!.isHeaderPosition(position)) 2 else 1
            }
        }
        mainOptionsRecycler.layoutManager = recyclerLayoutManager
    }

    /**
     * Checks run in order, and cash-out ineligibility wins over points; with a minimum of 500, 300
     * points shows the not-enough-points text, while exactly 500 shows the gift card prompt.
     */
    private fun setRedemptionText(isCashOutEligible: Boolean, minimumPoints: Int, points: Int) {
        val affordabilityTV = layout.textviewRedeemoptionsAffordability

        // Hidden until the matching text is set
        affordabilityTV.visibility = View.INVISIBLE
        if (!isCashOutEligible) {
            // The ineligible text is read only when getIdentityUsageDays invokes this callback, so
            // the view stays invisible until then.
            val callback = GenericCallback {
                affordabilityTV.text = giftCardOptionsPresenter.getRedeemIneligibleText()
                affordabilityTV.visibility = View.VISIBLE
            }
            giftCardOptionsPresenter.getIdentityUsageDays(callback)
        } else if (points < minimumPoints) {
            affordabilityTV.text = String.format(Locale.US, getString(R.string.redeem_after_enough_points_text))
            affordabilityTV.visibility = View.VISIBLE
        } else {
            affordabilityTV.text = getStringSafely(R.string.redeem_which_gift_card)
            affordabilityTV.visibility = View.VISIBLE
        }
    }

    private val callbackRedeemOptions: GenericSuccessErrorCallback = object : GenericSuccessErrorCallback {
        override fun success() {
            val vendors = giftCardOptionsPresenter.giftCardVendors
            // postOptions reports success even when every vendor was inactive, so an empty list is
            // handled here as an error with a snackbar.
            if (vendors.isNotEmpty()) {
                giftCardsAdapter!!.setVendors(vendors)
                giftCardsAdapter!!.notifyDataSetChanged()
            } else {
                CommonTools.getInstance().showErrorSnackBar(Smore.getInstance().getString(R.string.gift_card_retrieve_error))
            }
        }

        // The presenter's error helper already shows a snackbar before calling failure, so nothing
        // more is done here.
        override fun failure() {}
    }

    companion object {
        /**
         * This factory is the only place shown that sets the lateinit presenter; a fragment
         * created another way would throw in onCreateView.
         */
        fun newInstance(): GiftCardOptionsFragment {
            return GiftCardOptionsFragment().apply {
                giftCardOptionsPresenter = GiftCardOptionsPresenter(Smore.getInstance().appUser, this)
            }
        }
    }
}
