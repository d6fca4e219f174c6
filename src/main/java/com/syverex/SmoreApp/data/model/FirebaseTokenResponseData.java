/*
 * Holds the jwt_token string from a token reply. The field starts null and has no setter, so only
 * Gson parsing gives it a value.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Firebase authorization data.</p>
 */
public class FirebaseTokenResponseData {

  @SerializedName("jwt_token")
  private String jwt_token = null;

  /**
   * Get jwt_token
   *
   * @return jwt_token
   **/
  public String getJwt_token() {
    return jwt_token;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class FirebaseTokenResponseData {\n");

    sb.append("  jwt_token: ").append(jwt_token).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
