package com.valnevio.livedata.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.RevUOfferwallActivity;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.DifferentialNavigator;
import com.syverex.SmoreApp.fragments.FluentScreenRegistrationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** J23-J26: the partners' walls opened from the Earn screen by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallsTest {
    private Activity activity;
    private View earn;

    private void openEarn() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        identity.setPointCount(0);
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        activity = AppLauncher.start();
        FlowStack.goTo(DifferentialNavigator.Companion.getEarnFragment());
        shadowOf(Looper.getMainLooper()).idle();
        earn = FlowStack.getCurrentFragment().getView();
    }

    private void click(EarnTypes type) {
        type.clickAndShowAdIfNeeded(earn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** inBrain and MinoLin have no surveys: the no-surveys message. */
    @Test
    public void surveyWallsWithNothingToShowSayNoSurveys() throws Exception {
        openEarn();
        String noSurveys = activity.getString(R.string.no_surveys_available_try_later);
        for (EarnTypes type : new EarnTypes[] {EarnTypes.InBrain, EarnTypes.MinoLin}) {
            ShadowToast.reset();
            click(type);
            assertTrue(type.name(), shows(noSurveys));
        }
    }

    @Test
    public void revUOpensItsOfferwallActivity() throws Exception {
        openEarn();
        click(EarnTypes.RevU);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RevUOfferwallActivity.class.getName(), started.getComponent().getClassName());
    }

    /** With no details stored yet, Fluent first asks for them. */
    @Test
    public void fluentAsksForDetailsFirst() throws Exception {
        openEarn();
        click(EarnTypes.Fluent);
        assertTrue(String.valueOf(FlowStack.getCurrentFragment()), FlowStack.getCurrentFragment() instanceof FluentScreenRegistrationFragment);
    }

    private boolean shows(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast()) || findText(activity.getWindow().getDecorView(), text);
    }

    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
