package com.valnevio.livedata.api;

import androidx.annotation.NonNull;

import com.valnevio.livedata.ValnevioHeadersUtil;
import com.valnevio.livedata.ValnevioLiveDataSdk;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers that identify the host app (app id and app version) to every request, replacing
 * any value already set under those names.
 */
public class ValnevioHeadersInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces an existing value where addHeader() would not, so a value set by the
        // service method is overwritten rather than sent twice.
        Request request = chain.request().newBuilder()
                .header(ValnevioHeadersUtil.HEADER_VALNEVIO_APP_ID, ValnevioLiveDataSdk.getAppId())
                .header(ValnevioHeadersUtil.HEADER_VALNEVIO_APP_VERSION, ValnevioLiveDataSdk.getAppVersion())
                .build();
        return chain.proceed(request);
    }
}
