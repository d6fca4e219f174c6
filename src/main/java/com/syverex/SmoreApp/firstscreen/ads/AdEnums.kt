/*
 * Maps a backend ad-network name to the code that produces an ad for it, and groups the related ad
 * enums. The companion fetchAd finds the AdNetwork constant whose title equals AdNetworkDTO.name,
 * ignoring case, and calls that constant's own fetchAd, or throws UnknownAdNetwork if none
 * matches. Each constant does one of three things: it reports failure to the AdRequestListener, it
 * hands a data wrapper straight to onSuccess, or it builds a provider object from the DTO and lets
 * that provider fetch with the AdRequestProfile and the listener. For several networks,
 * isLockscreenAd chooses between the direct-wrapper path and the provider path.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.exceptions.AdErrors
import com.syverex.SmoreApp.firstscreen.ads.data_holders.HTMLDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.InbrainDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.IronsrcDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.RevUDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.TapjoyDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.data_holders.URLAdDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.cms.CmsAP
import com.syverex.SmoreApp.firstscreen.ads.providers.html_js.HtmlJsLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.inbrain.InbrainLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.ironsource.IronsourceLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.rev_u.RevULAP
import com.syverex.SmoreApp.firstscreen.ads.providers.tapjoy.TapjoyLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.url_ad.UrlLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.url_ad.UrlLeanLAP

class AdEnums {
    /**
     * title is the lookup key compared with AdNetworkDTO.name, so it must stay unique and match
     * the backend spelling; INBRAIN uses "inbrain_placement", and VALNEVIO_CUSTOM_NETWORK's title
     * contains spaces.
     */
    enum class AdNetwork(val title: String) {
        VUNGLE("vungle") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                // No request is made here; UNITY, FYBER and INMOBI also fail at once with an
                // AppError.
                listener.onFailure("vungle direct ad is not implemented", "AppError")
            }
        },
        UNITY("unity") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                listener.onFailure("unity direct ad is not implemented", "AppError")
            }
        },
        IRONSOURCE("ironsource") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                // The wrapper is built in both branches, but only the lockscreen branch issues a
                // fetch; otherwise the unfetched wrapper goes straight to onSuccess.
                val ironsourceDataWrapper = IronsrcDataWrapper(adNetworkDTO, placement)
                if (isLockscreenAd) {
                    // Unlike the other lockscreen providers, this one gets the wrapper's
                    // placementSource instead of the raw placement argument.
                    IronsourceLAP(ironsourceDataWrapper, ironsourceDataWrapper.placementSource).fetchAd(adRequestProfile, listener)
                } else
                    listener.onSuccess(ironsourceDataWrapper)
            }
        },
        FYBER("fyber") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                listener.onFailure("Fyber direct ad is not implemented", "AppError")
            }
        },
        INMOBI("inmobi") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                listener.onFailure("inmobi direct ad is not implemented", "AppError")
            }
        },
        INHOUSE("inhouse") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                // isLockscreenAd and item are ignored here; endpoint, placement_id and
                // ad_duration_override all come from the DTO's parameters rather than from the
                // placement argument.
                with(adNetworkDTO.parameters) {
                    CmsAP(endpoint, placement_id, ad_duration_override).fetchAd(adRequestProfile, listener)
                }
            }
        },
        VALNEVIO_CUSTOM_NETWORK("valnevio custom network") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                val htmlDataWrapper = HTMLDataWrapper(adNetworkDTO, placement)
                // Same split as IRONSOURCE, except that the provider receives the placement
                // argument directly.
                if (isLockscreenAd)
                    HtmlJsLAP(htmlDataWrapper, placement).fetchAd(adRequestProfile, listener)
                else
                    listener.onSuccess(htmlDataWrapper)
            }
        },
        URL_AD("url_ad") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                val urlAdDataWrapper =  URLAdDataWrapper(adNetworkDTO, placement)
                if (isLockscreenAd)
                    // Lockscreen URL ads go through UrlLeanLAP, not the UrlLAP that VALNEVIO_INFO
                    // uses.
                    UrlLeanLAP(urlAdDataWrapper, placement).fetchAd(adRequestProfile, listener)
                else
                    listener.onSuccess(urlAdDataWrapper)
            }
        },
        VALNEVIO_INFO("valnevio_info") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                // This runs the same way whether or not isLockscreenAd is set. If api_url,
                // placement_id, ad_width or ad_height is null, `!!` throws NullPointerException
                // before any request; AdWrapperFactory catches that and reports APP_ERROR_PARSING.
                // api_url fills both of the first two constructor arguments.
                with (adNetworkDTO.parameters) {
                    UrlLAP(
                        api_url!!, api_url!!, placement_id!!,
                        ad_width!!, ad_height!!, placement, ad_duration_override
                    ).fetchAd(adRequestProfile, listener)
                }
            }
        }, TAPJOY("tapjoy") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                // Same lockscreen/direct split as URL_AD, with TapjoyLAP as the provider.
                val tapjoyDataWrapper = TapjoyDataWrapper(adNetworkDTO, placement)
                if (isLockscreenAd) {
                    TapjoyLAP(tapjoyDataWrapper, placement).fetchAd(adRequestProfile, listener)
                } else {
                    listener.onSuccess(tapjoyDataWrapper)
                }
            }
        }, INBRAIN("inbrain_placement") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                // When isLockscreenAd is false this branch reports failure through the listener.
                if (isLockscreenAd) {
                    // Falls back to INTERSTITIAL when item is null or toAdType() yields null; e.g.
                    // AdWrapperFactory with placement "LOCKSCREEN" and no item gets an
                    // INTERSTITIAL wrapper.
                    val type = item?.adType?.toAdType() ?: AdTypes.INTERSTITIAL
                    val inbrainDataWrapper = InbrainDataWrapper(type, adNetworkDTO, placement)
                    InbrainLAP(inbrainDataWrapper, placement).fetchAd(adRequestProfile, listener)
                } else {
                    listener.onFailure("inbrain direct ad is not implemented", "AppError")
                }
            }
        }, REVU("revu") {
            override fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean) {
                // As with INBRAIN, a non-lockscreen call here reports failure to the listener.
                if (isLockscreenAd) {
                    // Same type fallback as INBRAIN.
                    val type = item?.adType?.toAdType() ?: AdTypes.INTERSTITIAL
                    val revUDataWrapper = RevUDataWrapper(type, adNetworkDTO, placement)
                    RevULAP(revUDataWrapper, placement).fetchAd(adRequestProfile, listener)
                } else {
                    listener.onFailure("revu direct ad is not implemented", "AppError")
                }
            }
        };

        /**
         * The default false applies only when a constant is called directly; the companion passes
         * its own isLockscreenAd through explicitly.
         */
        abstract fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean = false)

        companion object {
            @Throws(AdErrors.UnknownAdNetwork::class)
            fun fetchAd(adNetworkDTO: AdNetworkDTO, adRequestProfile: AdRequestProfile?, listener: AdRequestListener, placement: String, item: AdVariantItem?, isLockscreenAd: Boolean= false) {
                // Scans in declaration order and stops at the first title match; e.g. "IronSource"
                // matches IRONSOURCE because equals ignores case, while "inbrain" matches nothing.
                for (adNetwork in values()) {
                    if (adNetwork.title.equals(adNetworkDTO.name, true)) {
                        adNetwork.fetchAd(adNetworkDTO, adRequestProfile, listener, placement, item, isLockscreenAd)
                        return
                    }
                }
                // Reached when no title matches; AdWrapperFactory turns this into an
                // APP_ERROR_UNKNOWN_AD_NETWORK failure.
                throw AdErrors.UnknownAdNetwork("Unknown network ${adNetworkDTO.name}")
            }
        }
    }

    enum class AdMediationProvider {
        ADMIXES, APPLOVIN
    }

    enum class AdTypes {
        INTERSTITIAL, NATIVE, BANNER, MREC, REWARDED, LARGE, SMART
    }

    /**
     * AdWrapperFactory compares placement strings with "LOCKSCREEN" and "CHARGING_SCREEN", the
     * names of the first two constants, so renaming either of them changes lockscreen detection.
     */
    enum class Placement {
        LOCKSCREEN,
        CHARGING_SCREEN,
        CHARGING_SCREEN_FEATURE_PAGE,
        HOME_PAGE,
        SEARCH_NEWS_FEED,
        FEED_PAGE,
        INTERSTITIAL_BONUS,
        BONUS_ADS_PAGE,
        RECOMMENDED_APPS_PAGE,
        RV_PAGE,
        RV_COMPLETION_PAGE,
        WAYS_TO_EARN_PAGE,
        MUSIC_PAGE_SWIMLANES,
        MUSIC_PAGE_CHANNELS,
        MEDIA_PLAYER_AD
    }
}
