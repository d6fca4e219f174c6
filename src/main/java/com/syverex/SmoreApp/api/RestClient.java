/*
 * Builds and owns the HTTP stack for the app's REST APIs. One OkHttpClient with session,
 * token-expiration, logging, optional test-redirect and maintenance interceptors is shared by
 * three Retrofit instances: a Gson one for the older APIs, a Moshi one for the newer APIs, and a
 * scalar-string one for a trends host. initialize2 also registers the newer Retrofit with each
 * optional and static API, so rebuilding the stack, as toggleDisabled does, refreshes all of them
 * at once. The class also caches the AdApi for the last ad endpoint requested.
 */
package com.syverex.SmoreApp.api;

import com.valnevio.livedata.LiveDataCallAdapterFactory;
import com.valnevio.livedata.MoshiInstanceHolder;
import com.valnevio.livedata.googletrends.GoogleTrendsApi;
import com.valnevio.livedata.homepage.HomePageApi;
import com.valnevio.livedata.loyalty.LoyaltyApi;
import com.valnevio.livedata.offers.OffersApi;
import com.valnevio.livedata.remoteonboarding.RemoteOnboardingApi;
import com.valnevio.network.v1.FeatureCheckApi;
import com.valnevio.network.v1.ReadNewsApi;
import com.google.gson.Gson;
import com.syverex.SmoreApp.OptionalApiProviderImpl;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.NullOnEmptyConverterFactory;
import com.syverex.SmoreApp.interfaces.ApiBase;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestClient {
    private static String ACCESS_TOKEN = "";
    private Retrofit oldApisRetrofit;
    private Retrofit newApisRetrofit;
    private Retrofit googleTrendsRetrofit;
    private OkHttpClient mOkHttpClient;
    private SessionRequestInterceptor mInterceptor;
    private TokenExpirationInterceptor mTokenExpirationInterceptor;
    private AdApi mAdApi;
    /**
     * Endpoint of the cached mAdApi; getAdApi compares against it to decide whether to reuse that
     * instance.
     */
    private String mAdApiEndpoint = "https://ads-api.example/ad";

    /*
        Used for testing endpoint down scenarios
     */
    private Interceptor mFakeTimeoutsInterceptor;

    public RestClient() {
        initialize();
    }

    /**
     * BASIC level logs one line per request and per response, without headers or bodies, through
     * Timber under the given tag.
     */
    public static Interceptor loggingInterceptor(String tag) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                new TimberLogger(tag));
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;

    }

    /**
     * Under test every host is sent to the test server, whose address is the API URL setting.
     */
    public static Interceptor testInterceptor() {
        // Runs inside the OkHttp chain on every request and reads the API URL setting each time.
        return chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            HttpUrl testServer = HttpUrl.get(Smore.getInstance().getSmoreApiUrl());
            // Requests already aimed at the test server, with matching host, port and scheme, pass
            // through untouched.
            if (url.host().equals(testServer.host()) && url.port() == testServer.port() && url.scheme().equals(testServer.scheme())) {
                return chain.proceed(chain.request());
            }
            HttpUrl.Builder ubuilder = url.newBuilder();
            if (url.host().equals("fake.devhost.example")) {
                ubuilder.encodedPath(String.format("%s%s", "/fakedigDev", url.encodedPath()));
            }
            // Only host, port and scheme are replaced, so the path and query of other hosts carry
            // over unchanged.
            url = ubuilder.host(testServer.host()).port(testServer.port()).scheme(testServer.scheme()).build();

            Request.Builder newRequest = chain.request().newBuilder();
            newRequest.url(url);
            return chain.proceed(newRequest.build());
        };
    }


    /**
     * While the options menu's API Down emulates server maintenance, requests are answered as the
     * server answers in maintenance (503, {@link ApiError#SERVER_MAINTENANCE_MODE}) without reaching it.
     */
    public static Interceptor maintenanceInterceptor() {
        return chain -> {
            // Checked on each request, so changing the setting takes effect without rebuilding the
            // client.
            if (!Smore.getInstance().isEmulateMaintenance()) {
                return chain.proceed(chain.request());
            }
            // The body carries code 10000, so looking it up with ApiError.getError yields
            // SERVER_MAINTENANCE_MODE.
            String body = "{\"code\":" + ApiError.SERVER_MAINTENANCE_MODE.getCode() + ",\"message\":\"Server maintenance\"}";
            // The canned 503 is returned without calling proceed, so no network request is made,
            // but the response still passes back out through the interceptors added before this
            // one.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(503)
                    .message("Service Unavailable").body(ResponseBody.create(body, MediaType.get("application/json"))).build();
        };
    }

    private void initialize() {
        // A fresh base client, so any fake-timeout interceptor from an earlier rebuild is dropped.
        mOkHttpClient = new OkHttpClient();
        initialize2(mOkHttpClient);
    }

    private void initialize2(OkHttpClient client) {
        Gson gson = CommonTools.getCommonGsonBuilder().create();
        mInterceptor = new SessionRequestInterceptor();
        mTokenExpirationInterceptor = new TokenExpirationInterceptor();
        // newBuilder copies the base client's settings and interceptors, so a fake-timeout
        // interceptor on the base stays first in the chain, ahead of the ones added here.
        OkHttpClient.Builder httpClient = client.newBuilder();
        // Application interceptors run in the order added. Headers are set first, and maintenance
        // runs last, after test redirection. Its response flows back through logging and token
        // expiration.
        httpClient.interceptors().add(mInterceptor);
        httpClient.interceptors().add(mTokenExpirationInterceptor);
        httpClient.interceptors().add(loggingInterceptor("Smore-API"));
        if (Smore.isTest()) {
            httpClient.interceptors().add(RestClient.testInterceptor());
        }
        httpClient.interceptors().add(RestClient.maintenanceInterceptor());

        mOkHttpClient = httpClient.build();
        // Retrofit consults converter factories in the order added, so NullOnEmptyConverterFactory
        // sees each body before Gson, whose factory accepts any type and must come last.
        oldApisRetrofit = new Retrofit.Builder()
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(mOkHttpClient)
                .baseUrl(Smore.getInstance().getSmoreApiUrl())
                .build();

        // Uses the same client and base URL as the Gson Retrofit, but decodes with the shared
        // Moshi instance.
        newApisRetrofit = new Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(MoshiInstanceHolder.INSTANCE.getInstance()))
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(mOkHttpClient)
                .baseUrl(Smore.getInstance().getSmoreApiUrl())
                .build();

        // Runs on every rebuild, so each optional API is re-initialized with the new Retrofit
        // instead of keeping the old one.
        for (ApiBase api : OptionalApiProviderImpl.Companion.provideApis()) {
            api.initialize(newApisRetrofit);
        }

        OffersApi.Companion.initialize(newApisRetrofit);
        ReadNewsApi.Companion.initialize(newApisRetrofit);
        FeatureCheckApi.Companion.initialize(newApisRetrofit);
        LoyaltyApi.Companion.initialize(newApisRetrofit);
        RemoteOnboardingApi.Companion.initialize(newApisRetrofit);
        HomePageApi.Companion.initialize(newApisRetrofit);

        // Only the scalars converter is installed, so APIs on this instance can decode only
        // Strings, primitives and boxed primitives.
        this.googleTrendsRetrofit = new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .client(mOkHttpClient)
                .baseUrl("https://trends.google.com")
                .build();
        GoogleTrendsApi.Companion.initialize(this.googleTrendsRetrofit);
    }

    /**
     * Package-private; exposes the Gson-based instance to classes in this package.
     */
    Retrofit getOldApisRetrofit() {
        return oldApisRetrofit;
    }

    public Retrofit getNewApisRetrofit() {
        return newApisRetrofit;
    }

    public OkHttpClient getHttpClient() {
        return mOkHttpClient;
    }

    /**
     * The first call with true installs an interceptor that throws SocketTimeoutException before
     * any other interceptor runs, so every request fails as a network error. A first call with
     * false turns on maintenance emulation instead. Later calls rebuild from a fresh client: true
     * keeps the interceptor object but leaves it out of the chain, and false clears it and turns
     * maintenance emulation off.
     */
    public void toggleDisabled(boolean disabled) {
        if (mFakeTimeoutsInterceptor == null) {
            mFakeTimeoutsInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {//fake failure response
                    throw new SocketTimeoutException();
                }
            };
            if (disabled) {
                // OkHttpClient.interceptors() is an unmodifiable list, so the client is rebuilt
                // with or without the fake interceptor.
                initialize2(new OkHttpClient.Builder().addInterceptor(mFakeTimeoutsInterceptor).build());
            } else {
                Smore.getInstance().setEmulateMaintenance(true);
                initialize();
            }
        } else {
            if (disabled) {
                initialize();
            } else {
                mFakeTimeoutsInterceptor = null;
                Smore.getInstance().setEmulateMaintenance(false);
                initialize();
            }
        }
    }

    /**
     * Reuses the cached AdApi while the endpoint is unchanged; e.g. A then A returns one instance,
     * then B replaces it, and A again builds yet another. A null endpoint means the default ad
     * endpoint.
     */
    public AdApi getAdApi(String adApiEndpoint) {
        if (adApiEndpoint == null) {
            adApiEndpoint = "https://ads-api.example/ad";
        }
        final boolean isSameEndpoint = adApiEndpoint.equals(mAdApiEndpoint);
        if (mAdApi == null || !isSameEndpoint) {
            mAdApiEndpoint = adApiEndpoint;
            mAdApi = new AdApi(adApiEndpoint);
        }
        return mAdApi;
    }
}
