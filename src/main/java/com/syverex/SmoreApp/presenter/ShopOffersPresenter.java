/*
 * Shows shop offers and reports offer impressions and clicks. getShopOffers observes the helper's
 * resource with the fragment's view lifecycle, passes each update to the screen, and then reports
 * an impression for the whole offers report. Impressions for single offers come from
 * onShopOfferViewed. Both kinds share one list of already-sent keys, so each is sent once per
 * presenter.
 */
package com.syverex.SmoreApp.presenter;

import com.valnevio.livedata.offers.Offer;
import com.valnevio.livedata.offers.OffersData;
import com.valnevio.livedata.offers.OffersResponseKt;
import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.fragments.ShopOffersFragment;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.recommendations.ImpressionsWork;
import com.syverex.SmoreApp.shop.ShopOffersHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter for {@link ShopOffersFragment}.
 */
public class ShopOffersPresenter extends FlowPresenter {

    /**
     * Mixes report impression URLs and offer ids; a match on either one blocks a repeat
     * impression.
     */
    private final List<String> trackedImpressionOffersId = new ArrayList<>();

    public ShopOffersPresenter(Serializable model, ShopOffersFragment ui) {
        super(model, ui);
    }

    public void getShopOffers() {
        final ShopOffersFragment ui = (ShopOffersFragment) getUi();
        if(ui == null) return;
        ShopOffersHelper.Companion.getInstance().getShopOffers().observe(ui.getViewLifecycleOwner(), shopOffersResource -> {
            ui.setOffers(shopOffersResource);
            sendOffersReportImpression(shopOffersResource.getData());
        });
    }

    private void sendOffersReportImpression(OffersData offersResponse) {
        // Nothing is sent or recorded when the report has no impression tracking available.
        if (OffersResponseKt.isImpressionTrackingAvailable(offersResponse)) {
            if (!trackedImpressionOffersId.contains(offersResponse.getImpressionUrl())) {
                Timber.d("Sending impression for OffersReport");
                ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.OFFER_REPORT,
                        offersResponse.getImpressionUrl(), "");
                trackedImpressionOffersId.add(offersResponse.getImpressionUrl());
            }
        }
    }

    public void onShopOfferViewed(Offer offer, int pos) {
        // Both the tracking check and the not-yet-sent check must pass, and the analytics
        // impression event is logged only alongside the first impression.
        if(OffersResponseKt.isImpressionTrackingAvailable(offer) && !trackedImpressionOffersId.contains(offer.getOfferId())) {
            // send offer impression if impression URL is available
            ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.OFFER,
                    offer.getImpressionUrl(), offer.getOfferId());
            trackedImpressionOffersId.add(offer.getOfferId());
            FirebaseEvents.sendShopHowToEarnImpression(offer, pos);
        }
    }
    /**
     * Logs the click event and opens the offer link only while a fragment is attached.
     */
    public void processShopOffer(Offer offer, int pos) {
        Timber.d("process: %s", offer);
        final ShopOffersFragment ui = (ShopOffersFragment) getUi();
        if (ui != null) {
            FirebaseEvents.sendShopOfferClicked(offer, pos);
            ShopOffersHelper.Companion.getInstance().openLink(ui.getActivity(), offer);

        }
    }
}
