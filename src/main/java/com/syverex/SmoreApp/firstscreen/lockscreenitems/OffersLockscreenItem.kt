/*
 * Adds a shop button to the lock-screen icon row and, when offers are enabled in settings, a
 * full-screen offers overlay attached to the activity's content view. Tapping the button toggles
 * the overlay, and opening it hides the other lock-screen items, resets impression tracking and
 * rebinds the adapter. A LiveData observer drives the overlay's list, loading spinner, empty text
 * and more-offers button, with a fixed visibility pattern for each of the Success, Loading and
 * Error states. Impressions are reported once per list-level impression URL and once per offer id,
 * and both are recorded until the overlay is opened again. render must run before any click
 * callback, since those read the stored icons.
 */
package com.syverex.SmoreApp.firstscreen.lockscreenitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.valnevio.livedata.Resource
import com.valnevio.livedata.offers.Offer
import com.valnevio.livedata.offers.isImpressionTrackingAvailable
import com.syverex.SmoreApp.AbstractLockscreenIcons
import com.syverex.SmoreApp.LockscreenIcons
import com.syverex.SmoreApp.LockscreenItem
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.LockscreenOffersItemClickListener
import com.syverex.SmoreApp.adapters.OffersItemViewedListener
import com.syverex.SmoreApp.adapters.OffersLockscreenAdapter
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Util
import com.syverex.SmoreApp.recommendations.ImpressionsWork
import com.syverex.SmoreApp.shop.ShopOffersHelper
import com.syverex.SmoreApp.style
import com.syverex.SmoreApp.styleOverlay

class OffersLockscreenItem : LockscreenItem,
    LockscreenOffersItemClickListener,
    OffersItemViewedListener {

    /**
     * Holds both the list-level impression URL and the ids of offers already reported. It is
     * cleared each time the overlay is opened, so impressions are sent again for every opening.
     */
    private val trackedImpressionOffersId = mutableListOf<String>()
    var offersContainerView: View? = null
    var offersButton: ImageView? = null
    private var offersLockscreenAdapter: OffersLockscreenAdapter? = null
    private var icons: LockscreenIcons? = null

    /**
     * Requires icons to be a LockscreenIcons with a non-null activity and container, or the cast
     * and !! throw. The button is always created and added to the icon row, but the overlay is
     * only attached and observed when offers are enabled.
     */
    override suspend fun render(icons: AbstractLockscreenIcons) {
        this.icons = icons as LockscreenIcons

        val activity = icons.activity!!
        val iconsLayout = icons.container!!

        offersButton = ImageView(activity)
        this.offersContainerView =
            LayoutInflater.from(activity).inflate(R.layout.lockscreen_offers, null)

        val drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_shop_icon)
        offersButton?.let { button ->
            button.style()
            button.setImageDrawable(drawable)
            // Hides the button when offers are off; the settings check below sets its final
            // visibility again.
            if (!Smore.instance.settings.offersEnabled) {
                offersButton?.visibility = View.GONE
            }
            iconsLayout.addView(button)
            offersButton?.setOnClickListener {
                // Acts as a toggle: a visible overlay is closed, and any other state opens it.
                if (offersContainerView?.visibility == View.VISIBLE) {
                    offersContainerView?.visibility = View.GONE
                } else {
                    // Resetting the tracked ids and rebinding the adapter lets shopOfferViewed
                    // report the visible offers again for this opening.
                    trackedImpressionOffersId.clear()
                    offersLockscreenAdapter?.forceRebind()

                    // This item's own hide() sets the container GONE, so the container is made
                    // visible only after hideAll() to make sure it ends up shown.
                    icons.hideAll()
                    offersContainerView?.visibility = View.VISIBLE
                    FirebaseEvents.sendOffersLockScreenAccessed()
                }
            }
        }

        if (Smore.instance.settings.offersEnabled) {
            offersButton?.visibility = View.VISIBLE

            offersContainerView?.apply {
                styleOverlay()
                // The overlay is added to the content view only on this path, so with offers
                // disabled it is inflated but never attached.
                activity.findViewById<ViewGroup>(R.id.content)?.addView(this)

                /* Set onClick listeners*/
                val closeButton: View? = findViewById(R.id.lockscreen_offers_close)
                closeButton?.setOnClickListener {
                    visibility = View.GONE
                }

                /* Setup recycler view */
                val offersRecyclerView: RecyclerView = findViewById(R.id.lockscreen_offers_recycler_view)
                val offersNoItem: TextView = findViewById(R.id.offers_no_items)
                val offersLoading: ProgressBar = findViewById(R.id.offers_loading)

                val moreOffersButton: View? = offersContainerView?.findViewById(R.id.lockscreen_offers_button)
                moreOffersButton?.setOnClickListener {
                    FirebaseEvents.sendShopLockscreenEarnClicked()
                    moreOffersClicked()
                }

                offersLockscreenAdapter = OffersLockscreenAdapter(this@OffersLockscreenItem, this@OffersLockscreenItem)
                offersRecyclerView.adapter = offersLockscreenAdapter

                // Sets the initial state shown before the first LiveData emission.
                offersLoading.visibility = View.VISIBLE
                offersNoItem.visibility = View.GONE

                // Observed with the activity as lifecycle owner. A missing data field becomes an
                // empty list, so every branch hands a non-null list to the adapter.
                ShopOffersHelper.getInstance().getShopOffers().observe(activity, {
                    val shopOffers = it.data?.offers ?: emptyList()

                    when (it) {
                        is Resource.Success -> {
                            // With zero offers, Success shows only the no-items text; with, say,
                            // three offers it shows the list and the more-offers button instead.
                            offersNoItem.visibility = if (shopOffers.isEmpty()) View.VISIBLE else View.GONE
                            offersRecyclerView.visibility = if (shopOffers.isNotEmpty()) View.VISIBLE else View.GONE
                            moreOffersButton?.visibility = if (shopOffers.isEmpty()) View.GONE else View.VISIBLE
                            offersLoading.visibility = View.GONE
                            offersLockscreenAdapter?.setShopOffers(shopOffers)

                            val data = it.data!!
                            // The report impression is sent only when tracking is available and
                            // its URL is not yet tracked. The URL is then recorded, so later
                            // emissions during the same opening do not send it again.
                            if (!trackedImpressionOffersId.contains(data.impressionUrl) && data.isImpressionTrackingAvailable()) {
                                ImpressionsWork.sendImpression(
                                    ImpressionsWork.ImpressionType.OFFER_REPORT,
                                    data.impressionUrl!!,
                                    ""
                                )

                                trackedImpressionOffersId.add(data.impressionUrl ?: "")
                            }
                        }
                        is Resource.Loading -> {
                            offersLoading.visibility = View.VISIBLE
                            offersNoItem.visibility = View.GONE
                            offersRecyclerView.visibility = View.GONE
                            moreOffersButton?.visibility = View.GONE
                            // Keeps the adapter in step with whatever data the loading resource
                            // carries, possibly an empty list, while the list itself stays hidden.
                            offersLockscreenAdapter?.setShopOffers(shopOffers)
                        }
                        is Resource.Error -> {
                            offersLoading.visibility = View.GONE
                            offersRecyclerView.visibility = View.GONE
                            moreOffersButton?.visibility = View.GONE
                            offersLockscreenAdapter?.setShopOffers(shopOffers)
                            // On error, the no-items text is the only element left visible.
                            offersNoItem.visibility = View.VISIBLE
                        }
                    }
                })
            }
        } else {
            offersButton?.visibility = View.GONE
        }
    }

    override fun hide() {
        offersContainerView?.visibility = View.GONE
    }

    /**
     * Opens the earn screen with a deep link made of the data_scheme string plus "://offers".
     * icons stays null until render has run.
     */
    override fun moreOffersClicked() {
        FirebaseEvents.sendShopMoreLockScreenClicked()
        Util.launchEarnFragment(
            icons?.activity,
            Smore.instance.getString(R.string.data_scheme) + "://offers"
        )
    }

    override fun shopOfferClicked(offer: Offer, position: Int) {
        FirebaseEvents.sendShopLockScreenOfferClicked(offer, position)
        ShopOffersHelper.getInstance().openLink(icons?.activity, offer)
    }

    /**
     * Called by the adapter as offers come into view. Each offer id is reported to ImpressionsWork
     * and Firebase at most once per opening of the overlay.
     */
    override fun shopOfferViewed(offer: Offer, position: Int) {
        if (offer.isImpressionTrackingAvailable()&& !trackedImpressionOffersId.contains(offer.offerId)) {
            ImpressionsWork.sendImpression(
                ImpressionsWork.ImpressionType.OFFER,
                offer.impressionUrl!!,
                offer.offerId
            )
            FirebaseEvents.sendShopLockScreenOfferImpression(offer, position)
            trackedImpressionOffersId.add(offer.offerId)
        }
    }
}
