/*
 * Opens the profile screen for a locally signed-in user with no server, clears the name and
 * presses save. It then checks that the save button is still shown and that the please-enter-name
 * text appears somewhere in the activity's window. findText walks the whole view tree to find that
 * text.
 */
package com.syverex.SmoreApp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.eltedex.flowstack.FlowStack;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** An empty name is refused before any request; the user is told and the edit stays as it was. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {
    @Test
    public void emptyNameIsRefused() throws Exception {
        AppLauncher.startProviders();
        ShadowSettings.setCanDrawOverlays(true);
        Identity identity = new Identity();
        identity.setUuid("user-1");
        identity.setFirstName("Ann");
        // No server is started, so the refusal has to happen on the device.
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        Activity activity = AppLauncher.start();
        FlowStack.goTo(ProfileFragment.newInstance());
        // Idling lets the fragment transaction from goTo complete, so the current fragment has a
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment profile = FlowStack.getCurrentFragment();
        // The fragment itself is the failure message, showing which fragment was current instead.
        assertTrue(String.valueOf(profile), profile instanceof ProfileFragment);

        View view = profile.getView();
        // Tapping the name row opens the editor that holds account_name and the save button.
        view.findViewById(R.id.fragment_profile_name).performClick();
        ((EditText) view.findViewById(R.id.account_name)).setText("");
        view.findViewById(R.id.account_action_save1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The save button is still visible, which shows the editor was not closed by the refused
        // save.
        assertEquals(View.VISIBLE, view.findViewById(R.id.account_action_save1).getVisibility());
        // Searches the activity's whole decor view, so the text is found wherever in the window it
        // is shown.
        assertTrue(findText(activity.getWindow().getDecorView(), activity.getString(R.string.please_enter_name)));
    }

    /**
     * Depth-first search from view: returns true at the first TextView whose characters equal
     * text, recursing into every child of each ViewGroup, and false when nothing under view
     * matches; contentEquals compares character content, so a styled CharSequence still matches.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
