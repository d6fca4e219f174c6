/*
 * Serves app offers, their categories and per-category lists as LiveData, all backed by one
 * NetworkBoundResource that reads a disk-cached AppOffersResponse and refetches it from the API
 * when the cache is stale. Each public getter wraps the shared source from getAppsSource in a
 * MediatorLiveData, waits for a finished Resource, detaches, resets activeAppRequest and then
 * reads the in-memory lists. Those lists (allApps, appsMap, categories) are filled by initAppsMap
 * when the disk cache is read and emptied by saveCallResult after a network save, always under the
 * repository's monitor. Requesting offers first waits for a location result so the call can carry
 * a country code.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.configuration.sdk.StringUtils;
import com.valnevio.livedata.Constants;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.AppCategory;
import com.valnevio.livedata.dao.AppOffer;
import com.valnevio.livedata.dao.AppOffersResponse;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsRepository {

    private static final String TAG = "AppsNetworkBoundResource";
    private static final String DISK_CACHE_TAG = "apps";

    private final Context context;
    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;

    /**
     * The in-flight shared source. While it is non-null, getAppsSource hands it to every caller,
     * so the appCount, isOrganic and gaid of later calls are not used until a getter's observer
     * resets it to null.
     */
    private LiveData<Resource<List<AppOffer>>> activeAppRequest;
    /**
     * Every offer from the last disk load, in response order. It is appended to by initAppsMap and
     * cleared by saveCallResult.
     */
    private List<AppOffer> allApps = new ArrayList<>();
    /**
     * Offers grouped by category key, which is the decimal string of an AppCategory value, with ""
     * for offers that list no category. An offer listing several categories appears in each of
     * those lists.
     */
    private Map<String, List<AppOffer>> appsMap = new HashMap<>();
    /**
     * Distinct categories parsed from the non-empty keys of appsMap, in HashMap iteration order.
     */
    private List<AppCategory> categories = new ArrayList<>();

    public AppsRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.context = context;
        this.valnevioApi = valnevioApi;
        this.appExecutors = appExecutors;
        this.diskCache = diskCache;
    }

    /**
     * Builds a repository from the SDK's context and executors, a new API service and a disk
     * cache. Each call creates a separate instance with its own in-memory lists and its own
     * activeAppRequest.
     */
    public static AppsRepository newInstance() {
        return new AppsRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                (new ApiAdapter()).provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext())
        );
    }

    /**
     * Returns app categories, using the configured app limit.
     *
     * @param gaid google advertising ID
     */
    public LiveData<Resource<List<AppCategory>>> getCategories(String gaid) {
        return getCategories(getConfigAppLimit(), gaid);
    }

    /**
     * Returns app categories found in the loaded apps.
     *
     * @param appCount limit number of apps
     * @param gaid google advertising ID
     */
    public LiveData<Resource<List<AppCategory>>> getCategories(int appCount, String gaid) {
        // Categories are built from the apps kept in memory once the apps request has finished
        MediatorLiveData<Resource<List<AppCategory>>> data = new MediatorLiveData<>();
        LiveData<Resource<List<AppOffer>>> appsRequest = getAppsSource(appCount, false, gaid);
        data.addSource(appsRequest, (Observer<Resource<List<AppOffer>>>) appsResponse -> {
            // Null and unfinished updates are ignored. Only the first finished update is handled,
            // because the source is removed right after it.
            if (appsResponse != null && appsResponse.isFinished()) {
                data.removeSource(appsRequest);
                // Resetting the shared request lets the next getter call build a new
                // NetworkBoundResource instead of reusing this finished one.
                activeAppRequest = null;
                if (appsResponse.isSuccessful()) {
                    synchronized (this) {
                       // The copy is taken under the lock, so later clears by saveCallResult or
                       // appends by initAppsMap do not change what observers received.
                       data.setValue(Resource.success(new ArrayList<>(categories)));
                    }
                }else{
                    // A failed load emits an error with no categories, even if categories are
                    // still held in memory.
                    data.setValue(Resource.error());
                }
            }
        });

        return data;
    }

    /**
     * Returns list of apps.
     * If the cached apps are missing or stale then they are requested from network
     *
     * @param gaid google advertising ID
     */
    public LiveData<Resource<List<AppOffer>>> getEssentialApps(String gaid) {
        return getEssentialApps(getConfigAppLimit(), false, gaid);
    }

    /**
     * Returns list of apps.
     * If the cached apps are missing or stale then they are requested from network
     *
     * @param appCount limit number of apps
     * @param isOrganic set parameter to exclude (true) or include (false) partner apps in the result
     * @param gaid google advertising ID
     */
    public LiveData<Resource<List<AppOffer>>> getEssentialApps(int appCount, boolean isOrganic, String gaid) {
        MediatorLiveData<Resource<List<AppOffer>>> data = new MediatorLiveData<>();
        LiveData<Resource<List<AppOffer>>> appsRequest = getAppsSource(appCount, isOrganic, gaid);
        data.addSource(appsRequest, (Observer<Resource<List<AppOffer>>>) appsResponse -> {
            if (appsResponse != null && appsResponse.isFinished()) {
                data.removeSource(appsRequest);
                activeAppRequest = null;
                if (appsResponse.isSuccessful()) {
                    synchronized (this) {
                        // Unlike the other getters, this emits the list carried by the finished
                        // resource itself rather than a list read from the in-memory fields.
                        data.setValue(Resource.success(appsResponse.data));
                    }
                } else {
                    data.setValue(Resource.error());
                }
            }
        });

        return data;
    }

    /**
     *
     * @param category - AppCategory enumerator
     * @param gaid google advertising ID
     */
    public LiveData<Resource<List<AppOffer>>> getApps(@NonNull AppCategory category, String gaid) {
        return getApps(category, getConfigAppLimit(), gaid);
    }

    /**
     *
     * @param category - AppCategory enumerator
     * @param appCount limit number of apps
     * @param gaid google advertising ID
     */
    public LiveData<Resource<List<AppOffer>>> getApps(@NonNull AppCategory category, int appCount, String gaid) {
        MediatorLiveData<Resource<List<AppOffer>>> data = new MediatorLiveData<>();
        LiveData<Resource<List<AppOffer>>> appsRequest = getAppsSource(appCount, false, gaid);
        data.addSource(appsRequest, (Observer<Resource<List<AppOffer>>>) appsResponse -> {
            if (appsResponse != null && appsResponse.isFinished()) {
                data.removeSource(appsRequest);
                activeAppRequest = null;
                if (appsResponse.isSuccessful()) {
                    synchronized (this) {
                        // appsMap keys are decimal strings, so an AppCategory whose value is 7 is
                        // looked up under "7".
                        String catKey = Integer.toString(category.getValue());
                        List<AppOffer> appOfferList = appsMap.get(catKey);
                        // A category with no offers yields success with null data rather than an
                        // empty list.
                        data.setValue(Resource.success( appOfferList != null ? new ArrayList<>(appOfferList) : appOfferList));
                    }
                } else {
                    data.setValue(Resource.error());
                }
            }
        });

        return data;
    }

    /*
    *  Get list of apps and categories from cache or network
    * */
    private LiveData<Resource<List<AppOffer>>> getAppsSource(int appCount, boolean isOrganic, String gaid) {
        // A second caller during an active load shares this source instead of starting another
        // load.
        if (activeAppRequest != null) {
            return activeAppRequest;
        }

        activeAppRequest = new NetworkBoundResource<List<AppOffer>, AppOffersResponse>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull AppOffersResponse item) {
                // The cache is written first. The in-memory lists are then emptied so that a later
                // loadFromDb finds appsMap empty and rebuilds them from the response just saved.
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
                synchronized (AppsRepository.this) {
                    allApps.clear();
                    appsMap.clear();
                    categories.clear();
                }
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<List<AppOffer>> data) {
                // Fetching is the default: a null resource, a missing timestamp or an empty list
                // all reach the final return with true.
                boolean isTrue = true;

                boolean resourceExists = data != null;
                boolean savedRecently = resourceExists && (data.timeStamp != null);
                boolean haveData = resourceExists && (data.data != null) && !data.data.isEmpty();

                float frequency;
                // Data-saving mode on a mobile connection selects its own interval parameter;
                // otherwise the regular parameter applies.
                if (ValnevioLiveDataSdk.isDataSavingMode() && ConnectionDetector.isConnectedToMobile(context)) {
                    frequency = ValnevioConfigurationSdk.getFloatParameter("dsWeatherAPICallFrequency", Constants.PARAM_DS_WEATHER_API_CALL_FREQUENCY_DEFAULT);
                } else {
                    frequency = ValnevioConfigurationSdk.getFloatParameter("weatherAPICallFrequency", Constants.PARAM_WEATHER_API_CALL_FREQUENCY_DEFAULT);
                }

                // -1 means the cache never expires
                int frequencyInt = Math.round(frequency);
                // Rounding widens the never-expire case: -1.2 rounds to -1 and disables fetching,
                // while -0.4 rounds to 0 and does not.
                if(frequencyInt == -1){
                    return false;
                }
                if (savedRecently && haveData) {
                   // Elapsed milliseconds are compared with the unrounded frequency. For example,
                   // a frequency of 5000 and a timestamp 6000 ms old gives true, so the offers are
                   // refetched.
                   return (System.currentTimeMillis() - data.timeStamp) > frequency;
                }

                return isTrue;
            }

            @NonNull
            @Override
            protected LiveData<Resource<List<AppOffer>>> loadFromDb() {
                MutableLiveData<Resource<List<AppOffer>>> data = new MutableLiveData<>();
                synchronized (AppsRepository.this) {
                    // An empty map means nothing is held in memory, either on first use or after
                    // saveCallResult cleared it, so the cache file is read on the disk executor.
                    if (appsMap.isEmpty()) {
                        appExecutors.diskIO().execute(() -> {
                            List<AppOffer> appOfferList = null;
                            try {
                                // A missing cache entry or missing data leaves appOfferList null.
                                // Any exception is logged and not propagated, so the load still
                                // completes.
                                Resource<AppOffersResponse> resource = diskCache.loadDataFromCache(DISK_CACHE_TAG, AppOffersResponse.class);
                                if ((resource != null) && (resource.data != null)){
                                    appOfferList = resource.data.getApps();
                                    // This fills allApps, appsMap and categories as a side effect,
                                    // and the getters' observers read them once this load has
                                    // finished.
                                    initAppsMap(appOfferList);
                                }
                            } catch (Exception e) {
                                Logger.e(TAG, e);
                            }
                            List<AppOffer> finalAppOfferList = appOfferList;
                            // setValue has to run on the main thread, so the result is handed back
                            // through the main executor. A null list is still emitted as success.
                            appExecutors.mainThread().execute(() -> data.setValue(Resource.success(finalAppOfferList)));
                        });
                    }else{
                        // allApps is passed as a copy, so a later clear does not change this
                        // emitted list.
                        data.setValue(Resource.success(new ArrayList<>(allApps)));
                    }
                }
                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<AppOffersResponse>> createCall() {
                // The returned LiveData gets a value only after the location source and then the
                // offers call have each produced one.
                MediatorLiveData<ApiResponse<AppOffersResponse>> data = new MediatorLiveData<>();

                final LiveData<LocationResponse> locationRequest = LocationService.getInstance().getLocationProvider();
                // Only the first non-null location response is used. The location source is
                // removed before the offers call starts, so later location updates do not trigger
                // another request.
                final Observer flightInfoObserver = (Observer<LocationResponse>) locationResponse -> {
                    if (locationResponse != null) {
                        data.removeSource(locationRequest);
                        if (locationResponse.isSuccessful()) {
                            LiveData<ApiResponse<AppOffersResponse>> apiAppsRequest = createAppsCall(locationResponse.getLocationInfo().getCountryCode());
                            data.addSource(apiAppsRequest, (Observer<ApiResponse<AppOffersResponse>>) appsResponse-> {
                                data.removeSource(apiAppsRequest);
                                // The first offers response is forwarded as it is and its source
                                // detached, so the mediator emits at most one API result.
                                data.setValue(apiAppsRequest.getValue());
                            });
                        } else {
                            // If no location is obtained, the call ends with an error ApiResponse
                            // instead of requesting offers without a country.
                            data.setValue(new ApiResponse<>(new Exception("Error Location")));
                        }
                    }
                };

                data.addSource(locationRequest, flightInfoObserver);

                return data;
            }


            // Builds the offers request with the appCount, isOrganic and gaid captured from the
            // enclosing getAppsSource call.
            LiveData<ApiResponse<AppOffersResponse>> createAppsCall(String countryCode){
                String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
                String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
                // A null or empty location country falls back to the configured countryCode
                // parameter, which has "US" as its default.
                String countryCodeRequest = StringUtils.isNullOrEmpty(countryCode)
                            ? ValnevioConfigurationSdk.getParameter("countryCode", "US")
                            : countryCode;

                return valnevioApi.getAppOffers(apiKey, "android", appCount, affiliateId, countryCodeRequest, ValnevioLiveDataSdk.getDefaultUserId(), isOrganic, gaid, "");
            }

            @Override
            protected boolean verifyNetworkResponse(AppOffersResponse result) {
                // A response counts as valid only when it is present and its status code is the
                // string "0".
                return (result != null) && "0".equals(result.getStatusCode());
            }

            @Override
            protected String getApiResponseErrorDescription(AppOffersResponse result) {
                return result != null ? result.getStatusDescription() : null;
            }
        }.asLiveData();

        return activeAppRequest;
    }

    /**
     * Runs under the repository lock. It appends to allApps and the grouped lists without clearing
     * them, and it is reached only from loadFromDb's branch taken when appsMap was empty.
     */
    private synchronized void initAppsMap(List<AppOffer> appOfferList){
        if(appOfferList == null){
            return;
        }
        for (AppOffer app : appOfferList) {
            allApps.add(app);
            if(!StringUtils.isNullOrEmpty(app.getCategories())) {
                // The categories string is comma-separated. "3,7" files the app under keys "3" and
                // "7", and "3,3" files it twice under "3". Spaces are kept, so "3, 7" creates a "
                // 7" key.
                String[] aCategories = app.getCategories().split(",");
                for (String category : aCategories) {
                    List<AppOffer> appOffers = appsMap.get(category);
                    if (appOffers == null) {
                        appOffers = new ArrayList<>();
                        appsMap.put(category, appOffers);
                    }
                    appOffers.add(app);
                }
            }else{
                // Offers with null or empty categories are grouped under "", and that key is
                // skipped when building categories.
                String category = "";
                List<AppOffer> appOffers = appsMap.get(category);
                if (appOffers == null) {
                    appOffers = new ArrayList<>();
                    appsMap.put(category, appOffers);
                }
                appOffers.add(app);
            }
        }

        for(String categoryStr : appsMap.keySet()){
            if("".equals(categoryStr)){
                continue;
            }
            // A key that is not a valid integer, such as " 7", or one for which fromValue throws,
            // is logged and left out of categories. Its offers stay in appsMap.
            try{
                AppCategory cat = AppCategory.fromValue(Integer.parseInt(categoryStr));
                categories.add(cat);
            }catch (Exception ex){
                Logger.e(ex);
            }
        }
    }

    /**
     * Offer count for the overloads that take no appCount. It is read from the appLimit
     * configuration parameter, with a library constant as the default.
     */
    private int getConfigAppLimit() {
        return ValnevioConfigurationSdk.getIntegerParameter("appLimit", Constants.PARAM_APP_OFFER_API_LIMIT_DEFAULT);
    }

}
