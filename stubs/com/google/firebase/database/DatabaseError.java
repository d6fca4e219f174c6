// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database,
// firebase-database, not served by the registry): why a read was cancelled. The in-memory
// stand-in database never cancels a read, so it is only built from an exception.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public final class DatabaseError {
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    public static DatabaseError fromException(@NonNull Throwable e) {
        return new DatabaseError(UNKNOWN_ERROR, String.valueOf(e.getMessage()));
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
