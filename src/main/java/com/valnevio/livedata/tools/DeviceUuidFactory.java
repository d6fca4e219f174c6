package com.valnevio.livedata.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Generates a device UUID.
 * <p/>
 * The UUID is derived from the Android ID. If the Android ID is not available, a UUID is
 * derived from the telephony device id or generated randomly, and saved in a preferences file.
 * <p/>
 * DO NOT USE THIS GENERATOR AS A MEANS TO UNIQUELY IDENTIFY USERS.
 * The preferences file can be easily cleared (e.g. with the Settings menu), thereby
 * resetting the UUID.
 * <p/>
 */
public final class DeviceUuidFactory {
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    protected static volatile UUID uuid;

    /**
     * The UUID is computed once per process; later calls return the cached value without touching
     * the context.
     */
    public static UUID getDeviceUuid(Context context) {
        if (uuid == null) {
            // The null check is repeated neither inside nor after the lock, so two threads that
            // both saw null may each compute and assign a value.
            synchronized (DeviceUuidFactory.class) {
                try {
                    // Try with Android ID
                    String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // This specific Android ID is treated as unusable and sent down the same path
                    // as a missing one.
                    if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                        //Otherwise generate one using other means
                        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, 0);
                        String id = prefs.getString(PREFS_DEVICE_ID, null);
                        // A UUID stored by an earlier run is reused, keeping the value stable
                        // across restarts until the preferences are cleared.
                        if (id != null)
                            uuid = UUID.fromString(id);
                        else {
                            String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            // A name-based UUID from the telephony id is deterministic, so the
                            // same id always yields the same UUID; only without it is a random one
                            // used.
                            uuid = (deviceId != null) ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                        }
                    } else
                        uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                } catch (Exception ex) {
                    // Any failure, including a missing permission for the device id, falls back to
                    // a random UUID that is persisted for later runs.
                    uuid = UUID.randomUUID();
                    context.getSharedPreferences(PREFS_FILE, 0).edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
                }
            }
        }
        return uuid;
    }
}
