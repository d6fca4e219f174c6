package com.valnevio.configuration.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.ads.AppProcessRunner;
import com.valnevio.ads.helpers.AConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The configuration SDK the app starts with fetches its client's configuration from the backend stand-in. */
@RunWith(AppProcessRunner.class) // each test a process of its own: the SDK keeps its ids process-wide
public class ValnevioConfigurationSdkTest {
    @Test
    public void anUpdateFetchesTheClientsParametersFromTheServer() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        AppLauncher.start();

        AtomicReference<Boolean> success = new AtomicReference<>();
        ValnevioConfigurationSdk.requestConfigForceUpdate((isSuccessful, isUpdated, code, message) -> success.set(isSuccessful));
        AppLauncher.idleUntil(() -> success.get() != null);

        assertTrue(success.get());
        assertTrue(server.requests.contains("GET /configurationAPI/v1"));
        Map<String, String> held = server.configuration("smore", "com.syverex.SmoreApp");
        assertEquals(held.get("apiKey"), AConfigHelper.INSTANCE.apiKey());
        assertEquals(held.get("applicationUuid"), AConfigHelper.INSTANCE.applicationUuid());
        server.stop();
    }

    /** With the backend unreachable, the update gives up after its retries and reports the failure on the main thread. */
    @Test
    public void aFailedUpdateIsReportedOnTheMainThread() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        AppLauncher.start();
        AtomicReference<Boolean> first = new AtomicReference<>();
        ValnevioConfigurationSdk.requestConfigForceUpdate((isSuccessful, isUpdated, code, message) -> first.set(isSuccessful));
        AppLauncher.idleUntil(() -> first.get() != null);
        server.stop();

        AtomicReference<Integer> code = new AtomicReference<>();
        AtomicReference<Boolean> onMainThread = new AtomicReference<>();
        ValnevioConfigurationSdk.requestConfigForceUpdate((isSuccessful, isUpdated, errorCode, message) -> {
            onMainThread.set(Looper.myLooper() == Looper.getMainLooper());
            code.set(errorCode);
        });
        AppLauncher.idleUntil(() -> code.get() != null);

        assertEquals(503, (int) code.get());
        assertTrue(onMainThread.get());
    }

    /** The app hands the SDK its client and affiliate ids with a clear of the old settings: a later start without ids reads those ids back. */
    @Test
    public void idsGivenWithAClearSurviveIt() throws Exception {
        AppLauncher.startProviders();
        Context app = RuntimeEnvironment.getApplication();
        Field lock = Configuration.class.getDeclaredField("syncString");
        lock.setAccessible(true);
        synchronized (lock.get(null)) { // the SDK's own threads wait for this call, as when they are scheduled late
            assertTrue(ValnevioConfigurationSdk.initialize(app, true, "client-b", "affiliate-b"));
        }
        long end = System.currentTimeMillis() + 500; // then get half a second for what the call left them
        AppLauncher.idleUntil(() -> System.currentTimeMillis() > end);

        assertTrue(ValnevioConfigurationSdk.initialize(app, false, "", ""));
        assertEquals("client-b", ValnevioConfigurationSdk.getClientId());
        assertEquals("affiliate-b", ValnevioConfigurationSdk.getAffiliateId());
    }
}
