/*
 * Gson-mapped record of a bonus and its redeemed_dt date, both null until filled from JSON, since
 * no constructor or setter assigns them. Equality and the hash cover both fields and require
 * exactly the same class. toString renders the object as JSON through CommonTools.
 */
package com.syverex.SmoreApp.data;

import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class Referent implements Serializable {


  @SerializedName("bonus")
  private String bonus = null;

  @SerializedName("redeemed_dt")
  private Date redeemedDt = null;


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Referent referent = (Referent) o;
    return Objects.equals(this.bonus, referent.bonus) &&
        Objects.equals(this.redeemedDt, referent.redeemedDt);
  }

  @Override
  public int hashCode() {
    return Objects.hash(bonus, redeemedDt);
  }

  public String getBonus() {
    return bonus;
  }

  public Date getRedeemedDt() {
    return redeemedDt;
  }

  @Override
  public String toString() {
    return CommonTools.printAsJson(this);
  }
}
