/*
 * Singleton that builds one string map of configuration parameters, plus cached client, affiliate
 * and app ids, from several sources, with most reads and writes guarded by one shared lock object.
 * `initialize` first loads defaults from an assets properties file, or caller-supplied ids written
 * into preferences. It then layers either saved referral parameters or content-provider rows, and
 * finally the last remotely loaded parameters saved in SharedPreferences, whose mandatory id keys
 * are skipped. If the content provider refused access, the ids saved in an earlier session are
 * restored; otherwise the current ids are saved for that case. `setLoadedConfiguration` replaces
 * the map and persists it with a timestamp, and a stored version code tells callers when an app
 * update should trigger a refresh.
 */
package com.valnevio.configuration.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Configuration {

    private static final String TAG = Configuration.class.getSimpleName();
    /**
     * Created lazily by `getInstance`.
     */
    private static Configuration instance;
    private static boolean isLoggingEnabled;

    /**
     * Static lock object, so instance methods and the static `setReferralParameters` all
     * synchronize on the same monitor.
     */
    private static final String syncString = "syncString";

    /**
     * Preferences key of a string set holding the last remote parameters, one "key=value" entry
     * each.
     */
    static final String REMOTE_PARAMETERS = "parameters";
    /**
     * Preferences key of the referral parameter set, in the same "key=value" format, written once
     * by `setReferralParameters`.
     */
    private static final String REFERRAL_PARAMETERS = "referral_params";

    static final String PARAM_CLIENT_ID = "clientId";
    /**
     * Older spelling of the client id key; provider rows under it are stored under
     * `PARAM_CLIENT_ID`, and it is still read as a fallback.
     */
    static final String PARAM_CLIENT_ID_OLD = "clientID";
    static final String PARAM_AFFILIATE_ID = "affiliateId";
    static final String PARAM_APP_ID = "appId";
    static final String PARAM_DOMAIN = "domain";
    static final String PARAM_USER_ID = "userId";
    static final String PARAM_CHROME_HOMEPAGE = "chromeHomepage";
    static final String PARAM_CHROME = "chrome";

    /**
     * Milliseconds since the epoch of the last remote load; 0 means none recorded or cleared.
     */
    private long lastUpdateTime;

    /**
     * Set when the provider query throws `SecurityException`; `loadAndSaveFromSources` then
     * restores the last-used ids instead of saving the current ones.
     */
    boolean accessDeniedContentProvider;
    private static final String PREFERENCES_NAME = "valnevio_config_sdk";
    private static final String PREF_LAST_USED_CLIENT_ID = "pref_last_used_client_id";
    private static final String PREF_LAST_USED_AFFILIATE_ID = "pref_last_used_affiliate_id";
    private static final String PREF_LAST_USED_APP_ID = "pref_last_used_app_id";
    private static final String PREF_LAST_UPDATE_TIME = "pref_last_update_time";
    private static final String PREF_LAST_VERSION_CODE = "pref_last_version_code";

    private SharedPreferences preferences;

    /**
     * Working map that every source writes into and `getParameter` reads from.
     */
    private HashMap<String, String> parameters = new HashMap<>();

    /**
     * Copy of the parameters taken before saved remote values are layered in; it stays null until
     * an `initialize` call succeeds, so `getPersistentParameterNames` needs that first.
     */
    private HashMap<String, String> persistentParameters;

    private String propertyAffiliateId;

    private Context context;

    private String propertyClientId;

    private String propertyAppId;

    /**
     * Replaced after each shutdown in `closeBackgroundHandler`, because a Java thread can be
     * started only once.
     */
    private HandlerThread backgroundHandlerThread = new HandlerThread("backgroundHandlerThread");

    private Handler backgroundHandler;

    private Configuration() {
        this.context = ValnevioConfigurationSdk.getContext();
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The stored update time is read off the calling thread, so `getLastUpdateTime` returns 0
        // until this task has run.
        getBackgroundHandler().post(() -> {
            synchronized (syncString) {
                lastUpdateTime = preferences.getLong(PREF_LAST_UPDATE_TIME, 0);
                closeBackgroundHandler();
            }
        });
    }

    /**
     * `getLooper` blocks until the started thread has prepared its looper, so the returned Handler
     * is bound to a running loop.
     */
    private Handler getBackgroundHandler() {

        if (backgroundHandler == null) {
            backgroundHandlerThread.start();
            backgroundHandler = new Handler(backgroundHandlerThread.getLooper());
        }

        return backgroundHandler;
    }

    /**
     * Teardown is posted to the main looper, so it runs outside the background task that asks for
     * it. `quitSafely` lets already queued messages finish, and a fresh unstarted thread is left
     * for the next `getBackgroundHandler` call.
     */
    private void closeBackgroundHandler() {
        Handler nonBackgroundHandler = new Handler(Looper.getMainLooper());
        nonBackgroundHandler.post(() -> {
            backgroundHandler = null;
            backgroundHandlerThread.quitSafely();
            backgroundHandlerThread = new HandlerThread("backgroundHandlerThread");
        });
    }

    static Configuration getInstance() {
        if (instance == null) {
            synchronized (Configuration.class) {
                if (instance == null) {
                    instance = new Configuration();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the assets defaults load and pass `checkProperties`, because the
     * later steps always succeed. `commit` clears preferences synchronously before anything is
     * read from them.
     */
    boolean initialize(boolean clearPersistence) {
        synchronized (syncString) {
            if (clearPersistence) {
                preferences.edit().clear().commit();
            }

            if (loadPropertiesFromSources()) {
                return  loadAndSaveFromSources();
            }

        }
        return false;
    }

    /**
     * Non-empty ids from the caller replace the assets file; if either id is empty, the assets
     * defaults are used instead. Both arguments must be non-null, since `equals` is called on
     * them.
     */
    boolean initialize(boolean clearPersistence, String clientId, String affiliateId) {
        if (clearPersistence) {
            // commit() is synchronous, so the cleared preferences are gone before the new
            // properties are written below.
            synchronized (syncString) {
                preferences.edit().clear().commit();
            }
        }

        synchronized (syncString) {
            if (loadPropertiesFromSourcesWithUserInput(clientId, affiliateId)) {
                return loadAndSaveFromSources();
            }
        }

        return false;
    }


    /**
     * Order matters: the snapshot excludes saved remote values, and the remote overlay runs before
     * the ids are saved or restored.
     */
    private boolean loadAndSaveFromSources(){
        // save the persistent parameters
        persistentParameters = new HashMap<>(parameters);

        // Load locally saved remote properties
        loadLocallySavedRemoteProperties();

        // After a denied provider query, the ids saved in a previous session override whatever the
        // other sources produced.
        if (accessDeniedContentProvider) {
            loadLastUsedMandatoryParameters();
        } else {
            saveActiveMandatoryParameters();
        }

        return true;
    }


    public String getPropertyAffiliateId(){
        return propertyAffiliateId;
    }

    private void setPropertyAffiliateId(String value){
        this.propertyAffiliateId = value;
    }

    public String getPropertyClientId(){
        return propertyClientId;
    }

    private void setPropertyClientId(String value){
        this.propertyClientId = value;
    }

    public String getPropertyAppId(){
        return propertyAppId;
    }

    private void setPropertyAppId(String value){
        this.propertyAppId = value;
    }

    public static boolean isLoggingEnabled() {
        return isLoggingEnabled;
    }

    static void setLoggingEnabled(boolean loggingEnabled) {
        Configuration.isLoggingEnabled = loggingEnabled;
    }

    long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * The field changes at once, while `apply` writes to disk asynchronously.
     */
    void resetLastUpdateTime() {
        synchronized (syncString) {
            lastUpdateTime = System.currentTimeMillis();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(PREF_LAST_UPDATE_TIME, lastUpdateTime);
            editor.apply();
        }
    }

    void clearLastUpdateTime() {
        synchronized (syncString) {
            lastUpdateTime = 0;

            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(PREF_LAST_UPDATE_TIME);
            editor.apply();
        }
    }

    /**
     * A key that is missing or mapped to null both yield `defaultValue`.
     */
    String getParameter(String key, String defaultValue) {
        String value = parameters.get(key);
        if (value != null) {
            return value;
        }

        return defaultValue;
    }

    List<String> getAllParameterNames() {
        // Returns a copy of the keys, so callers cannot change the map through it.
        return new ArrayList(parameters.keySet());
    }

    List<String> getPersistentParameterNames(){
        return new ArrayList(persistentParameters.keySet());
    }

    /**
     * The result depends only on the assets step, because `loadFromSavedReferalAndContentProvider`
     * always returns true.
     */
    boolean loadPropertiesFromSources() {
        synchronized (syncString) {
            if (loadDefaultsFromAssets()) {
                return loadFromSavedReferalAndContentProvider();
            } else {
                Log.d(TAG, "loadAssets failed");
            }
        }

        return false;
    }

    boolean loadPropertiesFromSourcesWithUserInput(String clientId, String affiliateId) {

        synchronized (syncString) {

            if (!clientId.equals(StringUtils.EMPTY) && !affiliateId.equals(StringUtils.EMPTY)) {

                // Only the cached id fields are set from the caller's values here; the parameter
                // map is not filled from these properties.
                Properties props = PropertiesReader.getPropertiesFRomSharedPreferences(context, preferences);

                try {
                    props.setProperty(PARAM_APP_ID, context.getPackageName());
                    props.setProperty(PARAM_CLIENT_ID, clientId);
                    props.setProperty(PARAM_AFFILIATE_ID, affiliateId);

                    this.setPropertyAppId(context.getPackageName());
                    this.setPropertyClientId(clientId);
                    this.setPropertyAffiliateId(affiliateId);

                    PropertiesReader.writePropertiesToPreferences(props, preferences);

                } catch (Exception e) {
                    // Failure is reported through `SdkUtils`, and false is returned so no further
                    // sources are loaded.
                    SdkUtils.generateFatalException(Constants.Errors.ERROR_UNABLE_TO_LOAD_PREFS);
                    return false;
                }
            } else {
                if(!loadDefaultsFromAssets()) {
                    return false;
                }
            }

            return loadFromSavedReferalAndContentProvider();
        }
    }

    /**
     * Valid saved referral parameters take precedence, and the content provider is queried only
     * when they are absent or lack a client id. The method returns true either way.
     */
    private boolean loadFromSavedReferalAndContentProvider() {
        synchronized (syncString) {
            if (loadLocallySavedReferralProperties()) {
                Log.d(TAG, "Referral properties available");
            } else {
                if (loadFromContentProvider()) {
                    Log.d(TAG, "Content provider configuration available");
                }
            }
        }

        return true;
    }

    /**
     * Reads the parameters from the Valnevio content provider if it is available.
     *
     * @return whether parameters containing a client id were loaded from the content provider
     */
    boolean loadFromContentProvider() {

        synchronized (syncString) {
            Uri providerCongifUri = Uri.parse(Constants.CONFIG_PROVIDER_URI);
            Cursor cursor = null;

            try {
                // With null projection and selection every provider row is returned. Any exception
                // leaves `cursor` null, so the method returns false.
                cursor = context.getContentResolver().query(
                        providerCongifUri, null, null, null, null);
            } catch (SecurityException se) {
                accessDeniedContentProvider = true;
                Log.e(TAG, "Unable to access Valnevio Content Provider", se);
            } catch (Exception e) {
                Log.e(TAG, "Valnevio Content Provider unknown error", e);
            }

            if (cursor != null) {
                final Map<String, String> content = new HashMap<>();
                while (cursor.moveToNext()) {
                    String param = cursor.getString(cursor
                            .getColumnIndexOrThrow(Constants.CONFIG_PROVIDER_PARAM_NAME_COL));
                    if (Configuration.PARAM_CLIENT_ID_OLD.equals(param)) {
                        // the older parameter name is stored under the current one
                        param = Configuration.PARAM_CLIENT_ID;
                    }
                    String value = cursor.getString(cursor
                            .getColumnIndexOrThrow(Constants.CONFIG_PROVIDER_PARAM_VALUE_COL));
                    content.put(param, value);
                }
                cursor.close();

                // Provider rows are applied only if they carry a client id. Both client id
                // spellings are removed first, so the map keeps only the provider's `clientId`.
                if (verifyMandatoryParameters(content)) {
                    // verify mandatory parameters
                    parameters.remove(Configuration.PARAM_CLIENT_ID);
                    parameters.remove(Configuration.PARAM_CLIENT_ID_OLD);

                    parameters.putAll(content);

                    // update member variables for clientId and affiliateId
                    getMandatoryParametersFromMap();

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false when no assets properties are available.
     */
    boolean loadDefaultsFromAssets() {
        synchronized (syncString) {
            Properties props = PropertiesReader.getPropertiesFromAssets(context, preferences);
            if (props != null) {
                return checkProperties(props);
            }
        }

        return false;
    }

    /**
     * A client id and an app id are required; an affiliate id is not checked.
     */
    private boolean checkProperties(Properties props) {
        readParametersFromProperties(props, true);

        if (StringUtils.isNullOrEmpty(getPropertyClientId())) {
            SdkUtils.generateFatalException(Constants.Errors.ERROR_SDK_PREFS_NOT_CONFIGURED + " " + String.format(Constants.Errors.ERROR_SDK_PREFS_PARAM, PARAM_CLIENT_ID));
            return false;
        }

        if (StringUtils.isNullOrEmpty(getPropertyAppId())) {
            SdkUtils.generateFatalException(Constants.Errors.ERROR_SDK_PREFS_NOT_CONFIGURED + " " + String.format(Constants.Errors.ERROR_SDK_PREFS_PARAM, PARAM_APP_ID));
            return false;
        }
        return true;
    }


    /**
     * Checks whether the given parameters contain a non-empty client id,
     * under either the current or the older parameter name.
     *
     * @param content
     * @return whether a client id is present in the given parameters
     */
    boolean verifyMandatoryParameters(Map<String, String> content) {
        // Example: {clientID="", clientId="42"} passes; {affiliateId="7"} fails.
        return ((!StringUtils.isNullOrEmpty(content.get(PARAM_CLIENT_ID_OLD)))
                || (!StringUtils.isNullOrEmpty(content.get(PARAM_CLIENT_ID))));
    }

    /**
     * Replaces the whole map, but the cached id fields stay as they are; on the next `initialize`,
     * id keys in the saved set are skipped.
     */
    synchronized void setLoadedConfiguration(Map<String, String> map) {

        parameters.clear();
        parameters.putAll(map);

        synchronized (syncString) {
            SharedPreferences.Editor editor = preferences.edit();

            savePropertiesLocally(editor);

            lastUpdateTime = System.currentTimeMillis();
            editor.putLong(PREF_LAST_UPDATE_TIME, lastUpdateTime);

            editor.apply();
        }
    }

    private void savePropertiesLocally(SharedPreferences.Editor editor) {
        // Example: {domain=x.org} is stored as "domain=x.org" and read back by splitting at the
        // first "=".
        Set<String> setRet = new HashSet<>();
        for  (String key : parameters.keySet()) {
            setRet.add(key + "=" + parameters.get(key));
        }

        synchronized (syncString) {
            editor.putStringSet(REMOTE_PARAMETERS, setRet);
        }
    }

    /**
     * Static so it can run before the singleton exists. It writes only when no referral set is
     * stored, so the first saved set is kept.
     */
    static void setReferralParameters(Context context, Set<String> paramNames) {
        synchronized (syncString) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (!preferences.contains(REFERRAL_PARAMETERS)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putStringSet(REFERRAL_PARAMETERS, paramNames);
                editor.apply();
            }
        }
    }

    private void loadLocallySavedRemoteProperties() {
        synchronized (syncString) {
            Set<String> setList = preferences
                    .getStringSet(REMOTE_PARAMETERS, new HashSet<>());
            for (String paramItem : setList) {
                int index = paramItem.indexOf("=");
                String key = paramItem.substring(0, index);

                // Mandatory id keys are skipped so that values from assets, caller input,
                // referrals or the provider keep precedence.
                if (PARAM_CLIENT_ID.equals(key)
                        || PARAM_CLIENT_ID_OLD.equals(key)
                        || PARAM_AFFILIATE_ID.equals(key)
                        || PARAM_APP_ID.equals(key)) {
                    continue;
                }

                // The value is everything after the first "=", so values containing "=" survive
                // intact.
                String value = paramItem.substring(index + 1, paramItem.length());
                parameters.put(key, value);
            }
        }
    }


    /**
     * Returns false when the saved set lacks a client id, leaving the map unchanged. When no set
     * is saved yet, an install referrer lookup is started and false is returned.
     */
    boolean loadLocallySavedReferralProperties() {
        synchronized (syncString) {
            Set<String> setList = preferences
                    .getStringSet(REFERRAL_PARAMETERS, null);

            if (setList != null) {
                Map<String, String> content = new HashMap<>();
                for (String paramItem : setList) {
                    final int index = paramItem.indexOf("=");
                    String key = paramItem.substring(0, index);
                    String value = paramItem.substring(index + 1, paramItem.length());
                    content.put(key, value);
                }

                // verify mandatory parameters
                if (verifyMandatoryParameters(content)) {
                    parameters.putAll(content);

                    // update member variables for clientId and affiliateId
                    getMandatoryParametersFromMap();
                    return true;
                }

                return false;
            } else {
                // The lookup runs asynchronously; its result reaches this class through a later
                // `initialize(false)` call.
                try {
                    accessInstallReferrer();
                } catch (Exception e) {
                    Log.e(TAG, "accessInstallReferrer");
                }
            }
        }
        return false;
    }

    void accessInstallReferrer() {
        if (ClassChecker.isInstallReferrerAvailable()) {
            InstallReferrerWrapper.getInstance().accessInstallReferrer(context);
        }
    }

    /**
     * Without the install referrer library, the listener is called immediately on the calling
     * thread.
     */
    public void setReferralListener(IInstalReferrerListener listener) {
        if (ClassChecker.isInstallReferrerAvailable()) {
            InstallReferrerWrapper.getInstance().setListener(listener);
        } else {
            listener.onReady();
        }
    }

    /**
     * Both client id spellings are cleared from the map first, so a client id from an earlier
     * source does not survive when `props` lacks one. With `overrideAppId` false, the app id in
     * `props` is ignored.
     */
    void readParametersFromProperties(Properties props, boolean overrideAppId) {
        synchronized (syncString) {
            try {
                parameters.remove(PARAM_CLIENT_ID);
                parameters.remove(PARAM_CLIENT_ID_OLD);
                Set<Object> keys = props.keySet();

                for (Object object : keys) {
                    String key = (String) object;
                    String value = props.getProperty(key);
                    if (PARAM_APP_ID.equals(key) && !overrideAppId) {
                        continue;
                    }
                    parameters.put(key, value);
                }

                // If `props` has no app id, the field becomes null and `checkProperties` rejects
                // the configuration.
                if (overrideAppId) {
                    // resets the App Id from the loaded properties
                    setPropertyAppId(parameters.get(PARAM_APP_ID));
                }

                getMandatoryParametersFromMap();
            } catch (Exception rex) {
                rex.printStackTrace();
            }
        }
    }

    /**
     * Example: map {clientID=A} gives A; {clientID=A, clientId=B} gives B; with neither key, the
     * previous field value is kept. The affiliate id becomes null when its key is absent.
     */
    private void getMandatoryParametersFromMap() {
        synchronized (syncString) {

            // check both names; a value under clientId takes precedence over clientID
            setPropertyClientId(getParameter(PARAM_CLIENT_ID_OLD, getPropertyClientId()));
            setPropertyClientId(getParameter(PARAM_CLIENT_ID, getPropertyClientId()));
            setPropertyAffiliateId(parameters.get(PARAM_AFFILIATE_ID));

        }
    }


    private void saveActiveMandatoryParameters() {
        synchronized (syncString) {
            SharedPreferences.Editor editor = preferences.edit();

            // save the values used in saved shared prefs as well in case the Provider does
            // not become available in the next session
            editor.putString(PREF_LAST_USED_CLIENT_ID, getPropertyClientId());
            editor.putString(PREF_LAST_USED_AFFILIATE_ID, getPropertyAffiliateId());
            editor.putString(PREF_LAST_USED_APP_ID, getPropertyAppId());
            editor.apply();
        }
    }

    /**
     * Stored values win when present; otherwise the current fields are kept. They are then written
     * into the map so `getParameter` sees them.
     */
    private void loadLastUsedMandatoryParameters() {

        synchronized (syncString) {
            setPropertyClientId(preferences.getString(PREF_LAST_USED_CLIENT_ID, getPropertyClientId()));
            setPropertyAffiliateId(preferences.getString(PREF_LAST_USED_AFFILIATE_ID, getPropertyAffiliateId()));
            setPropertyAppId(preferences.getString(PREF_LAST_USED_APP_ID, getPropertyAppId()));

            parameters.put(PARAM_CLIENT_ID, getPropertyClientId());
            parameters.put(PARAM_AFFILIATE_ID, getPropertyAffiliateId());
            parameters.put(PARAM_APP_ID, getPropertyAppId());
        }
    }

    /**
     * Returns true once per new version code. The new code is committed synchronously before
     * returning, so the next call sees it. On a first run the stored default 0 differs from the
     * real code; if reading the version fails, 0 matches that default and false is returned.
     */
    public boolean shouldUpdateConfigurationDueToAppUpdate() {
        synchronized (syncString) {
            int currentVersion = getVersionCode();
            int last = preferences.getInt(PREF_LAST_VERSION_CODE, 0);
            if (last == currentVersion) {
                return false;
            }

            preferences.edit().putInt(PREF_LAST_VERSION_CODE, currentVersion).commit();
        }
        return true;
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception pmex) {
        }
        return versionCode;
    }
}
