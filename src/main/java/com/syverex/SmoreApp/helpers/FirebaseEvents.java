/*
 * Turns things that happen in the app into named analytics events and user properties for Firebase
 * Analytics, and writes a DILog debug line along the way. Most of the many static helpers pick an
 * event name, build parameters and pass them to one of three sendEvent overloads: a bare name, a
 * Bundle, or key/value Pairs. A private String varargs overload packs alternating keys and values
 * into a Bundle and hands it to the Bundle overload. The Bundle path runs sanitizeFirebaseParams,
 * which renames keys with sanitizeParamName, reduces values to strings, numbers or joined lists,
 * and caps text length and parameter count; the Pair path sanitizes each name and String value
 * itself. Sending is skipped when Smore.isTest() is true, and the varargs path also stops early on
 * Smore.sIsUnitTest.
 */
package com.syverex.SmoreApp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;

import com.valnevio.anomaly.AutoClickFeature;
import com.valnevio.anomaly.Feature;
import com.valnevio.anomaly.FeatureDetectorResult;
import com.valnevio.anomaly.LicenseFeature;
import com.valnevio.anomaly.LocationFeature;
import com.valnevio.anomaly.RootFeature;
import com.valnevio.anomaly.SimCardFeature;
import com.valnevio.anomaly.VpnFeature;
import com.valnevio.livedata.dao.AppOffer;
import com.valnevio.livedata.offers.Offer;
import com.appsflyer.AppsFlyerLib;
import com.syverex.SmoreApp.BuildConfig;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.news.SmoreNews;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Holds only static members: the event and parameter name strings, plus the helpers that send
 * them, so callers never create or keep an instance.
 */
public class FirebaseEvents {

    // ---- Parameters ----
    private static final String PACKAGE_NAME = "package_name";
    /**
     * Parameter keys shared by several events. The string values, not the Java names, are what the
     * analytics calls receive, so editing a value changes the key that is sent.
     */
    private static final String USER_ID = "used_id";
    private static final String STAR_RATING = "star_rating";
    private static final String APP_VERSION = "app_version";
    private static final String FEEDBACK_TAG = "feedback_tag";
    /**
     * Public keys can be referenced from other classes as well as from the helpers here.
     */
    public static final String CLICKED_FROM = "from";
    public static final String VENDOR_ID = "vendor_id";
    public static final String VENDOR_NAME = "vendor_name";
    public static final String RATE_PROMPT_TYPE = "rate_prompt_type";

    /**
     * Parameter keys for recommendation events, filled from an AppOffer's app id and title or from
     * a plain id string.
     */
    private static final String REC_APP_ID = "rec_app_id";
    private static final String REC_APP_TITLE = "rec_app_title";
    /**
     * Event names for the redeem flow and the face detection steps; each helper that uses them
     * sends the event bare, with no parameters.
     */
    private static final String REDEEM_BUTTON_CLICKED = "redeem_button_clicked";
    private static final String CONTINUING_REDEEMING = "continuing_redeeming";
    private static final String FACE_DETECTION_DIALOG = "face_detection_info_dialog_opened";
    private static final String FACE_DETECTION_PROCESS_STARTED = "face_detection_process_started";
    private static final String FACE_DETECTION_FAILED = "face_detection_failed";
    private static final String FACE_DETECTION_SUCCEEDED = "face_detection_succeeded";
    private static final String FACE_DETECTION_PROCESS_CANCELED = "face_detection_canceled";
    private static final String FACE_DETECTION_CAMERA_PERMISSION_DENIED = "face_detection_camera_denied";
    private static final String FACE_DETECTION_CAMERA_PERMISSION_ALLOWED = "face_detection_camera_allowed";
    private static final String FACE_DETECTION_TILT_LEFT_STEP = "face_detection_tilt_left_step";
    private static final String FACE_DETECTION_TILT_RIGHT_STEP = "face_detection_tilt_right_step";
    private static final String FACE_DETECTION_TURN_LEFT_STEP = "face_detection_turn_left_step";
    private static final String FACE_DETECTION_TURN_RIGHT_STEP = "face_detection_trun_right_step";
    private static final String FACE_DETECTION_GO_UP_STEP = "face_detection_go_up_step";
    private static final String FACE_DETECTION_GO_DOWN_STEP = "face_detection_go_down_step";
    private static final String FACE_DETECTION_PROCESS_FINISHED = "face_detection_finished";

    /**
     * Parameter keys for ad reports: sendReportAdEvent puts its reason under 'reason' and the
     * extra text under 'other'.
     */
    private static final String REPORT_AD_OTHER_REASON = "other";
    private static final String REPORT_AD_REASON = "reason";
    /**
     * Used as event names, not parameter keys, by the two no-argument search helpers near the end
     * of the class.
     */
    private static final String SEARCH = "search";
    private static final String SEARCH_TRENDING = "search_trendingsearch";

    // ---- Events ----
    public static final String EARNED_POINTS_NOTIFICATION_TAPPED = "earned_points_notification_tapped";
    public static final String FIRST_AD_NOTIFICATION_TAPPED = "first_ad_notification_tapped";
    public static final String REVIEW_APP_NOTIFICATION_TAPPED = "review_app_notification_tapped";
    public static final String REFERRAL_SIGNUP_NOTIFICATION_TAPPED = "referral_signup_notification_tapped";
    public static final String REFERRAL_COMPLETED_NOTIFICATION_TAPPED = "referral_completed_notification_tapped";
    public static final String RATE_PROMPT_PRESENTED = "rate_prompt_presented";
    public static final String RATE_PROMPT_YES = "rate_prompt_yes";
    public static final String RATE_PROMPT_NO = "rate_prompt_no";
    public static final String DEBUG_SHOW_RATE_PROMPT = "debug_show_rate_prompt";
    public static final String REDEEMED_SHOW_RATE_PROMPT = "redeemed_show_rate_prompt";
    public static final String INTERVAL_SHOW_RATE_PROMPT = "interval_show_rate_prompt";
    public static final String RATE_SMORE_PRESENTED = "rate_smore_presented";
    public static final String RATE_SMORE_RATE = "rate_smore_rate";
    public static final String RATE_SMORE_CANCEL = "rate_smore_cancel";
    public static final String RATE_US_LOW_SCORE = "rate_us_low_score";
    public static final String FEEDBACK_MENU_PRESENTED = "feedback_menu_presented";
    public static final String FEEDBACK_MENU_SUBMIT = "feedback_menu_submit";
    public static final String FEEDBACK_MENU_CANCEL = "feedback_menu_cancel";
    public static final String FEEDBACK_RATE_PRESENTED = "feedback_rate_presented";
    public static final String FEEDBACK_RATE_SUBMIT = "feedback_rate_submit";
    public static final String FEEDBACK_RATE_CANCEL = "feedback_rate_cancel";
    public static final String EARN_OPENED = "earn_opened";
    public static final String EARN_CLICKED = "earn_clicked";
    public static final String REDEEM_OPENED = "redeem_opened";
    public static final String REDEEM_CLICKED = "redeem_clicked";
    public static final String GIFT_CARD_SELECTED = "gift_card_selected";
    public static final String GIFT_CARD_REDEEMED = "gift_card_redeemed";
    public static final String GIFT_CARD_ERROR = "gift_card_retrieval_error";

    /**
     * Overlay onboarding events. The two step events carry an int 'step' parameter and the others
     * are sent bare.
     */
    private static final String OVERLAY_ONBOARDING = "overlay_onboarding";
    private static final String OVERLAY_ONBOARDING_SKIP = "overlay_skip";

    private static final String NEW_OVERLAY_ONBOARDING = "new_overlay_onboarding";

    private static final String OVERLAY_PERMISSION_DIALOG = "overlay_dialog";

    private static final String HAVING_TROUBLE = "having_trouble";

    /**
     * One event for each showing and for each yes or no answer across three prompt screens: first
     * question, leave review and send feedback.
     */
    private static final String PROMPT_FIRST_QUESTION_SHOWN = "prompt_first_question_shown";
    private static final String PROMPT_FIRST_QUESTION_YES_CLICKED = "prompt_first_question_yes_clicked";
    private static final String PROMPT_FIST_QUESTION_NO_CLICKED = "prompt_first_question_no_clicked";
    private static final String PROMPT_LEAVE_REVIEW_SHOWN = "prompt_leave_review_shown";
    private static final String PROMPT_LEAVE_REVIEW_YES_CLICKED = "prompt_leave_review_yes_clicked";
    private static final String PROMPT_LEAVE_REVIEW_NO_CLICKED = "prompt_leave_review_no_clicked";
    private static final String PROMPT_SEND_FEEDBACK_SHOWN = "prompt_send_feedback_shown";
    private static final String PROMPT_SEND_FEEDBACK_YES_CLICKED = "prompt_send_feedback_yes_clicked";
    private static final String PROMPT_SEND_FEEDBACK_NO_CLICKED = "prompt_send_feedback_no_clicked";

    /**
     * Parameter keys for news article events. Position is passed as an int and keeps its numeric
     * type through the Pair path.
     */
    private static final String NEWS_ARTICLE_POSITION = "news_item_position";
    private static final String NEWS_ARTICLE_TITLE = "news_item_title";
    private static final String NEWS_ARTICLE_ID = "news_item_id";
    private static final String NEWS_ARTICLE_CATEGORY = "news_item_category";

    /**
     * Lockscreen news events; the impression and click events carry the article keys above, and
     * the others are sent bare.
     */
    private static final String NEWS_LS_ACCESSED = "news_lockscreen_accessed";
    private static final String NEWS_LS_MORE_CLICKED = "news_more_lockscreen_clicked";
    private static final String NEWS_LS_IMPRESSION = "news_item_lockscreen_impression";
    private static final String NEWS_LS_CLICKED = "news_item_lockscreen_clicked";


    /**
     * News events tied to the earn screen and the widget, as opposed to the lockscreen.
     */
    private static final String NEWS_HOW_TO_EARN_CLICKED = "news_how_to_earn_clicked";
    private static final String NEWS_ITEM_HOW_TO_EARN_IMPRESSION = "news_item_earn_screen_impression";
    private static final String NEWS_ITEM_HOW_TO_EARN_CLICKED = "news_item_earn_screen_clicked";
    private static final String NEWS_ITEM_WIDGET_CLICKED = "news_item_widget_clicked";

    /**
     * Parameter keys shared by the shop offer impression and click events, filled from an Offer
     * and its list position.
     */
    private static final String SHOP_OFFER_ID = "shop_offer_id";
    private static final String SHOP_OFFER_TITLE = "shop_offer_title";
    private static final String SHOP_OFFER_POSITION = "shop_offer_position";
    private static final String SHOP_OFFER_CATEGORY = "shop_offer_category";

    /**
     * Shop lockscreen and earn screen event names; only the offer impression and click events
     * attach the four shop keys.
     */
    private static final String SHOP_LS_ACCESSED = "shop_lockscreen_accessed";
    private static final String SHOP_OFFER_LS_IMPRESSION = "shop_lockscreen_offer_impression";
    private static final String SHOP_OFFER_LS_CLICKED = "shop_lockscreen_offer_clicked";
    private static final String SHOP_EARN_LS_CLICKED = "shop_lockscreen_earn_clicked";
    private static final String SHOP_MORE_CLICKED = "shop_more_lockscreen_clicked";
    private static final String SHOP_HOW_TO_EARN_CLICKED = "shop_earn_screen_clicked";
    private static final String SHOP_OFFER_HOW_TO_EARN_CLICKED = "shop_how_to_earn_offer_clicked";
    private static final String SHOP_HOW_TO_EARN_IMPRESSION = "shop_earn_screen_impression";

    // charging screen events
    private static final String CHARGING_SCREEN_ENABLED = "charging_screen_enabled";
    /**
     * Sent bare by the charging screen toggle helpers.
     */
    private static final String CHARGING_SCREEN_DISABLED = "charging_screen_disabled";

    public static final String REFRESH_IDENTITY_ERROR = "refresh_identity_error";

    /**
     * Location dialog events, one each for displayed, accepted and canceled.
     */
    private static final String IN_MARKET_LOCATION_DIALOG = "in_market_location_dialog_displayed";
    private static final String IN_MARKET_LOCATION_OK = "in_market_location_dialog_accepted";
    private static final String IN_MARKET_LOCATION_CANCEL = "in_market_location_dialog_canceled";

    private static final String DEVELOPER_MODE_IS_ON = "developer_mode_is_on";
    private static final String RECOMMENDATIONS_ACCESSED = "recommendations_accessed";
    private static final String RECOMMENDATIONS_APP_CLICKED = "recommendation_app_clicked";
    private static final String RECOMMENDATIONS_APP_INSTALLED = "recommendation_app_installed";

    private static final String SCREENSHOTS_RESTRICTED = "screenshots_restricted";
    private static final String SCREENSHOTS_UNBLOCKED = "screenshots_unblocked";

    private static final String YAHOO_BEACON_FAIL = "yahoo_beacon_fail";
    private static final String YAHOO_SEARCH = "yahoo_search";

    private static final String MISSING_AD_UNIT = "missing_ad_unit";
    private static final String AD_VARIANT_ERROR = "ad_variant_loading_error";
    private static final String WIDGET_INSTALLED = "widget_installed";

    /**
     * AD_VIEWED and SUPPORT_SUBMIT are names only; REPORT_AD_EVENT is sent with a reason and an
     * extra-text parameter.
     */
    private static final String AD_VIEWED = "ad_viewed";
    private static final String REPORT_AD_EVENT = "report_ad";
    public static final String SUPPORT_SUBMIT = "support_submit";

    private static final String HOMEPAGE_RECOMMENDATION_CLICKED = "homepage_recommendation_clicked";
    private static final String HOMEPAGE_WAYS_EARNED_CLICKED = "homepage_ways_earned_clicked";
    private static final String HOMEPAGE_WARNING_CLICKED = "homepage_warning_clicked";
    private static final String HOMEPAGE_WARNING_DISMISSED = "homepage_warning_dismissed";

    /**
     * Generic 'value' key. Points events put the point count here as text, and the referral and
     * music sharing events reuse it for their first argument.
     */
    public static final String POINTS_REDEEMED = "value";

    private static final String FLUENT_OFFER_OPENED = "fluent_offer_opened";
    private static final String REVU_OFFERWALL_OPENED = "revu_offer_opened";

    private static final String WIDGET_UNINSTALLED = "widget_uninstalled";

    /**
     * User property key that sendAppInstallAttribution fills with the build's attribution
     * reference.
     */
    public static final String ATTRIBUTION_SOURCE = "attribution_source";

    // Anomaly Checks
    public static final String ADS_PROTECTION_FAILED = "ads_protection_anomaly_aggregated";
    /**
     * Summary event sent by sendEventAggregatedFailedChecks, which also carries a source string.
     */
    private static final String FEATURE_ANOMALY_AGGREGATED = "fraud_anomaly_aggregated";

    /**
     * One success event and one fail event for each check in the ads protection family; the fraud
     * family below mirrors them with a different prefix.
     */
    private static final String ADS_PROTECTION_RESULT_LICENSE_SUCCESS = "ads_protection_result_license_success";
    private static final String ADS_PROTECTION_RESULT_LICENSE_FAIL = "ads_protection_result_license_fail";
    private static final String ADS_PROTECTION_RESULT_LOCATION_SUCCESS = "ads_protection_result_location_success";
    private static final String ADS_PROTECTION_RESULT_LOCATION_FAIL = "ads_protection_result_location_fail";
    private static final String ADS_PROTECTION_RESULT_SIM_CARD_SUCCESS = "ads_protection_result_sim_country_success";
    private static final String ADS_PROTECTION_RESULT_SIM_CARD_FAIL = "ads_protection_result_sim_country_fail";
    private static final String ADS_PROTECTION_RESULT_VPN_SUCCESS = "ads_protection_result_vpn_success";
    private static final String ADS_PROTECTION_RESULT_VPN_FAIL = "ads_protection_result_vpn_fail";
    private static final String ADS_PROTECTION_RESULT_ROOT_SUCCESS = "ads_protection_result_root_success";
    private static final String ADS_PROTECTION_RESULT_ROOT_FAIL = "ads_protection_result_root_fail";
    
    /**
     * Fraud family counterparts. Each helper picks one of these by result type, AnomalyNotDetected
     * for success and AnomalyDetected for fail.
     */
    private static final String FEATURE_ANOMALY_RESULT_LICENSE_SUCCESS = "fraud_anomaly_result_license_success";
    private static final String FEATURE_ANOMALY_RESULT_LICENSE_FAIL = "fraud_anomaly_result_license_fail";
    private static final String FEATURE_ANOMALY_RESULT_LOCATION_SUCCESS = "fraud_anomaly_result_location_success";
    private static final String FEATURE_ANOMALY_RESULT_LOCATION_FAIL = "fraud_anomaly_result_location_fail";
    private static final String FEATURE_ANOMALY_RESULT_SIM_CARD_SUCCESS = "fraud_anomaly_result_sim_country_success";
    private static final String FEATURE_ANOMALY_RESULT_SIM_CARD_FAIL = "fraud_anomaly_result_sim_country_fail";
    private static final String FEATURE_ANOMALY_RESULT_VPN_SUCCESS = "fraud_anomaly_result_vpn_success";
    private static final String FEATURE_ANOMALY_RESULT_VPN_FAIL = "fraud_anomaly_result_vpn_fail";
    private static final String FEATURE_ANOMALY_RESULT_ROOT_SUCCESS = "fraud_anomaly_result_root_success";
    private static final String FEATURE_ANOMALY_RESULT_ROOT_FAIL = "fraud_anomaly_result_root_fail";

    /**
     * The auto-click check has only the fraud family pair, named detected and not detected instead
     * of fail and success.
     */
    private static final String FEATURE_ANOMALY_RESULT_AUTOCLICKER_DETECTED = "fraud_anomaly_autoclicker_detected";
    private static final String FEATURE_ANOMALY_RESULT_AUTOCLICKER_NOT_DETECTED = "fraud_anomaly_autoclicker_not_detected";

    private static final String CAPTCHA_FAILED = "captcha_failed";

    /**
     * The first two homepage helpers send bare events; the next two attach an index and url, or a
     * name.
     */
    public static void sendEventHomepageWarningClicked() {
        sendEvent(HOMEPAGE_WARNING_CLICKED);
    }

    public static void sendEventHomepageWarningDismissed() {
        sendEvent(HOMEPAGE_WARNING_DISMISSED);
    }

    /**
     * The index is turned into text before pairing, so it arrives as a String parameter, unlike
     * the int positions sent by the news and shop helpers.
     */
    public static void sendEventHomepageRecommendationClicked(int index, String url) {
        sendEvent(HOMEPAGE_RECOMMENDATION_CLICKED, pair("index", String.valueOf(index)), pair("url", url));
    }

    /**
     * A null name is dropped by the Pair path, leaving the event without parameters.
     */
    public static void sendEventHomepageWaysEarnedClicked(String ways) {
        sendEvent(HOMEPAGE_WAYS_EARNED_CLICKED, pair("name", ways));
    }

    /**
     * Each anomaly helper forwards the feature's own report Bundle through the Bundle overload, so
     * whatever keys toReportBundle produces are renamed and trimmed by sanitizeFirebaseParams.
     * Paired helpers differ only in the event constant, chosen by result type and family.
     */
    public static void sendEventRootAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<RootFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_ROOT_SUCCESS, result.getFeature().toReportBundle());
    }

    /**
     * Same root result and report bundle as the helper above, sent under the ads protection name
     * instead of the fraud name.
     */
    public static void sendEventRootAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<RootFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_ROOT_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventRootAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<RootFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_ROOT_FAIL, result.getFeature().toReportBundle());
    }

    public static void sendEventRootAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<RootFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_ROOT_FAIL, result.getFeature().toReportBundle());
    }

    public static void sendEventVpnAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<VpnFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_VPN_SUCCESS, result.getFeature().toReportBundle());
    }

    /**
     * getFeature is called straight away, so a null result throws before any event is built; the
     * annotation only documents that expectation.
     */
    public static void sendEventVpnAdsProtectionResultSuccess(@NotNull FeatureDetectorResult.AnomalyNotDetected<VpnFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_VPN_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventVpnAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<VpnFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_VPN_FAIL, result.getFeature().toReportBundle());

    }

    public static void sendEventVpnAdsProtectionResultFail(@NotNull FeatureDetectorResult.AnomalyDetected<VpnFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_VPN_FAIL, result.getFeature().toReportBundle());

    }

    public static void sendEventSimCardAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<SimCardFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_SIM_CARD_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventSimCardAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<SimCardFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_SIM_CARD_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventSimCardAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<SimCardFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_SIM_CARD_FAIL, result.getFeature().toReportBundle());
    }

    public static void sendEventSimCardAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<SimCardFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_SIM_CARD_FAIL, result.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LocationFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_LOCATION_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LocationFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_LOCATION_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<LocationFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_LOCATION_FAIL, result.getFeature().toReportBundle());
    }

    public static void sendEventGeoLocationAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<LocationFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_LOCATION_FAIL, result.getFeature().toReportBundle());
    }

    public static void sendEventLicenseAnomalyResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LicenseFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_LICENSE_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventLicenseAdsProtectionResultSuccess(FeatureDetectorResult.AnomalyNotDetected<LicenseFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_LICENSE_SUCCESS, result.getFeature().toReportBundle());
    }

    public static void sendEventLicenseAnomalyResultFail(FeatureDetectorResult.AnomalyDetected<LicenseFeature> result) {
        sendEvent(FEATURE_ANOMALY_RESULT_LICENSE_FAIL, result.getFeature().toReportBundle());

    }

    public static void sendEventLicenseAdsProtectionResultFail(FeatureDetectorResult.AnomalyDetected<LicenseFeature> result) {
        sendEvent(ADS_PROTECTION_RESULT_LICENSE_FAIL, result.getFeature().toReportBundle());

    }

    public static void sendCaptchaFailed(){
        sendEvent(CAPTCHA_FAILED);
    }

    /**
     * Collects the simple class name of each feature, so an instance whose class is VpnFeature
     * adds 'VpnFeature'. The ArrayList is later joined by sanitizeFirebaseParams into one string
     * such as '[RootFeature,VpnFeature]', and an empty list still sends the event with features
     * '[]'.
     */
    public static void sendEventAggregatedFailedChecks(List<Feature> values, String retrieveTransactionReference) {
        Bundle params = new Bundle();
        ArrayList<String> arrayList = new ArrayList<>();
        for (Feature feature : values) {
            arrayList.add(feature.getClass().getSimpleName());
        }
        params.putStringArrayList("features", arrayList);
        // The source string is stored as given. A null value is skipped during sanitizing, so the
        // 'source' key is then left out.
        params.putString("source", retrieveTransactionReference);
        sendEvent(FEATURE_ANOMALY_AGGREGATED, params);
    }

    /**
     * The auto-click helpers follow the same forward-the-report-bundle pattern as the other
     * anomaly helpers.
     */
    public static void sendEventAutoclickerAnomalyDetected(FeatureDetectorResult.AnomalyDetected<AutoClickFeature> anomalyDetected) {
        sendEvent(FEATURE_ANOMALY_RESULT_AUTOCLICKER_DETECTED, anomalyDetected.getFeature().toReportBundle());

    }

    public static void sendEventAutoclickerAnomalyNotDetected(FeatureDetectorResult.AnomalyNotDetected<AutoClickFeature> anomalyDetected) {
        sendEvent(FEATURE_ANOMALY_RESULT_AUTOCLICKER_NOT_DETECTED, anomalyDetected.getFeature().toReportBundle());

    }

    /**
     * Builds the same class-name list as the fraud aggregate, but without a source key, and sends
     * it under the ads protection summary name.
     */
    public static void sendEventAggregatedAdsProtectionCheck(List<Feature> values) {
        Bundle params = new Bundle();
        ArrayList<String> arrayList = new ArrayList<>();
        for (Feature feature : values) {
            arrayList.add(feature.getClass().getSimpleName());
        }
        params.putStringArrayList("features", arrayList);
        sendEvent(ADS_PROTECTION_FAILED, params);
    }

    /**
     * The long duration is stored as decimal text under 'time_spent', so it reaches analytics as a
     * string, not a number.
     */
    public static void sendEventLockscreenDismissed(long duration) {
        sendEvent("lockscreen_dismissed",
                "time_spent", String.valueOf(duration));
    }

    public static void sendEventChargingScreenDismissed(long duration) {
        sendEvent("charging_screen_dismissed",
                "time_spent", String.valueOf(duration));
    }

    /**
     * Sends an event with no parameters. The debug line is written even in test mode; only the
     * Firebase call is skipped.
     */
    public static void sendEvent(String name) {
        DILog.d("FirebaseEvents", name);
        if (!Smore.isTest()) {
            Smore.getInstance().getFirebaseAnalytics().logEvent(name, null);
        }
    }

    /**
     * Sanitizing and the log text are built only outside test mode, so in tests the raw Bundle is
     * left untouched and the log shows just the name. For keys a and b holding 'x' and 'y' the log
     * reads 'name {a:x, b:y}'.
     */
    public static void sendEvent(String name, Bundle params) {
        String parameters = "";
        if (!Smore.isTest()) {
            // Reassigns params to the fresh sanitized copy, so the caller's Bundle keeps its
            // original keys and values, and the copy is what gets sent.
            params = sanitizeFirebaseParams(params);
            for (String param : params.keySet()) {
                // getString returns null for entries that are not strings, so a numeric parameter
                // prints as null here while still being sent as a number.
                parameters += (parameters.isEmpty() ? " {" : ", ") + param + ":" + params.getString(param);
            }
            // The closing brace is added only when at least one key was written, so an empty
            // bundle logs no braces.
            parameters += parameters.isEmpty() ? "" : "}";
        }

        DILog.d("FirebaseEvents", name + parameters);
        if (!Smore.isTest()) {
            Smore.getInstance().getFirebaseAnalytics().logEvent(name, params);
        }
    }

    /**
     * Each name goes through sanitizeParamName and each String value is cut to 100 characters,
     * while Numbers keep their type via putSerializable. Values that are null or of any other type
     * are left out of the bundle but still printed in the log. This path does not apply the
     * 25-entry cap of sanitizeFirebaseParams.
     */
    public static void sendEvent(String name, Pair<String, Object>... params) {
        Bundle bParams = new Bundle();
        String parameters = "";
        if (!Smore.isTest()) {
            for (Pair<String, Object> param : params) {
                // Each pair adds an entry such as '{index, 3},' to the log text, trailing comma
                // included.
                parameters += String.format("{%s, %s},", param.first, param.second);
                if (param.second instanceof String) {
                    bParams.putString(sanitizeParamName(param.first), sanitizeStringParamValue(((String) param.second)));
                } else if (param.second instanceof Number) {
                    // Number covers Integer, Long, Float and Double, so an int position or a float
                    // rating keeps its numeric type in the bundle.
                    bParams.putSerializable(sanitizeParamName(param.first), (Number) param.second);
                }
            }
        }

        DILog.d("FirebaseEvents", name + parameters);
        // In test mode the loop above never ran and bParams is empty, but the send is skipped
        // anyway.
        if (!Smore.isTest()) {
            Smore.getInstance().getFirebaseAnalytics().logEvent(name, bParams);
        }
    }

    /**
     * Shorthand for Pair.create that types the value as Object, so the Pair overload can route it
     * by its runtime type.
     */
    private static Pair<String, Object> pair(String key, Object o) {
        return Pair.create(key, o);
    }

    /**
     * Transaction kinds for sendEventPointsAwarded, whose event name is 'points_awarded_' plus the
     * lowercase constant name.
     */
    enum Points {
        ONBOARDING, DAILY, OTHER, SHARE, SAVE, REFERRAL_BONUS, REFERER_BONUS, REFERENT_BONUS, EMAIL_INCENTIVE, GENDER_INCENTIVE, LOCATION_INCENTIVE
    }

    /**
     * Arguments alternate key and value, so ('method', 'swipe') gives one entry method=swipe. An
     * odd count makes params[i + 1] run past the end and throw ArrayIndexOutOfBoundsException.
     * Every value goes in as a String, and the Bundle overload then sanitizes names and lengths.
     */
    private static void sendEvent(String name, String... params) {
        if (Smore.sIsUnitTest) // Unit tests must not reach the Firebase API
            return;

        Bundle bParams = new Bundle();
        for (int i = 0; i < params.length; i += 2) {
            bParams.putString(params[i], params[i + 1]);
        }

        sendEvent(name, bParams);
    }

    /**
     * Create bundle with parameters compatible with what Firebase expects, sanitizing the multiple
     * parameters.
     *
     * @param params The base bundle
     * @return The sanitized bundle
     */
    public static Bundle sanitizeFirebaseParams(Bundle params) {
        // Builds a new Bundle rather than editing params. Null values are skipped, and once the
        // copy holds 25 entries the loop stops, so which keys survive depends on keySet order. Two
        // keys that sanitize to the same name collapse into one, and the later one overwrites the
        // earlier.
        Bundle copy = new Bundle();
        for (String key : params.keySet()) {
            // Reads the raw Object so the type checks below can route it to the right
            // sanitizeParamValue overload.
            Object value = params.get(key);
            String name = sanitizeParamName(key);
            if (value == null) {
                continue;
            } else if (copy.size() >= 25) {
                break;
            } else if (value instanceof Collection) {
                //noinspection unchecked
                try {
                    // A failure while joining a collection is logged with Timber, and only that
                    // key is dropped; the loop goes on with the next key.
                    sanitizeParamValue(copy, name, (Collection<Object>) value);
                } catch (Exception e) {
                    Timber.e(e, "Could not sanitize params for name: %s", name);
                }
            } else if (value.getClass().isArray()) {
                try {
                    sanitizeParamValue(copy, name, objectToArrayObject(value));
                } catch (Exception e) {
                    Timber.e(e, "Could not sanitize params for name: %s", name);
                }
            } else {
                // Plain values: String, Boolean and Number are kept, and anything else is logged
                // and left out.
                sanitizeParamValue(copy, name, value);
            }
        }

        return copy;
    }

    /**
     * Steps run in order. Hyphens become underscores, characters other than letters, digits and
     * underscore are removed, and the text is lowercased. Then 'firebase_', 'ga_' and 'google_'
     * are deleted wherever they appear. So 'Ad-Unit' becomes 'ad_unit', 'Firebase_Id' becomes
     * 'id', and 'saga_id' becomes 'said'.
     */
    private static String sanitizeParamName(String key) {
        String name = key
                .replace("-", "_")
                .replaceAll("[^a-zA-Z0-9_]*", "")
                .toLowerCase()
                .replace("firebase_", "") //Remove reserved names
                .replace("ga_", "")
                .replace("google_", "");
        // Leading digits and underscores are dropped so the name starts with a letter; '2nd_value'
        // becomes 'nd_value'.
        Pattern p = Pattern.compile("\\p{Alpha}"); //Find first letter
        Matcher m = p.matcher(name);
        if (m.find()) { //Remove first characters until we find a letter
            name = name.substring(m.start());
        } else { //If name has no letters add 'z_' to the start
            // A name with no letter at all, such as '123', becomes 'z_123'.
            name = "z_" + name;
        }

        // The cut to 40 characters happens after the prefix step, so a 45-character name keeps its
        // first 40.
        return (name.length() > 40) ? name.substring(0, 40) : name; //name can be 40 characters long
    }

    /**
     * Booleans are stored as the text 'true' or 'false', Strings are cut to 100 characters, and
     * Numbers keep their type through putSerializable.
     */
    private static void sanitizeParamValue(Bundle bundle, String name, Object value) {
        if (value instanceof String) {
            bundle.putString(name, sanitizeStringParamValue((String) value));
        } else if (value instanceof Boolean) {
            bundle.putString(name, sanitizeStringParamValue(String.valueOf(value)));
        } else if (value instanceof Number) {
            bundle.putSerializable(name, (Number) value);
        } else {
            // Unsupported types, such as a nested Bundle, only produce a warning and are left out
            // of the copy.
            Timber.w("Could not sanitize Firebase param - %s : %s", name, value);
        }
    }

    private static void sanitizeParamValue(Bundle bundle, String name, Collection<Object> value) {
        // Each element becomes text through String.valueOf, so a null element appears as 'null'; a
        // list of 1 and 2 becomes '[1,2]'. A joined string over 100 characters is cut and closed
        // with ']' instead of '+'.
        List<String> array = new ArrayList<>();
        for (Object item : value) {
            array.add(String.valueOf(item));
        }

        //A truncated list is closed with ']'
        bundle.putString(name, sanitizeStringParamValue(CollectionsKt.joinToString(array, ",", "[", "]", -1, "]", null), ']'));
    }

    /**
     * Same joining as the Collection overload, used for arrays after objectToArrayObject has
     * produced an Object[].
     */
    private static void sanitizeParamValue(Bundle bundle, String name, Object[] value) {
        List<String> array = new ArrayList<>();
        for (Object item : value) {
            array.add(String.valueOf(item));
        }

        //A truncated list is closed with ']'
        bundle.putString(name, sanitizeStringParamValue(CollectionsKt.joinToString(array, ",", "[", "]", -1, "]", null), ']'));
    }

    /**
     * Text over 100 characters keeps its first 99 and gets the given closing character, so the
     * result is exactly 100. A 150-character value ends with '+', and a long joined list ends with
     * ']'. Values of 100 characters or fewer are returned unchanged.
     */
    private static String sanitizeStringParamValue(String value, char suffx2) {
        if (value.length() > 100) { //value can be 100 characters long
            value = value.substring(0, 99) + suffx2;
        }

        return value;
    }

    /**
     * The default suffix '+' marks a cut plain string, as opposed to ']' for a cut list.
     */
    private static String sanitizeStringParamValue(String value) {
        return sanitizeStringParamValue(value, '+');
    }

    /**
     * A non-array gives an empty array, and an array of objects is cast and returned as it is. A
     * primitive array is copied element by element through reflection, so int[]{1, 2} becomes an
     * Object[] holding Integer 1 and Integer 2.
     */
    private static Object[] objectToArrayObject(Object value) {
        if (!value.getClass().isArray()) {
            return new Object[0];
        } else if (!value.getClass().getComponentType().isPrimitive()) {
            return (Object[]) value;
        } else {
            int size = Array.getLength(value);
            Object[] objects = new Object[size];
            for (int i = 0; i < size; ++i) {
                objects[i] = Array.get(value, i);
            }

            return objects;
        }
    }

    /**
     * The action and data string can be null for an intent without them. The Pair path drops null
     * values, so the event may arrive with fewer parameters.
     */
    public static void sendEventNoActivityFound(Intent intent) {
        sendEvent("no_activity_found",
                pair("intent_action", intent.getAction()),
                pair("intent_uri", intent.getDataString())
        );
    }

    /**
     * Calls the analytics instance directly with no test-mode check, unlike sendEvent.
     */
    public static void setCurrentScreen(Activity screen, String name) {
        Smore.getInstance().getFirebaseAnalytics().setCurrentScreen(screen, name, null);
    }

    /**
     * Sends the app user's A/B test string under 'ab_tests' and the caller's reason under
     * 'reason'. Either one is cut to 99 characters plus '+' if it is longer than 100.
     */
    public static void sendEventAbTests(String from) {
        sendEvent("ab_tests",
                "ab_tests", Smore.getInstance().getAppUser().getABTestsFirebaseUserPropriety(),
                "reason", from
        );
    }

    /**
     * A diagnostic snapshot: the connection type, plus yes/no flags for whether the first screen
     * activity and the main activity are present and whether the user is logged in.
     */
    public static void sendEventTest(String from, String id) {
        sendEvent("test_event",
                "from", from,
                "id", id,
                "connection", NetworkTools.getInstance().getConnectionType(),
                "fso", Smore.getInstance().getFirstScreenActivity() == null ? "no" : "yes",
                "main", CommonTools.getInstance().getActivity() == null ? "no" : "yes",
                "logged_in", Smore.getInstance().isLoggedIn() ? "yes" : "no"
        );
    }

    /**
     * The package name goes under the shared 'package_name' key through the varargs path.
     */
    public static void sendEventAppLaunched(String packageName) {
        sendEvent("app_launched",
                PACKAGE_NAME, packageName
        );
    }

    public static void sendEventSelectorLaunched(String from) {
        sendEvent("selector_launched",
                "location", from
        );
    }


    public static void sendEventTrayOpen() {
        sendEvent("tray_open");
    }

    /**
     * Same single package_name parameter as sendEventAppLaunched, under a different event name.
     */
    public static void sendEventAppAdded(String packageName) {
        sendEvent("app_added",
                PACKAGE_NAME, packageName
        );
    }

    public static void sendEventVideoSearch(String query, String source) {
        sendEvent("video_search",
                "network", query,
                "placement", source
        );
    }

    /**
     * Sent bare, unlike the 'search' event sent by the helper below.
     */
    public static void sendEventSearchAccessed() {
        sendEvent("search_accessed");
    }

    /**
     * Sends the event 'search' with search_keyword and search_provider; the no-argument
     * sendEventSearch near the end sends the same name without parameters.
     */
    public static void sendEventSearch(String source, String placement) {
        sendEvent("search",
                "search_keyword", source,
                "search_provider", placement
        );
    }

    public static void sendEventVideoAvailable(String network, String placement) {
        sendEvent("video_available",
                "network", network,
                "placement", placement
        );
    }

    public static void sendEventVideoNotAvailable(String network, String placement) {
        sendEvent("video_not_available",
                "network", network,
                "placement", placement
        );
    }

    public static void sendEventVideoViewed(String network, String placement) {
        sendEvent("video_viewed",
                "network", network,
                "placement", placement
        );
    }

    /**
     * Points arrive already as text and are forwarded unchanged under 'points'.
     */
    public static void sendEventVideoPoints(String points) {
        sendEvent("video_points",
                "points", points
        );
    }

    /**
     * The time and the fail count are turned into text by concatenation, so both arrive as
     * strings, not numbers.
     */
    public static void sendEventVideoCaptcha(String language, long ms, String success, int failCount) {
        sendEvent("video_captcha",
                "reason", language,
                "time", ms + "",
                "result", success,
                "count", failCount + ""
        );
    }

    public static void sendEventVideoExhausted() {
        sendEvent("video_exhausted");
    }


    /**
     * Uses the Pair overload, so a null network or placement is dropped rather than sent.
     */
    public static void sendEventInterstitialNotAvailable(String network, String placement) {
        sendEvent("interstitial_not_available",
                pair("network", network),
                pair("placement", placement)
        );
    }

    public static void sendEventInterstitialViewed(String network, String placement) {
        sendEvent("interstitial_viewed",
                pair("network", network),
                pair("placement", placement)
        );
    }

    /**
     * These helpers send bare events with fixed names and attach nothing.
     */
    public static void sendEventAccountCreated() {
        sendEvent("account_created");
    }

    public static void sendEventLockscreenOpenStart() {
        sendEvent("lockscreen_open_start");
    }

    public static void sendEventLockscreenSwipe(String from) {
        sendEvent("lockscreen_swipe",
                "method", from
        );
    }

    public static void sendEventChargingScreenSwipe(String from) {
        sendEvent("charging_screen_swipe",
                "method", from
        );
    }

    public static void sendEventShareAd() {
        sendEvent("share_ad");
    }

    public static void sendEventSaveAd() {
        sendEvent("save_ad");

    }

    public static void sendEventStartCamera() {
        sendEvent("start_camera");
    }

    public static void sendEventStartDial() {
        sendEvent("start_dial");
    }

    /**
     * Points are sent as text under the 'value' key, so 500 becomes '500'.
     */
    public static void sendEventFirstRedemption(int points) {
        sendEvent("first_redemption",
                POINTS_REDEEMED, points + ""
        );
    }

    public static void sendEventFirstRedemptionEligible(int points) {
        sendEvent("first_redemption_eligible",
                POINTS_REDEEMED, points + ""
        );
    }

    /**
     * The event name comes from the enum: REFERRAL_BONUS with 50 points sends
     * 'points_awarded_referral_bonus' with value '50'. Event names are never sanitized, so the
     * constant's name sets the final text.
     */
    public static void sendEventPointsAwarded(Points transaction, int points) {
        sendEvent("points_awarded_" + transaction.name().toLowerCase(),
                POINTS_REDEEMED, "" + points
        );
    }

    public static void sendEventFinishOnboarding() {
        sendEvent("finish_onboarding");
    }

    public static void sendEventUserLogin(String source) {
        sendEvent("user_login",
                "method", source
        );
    }

    public static void sendEventSendFeedback() {
        sendEvent("send_feedback");
    }

    public static void sendEventGenderConfigured() {
        sendEvent("gender_configured");
    }

    public static void sendEventReferralShared(String from, String placement, String appName) {
        sendEvent("referral_shared",
                POINTS_REDEEMED, from,
                "from", placement,
                "package_name", appName
        );
    }

    public static void sendEventReferralReceived(String placement) {
        sendEvent("referral_received",
                POINTS_REDEEMED, placement
        );
    }

    public static void sendEventReferralSignup(String placement) {
        sendEvent("referral_signup",
                POINTS_REDEEMED, placement
        );
    }

    public static void sendMusicChannelItemShared(String placement) {
        sendEvent("music_channel_shared",
                POINTS_REDEEMED, placement
        );
    }


    public static void sendEventPrivoNorOfferWallClick() {
        sendEvent("privonor_offerwall_clicked");
    }

    public static void sendEventMinoLinSurveyWallClicked() {
        sendEvent("minolin_surveywall_clicked");
    }

    public static void sendEventMinoLinSurveyWallShown() {
        sendEvent("minolin_surveywall_shown");
    }

    public static void sendEventMinoLinSurveyWallUnavailable() {
        sendEvent("minolin_surveywall_unavailable");
    }

    public static void sendEventInbrainSurveyWallClicked() {
        sendEvent("inbrain_surveywall_clicked");
    }

    public static void sendEventInbrainSurveyWallShown() {
        sendEvent("inbrain_surveywall_shown");
    }

    public static void sendEventInbrainSurveyWallUnavailable() {
        sendEvent("inbrain_surveywall_unavailable");
    }

    public static void sendEventInbrainSurveyClicked() {
        sendEvent("inbrain_survey_clicked");
    }

    public static void sendEventInbrainSurveyClickFailed() {
        sendEvent("inbrain_survey_click_failed");
    }

    public static void sendEventInbrainNativeSurveyWallShown() {
        sendEvent("inbrain_native_surveywall_shown");
    }

    public static void sendEventIronsourceOfferWallClick() {
        sendEvent("ironsource_offerwall_clicked");
    }

    public static void sendEventFyberOfferWallClicked() {
        sendEvent("fyber_offerwall_clicked");
    }

    public static void sendEventFyberOfferWallError(String error) {
        sendEvent("fyber_offerwall_error",
                pair("error", error));
    }

    public static void sendEventTapjoyOfferwallClicked() {
        sendEvent("tapjoy_offerwall_clicked");
    }

    public static void sendEventTapjoyOfferWallError(String error) {
        sendEvent("tapjoy_offerwall_error",
                pair("error", error));
    }

    /**
     * The status text is appended to a fixed prefix to form the event name itself. Event names
     * skip sanitizing, so the caller's text decides the final name.
     */
    public static void sendEventTapjoyStatus(String status) {
        sendEvent("tapjoy_offerwall_" + status);
    }

    /**
     * The status is joined directly to this prefix with no separator added here.
     */
    public static void sendEventTapjoyHomePlacementStatus(String status) {
        sendEvent("tapjoy_home_placement" + status);
    }


    /**
     * Chooses between two fixed event names instead of sending the state as a parameter.
     */
    public static void sendEventInterstitialAdsToggled(boolean state) {
        sendEvent(state ? "interstitials_feature_on" : "interstitials_feature_off");
    }

    /**
     * Unlike the helper above, this one sends one event name and carries the flow and an
     * 'on'/'off' status as parameters.
     */
    public static void sendInterstitialsEvent(String interstitialType, boolean state) {
        sendEvent("interstitial_flow_changed",
                pair("flow", interstitialType),
                pair("status", state ? "on" : "off")
        );
    }

    public static void sendEventFyberOfferWallNoAds() {
        sendEvent("fyber_offerwall_no_ads");
    }

    public static void sendEventReferralOpen() {
        sendEvent("referral_open");
    }

    public static void sendEventStockAdViewRefer() {
        sendEvent("stock_ad_view_refer");
    }

    public static void sendEventStockAdViewSurvey() {
        sendEvent("stock_ad_view_survey");
    }

    public static void sendEventStockAdViewFirstAd() {
        sendEvent("stock_ad_view_first_ad");
    }

    public static void sendEventStockAdClickRefer() {
        sendEvent("stock_ad_click_refer");
    }

    /**
     * The question count is sent as text under 'questions'.
     */
    public static void sendEventStockAdClickPeanutlabs(String key, int count) {
        sendEvent("stock_ad_click_peanutlabs",
                "key", key,
                "questions", "" + count
        );
    }

    public static void sendEventStockAdClickCharity() {
        sendEvent("stock_ad_click_charity");
    }

    public static void sendEventStockAdClickFirstAd() {
        sendEvent("stock_ad_click_first_ad");
    }

    /**
     * Onboarding and login helpers each send one bare event named after the step; nothing here
     * tracks which steps came before.
     */
    public static void sendEventOnboardingAppStart() {
        sendEvent("onboarding_app_start");
    }

    public static void sendEventOnboardingStart() {
        sendEvent("onboarding_start");
    }

    public static void sendEventOnboardingTerms() {
        sendEvent("onboarding_terms");
    }

    public static void sendEventOnboardingName() {
        sendEvent("onboarding_name");
    }

    public static void sendEventOnboardingEmail() {
        sendEvent("onboarding_email");
    }

    public static void sendEventOnboardingLoginXfer() {
        sendEvent("onboarding_login_xfer");
    }

    public static void sendEventOnboardingGender() {
        sendEvent("onboarding_gender");
    }

    public static void sendEventOnboardingBirthYear() {
        sendEvent("onboarding_birth_year");
    }

    public static void sendEventOnboardingLocation() {
        sendEvent("onboarding_location");
    }

    public static void sendEventOnboardingLockscreen() {
        sendEvent("onboarding_lockscreen");
    }

    public static void sendEventOnboardingPhoneNumber() {
        sendEvent("onboarding_phone_number");
    }

    public static void sendEventOnboardingPhoneNumberRetry() {
        sendEvent("onboarding_phone_number_retry");
    }

    public static void sendEventOnboardingAutologin() {
        sendEvent("onboarding_autologin");
    }

    public static void sendEventOnboardingFinish() {
        sendEvent("onboarding_finish");
    }

    public static void sendEventLoginStart() {
        sendEvent("login_start");
    }

    public static void sendEventLoginPhoneNumber() {
        sendEvent("login_phone_number");
    }

    public static void sendEventLoginEmail() {
        sendEvent("login_email");
    }

    public static void sendEventLoginAutologin() {
        sendEvent("login_autologin");
    }

    public static void sendEventLoginLegacyFacebook() {
        sendEvent("login_legacy_facebook");
    }

    public static void sendEventLoginLegacyEmail() {
        sendEvent("login_legacy_email");
    }

    public static void sendEventLoginForgotPassword() {
        sendEvent("login_forgot_password");
    }

    public static void sendEventLoginSuccess() {
        sendEvent("login_success");
    }

    public static void sendEventEditphoneAutologin() {
        sendEvent("editphone_autologin");
    }

    public static void sendEventRaffleScreen(String from, String reason) {
        sendEvent("raffle_screen",
                "from", reason,
                "name", from
        );
    }

    /**
     * The ticket count is sent as text under 'tickets'.
     */
    public static void sendEventRaffleSpent(int tickets) {
        sendEvent("raffle_spent",
                "tickets", "" + tickets
        );
    }

    /**
     * Concatenating with an empty string turns a null error into the text 'null' instead of
     * dropping the key.
     */
    public static void sendEventRaffleError(String error) {
        sendEvent("raffle_error",
                "error", "" + error
        );
    }

    public static void sendEventRaffleLockscreenShown() {
        sendEvent("raffle_lockscreen_shown");
    }

    /**
     * The remaining tickets are sent as text under 'remaining'.
     */
    public static void sendEventRaffleLockscreenClicked(int tickets) {
        sendEvent("raffle_lockscreen_clicked",
                "remaining", "" + tickets
        );
    }

    /**
     * The notification id is sent as given under the key 'id'.
     */
    public static void sendEventNotification(String from) {
        sendEvent("notification",
                "id", from
        );
    }

    public static void sendEventSurveyOpen(String provider) {
        sendEvent("survey_open",
                "provider", provider
        );
    }

    /**
     * Provider and kind are sent as given, and the count is sent as text under 'questions'.
     */
    public static void sendEventSurveyNotification(String provider, String kind, int count) {
        sendEvent("survey_notification",
                "provider", provider,
                "kind", kind,
                "questions", "" + count
        );
    }

    public static void sendEventSnooze(String kind) {
        sendEvent("snooze",
                "kind", kind
        );
    }

    public static void sendEventOverlayPermission(String kind) {
        sendEvent("overlay",
                "kind", kind
        );
    }

    /**
     * Preference key whose stored value marks the install attribution as already sent.
     */
    private static final String ATTRIBUTION = "attribution";

    /**
     * The work runs at most once per install: the attribution string is stored in the private
     * preferences named after the package before anything is sent, and a stored value ends every
     * later call at the top. If BuildConfig.ATTRIBUTION is null nothing is stored, so each call
     * repeats the check.
     */
    public static void sendAppInstallAttribution(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE);
        String appInstallAttribution = pref.getString(ATTRIBUTION, null);

        if (appInstallAttribution != null) {
            return; //Send this event only once
        }
        String ref = BuildConfig.ATTRIBUTION;
        if (ref != null) {
            // Stored first with apply(), which updates the in-memory preferences at once, so a
            // second call returns early even if a later step throws.
            pref.edit().putString(ATTRIBUTION, ref).apply();
            Map<String, Object> m = new HashMap<>();
            m.put("value", ref);
            // The same reference goes to AppsFlyer under 'value', to the attribution_source user
            // property, and to a Firebase event under 'source'.
            AppsFlyerLib.getInstance().logEvent(Smore.getInstance(), "app_install_sm_ref", m);
            FirebaseEvents.setUserPropertyToAnalytics(FirebaseEvents.ATTRIBUTION_SOURCE, ref);
            FirebaseEvents.sendEvent("app_install_sm_ref", pair("source", ref));
        }
    }

    public static void sendRecommendationsAccessed() {
        sendEvent(RECOMMENDATIONS_ACCESSED);
    }

    /**
     * The id and title come from the AppOffer; values that are neither String nor Number are left
     * out by the Pair path.
     */
    public static void sendRecommendationsAppClicked(AppOffer appOffer) {
        sendEvent(RECOMMENDATIONS_APP_CLICKED,
                pair(REC_APP_ID, appOffer.getAppId()),
                pair(REC_APP_TITLE, appOffer.getTitle())
        );
    }

    /**
     * Only the id is sent, under the same rec_app_id key as the click event, so clicks and
     * installs can be matched by id.
     */
    public static void sendRecommendationAppInstalled(String id) {
        sendEvent(RECOMMENDATIONS_APP_INSTALLED,
                pair(REC_APP_ID, id)
        );
    }

    /**
     * Each prompt helper sends one bare event for a showing or an answer on one of the three
     * prompt screens.
     */
    public static void sendEventPromptFirstQuestionShown() {
        sendEvent(PROMPT_FIRST_QUESTION_SHOWN);
    }

    public static void sendEventPromptFirstQuestionYesClicked() {
        sendEvent(PROMPT_FIRST_QUESTION_YES_CLICKED);
    }

    public static void sendEventPromptFirstQuestionNoClicked() {
        sendEvent(PROMPT_FIST_QUESTION_NO_CLICKED);
    }

    public static void sendEventPromptLeaveReviewShown() {
        sendEvent(PROMPT_LEAVE_REVIEW_SHOWN);
    }

    public static void sendEventPromptLeaveReviewYesClicked() {
        sendEvent(PROMPT_LEAVE_REVIEW_YES_CLICKED);
    }

    public static void sendEventPromptLeaveReviewNoClicked() {
        sendEvent(PROMPT_LEAVE_REVIEW_NO_CLICKED);
    }

    public static void sendEventPromptSendFeedbackShown() {
        sendEvent(PROMPT_SEND_FEEDBACK_SHOWN);
    }

    public static void sendEventPromptSendFeedbackYesClicked() {
        sendEvent(PROMPT_SEND_FEEDBACK_YES_CLICKED);
    }

    public static void sendEventPromptySendFeedbackNoClicked() {
        sendEvent(PROMPT_SEND_FEEDBACK_NO_CLICKED);
    }

    /**
     * The article id, title and category are taken as they are, and the int position keeps its
     * numeric type.
     */
    public static void sendNewsLockscreenItemClicked(SmoreNews.Article article, int position) {
        sendEvent(NEWS_LS_CLICKED,
                pair(NEWS_ARTICLE_ID, article.getId()),
                pair(NEWS_ARTICLE_POSITION, position),
                pair(NEWS_ARTICLE_TITLE, article.getTitle()),
                pair(NEWS_ARTICLE_CATEGORY, article.getCategory())
        );
    }

    public static void sendDeleteAccountEvent() {
        sendEvent("delete_account_clicked");
    }

    public static void sendDownloadAccountEvent() {
        sendEvent("download_account_clicked");
    }

    /**
     * Sent bare when the shop lockscreen is opened; the offer-level events below carry the shop
     * keys.
     */
    public static void sendOffersLockScreenAccessed() {
        sendEvent(SHOP_LS_ACCESSED);
    }

    /**
     * The four shop helpers that take an Offer send the same four parameters and differ only in
     * the event name.
     */
    public static void sendShopLockScreenOfferImpression(Offer offer, int position) {
        sendEvent(SHOP_OFFER_LS_IMPRESSION,
                pair(SHOP_OFFER_ID, offer.getOfferId()),
                pair(SHOP_OFFER_TITLE, offer.getTitle()),
                pair(SHOP_OFFER_POSITION, position),
                pair(SHOP_OFFER_CATEGORY, offer.getCategory())
        );
    }

    public static void sendShopLockScreenOfferClicked(Offer offer, int position) {
        sendEvent(SHOP_OFFER_LS_CLICKED,
                pair(SHOP_OFFER_ID, offer.getOfferId()),
                pair(SHOP_OFFER_TITLE, offer.getTitle()),
                pair(SHOP_OFFER_POSITION, position),
                pair(SHOP_OFFER_CATEGORY, offer.getCategory())
        );
    }

    public static void sendShopLockscreenEarnClicked() {
        sendEvent(SHOP_EARN_LS_CLICKED);
    }

    public static void sendShopMoreLockScreenClicked() {
        sendEvent(SHOP_MORE_CLICKED);
    }

    public static void sendShopHowToEarnClicked() {
        sendEvent(SHOP_HOW_TO_EARN_CLICKED);
    }

    public static void sendShopOfferClicked(Offer offer, int position) {
        sendEvent(SHOP_OFFER_HOW_TO_EARN_CLICKED,
                pair(SHOP_OFFER_ID, offer.getOfferId()),
                pair(SHOP_OFFER_TITLE, offer.getTitle()),
                pair(SHOP_OFFER_POSITION, position),
                pair(SHOP_OFFER_CATEGORY, offer.getCategory())
        );
    }

    public static void sendShopHowToEarnImpression(Offer offer, int position) {
        sendEvent(SHOP_HOW_TO_EARN_IMPRESSION,
                pair(SHOP_OFFER_ID, offer.getOfferId()),
                pair(SHOP_OFFER_TITLE, offer.getTitle()),
                pair(SHOP_OFFER_POSITION, position),
                pair(SHOP_OFFER_CATEGORY, offer.getCategory())
        );
    }

    /**
     * The news lockscreen helpers follow the shop pattern: the accessed and more events are bare,
     * and the impression and click events carry article data.
     */
    public static void sendNewsLockscreenAccessed() {
        sendEvent(NEWS_LS_ACCESSED);
    }

    public static void sendNewsHowToEarnClicked() {
        sendEvent(NEWS_HOW_TO_EARN_CLICKED);
    }

    public static void sendNewsMoreClicked() {
        sendEvent(NEWS_LS_MORE_CLICKED);
    }

    public static void sendNewsLockscreenImpression(SmoreNews.Article article, int position) {
        sendEvent(NEWS_LS_IMPRESSION,
                pair(NEWS_ARTICLE_ID, article.getId()),
                pair(NEWS_ARTICLE_POSITION, position),
                pair(NEWS_ARTICLE_TITLE, article.getTitle()),
                pair(NEWS_ARTICLE_CATEGORY, article.getCategory())
        );
    }

    /**
     * The widget variant takes the id and title directly and has no category parameter.
     */
    public static void sendNewsItemWidgetClicked(String id, String title, int position) {
        sendEvent(NEWS_ITEM_WIDGET_CLICKED,
                pair(NEWS_ARTICLE_ID, id),
                pair(NEWS_ARTICLE_POSITION, position),
                pair(NEWS_ARTICLE_TITLE, title)
        );
    }

    public static void sendLowRateUsScore(float score, @NotNull String feedback,
                                          String userId, @NotNull String packageName,
                                          @NotNull String appVersionName) {
        sendEvent(RATE_US_LOW_SCORE,
                pair(FEEDBACK_TAG, feedback),
                pair(USER_ID, userId),
                pair(STAR_RATING, score),
                pair(PACKAGE_NAME, packageName),
                pair(APP_VERSION, appVersionName)
        );
    }

    public static void sendNewsItemClicked(SmoreNews.Article article, int position) {
        sendEvent(NEWS_ITEM_HOW_TO_EARN_CLICKED,
                pair(NEWS_ARTICLE_ID, article.getId()),
                pair(NEWS_ARTICLE_POSITION, position),
                pair(NEWS_ARTICLE_TITLE, article.getTitle()),
                pair(NEWS_ARTICLE_CATEGORY, article.getCategory())
        );
    }

    public static void sendNewsItemImpression(SmoreNews.Article article, int position) {
        sendEvent(NEWS_ITEM_HOW_TO_EARN_IMPRESSION,
                pair(NEWS_ARTICLE_ID, article.getId()),
                pair(NEWS_ARTICLE_POSITION, position),
                pair(NEWS_ARTICLE_TITLE, article.getTitle()),
                pair(NEWS_ARTICLE_CATEGORY, article.getCategory())
        );
    }

    public static void sendRedeemButtonClicked() {
        sendEvent(REDEEM_BUTTON_CLICKED);
    }

    public static void sendContinuingRedeeming() {
        sendEvent(CONTINUING_REDEEMING);
    }

    /**
     * Each face detection helper sends one bare event; nothing here enforces the order of steps,
     * so callers decide the sequence seen in analytics.
     */
    public static void sendFaceDetectionDialogOpened() {
        sendEvent(FACE_DETECTION_DIALOG);
    }

    public static void sendFaceDetectionStarted() {
        sendEvent(FACE_DETECTION_PROCESS_STARTED);
    }

    public static void sendFaceDetectionFailed() {
        sendEvent(FACE_DETECTION_FAILED);
    }

    public static void sendFaceDetectionSucceeded() {
        sendEvent(FACE_DETECTION_SUCCEEDED);
    }

    public static void sendFaceDetectionCanceled() {
        sendEvent(FACE_DETECTION_PROCESS_CANCELED);
    }

    public static void sendFaceDetectionCameraDenied() {
        sendEvent(FACE_DETECTION_CAMERA_PERMISSION_DENIED);
    }

    public static void sendFaceDetectionCameraAllowed() {
        sendEvent(FACE_DETECTION_CAMERA_PERMISSION_ALLOWED);
    }

    public static void sendFaceDetectionTiltLeftStep() {
        sendEvent(FACE_DETECTION_TILT_LEFT_STEP);
    }

    public static void sendFaceDetectionTiltRightStep() {
        sendEvent(FACE_DETECTION_TILT_RIGHT_STEP);
    }

    public static void sendFaceDetectionTurnLeftStep() {
        sendEvent(FACE_DETECTION_TURN_LEFT_STEP);
    }

    public static void sendFaceDetectionTurnRightStep() {
        sendEvent(FACE_DETECTION_TURN_RIGHT_STEP);
    }

    public static void sendFaceDetectionGoUpStep() {
        sendEvent(FACE_DETECTION_GO_UP_STEP);
    }

    public static void sendFaceDetectionGoDownStep() {
        sendEvent(FACE_DETECTION_GO_DOWN_STEP);
    }

    public static void sendFaceDetectionFinished() {
        sendEvent(FACE_DETECTION_PROCESS_FINISHED);
    }

    public static void sendEventYahooBeaconFail() {
        sendEvent(YAHOO_BEACON_FAIL);
    }

    public static void sendEventYahooSearch() {
        sendEvent(YAHOO_SEARCH);
    }

    /**
     * A null 'other' text is dropped, so the event can carry only the reason.
     */
    public static void sendReportAdEvent(String reason, String other) {
        FirebaseEvents.sendEvent(REPORT_AD_EVENT, pair(REPORT_AD_REASON, reason), pair(REPORT_AD_OTHER_REASON, other));
    }

    /**
     * Sets the user property overlayEnabled to '1' or '0' from PermissionManager's current answer.
     * It changes only when this is called again.
     */
    public static void setOverlayPermissionProperty() {
        String overlayEnable = PermissionManager.hasOverlayPermission() ? "1" : "0";
        FirebaseEvents.setUserPropertyToAnalytics("overlayEnabled", overlayEnable);
    }

    /**
     * Passes the key and value straight to Firebase with no renaming, no length cap and no
     * test-mode check.
     */
    public static void setUserPropertyToAnalytics(String key, String value) {
        Smore.getInstance().getFirebaseAnalytics().setUserProperty(key, value);
    }

    /**
     * Formats the date as a four-digit year, two-digit month and two-digit day with no separators.
     * The same text is set as the created_date user property and as a default event parameter, so
     * events sent afterwards carry it too.
     */
    public static void setUserCreatedDate(Date createDate) {
        // A new formatter is made on each call, since SimpleDateFormat keeps mutable state and is
        // not thread-safe to share.
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String dateCreated = format.format(createDate);
        Smore.getInstance().getFirebaseAnalytics().setUserProperty("created_date", dateCreated);
        Bundle createdDateBundle = new Bundle();
        createdDateBundle.putString("created_date", dateCreated);
        Smore.getInstance().getFirebaseAnalytics().setDefaultEventParameters(createdDateBundle);
    }

    /**
     * Location dialog helpers send bare events, one per dialog outcome or display.
     */
    public static void sendLocationDialogAccepted() {
        sendEvent(IN_MARKET_LOCATION_OK);
    }

    public static void sendLocationDialogDeclined() {
        sendEvent(IN_MARKET_LOCATION_CANCEL);
    }

    public static void sendLocationDialogDisplayed() {
        sendEvent(IN_MARKET_LOCATION_DIALOG);
    }

    /**
     * Sent bare; the helpers from here to the widget events attach nothing.
     */
    public static void sendDeveloperModeIsOn() {
        sendEvent(DEVELOPER_MODE_IS_ON);
    }

    public static void sendScreenshotsRestricted() {
        sendEvent(SCREENSHOTS_RESTRICTED);
    }

    public static void sendScreenshotsUnblocked() {
        sendEvent(SCREENSHOTS_UNBLOCKED);
    }

    public static void sendFluentOfferOpened() {
        sendEvent(FLUENT_OFFER_OPENED);
    }

    public static void sendRevUOfferwallOpened() {
        sendEvent(REVU_OFFERWALL_OPENED);
    }

    /**
     * Installed and uninstalled are separate bare events rather than one event with a state
     * parameter.
     */
    public static void sendEventWidgetInstalled() {
        sendEvent(WIDGET_INSTALLED);
    }

    public static void sendEventWidgetUninstalled() {
        sendEvent(WIDGET_UNINSTALLED);

    }

    public static void sendHavingTroubleClicked() {
        sendEvent(HAVING_TROUBLE);
    }

    /**
     * Step is an int, so it is sent as a number through the Pair path; the new-overlay helper
     * below does the same under its own name.
     */
    public static void sendOverlayStep(int step) {
        sendEvent(OVERLAY_ONBOARDING, pair("step", step));
    }

    public static void sendNewOverlayStep(int step) {
        sendEvent(NEW_OVERLAY_ONBOARDING, pair("step", step));
    }

    public static void sendOverlaySkip() {
        sendEvent(OVERLAY_ONBOARDING_SKIP);
    }

    public static void sendOverlayPermissionDialog() {
        sendEvent(OVERLAY_PERMISSION_DIALOG);
    }

    /**
     * Enabled and disabled use separate bare event names.
     */
    public static void sendEventChargingScreenEnabled() {
        sendEvent(CHARGING_SCREEN_ENABLED);
    }

    public static void sendEventChargingScreenDisabled() {
        sendEvent(CHARGING_SCREEN_DISABLED);
    }

    /**
     * Sends the event 'search' bare; sendEventSearch(String, String) sends the same name with
     * keyword and provider.
     */
    public static void sendEventSearch() {
        sendEvent(SEARCH);
    }

    public static void sendEventSearchTrending() {
        sendEvent(SEARCH_TRENDING);
    }

    /**
     * The key 'ad-unit' goes through the Bundle path, where sanitizeParamName turns the hyphen
     * into an underscore, so it is sent as 'ad_unit'.
     */
    public static void sendEventMissingAdUnit(String adUnit) {
        Bundle bundle = new Bundle();
        String name = "ad-unit";
        bundle.putString(name, adUnit);
        FirebaseEvents.sendEvent(MISSING_AD_UNIT, bundle);
    }

    /**
     * Message text over 100 characters is cut to 99 characters plus '+', and a null message is
     * dropped.
     */
    public static void sendAdVariantLoadingError(String message) {
        FirebaseEvents.sendEvent(AD_VARIANT_ERROR, pair("message", message));
    }
}
