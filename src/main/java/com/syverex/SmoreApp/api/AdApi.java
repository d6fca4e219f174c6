/*
 * Fetches an ad over HTTP. getAd builds a GET URL from the configured endpoint plus whichever
 * targeting values are non-null, runs the request on a new background thread with its own
 * OkHttpClient, and returns a ThreadHelper.CompletionTask at once. The worker thread fills a
 * Response holder and then completes the task with success or failure. Callers learn the outcome
 * only through that task.
 */
package com.syverex.SmoreApp.api;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.ThreadHelper;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdApi {

    /**
     * A plain client created per AdApi, so none of RestClient's header, logging or maintenance
     * interceptors apply to ad requests.
     */
    OkHttpClient mClient;
    private String mUrl;

    AdApi(String url) {
        this.mUrl = url;
        mClient = new OkHttpClient();

    }


    /**
     * Null values are dropped rather than sent as the text "null"; e.g. age null and gender "f"
     * add only gender=f.
     */
    private void addQuery(HttpUrl.Builder builder, String key, Object value) {
        if (value == null) return;
        builder.addQueryParameter(key, value.toString());
    }

    public ThreadHelper.CompletionTask getAd(String type, String placementId, Integer age, String gender, Double latitude, Double longitude, Integer width, Integer height) {
        final ThreadHelper.CompletionTask task = new ThreadHelper.CompletionTask();
        HttpUrl httpUrl = HttpUrl.parse(mUrl);
        HttpUrl.Builder httpBuider = httpUrl.newBuilder();
        addQuery(httpBuider, "type", type);
        addQuery(httpBuider, "placement_id", placementId);
        addQuery(httpBuider, "age", age);
        addQuery(httpBuider, "gender", gender);
        addQuery(httpBuider, "lat", latitude);
        addQuery(httpBuider, "lng", longitude);
        addQuery(httpBuider, "w", width);
        addQuery(httpBuider, "h", height);
        HttpUrl url = httpBuider.build();

        // Taken before the thread starts, so the logged duration also includes thread start-up.
        final long start = System.currentTimeMillis();

        Thread thread = new Thread(() -> {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            DILog.d("AdApi", "---> HTTP GET " + url);
            Response response1 = new Response();
            try {
                // Executes synchronously through Firebase Performance's OkHttp wrapper, which
                // records the call; blocking is fine because this runs off the caller's thread.
                okhttp3.Response response = FirebasePerfOkHttpClient.execute(mClient.newCall(request));
                response1.code = response.code();
                response1.successful = response.isSuccessful();
                response1.body = response.body().string();
            } catch (IOException e) {
                // On a network failure, code stays 0, successful stays false and body stays null,
                // so the task fails with only error set.
                response1.error = e.toString();
                DILog.d("AdApi", response1.error);
            }
            final long duration = System.currentTimeMillis() - start;
            DILog.d("AdApi", "<--- HTTP " + response1.code + " " + url + " (" + duration + ")");
            // Success needs both a body and a 2xx status; a non-2xx reply with a body still fails,
            // but carries that body to the caller.
            if (response1.body != null) {
                DILog.d("AdApi", "" + response1.body);
                if(response1.successful){
                    task.setCompleteSuccess(response1);
                }else{
                    task.setCompleteFailure(response1);
                }
            } else {
                task.setCompleteFailure(response1);
            }
        });
        thread.start();

        return task;

    }

    /**
     * Holder filled by the worker thread; code and successful are package-private, while body and
     * error are public.
     */
    public static class Response {
        int code;
        boolean successful;
        public String body;
        public String error;
    }
}
