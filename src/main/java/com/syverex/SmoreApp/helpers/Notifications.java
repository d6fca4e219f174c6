/*
 * Builds and posts the app's system notifications and keeps an in-app list of message entries that
 * survives restarts. Static helpers create the two notification channels on demand and wrap an
 * intent in a PendingIntent. They return a builder, so callers can add options before building, or
 * let showNotification post it under a chosen id. Instance state holds the message list, which is
 * rewritten in full to shared preferences as a JSON array on every change, read back on a
 * background thread, and merged by date with another transaction list. It also builds the status
 * notification posted under BACKGROUND_NOTIFICATION and remembers what it last showed, so
 * updatePermanentNotificationIfNecessary redraws it just when permission or snooze state has
 * changed.
 */
package com.syverex.SmoreApp.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.events.NotificationsUpdateEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications {
    private static final String CHANNEL_ID = "smore";
    public static final String CHANNEL_ID2 = "surveys";
    public static final String ENABLE_LOCKSCREEN_NOTIFICATION_SUBDOMAIN = "enable_lockscreen";
    /**
     * Whether the last status notification got snooze buttons, as returned by
     * Snooze.addNotificationButtons; compared with wantToShowSnoozeToday to detect a stale
     * notification.
     */
    private boolean showingSnoozeUntilTomorrow;
    /**
     * True while the last status notification shows the overlay permission prompt instead of
     * points and weather.
     */
    private boolean showingOverlayPermission;
    /**
     * Shared by all instances; holds the last notification built by
     * generateBlankPermanentNotification or getPermanentSmoreNotification, and is null before
     * either runs.
     */
    private static Notification lastSmorePermanentNotification;
    /**
     * Entries oldest first, since addMessage appends; changed, written and read only while holding
     * this object's lock.
     */
    private List<Transaction> mMessages = new ArrayList<>();
    /**
     * Ids passed to notify and cancel; posting again under the same id replaces the notification
     * already shown.
     */
    public static final int FIRST_AD_IMPRESSION_NOTIFICATION = 1;
    public static final int REFERRAL_NOTIFICATION = 2;
    public static final int REFERRAL_COMPLETED_NOTIFICATION = 4;

    public static final int POINTS_EXPIRATION_NOTIFICATION = 5;
    public static final int SIMPLE_POINTS_NOTIFICATION = 6;
    public static final int BACKGROUND_NOTIFICATION = 7;

    public static final int VERIFY_PHONE_NOTIFICATION = 8;

    public static final int RAFFLE_BEGAN_NOTIFICATION = 9;
    public static final int RAFFLE_ENDED_NOTIFICATION = 10;
    public static final int RAFFLE_WON_NOTIFICATION = 11;
    public static final int SURVEY_NOTIFICATION = 12;
    public static final int FLUENT_OFFER_NOTIFICATION = 13;
    public static final int TAPJOY_OFFER_NOTIFICATION = 13;

    /**
     * Registers the default channel, named after the app, and the surveys channel; below API 26
     * there are no channels and it does nothing.
     */
    private static void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, Smore.getInstance().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationChannel channel2 = new NotificationChannel(CHANNEL_ID2, "Surveys", NotificationManager.IMPORTANCE_DEFAULT);

            String description = "Smore notifications";
            String description2 = "Available Surveys";
            channel.setDescription(description);
            channel2.setDescription(description2);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = Smore.getInstance().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
                notificationManager.createNotificationChannel(channel2);
            }
        }
    }

    /**
     * Builds, caches and returns a placeholder notification without posting it; its title and text
     * are the app name and a tap opens the root of the app's data scheme.
     */
    public static Notification generateBlankPermanentNotification() {
        String link = Smore.getInstance().getString(R.string.data_scheme) + "://";
        String text = Smore.getInstance().getString(R.string.app_name);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        NotificationCompat.Builder builder = createNotification(R.drawable.ic_stat_app_icon, text, text, intent);
        // Alert once on later updates, and within the group only a summary may sound, so this
        // non-summary entry stays silent; getPermanentSmoreNotification uses the same settings.
        builder.setOnlyAlertOnce(true);
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        builder.setGroup(Smore.getInstance().getString(R.string.app_name));
        builder.setGroupSummary(false);

        return lastSmorePermanentNotification = builder.build();
    }

    /**
     * Builds on the default channel; survey notifications need createNotificationOnChannel with
     * CHANNEL_ID2.
     */
    public static NotificationCompat.Builder createNotification(int icon, String title, String body, Intent intent) {
        return createNotificationOnChannel(icon, title, body, intent, CHANNEL_ID);
    }

    /**
     * Returns an unbuilt builder that is removed when tapped and shows the full body when
     * expanded, through BigTextStyle. The request code is always 0, so intents equal apart from
     * their extras share one PendingIntent, and FLAG_UPDATE_CURRENT gives older notifications the
     * newest extras.
     */
    public static NotificationCompat.Builder createNotificationOnChannel(int icon, String title, String body, Intent intent, String channelId) {
        DILog.d("notification", "Creating notification: " + body);

        // Create an explicit intent for an Activity in your app
        PendingIntent pendingIntent;
        // From API 31 a PendingIntent must state its mutability, and creating one without
        // FLAG_IMMUTABLE or FLAG_MUTABLE throws.
        if (Build.VERSION.SDK_INT >= 31)
            pendingIntent = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE); // use flag_immutable for api 31 (android 12)
        else
            pendingIntent = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

        // Make sure that notification channel is enabled
        createNotificationChannel();

        return new NotificationCompat.Builder(Smore.getInstance(), channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
    }

    /**
     * Builds on the default channel and posts under notificationId, replacing any notification
     * with that id; nothing is shown if the service is unavailable.
     */
    public static void showNotification(int icon, String title, String body, Intent intent, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.notify(notificationId, Notifications.createNotification(icon, title, body, intent).build());
    }

    /**
     * Removes a posted notification by id; an id with nothing shown is ignored.
     */
    public static void cancelNotification(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(notificationId);
    }

    /**
     * Persists the empty array but, unlike addMessage, posts no NotificationsUpdateEvent.
     */
    public synchronized void removeAll() {
        mMessages = new ArrayList<>();
        writeToSharedPreferences();
    }

    /**
     * The entry is built outside the lock; the append and the full rewrite happen under it, and
     * the update event is posted only after the lock is released.
     */
    public void addMessage(String title, String body, Date date, String url) {
        Transaction transaction = new Transaction();
        transaction.setCreatedDt(date);
        transaction.setTitle(title);
        transaction.setDescription(body);
        transaction.setUrl(url);
        transaction.setType("notification");
        synchronized (this) {
            mMessages.add(transaction);

            writeToSharedPreferences();
        }

        // notify about update
        EventBus.getDefault().post(new NotificationsUpdateEvent());
    }

    /**
     * Stamps the entry with the current time and no URL, so the stored JSON gets no url key for
     * it.
     */
    public void addMessage(String title, String body) {
        addMessage(title, body, new Date(), null);
    }

    /**
     * Stores every entry as a JSON object of title, description, created_dt in epoch milliseconds
     * and url under the "notifications" key. apply() updates the in-memory preferences at once and
     * writes to disk in the background. An entry that fails to serialize is skipped and the rest
     * are still written.
     */
    private synchronized void writeToSharedPreferences() {
        SharedPreferences.Editor editor = Smore.getInstance().getSharedPreferencesSmore().edit();

        JSONArray jsonArray = new JSONArray();
        for (Transaction t : mMessages) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("title", t.getTitle());
                obj.put("description", t.getDescription());
                obj.put("created_dt", t.getCreatedDt().getTime());
                obj.put("url", t.getUrl());
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        editor.putString("notifications", jsonArray.toString());
        editor.apply();

        Log.d("Notifications", "wrote: " + jsonArray.toString());
    }

    /**
     * Reloads on a new thread and runs runnableOnDone on that same thread, not on the UI thread.
     * mMessages is cleared and filled there while holding this object's lock.
     */
    public void readFromSharedPreferences(Runnable runnableOnDone) {
        // Each call starts its own thread; concurrent reloads wait on the lock, and each clears
        // the list before refilling it, so entries are not doubled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (Notifications.this) {
                mMessages.clear();

                SharedPreferences sp = Smore.getInstance().getSharedPreferencesSmore();
                // A missing key reads as an empty array, leaving the list empty.
                String str = sp.getString("notifications", "[]");

                try {
                    JSONArray jsonArray = new JSONArray(str);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Transaction t = new Transaction();
                        t.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        t.setDescription(jsonArray.getJSONObject(i).getString("description"));
                        t.setCreatedDt(new Date(jsonArray.getJSONObject(i).getLong("created_dt")));
                        // a null url is not written, so the key may be missing
                        t.setUrl(jsonArray.getJSONObject(i).optString("url", null));
                        t.setType("notification");
                        mMessages.add(t);
                    }
                } catch (JSONException e) {
                    // A malformed entry ends the loop there: entries parsed before it stay in the
                    // list and later ones are dropped.
                    e.printStackTrace();
                }

                Log.d("Notifications", "read: " + str + " (length: " + mMessages.size() + ")");
                }

                if (runnableOnDone != null)
                    runnableOnDone.run();
            }
        }).start();
    }

    /**
     * Merges two date-sorted lists into a new list, newest first, without changing either input.
     * The stored messages are walked from their end, which holds the newest, and the given list
     * from its start, so transactions must already be sorted newest first. At each step the newer
     * head is taken, and on equal dates the given transaction goes first.
     */
    public synchronized List<Transaction> mergeWith(List<Transaction> transactions) {
        List<Transaction> list = new ArrayList<Transaction>();

        int index1 = 0;
        int index2 = 0;

        // we read notifications backwards (newer ones are at end of array)
        int size = mMessages.size();

        while (true) {
            // index1 counts back from the newest stored message; a null head marks that side as
            // used up.
            Transaction transaction1 = index1 == size ? null : mMessages.get(mMessages.size() - 1 - index1);
            Transaction transaction2 = index2 == transactions.size() ? null : transactions.get(index2);
            if (transaction1 == null && transaction2 == null)
                break;

            // For example, a stored message at 10:05 against a transaction at 10:00 is after it,
            // so the message is added; against a transaction at 10:05 the transaction wins the
            // tie.
            if (transaction2 != null && (transaction1 == null || !transaction1.getCreatedDt().after(transaction2.getCreatedDt()))) {
                list.add(transaction2);
                index2++;
            } else {
                list.add(transaction1);
                index1++;
            }
        }

        return list;
    }

    /**
     * Passes the intent's "link" extra, which may be null, to the app's Snooze handler as the
     * pressed button code.
     */
    public static class SnoozeNotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("link");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            DILog.d("Notifications", "button pressed: " + code);
            Smore.getInstance().getSnooze().handleButton(code);
        }
    }

    /**
     * Null until a status or placeholder notification has been built in this process; after that,
     * the last one built, whether or not it was posted.
     */
    @Nullable
    public static Notification getLastSmoreNotification() {
        return lastSmorePermanentNotification;
    }

    /**
     * With overlay permission the text holds the points and the rounded temperature, each only
     * when known, and Snooze may add buttons. Without it the text asks for the permission, a tap
     * opens the enable_lockscreen link and an Enable Permission action is added. Both state flags
     * are set here for updatePermanentNotificationIfNecessary.
     */
    public Notification getPermanentSmoreNotification() {
        String link = Smore.getInstance().getString(R.string.data_scheme) + "://";

        String text = "";
        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            showingOverlayPermission = false;
            Identity identity = Smore.getInstance().getUserIdentity();
            if (identity != null) {
                text += "Your points: " + identity.getPointCount();
            }

            Double temp = Weather.getInstance().getTemperature();
            if (temp != null) {
                // For example 120 points and 21.6 degrees give "Your points: 120 | Weather: 22°";
                // with no identity only the weather part appears, and with neither the text is
                // empty.
                long temperature = Math.round(temp);
                if (!text.isEmpty())
                    text += " | ";
                text += "Weather: " + temperature + "°";
            }
        }
        else {
            showingOverlayPermission = true;
            link = Smore.getInstance().getString(R.string.data_scheme) + "://" + ENABLE_LOCKSCREEN_NOTIFICATION_SUBDOMAIN;
            text = "Please enable the overlay permission!";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        NotificationCompat.Builder builder = createNotification(R.drawable.ic_stat_app_icon, Smore.getInstance().getString(R.string.app_name), text, intent);
        builder.setOnlyAlertOnce(true);
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        builder.setGroup(Smore.getInstance().getString(R.string.app_name));
        builder.setGroupSummary(false);

        // Reset first so the flag reads false whenever no snooze buttons are added.
        showingSnoozeUntilTomorrow = false;
        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission())
            showingSnoozeUntilTomorrow = Snooze.getInstance().addNotificationButtons(builder);
        else {
            PendingIntent pendingIntent;
            // Request code 1 keeps this action's PendingIntent apart from the content intent,
            // which createNotification makes with code 0 from the same intent.
            if (Build.VERSION.SDK_INT >= 31)
                pendingIntent = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE); //use flag_immutable for api 31 (android 12)
            else
                pendingIntent = PendingIntent.getActivity(Smore.getInstance().getApplicationContext(), 1, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            builder.addAction(R.drawable.ic_arrow_forward_24dp, "Enable Permission", pendingIntent);
        }

        return lastSmorePermanentNotification = builder.build();
    }

    /**
     * Rebuilds the status notification, which also refreshes both state flags, and posts it under
     * BACKGROUND_NOTIFICATION, replacing the one shown.
     */
    public void updatePermanentNotification() {
        NotificationManager notificationManager = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Notifications.BACKGROUND_NOTIFICATION, getPermanentSmoreNotification());
    }

    /**
     * Redraws in three cases: the permission is granted but the prompt is still shown, the snooze
     * buttons differ from what Snooze wants today, or the permission is missing but the prompt is
     * not shown. Both flags start false, so with permission and no snooze wanted today nothing is
     * posted here.
     */
    public void updatePermanentNotificationIfNecessary() {
        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            if (showingOverlayPermission)
                updatePermanentNotification();
            else if (showingSnoozeUntilTomorrow != Snooze.getInstance().wantToShowSnoozeToday())
                updatePermanentNotification();
        }
        else {
            if (!showingOverlayPermission)
                updatePermanentNotification();
        }
    }
}
