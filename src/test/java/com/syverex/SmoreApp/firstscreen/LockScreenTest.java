/*
 * Checks the lock screen by replaying the system broadcasts a phone sends and then working its
 * views. The shared helper signs in a returning user against a local SmoreServer, turns the screen
 * off with the keyguard locked, captures the activity that the screen-off broadcast starts, builds
 * it with Robolectric, and then turns the screen back on. Tests that change settings do so before
 * calling the helper, so the lock screen reads them as it is created. The server kept in the field
 * is stopped after every test.
 */
package com.syverex.SmoreApp.firstscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.ads.AdmixesAdsSDKTest;
import com.valnevio.ads.AppProcessRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The lock screen, driven by the system broadcasts a phone sends. Its ad and news slots need servers and are not checked. */
@RunWith(AppProcessRunner.class)
public class LockScreenTest {
    /**
     * Robolectric's application; the keyguard and power services below are taken from it so their
     * shadows can fake the locked and interactive states.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
    private final PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
    /**
     * Assigned by lockScreenAfterScreenOffAndOn, which every test here calls, and stopped after
     * each one.
     */
    private SmoreServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void screenOffThenOnShowsLockScreenAndSwipeUnlocks() throws Exception {
        LockscreenWChargeActivity lock = lockScreenAfterScreenOffAndOn();
        assertFalse(lock.isFinishing());
        // The ad view must be attached to a parent, and the footer must hold at least one
        // shortcut.
        assertNotNull(lock.getAdView().getParent());
        assertTrue(((ViewGroup) lock.findViewById(R.id.fso_footer_layout_placeholder)).getChildCount() > 0);

        // Swipes the unlock handle 600 pixels upward with down, move and up events 50 ms apart,
        // sharing one down time, as a single gesture.
        View handle = lock.findViewById(R.id.fso_unlock_icon_container);
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 0, -600, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, -600, 0));
        // The lock screen finishes only once the keyguard reports unlocked, so the test clears the
        // keyguard after the swipe.
        shadowOf(keyguard).setKeyguardLocked(false); // the user passes the keyguard
        assertTrue(lock.isFinishing());
    }

    @Test
    public void powerConnectedShowsBatteryWidget() throws Exception {
        // Both charging flags are set before the lock screen is created, because it reads them at
        // that point.
        Smore.getInstance().getSettings().setData(Map.of("charging_mode_enabled", "true", "charging_widget_enabled", "true"));
        LockscreenWChargeActivity lock = lockScreenAfterScreenOffAndOn();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(); // the pause delay its server sends
        // Overrides only the pause delay; each key already in remote config keeps its current
        // string value through putIfAbsent, so setting new defaults does not wipe the others.
        Map<String, Object> values = new HashMap<>(Map.of("charging_screen_pause_delay", 600));
        remoteConfig.getKeysByPrefix("").forEach(key -> values.putIfAbsent(key, remoteConfig.getString(key)));
        remoteConfig.setDefaultsAsync(values);
        // The sticky battery broadcast stays available to later readers: level 80 on scale 100
        // gives the 80% asserted below, and the status says it is charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Two seconds of main-looper time give the once-a-second poll at least one run after the
        // power-connected broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the widget polls the battery each second
        View widget = lock.findViewById(R.id.charging_progress_parent);
        assertEquals(View.VISIBLE, widget.getVisibility());
        assertEquals("80%", ((TextView) widget.findViewById(R.id.battery_level_text)).getText().toString());
        // The charging widget appears on top of the lock screen without closing it.
        assertFalse(lock.isFinishing());
    }

    @Test
    public void phoneShortcutUnlocksAndOpensDialer() throws Exception {
        // Registers a dialer for ACTION_DIAL and declares telephony support, so the lock screen
        // builds a phone shortcut, which is the first child of the footer.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.DialtactsActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        LockscreenWChargeActivity lock = lockScreenAfterScreenOffAndOn();

        ((ViewGroup) lock.findViewById(R.id.fso_footer_layout_placeholder)).getChildAt(0).performClick();
        shadowOf(keyguard).setKeyguardLocked(false); // the user passes the keyguard
        // The dial intent is started only after the keyguard is cleared, and the lock screen
        // finishes along with it.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void newsShortcutOpensItsPanel() throws Exception {
        Smore.getInstance().getSettings().setData(Map.of("news_enabled", "true"));
        LockscreenWChargeActivity lock = lockScreenAfterScreenOffAndOn();

        ViewGroup shortcuts = lock.findViewById(R.id.fso_footer_layout_placeholder);
        // With news enabled, the news shortcut is the last child of the footer, whatever comes
        // before it.
        shortcuts.getChildAt(shortcuts.getChildCount() - 1).performClick(); // news is the last shortcut
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lockscreen_news_linear_layout).getVisibility());
        assertFalse(lock.isFinishing());
    }

    /** The user opens the recommended apps, closes them and opens them again: their list is observed for this open only. */
    @Test
    public void reopenedRecommendationsObserveTheirListOnce() throws Exception {
        Smore.getInstance().getSettings().setData(Map.of("recommended_apps_enabled", "true"));
        LockscreenWChargeActivity lock = lockScreenAfterScreenOffAndOn();
        View recommended = ((ViewGroup) lock.findViewById(R.id.fso_footer_layout_placeholder)).getChildAt(1); // after the phone
        recommended.performClick();
        // Records the observer count on the activity's lifecycle after the first open; if the
        // second open registered another list observer, the count at the end would be higher.
        int observers = ((LifecycleRegistry) lock.getLifecycle()).getObserverCount();
        lock.findViewById(R.id.recommendations_close).performClick();
        recommended.performClick();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lockscreen_recommendation_linear_layout).getVisibility());
        assertEquals(observers, ((LifecycleRegistry) lock.getLifecycle()).getObserverCount());
    }

    /** A returning user starts the app; the screen goes off (the keyguard locks) and on again. */
    private LockscreenWChargeActivity lockScreenAfterScreenOffAndOn() throws Exception {
        // Signs a user in and starts the app, so the screen-off receiver is registered before the
        // broadcast is sent.
        AppLauncher.startProviders();
        server = AppLauncher.startServer();
        AdmixesAdsSDKTest.loginAndStart(server);

        // The screen-off broadcast is sent while the device is non-interactive and the keyguard is
        // locked, as on a real phone; idling the looper delivers it.
        shadowOf(power).setIsInteractive(false);
        shadowOf(keyguard).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast only asks for the lock screen to start; the test checks which activity was
        // requested and builds it itself from that same intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockscreenWChargeActivity.class.getName(), started.getComponent().getClassName());
        LockscreenWChargeActivity lock = Robolectric.buildActivity(LockscreenWChargeActivity.class, started).setup().get();

        // Turns the screen back on, so the lock screen the tests see is the one shown after screen
        // on.
        shadowOf(power).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }
}
