/*
 * Signs in on a local server and starts the app with the Play services and advertising id shadows
 * from OnboardingFirstFragmentTest. It then delivers the widget-enabled broadcast straight to
 * SearchNewsAppWidgetProvider and reads back the user info that the server stored for the account.
 * The order matters: the advertising id must exist before the widget is placed, so that the upload
 * can include it.
 */
package com.syverex.SmoreApp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.BuildConfig;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProvider;
import com.syverex.SmoreApp.fragments.OnboardingFirstFragmentTest;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** With the app started, placing the first Search & News widget uploads the user info (with the
 * advertising id that the start retrieved), which the app then keeps as sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OnboardingFirstFragmentTest.PlayServices.class, OnboardingFirstFragmentTest.AdvertisingId.class})
public class UserInfoUpdaterTest {
    @Test
    public void placingTheWidgetUploadsTheUserInfo() throws Exception {
        AppLauncher.startProviders();
        Application app = RuntimeEnvironment.getApplication();
        SmoreServer server = AppLauncher.startServer();
        String uuid = server.accountOfToken(AppLauncher.signIn(server, "ann@example.com")).uuid;
        AppLauncher.start();
        // The start fetches the id asynchronously; placing the widget before it exists would
        // upload info without it.
        AppLauncher.idleUntil(() -> Smore.getInstance().getGoogleAdIdHelper().getAdvertisingId() != null);

        // what the system sends the widget provider when the first instance is placed
        new SearchNewsAppWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        // The local store's install flag is the sign that the upload finished and was recorded as
        // sent; only after that is the server's copy read.
        AppLauncher.idleUntil(() -> Smore.getInstance().getLocalStore().getSharedHomeScreenWidgetInstallState());

        JsonObject info = server.userInfo(uuid);
        assertTrue(info.get("widget_installed").getAsBoolean());
        assertEquals(BuildConfig.VERSION_NAME, info.get("app_version").getAsString());
        // Must equal the id supplied by the shadow named in @Config.
        assertEquals(OnboardingFirstFragmentTest.AdvertisingId.ID, info.get("advertising_id").getAsString());
        server.stop();
    }
}
