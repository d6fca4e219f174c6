/*
 * Fetches news with one blocking request, without caching, and turns the HTTP outcome into a
 * Resource. The caller's thread does the IP lookup and then executes the Retrofit call, so both
 * waits happen on it. The article count is fixed at 10, and the language comes from the device
 * locale.
 */
package com.valnevio.livedata.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.dao.NewsResponse;
import com.valnevio.livedata.tools.Utils;

import java.io.IOException;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

class SyncNetworkBoundResource {

    private ValnevioLiveDataApiService valnevioLiveDataApiService;
    SyncNetworkBoundResource(ValnevioLiveDataApiService valnevioLiveDataApiService) {
        this.valnevioLiveDataApiService = valnevioLiveDataApiService;
    }

    Resource<NewsResponse> getResource(String source, String brand) {
        return fetchFromNetwork(source, brand);
    }

    @NonNull
    private Resource<NewsResponse> fetchFromNetwork(String source, String brand) {
        Resource<NewsResponse> newsResult;
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        String subAffiliateId = ValnevioConfigurationSdk.getAffiliateId();
        String aaid = ValnevioLiveDataSdk.getAdvertisingId();
        // A blank advertising id is replaced by the SDK's default user id.
        String userId = Utils.isStringBlankWithWhiteSpace(aaid) ? ValnevioLiveDataSdk.getDefaultUserId() : aaid;

        // Only IOException is caught and mapped to a connection error; any other exception from
        // the lookup or the call reaches the caller.
        try {
            LocationResponse ipLocationResponse = IpLocationRepository.getInstance().getLocationSync();
            Response<NewsResponse> response = createSyncAppCall(apiKey, subAffiliateId, userId, 10, source, ipLocationResponse.getLocationInfo().getIp(), ipLocationResponse.getLocationInfo().getCountryCode(), Locale.getDefault().getLanguage(), brand).execute();

            // The body is tested before the status, so any response without a body reports "Server
            // error" whatever its code.
            if (response.body() == null) {
                newsResult = Resource.error("Server error", null);
            } else if (response.isSuccessful()) {
                NewsResponse apiResult = response.body();
                newsResult = Resource.success(apiResult);
            } else {
                String msg = "Error code #" + response.code();
                newsResult = Resource.error(msg, null);
            }
        } catch (IOException e) {
            newsResult = Resource.error("Could not connect to server", null);
        }
        return newsResult;
    }

    @NonNull
    private Call<NewsResponse> createSyncAppCall(String apiKey, String subAffiliateId, String uuid, int limit, @Nullable String source, @Nullable String ip, @Nullable String fallbackCountryCode, String language, String brand) {
        return valnevioLiveDataApiService.getSyncNews(apiKey, subAffiliateId, uuid, limit, source, ip, fallbackCountryCode, language, brand);
    }
}
