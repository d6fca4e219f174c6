package com.talmetec.sdk.worker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.server.EventServer;
import com.talmetec.sdk.AnalyticsSdk;
import com.valnevio.ads.analytics.Analytics;

import event.EventOuterClass;
import io.grpc.ManagedChannelBuilder;
import io.grpc.ManagedChannelProvider;
import io.grpc.ManagedChannelRegistry;
import io.grpc.okhttp.OkHttpChannelBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.KeyStore;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Analytics upload (issue 15 job 4): the ads SDK, started for a signed-in user, starts the analytics SDK, whose
 * events are stored, aggregated and posted by the scheduled EventAggregateAndPostWorker over TLS gRPC to the event
 * service stand-in (stubs/com/syverex/SmoreApp/server/EventServer).
 * Its instrumentation setting gives it a sandbox of its own: a fresh process for the ads and analytics SDKs'
 * process-wide state, which other tests' sign-ins leave half started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talmetec.sdk.grpc")
public class EventAggregateAndPostWorkerTest {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private EventServer events;

    @After
    public void tearDown() {
        if (events != null) {
            events.stop();
        }
    }

    @Test
    public void adEventsArePostedAggregatedAndARefusedPostIsKeptForTheNextRun() throws Exception {
        KeyStore tlsKey = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("event-service.p12")) {
            tlsKey.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(tlsKey, PASSWORD);
        events = EventServer.start(keys.getKeyManagers());
        trustForTls(tlsKey);

        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.startProviders();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        // The configuration SDK's remote parameters as its last fetch saved them (Configuration.setLoadedConfiguration).
        app.getSharedPreferences("valnevio_config_sdk", Context.MODE_PRIVATE).edit()
                .putStringSet("parameters", Set.of("grpcUrl=" + events.address())).commit();

        Identity identity = new Identity();
        identity.setUuid("user-1");
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        AppLauncher.idleUntil(AnalyticsSdk.Companion::isInitialised);
        // One after the other: the SDK looks up or adds the user's record per event, so two at once can make two.
        Analytics.INSTANCE.apiFetchAdCalled("lockscreen");
        AppLauncher.idleUntil(() -> storedEvents(app) == 1);
        Analytics.INSTANCE.apiFetchAdCalled("lockscreen");
        AppLauncher.idleUntil(() -> storedEvents(app) == 2);

        UUID work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("eventWorker").get().get(0).getId();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        events.setAccepting(false);
        driver.setPeriodDelayMet(work);
        // Refused: the worker asks to be retried (a success would reset the attempt count) and keeps the events.
        AppLauncher.idleUntil(() -> events.refused() == 1 && workInfo(app, work).getState() == WorkInfo.State.ENQUEUED);
        assertEquals(1, workInfo(app, work).getRunAttemptCount());
        assertEquals(0, events.aggregatedRequests().size());

        events.setAccepting(true);
        driver.setPeriodDelayMet(work);
        AppLauncher.idleUntil(() -> !events.aggregatedRequests().isEmpty());
        assertEquals("smore", events.aggregatedRequests().get(0).getMetadata().getClientId());
        List<EventOuterClass.AggregatedEvent> posted = events.aggregatedRequests().get(0).getEventsList();
        assertEquals(1, posted.size());
        assertEquals("api_fetch_ad_called", posted.get(0).getEventName());
        assertEquals(2, posted.get(0).getEventCount());
    }

    private static int storedEvents(Context app) {
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("event-database").getPath(), null,
                SQLiteDatabase.OPEN_READONLY); Cursor count = db.rawQuery("SELECT COUNT(*) FROM EventInfo", null)) {
            count.moveToFirst();
            return count.getInt(0);
        } catch (RuntimeException notYetCreated) {
            return 0;
        }
    }

    private static WorkInfo workInfo(Context app, UUID work) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The host's trust in the stand-in's self-signed certificate, as a device with it installed would have: the
     * app's TLS channels (OkHttp, as gRPC's channel provider makes them) verify the server against it.
     */
    private static void trustForTls(KeyStore certificate) throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(certificate);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        SSLSocketFactory sockets = tls.getSocketFactory();
        ManagedChannelRegistry.getDefaultRegistry().register(new ManagedChannelProvider() {
            @Override
            protected boolean isAvailable() {
                return true;
            }

            @Override
            protected int priority() {
                return 10;
            }

            @Override
            protected ManagedChannelBuilder<?> builderForAddress(String name, int port) {
                return OkHttpChannelBuilder.forAddress(name, port).sslSocketFactory(sockets);
            }

            @Override
            protected ManagedChannelBuilder<?> builderForTarget(String target) {
                return OkHttpChannelBuilder.forTarget(target).sslSocketFactory(sockets);
            }

            @Override
            protected Collection<Class<? extends SocketAddress>> getSupportedSocketAddressTypes() {
                return Set.of(InetSocketAddress.class);
            }
        });
    }
}
