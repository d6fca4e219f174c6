package com.valnevio.livedata.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value with its load status, used by the Java repositories. timeStamp is the time the data was
 * saved, in epoch milliseconds, or null when it is not known; the repositories compare it with the
 * current time to decide whether to refetch.
 */
public class Resource<T> {

    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;
    @Nullable
    public final Long timeStamp;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message, @Nullable Long timeStamp) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.timeStamp = timeStamp;
    }

    /**
     * Gives no timestamp, so callers that compare ages cannot tell how old this data is.
     */
    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    public static <T> Resource<T> success(@Nullable T data, @Nullable Long timeStamp) {
        return new Resource<>(Status.SUCCESS, data, null, timeStamp);
    }

    /**
     * Re-wraps a cached resource (as handed out by the repositories' loadFromDb) as success,
     * keeping its data and timestamp; a null resource gives success with no data and no timestamp.
     */
    public static <T> Resource<T> success(@Nullable Resource<T> resource) {
        if (resource == null) {
            return new Resource<>(Status.SUCCESS, null, null, null);
        }
        // Any message on the cached resource is dropped; only data and timestamp carry over.
        return new Resource<>(Status.SUCCESS, resource.data, null, resource.timeStamp);
    }

    public static <T> Resource<T> error() {
        return new Resource<>(Status.ERROR, null, null, null);
    }

    /**
     * The timestamp is always null here, even when data is passed in.
     */
    public static <T> Resource<T> error(@Nullable String msg, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, msg, null);
    }

    /**
     * Error carrying the data and timestamp of a cached resource, which may be null.
     */
    public static <T> Resource<T> error(@Nullable String msg, @Nullable Resource<T> resource) {
        if (resource == null) {
            return new Resource<>(Status.ERROR, null, msg, null);
        }
        // Keeps the cached data next to the error, so the UI can go on showing it.
        return new Resource<>(Status.ERROR, resource.data, msg, resource.timeStamp);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null, null);
    }

    /**
     * Loading state carrying the data and timestamp of a cached resource, which may be null.
     */
    public static <T> Resource<T> loading(@Nullable Resource<T> resource) {
        if (resource == null) {
            return new Resource<>(Status.LOADING, null, null, null);
        }
        return new Resource<>(Status.LOADING, resource.data, null, resource.timeStamp);
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }

    /**
     * True once the load has ended, with success or error.
     */
    public boolean isFinished() {
        // An error also counts as finished, so code waiting on isFinished stops on failure too.
        return status != Status.LOADING;
    }

    /**
     * True for a success that carries data.
     */
    public boolean isReady() {
        // A success with null data is not ready, e.g. the result of success((Resource) null).
        return status == Status.SUCCESS && data != null;
    }
}
