/*
 * Drives the app through Robolectric against a local SmoreServer to check that three Earn screens
 * store their choices: bonus ads per flow, the charging screen and its widget, and the
 * favourite-apps tray. Every screen is reached through open, which taps the matching Earn item by
 * its title and waits until the given fragment class is current with a view. openApps adds the
 * dialog step on top of open. Because open always goes back through the Earn tab, each reopen
 * builds a fresh screen from stored state rather than reusing the tapped views. The server
 * settings and the two fake apps are set up before AppLauncher.start, so they already exist when
 * any screen is opened.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.ChargingScreenPreferences;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.livedata.earn.Earn;
import com.valnevio.livedata.earn.EarnTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * From Earn, turn on bonus ads with one flow off, turn the charging screen off with the radial widget, and
 * pick a favourite app for the lock-screen tray (tapping another first and again to drop it); each screen reads the
 * stored choice back when opened again, and Cancel in the apps dialog keeps the saved pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class EarnFeaturesEnablementTest {
    @Test
    public void bonusAdsChargingScreenAndFavouriteAppsChoicesAreStoredAndReadBack() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        // signUp returns only once the onboarding award has landed and the overlay permission is
        // granted, so Earn can be reached from here.
        HomeFragmentV2Test.signUp(server);
        // Each setting is stored on the server and also pushed straight into the app's settings
        // through setting, so no settings sync has to run.
        HowToEarnFragmentTest.setting(server, "interstitial_ads_enabled", "true");
        HowToEarnFragmentTest.setting(server, "charging_mode_enabled", "true");
        HowToEarnFragmentTest.setting(server, "charging_widget_enabled", "true");
        // These are two launchable apps for the favourite-apps dialog to list, and openApps waits
        // for at least two rows.
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        Activity activity = AppLauncher.start();

        // Bonus ads: on, with the charging-screen flow off.
        View ads = open(activity, R.string.bonus_ads, InterstitialsEnablementFragment.class);
        // One tap turns bonus ads on, and the check after the reopen shows the toggle started off.
        ads.findViewById(R.id.feature_toggle).performClick();
        CompoundButton chargingFlow = flowSwitch(ads, activity.getString(R.string.charging_screen_ways_to_earn_title));
        // The flow switch starts checked, so this tap turns off only the charging-screen flow
        // while News stays on, as Earn.Companion confirms below.
        chargingFlow.performClick();
        // Reopening from Earn rebuilds the screen, so the checks below read the stored choice and
        // not the views that were tapped.
        ads = open(activity, R.string.bonus_ads, InterstitialsEnablementFragment.class);
        assertTrue(((CompoundButton) ads.findViewById(R.id.feature_toggle)).isChecked());
        assertFalse(flowSwitch(ads, activity.getString(R.string.charging_screen_ways_to_earn_title)).isChecked());
        assertFalse(Earn.Companion.interstitialAdsEnabledForFlow(EarnTypes.ChargingScreen));
        assertTrue(Earn.Companion.interstitialAdsEnabledForFlow(EarnTypes.News));

        // Charging screen: off, with the radial widget.
        View charging = open(activity, R.string.charging_screen_ways_to_earn_title, ChargingScreenEnablementFragment.class);
        // The charging screen starts on, so the next tap turns it off.
        assertTrue(((CompoundButton) charging.findViewById(R.id.feature_toggle)).isChecked());
        charging.findViewById(R.id.feature_toggle).performClick();
        // Choosing the radial widget is stored as widget version 1, as getWidgetVersion shows
        // after the reopen.
        charging.findViewById(R.id.radial_widget_button).performClick();
        charging = open(activity, R.string.charging_screen_ways_to_earn_title, ChargingScreenEnablementFragment.class);
        assertFalse(((CompoundButton) charging.findViewById(R.id.feature_toggle)).isChecked());
        assertTrue(((CompoundButton) charging.findViewById(R.id.radial_widget_button)).isChecked());
        assertFalse(ChargingScreenPreferences.Companion.isFeatureOn());
        assertEquals(1, ChargingScreenPreferences.Companion.getWidgetVersion());

        // Lock-screen info: Maps in the favourite-apps tray (Mail tapped first and tapped again to drop it).
        View apps = openApps(activity);
        // Tapping Mail twice selects and then deselects it, so only the Maps tap counts and the
        // title reads 1 selected.
        app(apps, "Mail").performClick();
        app(apps, "Mail").performClick();
        app(apps, "Maps").performClick();
        assertEquals("Favorite apps (1 selected)", ((TextView) apps.findViewById(R.id.dialog_apps_title)).getText().toString());
        apps.findViewById(R.id.dialog_apps_save).performClick();
        apps = openApps(activity);
        // This is a fresh dialog with an unsaved tap on Mail followed by Cancel, which must leave
        // the saved selection of one app.
        app(apps, "Mail").performClick();
        apps.findViewById(R.id.dialog_apps_cancel).performClick(); // reloads the saved pick
        // The test waits for the selected count to be back at 1 before reopening, so the next
        // dialog shows the reloaded pick.
        AppLauncher.idleUntil(() -> Smore.getInstance().getAvailablePackages().getSelectedCount() == 1);
        apps = openApps(activity);
        // A selected card shows its check as VISIBLE, and an unselected card has it INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, app(apps, "Maps").findViewById(R.id.dialog_apps_card_check).getVisibility());
        assertEquals(View.INVISIBLE, app(apps, "Mail").findViewById(R.id.dialog_apps_card_check).getVisibility());
        // The saved pick lives under the shortcuts preference; with the empty default the check
        // fails if nothing was saved.
        assertTrue(Smore.getInstance().getSharedPreferencesSmore().getString("shortcuts", "").contains("com.example.maps"));
        server.stop();
    }

    /** An installed app with a launcher activity, as the apps dialog lists them. */
    private static void install(String packageName, String label) {
        // The package is registered with Robolectric's package manager under a fixed label, so the
        // card text reads exactly Mail or Maps.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        // An exported MainActivity with a MAIN/LAUNCHER filter makes the package count as
        // launchable to queries for launcher activities.
        ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
        packages.addActivityIfNotPresent(main).exported = true;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }

    // The helper starts from the Earn tab each time, so it works from any screen. The wait needs
    // both the fragment class and a created view, because requireView throws before the view
    // exists.
    private static View open(Activity activity, int title, Class<?> screen) throws Exception {
        HowToEarnFragmentTest.itemTitled(HowToEarnFragmentTest.openEarn(activity), activity.getString(title)).performClick();
        AppLauncher.idleUntil(() -> screen.isInstance(FlowStack.getCurrentFragment()) && FlowStack.getCurrentFragment().getView() != null);
        return FlowStack.getCurrentFragment().requireView();
    }

    // Finds a per-flow switch by its text. Every child of the container is cast to CompoundButton,
    // and a title that is never found fails the test with AssertionError.
    private static CompoundButton flowSwitch(View ads, String title) {
        ViewGroup flows = ads.findViewById(R.id.flows_toggles_container);
        for (int i = 0; i < flows.getChildCount(); i++) {
            if (title.contentEquals(((CompoundButton) flows.getChildAt(i)).getText())) {
                return (CompoundButton) flows.getChildAt(i);
            }
        }
        throw new AssertionError("No flow switch " + title);
    }

    /** Opens Lock-screen info from Earn and its favourite-apps dialog, once the installed apps are listed. */
    private static View openApps(Activity activity) throws Exception {
        View info = open(activity, R.string.earn_points_lockscreen_ads_title, LockscreenInfoFragment.class);
        info.findViewById(R.id.fragment_lockscreen_info_manage).performClick();
        // The wait needs at least two laid-out rows so that app can find both installed apps; with
        // fewer rows, app would throw.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof AppsDialogFragment && FlowStack.getCurrentFragment().getView() != null
                && ((RecyclerView) FlowStack.getCurrentFragment().requireView().findViewById(R.id.dialog_apps_recycler)).getChildCount() >= 2);
        return FlowStack.getCurrentFragment().requireView();
    }

    // Returns the card whose text equals the label, searching only the rows the RecyclerView has
    // laid out.
    private static View app(View apps, String label) {
        RecyclerView list = apps.findViewById(R.id.dialog_apps_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.dialog_apps_card_text)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No app " + label);
    }
}
