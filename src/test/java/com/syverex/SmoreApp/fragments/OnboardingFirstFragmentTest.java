package com.syverex.SmoreApp.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.eltedex.flowstack.FlowStack;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Sign-up with "Get started", from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class OnboardingFirstFragmentTest {
    @Test
    public void getStartedCreatesAnAnonymousAccountAndGoesOnToTheLockScreenPermission() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        AppLauncher.start();
        Smore smore = Smore.getInstance();
        AppLauncher.idleUntil(() -> smore.getGoogleAdIdHelper().getAdvertisingId() != null);

        FlowStack.getCurrentFragment().requireView().findViewById(R.id.sign_button).performClick();
        AppLauncher.idleUntil(() -> FlowStack.getCurrentFragment() instanceof EnableDisplayOverOtherAppsFragment);

        SmoreServer.Account account = server.accountOfToken(smore.getAppAccessToken());
        assertEquals(AdvertisingId.ID, account.anonymousId);
        assertEquals(account.uuid, smore.getUserIdentity().getUuid());
        server.stop();
    }

    @Test
    public void getStartedOnADeviceThatSignedUpBeforeLogsInByAdvertisingId() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        String uuid = signUp(server, "anonymous_id=" + AdvertisingId.ID);
        AppLauncher.start();
        Smore smore = Smore.getInstance();
        AppLauncher.idleUntil(() -> smore.getGoogleAdIdHelper().getAdvertisingId() != null);

        FlowStack.getCurrentFragment().requireView().findViewById(R.id.sign_button).performClick();
        AppLauncher.idleUntil(() -> smore.getAppAccessToken() != null);

        assertEquals(uuid, server.accountOfToken(smore.getAppAccessToken()).uuid);
        server.stop();
    }

    /** An account made on another device (POST /identity with this form); returns its uuid. */
    static String signUp(SmoreServer server, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "identity").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data").get("uuid").getAsString();
    }

    /** The device has Google Play services. */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServices {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /** ... and an advertising id. */
    @Implements(AdvertisingIdClient.class)
    public static class AdvertisingId {
        static final String ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info(ID, false);
        }
    }
}
