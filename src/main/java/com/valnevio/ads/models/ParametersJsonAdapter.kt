/*
 * Reads and writes Parameters as one flat JSON object for Moshi. fromJson matches each key by its
 * position in the options list, decodes it with one of five delegate adapters, and records which
 * constructor parameters appeared by clearing bits in a mask. When the object ends, the mask
 * decides between calling the primary constructor and a reflective defaults constructor that fills
 * absent parameters with the defaults Parameters declares. ad_unit is assigned after construction
 * because it is not a constructor parameter. toJson writes all thirty-one keys back in a fixed
 * order through the same delegates.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParametersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Parameters>() {
  /**
   * selectName returns a key's index in this list, or -1 for any other key, so this order must
   * stay aligned with the when branches in fromJson and the bit each branch clears; keys are
   * matched exactly as spelled, including the camel-case widgetId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cache_time",
      "use_as_default_cache", "mediation_ad_unit", "app_id", "app_key", "placement_id",
      "publisher_id", "profile_id", "type", "api_key", "api_url", "base_url", "endpoint",
      "ad_height", "ad_width", "language", "code_snippet", "ad_duration_override", "placement",
      "url", "mode", "source_type", "dynamic_unit_position", "banner_size", "zone_id", "widgetId",
      "list_size", "app_categories", "intercept_click", "simultaneous_ads", "ad_unit")

  /**
   * Shared by every optional Int key (cache_time, ad_height, ad_width, list_size,
   * simultaneous_ads) so a JSON null decodes to null; the last argument to moshi.adapter is only
   * the field name Moshi reports if the lookup fails, not a limit on where the adapter is used.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cache_time")

  /**
   * Primitive boolean adapter, shared by use_as_default_cache and intercept_click, neither of
   * which may be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "use_as_default_cache")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "mediation_ad_unit")

  /**
   * Primitive int adapter, used only for ad_duration_override, which must be a non-null number
   * when present.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "ad_duration_override")

  /**
   * Non-null String adapter used only for app_categories; every other string key goes through
   * nullableStringAdapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "app_categories")

  /**
   * Holds the reflective defaults constructor after its first lookup in fromJson; volatile makes a
   * stored reference visible to other threads, and concurrent first parses may each look it up and
   * store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Parameters>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Parameters").append(')') }

  /**
   * Absent keys leave their local at its initial value and their mask bit set, a repeated key lets
   * the later value win, and a null for a non-null key throws a JsonDataException.
   */
  override fun fromJson(reader: JsonReader): Parameters {
    var cacheTime: Int? = null
    // This and the other primitive slots (adDurationOverride, interceptClick) start as false or 0
    // rather than null because reflection cannot pass null to a primitive parameter; when the key
    // is absent the mask bit stays set and the constructor replaces the placeholder with the
    // default.
    var useAsDefaultCache: Boolean? = false
    var mediationAdUnit: String? = null
    var appId: String? = null
    var appKey: String? = null
    var placementId: String? = null
    var publisherId: String? = null
    var profileId: String? = null
    var type: String? = null
    var apiKey: String? = null
    var apiUrl: String? = null
    var baseUrl: String? = null
    var endpoint: String? = null
    var adHeight: Int? = null
    var adWidth: Int? = null
    var language: String? = null
    var codeSnippet: String? = null
    var adDurationOverride: Int? = 0
    var placement: String? = null
    var url: String? = null
    var mode: String? = null
    var sourceType: String? = null
    var dynamicUnitPosition: String? = null
    var bannerSize: String? = null
    var zoneId: String? = null
    var widgetId: String? = null
    var listSize: Int? = null
    var appCategories: String? = null
    var interceptClick: Boolean? = false
    var simultaneousAds: Int? = null
    var adUnit: String? = null
    // ad_unit has no mask bit because it is not a constructor argument; this flag records whether
    // the key appeared, so an explicit null still overwrites the property.
    var adUnitSet: Boolean = false
    // Starts with all 32 bits set; the branch for key index i (0 to 29) clears bit i, so a bit
    // still set means that constructor parameter is missing. Bits 30 and 31 are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cacheTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          useAsDefaultCache = booleanAdapter.fromJson(reader)
          if (useAsDefaultCache == null) {
            // Fails the parse with the key and reader path rather than let a null reach a non-null
            // parameter; the same check guards ad_duration_override, app_categories and
            // intercept_click.
            throw Util.unexpectedNull("use_as_default_cache", "use_as_default_cache", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          mediationAdUnit = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          appId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          appKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          placementId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          publisherId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          profileId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          apiKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          apiUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          endpoint = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          adHeight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          adWidth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          codeSnippet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          adDurationOverride = intAdapter.fromJson(reader)
          if (adDurationOverride == null) {
            throw Util.unexpectedNull("ad_duration_override", "ad_duration_override", reader)
          }
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          placement = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          mode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          sourceType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00200000.inv()
        }
        22 -> {
          dynamicUnitPosition = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00400000.inv()
        }
        23 -> {
          bannerSize = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00800000.inv()
        }
        24 -> {
          zoneId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x01000000.inv()
        }
        25 -> {
          widgetId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x02000000.inv()
        }
        26 -> {
          listSize = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x04000000.inv()
        }
        27 -> {
          appCategories = stringAdapter.fromJson(reader)
          if (appCategories == null) {
            throw Util.unexpectedNull("app_categories", "app_categories", reader)
          }
          mask0 = mask0 and 0x08000000.inv()
        }
        28 -> {
          interceptClick = booleanAdapter.fromJson(reader)
          if (interceptClick == null) {
            throw Util.unexpectedNull("intercept_click", "intercept_click", reader)
          }
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          simultaneousAds = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          adUnit = nullableStringAdapter.fromJson(reader)
          adUnitSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name and its whole value are both consumed, keeping the reader on the next
          // key; the mask is left unchanged.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xc0000000 is the mask with only bits 30 and 31 left, meaning every key 0 to 29 appeared,
    // which is also why the !! and the cast below cannot fail. For example, JSON holding only
    // cache_time and app_categories clears bits 0 and 27, giving 0xf7fffffe, so the defaults
    // constructor is used instead.
    if (mask0 == 0xc0000000.toInt()) {
      // All defaulted constructor parameters were provided: call the primary constructor
      // directly instead of the synthetic defaults constructor.
      return Parameters(
          cache_time = cacheTime,
          use_as_default_cache = useAsDefaultCache!!,
          mediation_ad_unit = mediationAdUnit,
          app_id = appId,
          app_key = appKey,
          placement_id = placementId,
          publisher_id = publisherId,
          profile_id = profileId,
          type = type,
          api_key = apiKey,
          api_url = apiUrl,
          base_url = baseUrl,
          endpoint = endpoint,
          ad_height = adHeight,
          ad_width = adWidth,
          language = language,
          code_snippet = codeSnippet,
          ad_duration_override = adDurationOverride!!,
          placement = placement,
          url = url,
          mode = mode,
          source_type = sourceType,
          dynamic_unit_position = dynamicUnitPosition,
          banner_size = bannerSize,
          zone_id = zoneId,
          widgetId = widgetId,
          list_size = listSize,
          app_categories = appCategories as String,
          intercept_click = interceptClick!!,
          simultaneous_ads = simultaneousAds
      ).apply {
        // Assigned only when the key appeared, so a missing ad_unit keeps whatever value the new
        // Parameters already holds.
        if (adUnitSet) {
          this.ad_unit = adUnit
        }
      }
    } else {
      // Finds Kotlin's synthetic defaults constructor: the 30 parameter types in declaration
      // order, then an int bit mask and the default-constructor marker; the list must match
      // Parameters exactly or getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: Parameters::class.java.getDeclaredConstructor(
          Int::class.javaObjectType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaObjectType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 makes the constructor use the default for each parameter whose bit is still set and
      // ignore the placeholder passed for it; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          cacheTime,
          useAsDefaultCache,
          mediationAdUnit,
          appId,
          appKey,
          placementId,
          publisherId,
          profileId,
          type,
          apiKey,
          apiUrl,
          baseUrl,
          endpoint,
          adHeight,
          adWidth,
          language,
          codeSnippet,
          adDurationOverride,
          placement,
          url,
          mode,
          sourceType,
          dynamicUnitPosition,
          bannerSize,
          zoneId,
          widgetId,
          listSize,
          appCategories,
          interceptClick,
          simultaneousAds,
          mask0,
          null
      ).also {
        // Same ad_unit handling as the direct path, so both paths treat that key alike.
        if (adUnitSet) {
          it.ad_unit = adUnit
        }
      }
    }
  }

  /**
   * A null Parameters is refused. Null properties become JSON null or are dropped according to the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Parameters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cache_time")
    nullableIntAdapter.toJson(writer, value.cache_time)
    writer.name("use_as_default_cache")
    booleanAdapter.toJson(writer, value.use_as_default_cache)
    writer.name("mediation_ad_unit")
    nullableStringAdapter.toJson(writer, value.mediation_ad_unit)
    writer.name("app_id")
    nullableStringAdapter.toJson(writer, value.app_id)
    writer.name("app_key")
    nullableStringAdapter.toJson(writer, value.app_key)
    writer.name("placement_id")
    nullableStringAdapter.toJson(writer, value.placement_id)
    writer.name("publisher_id")
    nullableStringAdapter.toJson(writer, value.publisher_id)
    writer.name("profile_id")
    nullableStringAdapter.toJson(writer, value.profile_id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("api_key")
    nullableStringAdapter.toJson(writer, value.api_key)
    writer.name("api_url")
    nullableStringAdapter.toJson(writer, value.api_url)
    writer.name("base_url")
    nullableStringAdapter.toJson(writer, value.base_url)
    writer.name("endpoint")
    nullableStringAdapter.toJson(writer, value.endpoint)
    writer.name("ad_height")
    nullableIntAdapter.toJson(writer, value.ad_height)
    writer.name("ad_width")
    nullableIntAdapter.toJson(writer, value.ad_width)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("code_snippet")
    nullableStringAdapter.toJson(writer, value.code_snippet)
    writer.name("ad_duration_override")
    intAdapter.toJson(writer, value.ad_duration_override)
    writer.name("placement")
    nullableStringAdapter.toJson(writer, value.placement)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("mode")
    nullableStringAdapter.toJson(writer, value.mode)
    writer.name("source_type")
    nullableStringAdapter.toJson(writer, value.source_type)
    writer.name("dynamic_unit_position")
    nullableStringAdapter.toJson(writer, value.dynamic_unit_position)
    writer.name("banner_size")
    nullableStringAdapter.toJson(writer, value.banner_size)
    writer.name("zone_id")
    nullableStringAdapter.toJson(writer, value.zone_id)
    writer.name("widgetId")
    nullableStringAdapter.toJson(writer, value.widgetId)
    writer.name("list_size")
    nullableIntAdapter.toJson(writer, value.list_size)
    writer.name("app_categories")
    stringAdapter.toJson(writer, value.app_categories)
    writer.name("intercept_click")
    booleanAdapter.toJson(writer, value.intercept_click)
    writer.name("simultaneous_ads")
    nullableIntAdapter.toJson(writer, value.simultaneous_ads)
    writer.name("ad_unit")
    nullableStringAdapter.toJson(writer, value.ad_unit)
    writer.endObject()
  }
}
