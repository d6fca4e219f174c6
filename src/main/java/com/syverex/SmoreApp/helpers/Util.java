/*
 * Collects static helpers that the app's screens call. They dismiss the keyguard before starting
 * an intent, normalize typed phone numbers to a "+1"-style form, and build search and widget URLs
 * from remote configuration values with fixed fallbacks. They also route the referral flow through
 * FlowStack based on the stored user identity, and answer device queries such as install source,
 * screen size and developer settings. The class keeps no mutable state: configuration reads go
 * through ValnevioConfigurationSdk, identity reads go through
 * Smore.getInstance().getUserIdentity(), and helpers without an Activity use the application
 * instance as context.
 */
package com.syverex.SmoreApp.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.DismissActivity;
import com.syverex.SmoreApp.OverlayProxyActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.CompleteProfileToReferFriendsDialog;
import com.syverex.SmoreApp.fragments.DifferentialNavigator;
import com.syverex.SmoreApp.fragments.ProfileFragment;
import com.syverex.SmoreApp.fragments.ReferFragment;
import com.syverex.SmoreApp.fragments.VerifyPhoneFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import timber.log.Timber;

public class Util {
    public static final String VALNEVIO_BROWSER_PACKAGE = "com.valnevio.browser";
    public static final String SMORE_SOURCE = "android-smore";
    public static final String CONFIG_PARAM_SHOP_ENABLED = "enableSearch";
    public static final String CONFIG_PARAM_SEARCH_ENABLED = "enableSearch";
    public static final String CONFIG_PARAM_DOMAIN = "domain";
    public static final String CONFIG_PARAM_API_KEY = "apiKey";
    public static final String DEFAULT_DOMAIN = "https://m.airsearch.co/";
    public static final String CONFIG_PARAM_WIDGET_SEARCH_BAR_LINK = "widgetSearchBarLink";
    public static final String DEFAULT_WIDGET_SEARCH_BAR_LINK = "https://m.airsearch.co/";
    public static final String CONFIG_PARAM_WIDGET_MORE_NEWS_LINK = "widgetMoreNewsLink";
    public static final String DEFAULT_WIDGET_MORE_NEWS_LINK = "https://portal.1news.io/?brand=morenews";
    public static final String CONFIG_PARAM_HOME_SCREEN_DESIGN = "homeScreenVersion";
    public static final String QUERY_PARAM_BRAND = "brand";
    public static final String QUERY_PARAM_SOURCE = "source";
    public static final String QUERY_PARAM_SEARCH_TERM = "q";

    /**
     * Candidate query keys for the search term. getSearchUrl reuses "query" or "search_term" when
     * the configured domain already carries one, and falls back to "q".
     */
    private static final String PARAM_SEARCH_TERM = "search_term";
    private static final String PARAM_SEARCH_TERM_QUERY = "query";
    private static final String PARAM_SEARCH_TERM_Q = "q";

    /**
     * Extra set to true only on an intent that unlock starts directly, when no keyguard is active.
     */
    public static final String IS_AFTER_UNLOCK = "isAfterUnlock";

    public static final String SCHEME_HTTP = "http://";
    public static final String SEARCH_PATH = "search";

    private static final String TAG = "Util";

    public static void unlock(Activity activity) {
        unlock(activity, null);
    }

    /**
     * Starts intent once the keyguard is out of the way, by one of three routes. On Android O and
     * later, with a non-null activity and a locked keyguard, the platform dismiss request runs and
     * the activity finishes in every callback outcome. Otherwise, a locked or secure keyguard
     * sends the launch through DismissActivity with intent as an extra. Otherwise intent starts
     * directly. Any exception is logged and removes the given activity's task.
     */
    public static void unlock(Activity activity, Intent intent) {
        try {
            Timber.d("fso: unLock %s", intent);

            // With no activity the application instance is the context, which is why the intents
            // started on the older route carry FLAG_ACTIVITY_NEW_TASK.
            final Context context = activity != null ? activity : Smore.getInstance();

            // Check for Keyguard service null and possible exceptions in older devices
            KeyguardManager keyManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyManager == null) {
                Timber.e("KeyguardManager is null, cannot proceed with unlocking.");
                return;
            }

            // requestDismissKeyguard needs an Activity, so a null activity falls to the older
            // route even on newer releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity != null && keyManager.isKeyguardLocked()) {
                // For Android O+ when an Activity is provided and the keyguard is showing
                Timber.d("fso: unLock with activity, Android 8+");
                keyManager.requestDismissKeyguard(activity, new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissSucceeded() {
                        Timber.d("fso: onDismissSucceeded");
                        // The intent is launched only after a successful dismissal; on error or
                        // cancel it is dropped.
                        if (null != intent) {
                            activity.startActivity(intent);
                        }
                        activity.finish();
                    }

                    @Override
                    public void onDismissError() {
                        Timber.e("fso: Failed to dismiss keyguard");
                        activity.finish();
                    }

                    @Override
                    public void onDismissCancelled() {
                        Timber.d("fso: Keyguard dismissal cancelled");
                        activity.finish();
                    }
                });

            } else {
                Timber.d("fso: unLock, Android 8-");
                
                // isKeyguardSecure is true whenever a secure lock is set, so a device with a PIN
                // or pattern takes the DismissActivity path even when the keyguard is not showing.
                if (keyManager.isKeyguardLocked() || keyManager.isKeyguardSecure()) {
                    Timber.d("Keyguard is locked or secure. Attempting to unlock.");

                    Intent proxyIntent = new Intent(context, DismissActivity.class);
                    if (intent != null) {
                        // The real intent rides under OverlayProxyActivity's extra key so the
                        // proxy screen can receive it.
                        proxyIntent.putExtra(OverlayProxyActivity.EXTRA_REAL_INTENT, intent);
                    }
                    proxyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(proxyIntent);
                } else {
                    if (intent != null) {
                        Timber.d("Keyguard is not active. Proceeding with received intent.");

                        intent.putExtra(IS_AFTER_UNLOCK, true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }

                // Runs on both older-route branches, so the calling activity's task is removed
                // even when intent is null and nothing was started.
                if (activity != null) {
                    activity.finishAndRemoveTask();
                }
            }

        } catch (Exception ex) {
            Timber.e(ex, "Exception occurred during unlocking.");
            if (activity != null) {
                activity.finishAndRemoveTask();
            }
        }
    }

    /**
     * Returns a "+"-prefixed digit string or null. For example, "(555) 123-4567" strips to 10
     * digits and becomes +15551234567. "1-555-123-4567" strips to 11 digits starting with 1 and
     * only gains "+". "+44 1234 567890" keeps whatever digits follow the plus. Letters, an empty
     * string, or any other length without a plus give null.
     */
    public static String sanitizePhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }

        // The plus is recorded before stripping because the replacement below removes every '+'
        // along with the separators.
        boolean hasLeadingPlus = !phone.isEmpty() && phone.charAt(0) == '+';
        phone = phone.replaceAll("[-+*#()./\\s]+", ""); // replace separators and spaces, must be all digits now

        // Rejects leftover non-digits such as letters, and inputs that stripped down to nothing.
        if (!phone.matches("[0-9]+")) {
            return null;
        }

        if (hasLeadingPlus) {
            // user provided the country code, only add + sign to the beginning
            phone = "+" + phone;
        } else if (phone.length() == 11 && phone.charAt(0) == '1') {
            // user provided country code without + sign
            phone = "+" + phone;
        } else if (phone.length() == 10) {
            // phone with 10 digits without country code: default case, we assume US country code
            phone = "+1" + phone;
        } else {
            // invalid phone number
            return null;
        }

        return phone;
    }

    /**
     * Linear scan over every installed package; false when the PackageManager is null.
     */
    public static boolean isValnevioBrowserInstalled(Context context) {
        boolean isInstalled = false;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            List<PackageInfo> packs = pm.getInstalledPackages(0);
            for (PackageInfo pi : packs) {
                if (VALNEVIO_BROWSER_PACKAGE.equals(pi.packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }

        return isInstalled;
    }

    /**
     * Targets the Valnevio browser when it is installed; otherwise any app that handles the URI may
     * open it.
     */
    public static Intent getWebIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!isValnevioBrowserInstalled(context)) {
            return intent;
        }

        intent.setPackage(VALNEVIO_BROWSER_PACKAGE);
        return intent;
    }

    /**
     * Remote value for the search domain, with DEFAULT_DOMAIN passed as the fallback.
     */
    public static String getSearchDomain() {
        return ValnevioConfigurationSdk.getParameter(CONFIG_PARAM_DOMAIN, DEFAULT_DOMAIN);
    }

    public static String getWidgetSearchBarLink() {
        return ValnevioConfigurationSdk.getParameter(CONFIG_PARAM_WIDGET_SEARCH_BAR_LINK, DEFAULT_WIDGET_SEARCH_BAR_LINK);
    }

    public static String getWidgetMoreNewsLink() {
        return ValnevioConfigurationSdk.getParameter(CONFIG_PARAM_WIDGET_MORE_NEWS_LINK, DEFAULT_WIDGET_MORE_NEWS_LINK);
    }

    /**
     * False before the configuration SDK is initialized, without reading the flag; false is also
     * the default when the flag is absent.
     */
    public static boolean isSearchEnabled() {
        if (!ValnevioConfigurationSdk.isSdkInitialized()) return false;
        return ValnevioConfigurationSdk.getBooleanParameter(CONFIG_PARAM_SEARCH_ENABLED, false);
    }

    public static Uri getSearchUrl(String keyword) {
        Uri uri = Uri.parse(getSearchDomain());
        Uri searchUri = uri;
        // contains() compares whole path segments, so /search/web is kept unchanged. A path such
        // as /web is replaced by /search, built from scheme and host only, which drops any port
        // too.
        if(!uri.getPathSegments().contains(Util.SEARCH_PATH)) {
            final String url = uri.getScheme() + "://" + uri.getHost();
            searchUri = Uri.parse(url).buildUpon().path("/" + Util.SEARCH_PATH).build();
        }

        // LinkedHashMap keeps parameter order stable, and lets brand, source and the term
        // overwrite same-named domain parameters instead of duplicating them.
        final LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();

        // keep the query parameters of the configured domain
        for (String parameterName : uri.getQueryParameterNames())
            queryMap.put(parameterName, uri.getQueryParameter(parameterName));

        queryMap.put(Util.QUERY_PARAM_BRAND, ValnevioConfigurationSdk.getAffiliateId());
        queryMap.put(Util.QUERY_PARAM_SOURCE, Util.SMORE_SOURCE);

        // Example: a domain ending in ?query= gets the keyword in "query", and no "q" is added.
        if(queryMap.containsKey(PARAM_SEARCH_TERM_QUERY)) {
            queryMap.put(PARAM_SEARCH_TERM_QUERY, keyword);
        } else if(queryMap.containsKey(PARAM_SEARCH_TERM)) {
            queryMap.put(PARAM_SEARCH_TERM, keyword);
        } else {
            queryMap.put(PARAM_SEARCH_TERM_Q, keyword);
        }

        // clearQuery removes the original parameters because the map already holds them.
        Uri.Builder builder = searchUri.buildUpon().clearQuery();
        for (String parameterName : queryMap.keySet()) {
            builder.appendQueryParameter(parameterName, queryMap.get(parameterName));
        }

        Timber.d("Provided SearchUri: " + uri + ", Rebuilt SearchUri: " + builder.build());

        return builder.build();
    }

    public static boolean isAppInstalled(Context context, String kParamsAppPackage) {

        // Any lookup failure, including an unknown package name, yields false.
        try {
            context.getPackageManager().getPackageInfo(kParamsAppPackage, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * No identity, a null email and an empty email all give false.
     */
    public static boolean hasIdentityEmail() {
        final Identity userIdentity = Smore.getInstance().getUserIdentity();
        String email = userIdentity != null ? userIdentity.getEmail() : null;
        return !TextUtils.isEmpty(email);
    }

    /**
     * Opens the referral screen when the identity's phone is verified, with null counting as
     * unverified. Otherwise it pushes the verification screen with a callback. The callback pops
     * that screen and opens the referral screen if the identity now reports verified. Does nothing
     * without an identity.
     */
    public static void checkIsPhoneVerified() {
        final Identity userIdentity = Smore.getInstance().getUserIdentity();
        if (userIdentity == null) return;
        final boolean isPhoneVerified = userIdentity.getPhoneVerified() == null
                ? false
                : userIdentity.getPhoneVerified();
        if (isPhoneVerified) {
            FlowStack.goTo(ReferFragment.newInstance());
        } else {
            FlowStack.goDown(VerifyPhoneFragment.newInstance(() -> {
                FlowStack.goUp();
                // Reads the identity anew instead of reusing userIdentity, so a value updated
                // during verification is seen.
                final boolean isPhoneVerifiedNew = Smore.getInstance().getUserIdentity().getPhoneVerified() == null
                        ? false : Smore.getInstance().getUserIdentity().getPhoneVerified();
                if (isPhoneVerifiedNew) FlowStack.goTo(ReferFragment.newInstance());
            }));
        }
    }

    /**
     * Three outcomes. If all fields are present and both phone and email are verified, the
     * referral screen opens. If fields are present but a verification is missing, a dialog leads
     * to the profile screen. If any of phone, email, first name or gender is missing, a dialog
     * leads to DifferentialNavigator's completion fragment. Presence means non-null, so empty
     * strings count as present.
     */
    public static void checkIsProfileCompleted() {
        final Identity userIdentity = Smore.getInstance().getUserIdentity();
        if (userIdentity == null) return;
        boolean hasPhone = userIdentity.getPhone() != null;
        boolean hasPhoneVerified = userIdentity.getPhoneVerified() != null
                && userIdentity.getPhoneVerified();
        boolean hasEmail = userIdentity.getEmail() != null;
        boolean hasEmailVerified = userIdentity.getEmailVerified() != null
                && userIdentity.getEmailVerified();
        boolean hasFirstName = userIdentity.getFirstName() != null;
        boolean hasGender = userIdentity.getGender() != null;

        boolean isProfileRequiredCompleted = hasPhone && hasEmail && hasFirstName && hasGender;
        boolean isProfileCompleted = isProfileRequiredCompleted
                && hasPhoneVerified && hasEmailVerified;
        if (isProfileCompleted) {
            FlowStack.goTo(ReferFragment.newInstance());
        } else if (isProfileRequiredCompleted) {
            FlowStack.goTo(CompleteProfileToReferFriendsDialog.newInstance(() -> {
                FlowStack.goTo(ProfileFragment.newInstance());
            }));
        } else {
            FlowStack.goTo(CompleteProfileToReferFriendsDialog.newInstance(() -> {
                FlowStack.goTo(DifferentialNavigator.Companion.getCompleteProfileFragment());
            }));
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return  Settings.System.getString(Smore.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName() {
        return Smore.getInstance().getPackageName();
    }

    /**
     * Sends the caller's whole task to the back instead of finishing the activity.
     */
    public static void moveToBack(Activity activity, boolean finish) {
        Timber.d("fso: moveToBack");
        activity.moveTaskToBack(true);
    }

    /**
     * Opens deeplink with ACTION_VIEW; REORDER_TO_FRONT brings an existing matching activity
     * forward instead of stacking a new one. The caller's task then moves to the back.
     * launchFragmentWithDeepLink below follows the same steps.
     */
    public static void launchEarnFragment(Activity activity, String deeplink) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(deeplink));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(browserIntent);
        moveToBack(activity, true);
    }

    public static void launchFragmentWithDeepLink(Activity activity, String deeplink) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(deeplink));
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(browserIntent);
        moveToBack(activity, true);
    }

    /**
     * True only when the app's own setting restricts developer mode and the system
     * developer-options switch reads 1; an unset switch reads 0.
     */
    public static boolean isDeveloperModeEnabled(ContentResolver contentResolver,
            com.syverex.SmoreApp.data.settings.Settings settings) {
        int devOption = Settings.Global.getInt(contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

        return settings.isDeveloperModeRestricted() && devOption == 1;
    }

    /**
     * FLAG_SECURE blocks screenshots and screen recording of this window. A null activity returns
     * false and sends no event.
     */
    public static boolean restrictScreenshots(Activity activity) {
        if (activity == null) return false;
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        FirebaseEvents.sendScreenshotsRestricted();
        return true;
    }

    public static boolean unRestrictScreenshots(Activity activity) {
        if (activity == null) return false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        FirebaseEvents.sendScreenshotsUnblocked();
        return true;
    }

    /**
     * Display.getSize reports the area available to the app, which can exclude system bars.
     */
    public static int getScreenWidth(@NonNull Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static int getScreenHeight(@NonNull Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Accepts ASCII letters, spaces, commas, apostrophes and hyphens, plus the empty string;
     * digits or accented letters such as é fail.
     */
    public static boolean checkName(String name){
        return Pattern.matches("[a-zA-Z ,'-]+", name) || name.isEmpty();
    }

    /**
     * Requires both the user's charging-mode setting and the remote feature switch.
     */
    public static boolean isChargingModeEnabled() {
        return Smore.getInstance().getSettings().isChargingMode() && ChargingScreenPreferences.Companion.isFeatureOn();
    }

    public static void deeplinkToEarn() {
        // Builds "<data_scheme>://earn" from the string resource; NEW_TASK is required because the
        // start comes from the application context.
        String deeplinkUri = String.format("%s://earn", Smore.getInstance().getString(R.string.data_scheme));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Smore.getInstance().startActivity(intent);
    }

    /**
     * Example: 16 dp at density 2.0 gives 32 px; any fraction is truncated by the int cast.
     */
    public static int getPixelsFromDP(int dp) {
        Resources r = Smore.getInstance().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static String currentTime() {
        // Time of day only, such as 14:05:09Z, in the default time zone, with Z as literal text.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss'Z'", Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Installer package name, from InstallSourceInfo on Android R and later and from the older
     * installer query before that. A thrown lookup or a null answer gives "Unknown".
     */
    public static String getInstallationSource(Context context) {
        String installationSource = "Unknown";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For Android R (API level 30) and above
                InstallSourceInfo installSourceInfo = context.getPackageManager().getInstallSourceInfo(context.getPackageName());
                installationSource = installSourceInfo.getInstallingPackageName();
            } else {
                // For older versions
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                installationSource = installerPackageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (installationSource == null) {
            installationSource = "Unknown";
        }
        return installationSource;
    }

}
