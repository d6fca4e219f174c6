package com.syverex.SmoreApp.data.settings

import android.content.Context
import android.content.SharedPreferences

import com.syverex.SmoreApp.R

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

import timber.log.Timber

/**
 * The server settings of the user (points, feature flags, links, SDK keys, ad timings).
 *
 * [SettingsUpdateWorker] pages through `GET /setting`, keeps the names that are [Keys] entries, calls
 * [notifyOnUpdate] for each one, then replaces [data] and persists it with [writeToSharedPreferences].
 * Every getter reads its key from [data] on each access and falls back to the documented default when the
 * key is absent or its value does not parse, so a setting change shows up without any cache to refresh.
 *
 * Values are strings as the server sends them: booleans accept true/false, 1/0, yes/no, on/off; numbers
 * are decimal (a value such as "5.0" is truncated to 5); lists are a JSON array or a comma-separated string.
 *
 * The web links (terms, privacy, cookies, FAQ, ad targeting) each have their own key; when one is not set
 * it is built from the single base [Keys.website_url], which defaults to `https://` + R.string.domain.
 */
class Settings(context: Context) {

    /** Every server setting this class knows; a server name that is not an entry is ignored. */
    @Suppress("EnumEntryName")
    enum class Keys {
        /**
         * Entry names are the exact server setting names, matched through name(). Renaming an
         * entry stops that setting from being read; ordinals are not used.
         */
        test_setting,

        // links
        website_url,
        terms_url,
        privacy_policy_url,
        cookie_policy_url,
        faq_url,
        ad_targeting_url,
        fluent_offers_link,
        revu_offerwall_link,

        // support and feedback
        support_enabled,
        support_email,
        support_emails,
        feedback_enabled,
        feedback_emails,
        feed_in_settings_enabled,
        report_ad_emails,
        report_ad_reasons,
        api_error_text_override,

        // points
        daily_usage_points,
        charge_screen_daily_usage_points,
        onboarding_points,
        name_incentive_points,
        email_incentive_points,
        phone_incentive_points,
        gender_incentive_points,
        location_incentive_points,
        search_incentive_points,
        max_daily_search_incentive_points,
        recommended_apps_incentive_points,
        max_daily_recommended_apps_incentive_points,
        read_news_article_points,
        max_daily_news_points,
        max_daily_offerwall_points,
        interstitials_points_for_ad,
        referrer_bonus,

        // redemption
        minimum_redemption_points,
        minimum_first_redemption_points,
        first_cashout_minimum_usage_days,
        email_verified_before_redeeming,

        // features
        referrals_enabled,
        max_referral_friends,
        refer_details_text,
        facebook_sharing_enabled,
        offers_enabled,
        news_enabled,
        trending_searches_enabled,
        recommended_apps_enabled,
        rec_app_loyalty_enabled,
        rewarded_videos_enabled,
        interstitial_ads_enabled,
        charging_mode_enabled,
        charging_widget_enabled,
        charging_widget_version,
        home_screen_widget_enabled,
        home_screen_widget_sponsored_news_only,
        earn_items_order,
        killswitch_versions,
        minimum_age,
        auto_login_email,
        mdn_sms_verification_code_expiration_seconds,

        // news
        news_articles_size,
        news_lockscreen_articles_size,
        number_of_articles_per_ad,
        news_time_spent_validation_enabled,
        news_time_spent_validation_limit_seconds,
        news_scroll_validation_enabled,
        news_scroll_validation_percentage,
        news_check_both_validations,

        // recommended apps
        ls_recommended_apps_size,
        earn_recommended_apps_size,

        // app review
        app_reviews_enabled,
        app_review_interval_in_months,
        review_repeat_days,
        review_tags,

        // ads and lock screen
        cycle_ad_seconds,
        min_ad_impressions,
        max_ad_queue,
        backup_application_uuid,
        backup_ads_expire,
        ads_web_view_time,
        preload_web_bg,
        proximity_method,
        send_usage_stats,

        // rewarded video captcha
        rewarded_video_captcha_per_hour,
        rewarded_video_captcha_max_resets,
        restrict_screenshots_on_rewarded_videos,

        // fraud checks
        fraud_checks_disabled,
        root_check_enabled,
        vpn_check_enabled,
        sim_card_check_enabled,
        autoclicker_check_enabled,
        location_check_enabled,
        license_check_enabled,
        developer_mode_restricted,

        // face verification
        face_detection_enabled,
        face_verification_steps,

        // partner SDKs and offerwalls
        ironsource_app_id,
        ironsource_offerwall_enabled,
        fyber_offerwall_enabled,
        fyber_offerwall_app_id,
        fyber_offerwall_token,
        tapjoy_offerwall_enabled,
        tapjoy_offerwall_sdk_key,
        tapjoy_home_placement,
        fluent_offers_enabled,
        inbrain_surveys_enabled,
        inbrain_client_id,
        inbrain_client_secret,
        minolin_surveys_enabled,
        minolin_surveys_api_key,
        privonor_enabled,
        privonor_sdk_hash,
        revu_enabled,
        high_value_items_to_allow,
    }

    /**
     * The application context is kept so an Activity passed in is not held; the given context is
     * used only when applicationContext is null.
     */
    private val appContext: Context = context.applicationContext ?: context

    /**
     * Although lazy, this is first read from the init block, so the file is opened during
     * construction.
     */
    private val prefs: SharedPreferences by lazy {
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * The stored settings, server name to raw value. Assigning a map stores a copy, so the caller's map
     * (the worker keeps filling its own) never changes what is read here.
     */
    @Volatile
    var data: Map<String, String> = emptyMap()
        set(value) {
            // The copy is fully built before the volatile write. A reader therefore sees either
            // the old map or the complete new one, never a partly filled map.
            field = HashMap(value)
        }

    init {
        // This must stay below the declaration of data. Property initialisers run in source order,
        // so an earlier init would be overwritten by emptyMap().
        readFromSharedPreferences()
    }

    // ---------------------------------------------------------------------------------------------
    // Persistence

    /** Replaces [data] with what [writeToSharedPreferences] stored last (empty before the first update). */
    fun readFromSharedPreferences() {
        // Only String values are taken; this class writes no other type, and any other type in the
        // file is skipped.
        val stored = HashMap<String, String>()
        for ((key, value) in prefs.all) {
            if (value is String) stored[key] = value
        }
        data = stored
    }

    /** Persists [data] as it is, replacing whatever was stored before. */
    fun writeToSharedPreferences() {
        // data is read once, so every put comes from one snapshot even if another thread replaces
        // data meanwhile.
        val current = data
        // clear() in the same edit drops keys that are no longer in data. The Editor runs clear
        // before the puts, whatever the call order.
        val editor = prefs.edit().clear()
        for ((key, value) in current) {
            editor.putString(key, value)
        }
        editor.apply()
    }

    /**
     * Test runs: loads [data] from the [SETTINGS_FILE] asset (or, failing that, the class-path resource of
     * the same name). The file holds a settings page as the API returns it (`{"data":{"settings":[{"name",
     * "value"}]}}`), the bare `[{"name","value"}]` list, or a flat `{"name":"value"}` object. As in
     * [SettingsUpdateWorker], names that are not [Keys] entries are dropped. A missing or unreadable file
     * leaves [data] unchanged.
     */
    fun readDataSettingsFromFile() {
        val text = readSettingsFileText() ?: run {
            Timber.w("Settings: no %s to read", SETTINGS_FILE)
            return
        }
        try {
            val parsed = HashMap<String, String>()
            // nextValue returns the top-level JSONObject or JSONArray, which tells the three file
            // shapes apart.
            val root = JSONTokener(text).nextValue()
            // Tried in order: data.settings, then a top-level settings array, then the object
            // itself as a flat map, e.g. {"minimum_age":"21"}.
            val list: Any? = when (root) {
                is JSONObject -> root.optJSONObject("data")?.optJSONArray("settings")
                    ?: root.optJSONArray("settings")
                    ?: root
                is JSONArray -> root
                else -> null
            }
            when (list) {
                is JSONArray -> for (i in 0 until list.length()) {
                    // Entries that are not objects are skipped.
                    val item = list.optJSONObject(i) ?: continue
                    // optString gives "" for a missing name; "" is no Keys entry, so that item is
                    // dropped.
                    val name = item.optString("name")
                    if (isKnownKey(name)) {
                        // A JSON null is stored as "", which every getter treats as not set.
                        // Numbers and booleans become their text, e.g. 5 becomes "5".
                        parsed[name] = if (item.isNull("value")) "" else item.get("value").toString()
                    }
                }
                is JSONObject -> for (name in list.keys()) {
                    if (isKnownKey(name)) {
                        parsed[name] = if (list.isNull(name)) "" else list.get(name).toString()
                    }
                }
            }
            // data is assigned only after the whole file parsed, so a parse error leaves it as it
            // was. Keys absent from the file are gone afterwards.
            data = parsed
        } catch (e: Exception) {
            Timber.e(e, "Settings: could not parse %s", SETTINGS_FILE)
        }
    }

    private fun readSettingsFileText(): String? {
        try {
            // The asset is tried first; any failure, including a missing file, falls back to the
            // class path.
            return appContext.assets.open(SETTINGS_FILE).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            // fall through to the class path
        }
        return try {
            // Yields null when the class loader is null or the resource is missing, and the caller
            // logs that case.
            Settings::class.java.classLoader?.getResourceAsStream(SETTINGS_FILE)
                ?.bufferedReader()?.use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * One setting arrived from the server ([SettingsUpdateWorker] posts this on the main thread for every
     * known name). The new value is applied in memory at once, so readers see it before the whole set is
     * stored; [writeToSharedPreferences] persists it once the last page is in.
     */
    fun notifyOnUpdate(key: String, value: String?) {
        // Unknown names never enter data, which matches the worker's own filtering.
        if (!isKnownKey(key)) return
        // Null is stored as "", so it reads as not set instead of removing the key.
        val newValue = value ?: ""
        val current = data
        // An unchanged value creates no new map and writes no log line.
        if (current[key] == newValue) return
        // Copy-on-write: the current map is never mutated, so a reader already holding it keeps a
        // consistent snapshot.
        val updated = HashMap(current)
        updated[key] = newValue
        data = updated
        Timber.d("Settings: %s updated", key)
    }

    // ---------------------------------------------------------------------------------------------
    // Links

    /** Base of the app's web pages; every link below that has no value of its own is built from it. */
    private val websiteUrl: String
        get() = stringSetting(Keys.website_url).ifBlank { "https://" + appContext.getString(R.string.domain) }
            .trimEnd('/')

    /**
     * websiteUrl has its trailing slashes trimmed, so the path is joined with exactly one slash:
     * base + "/" + "terms".
     */
    private fun link(key: Keys, path: String): String = stringSetting(key).ifBlank { "$websiteUrl/$path" }

    /** Kotlin callers use both the property and [getTermsAndConditionsUrl]; the JVM getter is renamed. */
    @get:JvmName("termsAndConditionsUrlValue")
    val termsAndConditionsUrl: String
        get() = link(Keys.terms_url, "terms")

    fun getTermsAndConditionsUrl(): String = termsAndConditionsUrl

    val privacyPolicyUrl: String
        get() = link(Keys.privacy_policy_url, "privacy")

    val cookiePolicyUrl: String
        get() = link(Keys.cookie_policy_url, "cookies")

    fun getFaqUrl(): String = link(Keys.faq_url, "faq")

    val adTargetingUrl: String
        get() = link(Keys.ad_targeting_url, "ad-targeting")

    /** Offer page opened in FluentOfferActivity; "" (no host) when not set. */
    val fluentOffersLink: String
        get() = stringSetting(Keys.fluent_offers_link)

    /** RevU offerwall link with [UNIQUEUSERID]/[SID3] placeholders; null when not set. */
    val revUOfferwallLink: String?
        get() = stringOrNull(Keys.revu_offerwall_link)

    // ---------------------------------------------------------------------------------------------
    // Support and feedback

    val supportEnabled: Boolean
        get() = boolSetting(Keys.support_enabled, true)

    /** Support address; defaults to support@ + R.string.domain. */
    val supportEmail: String
        get() = stringSetting(Keys.support_email).ifBlank { "support@" + appContext.getString(R.string.domain) }

    /** Recipients of support messages; [supportEmail] alone when not set. */
    val supportEmails: List<String>
        get() = listSetting(Keys.support_emails).ifEmpty { listOf(supportEmail) }

    val feedbackEnabled: Boolean
        get() = boolSetting(Keys.feedback_enabled, false)

    /** Recipients of feedback messages; [supportEmails] when not set. */
    val feedbackEmails: List<String>
        get() = listSetting(Keys.feedback_emails).ifEmpty { supportEmails }

    val isFeedInSettingsEnabled: Boolean
        get() = boolSetting(Keys.feed_in_settings_enabled, false)

    /** Recipients of ad reports; [supportEmails] when not set. */
    val reportAdEmails: List<String>
        get() = listSetting(Keys.report_ad_emails).ifEmpty { supportEmails }

    /** Reasons offered in the report-ad form (the form always adds "other"). */
    val reportAdReasons: Array<String>
        get() = listSetting(Keys.report_ad_reasons).toTypedArray()

    /**
     * Server text replacing the message of an API error. The setting is a JSON object keyed by the error's
     * enum name (ApiError), e.g. `{"INVALID_TOKEN": "Please log in again"}`. Null when there is no error,
     * no setting or no entry for it.
     */
    fun getApiErrorTextOverride(error: Enum<*>?): String? {
        if (error == null) return null
        val raw = stringOrNull(Keys.api_error_text_override) ?: return null
        // A setting that is not a valid JSON object yields null instead of throwing.
        return try {
            val overrides = JSONObject(raw)
            // An explicit JSON null or blank text counts as no override.
            if (overrides.isNull(error.name)) null else overrides.optString(error.name).ifBlank { null }
        } catch (e: Exception) {
            null
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Points

    val dailyUsagePoints: Int
        get() = intSetting(Keys.daily_usage_points, 0)

    /**
     * Point values default to 0 when not set or not a number. Decimals are truncated, e.g. "7.9"
     * gives 7 and "abc" gives 0.
     */
    val chargeScreenDailyUsagePoints: Int
        get() = intSetting(Keys.charge_screen_daily_usage_points, 0)

    /** Comma-separated points per onboarding step (e.g. "5,10,20"); null when not set. */
    val onboardingPoints: String?
        get() = stringOrNull(Keys.onboarding_points)

    val nameIncentivePoints: Int
        get() = intSetting(Keys.name_incentive_points, 0)

    val emailIncentivePoints: Int
        get() = intSetting(Keys.email_incentive_points, 0)

    val phoneIncentivePoints: Int
        get() = intSetting(Keys.phone_incentive_points, 0)

    val genderIncentivePoints: Int
        get() = intSetting(Keys.gender_incentive_points, 0)

    val locationIncentivePoints: Int
        get() = intSetting(Keys.location_incentive_points, 0)

    val searchIncentivePoints: Int
        get() = intSetting(Keys.search_incentive_points, 0)

    val maxDailySearchIncentivePoints: Int
        get() = intSetting(Keys.max_daily_search_incentive_points, 0)

    val recommendedAppsIncentivePoints: Int
        get() = intSetting(Keys.recommended_apps_incentive_points, 0)

    val maxDailyRecommendedAppsIncentivePoints: Int
        get() = intSetting(Keys.max_daily_recommended_apps_incentive_points, 0)

    val readNewsArticlePoints: Int
        get() = intSetting(Keys.read_news_article_points, 0)

    val maxDailyNewsPoints: Int
        get() = intSetting(Keys.max_daily_news_points, 0)

    val maxDailyOfferwallPoints: Int
        get() = intSetting(Keys.max_daily_offerwall_points, 0)

    val interstitialsPointsForAd: Int
        get() = intSetting(Keys.interstitials_points_for_ad, 0)

    val referrerBonus: Int
        get() = intSetting(Keys.referrer_bonus, 0)

    // ---------------------------------------------------------------------------------------------
    // Redemption

    val minimumRedemptionPoints: Int
        get() = intSetting(Keys.minimum_redemption_points, 0)

    val minimumFirstRedemptionPoints: Int
        get() = intSetting(Keys.minimum_first_redemption_points, 0)

    val firstCashoutMinimumUsageDays: Int
        get() = intSetting(Keys.first_cashout_minimum_usage_days, 0)

    /** Redeeming asks for a verified email unless the server turns this off. */
    fun shouldEmailBeVerifiedBeforeRedeeming(): Boolean = boolSetting(Keys.email_verified_before_redeeming, true)

    // ---------------------------------------------------------------------------------------------
    // Features

    val referralsEnabled: Boolean
        get() = boolSetting(Keys.referrals_enabled, false)

    val maxReferralFriends: Int
        get() = intSetting(Keys.max_referral_friends, 0)

    val referDetailsText: String
        get() = stringSetting(Keys.refer_details_text)

    val isFacebookSharingOn: Boolean
        get() = boolSetting(Keys.facebook_sharing_enabled, false)

    val offersEnabled: Boolean
        get() = boolSetting(Keys.offers_enabled, false)

    val newsEnabled: Boolean
        get() = boolSetting(Keys.news_enabled, false)

    val isTrendingSearches: Boolean
        get() = boolSetting(Keys.trending_searches_enabled, false)

    val isRecommendedAppsEnabled2: Boolean
        get() = boolSetting(Keys.recommended_apps_enabled, false)

    val isRecAppLoyaltyEnabled: Boolean
        get() = boolSetting(Keys.rec_app_loyalty_enabled, false)

    val rewardedVideosEnabled: Boolean
        get() = boolSetting(Keys.rewarded_videos_enabled, false)

    val interstitialAdsEnabled: Boolean
        get() = boolSetting(Keys.interstitial_ads_enabled, false)

    val isChargingMode: Boolean
        get() = boolSetting(Keys.charging_mode_enabled, false)

    val isChargingWidgetEnabled: Boolean
        get() = boolSetting(Keys.charging_widget_enabled, false)

    fun getChargingWidgetVersion(): Int = intSetting(Keys.charging_widget_version, 0)

    /** Kotlin callers use both the property and [getHomeScreenWidgetEnabled]; the JVM getter is renamed. */
    @get:JvmName("homeScreenWidgetEnabledValue")
    val homeScreenWidgetEnabled: Boolean
        get() = boolSetting(Keys.home_screen_widget_enabled, false)

    fun getHomeScreenWidgetEnabled(): Boolean = homeScreenWidgetEnabled

    val homeScreenWidgetSponsoredNewsOnly: Boolean
        get() = boolSetting(Keys.home_screen_widget_sponsored_news_only, false)

    /** Earn screen order as EarnTypes names; null (not set) or empty means the app's built-in order. */
    val earnItemsOrder: List<String>?
        get() = if (stringOrNull(Keys.earn_items_order) == null) null else listSetting(Keys.earn_items_order)

    /** App versions that must upgrade before using the blocked screens. */
    val killswitchVersions: List<String>
        get() = listSetting(Keys.killswitch_versions)

    /**
     * The defaults here (18, and 300 seconds below) apply only when a value is missing or
     * unparsable; an explicit "0" is used as is.
     */
    val minimumAge: Int
        get() = intSetting(Keys.minimum_age, 18)

    /** Debug login address; null (never matches) when not set. */
    val autoLoginEmail: String?
        get() = stringOrNull(Keys.auto_login_email)

    val mdnSmsVerificationCodeExpirationSeconds: Int
        get() = intSetting(Keys.mdn_sms_verification_code_expiration_seconds, 300)

    // ---------------------------------------------------------------------------------------------
    // News

    val newsArticlesSize: Int
        get() = intSetting(Keys.news_articles_size, 20)

    val newsLockscreenArticlesSize: Int
        get() = intSetting(Keys.news_lockscreen_articles_size, 3)

    /** One ad row every this many rows in the news list; at least 2 (AdAdapterHelper needs an interval above 1). */
    val numberOfArticlesPerAd: Int
        get() = intSetting(Keys.number_of_articles_per_ad, 5).coerceAtLeast(2)

    val isNewsTimeSpentValidationON: Boolean
        get() = boolSetting(Keys.news_time_spent_validation_enabled, false)

    val newsTimeSpentValidationLimitSeconds: Int
        get() = intSetting(Keys.news_time_spent_validation_limit_seconds, 0)

    val isNewsScrollValidationON: Boolean
        get() = boolSetting(Keys.news_scroll_validation_enabled, false)

    val newsScrollValidationPercentage: Int
        get() = intSetting(Keys.news_scroll_validation_percentage, 0)

    /** Both checks must pass: only when the server asks for it and both checks are on. */
    fun shouldCheckBothNewsValidationConditions(): Boolean =
        boolSetting(Keys.news_check_both_validations, false) && isNewsTimeSpentValidationON && isNewsScrollValidationON

    /**
     * True only when neither check is on; this ignores news_check_both_validations.
     */
    fun areBothNewsValidationConditionsDisabled(): Boolean =
        !isNewsTimeSpentValidationON && !isNewsScrollValidationON

    // ---------------------------------------------------------------------------------------------
    // Recommended apps

    val lsRecommendedAppsSize: Int
        get() = intSetting(Keys.ls_recommended_apps_size, 3)

    val earnRecommendedAppsSize: Int
        get() = intSetting(Keys.earn_recommended_apps_size, 10)

    // ---------------------------------------------------------------------------------------------
    // App review

    val appReviewsEnabled: Boolean
        get() = boolSetting(Keys.app_reviews_enabled, false)

    val appReviewIntervalInMonths: Int
        get() = intSetting(Keys.app_review_interval_in_months, 3)

    val reviewRepeatDays: Int
        get() = intSetting(Keys.review_repeat_days, 30)

    /** Comma-separated tags offered after a low rating. */
    val reviewTags: String
        get() = stringSetting(Keys.review_tags)

    // ---------------------------------------------------------------------------------------------
    // Ads and lock screen

    /** Lifetime of a lock screen ad without its own duration. */
    val cycleAdSeconds: Int
        get() = intSetting(Keys.cycle_ad_seconds, 30)

    val minAdImpressions: Int
        get() = intSetting(Keys.min_ad_impressions, 0)

    /**
     * 0 when not set.
     */
    fun getMaxAdQueue(): Int = intSetting(Keys.max_ad_queue, 0)

    /**
     * "" rather than null when not set.
     */
    fun getApplicationUuid(): String = stringSetting(Keys.backup_application_uuid)

    fun getBackupAdsExpire(): Boolean = boolSetting(Keys.backup_ads_expire, false)

    /**
     * Read as a long: "1500" and "1.5e3" both give 1500, the second through the double path.
     */
    fun getAdsWebViewTime(): Long = longSetting(Keys.ads_web_view_time, 0L)

    fun getPreloadWebBG(): Boolean = boolSetting(Keys.preload_web_bg, false)

    /** "verizon", "always" or anything else (off). */
    val proximityMethod: String
        get() = stringSetting(Keys.proximity_method)

    /** Which usage stats to send: any of "battery", "cpu", "data"; "" sends none. */
    val sendUsageStats: String
        get() = stringSetting(Keys.send_usage_stats)

    // ---------------------------------------------------------------------------------------------
    // Rewarded video captcha

    val rewardedVideoCaptchaPerHour: Int
        get() = intSetting(Keys.rewarded_video_captcha_per_hour, 0)

    val rewardedVideoCaptchaMaxResets: Int
        get() = intSetting(Keys.rewarded_video_captcha_max_resets, 0)

    fun areScreenshotsOnRewardedVideosRestricted(): Boolean =
        boolSetting(Keys.restrict_screenshots_on_rewarded_videos, false)

    // ---------------------------------------------------------------------------------------------
    // Fraud checks: the detectors run unless the server turns them off.

    fun areFraudChecksDisabled(): Boolean = boolSetting(Keys.fraud_checks_disabled, false)

    /**
     * The fraud detectors default to on, so a missing or unreadable value such as "maybe" keeps
     * them running.
     */
    val isRootCheckEnabled: Boolean
        get() = boolSetting(Keys.root_check_enabled, true)

    val isVpnCheckEnabled: Boolean
        get() = boolSetting(Keys.vpn_check_enabled, true)

    val isSimCardCheckEnabled: Boolean
        get() = boolSetting(Keys.sim_card_check_enabled, true)

    val isAutoclickerCheckEnabled: Boolean
        get() = boolSetting(Keys.autoclicker_check_enabled, true)

    fun isLocationCheckEnabled(): Boolean = boolSetting(Keys.location_check_enabled, true)

    fun isLicenseCheckEnabled(): Boolean = boolSetting(Keys.license_check_enabled, true)

    /**
     * Unlike the checks above, this one defaults to false.
     */
    val isDeveloperModeRestricted: Boolean
        get() = boolSetting(Keys.developer_mode_restricted, false)

    // ---------------------------------------------------------------------------------------------
    // Face verification

    fun isFaceDetectionOn(): Boolean = boolSetting(Keys.face_detection_enabled, false)

    fun getNumberOfFaceVerificationSteps(): Int = intSetting(Keys.face_verification_steps, 0)

    // ---------------------------------------------------------------------------------------------
    // Partner SDKs and offerwalls. These are the server's values; FirebaseRemoteConfigHelper uses the
    // offerwall/ad ones as its remote-config defaults, so they are read here and never from the helper.

    val ironSourceAppId: String?
        get() = stringOrNull(Keys.ironsource_app_id)

    fun isIronSrcOfferwallEnabled2(): Boolean = boolSetting(Keys.ironsource_offerwall_enabled, false)

    fun isFyberOfferwallEnabled(): Boolean = boolSetting(Keys.fyber_offerwall_enabled, false)

    val fyberOfferwallAppId: String?
        get() = stringOrNull(Keys.fyber_offerwall_app_id)

    val fyberOfferwallToken: String?
        get() = stringOrNull(Keys.fyber_offerwall_token)

    fun isTapjoyOfferwallEnabled(): Boolean = boolSetting(Keys.tapjoy_offerwall_enabled, false)

    /**
     * "" rather than null when not set.
     */
    val tapjoyOfferwallSdkKey: String
        get() = stringSetting(Keys.tapjoy_offerwall_sdk_key)

    val tapjoyHomePlacement: String
        get() = stringSetting(Keys.tapjoy_home_placement)

    fun getFluentOffersEnabled(): Boolean = boolSetting(Keys.fluent_offers_enabled, false)

    val inbrainSurveysEnabled: Boolean
        get() = boolSetting(Keys.inbrain_surveys_enabled, false)

    val inbrainClientId: String?
        get() = stringOrNull(Keys.inbrain_client_id)

    val inbrainClientSecret: String?
        get() = stringOrNull(Keys.inbrain_client_secret)

    val minoLinSurveysEnabled: Boolean
        get() = boolSetting(Keys.minolin_surveys_enabled, false)

    val minoLinSurveysApiKey: String?
        get() = stringOrNull(Keys.minolin_surveys_api_key)

    val privoNorEnabled2: Boolean
        get() = boolSetting(Keys.privonor_enabled, false)

    val privoNorSdkHash: String?
        get() = stringOrNull(Keys.privonor_sdk_hash)

    val isRevuEnabled: Boolean
        get() = boolSetting(Keys.revu_enabled, false)

    /** Comma-separated item ids, as the remote config key high_value_items_to_allow expects it. */
    fun getHighValueItemsToAllow(): String = stringSetting(Keys.high_value_items_to_allow)

    // ---------------------------------------------------------------------------------------------
    // Parsing

    private fun isKnownKey(name: String): Boolean = KNOWN_KEYS.contains(name)

    /**
     * Values are trimmed, so a value of only spaces is the same as no value.
     */
    private fun stringOrNull(key: Keys): String? = data[key.name]?.trim()?.takeIf { it.isNotEmpty() }

    private fun stringSetting(key: Keys): String = stringOrNull(key) ?: ""

    /**
     * Matching is case-insensitive, and lowercase() does not depend on the device locale. Any
     * other text, e.g. "2", gives the default.
     */
    private fun boolSetting(key: Keys, default: Boolean): Boolean =
        when (stringOrNull(key)?.lowercase()) {
            "true", "1", "yes", "y", "on", "t" -> true
            "false", "0", "no", "n", "off", "f" -> false
            else -> default
        }

    /**
     * toLongOrNull is tried first to keep full precision. The double path truncates toward zero
     * ("-2.7" gives -2) and saturates outside the Long range.
     */
    private fun longSetting(key: Keys, default: Long): Long {
        val value = stringOrNull(key) ?: return default
        return value.toLongOrNull() ?: value.toDoubleOrNull()?.toLong() ?: default
    }

    /**
     * As for longs: "3000000000" fails toIntOrNull and then saturates to Int.MAX_VALUE through the
     * double path, and "NaN" gives 0, not the default.
     */
    private fun intSetting(key: Keys, default: Int): Int {
        val value = stringOrNull(key) ?: return default
        return value.toIntOrNull() ?: value.toDoubleOrNull()?.toInt() ?: default
    }

    /** A JSON array of strings, or a comma-separated string; blank entries are dropped. */
    private fun listSetting(key: Keys): List<String> {
        val value = stringOrNull(key) ?: return emptyList()
        // Only text starting with "[" is tried as JSON, e.g. ["a", "b"] gives [a, b].
        if (value.startsWith("[")) {
            try {
                val array = JSONArray(value)
                // JSON nulls and blank items are dropped; other items become their text, e.g.
                // [1,2] gives ["1","2"].
                return (0 until array.length())
                    .mapNotNull { if (array.isNull(it)) null else array.get(it).toString().trim() }
                    .filter { it.isNotEmpty() }
            } catch (e: Exception) {
                // not JSON after all: read it as a comma-separated string
            }
        }
        // Entries are trimmed and empty ones dropped, e.g. "a, b,,c" gives [a, b, c].
        return value.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    companion object {
        /** SharedPreferences file holding the server settings. */
        private const val PREFS_NAME = "smore_settings"

        /** Settings read by [readDataSettingsFromFile] in test runs. */
        private const val SETTINGS_FILE = "settings.json"

        /**
         * Built once from the enum names, so each lookup is a single hash check.
         */
        private val KNOWN_KEYS: Set<String> = Keys.values().mapTo(HashSet()) { it.name }
    }
}
