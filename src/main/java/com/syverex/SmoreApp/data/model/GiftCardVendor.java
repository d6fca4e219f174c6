/*
 * Describes one gift card vendor as Gson parses it: provider codes, display details, terms,
 * timestamps and an inventory object. Getters expose the display fields, while helper checks
 * derive sale status from the inventory and compare the provider code with fixed strings. Each
 * check returns false rather than failing when its value is null.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Gift card vendor data.</p>
 */
public class GiftCardVendor implements Serializable {

  /**
   * Compared by exact, case-sensitive equality in the provider checks below; it has no getter.
   */
  @SerializedName("provider")
  private String mProvider;

  @SerializedName("provider_code")
  private String mProviderCode;

  @SerializedName("uuid")
  private String mUuid;

  @SerializedName("url_logo")
  private String mUrlLogo;

  @SerializedName("is_active")
  private Boolean mIsActive;

  @SerializedName("name")
  private String mName;

  @SerializedName("terms")
  private String mTerms;

  @SerializedName("extra_guidelines")
  private String extraGuidelines;

  @SerializedName("created_dt")
  private Date mCreatedDt;

  @SerializedName("updated_dt")
  private Date mUpdatedDt;

  @SerializedName("inventory")
  private VendorInventory mInventory;

  /**
   * Get uuid
   *
   * @return uuid
   **/
  public String getUuid() {
    return mUuid;
  }

  public String getUrlLogo() {
    return mUrlLogo;
  }

  /**
   * Boxed, so it is null when is_active is absent.
   */
  public Boolean getIsActive() {
    return mIsActive;
  }

  public String getName() {
    return mName;
  }

  public String getTerms() {
    return mTerms;
  }

  public String getExtraGuidelines() {
    return extraGuidelines;
  }

  public VendorInventory getInventory() {
    return mInventory;
  }

  /**
   * False when no inventory was sent; otherwise the inventory's own isOnSale decides.
   */
  public boolean isOnSale() {
    return mInventory != null && mInventory.isOnSale();
  }

  /**
   * The expression is primitive, so the boxed result is never null; a null provider or text with
   * different casing gives false.
   */
  public Boolean isAmazonProvider() {
    return mProvider != null && mProvider.equals("amazon");
  }

  public Boolean isCharityTest() {
    return mProvider != null && mProvider.equals("charity_test");
  }

  @Override
  public String toString() {
    // Also calls isOnSale, so the printed sale status follows the same null-safe rule.
    StringBuilder sb = new StringBuilder();
    sb.append("class GiftCardVendor {\n");
    sb.append("  uuid: ").append(mUuid).append("\n");
    sb.append("  provider: ").append(mProvider).append("\n");
    sb.append("  providerCode: ").append(mProviderCode).append("\n");
    sb.append("  urlLogo: ").append(mUrlLogo).append("\n");
    sb.append("  isActive: ").append(mIsActive).append("\n");
    sb.append("  name: ").append(mName).append("\n");
    sb.append("  terms: ").append(mTerms).append("\n");
    sb.append("  createdDt: ").append(mCreatedDt).append("\n");
    sb.append("  createdDt: ").append(mUpdatedDt).append("\n");
    sb.append("  isOnSale: ").append(isOnSale()).append("\n");
    sb.append("  inventory: ").append(mInventory).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
