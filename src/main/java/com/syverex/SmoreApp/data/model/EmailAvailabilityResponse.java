/*
 * Holds an email-availability reply whose data block lists identities; Gson fills both levels and
 * leaves either one null when its key is absent.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmailAvailabilityResponse {

  @SerializedName("data")
  private EmailAvailabilityResponseData data = null;

  /**
   * Get data
   *
   * @return data
   **/
  public EmailAvailabilityResponseData getData() {
    return data;
  }

  public void setData(EmailAvailabilityResponseData data) {
    this.data = data;
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class EmailAvailabilityResponse {\n");

    sb.append("  data: ").append(data).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

  /**
   * Non-static inner class, so code outside Gson needs an enclosing EmailAvailabilityResponse to
   * create one.
   */
  public class EmailAvailabilityResponseData {
    @SerializedName("identities")
    private ArrayList<Identity> identities;

    public ArrayList<Identity> getIdentities() {
      return identities;
    }

    public void setIdentities(ArrayList<Identity> identities) {
      this.identities = identities;
    }
  }
}
