/*
 * Turns an install referrer string into install attribution. The string comes either from the
 * install broadcast's "referrer" extra or from a Firebase Dynamic Link. parseReferrer sorts it by
 * prefix into referral ("r_" plus six alphanumerics), campaign ("c_") or unknown, and
 * getReferralCode or getCampaignCode pulls out the code with the same pattern. parseReferrerData
 * saves the code to the local store and sends an install event when no app user is set yet. For an
 * existing user it only sends an event carrying a scheme URI. Both entry paths end in
 * parseReferrerData.
 */
package com.syverex.SmoreApp.services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AdCampaign;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.FirebaseEvents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final int UNKNOWN_REFERRER = 0;
    public static final int REFERRAL_REFERRER = 1;
    public static final int CAMPAIGN_REFERRER = 2;

    /**
     * The code is exactly six alphanumerics, and anything after them is ignored: "r_AB12cdXYZ"
     * yields "AB12cd". "r_AB12" has only four, so it does not match and is classed as unknown.
     */
    private static final String REFERRAL_REGEX = "^r_([a-zA-Z0-9]{6}).*";
    /**
     * The group may be empty, so "c_" alone matches and yields an empty campaign code, which is
     * still saved and reported.
     */
    private static final String CAMPAIGN_REGEX = "^c_([a-zA-Z0-9_]*).*";
    /**
     * The captured code allows no underscore after the prefix. A link containing
     * "referrer=c_spring_sale" captures "c_spring", and the trailing ".*" absorbs "_sale".
     */
    private static final String DYNAMIC_LINK_REGEX = ".*referrer=([rc]_[a-zA-Z0-9]+).*";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("InstallReferrerReceiver", "onReceive: Using Example custom install receiver");

        String referredBy = null;
        // The extra may still be absent when other extras exist. A null referrer then reaches
        // parseReferrer and is counted as unknown.
        if(intent.getExtras() != null) {
            referredBy = intent.getStringExtra("referrer");

            InstallReferrerReceiver.parseReferrerData(referredBy);
        }
    }

    public static void parseReferrerData(String referredBy) {
        int referrerType = InstallReferrerReceiver.parseReferrer(referredBy);
        //Check for referral code
        switch(referrerType) {
            case UNKNOWN_REFERRER:
                FirebaseEvents.sendEvent("app_install_unknown_ref");
                break;
            case CAMPAIGN_REFERRER: {
                String campaign = getCampaignCode(referredBy);
                if (campaign != null) {
                    // Attribution is persisted only while no app user is set. Otherwise only an
                    // event is sent, whose "uri" is the app's data scheme followed by
                    // "://install/" and the campaign.
                    if (Smore.getInstance().getAppUser() == null) {
                        Smore.getInstance().getLocalStore().saveInstallAttributionCode(campaign);
                        //Send firebase event
                        AdCampaign ad = new AdCampaign(campaign);
                        FirebaseEvents.sendEvent(ad.getFirebaseEventKey("app_install"));
                    } else {
                        Bundle data = new Bundle();
                        data.putString("uri", Smore.getInstance().getString(R.string.data_scheme) + "://install/" + campaign);
                        FirebaseEvents.sendEvent("app_install_existing", data);
                    }
                } else {
                    Bundle data = new Bundle();
                    data.putString("uri", Smore.getInstance().getString(R.string.data_scheme) + "://install/" + campaign);
                    FirebaseEvents.sendEvent("app_install_noatt", data);
                }
                break;
            }
            case REFERRAL_REFERRER: {
                String referralCode = getReferralCode(referredBy);
                if (referralCode != null) {
                    if (Smore.getInstance().getAppUser() == null) {
                        Smore.getInstance().getLocalStore().saveReferralCode(referralCode);
                        // Referral installs also store the fixed attribution code "sm_ref", so
                        // they share the campaign-style event key built by AdCampaign.
                        Smore.getInstance().getLocalStore().saveInstallAttributionCode("sm_ref");

                        //Send firebase event
                        AdCampaign ad = new AdCampaign("sm_ref");
                        Bundle data = new Bundle();
                        data.putString("code", referralCode);
                        FirebaseEvents.sendEvent(ad.getFirebaseEventKey("app_install"), data);
                        FirebaseEvents.sendEventReferralReceived(referralCode);
                    } else {
                        Bundle data = new Bundle();
                        data.putString("uri", Smore.getInstance().getString(R.string.data_scheme) + "://refer/" + referralCode);
                        FirebaseEvents.sendEvent("app_refer_existing", data);
                    }
                } else {
                    FirebaseEvents.sendEvent("app_refer_noatt");
                }
                break;
            }
        }
    }

    public static int parseReferrer(String referredBy) {
        int toReturn = UNKNOWN_REFERRER;
        // A null input stays UNKNOWN_REFERRER. The two prefixes cannot both match, so at most one
        // type is chosen.
        if(referredBy != null) {
            if(referredBy.matches(REFERRAL_REGEX)) {
                toReturn = REFERRAL_REFERRER;
            }
            else if(referredBy.matches(CAMPAIGN_REGEX)) {
                toReturn = CAMPAIGN_REFERRER;
            }
        }
        return toReturn;
    }

    public static String getReferralCode(String referredBy) {
        String code = null;
        if(referredBy != null) {
            // The pattern is anchored with "^", so find() behaves like a prefix match here. The
            // method returns null when there is no match or the input is null.
            Pattern p = Pattern.compile(REFERRAL_REGEX);
            Matcher m = p.matcher(referredBy);

            if(m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    public static String getCampaignCode(String referredBy) {
        String code = null;
        if(referredBy != null) {
            Pattern p = Pattern.compile(CAMPAIGN_REGEX);
            Matcher m = p.matcher(referredBy);

            if(m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    public static void handleFirebaseDynamicLink(Activity a) {
        // The link is resolved asynchronously from the activity's launch intent. Only the success
        // listener is attached, and it acts only when both the result and its link are non-null.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(a.getIntent())
            .addOnSuccessListener(pendingDynamicLinkData -> {
                Uri deepLink = null;
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.getLink();
                }

                if (deepLink != null) {
                    DILog.d("InstallReferrerReceiver", "Found Firebase Dynamic Link data: " + deepLink);
                    handleDeepLink(deepLink);
                }
            }
        );
    }

    public static void handleDeepLink(Uri deepLink) {
        Pattern p = Pattern.compile(DYNAMIC_LINK_REGEX);
        // deepLink must be non-null, because toString() is called on it directly. Only the first
        // "referrer=" match is used.
        Matcher m = p.matcher(deepLink.toString());
        if(m.find()) {
            InstallReferrerReceiver.parseReferrerData(m.group(1));
        }
    }
}
