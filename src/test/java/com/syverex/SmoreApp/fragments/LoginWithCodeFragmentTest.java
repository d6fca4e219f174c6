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

import java.util.concurrent.TimeUnit;

/** J3-J4: log in with an email from the launcher; the login link's autologin deep link restores the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithCodeFragmentTest {
    @Test
    public void loginLinkRestoresTheAccount() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        String uuid = server.accountOfToken(server.signUp("ann@example.com", "secret1")).uuid; // made on another device
        server.award(uuid, "read_news", 25, "Read news");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> running = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);

        FlowStack.getCurrentFragment().requireView().findViewById(R.id.login_button).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof LoginWithCodeFragment && FlowStack.getCurrentFragment().getView() != null);
        View screen = FlowStack.getCurrentFragment().requireView();
        EditText field = screen.findViewById(R.id.edittext_codeloginphonenumber);
        field.setText("ann.example.com");
        screen.findViewById(R.id.button_loginwithcode).performClick();
        assertEquals(app.getString(R.string.mdn_error_invalid_phone_number),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.textiputlayout_codeloginerror)).getError()));
        field.setText("ann@example.com");
        screen.findViewById(R.id.button_loginwithcode).performClick();
        AppLauncher.idleUntil(() -> server.loginToken(uuid) != null);

        // the user opens the link from the email, which the system hands to the running launcher activity
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("smore://autologin?rt=login&t=" + server.loginToken(uuid)))).resume().postResume();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof EnableDisplayOverOtherAppsFragment);
        Smore smore = Smore.getInstance();
        assertEquals(uuid, server.accountOfToken(smore.getAppAccessToken()).uuid);
        assertEquals(25, (int) smore.getUserIdentity().getPointCount());
        server.stop();
    }
}
