package com.google.android.libraries.ads.mobile.sdk.common

import ads_mobile_sdk.zzcjd
import android.content.Context

/** Specifies settings to be applied to ad requests. */
public class RequestConfiguration private constructor(
  public val tagForChildDirectedTreatment: TagForChildDirectedTreatment,
  public val tagForUnderAgeOfConsent: TagForUnderAgeOfConsent,
  public val maxAdContentRating: MaxAdContentRating,
  public val testDeviceIds: List<String>,
  public val publisherPrivacyPersonalizationState: PublisherPrivacyPersonalizationState,
) {
  /**
   * An enum representing the COPPA (Children’s Online Privacy Protection Act) US federal law
   * setting.
   */
  public enum class TagForChildDirectedTreatment(public val value: Int) {
    /**
     * Values of -1 mean the publisher has not set the tag, which differs from an explicit false
     * (0).
     */
    TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED(-1),
    TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE(0),
    TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE(1),
  }

  /**
   * An enum representing the GDPR (General Data Protection Regulation) European federal law
   * setting.
   */
  public enum class TagForUnderAgeOfConsent(public val value: Int) {
    /**
     * Uses the same -1, 0 and 1 scheme as the child-directed tag.
     */
    TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED(-1),
    TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE(0),
    TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE(1),
  }

  /** An enum representing the various max ad content ratings that can be set for an ad request. */
  public enum class MaxAdContentRating(public val value: String) {
    /**
     * An empty string stands for no rating limit, so this is the only value that is not an actual
     * rating code.
     */
    MAX_AD_CONTENT_RATING_UNSPECIFIED(""),
    MAX_AD_CONTENT_RATING_G("G"),
    MAX_AD_CONTENT_RATING_PG("PG"),
    MAX_AD_CONTENT_RATING_T("T"),
    MAX_AD_CONTENT_RATING_MA("MA"),
  }

  /**
   * Unlike the other settings, this has no unspecified value; DEFAULT leaves the choice to the
   * SDK.
   */
  public enum class PublisherPrivacyPersonalizationState(public val value: Int) {
    /** Publisher privacy personalization state determined by the SDK. */
    DEFAULT(0),
    /** Publisher instructed the SDK to enable all personalization signals. */
    ENABLED(1),
    /**
     * Publisher instructed the SDK to disable all personalization signals except those necessary
     * for showing limited ads.
     */
    DISABLED(2),
  }

  /** Returns `true` if this device's identifier is one of the test device identifiers. */
  public fun isTestDevice(context: Context): Boolean = zzcjd.zzf(context) in testDeviceIds

  /** Builder for assembling a [RequestConfiguration] object. */
  public class Builder {
    /** The COPPA (Children’s Online Privacy Protection Act) US federal law setting. */
    private var tagForChildDirectedTreatment: TagForChildDirectedTreatment =
      TagForChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED

    /** The GDPR (General Data Protection Regulation) European federal law setting. */
    private var tagForUnderAgeOfConsent: TagForUnderAgeOfConsent =
      TagForUnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED

    /** The max ad content rating that can be set for an ad request. */
    private var maxAdContentRating: MaxAdContentRating =
      MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED

    /** The list of test device identifiers. */
    private val testDeviceIds: ArrayList<String> = arrayListOf(DEVICE_EMULATOR)

    /** The publisher privacy personalization state. */
    private var publisherPrivacyPersonalizationState: PublisherPrivacyPersonalizationState =
      PublisherPrivacyPersonalizationState.DEFAULT

    /** Builds the [RequestConfiguration] object. */
    public fun build(): RequestConfiguration =
      RequestConfiguration(
        tagForChildDirectedTreatment,
        tagForUnderAgeOfConsent,
        maxAdContentRating,
        testDeviceIds,
        publisherPrivacyPersonalizationState,
      )
  }

  public companion object {
    /**
     * Always seeded into every builder's test device list, so the list is never empty.
     */
    private const val DEVICE_EMULATOR: String = "B3EEABB8EE11C2BE770B684D95219ECB"
  }
}
