package com.syverex.SmoreApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syverex.SmoreApp.api.RestClient;
import com.syverex.SmoreApp.data.model.AuthenticationResponse;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.server.EventServer;
import com.syverex.SmoreApp.server.SmoreServer;

import io.grpc.ManagedChannelBuilder;
import io.grpc.ManagedChannelProvider;
import io.grpc.ManagedChannelRegistry;
import io.grpc.okhttp.OkHttpChannelBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The start command (README): Robolectric is the host. It starts the backend stand-in and the launcher activity
 * that the manifest names, as the system would, lets the main looper run, then prints the visible views
 * with their ids and texts and writes target/screenshots/launch.png. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppLauncher {
    /** The manifest's lock-screen service as the system holds it: bound on request, created once the app starts it. */
    private static ServiceController<FirstScreenOverlayService> overlayService;
    /** The launcher activity that {@link #start()} started last. */
    public static ActivityController<? extends Activity> launched;

    @Test
    public void launch() throws Exception {
        // The providers and system state come first, since on a device they exist before any
        // activity starts.
        startProviders();
        // This server starts first because startEventServer writes its address into this server's
        // configuration.
        SmoreServer server = startServer();
        EventServer events = startEventServer(server);
        // The launch comes after both servers, so the app's first requests find them running.
        Activity activity = start();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName());
        dump(root, "");
        // This runs after start has idled the looper, so the layout has its final size.
        // createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launch.png");
        // mkdirs returns false when the folder already exists, and that result is not needed.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        events.stop();
        server.stop();
    }

    /**
     * What the system does before the app runs and Robolectric leaves out: creates the merged manifest's content
     * providers (Firebase, WorkManager and lifecycle start-up), highest initOrder first. Also sets the app's own
     * switch for a host without a device, which leaves out the SDKs that need one (AppsFlyer).
     */
    public static void startProviders() throws Exception {
        // This is set before any provider is created, so start-up code that checks it already sees
        // a host without a device.
        Smore.sIsUnitTest = true;
        Application app = RuntimeEnvironment.getApplication();
        // The app runs in its default process, named after its package (WorkManager runs work only there).
        app.getApplicationInfo().processName = app.getPackageName();
        // Robolectric answers Application.getProcessName from its own setting, so that setting is
        // changed as well.
        org.robolectric.shadows.ShadowApplication.setProcessName(app.getPackageName());
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // The sort key is negated so a higher initOrder sorts first. With initOrder 100 and 0, the
        // 100 provider is created first.
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> -p.initOrder));
        for (ProviderInfo provider : providers) {
            // If a provider class is missing from the test classpath, Class.forName throws and the
            // launch stops here.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        // The battery state the system always holds as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // The service is built here but not created; start creates it only when the app asks to
        // start it.
        overlayService = Robolectric.buildService(FirstScreenOverlayService.class);
        // Binds are answered with the binder from onBind of the service that is not yet created,
        // so a bind succeeds before the app starts the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FirstScreenOverlayService.class),
                overlayService.get().onBind(new Intent()));
    }

    /**
     * Starts the stand-in for the app's backend (stubs/com/syverex/SmoreApp/server) on a free loopback port and makes
     * it the app's API URL setting, which the test interceptor of the app's HTTP clients sends every request to.
     */
    public static SmoreServer startServer() throws Exception {
        // commit, not apply, so the URL is written before anything reads it.
        SmoreServer server = SmoreServer.start();
        Smore.getInstance().getSharedPreferencesSmore().edit().putString(Smore.PREF_API_URL_KEY, server.url()).commit();
        // The ads SDK's ad server setting (AConfigHelper.adApiUrl), in its device-protected preferences (which
        // SPrefsHelper.init migrates first).
        com.valnevio.ads.helpers.SPrefsHelper.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext().getSharedPreferences("admixes_preferences", 0)
                .edit().putString("smore_ad_api", server.url()).commit();
        // The app builds its RestClient (and the API modules it registers) at start from that setting, so rebuild it
        // as a start with the setting already written would.
        Field restClient = Smore.class.getDeclaredField("restClient");
        restClient.setAccessible(true);
        restClient.set(Smore.getInstance(), new RestClient());
        return server;
    }

    /**
     * Starts the analytics event service stand-in (stubs/com/syverex/SmoreApp/server/EventServer) with its TLS key
     * (src/test/resources/com/talmetec/sdk/worker/event-service.p12) and has the configuration stand-in serve its
     * address as "grpcUrl".
     */
    public static EventServer startEventServer(SmoreServer server) throws Exception {
        char[] password = "changeit".toCharArray();
        // The same keystore is the server's key and, through trustForTls, the host's only trusted
        // certificate.
        KeyStore tlsKey = KeyStore.getInstance("PKCS12");
        // If the resource is missing, the stream is null and load creates an empty keystore
        // instead of failing.
        try (InputStream in = AppLauncher.class.getResourceAsStream("/com/talmetec/sdk/worker/event-service.p12")) {
            tlsKey.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(tlsKey, password);
        EventServer events = EventServer.start(keys.getKeyManagers());
        // This must happen before the app builds a gRPC channel, because the registry is consulted
        // when a channel is made.
        trustForTls(tlsKey);
        server.configuration("smore", "com.syverex.SmoreApp").put("grpcUrl", events.address());
        return events;
    }

    /**
     * The host's trust in the stand-in's self-signed certificate, as a device with it installed would have: the
     * app's TLS channels (OkHttp, as gRPC's channel provider makes them) verify the server against it.
     */
    private static void trustForTls(KeyStore certificate) throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Only the keystore's certificate is trusted, so these channels reject any other server.
        trust.init(certificate);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null key managers: the client presents no certificate. The last null uses the default
        // random source.
        tls.init(null, trust.getTrustManagers(), null);
        SSLSocketFactory sockets = tls.getSocketFactory();
        ManagedChannelRegistry.getDefaultRegistry().register(new ManagedChannelProvider() {
            @Override
            protected boolean isAvailable() {
                return true;
            }

            @Override
            protected int priority() {
                // This is the highest priority gRPC allows, so the registry picks this provider
                // over the built-in ones.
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
                // Only IP socket addresses, as used by the host and port targets.
                return Set.of(InetSocketAddress.class);
            }
        });
    }

    /**
     * Signs up an email account on the stand-in, logs in with it (POST /access-token) and stores the access token and
     * identity that the server answers as the app's signed-in user, as a login does; returns the access token.
     */
    public static String signIn(SmoreServer server, String email) throws Exception {
        // The account must exist before the login below, which sends the same password.
        server.signUp(email, "secret1");
        okhttp3.Request login = new okhttp3.Request.Builder().url(server.url() + "access-token")
                .post(new okhttp3.FormBody.Builder().add("username", email).add("password", "secret1").build()).build();
        try (okhttp3.Response reply = new okhttp3.OkHttpClient().newCall(login).execute()) {
            // Parsed with the app's own Gson setup, so field naming matches what the app reads.
            AuthenticationResponse auth = CommonTools.getCommonGsonBuilder().create().fromJson(reply.body().charStream(), AuthenticationResponse.class);
            Smore.getInstance().initializeAppUser(auth.getData().getUuid(), auth.getIdentity(), "login");
            return auth.getData().getUuid();
        }
    }

    /** Starts the manifest's launcher activity and runs the main looper until it settles. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, as a real launch would.
        launched = Robolectric.buildActivity(launcher, intent).setup();
        Activity activity = launched.get();
        // peek leaves the intent queued. Only the overlay service is started here; other started
        // services stay unrun.
        Intent service = shadowOf(app).peekNextStartedService();
        if (service != null && service.getComponent() != null
                && FirstScreenOverlayService.class.getName().equals(service.getComponent().getClassName())) {
            // Flags 0 make a plain start, not a redelivery; start id 1 marks the first start.
            overlayService.withIntent(service).create().startCommand(0, 1);
        }
        // Twenty steps of 500 ms move the looper clock by 10 s, so posts delayed up to 10 s run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    /** Runs the main looper while the app's background requests go on, until done holds (at most 20 s). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before each step, so a condition that is already true returns without
        // idling.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean(); Thread.sleep(10)) {
            // This uses wall time, not looper time. Each pass gives background threads 10 ms as
            // well as moving the looper 100 ms.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static void dump(View view, String indent) {
        // A view that is not visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        // TextView also matches its subclasses, such as Button and EditText.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Ids made at runtime have no resource entry, so the number is printed instead.
     */
    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
