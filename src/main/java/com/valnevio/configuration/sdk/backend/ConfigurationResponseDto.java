/*
 * Holds a backend reply: a status code, its description and string-keyed configuration values.
 */
package com.valnevio.configuration.sdk.backend;

import java.util.Map;

class ConfigurationResponseDto {
    public  Integer statusCode;
    public  String statusDescription;
    public Map<String, String> configuration;
}
