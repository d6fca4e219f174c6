/*
 * Describes one points transaction from the server, keeping the raw type and status strings as
 * received. Type maps those wire strings to enum constants and back, as single values, as
 * comma-separated filter lists and as a title-cased label for display. getStatus converts the
 * stored status string through PendingStatus each time it is called.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.enums.PendingStatus;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.util.Date;

public class Transaction{

    @SerializedName("uuid")
    private String mUuid;

    @SerializedName("description")
    private String mDescription;

    private String mTitle;

    @SerializedName("type")
    private String mType;

    @SerializedName("points")
    private Integer mPoints;

    @SerializedName("created_dt")
    private Date mCreatedDt;

    @SerializedName("giftcard_request")
    private GiftCardRequest mGiftCardRequest;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("is_pending")
    private boolean isPending;


    /**
     * Public and unannotated, so its JSON key is the field name itself; only sub_id is read from
     * it.
     */
    public SurveyData peanutlabs_transaction;


    @SerializedName("status")
    private String status;

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String mUuid) {
        this.mUuid = mUuid;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    public Integer getPoints() {
        return mPoints;
    }

    public void setPoints(Integer mPoints) {
        this.mPoints = mPoints;
    }

    public Date getCreatedDt() {
        return mCreatedDt;
    }

    public void setCreatedDt(Date mCreatedDt) {
        this.mCreatedDt = mCreatedDt;
    }

    public GiftCardRequest getGiftCardRequest() {
        return mGiftCardRequest;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public boolean isPending(){
        return isPending;
    }
    /**
     * Nothing is cached: the raw string is passed to PendingStatus.fromString on each call.
     */
    public PendingStatus getStatus() {
        return PendingStatus.fromString(status);
    }

    @Override
    public String toString() {
        return CommonTools.printAsJson(this);
    }

    public class SurveyData {
        public String sub_id;
    }

    /**
     * Each constant carries the string the server uses. toString returns that string rather than
     * the constant name, so CASH_OUT prints as "cash_out" and FLUENT prints as "fluent_rewards".
     */
    public enum Type {
        NONE(""),
        OTHER("other"),
        CASH_OUT("cash_out"),
        EXPIRATION("expiration"),
        USAGE("usage"),
        ONBOARDING("onboarding"),
        SAVE_AD("save_ad"),
        SHARE_AD("share_ad"),
        FEEDBACK("feedback"),
        PEANUT_SURVEY("peanut_survey"),
        PEANUT_OFFER("peanut_offer"),
        REFERENT("referent"),
        REFERRAL("referral"),
        EMAIL_INCENTIVE("email_incentive"),
        GENDER_INCENTIVE("gender_incentive"),
        NAME_INCENTIVE("name_incentive"),
        PHONE_INCENTIVE("phone_incentive"),
        POLLFISH_SURVEY("pollfish_survey"),
        REWARDED_VIDEO("rewarded_video"),
        READ_NEWS("read_news"),
        FLUENT("fluent_rewards"),
        APP_RECOMMEND_BONUS("app_recommend_incentive"),
        INBRAIN_SURVEY("inbrain_survey"),
        MINOLIN_SURVEY("minolin_survey"),
        FYBER_OFFERWALL("fyber_offerwall"),
        IRONSOURCE_OFFERWALL("offerwall_fulfillment"),
        GAME_PAYOUT("game_payout"),
        NOTIFICATION("notifiation"),
        LOCATION_INCENTIVE("location_incentive"),
        NATIVE_AD("native_ad"),
        CHARGING_SCREEN("charging_screen"),
        TAPJOY_OFFER("tapjoy_offer"),
        BONUS_ADS("bonus_ads");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        /**
         * The comparison is exact and case-sensitive, so "Cash_Out" matches no constant.
         */
        public boolean isName(String name) {
            return this.name.equals(name);
        }

        @Override
        public String toString() {
            return this.name;
        }

        /**
         * Matches on the wire string: "cash_out" becomes CASH_OUT and "fluent_rewards" FLUENT.
         * Null, empty or unknown input gives NONE.
         */
        public static Type toTransactionType(String transaction){

            try {

                if (transaction == null || transaction.isEmpty()) {
                    return NONE;
                }

                for (Type type : values()) {
                    if (type.isName(transaction)) {
                        return type;
                    }
                }
                return NONE;
            }catch(IllegalArgumentException iae){
                return NONE;
            }

        }

        /**
         * Splits on commas and maps each part on its own, so "cash_out,,usage" gives CASH_OUT,
         * NONE, USAGE. Parts are not trimmed, so " usage" with a leading space becomes NONE, and
         * split drops trailing empty parts.
         */
        public static Type[] toTransactionTypeArray(String transaction){

            if (transaction == null || transaction.isEmpty()) {
                // Null or empty input returns a one-element array holding NONE, not an empty
                // array.
                return new Type[] {NONE};
            }

            String[] transactions = transaction.split(",");

            Type[] types = new Type[transactions.length];

            for (int i = 0; i < types.length; i++) {
                types[i] = toTransactionType(transactions[i]);
            }

            return types;
        }

        /**
         * Joins the wire strings with commas, so CASH_OUT and USAGE give "cash_out,usage". With no
         * arguments the result is empty. Because filter starts as NONE's empty string, no comma
         * comes before the first item.
         */
        public static String toStringTypes(Type... filterType) {

            String filter = NONE.toString();

            for (Type type : filterType) {
                if (type == null) {
                    // A null entry aborts the whole join instead of being skipped.
                    throw new NullPointerException("filterType == null");
                }

                if (!filter.isEmpty()) {
                    filter += ",";
                }

                filter += type.toString();

            }

            return filter;
        }

        /**
         * Splits the wire string on underscores, upper-cases the first letter of each word and
         * lower-cases the rest. CASH_OUT gives "Cash Out", FLUENT gives "Fluent Rewards", and NONE
         * gives an empty label.
         */
        public static String prettifyTransactionType(Type type){

            String transactionTypes = toStringTypes(type);

            StringBuilder result = new StringBuilder(0);

            for (String str : transactionTypes.split("_")) {
                // Skips empty pieces left by leading, trailing or doubled underscores, so no stray
                // spaces appear.
                if (str.isEmpty()) {
                    continue;
                }

                if (result.length() > 0) {
                    result.append(" ");
                }
                result.append((Character.toUpperCase(str.charAt(0)))).append(str.length() > 1 ? str.substring(1, str.length()).toLowerCase() : "");
            }
            return result.toString();
        }
    }

}
