/*
 * Adapts Retrofit's Callback into two abstract outcomes. Success passes the decoded body and the
 * raw OkHttp response; failure passes a RestError. HTTP error responses are decoded from their
 * JSON body into a SmoreError using the shared Gson configuration. Transport and conversion
 * failures become a SmoreError that carries a short text label.
 */
package com.syverex.SmoreApp.api;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syverex.SmoreApp.data.model.SmoreError;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.DILog;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class RestCallback<T> implements Callback<T> {

    public abstract void success(T obj, okhttp3.Response raw);

    public abstract void failure(RestError restErrorObj);

    @Override
    public void onResponse(@NotNull Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // Any 2xx status lands here; the body may be null, for example for a Void response.
            success(response.body(), response.raw());
        } else {
            try {
                // Reads the error body as a stream with the same Gson configuration that
                // RestClient uses for the older APIs.
                final SmoreError smoreError = CommonTools.getCommonGsonBuilder().create().fromJson(response.errorBody().charStream(), SmoreError.class);
                Timber.d("Error returned: %s", smoreError);
                final RestError restError = new RestError(smoreError);
                restError.setKind(RestError.HTTP);
                failure(restError);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().log("onResponse: " + call.request().url());
                FirebaseCrashlytics.getInstance().recordException(e);
                failure(new RestError(new SmoreError("Unknown error")));
            }
        }
    }

    @Override
    public void onFailure(@NotNull Call<T> call, @NotNull Throwable t) {
        DILog.e("Smore", t.toString());

        String error;

        // IOException covers timeouts and connection errors, including the SocketTimeoutException
        // thrown by RestClient's fake-timeout interceptor.
        if (t instanceof IOException) {
            error = String.format("NetworkError: %s", t.getMessage());
        } else if (t instanceof IllegalStateException) {
            error = "ConversionError";
        } else {
            error = "Unknown error";
        }

        SmoreError smoreError = new SmoreError(error);
        failure(new RestError(smoreError));
    }
}
