/*
 * Holds a backend reply whose configuration is kept as an unparsed JSON object.
 */
package com.valnevio.configuration.sdk.backend;

import com.google.gson.JsonObject;

public class UiConfigResponseDto {
    public Integer statusCode;
    public String statusDescription;
    public JsonObject configuration;
}
