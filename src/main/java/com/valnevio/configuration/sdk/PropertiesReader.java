/*
 * Loads the SDK's configuration properties, preferring a snapshot cached in SharedPreferences
 * under the savedAssets key. Without a snapshot it falls back to referral parameters kept as a
 * string set. When that also yields nothing, getPropertiesFromAssets reads the bundled
 * af.properties asset. The source that supplies the values is written back as a snapshot of
 * comma-joined key|value pairs, so later calls read the cached copy.
 */
package com.valnevio.configuration.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

class PropertiesReader {

    public final static String SAVED_ASSETS = "savedAssets";

    /**
     * A saved snapshot, even an empty one, wins over referral parameters. Referral parameters are
     * cached only when at least one allowed key was found, and an empty Properties, never null, is
     * returned when both sources are empty.
     */
    static Properties getPropertiesFRomSharedPreferences(
            Context context,
            SharedPreferences mPref) {
        Properties properties = new Properties();
        Properties prop = readPropertiesFromPreferences(mPref);
        if (prop != null) {
            properties = prop;
        } else {
            Properties af = parseSharedRemoteParameters(mPref);
            if (af != null) {
                properties = af;
                writePropertiesToPreferences(properties, mPref);
            }
        }
        return properties;
    }

    static Properties getPropertiesFromAssets(Context context, SharedPreferences mPref) {
        Properties properties = getPropertiesFRomSharedPreferences(context, mPref);
        if (properties.size() <= 0) {
            try {
                AssetManager assetManager = context.getAssets();
                InputStream inputStream = assetManager.open("af.properties");
                if (inputStream != null) {
                    properties.load(inputStream);
                }
                writePropertiesToPreferences(properties, mPref);
            } catch (FileNotFoundException e) {
                // generateFatalException throws a RuntimeException, so a missing asset or a read
                // error ends the call with that exception.
                SdkUtils.generateFatalException(
                        "Valnevio Configuration SDK is not configured. Please specify properties file af.properties in assets folder.");
                return null;
            } catch (Exception e) {
                SdkUtils.generateFatalException(
                        "Valnevio Configuration SDK unable to read af.properties in assets folder.");
                return null;
            }
        }
        return properties;
    }

    @Nullable
    private static Properties parseSharedRemoteParameters(SharedPreferences mPref) {
        // Each entry is split at its first '=', so "domain=a=b" gives key domain and value a=b.
        // Entries whose key is not one of the six listed names are ignored. Null is returned when
        // none matched, so the caller moves on to the next source.
        Set<String> param = mPref.getStringSet("parameters", new HashSet<String>());
        Properties properties = new Properties();
        for(String p : param) {
            int i = p.indexOf("=");
            String key = p.substring(0, i);
            String value = p.substring((i + 1), p.length());
            if (key.equals("clientId") || key.equals("affiliateId") || key.equals("appId") || key.equals("domain") || key.equals("chrome") || key.equals("chromeHomepage")) {
                properties.setProperty(key, value);
            }
        }
        return (properties.size() == 0) ? null : properties;
    }

    @SuppressWarnings("ConstantConditions")
    static void writePropertiesToPreferences(Properties properties, SharedPreferences mPref) {
        List<String> list = new ArrayList<>();
        // Keys come out in Hashtable order, so the stored order is not fixed; clientId=abc and
        // appId=7 may be saved as clientId|abc,appId|7.
        for (Object key : properties.keySet()) {
            list.add(key + "|" + properties.get(key));
        }

        String savedAssets = TextUtils.join(",", list);
        mPref.edit().putString(SAVED_ASSETS, savedAssets).apply();
    }

    static Properties readPropertiesFromPreferences(SharedPreferences mPref) {
        String savedFromAssets = mPref.getString(SAVED_ASSETS, null);
        if (savedFromAssets == null) {
            return null;
        } else {
            Properties properties = new Properties();
            // Pairs that do not split into exactly two parts are skipped, so an empty saved string
            // yields an empty Properties, which getPropertiesFromAssets treats as missing and
            // answers by reading the asset.
            for (String pair : savedFromAssets.split(",")) {
                String[] parsed = pair.split("\\|");
                if (parsed.length == 2) {
                    properties.setProperty(parsed[0], parsed[1]);
                }
            }
            return properties;
        }
    }

}
