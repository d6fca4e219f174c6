package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [Parameters].
 *
 * This class is instantiated by Moshi when building a [JsonAdapter]
 * through its generated-adapter lookup; it uses [Moshi] to resolve adapters for the
 * types of the [Parameters] properties.
 *
 * @see    Parameters
 * @see    Moshi
 * @see    JsonAdapter
 */
class ParametersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Parameters>() {
  /**
   * [Options] holding the JSON names of the [Parameters] properties,
   * in the order matched by [JsonReader.selectName] in [fromJson].
   *
   * @see    Options
   * @see    Parameters
   */
  private val options: Options = Options.of(
      "cache_time",
      "use_as_default_cache",
      "ad_unit",
      "mediation_ad_unit",
      "app_id",
      "app_key",
      "placement_id",
      "publisher_id",
      "profile_id",
      "type",
      "api_key",
      "api_url",
      "base_url",
      "endpoint",
      "ad_height",
      "ad_width",
      "language",
      "code_snippet",
      "ad_duration_override",
      "placement"
  )

  /**
   * [JsonAdapter] used to read and write the nullable `String`
   * properties of [Parameters].
   *
   * @see    Parameters.ad_unit
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "ad_unit")

  /**
   * [JsonAdapter] used to read and write the nullable `Int`
   * properties of [Parameters].
   *
   * @see    Parameters.cache_time
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cache_time")

  /**
   * [JsonAdapter] used to read and write the `Boolean`
   * property of [Parameters].
   *
   * @see    Parameters.use_as_default_cache
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "use_as_default_cache")

  /**
   * [JsonAdapter] used to read and write the non-null `Int`
   * property of [Parameters].
   *
   * @see    Parameters.ad_duration_override
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "ad_duration_override")

  /**
   * Default-arguments [Constructor] of [Parameters], looked up on first
   * use in [fromJson] and cached for later calls.
   *
   * @see    Constructor
   * @see    Constructor.newInstance
   */
  @Volatile
  private var constructorRef: Constructor<Parameters>? = null

  /**
   * The capacity of 32 fits "GeneratedJsonAdapter(Parameters)", which is 32 chars.
   */
  override fun toString(): String {
    return StringBuilder(32).append("GeneratedJsonAdapter(")
        .append("Parameters")
        .append(')')
        .toString()
  }

  /**
   * Read and return a [Parameters] instance from [reader].
   *
   * @param    reader
   *           a [JsonReader] from which data for a
   *           new [Parameters] instance can be read.
   * @return   a [Parameters] instance
   *           built from data read from [reader].
   * @see      Parameters
   * @see      JsonReader
   */
  override fun fromJson(reader: JsonReader): Parameters {
    // Each local stays null until its key is read, so an absent key can be told apart from one
    // that is present in the JSON.
    var cache_time: Int? = null
    // Only the cases that read a key reach this variable, and they either store a non-null value
    // or throw, so the later `!!` and `?: false` never meet a null.
    var use_as_default_cache: Boolean? = false
    var ad_unit: String? = null
    var mediation_ad_unit: String? = null
    var app_id: String? = null
    var app_key: String? = null
    var placement_id: String? = null
    var publisher_id: String? = null
    var profile_id: String? = null
    var type: String? = null
    var api_key: String? = null
    var api_url: String? = null
    var base_url: String? = null
    var endpoint: String? = null
    var ad_height: Int? = null
    var ad_width: Int? = null
    var language: String? = null
    var code_snippet: String? = null
    // Starts at 0 so that the primitive `int` slot of the default-arguments constructor always
    // gets a value, even when the key is absent.
    var ad_duration_override: Int? = 0
    var placement: String? = null
    // Bit mask of the Parameters arguments not yet read. It starts as all ones (-1), and each key
    // clears its own bit, bit 0 for cache_time up to bit 19 for placement.
    var unknownProperties: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // parses 'cache_time' into its expected Java `Integer`
          cache_time = nullableIntAdapter.fromJson(reader)
          // Clears bit 0 even when the JSON value is null, because a present null still counts as
          // supplied.
          unknownProperties = unknownProperties and 0x0000_0001.inv()
        }

        // A JSON null is rejected here, since use_as_default_cache is a non-null Boolean.
        1 -> {
          // parses 'use_as_default_cache' into its expected Java `Boolean`
          use_as_default_cache = booleanAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("use_as_default_cache", "use_as_default_cache",
              reader)
          unknownProperties = unknownProperties and 0x0000_0002.inv()
        }

        2 -> {
          // parses 'ad_unit' into its expected Java `String`
          ad_unit = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0004.inv()
        }

        3 -> {
          // parses 'mediation_ad_unit' into its expected Java `String`
          mediation_ad_unit = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0008.inv()
        }

        4 -> {
          // parses 'app_id' into its expected Java `String`
          app_id = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0010.inv()
        }

        5 -> {
          // parses 'app_key' into its expected Java `String`
          app_key = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0020.inv()
        }

        6 -> {
          // parses 'placement_id' into its expected Java `String`
          placement_id = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0040.inv()
        }

        7 -> {
          // parses 'publisher_id' into its expected Java `String`
          publisher_id = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0080.inv()
        }

        8 -> {
          // parses 'profile_id' into its expected Java `String`
          profile_id = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0100.inv()
        }

        9 -> {
          // parses 'type' into its expected Java `String`
          type = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0200.inv()
        }

        10 -> {
          // parses 'api_key' into its expected Java `String`
          api_key = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0400.inv()
        }

        11 -> {
          // parses 'api_url' into its expected Java `String`
          api_url = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_0800.inv()
        }

        12 -> {
          // parses 'base_url' into its expected Java `String`
          base_url = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_1000.inv()
        }

        13 -> {
          // parses 'endpoint' into its expected Java `String`
          endpoint = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_2000.inv()
        }

        14 -> {
          // parses 'ad_height' into its expected Java `Integer`
          ad_height = nullableIntAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_4000.inv()
        }

        15 -> {
          // parses 'ad_width' into its expected Java `Integer`
          ad_width = nullableIntAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0000_8000.inv()
        }

        16 -> {
          // parses 'language' into its expected Java `String`
          language = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0001_0000.inv()
        }

        17 -> {
          // parses 'code_snippet' into its expected Java `String`
          code_snippet = stringAdapter.fromJson(reader)
          unknownProperties = unknownProperties and 0x0002_0000.inv()
        }

        // A JSON null is rejected here, since ad_duration_override is a non-null Int.
        18 -> {
          // parses 'ad_duration_override' into its expected Java `int`
          ad_duration_override = intAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("ad_duration_override", "ad_duration_override",
              reader)
          unknownProperties = unknownProperties and 0x0004_0000.inv()
        }

        19 -> {
          // parses 'placement' into its expected Java `String`
          placement = stringAdapter.fromJson(reader)
          // The bit values must follow the order of the names in options, so placement, at index
          // 19, clears 0x0008_0000.
          unknownProperties = unknownProperties and 0x0008_0000.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name has to be skipped before the value, or the reader would be left in the middle
          // of the pair.
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // with all arguments supplied, build an instance of `Parameters` with a single call
    if (unknownProperties == 0xFFF0_0000.toInt()) {
      // All 20 low bits are clear and only the upper 12 remain set, which equals 0xFFF0_0000, so
      // every key was present. The `!!` cannot fail because both non-null fields were read.
      return Parameters(cache_time = cache_time, use_as_default_cache = use_as_default_cache!!,
          ad_unit = ad_unit, mediation_ad_unit = mediation_ad_unit, app_id = app_id, app_key =
          app_key, placement_id = placement_id, publisher_id = publisher_id, profile_id =
          profile_id, type = type, api_key = api_key, api_url = api_url, base_url = base_url,
          endpoint = endpoint, ad_height = ad_height, ad_width = ad_width, language = language,
          code_snippet = code_snippet, ad_duration_override = ad_duration_override!!,
          placement = placement)
    }

    // detect optional arguments, determine the appropriate constructor,
    // and instantiate `Parameters` with all supplied and omitted arguments
    return constructorRef?.newInstance(cache_time, use_as_default_cache ?: false, ad_unit,
        mediation_ad_unit, app_id, app_key, placement_id, publisher_id, profile_id, type, api_key,
        api_url, base_url, endpoint, ad_height, ad_width, language, code_snippet,
        ad_duration_override ?: 0, placement,
        unknownProperties, null) ?:
    Parameters::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType,
        Int::class.javaObjectType, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }.newInstance(cache_time,
        use_as_default_cache ?: false, ad_unit, mediation_ad_unit, app_id, app_key, placement_id,
        publisher_id, profile_id, type, api_key, api_url, base_url, endpoint, ad_height, ad_width,
        language, code_snippet, ad_duration_override ?: 0, placement, unknownProperties, null)
  }

  /**
   * Write a [Parameters] instance to [writer].
   *
   * @param    value_
   *           the [Parameters] instance to write to [writer].
   * @see      Parameters
   * @see      JsonWriter
   */
  override fun toJson(writer: JsonWriter, value_: Parameters?) {
    // A null value is rejected because this adapter always writes an object. Nullable values must
    // go through nullSafe().
    value_ as? Parameters ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("cache_time")
    nullableIntAdapter.toJson(writer, value_.cache_time)

    writer.name("use_as_default_cache")
    booleanAdapter.toJson(writer, value_.use_as_default_cache)

    writer.name("ad_unit")
    stringAdapter.toJson(writer, value_.ad_unit)

    writer.name("mediation_ad_unit")
    stringAdapter.toJson(writer, value_.mediation_ad_unit)

    writer.name("app_id")
    stringAdapter.toJson(writer, value_.app_id)

    writer.name("app_key")
    stringAdapter.toJson(writer, value_.app_key)

    writer.name("placement_id")
    stringAdapter.toJson(writer, value_.placement_id)

    writer.name("publisher_id")
    stringAdapter.toJson(writer, value_.publisher_id)

    writer.name("profile_id")
    stringAdapter.toJson(writer, value_.profile_id)

    writer.name("type")
    stringAdapter.toJson(writer, value_.type)

    writer.name("api_key")
    stringAdapter.toJson(writer, value_.api_key)

    writer.name("api_url")
    stringAdapter.toJson(writer, value_.api_url)

    writer.name("base_url")
    stringAdapter.toJson(writer, value_.base_url)

    writer.name("endpoint")
    stringAdapter.toJson(writer, value_.endpoint)

    writer.name("ad_height")
    nullableIntAdapter.toJson(writer, value_.ad_height)

    writer.name("ad_width")
    nullableIntAdapter.toJson(writer, value_.ad_width)

    writer.name("language")
    stringAdapter.toJson(writer, value_.language)

    writer.name("code_snippet")
    stringAdapter.toJson(writer, value_.code_snippet)

    writer.name("ad_duration_override")
    intAdapter.toJson(writer, value_.ad_duration_override)

    writer.name("placement")
    stringAdapter.toJson(writer, value_.placement)

    writer.endObject()
  }
}
