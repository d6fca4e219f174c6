package com.valnevio.livedata.cache;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.tools.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Stores one Gson-serialized object per key in a file under the app cache directory, together with
 * the time it was saved. All instances share one lock, so a read never sees a half-written file.
 */
public class DiskCache {

    private static final String TAG = "DiskCache";
    private static final String CACHE_DIR = "livedata_cache";
    private static final String KEY_TIME_STAMP = "timeStamp";
    private static final String KEY_DATA = "data";
    /**
     * Static, so two DiskCache instances that use the same key still exclude each other and any
     * reader.
     */
    private static final Object LOCK = new Object();

    private final File cacheDir;
    private final Gson gson = new Gson();

    public DiskCache(Context context) {
        this.cacheDir = new File(context.getCacheDir(), CACHE_DIR);
    }

    /**
     * Replaces the entry for key with data, stamped with the current time. Failures are logged and
     * leave the previous entry in place.
     */
    public void saveDataToCache(String key, @Nullable Object data) {
        // Serialized before taking the lock, because building the JSON needs no file access.
        JsonObject entry = new JsonObject();
        entry.addProperty(KEY_TIME_STAMP, System.currentTimeMillis());
        entry.add(KEY_DATA, gson.toJsonTree(data));

        synchronized (LOCK) {
            File file = getFile(key);
            // Writing to a temp file and then renaming means a crash mid-write leaves the old
            // entry whole instead of a truncated file.
            File tmpFile = new File(cacheDir, file.getName() + ".tmp");
            try {
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    Logger.e(TAG, "Cannot create cache directory " + cacheDir);
                    return;
                }
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmpFile), StandardCharsets.UTF_8)) {
                    gson.toJson(entry, writer);
                }
                // On Android's Linux file system a rename replaces the target. If it fails, the
                // temp file is removed and the old entry stays.
                if (!tmpFile.renameTo(file)) {
                    Logger.e(TAG, "Cannot write cache entry " + key);
                    tmpFile.delete();
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
                tmpFile.delete();
            }
        }
    }

    /**
     * Returns the entry for key as a success Resource carrying the saved time, or null when there
     * is no entry or it cannot be read as type.
     */
    @Nullable
    public <T> Resource<T> loadDataFromCache(String key, Type type) {
        synchronized (LOCK) {
            File file = getFile(key);
            if (!file.exists()) {
                return null;
            }
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // A file that is not a JSON object throws here and is reported as no entry.
                JsonObject entry = JsonParser.parseReader(reader).getAsJsonObject();
                JsonElement timeStampElement = entry.get(KEY_TIME_STAMP);
                // An entry without a timeStamp loads with a null timestamp.
                Long timeStamp = (timeStampElement == null || timeStampElement.isJsonNull()) ? null : timeStampElement.getAsLong();
                T data = gson.fromJson(entry.get(KEY_DATA), type);
                return Resource.success(data, timeStamp);
            } catch (Exception e) {
                Logger.e(TAG, e);
                return null;
            }
        }
    }

    /**
     * Keys become file names, with characters other than letters, digits, '.', '_' and '-'
     * replaced, so "news-top-false" is stored as "cache_news-top-false".
     */
    private File getFile(String key) {
        // Different keys can share a file: "a/b" and "a_b" both become "cache_a_b".
        return new File(cacheDir, "cache_" + key.replaceAll("[^A-Za-z0-9._-]", "_"));
    }
}
