/*
 * Wraps a token reply whose data object Gson parses into FirebaseTokenResponseData. The field is
 * null when the key is missing, and with no setter only parsing fills it.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

public class FirebaseTokenResponse {

  @SerializedName("data")
  private FirebaseTokenResponseData data = null;

  /**
   * Get data
   *
   * @return data
   **/
  public FirebaseTokenResponseData getData() {
    return data;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FirebaseTokenResponse {\n");

    sb.append("  data: ").append(data).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
