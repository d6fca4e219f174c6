/*
 * Before each test, signs a user in with feedback enabled and opens the app. Each test then sends
 * feedback or a support request from its settings row and checks the mail the server puts in its
 * outbox. Feedback reaches the outbox with no extra steps. Support goes through SendSupportJob,
 * which the test finds by its tag in WorkManager and lets run by marking its constraints met. On
 * both screens the captcha is solved by reading its current value through reflection, and stopping
 * the server in @After means it stops even when a test fails.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.TestWorkManager;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.jobs.SendSupportJob;
import com.syverex.SmoreApp.server.SmoreServer;
import com.syverex.SmoreApp.views.CaptchaViewCompact;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

/** Send feedback and contact support, from the settings tab of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {
    /**
     * A new server is started for each test in signIn and stopped in stopServer.
     */
    private SmoreServer server;
    private Activity activity;
    /**
     * start is called on this rule with the activity before the support request is sent.
     */
    @Rule
    public final TestWorkManager testWorkManager = new TestWorkManager();

    @Before
    public void signIn() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        server = AppLauncher.startServer();
        AppLauncher.signIn(server, "ann@example.com");
        // Feedback is turned on in the app's settings before the activity starts.
        Smore.getInstance().getSettings().notifyOnUpdate("feedback_enabled", "true");
        activity = AppLauncher.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Types text into the view with this id on the current screen. */
    private static void type(int id, String text) {
        ((TextView) FlowStack.getCurrentFragment().requireView().findViewById(id)).setText(text);
    }

    /** Types the code the captcha shows. */
    private static void solveCaptcha() {
        CaptchaViewCompact captcha = FlowStack.getCurrentFragment().requireView().findViewById(R.id.captcha);
        // The captcha's private currentValue field holds the code it shows, and typing that code
        // into the input passes the check.
        type(R.id.dialog_captcha_input, ReflectionHelpers.getField(captcha, "currentValue"));
    }

    @Test
    public void feedbackReachesTheOutbox() throws Exception {
        // openSettingsRow picks a row by its position, so any change in the order of the settings
        // list moves these indexes.
        AccountDataTest.openSettingsRow(activity, 7); // Feedback
        assertTrue(FlowStack.getCurrentFragment() instanceof FeedbackFragment);
        type(R.id.editText, "Love the lock screen");
        solveCaptcha();
        AccountDataTest.click(R.id.button);
        // The test waits until the server has received a mail.
        AppLauncher.idleUntil(() -> !server.outbox.isEmpty());

        SmoreServer.Mail mail = server.outbox.get(0);
        assertEquals("feedback", mail.template);
        assertEquals("ann@example.com", mail.from);
        // The recipients must be the feedback addresses held in the app's settings.
        assertEquals(Smore.getInstance().getSettings().getFeedbackEmails(), mail.to);
        // The typed text comes first, followed by a <br>--<br> separator. Passing the body as the
        // failure message shows it when the check fails.
        assertTrue(mail.message, mail.message.startsWith("Love the lock screen<br>--<br>"));
    }

    /** Contact support queues SendSupportJob with WorkManager; once the network is up the job mails the outbox. */
    @Test
    public void supportGoesThroughItsJobToTheOutbox() throws Exception {
        // The test WorkManager is started before the request, so the queued job is one its test
        // driver can reach.
        testWorkManager.start(activity);
        AccountDataTest.openSettingsRow(activity, 8); // Contact support
        assertTrue(FlowStack.getCurrentFragment() instanceof SupportFragment);
        ((Spinner) FlowStack.getCurrentFragment().requireView().findViewById(R.id.spinner_type_of_inquiry)).setSelection(5); // Other
        type(R.id.support_edit_text, "My points stopped");
        solveCaptcha();
        AccountDataTest.click(R.id.submit_button);
        WorkManager workManager = WorkManager.getInstance(activity);
        // The job is found by its tag, the class name of SendSupportJob, and the first entry is
        // the request just sent.
        UUID job = workManager.getWorkInfosByTag(SendSupportJob.class.getName()).get().get(0).getId();
        WorkManagerTestInitHelper.getTestDriver(activity).setAllConstraintsMet(job); // the network is up
        AppLauncher.idleUntil(() -> !server.outbox.isEmpty());

        SmoreServer.Mail mail = server.outbox.get(0);
        assertEquals("support", mail.template);
        assertEquals(Smore.getInstance().getSettings().getSupportEmails(), mail.to);
        // The body joins the category, the sender's email and the message with <br>--<br>
        // separators, in that order.
        assertTrue(mail.message, mail.message.startsWith("Category: Other<br>--<br>Email: ann@example.com<br>--<br>My points stopped<br>--<br>"));
        // The test waits for the job to end, then checks that it ended as SUCCEEDED rather than
        // failed or cancelled.
        AppLauncher.idleUntil(() -> state(workManager, job).isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, state(workManager, job));
    }

    /**
     * Reads the job's current state and turns the checked exceptions of Future.get into an
     * AssertionError.
     */
    private static WorkInfo.State state(WorkManager workManager, UUID job) {
        try {
            return workManager.getWorkInfoById(job).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
