package com.syverex.SmoreApp.helpers;

import com.google.gson.Gson;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestClient;
import com.syverex.SmoreApp.api.RestError;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class ExternalIp {
    private interface IpifyAPI {
        @GET("/")
        Call<IpifyResponse> getIp(@Query("format") String format);
    }

    private class IpifyResponse {
        String ip;
    }

    private String mNewIp, mIp = "127.0.0.1";

    private IpifyAPI mApi;

    /**
     * Returns at once. The result arrives in Retrofit's callback, which sets both mIp and mNewIp;
     * a failure leaves them unchanged, so the calling loop tries again.
     */
    private void makeRequestToIpify() {
        if (Smore.isTest())
            return;

        if (mApi == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient().newBuilder();
            httpClientBuilder.interceptors().add(RestClient.loggingInterceptor("Ipify-API"));
            OkHttpClient okHttpClient = httpClientBuilder.build();

            Gson gson = CommonTools.getCommonGsonBuilder()
                    .create();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://api.ipify.org")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();

            mApi = retrofit.create(IpifyAPI.class);
        }

        // Asks for format=json so the body maps onto IpifyResponse.ip through the Gson converter.
        mApi.getIp("json").enqueue(new RestCallback<IpifyResponse>() {
            @Override
            public void success(IpifyResponse response, Response rawResponse) {
                mIp = mNewIp = response.ip;
            }

            @Override
            public void failure(RestError error) {

            }
        });
    }

    public void findExternalIp() {
        Thread t = new Thread() {
            @Override
            public void run() {
                // Cleared first so a repeated call performs a fresh lookup instead of stopping on
                // an earlier result.
                mNewIp = null;
                int retryAttempt = 0;
                while (mNewIp == null) {
                    makeRequestToIpify();
                    // The wait grows from 10 s to 20 s to 60 s, then 600 s for every later
                    // attempt. Each wait also gives the queued request time to finish before
                    // mNewIp is checked again.
                    long sleepTime;
                    if (retryAttempt == 0)
                        sleepTime = 10000;   // 10 seconds
                    else if (retryAttempt == 1)
                        sleepTime = 20000;    // 20 seconds
                    else if (retryAttempt == 2)
                        sleepTime = 60000;    // 60 seconds
                    else
                        sleepTime = 600000;   // 600 seconds

                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag, then the loop moves on to its next attempt.
                        Thread.currentThread().interrupt();
                    }

                    retryAttempt++;
                }
            }
        };
        t.start();
    }

    public String getIp() {
        return mIp;
    }
}
