/*
 * Drives the Earn screen of a signed-in user through each partner wall and checks what appears.
 * openEarn applies server settings, signs a user in, launches the app, navigates to the Earn
 * fragment and keeps the activity and that fragment's view in fields. click and shows read those
 * fields, so every test calls openEarn first. click triggers an earn type on the kept view and
 * drains the main looper; shows checks the latest toast, then searches the window's views with
 * findText.
 */
package com.valnevio.livedata.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eltedex.flowstack.FlowStack;
import com.fyber.Fyber;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.FluentOfferActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.RevUOfferwallActivity;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.DifferentialNavigator;
import com.syverex.SmoreApp.fragments.FluentScreenRegistrationFragment;
import com.syverex.SmoreApp.fragments.dialogs.ValnevioDatePicker;
import com.syverex.SmoreApp.helpers.SecurityHelper;
import com.tapjoy.Tapjoy;

import io.privonor.sdk.Privonor;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The partners' walls opened from the Earn screen by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallsTest {
    /**
     * Reassigned after the rotation in fluentDatePickerSurvivesARotation, so shows always searches
     * the current window.
     */
    private Activity activity;
    private View earn;

    /** settings: server setting names and values, in pairs. */
    private void openEarn(String... settings) throws Exception {
        AppLauncher.startProviders();
        // Settings come in name-value pairs: four arguments give i = 0 and 2, two settings; an odd
        // count would throw at settings[i + 1].
        for (int i = 0; i < settings.length; i += 2) {
            // Each pair is applied before the user signs in and the app starts.
            Smore.getInstance().getSettings().notifyOnUpdate(settings[i], settings[i + 1]);
        }
        // Overlay permission is granted, as if the user had allowed drawing over other apps.
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        identity.setPointCount(0);
        // The signed-in user starts with zero points.
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        activity = AppLauncher.start();
        FlowStack.goTo(DifferentialNavigator.Companion.getEarnFragment());
        // Draining the looper finishes the navigation, so the current fragment has a view to keep.
        shadowOf(Looper.getMainLooper()).idle();
        earn = FlowStack.getCurrentFragment().getView();
    }

    private void click(EarnTypes type) {
        // Idling afterwards lets the toasts, dialogs and activity starts posted by the click run
        // before the test asserts.
        type.clickAndShowAdIfNeeded(earn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** inBrain and MinoLin have no surveys: the no-surveys message. */
    @Test
    public void surveyWallsWithNothingToShowSayNoSurveys() throws Exception {
        openEarn();
        String noSurveys = activity.getString(R.string.no_surveys_available_try_later);
        for (EarnTypes type : new EarnTypes[] {EarnTypes.InBrain, EarnTypes.MinoLin}) {
            // Cleared per type, so a toast left by the previous type cannot satisfy the check.
            ShadowToast.reset();
            click(type);
            assertTrue(type.name(), shows(noSurveys));
        }
    }

    /** Fyber and Tapjoy, started with the settings' app id, token and key, have no offers: the unavailable message, the spinner gone. */
    @Test
    public void offerwallsWithNoFillSayUnavailable() throws Exception {
        openEarn("fyber_offerwall_enabled", "true", "fyber_offerwall_app_id", "fyber-app", "fyber_offerwall_token", "fyber-token",
                "tapjoy_offerwall_enabled", "true", "tapjoy_offerwall_sdk_key", "tapjoy-key");
        // Reports the active network as having internet capability, so the walls see the device as
        // online.
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        // Precondition: both SDKs were started from the settings given to openEarn.
        assertTrue(Fyber.getConfigs() != null && Tapjoy.isConnected());
        String unavailable = activity.getString(R.string.earn_points_ironsource_offerwall_unavailable);
        for (EarnTypes type : new EarnTypes[] {EarnTypes.Fyber, EarnTypes.TapJoy}) {
            assertTrue(type.name() + " listed", Earn.Companion.getEarnTypesExcluding().contains(type));
            // Advancing ten seconds of looper time lets the previous type's message go before the
            // next click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the last message has gone
            ShadowToast.reset();
            // Remembered so the check below can tell whether the click made a new dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            click(type);
            assertTrue(type.name(), shows(unavailable));
            Dialog spinner = ShadowDialog.getLatestDialog();
            // The click must have made a new progress dialog and already dismissed it.
            assertTrue(type.name() + " spinner", spinner != before && !spinner.isShowing());
        }
    }

    /** PrivoNor, initialised with the settings' hash and the user, is listed; its stand-in opens no offerwall, which says unavailable. */
    @Test
    public void privoNorWithNoOfferwallSaysUnavailable() throws Exception {
        openEarn("privonor_enabled", "true", "privonor_sdk_hash", "privonor-hash");
        // Checks the hash setting led to initialisation before the wall is clicked.
        assertTrue(Privonor.isInitialized());
        assertTrue(Earn.Companion.getEarnTypesExcluding().contains(EarnTypes.PrivoNor));
        click(EarnTypes.PrivoNor);
        assertTrue(shows(activity.getString(R.string.earn_points_ironsource_offerwall_unavailable)));
    }

    @Test
    public void revUOpensItsOfferwallActivity() throws Exception {
        openEarn();
        click(EarnTypes.RevU);
        // Takes the first activity start queued since launch; a click that started nothing leaves
        // null and fails here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RevUOfferwallActivity.class.getName(), started.getComponent().getClassName());
    }

    /** With no details stored yet, Fluent first asks for them; once they are stored, it opens the offers, whose links get them back. */
    @Test
    public void fluentAsksForDetailsFirst() throws Exception {
        openEarn();
        click(EarnTypes.Fluent);
        assertTrue(String.valueOf(FlowStack.getCurrentFragment()), FlowStack.getCurrentFragment() instanceof FluentScreenRegistrationFragment);

        // Stores the details encrypted under the key the Fluent flow checks, standing for a
        // completed form.
        SecurityHelper.INSTANCE.encryptAndSaveInCache(activity, "&first_name=Ann", "fluent_info"); // as the form's Continue does
        click(EarnTypes.Fluent);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FluentOfferActivity.class.getName(), started.getComponent().getClassName());
        // Opening the offers leaves the stored details intact and still readable.
        assertEquals("&first_name=Ann", SecurityHelper.INSTANCE.decryptFromCache(activity, "fluent_info"));
    }

    /** The user opens the Fluent form's date-of-birth picker and turns the phone: the app goes on, showing the picker again. */
    @Test
    public void fluentDatePickerSurvivesARotation() throws Exception {
        openEarn();
        click(EarnTypes.Fluent);
        FlowStack.getCurrentFragment().getView().findViewById(R.id.edit_date_of_birth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(FlowStack.getCurrentFragment()), FlowStack.getCurrentFragment() instanceof ValnevioDatePicker);

        // Recreation replaces the activity, so the field is updated before the fragments are read.
        activity = AppLauncher.launched.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // The picker must be among the restored fragments with its dialog on screen again.
        assertTrue(String.valueOf(fragments), fragments.stream().anyMatch(fragment -> fragment instanceof ValnevioDatePicker
                && ((ValnevioDatePicker) fragment).getDialog().isShowing()));
    }

    private boolean shows(String text) {
        // The text counts as shown if it is the latest toast or appears in any text view of the
        // current window.
        return text.equals(ShadowToast.getTextOfLatestToast()) || findText(activity.getWindow().getDecorView(), text);
    }

    private static boolean findText(View view, String text) {
        // contentEquals compares character content, so styled or Spanned text matches a plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches depth-first and stops at the first matching descendant.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
