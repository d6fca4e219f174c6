package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltedex.flowstack.FlowStack;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J42: a signed-in user edits name and gender on the profile screen; both are saved on the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    @Test
    public void nameAndGenderAreSavedAndShown() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        ShadowSettings.setCanDrawOverlays(true);
        JsonObject signedUp = signUp(server);
        Identity identity = new Identity();
        identity.setUuid(signedUp.get("uuid").getAsString());
        Smore.getInstance().initializeAppUser(signedUp.get("access_token").getAsString(), identity, "login");
        AppLauncher.start();
        FlowStack.goTo(ProfileFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        View view = FlowStack.getCurrentFragment().requireView();
        SmoreServer.Account account = server.accountOfToken(Smore.getInstance().getAppAccessToken());

        view.findViewById(R.id.fragment_profile_name).performClick();
        ((EditText) view.findViewById(R.id.account_name)).setText("Ann");
        view.findViewById(R.id.account_action_save1).performClick();
        AppLauncher.idleUntil(() -> "Ann".equals(account.firstName)
                && "Ann".contentEquals(((TextView) view.findViewById(R.id.fragment_profile_display_name)).getText()));

        view.findViewById(R.id.fragment_profile_gender).performClick();
        view.findViewById(R.id.accountFemaleGenderToggleButton).performClick();
        view.findViewById(R.id.account_action_save2).performClick();
        AppLauncher.idleUntil(() -> Integer.valueOf(2).equals(account.gender) // 2: female on the server
                && "Female".contentEquals(((TextView) view.findViewById(R.id.fragment_profile_display_gender)).getText()));
        assertEquals("Ann", account.firstName);
        server.stop();
    }

    /** An anonymous account on the server, as "Get started" makes one. */
    private static JsonObject signUp(SmoreServer server) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "identity").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write("anonymous_id=profile-test".getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
