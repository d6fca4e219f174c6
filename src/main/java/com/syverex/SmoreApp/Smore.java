/*
 * Sets up the process-wide objects that the rest of the app reaches through getInstance, and keeps
 * the signed-in user in memory and in the "smore" preferences as JSON under "app_user". onCreate
 * stores the instance, opens the preferences and initializes the configuration SDK before building
 * the helpers. It loads any stored user last. Sign-in state is read from the AccessToken live
 * data, not from appUser: initializeAppUser writes the user, and deleteAppUser clears the user,
 * the token and the stored JSON together. The class also holds short-lived UI state shared between
 * screens, such as the lock screen activity, its preventer and a pending login message.
 */
package com.syverex.SmoreApp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syverex.SmoreApp.api.RestClient;
import com.syverex.SmoreApp.api.TokenExpirationListener;
import com.syverex.SmoreApp.api.jobs.NetworkJobManager;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.LocalStore;
import com.syverex.SmoreApp.data.WayToEarnAppsflyerEventsWorker;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.settings.Settings;
import com.syverex.SmoreApp.data.settings.SettingsUpdateWorker;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayActivity;
import com.syverex.SmoreApp.firstscreen.Preventer;
import com.syverex.SmoreApp.firstscreen.ads.AdLifecycle;
import com.syverex.SmoreApp.helpers.AdReport;
import com.syverex.SmoreApp.helpers.AvailablePackages;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseAuthentication;
import com.syverex.SmoreApp.helpers.GenericCallback;
import com.syverex.SmoreApp.helpers.GoogleAdIdHelper;
import com.syverex.SmoreApp.helpers.Notifications;
import com.syverex.SmoreApp.helpers.PerformanceMetrics;
import com.syverex.SmoreApp.helpers.PermissionManager;
import com.syverex.SmoreApp.helpers.RtdDataSnapshotCallback;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.helpers.TransactionsHelper;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.helpers.Weather;
import com.syverex.SmoreApp.livedata.AccessToken;
import com.syverex.SmoreApp.livedata.AppUserLiveData;
import com.syverex.SmoreApp.search.YahooBeaconApiHelper;
import com.syverex.SmoreApp.search.YahooBeaconApiInterface;
import com.syverex.SmoreApp.search.YahooBeaconRetrofitClient;
import com.syverex.SmoreApp.works.DaysRetainedWork;
import com.valnevio.anomaly.FraudSharedPrefs;
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.tools.AppExecutorsImpl;

import java.security.SecureRandom;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The Application: it creates and holds the parts the screens, services and helpers share, and the
 * signed-in user.
 */
public class Smore extends Application {
    public static final String PREF_APPUSER_KEY = "app_user";
    /** The app's API base URL is this setting in the app's preferences. */
    public static final String PREF_API_URL_KEY = "smore_api_url";
    static final String DEFAULT_API_URL = "https://rewards-api.example/";
    private static final String PREFS_NAME = "smore";

    /**
     * Null until onCreate runs, so getInstance returns null for anything that calls it earlier.
     */
    public static Smore instance;
    public static boolean sIsUnitTest;
    public static boolean sIsTest;
    /**
     * Created when the class loads, so getLifecycle works even before onCreate has set instance.
     */
    private static final AdLifecycle sLifecycle = new AdLifecycle();

    private SharedPreferences sharedPreferencesSmore;
    private Settings settings;
    private LocalStore localStore;
    private RestClient restClient;
    private Notifications notifications;
    private Snooze snooze;
    /**
     * Built with the object, so getJobManager never returns null, unlike the fields filled in
     * onCreate.
     */
    private final NetworkJobManager jobManager = new NetworkJobManager();
    private GoogleAdIdHelper googleAdIdHelper;
    private PermissionManager permissionsManager;
    private PerformanceMetrics performanceMetrics;
    private AdReport adReport;
    private FirebaseAuthentication firebaseAuthentication;
    private AvailablePackages availablePackages;
    private FraudSharedPrefs fraudSharedPrefs;
    private TransactionsHelper transactionsHelper;
    private YahooBeaconApiHelper yahooBeaconApi;
    private Weather weather;
    private AppUser appUser;
    private boolean isRelogin;
    private boolean shouldDisplayEarnDialog;
    private boolean canCheckFirstAdImpressionDate;
    private boolean emulateMaintenance;
    private String loginSnackbar;
    private FirstScreenOverlayActivity firstScreenActivity;
    private Preventer fsoPreventer;
    public TokenExpirationListener mTokenExpirationListener;

    public static Smore getInstance() {
        return instance;
    }

    /** The ad cycle tracker the app's lifecycle events are recorded in. */
    public static AdLifecycle getLifecycle() {
        return sLifecycle;
    }

    /** True under instrumentation or unit tests: the app then leaves out what needs a real device. */
    public static boolean isTest() {
        return sIsTest || sIsUnitTest;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance already returns this object while the rest of onCreate
        // runs.
        instance = this;
        // Has to come before loadAppUser at the end of onCreate, which reads the stored user from
        // these preferences.
        sharedPreferencesSmore = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The configuration SDK is initialized before any of its other calls, as it requires.
        ValnevioConfigurationSdk.initialize(this);
        settings = new Settings(this);
        localStore = new LocalStore(this);
        fraudSharedPrefs = new FraudSharedPrefs(this);
        permissionsManager = new PermissionManager();
        performanceMetrics = new PerformanceMetrics();
        adReport = new AdReport();
        notifications = new Notifications();
        snooze = new Snooze();
        googleAdIdHelper = new GoogleAdIdHelper(this);
        // The ad id lookup starts here, at process start, before any screen asks for it.
        googleAdIdHelper.retrieve();
        firebaseAuthentication = new FirebaseAuthentication();
        availablePackages = new AvailablePackages();
        transactionsHelper = new TransactionsHelper();
        weather = new Weather();
        restClient = new RestClient();
        // Last step, so all helpers exist by the time a user is restored.
        loadAppUser();
    }

    private void loadAppUser() {
        String json = sharedPreferencesSmore.getString(PREF_APPUSER_KEY, null);
        if (json != null) {
            // When nothing is stored, appUser keeps its value, which is null at process start.
            appUser = CommonTools.getCommonGsonBuilder().create().fromJson(json, AppUser.class);
        }
    }

    /** Runs the callback once the stored user, if any, is loaded. */
    public void checkAppUser(Runnable callback) {
        // Only reloads when no user is in memory. The callback runs on the caller's thread either
        // way, even when no stored user exists.
        if (appUser == null) {
            loadAppUser();
        }
        callback.run();
    }

    /** Hands the loaded user to the screens that observe it, syncs the server's settings ("initial" on the process's
     * first run, then "time") and schedules the retention and earn-type events. */
    public void appUserLoaded() {
        // Without a user the live data is left as it is, but the settings sync and both workers
        // are still scheduled.
        if (appUser != null) {
            AppUserLiveData.Companion.getInstance().setAppUser(appUser);
        }
        SettingsUpdateWorker.Factory.runOnDemandSettingsUpdateWorker(SettingsUpdateWorker.Factory.getSourceVal());
        DaysRetainedWork.startDaysRetainedWork(this);
        WayToEarnAppsflyerEventsWorker.Factory.enqueueWayToEarnUpdateWorker();
    }

    /** Creates the signed-in user from the identity that sign-up or login returned, and keeps it. */
    public void initializeAppUser(String token, Identity identity, String how) {
        initializeAppUser(token, identity, how, null);
    }

    public void initializeAppUser(String token, Identity identity, String how, GenericCallback callback) {
        // A fresh user replaces any earlier one rather than updating it.
        AppUser user = new AppUser();
        user.setAccessToken(token);
        // Every Identity.With flag is passed, so the whole returned identity is taken over.
        user.setIdentity(identity, EnumSet.allOf(Identity.With.class));
        appUser = user;
        // Saved before the AppsFlyer event and the callback, so the user survives even if either
        // of them fails.
        appUser.saveToSharedPreferences();
        // The sign-up or login method name itself becomes the AppsFlyer event name.
        trySendingAppsFlyerEvent(how);
        if (callback != null) {
            callback.run();
        }
    }

    public void updateIdentity(Identity identity, boolean notify, EnumSet<Identity.With> with) {
        // Does nothing when no user is signed in. No new user is created from the identity.
        if (appUser == null) {
            return;
        }
        appUser.setIdentity(identity, with);
        // Only the parts named in with are applied before the user is saved again.
        appUser.saveToSharedPreferences();
    }

    /** Forgets the signed-in user; true when the stored user was removed. */
    public boolean deleteAppUser() {
        // Memory and the token are cleared before the commit. If the commit fails and false is
        // returned, the app is still signed out for this process, but the stored user comes back
        // on the next start.
        appUser = null;
        AccessToken.Companion.getInstance().setValue(null);
        return sharedPreferencesSmore.edit().remove(PREF_APPUSER_KEY).commit();
    }

    public AppUser getAppUser() {
        return appUser;
    }

    public Identity getUserIdentity() {
        return appUser == null ? null : appUser.getIdentity();
    }

    public String getAppAccessToken() {
        // Sign-in follows this token, not appUser. A loaded user with no token counts as signed
        // out.
        return AccessToken.Companion.getInstance().getValue();
    }

    public boolean isLoggedIn() {
        return getAppAccessToken() != null;
    }

    public String generateLoginSecret() {
        // 16 random bytes from SecureRandom go through UUID.nameUUIDFromBytes, which hashes them
        // into a 36-character version 3 UUID string. The result differs on every call.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return UUID.nameUUIDFromBytes(bytes).toString();
    }

    public void getNewTransactions(boolean force) {
        // No callback is passed, so the caller is not told when the update ends.
        transactionsHelper.update(force, null);
    }

    public void trySendingAppsFlyerEvent(String eventName) {
        // An empty map sends the event with no parameters.
        trySendingAppsFlyerEvents(eventName, new HashMap<>());
    }

    public void trySendingAppsFlyerEvent(String eventName, String value) {
        Map<String, Object> values = new HashMap<>();
        // A single parameter is sent under the key "value".
        values.put("value", value);
        trySendingAppsFlyerEvents(eventName, values);
    }

    public void trySendingAppsFlyerEvents(String eventName, Map<String, Object> values) {
        // Under either test flag no event leaves the device.
        if (isTest()) {
            return;
        }
        AppsFlyerLib.getInstance().logEvent(this, eventName, values);
    }

    /** Looks the install's ad campaign code up in the realtime database and hands the result to the callback. */
    public void processAdCampaignCode(String code, RtdDataSnapshotCallback callback) {
        // Reads ad_campaigns/<code> once with a single-value listener, so the callback gets
        // exactly one success or one failure. A missing code arrives as a snapshot with no value,
        // not as a failure.
        FirebaseDatabase.getInstance().getReference("ad_campaigns").child(code)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        callback.success(snapshot);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // The error type passed is always the simple name "DatabaseError".
                        callback.failure(error.getMessage(), DatabaseError.class.getSimpleName());
                    }
                });
    }

    public String getSmoreApiUrl() {
        // Falls back to DEFAULT_API_URL while the setting is absent.
        return sharedPreferencesSmore.getString(PREF_API_URL_KEY, DEFAULT_API_URL);
    }

    public SharedPreferences getSharedPreferencesSmore() {
        return sharedPreferencesSmore;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        // Fetched from the Firebase singleton on each call rather than kept in a field.
        return FirebaseAnalytics.getInstance(this);
    }

    public Settings getSettings() {
        return settings;
    }

    public LocalStore getLocalStore() {
        return localStore;
    }

    public RestClient getRestClient() {
        return restClient;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public Snooze getSnooze() {
        return snooze;
    }

    public NetworkJobManager getJobManager() {
        return jobManager;
    }

    public GoogleAdIdHelper getGoogleAdIdHelper() {
        return googleAdIdHelper;
    }

    public PermissionManager getPermissionsManager() {
        return permissionsManager;
    }

    public PerformanceMetrics getPerformanceMetrics() {
        return performanceMetrics;
    }

    public AdReport getAdReport() {
        return adReport;
    }

    public FirebaseAuthentication getFirebaseAuthentication() {
        return firebaseAuthentication;
    }

    public AvailablePackages getAvailablePackages() {
        return availablePackages;
    }

    public void loadAvailablePackages() {
        availablePackages.loadFromSharedPreferences(sharedPreferencesSmore, null);
    }

    public void saveAvailablePackages() {
        availablePackages.saveToSharedPreferences(sharedPreferencesSmore);
    }

    public FraudSharedPrefs getFraudSharedPrefs() {
        return fraudSharedPrefs;
    }

    public CommonTools getCommonTools() {
        // Hands out the shared CommonTools instance, not one owned by the Application.
        return CommonTools.getInstance();
    }

    public Weather getWeather() {
        return weather;
    }

    public YahooBeaconApiHelper getYahooBeaconApi() {
        // Built on the first call and reused afterwards. The Retrofit client is not created until
        // something needs the beacon API.
        if (yahooBeaconApi == null) {
            yahooBeaconApi = new YahooBeaconApiHelper(YahooBeaconRetrofitClient.INSTANCE.getClient().create(YahooBeaconApiInterface.class));
        }
        return yahooBeaconApi;
    }

    public boolean isRelogin() {
        return isRelogin;
    }

    public void setIsRelogin(boolean relogin) {
        isRelogin = relogin;
    }

    public boolean getShouldDisplayEarnDialog() {
        return shouldDisplayEarnDialog;
    }

    public void setShouldDisplayEarnDialog(boolean shouldDisplayEarnDialog) {
        this.shouldDisplayEarnDialog = shouldDisplayEarnDialog;
    }

    public boolean getCanCheckFirstAdImpressionDate() {
        return canCheckFirstAdImpressionDate;
    }

    public void setCanCheckFirstAdImpressionDate(boolean canCheck) {
        canCheckFirstAdImpressionDate = canCheck;
    }

    public boolean isOverlayServiceDisabled() {
        // Follows sIsTest only, so unit tests that set just sIsUnitTest still report the overlay
        // service as enabled.
        return sIsTest;
    }

    public void setEmulateMaintenance(boolean emulate) {
        emulateMaintenance = emulate;
    }

    public boolean isEmulateMaintenance() {
        return emulateMaintenance;
    }

    public String getLoginSnackbar() {
        return loginSnackbar;
    }

    public void saveLoginSnackbar(String message) {
        loginSnackbar = message;
    }

    public void clearLoginSnackbar() {
        loginSnackbar = null;
    }

    /** Sets up the live data SDK behind the news and app repositories; only the first call has effect. */
    public void initLiveData() {
        // Identifies the app to the SDK by its package name and BuildConfig.VERSION_NAME.
        ValnevioLiveDataSdk.initialize(this, new AppExecutorsImpl(), "", "", getPackageName(), BuildConfig.VERSION_NAME);
    }

    /** Nothing in the app asks whether an activity is in front, so resuming and pausing keep no count. */
    public void activityResumed() {
    }

    public void activityPaused() {
    }

    /** The lock screen activity while it exists, else null. */
    public FirstScreenOverlayActivity getFirstScreenActivity() {
        return firstScreenActivity;
    }

    /** Starts the intent and dismisses the lock screen, if it is showing. */
    public void startActivityAndCloseLockscreen(Intent intent) {
        // firstScreenActivity is null when the lock screen is not showing, and it is passed to
        // Util.unlock as is.
        Util.unlock(firstScreenActivity, intent);
    }

    public void setFirstScreenActivity(FirstScreenOverlayActivity activity) {
        // The reference is kept until replaced; passing null clears it.
        firstScreenActivity = activity;
    }

    public void setFsoPreventer(Preventer preventer) {
        fsoPreventer = preventer;
    }

    /** Forgets the preventer if it is the given one. */
    public void removeFsoPreventer(Preventer preventer) {
        // Compared by identity: if a newer preventer B replaced A, removeFsoPreventer(A) leaves B
        // in place.
        if (fsoPreventer == preventer) {
            fsoPreventer = null;
        }
    }
}
