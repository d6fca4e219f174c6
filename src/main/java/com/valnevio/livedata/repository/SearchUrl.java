/*
 * Turns a search-box entry into a URL and emits it once through a LiveData. get waits for the
 * first non-null response from the location service, then builds either a direct web address or a
 * search URL on the configured domain. The affiliate id, the coordinates and the source are added
 * when present. A failed location response still yields a URL, only without coordinates.
 */
package com.valnevio.livedata.repository;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.configuration.sdk.StringUtils;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchUrl {

    public static LiveData<String> get(String query) {
        return get(query, null);
    }

    public static LiveData<String> get(String query, String source) {
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();

        // The observer is removed after the first non-null location response, so each call
        // emits a single URL.
        observeUntilValue(LocationService.getInstance().getLocationProvider(), locationResponse -> {
            if(locationResponse == null) {
                return;
            }

            if(locationResponse.isSuccessful()) {
                mutableLiveData.setValue( getUrl(query, locationResponse.getLocationInfo(), source) );
            } else {
                mutableLiveData.setValue( getUrl(query, null, source) );
            }

        });

        return mutableLiveData;
    }

    /**
     * observeForever needs no lifecycle owner. The wrapper removes itself before forwarding the
     * first non-null value, so the observer fires at most once; until such a value arrives it
     * stays registered.
     */
    private static <T> void observeUntilValue(LiveData<T> liveData, Observer<T> observer) {
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if(value == null) {
                    return;
                }
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    private static String getUrl(String query, @Nullable LocationInfo2 locationInfo, @Nullable String source) {
        // Input that looks like a web address bypasses the search URL and is only given a scheme
        // if it lacks one.
        if(checkForWebAddress(query)) {
            return fixWebAddress(query);
        }

        String domain = ValnevioConfigurationSdk.getParameter("domain");
        domain = domain.replace("http://", "").replace("https://", "");
        String subAffId = ValnevioConfigurationSdk.getAffiliateId();
        try {
            // Encoding makes spaces and symbols in the query safe in the search_term parameter; if
            // it throws, the raw query is used.
            query = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.e(e);
        }
        String url;
        // The brand parameter is added only when the affiliate id is non-empty.
        if(StringUtils.isNullOrEmpty(subAffId)) {
            url = String.format("https://%s/search?search_term=%s&hdr=1", domain, query);
        } else {
            url = String.format("https://%s/search?search_term=%s&brand=%s&hdr=1", domain, query, subAffId);
        }

        if(locationInfo != null) {
            url += "&lat=" + locationInfo.getLatitude() + "&lng=" + locationInfo.getLongitude();
        }

        if(!TextUtils.isEmpty(source)){
            url += "&source=" + source;
        }

        return url;
    }

    private static String fixWebAddress(String query) {
        if(!query.startsWith("http://") && !query.startsWith("https://")) {
            query = "https://" + query;
        }
        return query;
    }

    /**
     * Any input with no space that contains a dot or a scheme counts as an address. "a.b"
     * qualifies, "cats" has no dot, and "3.5 kg" has a space, so neither of the last two does.
     */
    private static boolean checkForWebAddress(String query){
        return !query.contains(" ") &&
                (query.contains(".") ||
                        query.contains("http://") ||
                        query.contains("https://"));
    }
}
