package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.ads.AdmixesAdsSDKTest;
import com.valnevio.ads.AppProcessRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rewarded video screen asks the AdMixes ad server for the video of its placement (AdmixesHelper); with no ad
 * to show it says so, under the day's videos left from the server. Opened by the app's "video" link: the Earn tab
 * lists the item only after an integrity check without anomalies, and the Play licence check here always refuses.
 */
@RunWith(AppProcessRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class RewardedVideoFragmentTest {
    @Test
    public void withNoAdToShowTheScreenSaysSo() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        HomeFragmentV2Test.signUp(server);
        // The activity AppLauncher.start returns is the one the link is delivered to below.
        Activity activity = AppLauncher.start();

        // The link reaches the running singleTask launcher: paused, given the intent, resumed.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("smore://video")));
        instrumentation.callActivityOnResume(activity);
        AdmixesAdsSDKTest.remoteConfig("rv_placement", "rewarded_video"); // as the fetch the resume starts delivers it
        // onPostResume is protected on Activity, so it is called by reflection; it runs only after
        // the placement config is set, so the screen asks for a video under rewarded_video.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPostResume");

        // The unavailable text is read from the app's resources, so the comparison follows
        // whatever that string holds.
        String unavailable = activity.getString(R.string.fragment_rewarded_video_unavailable);
        // The wait covers three stages: the fragment is current, its view exists, and the play
        // text has turned to the unavailable message.
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof RewardedVideoFragment && FlowStack.getCurrentFragment().getView() != null
                && unavailable.equals(((TextView) FlowStack.getCurrentFragment().requireView().findViewById(R.id.rewarded_video_play_text)).getText().toString()));
        View screen = FlowStack.getCurrentFragment().requireView();
        // With no ad to show, the play button is disabled as well as relabelled.
        assertFalse(screen.findViewById(R.id.fragment_rewarded_video_play).isEnabled());
        // The count comes from the server, formatted in the asserted sentence.
        assertEquals("10 videos left to watch today", ((TextView) screen.findViewById(R.id.fragment_rewarded_video_left_to_watch)).getText().toString());
        server.stop();
    }
}
