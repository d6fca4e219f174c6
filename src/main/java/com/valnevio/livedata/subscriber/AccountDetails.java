/*
 * Carries a subscriber's account profile from an account-details response: identifiers, plan,
 * status, language, device, usage and base offer. Fields are package-private and exposed only
 * through read-only getters, so values are assigned within this package. The two flag fields stay
 * as raw strings and become booleans only when read.
 */
package com.valnevio.livedata.subscriber;

/**
 * Pojo which contain account details.
 */
@SuppressWarnings("WeakerAccess")
public class AccountDetails {

    String subscriberId;
    String brandId;
    Long esn;
    Long mdn;
    Long min;
    String parentCarrier;
    String ratePlanId;
    Integer servicePlanId;
    String servicePlanDescription;
    String status;
    String language;
    String safelinkFlag;
    String safelinkCertificationFlag;
    SubscriberDevice subscriberDevice;
    UsageDetails usageDetails;
    BaseOffer baseOffer;

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getBrandId() {
        return brandId;
    }

    public Long getEsn() {
        return esn;
    }

    public Long getMdn() {
        return mdn;
    }

    public Long getMin() {
        return min;
    }

    public String getParentCarrier() {
        return parentCarrier;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public Integer getServicePlanId() {
        return servicePlanId;
    }

    public String getServicePlanDescription() {
        return servicePlanDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getLanguage() {
        return language;
    }

    public SubscriberDevice getSubscriberDevice() {
        return subscriberDevice;
    }

    public UsageDetails getUsageDetails() {
        return usageDetails;
    }

    public BaseOffer getBaseOffer() {
        return baseOffer;
    }

    /**
     * True only for an exact "Y"; null, "N" or a lowercase "y" all give false.
     */
    public boolean isSafelinkFlag() {
        return "Y".equals(safelinkFlag);
    }

    /**
     * Follows the same rule as isSafelinkFlag: only "Y" counts as true.
     */
    public boolean isSafelinkCertificationFlag() {
        return "Y".equals(safelinkCertificationFlag);
    }
}
