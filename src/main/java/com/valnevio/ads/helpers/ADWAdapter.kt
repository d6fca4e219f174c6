/*
 * Turns JSON ad entries into the matching AdDataWrapper subclass and back. When reading it chooses
 * by the entry's adSdk string, and when writing by the object's runtime class. Each concrete
 * wrapper is handled by its own Moshi adapter, fetched lazily from the Moshi instance passed in,
 * so this class only routes and never reads fields itself. Reading buffers the whole entry as a
 * map first, because JSON object keys are unordered and adSdk must be seen before a delegate can
 * be picked.
 */
package com.valnevio.ads.helpers

import com.valnevio.ads.models.wrappers.ACNAdDataWrapper
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AdmobAdDataWrapper
import com.valnevio.ads.models.wrappers.AppRecWrapper
import com.valnevio.ads.models.wrappers.ApplovinAdDataWrapper
import com.valnevio.ads.models.wrappers.DTExchangeAdDataWrapper
import com.valnevio.ads.models.wrappers.HyprMXAdDataWrapper
import com.valnevio.ads.models.wrappers.InMobiAdDataWrapper
import com.valnevio.ads.models.wrappers.IronSourceAdDataWrapper
import com.valnevio.ads.models.wrappers.MetaAdDataWrapper
import com.valnevio.ads.models.wrappers.MintegralDataWrapper
import com.valnevio.ads.models.wrappers.NimbusAdDataWrapper
import com.valnevio.ads.models.wrappers.OguryAdDataWrapper
import com.valnevio.ads.models.wrappers.OutBrainAdDataWrapper
import com.valnevio.ads.models.wrappers.PubmaticAdDataWrapper
import com.valnevio.ads.models.wrappers.TaboolaAdDataWrapper
import com.valnevio.ads.models.wrappers.UnityAdDataWrapper
import com.valnevio.ads.models.wrappers.UrlAdDataWrapper
import com.valnevio.ads.models.wrappers.VerveAdDataWrapper
import com.valnevio.ads.models.wrappers.VungleDataWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Each delegate is requested from this Moshi on first use, so a failure to build one surfaces
 * then, not at construction. When built by getMoshiADWListAdapter, this Moshi also carries the
 * factory that returns this adapter for AdDataWrapper.
 */
class ADWAdapter(private val moshi: Moshi): JsonAdapter<AdDataWrapper?>() {
    private val options = JsonReader.Options.of("type")
    /**
     * The lazy delegate defers each lookup to the first entry of that SDK, so an instance that
     * never meets, say, an OGURY entry never builds its adapter.
     */
    private val appRecAdapter by lazy { moshi.adapter(AppRecWrapper::class.java) }
    private val acnAdapter by lazy { moshi.adapter(ACNAdDataWrapper::class.java) }
    private val admobAdapter by lazy { moshi.adapter(AdmobAdDataWrapper::class.java) }
    private val applovinAdapter by lazy { moshi.adapter(ApplovinAdDataWrapper::class.java) }
    private val dtExchangeAdapter by lazy { moshi.adapter(DTExchangeAdDataWrapper::class.java) }
    private val hyprMXAdapter by lazy { moshi.adapter(HyprMXAdDataWrapper::class.java) }
    private val inMobiAdapter by lazy { moshi.adapter(InMobiAdDataWrapper::class.java) }
    private val ironSourceAdapter by lazy { moshi.adapter(IronSourceAdDataWrapper::class.java) }
    private val metaAdapter by lazy { moshi.adapter(MetaAdDataWrapper::class.java) }
    private val mintegralAdapter by lazy { moshi.adapter(MintegralDataWrapper::class.java) }
    private val nimbusAdapter by lazy { moshi.adapter(NimbusAdDataWrapper::class.java) }
    private val oguryAdapter by lazy { moshi.adapter(OguryAdDataWrapper::class.java) }
    private val outBrainAdapter by lazy { moshi.adapter(OutBrainAdDataWrapper::class.java) }
    private val pubmaticAdapter by lazy { moshi.adapter(PubmaticAdDataWrapper::class.java) }
    private val taboolaAdapter by lazy { moshi.adapter(TaboolaAdDataWrapper::class.java) }
    private val unityAdapter by lazy { moshi.adapter(UnityAdDataWrapper::class.java) }
    private val urlAdapter by lazy { moshi.adapter(UrlAdDataWrapper::class.java) }
    private val verveAdapter by lazy { moshi.adapter(VerveAdDataWrapper::class.java) }
    private val vungleAdapter by lazy { moshi.adapter(VungleDataWrapper::class.java) }

    /**
     * Example: an object with adSdk GAM matches the ADMOB/GAM branch, and admobAdapter decodes it
     * into an AdmobAdDataWrapper. An adSdk of FOO, or an entry without adSdk, returns null.
     */
    override fun fromJson(reader: JsonReader): AdDataWrapper? {
        // Consumes the entire value, so the reader moves past this entry whichever branch runs,
        // including the null result.
        val json = reader.readJsonValue()
        // The cast only checks for a Map. Any value other than a JSON object, including JSON null,
        // throws here instead of returning null.
        json as Map<String, Any>
        // Matching uses equals on the raw value, so it is case-sensitive and a non-string adSdk
        // falls to else. fromJsonValue then decodes the same buffered map through the chosen
        // delegate.
        return when(json["adSdk"]) {
            "APP_REC" -> appRecAdapter.fromJsonValue(json)
            "ADMOB", "GAM" -> admobAdapter.fromJsonValue(json)
            "VALNEVIO_CUSTOM_NETWORK" -> acnAdapter.fromJsonValue(json)
            "APPLOVIN" -> applovinAdapter.fromJsonValue(json)
            "DT_EXCHANGE" -> dtExchangeAdapter.fromJsonValue(json)
            "HYPRMX" -> hyprMXAdapter.fromJsonValue(json)
            "INMOBI" -> inMobiAdapter.fromJsonValue(json)
            "IRONSOURCE" -> ironSourceAdapter.fromJsonValue(json)
            "META" -> metaAdapter.fromJsonValue(json)
            "MINTEGRAL" -> mintegralAdapter.fromJsonValue(json)
            "OGURY" -> oguryAdapter.fromJsonValue(json)
            "OUTBRAIN" -> outBrainAdapter.fromJsonValue(json)
            "PUBMATIC" -> pubmaticAdapter.fromJsonValue(json)
            "TABOOLA" -> taboolaAdapter.fromJsonValue(json)
            "UNITY" -> unityAdapter.fromJsonValue(json)
            "URL_AD" -> urlAdapter.fromJsonValue(json)
            "VERVE" -> verveAdapter.fromJsonValue(json)
            "VUNGLE" -> vungleAdapter.fromJsonValue(json)
            else -> null
        }
    }

    /**
     * Writes the wrapper with the delegate for its runtime class. Which JSON fields appear,
     * including whether adSdk is written, is decided by that delegate.
     */
    override fun toJson(writer: JsonWriter, value: AdDataWrapper?) {
        // A null value writes nothing at all, not even a JSON null.
        value ?: return
        // A when used as a statement needs no else, so a wrapper class not listed below matches no
        // branch and nothing is written.
        when(value) {
            is AppRecWrapper -> appRecAdapter.toJson(writer, value)
            is ACNAdDataWrapper -> acnAdapter.toJson(writer, value)
            is AdmobAdDataWrapper -> admobAdapter.toJson(writer, value)
            is ApplovinAdDataWrapper -> applovinAdapter.toJson(writer, value)
            is DTExchangeAdDataWrapper -> dtExchangeAdapter.toJson(writer, value)
            is HyprMXAdDataWrapper -> hyprMXAdapter.toJson(writer, value)
            is InMobiAdDataWrapper -> inMobiAdapter.toJson(writer, value)
            is IronSourceAdDataWrapper -> ironSourceAdapter.toJson(writer, value)
            is MetaAdDataWrapper -> metaAdapter.toJson(writer, value)
            is MintegralDataWrapper -> mintegralAdapter.toJson(writer, value)
            is NimbusAdDataWrapper -> nimbusAdapter.toJson(writer, value)
            is OguryAdDataWrapper -> oguryAdapter.toJson(writer, value)
            is OutBrainAdDataWrapper -> outBrainAdapter.toJson(writer, value)
            is PubmaticAdDataWrapper -> pubmaticAdapter.toJson(writer, value)
            is TaboolaAdDataWrapper -> taboolaAdapter.toJson(writer, value)
            is UnityAdDataWrapper -> unityAdapter.toJson(writer, value)
            is UrlAdDataWrapper -> urlAdapter.toJson(writer, value)
            is VerveAdDataWrapper -> verveAdapter.toJson(writer, value)
            is VungleDataWrapper -> vungleAdapter.toJson(writer, value)
        }
    }
}
