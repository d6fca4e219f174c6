/*
 * Checks login with a code from the launcher. An input without @ is rejected as a phone number, an
 * email and then a phone number each get a login link from the server, and only the newest link
 * restores the account. The launcher activity is kept in an ActivityController so deep links can
 * be delivered to it as new intents, the way the system reuses an activity that is already
 * running.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.eltedex.flowstack.FlowStack;
import com.google.android.material.textfield.TextInputLayout;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Log in with an email or a phone number from the launcher; the login link's autologin deep link restores the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithCodeFragmentTest {
    @Test
    public void loginLinkRestoresTheAccount() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        // The phone number set here is the one the formatted number typed later must match.
        SmoreServer.Account account = server.accountOfToken(server.signUp("ann@example.com", "secret1")); // made on another device
        account.phone = "+15550142233";
        String uuid = account.uuid;
        server.award(uuid, "read_news", 25, "Read news");
        Application app = RuntimeEnvironment.getApplication();
        // The activity class is taken from the launch intent, so the test runs whatever the
        // manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> running = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Ten seconds of main-looper time let start-up work and its delays finish before the login
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        FlowStack.getCurrentFragment().requireView().findViewById(R.id.login_button).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof LoginWithCodeFragment && FlowStack.getCurrentFragment().getView() != null);
        View screen = FlowStack.getCurrentFragment().requireView();
        EditText field = screen.findViewById(R.id.edittext_codeloginphonenumber);
        // Without @ the input is checked as a phone number and fails. The error is set during the
        // click, so it is asserted at once.
        field.setText("ann.example.com");
        screen.findViewById(R.id.button_loginwithcode).performClick();
        assertEquals(app.getString(R.string.mdn_error_invalid_phone_number),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.textiputlayout_codeloginerror)).getError()));
        field.setText("ann@example.com");
        screen.findViewById(R.id.button_loginwithcode).performClick();
        // The server keeps one current login token per account, and its appearing shows the email
        // request has arrived.
        AppLauncher.idleUntil(() -> server.loginToken(uuid) != null);
        String emailLink = server.loginToken(uuid);
        // then by phone, as typed: the app sends the number it cleans up, and the new link replaces the email's
        AppLauncher.idleUntil(() -> screen.findViewById(R.id.button_loginwithcode).isEnabled()); // again 5 s after a tap
        field.setText("(555) 014-2233");
        screen.findViewById(R.id.button_loginwithcode).performClick();
        // A token that differs from the email one shows the phone request has replaced it.
        AppLauncher.idleUntil(() -> !emailLink.equals(server.loginToken(uuid)));

        // the links are opened from the email and the text message, which the system hands to the running launcher
        // activity: the replaced one is refused with the server's message
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smore://autologin?rt=login&t=" + emailLink))).resume().postResume();
        ArrayList<View> shown = new ArrayList<>();
        AppLauncher.idleUntil(() -> {
            // findViewsWithText adds to the list on every poll, but only whether the list is empty
            // matters.
            running.get().getWindow().getDecorView().findViewsWithText(shown, "The login link is invalid or used", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("smore://autologin?rt=login&t=" + server.loginToken(uuid)))).resume().postResume();
        // Reaching the overlay-permission screen shows the login went through.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof EnableDisplayOverOtherAppsFragment);
        Smore smore = Smore.getInstance();
        assertEquals(uuid, server.accountOfToken(smore.getAppAccessToken()).uuid);
        // The 25 points awarded before login are now the app's point count.
        assertEquals(25, (int) smore.getUserIdentity().getPointCount());
        server.stop();
    }
}
