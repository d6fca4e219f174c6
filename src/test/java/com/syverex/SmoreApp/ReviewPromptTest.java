/*
 * Exercises the review flow against the fake SmoreServer, with reviews switched on in Settings
 * before the launcher starts. Each test opens the flow from the options menu with rateUs. answer
 * reads a dialog's title and clicks one of its buttons, so the asserted titles trace the path
 * taken. The first test says yes twice and expects the sharing dialog with the prompt date
 * unchanged. The second says no twice, which stamps today's date, so a second Rate Us inside the
 * interval gets only the one-button success dialog.
 */
package com.syverex.SmoreApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.fragments.DialogAlertFragmentA;
import com.syverex.SmoreApp.fragments.HomeFragmentV2;
import com.syverex.SmoreApp.fragments.ShareOnFacebookDialog;
import com.syverex.SmoreApp.server.SmoreServer;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * The review prompt as this build reaches it: "Rate Us" in the options menu runs the post-redemption flow
 * (BaseMainActivity.goToHomeAndTryToShowReviewDialog without a redemption), review questions, Play in-app review,
 * then the success or Facebook sharing dialog. This host has no Play Store, which the review library reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewPromptTest {
    private SmoreServer server;
    private Activity activity;

    @Before
    public void signIn() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        server = AppLauncher.startServer();
        AppLauncher.signIn(server, "ann@example.com");
        // Set before AppLauncher.start, so the activity starts with reviews enabled.
        Smore.getInstance().getSettings().notifyOnUpdate("app_reviews_enabled", "true");
        activity = AppLauncher.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void rateUs() {
        shadowOf(activity).clickMenuItem(R.id.action_review);
        // Idles the main looper so the first dialog is on the flow stack before answer looks at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The current dialog's title; then clicks its button with this id. */
    private static String answer(int button) {
        // The title is read before the click, because after the click the current fragment may
        // already be the next dialog.
        View view = FlowStack.getCurrentFragment().requireView();
        String title = ((TextView) view.findViewById(R.id.dialog_alert_title)).getText().toString();
        view.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    @Test
    public void yesToBothQuestionsTriesPlayReviewThenOffersSharing() throws Exception {
        // Enabled only in this test, so the yes path ends at the sharing dialog and not the
        // success dialog.
        Smore.getInstance().getSettings().notifyOnUpdate("facebook_sharing_enabled", "true");
        // Saved before the flow, to show afterwards that the date was left untouched.
        LocalDate lastPrompt = Smore.getInstance().getLocalStore().getLastAppReviewPromptShown();
        rateUs();
        assertEquals("Enjoying the app?", answer(R.id.dialog_alert_ok));
        assertEquals("Would you rate us on Google Play?", answer(R.id.dialog_alert_ok));
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof ShareOnFacebookDialog);
        // The review never launched, so the prompt may come again.
        assertEquals(lastPrompt, Smore.getInstance().getLocalStore().getLastAppReviewPromptShown());

        // Cancelling the sharing dialog is expected to lead back to Home.
        FlowStack.getCurrentFragment().requireView().findViewById(R.id.dialog_cancel).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof HomeFragmentV2);
    }

    @Test
    public void withinTheIntervalRateUsShowsOnlyTheSuccessDialog() throws Exception {
        rateUs();
        assertEquals("Enjoying the app?", answer(R.id.dialog_alert_cancel));
        assertEquals("Send us feedback?", answer(R.id.dialog_alert_cancel));
        // The no-no path records the prompt as shown today, which puts the next Rate Us inside the
        // interval.
        assertEquals(LocalDate.now(), Smore.getInstance().getLocalStore().getLastAppReviewPromptShown());

        rateUs();
        assertTrue(FlowStack.getCurrentFragment() instanceof DialogAlertFragmentA);
        View dialog = FlowStack.getCurrentFragment().requireView();
        assertEquals("Done", ((TextView) dialog.findViewById(R.id.dialog_alert_ok)).getText().toString());
        // The Done label and the hidden cancel button tell the success dialog apart from the
        // questions, which use the same title and button ids.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_alert_cancel).getVisibility());
    }
}
