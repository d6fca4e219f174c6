/*
 * Feeds push payloads to a freshly created FirebaseNotificationService and checks what follows:
 * posted notifications read through the shadow NotificationManager, the inbox, the identity's
 * points, scheduled settings syncs, a home page refetch, and lock-screen snooze, resume and wake.
 * setUp gives every test a signed-in user with 100 points, which the points tests build on.
 * deliver idles the main looper after each message, so its effects are visible to the next
 * assertion.
 */
package com.syverex.SmoreApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;
import com.syverex.SmoreApp.AppLauncher;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.TestWorkManager;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.firstscreen.FirstScreenOverlayService;
import com.syverex.SmoreApp.helpers.Notifications;
import com.syverex.SmoreApp.helpers.Snooze;
import com.syverex.SmoreApp.server.SmoreServer;
import com.valnevio.livedata.homepage.HomePageCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Push messages delivered to the service as the messaging library does: a RemoteMessage to onMessageReceived. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationServiceTest {
    /**
     * The Robolectric application that notifications and work are read from.
     */
    private Application app;
    /**
     * Created afresh in setUp for every test.
     */
    private FirebaseNotificationService service;

    @Before
    public void setUp() throws Exception {
        AppLauncher.startProviders();
        app = RuntimeEnvironment.getApplication();
        Identity identity = new Identity();
        identity.setUuid("user-1");
        identity.setPointCount(100);
        Smore.getInstance().initializeAppUser("token-1", identity, "login");
        service = Robolectric.buildService(FirebaseNotificationService.class).create().get();
    }

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException when
     * it reads the missing value.
     */
    private void deliver(String... keysAndValues) {
        // The builder's sender is only an address; the data pairs decide how the service handles
        // the message.
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when nothing was posted under id, as pointsPushesWithoutPointsAreSkipped relies
     * on.
     */
    private Notification notification(int id) {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    /**
     * Formats a posted notification as title, colon, text; it throws if nothing was posted under
     * id.
     */
    private String posted(int id) {
        Notification notification = notification(id);
        return notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void noticesAndInboxMessages() {
        // A message with no type, only title and text, goes to the inbox without a notification
        // checked here.
        deliver("title", "Welcome", "text", "Inbox body");
        deliver("type", "notification", "title", "Offer", "message", "New offers today", "feed", "yes");
        // The notification type with feed set both posts under the referral id and joins the
        // inbox.
        assertEquals("Offer: New offers today", posted(Notifications.REFERRAL_NOTIFICATION));
        List<String> inbox = new ArrayList<>();
        // Merging an empty list returns the stored inbox, newest first, so Offer comes before
        // Welcome.
        Smore.getInstance().getNotifications().mergeWith(new ArrayList<>()).forEach(t -> inbox.add(t.getTitle()));
        assertEquals(List.of("Offer", "Welcome"), inbox);

        deliver("type", "points_update", "awarded_points", "25", "total_points", "125", "transaction_type", "rewarded_video");
        assertEquals("Smore: You earned 25 points for watching a video", posted(Notifications.SIMPLE_POINTS_NOTIFICATION));
        // total_points replaces the count: 100 becomes 125, not 100 plus the awarded 25.
        assertEquals(Integer.valueOf(125), Smore.getInstance().getUserIdentity().getPointCount());

        deliver("type", "inbrain_survey", "points", "40");
        assertEquals("Survey completed: You earned 40 points from a survey", posted(Notifications.SURVEY_NOTIFICATION));
        deliver("type", "tapjoy_offer", "points", "60");
        assertEquals("Offer completed: You earned 60 points from an offer", posted(Notifications.TAPJOY_OFFER_NOTIFICATION));
        deliver("type", "raffle_winner", "points", "500");
        assertEquals("You won!: Congratulations, you won 500 points in the raffle!", posted(Notifications.RAFFLE_WON_NOTIFICATION));
    }

    @Test
    public void pointsPushesWithoutPointsAreSkipped() {
        // Without awarded_points nothing is posted, and the total is not applied either: the count
        // stays at 100 even though total_points is present.
        deliver("type", "points_update", "total_points", "125", "transaction_type", "rewarded_video");
        assertNull(notification(Notifications.SIMPLE_POINTS_NOTIFICATION));
        assertEquals(Integer.valueOf(100), Smore.getInstance().getUserIdentity().getPointCount());
        // A raffle win without points is skipped in the same way.
        deliver("type", "raffle_winner");
        assertNull(notification(Notifications.RAFFLE_WON_NOTIFICATION));
    }

    /**
     * Each test that calls start gets a fresh test WorkManager.
     */
    @Rule
    public final TestWorkManager testWorkManager = new TestWorkManager();

    @Test
    public void settingsMessagesScheduleASettingsSync() throws Exception {
        testWorkManager.start(app); // without the syncs that earlier tests' starts left in the app's WorkManager
        // offline, so the sync waits for the network instead of calling the server
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Both the settings data key and the new_ab_test type enqueue an on-demand settings sync,
        // one each, hence the two entries below.
        deliver("settings", "1");
        deliver("type", "new_ab_test");
        // Twenty virtual minutes let any delayed scheduling happen; with no network, the work
        // stays ENQUEUED instead of running.
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MINUTES);
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag("settingsUpdateWorkOnDemand").get();
        assertEquals(2, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    @Test
    public void homePageMessagesRefetchTheHomePage() throws Exception {
        SmoreServer server = AppLauncher.startServer();
        server.homeWarning("Scheduled maintenance", "Points may show late tonight", "https://status.example/");
        HomePageCache cache = HomePageCache.Companion.getInstance();
        cache.setCachedValue(null); // the cache outlives a test in this JVM
        deliver("homepage", "1");
        // The refetch is asynchronous, so the test polls until the cache is filled again.
        AppLauncher.idleUntil(() -> cache.getCachedValue() != null);
        // The title must be the one given to the server's homeWarning.
        assertEquals("Scheduled maintenance", cache.getCachedValue().getData().getWarning_message().getTitle());
        server.stop();
    }

    @Test
    public void lockScreenPauseResumeAndWake() {
        ShadowSettings.setCanDrawOverlays(true);
        // UTC with a literal Z and Locale.US digits, the form the pause's end_dt is sent in.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Two hours ahead, so the pause is still running when isSnoozed is checked.
        String end = iso.format(new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)));
        deliver("type", "lockscreen_pause", "lockscreen_pause", "{\"end_dt\":\"" + end + "\"}");
        assertTrue(Snooze.getInstance().isSnoozed());
        // The snooze also re-posts the background notification with resume as its first action.
        assertEquals("Resume Ads", notification(Notifications.BACKGROUND_NOTIFICATION).actions[0].title.toString());

        deliver("type", "lockscreen_resume");
        assertFalse(Snooze.getInstance().isSnoozed());

        deliver("type", "android12_wakeup");
        // Half a second of virtual time lets the delayed work after the wakeup run.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // The wake lock taken for the wakeup is still held at this point.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The shadow records started services in order; this takes the first one, which must be
        // the overlay service.
        assertEquals(FirstScreenOverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
