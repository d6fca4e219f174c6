/*
 * Shows recommended app offers and reports their impressions and clicks. getAppOffers observes the
 * helper's list with the fragment's view lifecycle, sends impressions for offers not yet seen, and
 * then hands the list to the screen. Impressions are de-duplicated by app id across every update
 * for the life of the presenter.
 */
package com.syverex.SmoreApp.presenter;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.valnevio.livedata.dao.AppOffer;
import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.fragments.RecommendedAppsFragment;
import com.syverex.SmoreApp.recommendations.ImpressionsWork;
import com.syverex.SmoreApp.recommendations.RecsHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Presenter for {@link RecommendedAppsFragment}.
 */
public class RecommendedAppsPresenter extends FlowPresenter {

    /**
     * App ids whose impression has already been sent; the list is never cleared.
     */
    private List<String> sentImpressionAppIds = new ArrayList<>();

    public RecommendedAppsPresenter(Serializable model, RecommendedAppsFragment ui) {
        super(model, ui);
    }

    public void getAppOffers() {
        RecommendedAppsFragment ui = (RecommendedAppsFragment) getUi();
        if (ui == null)
            return;
        RecsHelper.Companion.getInstance().getEarnRecommendedApps().observe(ui.getViewLifecycleOwner(), appOffers -> {
            sendImpressions(appOffers);
            ui.setAppOffers(appOffers);
        });
    }

    /**
     * Each new app id sends one APP_RECOMMENDATION impression with its tracking URL and is then
     * remembered.
     */
    private void sendImpressions(List<AppOffer> offerList) {
        for (AppOffer offer : offerList) {
           if (!sentImpressionAppIds.contains(offer.getAppId())) {
               Timber.d("Sending impression for appId: %s", offer.getAppId());
               ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.APP_RECOMMENDATION,
                       offer.getImpressionTrackingURL(), offer.getAppId());
               sentImpressionAppIds.add(offer.getAppId());
           }
        }
    }

    /**
     * The click is recorded even with no attached fragment; the offer's click URL is opened only
     * when a fragment is present.
     */
    public void processAppRecommendation(@NonNull AppOffer offer) {
        RecsHelper.Companion.getInstance().recommendedAppClicked(offer);
        RecommendedAppsFragment ui = (RecommendedAppsFragment) getUi();
        if (ui != null) {
            ui.openAppOfferLink(Uri.parse(offer.getClickURL()));
        }
    }
}
