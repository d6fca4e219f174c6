// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config, not served by the
// registry). Local only: values come from setDefaultsAsync, and the Firebase project's published values
// (publish(), empty unless set) stand for its backend: fetchAndActivate activates them at once and reports
// whether that changed the active values; publish() fetches them for the instances with real-time listeners and
// tells those listeners the key, and activate() activates what was fetched. Only the members the project calls
// (some by reflection: getInstance(FirebaseApp), setDefaultsAsync(Map), activate()).
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final Map<String, FirebaseRemoteConfig> instances = new HashMap<>();
    private static final String DEFAULT_INSTANCE = "[DEFAULT]";

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched; // fetched and not yet activated
    private static final Map<String, String> published = new java.util.concurrent.ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<ConfigUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    @NonNull
    public static FirebaseRemoteConfig getInstance() {
        return instanceFor(DEFAULT_INSTANCE);
    }

    @NonNull
    public static FirebaseRemoteConfig getInstance(@NonNull FirebaseApp app) {
        return instanceFor(app.getName());
    }

    private static synchronized FirebaseRemoteConfig instanceFor(String name) {
        FirebaseRemoteConfig config = instances.get(name);
        if (config == null) {
            config = new FirebaseRemoteConfig();
            instances.put(name, config);
        }
        return config;
    }

    @NonNull
    public Task<Void> ensureInitialized() {
        return Tasks.forResult(null);
    }

    @NonNull
    public Task<Void> setConfigSettingsAsync(@NonNull FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            configSettings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Values are kept in their string form, as Firebase does (numbers, booleans, enums via toString()). */
    @NonNull
    public Task<Void> setDefaultsAsync(@NonNull Map<String, Object> defaultsMap) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
                Object value = entry.getValue();
                if (entry.getKey() != null && value != null) {
                    defaults.put(entry.getKey(),
                            value instanceof byte[] ? new String((byte[]) value) : value.toString());
                }
            }
        }
        return Tasks.forResult(null);
    }

    /** Publishes a value on the Firebase project (as its console does); the next fetch activates it. */
    public static void publish(@NonNull String key, @NonNull Object value) {
        published.put(key, value.toString());
        List<FirebaseRemoteConfig> configs;
        synchronized (FirebaseRemoteConfig.class) {
            configs = new ArrayList<>(instances.values());
        }
        for (FirebaseRemoteConfig config : configs) {
            if (!config.listeners.isEmpty()) {
                synchronized (config) {
                    config.fetched = new HashMap<>(published);
                }
                ConfigUpdate update = new ConfigUpdate() {
                    @NonNull
                    @Override
                    public Set<String> getUpdatedKeys() {
                        return Set.of(key);
                    }
                };
                for (ConfigUpdateListener listener : config.listeners) listener.onUpdate(update);
            }
        }
    }

    /** Activates the published values; true when that changed the active ones. */
    @NonNull
    public synchronized Task<Boolean> fetchAndActivate() {
        boolean changed = !active.equals(published);
        active.clear();
        active.putAll(published);
        fetched = null;
        return Tasks.forResult(changed);
    }

    /** Activates the fetched values; false when nothing newer was fetched, as in Firebase. */
    @NonNull
    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    @NonNull
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(@NonNull final ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }

    @NonNull
    public String getString(@NonNull String key) {
        String value = rawValue(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(@NonNull String key) {
        String value = rawValue(key);
        if (value == null) return false;
        if (TRUE_REGEX.matcher(value).matches()) return true;
        if (FALSE_REGEX.matcher(value).matches()) return false;
        return false;
    }

    public long getLong(@NonNull String key) {
        String value = rawValue(key);
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(@NonNull String key) {
        String value = rawValue(key);
        if (value == null) return 0.0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    @NonNull
    public FirebaseRemoteConfigValue getValue(@NonNull String key) {
        final String value = getString(key);
        return () -> value;
    }

    /** A null or empty prefix returns every key, as in Firebase. */
    @NonNull
    public synchronized Set<String> getKeysByPrefix(@Nullable String prefix) {
        Set<String> keys = new TreeSet<>();
        String p = prefix == null ? "" : prefix;
        for (String key : active.keySet()) if (key.startsWith(p)) keys.add(key);
        for (String key : defaults.keySet()) if (key.startsWith(p)) keys.add(key);
        return keys;
    }

    /** Activated value first, then the default; null when the key has neither. */
    @Nullable
    private synchronized String rawValue(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }
}
