/*
 * Adds app version, user agent, client id, device id and access token headers to every outgoing
 * request. The device id and token are read fresh on each call, so token changes apply without
 * rebuilding the client.
 */
package com.syverex.SmoreApp.api;

import com.syverex.SmoreApp.helpers.InfoLine;
import com.syverex.SmoreApp.helpers.Util;
import com.syverex.SmoreApp.livedata.AccessToken;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class SessionRequestInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request original = chain.request();
        // addHeader appends rather than replaces, so a header already on the request is sent
        // alongside these values.
        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("X-APP-VERSION", "2.1.32-donately")
                .addHeader("User-Agent", InfoLine.getUserAgent())
                .addHeader("client-id", "donately");

        if (Util.getAndroidId() != null) {
            requestBuilder.addHeader("X-Device-Id", Util.getAndroidId());
        }

        String accessToken = AccessToken.Companion.getInstance().getValue();
        // Null, empty and the literal "na" all result in no token header being sent.
        if (accessToken != null && !accessToken.equals("") && !accessToken.equals("na")) {
            requestBuilder.addHeader("X-Access-Token", accessToken);
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
