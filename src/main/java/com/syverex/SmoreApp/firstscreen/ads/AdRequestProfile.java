/*
 * A mutable holder of user and device details for an ad request: ad ids, birth date, gender, user
 * agent, network type, location, IP address, a network override and a size. Setters store values
 * as given, except that the network type is kept as a string. copy returns a separate instance
 * that can be changed without changing the source's own fields.
 */
package com.syverex.SmoreApp.firstscreen.ads;

import android.location.Location;

import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.Helper;

import java.util.Date;

/**
 * Holds the user and device information used for an ad request.
 */
public class AdRequestProfile implements Cloneable {
    public static final String TAG = "AdRequestProfile";


    private String mGoogleAdId;
    private String mAdProfileId;
    private Date mBirthDate;
    private String mGender;
    private String mUserAgent;
    private String mNetworkType;
    private Location mLocation;
    private String mIpAddress;
    private String mNetworkOverride;

    /**
     * Default to 0 until setSize is called; the two are always set together.
     */
    private int width;
    private int height;

    public AdRequestProfile() {
    }

    public static AdRequestProfile copy(AdRequestProfile profile) {
        AdRequestProfile newProfile = null;
        try {
            // Object.clone makes a shallow copy, so the Date and Location objects are shared with
            // the source. Because the class implements Cloneable, the exception branch does not
            // run, but it would leave the result null.
            newProfile = (AdRequestProfile) profile.clone();
        } catch (CloneNotSupportedException e) {
        }
        return newProfile;
    }

    /*********************************************************************************************
     *   Getters / Setters
     ********************************************************************************************/
    public String getGoogleAdId() {
        return mGoogleAdId;
    }

    public void setGoogleAdId(String googleAdId) {
        mGoogleAdId = googleAdId;
    }

    public String getAdProfileId() {
        return mAdProfileId;
    }

    public void setAdProfileId(String adProfileId) {
        mAdProfileId = adProfileId;
    }

    public Date getBirthDate() {
        return mBirthDate;
    }

    public void setBirthDate(Date birthDate) {
        mBirthDate = birthDate;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String useragent) {
        mUserAgent = useragent;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getNetworkType() {
        return mNetworkType;
    }

    public void setNetworkType(Integer networkType) {
        // Stored as text, and a null argument is stored as "" rather than null.
        mNetworkType = networkType != null ? networkType.toString() : "";
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String ipAddress) {
        mIpAddress = ipAddress;
    }

    public String getNetworkOverride() {
        return mNetworkOverride;
    }

    public void setNetworkOverride(String networkOverride) {
        mNetworkOverride = networkOverride;
    }

    public int getAge() {
        return DateHelper.ageFromBirthday(getBirthDate());
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean hasGender() {
        // Any non-empty gender counts, whatever its value.
        return !Helper.isNullOrEmpty(mGender);
    }

    public boolean isMale() {
        // The check avoids substring on a null or empty value.
        if (Helper.isNullOrEmpty(mGender))
            return false;

        // Only the first character is compared, ignoring case, so "Male" and "m" are true and
        // "female" is false.
        return  mGender.substring(0,1).toLowerCase().equals("m");
    }
}
