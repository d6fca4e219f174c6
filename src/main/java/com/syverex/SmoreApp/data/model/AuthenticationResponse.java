/*
 * Carries an authentication reply as Gson fills it: a data block, the caller's identity and a
 * first-login flag, each left null when its JSON key is missing.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Provides authentication data and identity information.</p>
 */
public class AuthenticationResponse {

  @SerializedName("data")
  private AuthenticationResponseData data = null;

  @SerializedName("identity")
  private Identity identity = null;

  @SerializedName("first_login")
  private Boolean first_login = null;

  public AuthenticationResponse() {
  }

  /**
   * Returns the boxed flag, so it is null when first_login was absent, and unboxing it into a
   * boolean then throws NullPointerException.
   */
  public Boolean isFirst_login() {
    return first_login;
  }

  public void setFirst_login(Boolean first_login) {
    this.first_login = first_login;
  }

  /**
   * Get data
   *
   * @return data
   **/
  public AuthenticationResponseData getData() {
    return data;
  }

  /**
   * Get identity
   *
   * @return identity
   **/
  public Identity getIdentity() {
    return identity;
  }

  /**
   * Set identity
   *
   * @param identity value
   **/
  public void setIdentity(Identity identity) {
    this.identity = identity;
  }

  @Override
  public String toString() {
    // Prints data and identity through their own toString, giving one labelled line each.
    StringBuilder sb = new StringBuilder();
    sb.append("class AuthenticationResponse {\n");

    sb.append("  data: ").append(data).append("\n");
    sb.append("  identity: ").append(identity).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
