/*
 * Schedules a daily background job that counts whole days since the app was first installed and
 * reports a retention event to AppsFlyer and Firebase, along with install and user details.
 * startDaysRetainedWork enqueues the job under one unique name, and doWork does the work. doWork
 * uses findClosestDay to round the day count down to a configured threshold. It keeps the last
 * threshold it reported under the shared-preferences key "daysRetained", so later daily runs
 * within the same threshold send nothing.
 */
package com.syverex.SmoreApp.works;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.Statics;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.helpers.FirebaseEvents;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class DaysRetainedWork extends Worker {

  private static final String UNIQUE_NAME = "daysRetained";

  public DaysRetainedWork(
          @NonNull Context context,
          @NonNull WorkerParameters params
  ) {
    super(context, params);
  }

  /**
   * REPLACE means calling this again cancels any job queued under the same name and starts a new
   * 24-hour period, so only one instance stays scheduled.
   */
  public static void startDaysRetainedWork(Context context) {

    PeriodicWorkRequest workRequest =
            new PeriodicWorkRequest.Builder(DaysRetainedWork.class,
                    24, TimeUnit.HOURS).build();

    WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                    UNIQUE_NAME,
                    ExistingPeriodicWorkPolicy.REPLACE, //Existing Periodic Work policy
                    workRequest);//work request
  }

  /**
   * Returns the last entry reached before the first one that exceeds daysPassed. With an ascending
   * array such as {1, 7, 30} and 10 days, it returns 7. It returns 0 when daysPassed is below the
   * first entry.
   */
  private static int findClosestDay(int daysPassed)
  {
    int closestDay = 0;
    for (int i = 0; i < Statics.Events.daysRetained.length; i++) {
      if (daysPassed < Statics.Events.daysRetained[i]) {
        break;
      }
      closestDay = Statics.Events.daysRetained[i];
    }

    return closestDay;
  }

  private static String dateToString(Date d)
  {
    // Locale.US keeps the digits and the format fixed whatever the device locale.
    return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(d);
  }
  
  private static Bundle mapToBundle(@NonNull Map<String, Object> map)
  {
    Bundle bundle = new Bundle();
    for (String key : map.keySet()) {
      // Every value is stored as a string through String.valueOf, so a null value becomes the text
      // "null".
      bundle.putString(key, String.valueOf(map.get(key)));
    }
    return bundle;
  }

  @NonNull
  @Override
  public Result doWork() {
    try {
      PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
      Calendar firstInstallDate = Calendar.getInstance();
      firstInstallDate.setTimeInMillis(packageInfo.firstInstallTime);
      long diffInMillis = Calendar.getInstance().getTimeInMillis() - packageInfo.firstInstallTime;
      // toDays truncates, so 47 hours after install gives 1 day.
      int daysSinceInstall = (int) TimeUnit.MILLISECONDS.toDays(diffInMillis);

      Timber.d("DaysRetainedWork: %s", daysSinceInstall);

      // Truncate the days since install to the closest configured retention threshold
      int truncDaysSinceInstall = findClosestDay(daysSinceInstall);
      String daysRetainedEventName = Statics.Events.daysRetainedEvent(truncDaysSinceInstall);
      // Reads 0 when no threshold has been stored yet.
      int truncDaysSharedPreferences = Smore.getInstance().getSharedPreferencesSmore().getInt("daysRetained", 0);
      // Only send the event while still less than 2 days past the threshold
      if (daysSinceInstall - truncDaysSinceInstall < 2 && daysRetainedEventName != null) {
        // We should check that we didn't already send that threshold
        if (truncDaysSharedPreferences == 0 || truncDaysSharedPreferences != truncDaysSinceInstall) {
          Map<String, Object> data = new HashMap<>();
          AppUser appUser = Smore.getInstance().getAppUser();
          if (appUser != null && appUser.getIdentity() != null && appUser.getIdentity().getOnboardDt() != null) {
            data.put("start_date", dateToString(appUser.getIdentity().getOnboardDt()));
          }
          data.put("install_date", dateToString(firstInstallDate.getTime()));
          data.put("device_name", Build.MODEL);
          data.put("app_version", packageInfo.versionName);
          // Remember the last threshold that was sent
          Smore.getInstance().getSharedPreferencesSmore().edit().putInt("daysRetained", truncDaysSinceInstall).apply();
          Smore.getInstance().trySendingAppsFlyerEvents(daysRetainedEventName, data);
          FirebaseEvents.sendEvent(daysRetainedEventName, mapToBundle(data));
        }
      }

      return Result.success();
    } catch (Throwable error) {
      FirebaseCrashlytics.getInstance().recordException(error);
      return Result.failure();
    }
  }
}
