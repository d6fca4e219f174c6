/*
 * Holds the result of checking a referral code: the code, the referrer's names and both bonuses.
 * getName turns the referrer's names into a display name.
 */
package com.syverex.SmoreApp.data.model;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Helper;

import java.io.Serializable;

public class ReferralCodeValidityResponse implements Serializable {

    public ReferralCodeValidityResponseData data;

    public class ReferralCodeValidityResponseData implements Serializable {
        public Referrer referrer;
        public String code;
        int referrer_bonus;
        public int referent_bonus;
    }


    public class Referrer implements Serializable {
        public String first_name;
        public String last_name;
    }

    /**
     * An empty first name gives the app-user placeholder even when a last name exists. Otherwise a
     * non-empty last name is appended after one space. data and referrer must be non-null, or this
     * throws.
     */
    public String getName (){
        String name = data.referrer.first_name;
        if (Helper.isNullOrEmpty(name)) {
            name = Smore.getInstance().getString(R.string.an_app_user, Smore.getInstance().getString(R.string.app_name));
        } else {
            if (!Helper.isNullOrEmpty(data.referrer.last_name)){
                name = name + " " + data.referrer.last_name;
            }
        }
        return name;
    }
}
