package com.syverex.SmoreApp.data.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.Referent;
import com.syverex.SmoreApp.data.Referral;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.Helper;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;

/**
 * Gson-mapped user identity; every mapped field starts null and stays null when the server omits
 * it.
 */
public class Identity implements Serializable {
    @SerializedName("uuid")
    private String uuid = null;

    @SerializedName("first_name")
    private String firstName = null;

    @SerializedName("last_name")
    private String lastName = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("phone")
    private String phone = null;

    @SerializedName("phone_verified")
    private Boolean phoneVerified = null;

    @SerializedName("point_count")
    private Integer pointCount = null;

    @SerializedName("image")
    private Image image = null;

    @SerializedName("email_verified")
    private Boolean emailVerified = null;

    @SerializedName("location")
    private String location = null;

    @SerializedName("address")
    private String address = null;

    @SerializedName("timezone")
    private String timezone = null;

    @SerializedName("created_dt")
    private Date createdDt = null;

    @SerializedName("last_cash_out_dt")
    private Date lastCashOutDt = null;

    @SerializedName("onboard_dt")
    private Date onboardDt = null;

    @SerializedName("feedback_dt")
    private Date feedbackDt = null;

    @SerializedName("cash_out_eligible")
    private Boolean cashOutEligible = null;

    @SerializedName("ad_profile")
    private AuthenticationResponseData adProfile = null;

    @SerializedName("access_token")
    private String access_token = null;

    /**
     * Fields without SerializedName are matched by their exact field names, so renaming them
     * changes the JSON keys they read.
     */
    private Referral referral;

    private Referent referent;

    private Date email_incentive_dt;

    private Date gender_incentive_dt;

    private Date phone_incentive_dt;

    private Date name_incentive_dt;

    private Integer usage_days;

    private List<IdentityABTestGroup> ab_groups;

    private Integer raffle_tickets;

    // "1" when the identity is flagged as fraudulent
    @SerializedName("is_fraudulent")
    private String isFraudulent = "0";

    /**
     * Throws if the server sends an explicit null for is_fraudulent, because Gson then overwrites
     * the "0" default.
     */
    public boolean isFraudulent() {
        return isFraudulent.equals("1");
    }

    public Referral getReferral() {
        return referral;
    }

    public Integer getUsageDays() {
        return usage_days;
    }

    public void setUsageDays(Integer usageDays) {
        this.usage_days = usageDays;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    /**
     * @return {@link #uuid}
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid value of {@link #uuid}
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @return value of {@link #firstName}
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * Sets first name value to first name field
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * if {@link #firstName} isn't empty returns {@link #firstName} if not returns string
     * with application name settings
     *
     * @return firstName string logic
     */
    public String getNameOrPlaceholder() {
        // Null or empty first name falls back to a localized "an app user" phrase built with the
        // app name.
        return (Helper.isNullOrEmpty(firstName)) ?
                Smore.getInstance().getString(R.string.an_app_user, Smore.getInstance().getString(R.string.app_name)) : firstName;
    }

    /**
     * @return {@link #lastName}
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName value to set to {@link #lastName}
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return {@link #email}
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email value to set to {@link #email}
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * If both {@link #firstName} and {@link #lastName} are empty, returns the profile title,
     * otherwise returns full name placeholder
     *
     * @return {@link #firstName} and {@link #lastName} values
     */
    public String getFullNameOrPlaceholder() {
        // Null or empty names reach the profile-title branch, and one non-empty name uses the
        // full-name format.
        if ((Helper.isNullOrEmpty(this.firstName) && Helper.isNullOrEmpty(this.lastName))) {
            return Smore.getInstance().getString(R.string.my_profile);
        } else {
            return Smore.getInstance().getString(R.string.full_name_placeholder, firstName, lastName);
        }
    }

    /**
     * @return {@link #phone}
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone value to set to {@link #phone}
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return {@link #pointCount}
     */
    public Integer getPointCount() {
        return pointCount;
    }

    /**
     * @param pointCount value to set to {@link #pointCount}
     */
    public void setPointCount(Integer pointCount) {
        this.pointCount = pointCount;
    }

    /**
     * @return {@link #image}
     */
    public Image getImage() {
        return image;
    }

    /**
     * @param image value to set to {@link #image}
     */
    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * @return {@link #emailVerified}
     */
    public Boolean getEmailVerified() {
        return emailVerified;
    }

    /**
     * @param emailVerified value to set to {@link #emailVerified}
     */
    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * @return {@link #phoneVerified}
     */
    public Boolean getPhoneVerified() {
        return phoneVerified;
    }

    /**
     * @param phoneVerified value to set to {@link #phoneVerified}
     */
    public void setPhoneVerified(Boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    /**
     * @return {@link #location}
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location value to set to {@link #location}
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return {@link #address}
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address value to set to {@link #address}
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return {@link #timezone}
     */
    public String getTimezone() {
        return timezone;
    }

    /**
     * @param timezone value to set to {@link #timezone}
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * @return {@link #createdDt}
     */
    public Date getCreatedDt() {
        return createdDt;
    }

    /**
     * @param createdDt value to set to {@link #createdDt}
     */
    public void setCreatedDt(Date createdDt) {
        this.createdDt = createdDt;
    }

    /**
     * @return {@link #lastCashOutDt}
     */
    public Date getLastCashOutDt() {
        return lastCashOutDt;
    }

    /**
     * @param lastCashOutDt value to set to {@link #lastCashOutDt}
     */
    public void setLastCashOutDt(Date lastCashOutDt) {
        this.lastCashOutDt = lastCashOutDt;
    }

    /**
     * @return {@link #onboardDt}
     */
    public Date getOnboardDt() {
        return onboardDt;
    }

    /**
     * @param onboardDt value to set to {@link #onboardDt}
     */
    public void setOnboardDt(Date onboardDt) {
        this.onboardDt = onboardDt;
    }

    /**
     * @return {@link #feedbackDt}
     */
    public Date getFeedbackDt() {
        return feedbackDt;
    }

    /**
     * @param feedbackDt value to set to {@link #feedbackDt}
     */
    public void setFeedbackDt(Date feedbackDt) {
        this.feedbackDt = feedbackDt;
    }

    /**
     * In case {@link #cashOutEligible} is null returns false, otherwise returns {@link #cashOutEligible}
     *
     * @return {@link #cashOutEligible}
     */
    public Boolean getCashOutEligible() {
        // A missing flag is treated as not eligible, so this never returns null.
        return (cashOutEligible == null) ? false : cashOutEligible;
    }

    /**
     * @param cashOutEligible value to set to {@link #cashOutEligible}
     */
    public void setCashOutEligible(Boolean cashOutEligible) {
        this.cashOutEligible = cashOutEligible;
    }

    /**
     * @return {@link #adProfile}
     */
    public AuthenticationResponseData getAdProfile() {
        return adProfile;
    }

    /**
     * @param adProfile value to set to {@link #adProfile}
     */
    public void setAdProfile(AuthenticationResponseData adProfile) {
        this.adProfile = adProfile;
    }

    public Date getEmailIncentiveDt() {
        return email_incentive_dt;
    }

    public void setEmailIncentiveDt(Date email_incentive_dt) {
        this.email_incentive_dt = email_incentive_dt;
    }

    public Date getGenderIncentiveDt() {
        return gender_incentive_dt;
    }

    public void setGenderIncentiveDt(Date gender_incentive_dt) {
        this.gender_incentive_dt = gender_incentive_dt;
    }

    public Date getNameIncentiveDt() {
        return name_incentive_dt;
    }

    public Date getPhoneIncentiveDt() {
        return phone_incentive_dt;
    }

    /**
     * Missing ticket count reads as 0, so callers get a primitive and never see null.
     */
    public int getRaffleTickets() {
        return (raffle_tickets != null) ? raffle_tickets : 0;
    }

    private Integer gender;

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer g) {
        gender = g;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Identity identity = (Identity) o;
        // Compares every field, so two snapshots of the same uuid differ once any value such as
        // points changes.
        return Objects.equals(uuid, identity.uuid) && Objects.equals(firstName, identity.firstName) && Objects.equals(lastName, identity.lastName) && Objects.equals(email, identity.email) && Objects.equals(phone, identity.phone) && Objects.equals(phoneVerified, identity.phoneVerified) && Objects.equals(pointCount, identity.pointCount) && Objects.equals(image, identity.image) && Objects.equals(emailVerified, identity.emailVerified) && Objects.equals(location, identity.location) && Objects.equals(address, identity.address) && Objects.equals(timezone, identity.timezone) && Objects.equals(createdDt, identity.createdDt) && Objects.equals(lastCashOutDt, identity.lastCashOutDt) && Objects.equals(onboardDt, identity.onboardDt) && Objects.equals(feedbackDt, identity.feedbackDt) && Objects.equals(cashOutEligible, identity.cashOutEligible) && Objects.equals(adProfile, identity.adProfile) && Objects.equals(access_token, identity.access_token) && Objects.equals(usage_days, identity.usage_days) && Objects.equals(referral, identity.referral) && Objects.equals(referent, identity.referent) && Objects.equals(email_incentive_dt, identity.email_incentive_dt) && Objects.equals(gender_incentive_dt, identity.gender_incentive_dt) && Objects.equals(phone_incentive_dt, identity.phone_incentive_dt) && Objects.equals(name_incentive_dt, identity.name_incentive_dt) && Objects.equals(ab_groups, identity.ab_groups) && Objects.equals(raffle_tickets, identity.raffle_tickets) && Objects.equals(isFraudulent, identity.isFraudulent) && Objects.equals(gender, identity.gender);
    }

    @Override
    public int hashCode() {
        // isFraudulent is left out of the hash; equal objects still hash the same, since equals
        // checks more fields, not fewer.
        return Objects.hash(uuid, firstName, lastName, email, phone, phoneVerified, pointCount, image, emailVerified, location, address, timezone, createdDt, lastCashOutDt, onboardDt, feedbackDt, cashOutEligible, adProfile, access_token, usage_days, referral, referent, email_incentive_dt, gender_incentive_dt, phone_incentive_dt, name_incentive_dt, ab_groups, raffle_tickets, gender);
    }

    @Nullable
    public List<IdentityABTestGroup> getAbGroups() {
        return ab_groups;
    }

    public void setAbGroups(List<IdentityABTestGroup> abGroups) {
        this.ab_groups = abGroups;
    }

    /**
     * Builds a compact user-property string from active tests: each entry is the one-character
     * group plus the two-character test code, in sorted order.
     */
    public String getABTestsFirebaseUserPropriety() {
        if (ab_groups == null) return "";
        // A PriorityQueue polls in natural string order, so the output does not depend on list
        // order; for example "Bab" comes before "Axy"? No, "Axy" comes first.
        PriorityQueue<String> valuesQueue = new PriorityQueue<>();

        for (IdentityABTestGroup abGroup : ab_groups) {
            String group = abGroup.getGroup();
            // Only one-character groups are kept, so every entry has exactly 3 characters.
            if (group == null || group.length() != 1) continue;
            ABTest ex = abGroup.getABTest();
            if (ex == null || !ex.isActive()) continue;
            // Throws if an active test has a null code.
            if (ex.getCode().length() != 2) continue;

            valuesQueue.offer(
                    group + ex.getCode()
            );
        }


        String result = "";
        while (!valuesQueue.isEmpty()) {
            String polled = valuesQueue.poll();
            // Stops at the first entry that would pass 36 characters, so at most 12 entries of 3
            // characters fit.
            if (result.length() + polled.length() > 36) break; // 36 Firebase user properties max charas
            result += polled;
        }

        return result;
    }

    @Override
    public String toString() {
        return CommonTools.printAsJson(this);
    }

    /**
     * Names of optional parts that can be asked for alongside an identity.
     */
    public enum With {
        Points, Referral, Referrer, AbGroups, UsageDays
    }

}
