package com.valnevio.livedata.api;

import androidx.annotation.Nullable;

import com.valnevio.livedata.tools.Logger;

import java.io.IOException;

import retrofit2.Response;

/**
 * Result of a Retrofit call made through the Java LiveData services. body is set only for a 2xx
 * response; errorMessage is set for a failure.
 */
public class ApiResponse<T> {
    private static final String TAG = "ApiResponse";

    public final int code;
    @Nullable
    public final T body;
    @Nullable
    public final String errorMessage;

    /**
     * A failure that produced no HTTP response (transport error, missing location, ...) is
     * reported with code 500.
     */
    public ApiResponse(Throwable error) {
        // With no HTTP status to report, these failures share the same 500 as a real server error.
        code = 500;
        body = null;
        // Can be null when the throwable carries no message.
        errorMessage = error.getMessage();
    }

    /**
     * For an error response the message is the error body, or the HTTP status message when the
     * body is empty or unreadable.
     */
    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    // string() reads and consumes the error body, so it can be read only once.
                    message = response.errorBody().string();
                } catch (IOException e) {
                    Logger.e(TAG, "error while parsing response", e);
                }
            }
            // A body that is empty or only whitespace falls back to the status line, e.g. "Not
            // Found" for a 404.
            if (message == null || message.trim().length() == 0) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
    }

    /**
     * Judged by the code alone, so a 2xx with a null body (e.g. 204) still counts as successful.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
