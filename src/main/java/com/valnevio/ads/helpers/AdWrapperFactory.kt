/*
 * Turns one network configuration entry into a list of ad wrappers. The primary network and each
 * of its fallbacks are matched by name against AdSdk titles. Each match is packed with the
 * placement into AdParameters and passed to that SDK's wrapper constructor. Names that match no
 * title, and wrappers whose constructor throws, are logged and dropped, so the list can be shorter
 * than the entries or even empty. The wrappers that remain are ordered by ascending priority.
 */
package com.valnevio.ads.helpers

import com.valnevio.ads.models.AdNetworkDTO
import com.valnevio.ads.models.Data
import com.valnevio.ads.models.FallbackAdDTO
import com.valnevio.ads.models.wrappers.ACNAdDataWrapper
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AdParameters
import com.valnevio.ads.models.wrappers.AdmobAdDataWrapper
import com.valnevio.ads.models.wrappers.AppRecWrapper
import com.valnevio.ads.models.wrappers.ApplovinAdDataWrapper
import com.valnevio.ads.models.wrappers.DTExchangeAdDataWrapper
import com.valnevio.ads.models.wrappers.HyprMXAdDataWrapper
import com.valnevio.ads.models.wrappers.InMobiAdDataWrapper
import com.valnevio.ads.models.wrappers.IronSourceAdDataWrapper
import com.valnevio.ads.models.wrappers.MetaAdDataWrapper
import com.valnevio.ads.models.wrappers.MintegralDataWrapper
import com.valnevio.ads.models.wrappers.OguryAdDataWrapper
import com.valnevio.ads.models.wrappers.OutBrainAdDataWrapper
import com.valnevio.ads.models.wrappers.PubmaticAdDataWrapper
import com.valnevio.ads.models.wrappers.TaboolaAdDataWrapper
import com.valnevio.ads.models.wrappers.UnityAdDataWrapper
import com.valnevio.ads.models.wrappers.UrlAdDataWrapper
import com.valnevio.ads.models.wrappers.VerveAdDataWrapper
import com.valnevio.ads.models.wrappers.VungleDataWrapper

internal object AdWrapperFactory {
    fun convert(data: Data, placement: String): List<AdDataWrapper> {
        val result = mutableListOf<AdDataWrapper>()
        // Cannot be null
        val network = data.adNetworkDTO

        // An unknown primary name skips only the primary wrapper, and the fallbacks are still
        // processed below.
        val adNetwork = network.name.toAdSdk()
        if (adNetwork != null) {
            // A missing priority becomes 0, which sorts ahead of any positive priority.
            val adData = AdParameters(
                placement = placement,
                uuid = network.uuid,
                priority = network.priority ?: 0,
                params = network.parameters
            )
            val adWrapper = generateAdDataWrapper(adNetwork, adData)
            if (adWrapper != null) result.add(adWrapper)
        }

        if (network.fallbacks != null) {
            for (fallback in network.fallbacks) {
                // A null from either the name lookup or the factory drops only this fallback and
                // leaves the rest of the loop unaffected.
                val adDataFallback = fallback.name
                    .toAdSdk()
                    ?.let {
                        val adData1 = AdParameters(
                            placement = placement,
                            uuid = fallback.uuid,
                            priority = fallback.priority ?: 0,
                            params = fallback.parameters
                        )
                        generateAdDataWrapper(it, adData1)
                    }
                if (adDataFallback != null) result.add(adDataFallback)
            }
        }
        // sortBy is stable, so equal priorities keep insertion order with the primary first. For
        // example, a primary with priority 2 and fallbacks with 1 and null end up as
        // fallback(null→0), fallback(1), primary(2).
        if (result.size > 1) result.sortBy { it.priority }
        return result
    }

    fun generateAdDataWrapper(adSdk: AdSdk, data: AdParameters): AdDataWrapper? {
        return try {
            // The when has no else branch and must cover every AdSdk value, so adding an enum
            // variant requires a branch here.
            when (adSdk) {
                AdSdk.APPLOVIN -> ApplovinAdDataWrapper(adSdk, data)
                AdSdk.VALNEVIO_CUSTOM_NETWORK -> ACNAdDataWrapper(adSdk, data)
                AdSdk.URL_AD -> UrlAdDataWrapper(adSdk, data)
                AdSdk.IRONSOURCE -> IronSourceAdDataWrapper(adSdk, data)
                // Both variants share one wrapper class, and the adSdk passed in is the only thing
                // that separates them.
                AdSdk.ADMOB, AdSdk.GAM -> AdmobAdDataWrapper(adSdk, data)
                AdSdk.PUBMATIC -> PubmaticAdDataWrapper(adSdk, data)
                AdSdk.VUNGLE -> VungleDataWrapper(adSdk, data)
                AdSdk.INMOBI -> InMobiAdDataWrapper(adSdk, data)
                AdSdk.MINTEGRAL -> MintegralDataWrapper(adSdk, data)
                AdSdk.TABOOLA -> TaboolaAdDataWrapper(adSdk, data)
                AdSdk.VERVE -> VerveAdDataWrapper(adSdk, data)
                AdSdk.OGURY -> OguryAdDataWrapper(adSdk, data)
                AdSdk.OUTBRAIN -> OutBrainAdDataWrapper(adSdk, data)
                AdSdk.HYPRMX -> HyprMXAdDataWrapper(adSdk, data)
                AdSdk.UNITY -> UnityAdDataWrapper(adSdk, data)
                AdSdk.DT_EXCHANGE -> DTExchangeAdDataWrapper(adSdk, data)
                AdSdk.META -> MetaAdDataWrapper(adSdk, data)
                AdSdk.APP_REC -> AppRecWrapper(adSdk, data)
            }
        } catch (e: Exception) {
            AdmixesLogger.e(e, "Failed to initialize an adapter")
            null
        }
    }

    /** Convert ad network name to specific enum variant  */
    fun String.toAdSdk(): AdSdk? {
        // Linear, case-insensitive scan, and the first title that matches wins.
        for (item in AdSdk.values()) {
            if (this.equals(item.title, ignoreCase = true)) {
                return item
            }
        }
        AdmixesLogger.d("($this) SDK network is not available")
        return null
    }
}
