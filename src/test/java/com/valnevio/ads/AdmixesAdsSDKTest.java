package com.valnevio.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.ads.models.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Date;
import java.util.List;
import java.util.Set;

/** The AdMixes ads SDK, started by the app when the user logs in, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdmixesAdsSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginInitialisesTheSdkWithTheAdServersSettings() throws Exception {
        SmoreServer server = startWithAdServer();
        login();
        AppLauncher.idleUntil(() -> !server.adInitializations.isEmpty());
        AppLauncher.idleUntil(() -> GlobalSettings.Companion.metricsPeriodicity() == 45);
        AppLauncher.idleUntil(() -> !work("AD_PERFORMANCE_WORKER").isEmpty());
        assertEquals(WorkInfo.State.ENQUEUED, work("NativeAdImpressionWorker").get(0).getState());
        server.stop();
    }

    /**
     * Starts the app with the backend stand-in; the configuration fetched earlier names the stand-in's ad
     * application and key (the configuration SDK keeps fetched parameters as key=value in its preferences).
     */
    static SmoreServer startWithAdServer() throws Exception {
        AppLauncher.startProviders();
        online();
        SmoreServer server = AppLauncher.startServer();
        RuntimeEnvironment.getApplication().getSharedPreferences("valnevio_config_sdk", Context.MODE_PRIVATE).edit()
                .putStringSet("parameters", Set.of("applicationUuid=" + server.adApplicationUuid, "apiKey=" + server.adApiKey))
                .putLong("pref_last_update_time", System.currentTimeMillis()).commit();
        AppLauncher.start();
        return server;
    }

    /** The device's network is up and validated, as the system reports it. */
    static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    static void login() {
        Identity identity = new Identity();
        identity.setUuid("user-1");
        identity.setOnboardDt(new Date());
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
    }

    private List<WorkInfo> work(String name) {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
