package com.valnevio.livedata.homepage;

import static org.junit.Assert.assertEquals;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.server.SmoreServer;

import java.lang.reflect.Field;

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
        // So does the repository, built at the first main screen in this JVM with the API of that test's server: it
        // gets the API built for this server, as a start would.
        Field api = HomePageRepository.class.getDeclaredField("homePageApi");
        api.setAccessible(true);
        api.set(HomePageRepository.Companion.getInstance(), HomePageApi.Companion.getInstance());

        AppLauncher.start();
        AppLauncher.idleUntil(() -> cache.getCachedValue() != null);
        assertEquals("Scheduled maintenance", cache.getCachedValue().getData().getWarning_message().getTitle());
        server.stop();
    }
}
