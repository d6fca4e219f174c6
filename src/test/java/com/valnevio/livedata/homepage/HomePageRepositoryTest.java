package com.valnevio.livedata.homepage;

import static org.junit.Assert.assertEquals;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.server.SmoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen prefetches the server's home page into the app's two-day cache. */
@RunWith(RobolectricTestRunner.class)
public class HomePageRepositoryTest {
    @Test
    public void theMainScreenCachesTheServersHomePage() throws Exception {
        AppLauncher.startProviders();
        SmoreServer server = AppLauncher.startServer();
        server.homeWarning("Scheduled maintenance", "Points may show late tonight", "https://status.example/");
        HomePageCache cache = HomePageCache.Companion.getInstance();
        cache.setCachedValue(null); // as on a fresh install (the cache outlives a test in this JVM)

        AppLauncher.start();
        AppLauncher.idleUntil(() -> cache.getCachedValue() != null);
        assertEquals("Scheduled maintenance", cache.getCachedValue().getData().getWarning_message().getTitle());
        server.stop();
    }
}
