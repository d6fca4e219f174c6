/*
 * Drives the email and phone verification screens end to end against a local SmoreServer. signIn
 * signs up an account, installs a matching unverified Identity in the Smore singleton, launches
 * the launcher activity and opens the Privacy settings row, so each test starts on the
 * data-download screen. The tests fill fields through view and type, which always look things up
 * in FlowStack's current fragment. They check both what the screen shows and the server's account
 * record. stopServer runs after every test, so one test's server is stopped before the next test
 * starts its own.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Verify email and phone (VerifyEmailFragment, VerifyPhoneFragment), entered where the app asks for a verified
 * email or phone without a pledge list: "Download my data" on the Privacy screen of the settings tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {
    /**
     * Started in signIn and stopped in stopServer; the tests read its outbox and login tokens to
     * see what the app sent.
     */
    private SmoreServer server;
    /**
     * The server's own record of the signed-up user; its email, phone and verified flags change as
     * the app's requests reach the server.
     */
    private SmoreServer.Account account;
    /**
     * Kept after setup so the phone test can pause the same activity and hand it a new intent.
     */
    private ActivityController<? extends Activity> running;

    @Before
    public void signIn() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        server = AppLauncher.startServer();
        // The same token locates the server account and is given to initializeAppUser, so the app
        // and the server agree on the signed-in user.
        String token = server.signUp("old@example.com", "secret1");
        account = server.accountOfToken(token);
        Identity identity = new Identity();
        identity.setUuid(account.uuid);
        identity.setEmail(account.email);
        // Both flags start false, so asking for a data download sends the user to verification.
        identity.setEmailVerified(false);
        identity.setPhoneVerified(false);
        Smore.getInstance().initializeAppUser(token, identity, "login");
        // the launcher, held so that a link can reach it later as the system delivers one to a singleTask activity
        Application app = RuntimeEnvironment.getApplication();
        // The launcher component comes from the package manager instead of a fixed class, so the
        // test starts whatever activity the manifest declares as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        running = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Runs main-looper tasks, including delayed ones, up to ten seconds of virtual time, so
        // startup work finishes before the settings row is opened.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        AccountDataTest.openSettingsRow(running.get(), 2); // Privacy, on its "Download my data" tab
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * requireView throws if the current fragment has no view yet, so call this only once the
     * screen is shown.
     */
    private static View view(int id) {
        return FlowStack.getCurrentFragment().requireView().findViewById(id);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    @Test
    public void emailIsVerifiedByOpeningTheLinkInTheMail() throws Exception {
        AccountDataTest.click(R.id.fragment_data_download_create); // Email chosen
        assertTrue(FlowStack.getCurrentFragment() instanceof VerifyEmailFragment);
        AccountDataTest.click(R.id.mdn_email_prompt_verify_button);
        // The entry layout appears only after the verify button's action has run, so the test
        // polls for it instead of checking at once.
        AppLauncher.idleUntil(() -> view(R.id.mdn_email_entry_layout).getVisibility() == View.VISIBLE);

        // An address without an at sign is rejected on the device: the error text is shown and the
        // outbox stays empty, so no request went out.
        type(R.id.mdn_email_entry_edit, "ann.example.com");
        AccountDataTest.click(R.id.mdn_email_entry_submit_action);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.verify_error_invalid_email),
                ((TextView) view(R.id.error_text)).getText().toString());
        assertTrue(server.outbox.isEmpty());

        type(R.id.mdn_email_entry_edit, "ann@example.com");
        AccountDataTest.click(R.id.mdn_email_entry_submit_action);
        // The valid address reaches the server, which both stores it on the account and queues a
        // mail; waiting on the outbox covers the asynchronous request.
        AppLauncher.idleUntil(() -> !server.outbox.isEmpty());
        assertEquals("ann@example.com", account.email);
        SmoreServer.Mail mail = server.outbox.get(0);
        assertEquals(Collections.singletonList("ann@example.com"), mail.to);

        // the user opens the link in the mail
        Matcher link = Pattern.compile("https?://\\S+").matcher(mail.message);
        // The mail body is the failure message, so a mail without a link shows what it did
        // contain.
        assertTrue(mail.message, link.find());
        // A plain GET to the server, as a browser would send; the 200 and the account flag show
        // that the server accepted the link.
        HttpURLConnection http = (HttpURLConnection) new URL(link.group()).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(account.emailVerified);

        // The app notices the verification without further input, and the wait ends once
        // CommonTools reports the email as verified after the success button.
        AppLauncher.idleUntil(() -> view(R.id.mdn_email_success_layout).getVisibility() == View.VISIBLE);
        AccountDataTest.click(R.id.mdn_email_success_button);
        AppLauncher.idleUntil(CommonTools::isEmailVerified);
    }

    @Test
    public void phoneIsVerifiedByTheLoginLinkSentToIt() throws Exception {
        ((Spinner) view(R.id.fragment_data_download_spinner)).setSelection(1); // Phone
        AccountDataTest.click(R.id.fragment_data_download_create);
        assertTrue(FlowStack.getCurrentFragment() instanceof VerifyPhoneFragment);

        // A formatted local number; the account ends up holding +15551234567, with the punctuation
        // removed and the country code added.
        type(R.id.mdn_phone_entry_edit, "(555) 123-4567");
        AccountDataTest.click(R.id.mdn_phone_entry_submit_action);
        // A login token existing for the account is the sign that the phone submission arrived.
        AppLauncher.idleUntil(() -> server.loginToken(account.uuid) != null);
        assertEquals("+15551234567", account.phone);

        // the user taps the login link of the text message, which opens the running app
        Uri link = Uri.parse("smore://autologin?rt=editphone&t=" + server.loginToken(account.uuid));
        // pause, newIntent, resume and postResume replay what the system does when a singleTask
        // activity that is already running receives a link, so the running app handles it instead
        // of a fresh launch.
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW, link)).resume().postResume();
        AppLauncher.idleUntil(CommonTools::isPhoneVerified);
        // Both sides must end verified: the app's own state first, then the server's account.
        assertTrue(account.phoneVerified);
    }
}
