/*
 * Takes exceptions plus a user id and string keys; Logger.e reports to it.
 */
package com.valnevio.livedata.tools;

public interface CrashReporter {

    void logException(Throwable throwable);

    void setUserIdentifier(String userId);
    void setString(String key, String value);

}
