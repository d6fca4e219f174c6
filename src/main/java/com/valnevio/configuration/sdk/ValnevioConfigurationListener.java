package com.valnevio.configuration.sdk;

/**
 * Listener for receiving updates on Valnevio configurations.
 * <p>
 * Implement this interface to be notified when the Valnevio SDK configuration is updated,
 * either through automatic background updates or explicit calls to request an update.
 */
public interface ValnevioConfigurationListener {
    /**
     * Called when an Valnevio Configuration update attempt has finished.
     *
     * @param isSuccessful {@code true} if the configuration was successfully updated,
     *                     {@code false} otherwise.
     * @param isUpdated    {@code true} if the configuration data has changed since the last update.
     * @param statusCode   An integer code representing the status of the operation.
     * @param message      A message associated with the update result.
     */
    void onValnevioConfigurationUpdated(boolean isSuccessful, boolean isUpdated, int statusCode, String message);
}
