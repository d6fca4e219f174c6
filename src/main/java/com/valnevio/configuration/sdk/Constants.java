/*
 * Shared constants for the SDK: the assets properties file name, the content-provider URI and
 * column names read by `Configuration.loadFromContentProvider`, and parameter keys with a default
 * update frequency. It also holds status codes and error message texts passed to
 * `SdkUtils.generateFatalException`. The classes have private constructors and serve only as
 * holders of static values.
 */
package com.valnevio.configuration.sdk;

public class Constants {

    // Configuration properties files
    static final String PROPERTIES_FILE_NAME = "af.properties";

    /**
     * Configuration Provider Fields
     */
    private static final String CONFIG_PROVIDER_AUTHORITY =
            "com.valnevio.configuration.airfindconfigprovider.provider";

    private static final String CONFIG_PROVIDER_PATH = "configproperties";

    static final String CONFIG_PROVIDER_URI = "content://"
            + CONFIG_PROVIDER_AUTHORITY
            + "/"
            + CONFIG_PROVIDER_PATH;

    /**
     * Cursor column holding each parameter name.
     */
    static final String CONFIG_PROVIDER_PARAM_NAME_COL = "name";

    /**
     * Cursor column holding each parameter value.
     */
    static final String CONFIG_PROVIDER_PARAM_VALUE_COL = "value";

    // properties
    static final String PARAM_CONFIG_UPDATE_FREQUENCY = "configAPICallFrequency";
    static final int PARAM_CONFIG_UPDATE_FREQUENCY_DEFAULT_HOURS = 4;

    static final String PARAM_UI_AFFILIATE_ID = "uiAffiliateId";
    static final String PARAM_AFFILIATE_ID = "affiliateId";
    static final String PARAM_EXPERIMENT_NAME = "experimentName";

    public static final class StatusCodes {
        public static final int STATUS_CODE_SUCCESS = 0;
        public static final int STATUS_CODE_FAILED = 1;
        public static final int STATUS_CODE_FAILED_TO_WRITE = 1;

        private StatusCodes() {
        }
    }

    static class Errors {

        static final String ERROR_SDK_NOT_INITIALIZED =
                "Valnevio Configuration SDK is not initialized."
                        + " Please use ValnevioConfigurationSdk.initialize(Application).";

        static final String ERROR_SDK_PREFS_NOT_CONFIGURED =
                "Valnevio Configuration SDK is not configured correctly.";

        /**
         * Format string whose `%s` is filled with the missing parameter key, as in
         * `Configuration.checkProperties`.
         */
        static final String ERROR_SDK_PREFS_PARAM =
                "Please specify \"%s\" in your af.properties file in assets folder.";

        static final String ERROR_UNABLE_TO_LOAD_PREFS =
                "Valnevio Configuration SDK unable to read af.properties in assets folder.";

        static final String ERROR_SDK_NOT_CONFIGURED =
                "Valnevio Configuration SDK is not configured."
                        + " Please specify properties file af.properties in assets folder.";
        static final String ERROR_SDK_EMPTY_CONTEXT =
                "Valnevio Configuration SDK is not initialized. Empty context.";

        private Errors() {
        }
    }

    /**
     * Private constructor so the class is never instantiated.
     */
    private Constants() {
    }

}
