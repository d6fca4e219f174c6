/*
 * Opens About from the options menu of a locally signed-in app, then takes every clickable span
 * out of the about text. The spans are matched by position against four Settings URLs, so the
 * links in the text must come in the order of that array. Each click must start a VIEW intent for
 * its URL.
 */
package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** The About screen's legal links open their pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    @Test
    public void linksOpenTheirPages() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        Activity activity = AppLauncher.start();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment about = FlowStack.getCurrentFragment();
        assertTrue(String.valueOf(about), about instanceof AboutFragment);

        TextView text = about.getView().findViewById(R.id.about);
        Spanned spanned = (Spanned) text.getText();
        // The index match below relies on getSpans returning the links in the same order as pages.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        Settings settings = Smore.getInstance().getSettings();
        String[] pages = {settings.getAdTargetingUrl(), settings.getTermsAndConditionsUrl(),
                settings.getPrivacyPolicyUrl(), settings.getFaqUrl()};
        // The count is checked first, so an added or missing link fails here and not as an index
        // error.
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(text);
            // getNextStartedActivity takes the intent off the queue, so each click is checked
            // against its own intent.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(pages[i], started.getDataString());
        }
    }
}
