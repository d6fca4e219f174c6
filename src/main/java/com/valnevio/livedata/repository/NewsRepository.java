/*
 * Loads news through a network-bound resource that first serves a cached response from memory or
 * disk and then decides whether to call the news API. Each public load builds a MediatorLiveData;
 * most entry points first wait for an advertising id, then the private loadNews waits for a shared
 * IP-location LiveData, fills in a missing country and language, and attaches the resource. The IP
 * lookup is static, so all repository instances share one request and reuse it until it fails or a
 * minute has passed since its last success. Network results are saved to disk, and the matching
 * memory entry is evicted so the next load rereads disk.
 */
package com.valnevio.livedata.repository;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.Constants;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.IpLocation;
import com.valnevio.livedata.dao.NewsResponse;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class NewsRepository {

    private static final String TAG = "NewsRepository";
    /**
     * Prefix for the cache keys built by getDiskCacheTag, which the memory map reuses.
     */
    private static final String DISK_CACHE_TAG = "news";

    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;
    private final Context context;

    /**
     * Keyed like the disk cache, by source and sponsored flag, so sponsored and unsponsored loads
     * for one source keep separate memory entries.
     */
    private Map<String, LiveData<Resource<NewsResponse>>> memCachedNews = new HashMap<>();

    /**
     * Static, so every NewsRepository instance shares one IP lookup rather than issuing its own.
     */
    private static LiveData<ApiResponse<IpLocation>> ipLocation;
    /**
     * Stamped only on a successful IP response, in SystemClock.uptimeMillis units, so it is
     * compared against uptime and not wall-clock time.
     */
    private static Long ipLocationLastUpdateTime;

    private NewsRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    /**
     * Leaves ipLocation non-null for loadNews. An existing lookup is reused while its value is
     * still null, which means the request is in flight, so overlapping loads share it. It is
     * dropped once its value failed, or succeeded more than 60000 ms ago. For example, a success
     * at uptime 10000 followed by a call at 75000 gives a difference of 65000, so a new request is
     * made. Checking the failure first short-circuits before the timestamp is read, and that
     * timestamp stays null until a success.
     */
    private void generateIpLocationMediator() {
        if(NewsRepository.ipLocation != null
                && NewsRepository.ipLocation.getValue() != null
                && (!NewsRepository.ipLocation.getValue().isSuccessful() || SystemClock.uptimeMillis() - NewsRepository.ipLocationLastUpdateTime > 60000.0F)) {
            NewsRepository.ipLocation = null;
        }

        if(NewsRepository.ipLocation != null
                && NewsRepository.ipLocation.getValue() != null
                && !NewsRepository.ipLocation.getValue().isSuccessful()) {
            NewsRepository.ipLocation = null;
        }

        if(NewsRepository.ipLocation == null){
            //Fetch ip location from backend
            MediatorLiveData<ApiResponse<IpLocation>> mediatorLiveData = new MediatorLiveData<>();

            mediatorLiveData.addSource(valnevioApi.getLocationFromIP(), intApiResponse -> {
                if (intApiResponse.isSuccessful()) {
                    // Only successes stamp the time; a failed value is replaced on the next call
                    // by the checks above.
                    ipLocationLastUpdateTime = SystemClock.uptimeMillis();
                }
                mediatorLiveData.setValue(intApiResponse);
            });

            NewsRepository.ipLocation = mediatorLiveData;
        }
    }

    /**
     * Each call builds a fresh API service and DiskCache and starts with an empty memory map; only
     * the IP lookup is shared between instances.
     */
    public static NewsRepository newInstance() {
        return new NewsRepository(ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext()));
    }

    /**
     * Source "top" with sponsored true gives "news-top-true"; a null source concatenates as
     * "news-null-true".
     */
    private static String getDiskCacheTag(String source, boolean isSponsored) {
        return DISK_CACHE_TAG + "-" + source + "-" + isSponsored;
    }

    /**
     * @param brand Custom brandings
     */
    public LiveData<Resource<NewsResponse>> loadNews(String source, boolean forceRemoteFetch, String brand) {
        // Null language and country make the private loadNews fill them from the device locale and
        // the IP lookup. The load is not sponsored-only, and limit 0 selects the configured
        // article count.
        return loadNews(source, forceRemoteFetch, null, null, false, brand);

    }

    public LiveData<Resource<NewsResponse>> loadNews(String source, boolean forceRemoteFetch, String language, String countryCode, boolean sponsoredOnly, String brand) {
        MediatorLiveData<Resource<NewsResponse>> mediatorLiveData = new MediatorLiveData<>();

        LiveData<String> advertisingId = AdvertisingId.get();

        // Only the first advertising-id emission is used; removing the source stops later
        // emissions from starting another load on the same mediator.
        mediatorLiveData.addSource(advertisingId, aaid -> {
            mediatorLiveData.removeSource(advertisingId);

            loadNews(mediatorLiveData, aaid, source, forceRemoteFetch, language, countryCode, sponsoredOnly, brand, 0);
        });

        return mediatorLiveData;
    }

    public LiveData<Resource<NewsResponse>> loadNewsWithRandomUUID(String source, boolean forceRemoteFetch, String language, String countryCode, boolean sponsoredOnly, String brand) {
        MediatorLiveData<Resource<NewsResponse>> mediatorLiveData = new MediatorLiveData<>();

        // A new random id for each call, so no two calls send the same user id, and the
        // advertising-id wait is skipped.
        String uuid = UUID.randomUUID().toString();
        return loadNews(mediatorLiveData, uuid, source, forceRemoteFetch, language, countryCode, sponsoredOnly, brand, 0);
    }

    public LiveData<Resource<NewsResponse>> loadNewsWithUuid(String aaid, String source, boolean forceRemoteFetch, String language, String countryCode, boolean sponsoredOnly, String brand) {
        MediatorLiveData<Resource<NewsResponse>> mediatorLiveData = new MediatorLiveData<>();

        return loadNews(mediatorLiveData, aaid, source, forceRemoteFetch, language, countryCode, sponsoredOnly, brand, 0);
    }

    public LiveData<Resource<NewsResponse>> loadNewsWithUuid(String aaid, String source, boolean forceRemoteFetch, String language, String countryCode, boolean sponsoredOnly, String brand, int limit) {
        MediatorLiveData<Resource<NewsResponse>> mediatorLiveData = new MediatorLiveData<>();

        return loadNews(mediatorLiveData, aaid, source, forceRemoteFetch, language, countryCode, sponsoredOnly, brand, limit);
    }

    /**
     * generateIpLocationMediator must run first, because addSource needs the non-null ipLocation
     * it guarantees. If the IP lookup already holds a value, the observer runs as soon as the
     * mediator becomes active.
     */
    private LiveData<Resource<NewsResponse>> loadNews(MediatorLiveData<Resource<NewsResponse>> mediatorLiveData, String aaid, String source, boolean forceRemoteFetch, String language, String countryCodeIn, boolean sponsoredOnly, String brand, int limit) {
        generateIpLocationMediator();

        mediatorLiveData.addSource(ipLocation, ipLocationResponse -> {
            String ip = null;
            String countryCode = countryCodeIn;
            if(ipLocationResponse != null && ipLocationResponse.body != null) {
                ip = ipLocationResponse.body.getIp();
                // A caller-supplied country always wins; the IP country is used only when none was
                // passed. Without an IP body, ip stays null and the country stays as passed.
                if(countryCode == null) {
                    countryCode = ipLocationResponse.body.getCountryShort();
                }
            }

            String newsLanguage = language;
            if(newsLanguage == null) {
                // Falls back to the default locale's language code, for example "en".
                newsLanguage = Locale.getDefault().getLanguage();
            }

            mediatorLiveData.addSource(getNewsSource(source, forceRemoteFetch, aaid, ip, countryCode, newsLanguage, sponsoredOnly, brand, limit), mediatorLiveData::setValue);
        });

        return mediatorLiveData;
    }

    /**
     * The memory and disk entries are keyed only by source and sponsoredOnly. Loads that differ in
     * language, country, brand or limit therefore read and overwrite the same cached response.
     */
    private LiveData<Resource<NewsResponse>> getNewsSource(String source, boolean forceRemoteFetch, String aaid, String ip, String countryCode, String language, boolean sponsoredOnly, String brand, int limit) {
        return new NetworkBoundResource<NewsResponse, NewsResponse>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull NewsResponse item) {
                diskCache.saveDataToCache(getDiskCacheTag(source, sponsoredOnly), item);
                // Evicting after the disk write makes the next loadFromDb read the newly saved
                // response instead of the older memory copy.
                memCachedNews.remove(getDiskCacheTag(source, sponsoredOnly));
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<NewsResponse> data) {
                // A forced fetch skips both the disabled setting and the age check below.
                if(forceRemoteFetch) {
                    return true;
                }

                boolean datasaverMode = ValnevioLiveDataSdk.isDataSavingMode();
                boolean connectedToMobile = ConnectionDetector.isConnectedToMobile(context);
                float newsCallFrequencyHrs;
                float lastRecordedNewsTimeDiffHrs;

                // The data-saver interval applies only when data-saving mode is on and the
                // connection is mobile.
                if (datasaverMode && connectedToMobile) {
                    newsCallFrequencyHrs = ValnevioConfigurationSdk.getFloatParameter("dsNewsAPICallFrequency", Constants.PARAM_DS_NEWS_API_CALL_FREQUENCY_DEFAULT);
                } else {
                    newsCallFrequencyHrs = ValnevioConfigurationSdk.getFloatParameter("newsAPICallFrequency", Constants.PARAM_NEWS_API_CALL_FREQUENCY_DEFAULT);
                }

                // Math.round maps values from -1.5 up to just below -0.5 to -1, so -1.4 also
                // disables fetching. This check comes before the empty-cache check, so news is not
                // fetched even when nothing is cached.
                if (Math.round(newsCallFrequencyHrs) == -1){
                    return false;  // API CALL For News should not triggered
                }
                // With no cached data or no timestamp, a fetch is always requested.
                if(data == null ||  data.timeStamp == null){
                    return true;
                }
                lastRecordedNewsTimeDiffHrs = Utils.milliSecToHours(System.currentTimeMillis() - data.timeStamp);
                // Fetches when the age is at least the interval. With an interval of 2, an age of
                // 3 hours fetches, while 1.5 hours keeps the cached data.
                return !(lastRecordedNewsTimeDiffHrs < newsCallFrequencyHrs);
            }

            @Override
            @NonNull
            protected LiveData<Resource<NewsResponse>> loadFromDb() {
                Resource<NewsResponse> diskCache = null;

                // A memory entry is preferred over disk. A disk read that throws is logged and
                // treated as no data, and the result is still wrapped as a success holding null.
                LiveData<Resource<NewsResponse>> memCache = memCachedNews.get(getDiskCacheTag(source, sponsoredOnly));
                if (memCache == null) {
                    try {
                        diskCache = NewsRepository.this.diskCache.loadDataFromCache(getDiskCacheTag(source, sponsoredOnly), NewsResponse.class);
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                } else {
                    diskCache = memCache.getValue();
                }

                MutableLiveData<Resource<NewsResponse>> mutableLiveData = new MutableLiveData<>();
                mutableLiveData.setValue(Resource.success(diskCache));

                // Each load replaces the map entry with a new LiveData holding the same resource.
                memCachedNews.put(getDiskCacheTag(source, sponsoredOnly), mutableLiveData);
                return mutableLiveData;
            }

            @Override
            @NonNull
            protected LiveData<ApiResponse<NewsResponse>> createCall() {
                String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
                String subAffiliateId = ValnevioConfigurationSdk.getAffiliateId();

                boolean datasaverMode = ValnevioLiveDataSdk.isDataSavingMode();
                int propertyDefaultLimit;
                if (datasaverMode && ConnectionDetector.isConnectedToMobile(context)) {
                    propertyDefaultLimit = ValnevioConfigurationSdk.getIntegerParameter("dsMaxNewsArticles", Constants.PARAM_DS_MAX_NEWS_ARTICLES_DEFAULT);
                } else {
                    propertyDefaultLimit = ValnevioConfigurationSdk.getIntegerParameter("maxNewsArticles", Constants.PARAM_MAX_NEWS_ARTICLES_DEFAULT);
                }

                // A blank advertising id is replaced by the SDK's default user id.
                String userId = Utils.isStringBlankWithWhiteSpace(aaid) ? ValnevioLiveDataSdk.getDefaultUserId() : aaid;

                // A limit of 0 falls back to the configured article count
                int resultLimit = limit == 0 ? propertyDefaultLimit : limit;

                return NewsRepository.this.valnevioApi.getNews(apiKey, subAffiliateId, userId, resultLimit, source, ip, countryCode, language, sponsoredOnly, brand);
            }

            @Override
            protected boolean verifyNetworkResponse(NewsResponse result) {
                // Only status codes "0" and "206" are accepted; a null body or any other code is
                // rejected.
                return result != null && ("0".equals(result.getStatusCode()) || "206".equals(result.getStatusCode()));
            }

            @Override
            protected String getApiResponseErrorDescription(NewsResponse result) {
                // Supplies the server's status description as the error text; it is null when
                // there is no body.
                return result != null ? result.getStatusDescription() : null;
            }
        }.asLiveData();
    }

    /**
     * Blocking and uncached. The IP lookup and the HTTP call both run on the caller's thread, so
     * on Android this must not be the main thread.
     */
    public Resource<NewsResponse> getNewsSync(@Nullable String source, String brand) {
        return new SyncNetworkBoundResource(valnevioApi).getResource(source, brand);
    }

}
