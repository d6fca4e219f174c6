package com.syverex.SmoreApp.data

import android.content.Context
import android.content.SharedPreferences
import com.appsflyer.AppsFlyerLib
import com.syverex.SmoreApp.BuildConfig
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.PerformanceMetrics
import com.syverex.SmoreApp.helpers.UserInfoUpdater
import com.syverex.SmoreApp.user.UserInfoData
import org.joda.time.LocalDate
import timber.log.Timber
import java.util.Date

/**
 * Small local key/value store of the app (login secret, install attribution and referral codes,
 * one-off UI flags, the user info last sent to the server, ...), kept in its own private
 * SharedPreferences file. Created once by the Application and reached through
 * `Smore.getInstance().localStore`.
 */
class LocalStore(context: Context) {

    /**
     * The application context is kept so a store built from an Activity does not hold that
     * Activity; the given context is used only when applicationContext is null.
     */
    private val appContext: Context = context.applicationContext ?: context

    /**
     * MODE_PRIVATE: only this app can read or write the file.
     */
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    //region Login

    /**
     * Secret generated before a magic-link/SMS login request and matched by the autologin deep
     * link when it comes back.
     */
    var loginSecret: String?
        get() = prefs.getString(KEY_LOGIN_SECRET, null)
        set(value) = putString(KEY_LOGIN_SECRET, value)

    //endregion

    //region Install attribution and referral

    /**
     * Referral code the app was installed with (from the install referrer), or null.
     */
    val referralCode: String?
        get() = prefs.getString(KEY_REFERRAL_CODE, null)

    /**
     * Saving null removes the key (see putString), so the getter reads null again.
     */
    fun saveReferralCode(code: String?) = putString(KEY_REFERRAL_CODE, code)

    fun clearReferralCode() = remove(KEY_REFERRAL_CODE)

    /**
     * Campaign code the app was installed from; [ATTRIBUTION_NONE] when none was recorded.
     */
    val installAttributionCode: String?
        get() = prefs.getString(KEY_INSTALL_ATTRIBUTION_CODE, null) ?: ATTRIBUTION_NONE

    /**
     * Saving null removes the key; the getter then reports ATTRIBUTION_NONE rather than null.
     */
    fun saveInstallAttributionCode(code: String?) = putString(KEY_INSTALL_ATTRIBUTION_CODE, code)

    fun clearInstallAttributionCode() = remove(KEY_INSTALL_ATTRIBUTION_CODE)

    /**
     * Whether the stored referral link must be regenerated: true until a link was made with the
     * current dynamic-link domain ([REFERRAL_URL_DOMAIN]) and recorded via [setReferralUrlUpdated].
     */
    val shouldUpdateReferralUrl: Boolean
        get() = prefs.getString(KEY_REFERRAL_URL_DOMAIN, null) != REFERRAL_URL_DOMAIN

    /**
     * Records the domain the current referral link was generated with.
     */
    fun setReferralUrlUpdated(domain: String) = putString(KEY_REFERRAL_URL_DOMAIN, domain)

    /**
     * Whether the user should still be told that referrals are available; cleared once the user
     * opened the referral entry or answered the prompt.
     */
    var notifyUserReferralsAvailable: Boolean
        get() = prefs.getBoolean(KEY_NOTIFY_USER_REFERRALS_AVAILABLE, true)
        set(value) = prefs.edit().putBoolean(KEY_NOTIFY_USER_REFERRALS_AVAILABLE, value).apply()

    //endregion

    //region Home screen widget

    /**
     * Whether the search/news widget is currently placed on the home screen (as this device
     * last saw it).
     */
    val localHomeScreenWidgetInstallState: Boolean
        get() = prefs.getBoolean(KEY_LOCAL_WIDGET_INSTALLED, false)

    fun setLocalHomeScreenWidgetInstallState(installed: Boolean) {
        prefs.edit().putBoolean(KEY_LOCAL_WIDGET_INSTALLED, installed).apply()
    }

    //endregion

    //region First ad impression modal

    /**
     * Whether the "first ad impression" modal is pending; it is shown at most once.
     */
    val shouldDisplayFirstAdImpressionModal: Boolean
        get() = prefs.getBoolean(KEY_SHOULD_DISPLAY_FIRST_AD_MODAL, false)

    fun setShouldDisplayFirstAdImpressionModal(shouldDisplay: Boolean) {
        prefs.edit().putBoolean(KEY_SHOULD_DISPLAY_FIRST_AD_MODAL, shouldDisplay).apply()
    }

    /**
     * When the user's first ad impression happened; the epoch when none was recorded (so the
     * modal counts as expired).
     */
    var firstAdImpressionDate: Date
        get() = Date(prefs.getLong(KEY_FIRST_AD_IMPRESSION_DATE, 0L))
        set(value) = prefs.edit().putLong(KEY_FIRST_AD_IMPRESSION_DATE, value.time).apply()

    //endregion

    //region App review prompt

    /**
     * Day the in-app review prompt was last shown. Before the first prompt this is the install
     * day, so the first prompt waits the same interval as later ones.
     */
    val lastAppReviewPromptShown: LocalDate
        get() {
            // Stored in LocalDate.toString form (ISO yyyy-MM-dd), which LocalDate.parse reads
            // back.
            val stored = prefs.getString(KEY_LAST_APP_REVIEW_PROMPT, null)
            if (stored != null) {
                try {
                    // A malformed value is logged and then treated like no value, so the install
                    // day is used.
                    return LocalDate.parse(stored)
                } catch (e: IllegalArgumentException) {
                    Timber.e(e, "Bad stored app review date: %s", stored)
                }
            }
            return installDate()
        }

    /**
     * Uses the same ISO text form that the getter parses.
     */
    fun setLastAppReviewedPromptShown(date: LocalDate) = putString(KEY_LAST_APP_REVIEW_PROMPT, date.toString())

    /**
     * firstInstallTime is epoch milliseconds, and LocalDate(long) takes the day in the default
     * time zone. If the package lookup fails, today is used, so the first prompt waits a full
     * interval from now.
     */
    private fun installDate(): LocalDate {
        return try {
            val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
            LocalDate(info.firstInstallTime)
        } catch (e: Exception) {
            Timber.e(e, "Install date unavailable")
            LocalDate.now()
        }
    }

    //endregion

    //region Recommended apps

    /**
     * Package ids of recommended apps the user clicked and that have not been seen installed yet.
     */
    fun getClickedApps(): Set<String> = prefs.getStringSet(KEY_CLICKED_APPS, null)?.toSet() ?: emptySet()

    /**
     * Adding an id that is already present writes the same set again, because a set holds no
     * duplicates.
     */
    fun addClickedApp(appId: String) {
        // A copy is stored: the set returned by getStringSet must not be modified.
        prefs.edit().putStringSet(KEY_CLICKED_APPS, getClickedApps() + appId).apply()
    }

    /**
     * The set is written only when the id is present, so removing an unknown id costs no disk
     * write.
     */
    fun removeClickedApp(appId: String) {
        val clicked = getClickedApps()
        if (appId in clicked) {
            prefs.edit().putStringSet(KEY_CLICKED_APPS, clicked - appId).apply()
        }
    }

    //endregion

    //region Traffic stats

    /**
     * Fills [traffic] with the rx/tx byte counters saved by [saveTrafficStats] (0 when none).
     */
    fun loadTrafficStats(traffic: PerformanceMetrics.Traffic) {
        traffic.mRx = prefs.getLong(KEY_TRAFFIC_RX, 0L)
        traffic.mTx = prefs.getLong(KEY_TRAFFIC_TX, 0L)
    }

    fun saveTrafficStats(traffic: PerformanceMetrics.Traffic) {
        // Both counters go into one edit, so they are always stored as a pair.
        prefs.edit()
            .putLong(KEY_TRAFFIC_RX, traffic.mRx)
            .putLong(KEY_TRAFFIC_TX, traffic.mTx)
            .apply()
    }

    //endregion

    //region Transactions

    /**
     * Creation time of the newest transaction already shown to the user, as
     * "yyyy-MM-dd'T'HH:mm:ssZ" in UTC, or null.
     */
    fun retrieveSharedPreferencesLastTxDt(): String? = prefs.getString(KEY_LAST_TX_DT, null)

    //endregion

    //region User info synced with the server

    /** AppsFlyer id last sent to the server. */
    var appsFlyerId: String?
        get() = prefs.getString(KEY_SHARED_APPSFLYER_ID, null)
        set(value) = putString(KEY_SHARED_APPSFLYER_ID, value)

    /** Advertising id last sent to the server. */
    var advertisingId: String?
        get() = prefs.getString(KEY_SHARED_ADVERTISING_ID, null)
        set(value) = putString(KEY_SHARED_ADVERTISING_ID, value)

    /** App version last sent to the server. */
    var appVersion: String?
        get() = prefs.getString(KEY_SHARED_APP_VERSION, null)
        set(value) = putString(KEY_SHARED_APP_VERSION, value)

    /** Widget install state last sent to the server. */
    var sharedHomeScreenWidgetInstallState: Boolean
        get() = prefs.getBoolean(KEY_SHARED_WIDGET_INSTALLED, false)
        set(value) = prefs.edit().putBoolean(KEY_SHARED_WIDGET_INSTALLED, value).apply()

    /** Records that the server got the user info today. */
    fun setLastUpdatedDateToday() = putString(KEY_LAST_UPDATED_DATE, LocalDate.now().toString())

    /**
     * Compared as ISO date text in the current time zone, so this turns false again on the next
     * calendar day.
     */
    private val wasUpdatedToday: Boolean
        get() = prefs.getString(KEY_LAST_UPDATED_DATE, null) == LocalDate.now().toString()

    /**
     * Sends the current user info (app version, widget state, AppsFlyer and advertising ids) to
     * the server when it differs from what was last sent, or at most once a day otherwise. The
     * stored copies are updated by [UserInfoUpdater] once the server accepted them.
     */
    fun update(context: Context) {
        // Any failure is logged and swallowed, so a sync attempt never throws to the caller.
        try {
            // The advertising id from the helper can be null; the id last sent is used then, so a
            // missing lookup does not count as a change.
            val current = UserInfoData(
                app_version = currentAppVersion(context),
                widget_installed = localHomeScreenWidgetInstallState,
                appsflyer_id = currentAppsFlyerId(context),
                advertising_id = Smore.getInstance().googleAdIdHelper.advertisingId ?: advertisingId
            )
            // Compared with the copies last sent; any difference forces a send, even if one
            // already went out today.
            val changed = current.app_version != appVersion ||
                    current.widget_installed != sharedHomeScreenWidgetInstallState ||
                    current.appsflyer_id != appsFlyerId ||
                    current.advertising_id != advertisingId
            // Nothing is sent when nothing changed and a send already happened today. The stored
            // copies and the date are not written here.
            if (changed || !wasUpdatedToday) {
                UserInfoUpdater.updateServerWithUserInfo(current)
            }
        } catch (e: Exception) {
            Timber.e(e, "Updating local store failed")
        }
    }

    /**
     * versionName may be null; BuildConfig.VERSION_NAME covers that case and a failed lookup.
     */
    private fun currentAppVersion(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
                ?: BuildConfig.VERSION_NAME
        } catch (e: Exception) {
            BuildConfig.VERSION_NAME
        }
    }

    /**
     * If the SDK call throws, the id last sent is reused, so the failure does not read as a
     * changed id.
     */
    private fun currentAppsFlyerId(context: Context): String? {
        return try {
            AppsFlyerLib.getInstance().getAppsFlyerUID(context)
        } catch (e: Exception) {
            appsFlyerId
        }
    }

    //endregion

    /**
     * Removes all stored values (used on logout). Only the local widget placement is kept: it
     * describes the device, and the widget provider reports it only when it changes.
     */
    fun clearAll() {
        // Read before the edit. The Editor applies clear() before any put in the same edit, so the
        // put flag survives.
        val widgetInstalled = localHomeScreenWidgetInstallState
        prefs.edit()
            .clear()
            .putBoolean(KEY_LOCAL_WIDGET_INSTALLED, widgetInstalled)
            .apply()
    }

    /**
     * Null removes the key instead of storing it, so getters with a default see the key as absent.
     * apply() updates memory at once and writes the file in the background.
     */
    private fun putString(key: String, value: String?) {
        val editor = prefs.edit()
        if (value == null) editor.remove(key) else editor.putString(key, value)
        editor.apply()
    }

    private fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        const val PREFS_NAME = "smore_local_store"

        /** Attribution value when the install came with no campaign. */
        const val ATTRIBUTION_NONE = "none"

        /** Dynamic-link domain referral links are currently generated with. */
        const val REFERRAL_URL_DOMAIN = "links.example"


        private const val KEY_LOGIN_SECRET = "login_secret"
        private const val KEY_REFERRAL_CODE = "referral_code"
        private const val KEY_INSTALL_ATTRIBUTION_CODE = "install_attribution_code"
        private const val KEY_REFERRAL_URL_DOMAIN = "referral_url_domain"
        private const val KEY_NOTIFY_USER_REFERRALS_AVAILABLE = "notify_user_referrals_available"
        private const val KEY_LOCAL_WIDGET_INSTALLED = "local_home_screen_widget_installed"
        private const val KEY_SHOULD_DISPLAY_FIRST_AD_MODAL = "should_display_first_ad_impression_modal"
        private const val KEY_FIRST_AD_IMPRESSION_DATE = "first_ad_impression_date"
        private const val KEY_LAST_APP_REVIEW_PROMPT = "last_app_review_prompt_shown"
        private const val KEY_CLICKED_APPS = "clicked_recommended_apps"
        private const val KEY_TRAFFIC_RX = "traffic_rx"
        private const val KEY_TRAFFIC_TX = "traffic_tx"
        private const val KEY_LAST_TX_DT = "last_tx_dt"
        private const val KEY_SHARED_APPSFLYER_ID = "shared_appsflyer_id"
        private const val KEY_SHARED_ADVERTISING_ID = "shared_advertising_id"
        private const val KEY_SHARED_APP_VERSION = "shared_app_version"
        private const val KEY_SHARED_WIDGET_INSTALLED = "shared_home_screen_widget_installed"
        private const val KEY_LAST_UPDATED_DATE = "user_info_last_updated_date"
    }
}
