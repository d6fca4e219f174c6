/*
 * Fetches one ad for a placement from a configurable endpoint and hands the reply to a wrapper
 * chosen by the ad's type. fetchAd checks that a user identity exists, turns the request profile
 * into optional targeting values, saves the requested size on the instance and calls the ad API
 * asynchronously. parseAd then reads data.ad from the JSON body and passes it to CmsLAWHtml or
 * CmsLAWPicture, whose load method reports to the listener. Each failure branch calls onFailure
 * and then onComplete.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.cms;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.AdApi;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile;
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.ArrayList;

public class CmsAP implements IAdProvider {
    private final String mEndpoint;
    private String mPlacement;
    /**
     * Passed through to both wrappers; zero or less makes a wrapper fall back to the settings'
     * cycle length.
     */
    private int mAdDurationOverride;
    /**
     * Holds the size from the latest fetchAd call; parseAd reads the width when picking an image.
     */
    private int mWidth;
    private int mHeight;

    public CmsAP(String endpoint, String placement, int adDurationOverride) {
        mEndpoint = endpoint;
        mPlacement = placement;
        mAdDurationOverride = adDurationOverride;
    }

    /**
     * Gson fills these fields by matching their names to the JSON keys, so expiration_dt must keep
     * its exact spelling.
     */
    static class Ad {
        String type;
        String content;
        ArrayList<Image> images;
        String expiration_dt;
        String url;

        static class Image {
            String type;
            int height;
            int width;
            int size;
            String url;
        }
    }

    /**
     * Malformed JSON is logged and returns null, which parseAd reports as a parsing failure.
     */
    private static Ad fromJson(String json) {
        try {
            return new Gson().fromJson(json, Ad.class);
        } catch (JsonSyntaxException e) {
            DILog.d("cms", e.toString());
            return null;
        }
    }

    @Override
    public void fetchAd(final AdRequestProfile requestProfile, final AdRequestListener listener) {
        boolean gotUser = Smore.getInstance().getUserIdentity() != null;
        // Without a user identity the request fails before any network call.
        if(!gotUser) {
            listener.onFailure("no user", "APP_ERROR_NO_USER");
            listener.onComplete();
            return;
        }

        String genderString = requestProfile.getGender();
        // Only the first letter, lowercased, is sent, so "Female" becomes "f"; a null or empty
        // gender becomes null.
        String gender = Helper.isNullOrEmpty(genderString) ? null : genderString.substring(0, 1).toLowerCase();
        int age = requestProfile.getAge();
        // An age of 0 means unknown and is sent as null.
        Integer ageValue = age == 0 ? null : age;

        Double lat = null;
        Double lng = null;

        Location location = requestProfile.getLocation();
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }

        mWidth = requestProfile.getWidth();
        mHeight = requestProfile.getHeight();

        AdApi adApi = Smore.getInstance().getRestClient().getAdApi(mEndpoint);
        adApi.getAd(null, mPlacement, ageValue, gender, lat, lng, null, null)
                .addOnCompleteListener(task -> {
                    AdApi.Response r = (AdApi.Response) task.getResult();
                    if (task.isFailure()) {
                        // The response body is preferred as the failure message; the error text is
                        // used only when the body is null.
                        listener.onFailure(r.body == null ? r.error : r.body, "APP_ERROR_IO");
                        listener.onComplete();
                    } else {
                        parseAd(r.body, listener);
                    }
                });
    }


    private void parseAd(String body, final AdRequestListener listener) {
        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        JsonObject data = json.get("data").getAsJsonObject();
        JsonElement adElement = data.get("ad");
        // A reply without an ad key is handled like one that cannot be parsed.
        Ad ad  = adElement == null ? null : fromJson(adElement.toString());

        if (ad == null) {
            listener.onFailure("could not parse ad reply", "APP_ERROR_PARSING");
            listener.onComplete();
            return;
        }

        // Types are matched exactly and case-sensitively, so "HTML" falls through to the
        // unknown-type failure.
        if ("html".equals(ad.type)) {
            CmsLAWHtml.load(ad, listener, mAdDurationOverride);
        } else if ("image".equals(ad.type)) {
            CmsLAWPicture.load(ad, mWidth, mHeight, listener, mAdDurationOverride);
        } else {
            listener.onFailure("unknown type " + ad.type, "APP_ERROR_UNKNOWN_AD_TYPE");
            listener.onComplete();
        }
    }
}
