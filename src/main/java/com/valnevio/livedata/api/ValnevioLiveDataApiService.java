/*
 * Declares the main backend endpoints as a Retrofit interface that ApiAdapter creates against
 * BACKEND_BASE_URL, so relative paths such as news/v1 resolve under that host. Most methods return
 * LiveData of ApiResponse, built by the registered call adapter. The two Sync methods instead
 * return a plain Call that the caller must execute or enqueue. Parameters go out as URL query
 * pairs: Retrofit leaves out a pair whose String value is null, while int and boolean parameters
 * are always sent.
 */
package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.dao.AppOffersResponse;
import com.valnevio.livedata.dao.AppVersionDetails;
import com.valnevio.livedata.dao.HoroscopeResponse;
import com.valnevio.livedata.dao.IpLocation;
import com.valnevio.livedata.dao.NewsResponse;
import com.valnevio.livedata.dao.TilesResponse;
import com.valnevio.livedata.dao.TrendingTermsResponse;
import com.valnevio.livedata.dao.WeatherResponse;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValnevioLiveDataApiService {

    /**
     * apiKey, countryCode and subAffiliateId repeat strings from Constants, but the two sets are
     * separate, so they must be kept in step by hand.
     */
    String PARAM_API_KEY                = "apiKey";
    String PARAM_COUNTRY_CODE           = "countryCode";
    String PARAM_SUB_AFFILIATE_ID       = "subAffiliateId";
    String PARAM_OS                     = "os";
    String PARAM_LIMIT                  = "limit";
    /**
     * Wire names differ from constant names in several places, such as cnt, lat, lng, ua, userID,
     * and clientId under PARAM_CLIENT_UD, so refer to the constant rather than guessing the
     * string.
     */
    String PARAM_COUNT                  = "cnt";
    String PARAM_LANGUAGE               = "language";
    String PARAM_UNITS                  = "units";
    String PARAM_HOURLY                 = "hourly";
    String PARAM_QUERY                  = "query";
    String PARAM_LOCATION               = "location";
    String PARAM_CATEGORY_IDS           = "categoryIDs";
    String PARAM_DATE                   = "date";
    String PARAM_PACKAGE_NAME           = "packageName";
    String PARAM_LATITUDE               = "lat";
    String PARAM_LONGITUDE              = "lng";
    String PARAM_ORGANIC                = "organic";
    String PARAM_IP                     = "clientIp";
    String PARAM_CATEGORY               = "category";
    String PARAM_USER_ID                = "userID";
    String PARAM_USER_AGENT             = "ua";
    String PARAM_CLIENT_UD              = "clientId";
    String PARAM_REFERRER               = "referrer";
    String PARAM_VISITOR_ID             = "visitorId";
    String PARAM_AFFILIATE_ID           = "affiliateId";
    String PARAM_COUNTRY                = "country";
    /**
     * Used only by getAppOffers, for its googleAdId argument.
     */
    String PARAM_GOOGLE_AD_ID           = "did.aa";
    String PARAM_BRAND = "brand";
    String PARAM_FORCE_100_PERCENT_SPONSORED = "force100PercentSponsored";

    /**
     * Sends nine query parameters. limit and organic are primitives, so they are always present,
     * while a null String such as categoryIds is dropped from the URL.
     */
    @GET("appOffers/v1")
    public LiveData<ApiResponse<AppOffersResponse>> getAppOffers(@Query(PARAM_API_KEY) String apiKey,
                                                                 @Query(PARAM_OS) String os,
                                                                 @Query(PARAM_LIMIT) int limit,
                                                                 @Query(PARAM_AFFILIATE_ID) String affiliateId,
                                                                 @Query(PARAM_COUNTRY) String country,
                                                                 @Query(PARAM_VISITOR_ID) String visitorId,
                                                                 @Query(PARAM_ORGANIC) boolean organic,
                                                                 @Query(PARAM_GOOGLE_AD_ID) String googleAdId,
                                                                 @Query(PARAM_CATEGORY_IDS) String categoryIds);

    /**
     * Takes only the package name; no apiKey is sent.
     */
    @GET("appVersionCode/v1")
    public LiveData<ApiResponse<AppVersionDetails>> getAppVersion(@Query(PARAM_PACKAGE_NAME) String packageName);

    @GET("featuredAdTiles/v1")
    public LiveData<ApiResponse<TilesResponse>> getTiles(@Query(PARAM_API_KEY) String apiKey,
                                                         @Query(PARAM_AFFILIATE_ID) String affiliateId,
                                                         @Query(PARAM_SUB_AFFILIATE_ID) String subAffiliateId,
                                                         @Query(PARAM_LIMIT) int limit);

    @GET("https://geo.livedata.example/ipgeocoder")
    public LiveData<ApiResponse<IpLocation>> getLocationFromIP();

    /**
     * Same request as getLocationFromIP, but returned as a raw Call for code that needs the result
     * directly instead of observing LiveData.
     */
    @GET("https://geo.livedata.example/ipgeocoder")
    public Call<IpLocation> getSyncLocationFromIPCall();

    @GET("news/v1")
    public LiveData<ApiResponse<NewsResponse>> getNews(@Query(PARAM_API_KEY) String apiKey,
                                                       @Query(PARAM_AFFILIATE_ID) String affiliateId,
                                                       @Query(PARAM_USER_ID) String userId,
                                                       @Query(PARAM_LIMIT) int limit,
                                                       @Query(PARAM_CATEGORY) String category,
                                                       @Query(PARAM_IP) String ip,
                                                       @Query(PARAM_COUNTRY_CODE) String countryCode,
                                                       @Query(PARAM_LANGUAGE) String lang,
                                                       @Query(PARAM_FORCE_100_PERCENT_SPONSORED) boolean force100PercentSponsored,
                                                       @Query(PARAM_BRAND) String brand);

    /**
     * Mirrors getNews but has no force100PercentSponsored parameter, so that query pair is never
     * sent on this path.
     */
    @GET("news/v1")
    public Call<NewsResponse> getSyncNews(@Query(PARAM_API_KEY) String apiKey,
                                                       @Query(PARAM_AFFILIATE_ID) String affiliateId,
                                                       @Query(PARAM_USER_ID) String userId,
                                                       @Query(PARAM_LIMIT) int limit,
                                                       @Query(PARAM_CATEGORY) String category,
                                                       @Query(PARAM_IP) String ip,
                                                       @Query(PARAM_COUNTRY_CODE) String countryCode,
                                                       @Query(PARAM_LANGUAGE) String lang,
                                                       @Query(PARAM_BRAND) String brand);

    /**
     * date is sent as a String, so its format is decided by the caller.
     */
    @GET("horscope/v1")
    public LiveData<ApiResponse<HoroscopeResponse>> getHoroscope(@Query(PARAM_API_KEY) String apiKey,
                                                                 @Query(PARAM_DATE) String date);

    /**
     * All seven parameters are Strings, so any one that is null, for example hourly, is left out
     * of the URL rather than sent empty.
     */
    @GET("weather/v2")
    public LiveData<ApiResponse<WeatherResponse>> getWeather(@Query(PARAM_API_KEY) String apiKey,
                                                             @Query(PARAM_LATITUDE) String lat,
                                                             @Query(PARAM_LONGITUDE) String lng,
                                                             @Query(PARAM_COUNT) String count,
                                                             @Query(PARAM_LANGUAGE) String language,
                                                             @Query(PARAM_UNITS) String units,
                                                             @Query(PARAM_HOURLY) String hourly);

    /**
     * Returns a raw JsonElement, so callers parse the suggestion structure themselves.
     */
    @GET("autocomplete/v1")
    public LiveData<ApiResponse<JsonElement>> getSearchSuggestion(@Query(PARAM_QUERY) String query,
                                                                  @Query(PARAM_LOCATION) String location);

    /**
     * Sends no apiKey; clientUid goes out under the clientId name through PARAM_CLIENT_UD.
     */
    @GET("trendingterms/v2")
    public LiveData<ApiResponse<TrendingTermsResponse>> getTrendingTerms(@Query(PARAM_CLIENT_UD) String clientUid,
                                                                         @Query(PARAM_REFERRER) String referrer,
                                                                         @Query(PARAM_USER_AGENT) String ua);
}
