/*
 * Gathers a snapshot of the device and renders it as one JSON string: build constants, active
 * network, Wi-Fi state and saved networks, SIM and phone type, Android ID, interface addresses and
 * last known network location, each stored in a nested group exposed to Gson. build() fills those
 * groups from Android system services reached through the application singleton. It must run
 * before send(String), because the device id joins the identity id with the Android ID that
 * build() stores. Phone verification fields arrive one by one through the mdnData setters, and a
 * custom serializer writes them in a fixed key order. send(String) stores the id and hands this
 * object to a background job, while send(Callback) first blocks on a SafetyNetHelper test and
 * records its result.
 */
package com.syverex.SmoreApp.data.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.jobs.SendDeviceProfileJob;
import com.syverex.SmoreApp.helpers.DILog;
import com.syverex.SmoreApp.helpers.SafetyNetHelper;
import com.syverex.SmoreApp.helpers.Util;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Callback;

/**
 * Device properties common to all devices.
 */
public class DeviceProfile implements Serializable {
    private static final String TAG = "DeviceProfile";

    public DeviceProfile() {
        super();
    }

    /**
     * Each group is final and created with the profile, so the update methods write into it in
     * place and never meet null; string fields start as empty text or fixed placeholders, which
     * stay in the JSON when a step finds nothing.
     */
    @Expose
    @SerializedName("device_info")
    private final DeviceData deviceData = new DeviceData();

    @Expose
    @SerializedName("service_info")
    private final ServiceData serviceData = new ServiceData();

    @Expose
    @SerializedName("wifi_info")
    private final WifiData wifiData = new WifiData();

    @Expose
    @SerializedName("permission_info")
    private final PermissionData permissionData = new PermissionData();

    @Expose
    @SerializedName("phone_verification_info")
    private final MdnData mdnData = new MdnData();

    private String mId;

    /**
     * updateLocationInfo reads permissionData, and updateAndroidId supplies the value send later
     * puts into the device id. A second call appends the interface addresses again, because
     * updateIpAndMac adds to the existing text.
     */
    public void build() {
        updateBuildInfo();
        updateNetworkInfo();
        updateWifiInfo();
        updateTelephonyInfo();
        updateAndroidId();
        updateIpAndMac();
        updateLocationInfo();
    }

    private void updateBuildInfo() {
        deviceData.manufacturer = Build.MANUFACTURER;
        deviceData.model = Build.MODEL;
        deviceData.SDK = Build.VERSION.SDK_INT;
        deviceData.bootloaderNumber = Build.BOOTLOADER;
        deviceData.brand = Build.BRAND;
        deviceData.device = Build.DEVICE;
        deviceData.display = Build.DISPLAY;
        deviceData.fingerprint = Build.FINGERPRINT;
        deviceData.hardware = Build.HARDWARE;
        deviceData.host = Build.HOST;
        deviceData.buildId = Build.ID;
        deviceData.serial = Build.SERIAL;
        deviceData.user = Build.USER;
        deviceData.product = Build.PRODUCT;
        deviceData.radioVersion = Build.getRadioVersion();
    }

    private void updateNetworkInfo() {
        // When there is no active network, getActiveNetworkInfo returns null and networkType and
        // networkSubtype keep their empty strings.
        ConnectivityManager connMngr = (ConnectivityManager) Smore.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMngr.getActiveNetworkInfo();
        if (networkInfo != null) {
            serviceData.networkType = networkInfo.getTypeName();
            serviceData.networkSubtype = networkInfo.getSubtypeName();
        }
    }

    private void updateWifiInfo() {
        WifiManager wifiManager =
                (WifiManager) Smore.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // While Wi-Fi is off, nothing Wi-Fi related is recorded and all four WifiData fields keep
        // their empty defaults.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                NetworkInfo.DetailedState detailedState = WifiInfo.getDetailedStateOf(wifiInfo.getSupplicantState());
                // Only a connected link, or one still obtaining its address, records SSID, IP and
                // MAC; any other supplicant state leaves those three empty.
                if (detailedState == NetworkInfo.DetailedState.CONNECTED
                        || detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    wifiData.wifiSsid = wifiInfo.getSSID();
                    // getIpAddress packs the IPv4 address low byte first, so each octet is taken
                    // by shift and mask: 0x0101A8C0 gives 192.168.1.1.
                    int ip = wifiInfo.getIpAddress();
                    // IPv4 only
                    wifiData.wifiIp = String.format(Locale.US, "%d.%d.%d.%d", ((ip) &0xff), ((ip >> 8) &
                            0xff), ((ip >> 16) &0xff), ((ip >> 24) &0xff));
                    wifiData.wifiMAC = wifiInfo.getMacAddress();
                }
            }

            // The field is reset first so a rebuilt profile does not pile up entries; for saved
            // networks A and B the loop yields "A,B," before the trailing comma is cut.
            List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
            wifiData.savedWifiSsids = "";
            for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
                wifiData.savedWifiSsids += wifiConfiguration.SSID + ',';
            }

            // drop the trailing separator
            if (wifiData.savedWifiSsids.length() >= 1) {
                // Runs only when something was appended, so an empty list leaves an empty string.
                wifiData.savedWifiSsids =
                        wifiData.savedWifiSsids.substring(0, wifiData.savedWifiSsids.length() - 1);
            }
        }


    }

    private void updateTelephonyInfo() {
        TelephonyManager telephonyManager =
                (TelephonyManager) Smore.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state code not named below leaves simState unchanged, which is an empty string
        // on a fresh profile.
        switch (telephonyManager.getSimState()) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                serviceData.simState = "SIM_STATE_UNKNOWN";
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                serviceData.simState = "SIM_STATE_ABSENT";
                break;
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                serviceData.simState = "SIM_STATE_NETWORK_LOCKED";
                break;
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                serviceData.simState = "SIM_STATE_PIN_REQUIRED";
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                serviceData.simState = "SIM_STATE_PUK_REQUIRED";
                break;
            case TelephonyManager.SIM_STATE_READY:
                serviceData.simState = "SIM_STATE_READY";
                break;
        }

        // Both capability fields are overwritten here, so after build() each holds TRUE or FALSE
        // instead of its placeholder.
        serviceData.isSmsCapable = telephonyManager.isSmsCapable()? "TRUE" : "FALSE";

        serviceData.isVoiceCapable = telephonyManager.isVoiceCapable()? "TRUE" : "FALSE";

        // A phone type code outside these four cases likewise leaves phoneType unchanged.
        switch (telephonyManager.getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_NONE:
                serviceData.phoneType = "NONE";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                serviceData.phoneType = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                serviceData.phoneType = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                serviceData.phoneType = "SIP";
                break;
        }
    }

    /**
     * Supplies the part of the device id that follows the underscore.
     */
    private void updateAndroidId() {
        deviceData.androidId = Util.getAndroidId();
    }

    private void updateIpAndMac() {
        // Walks every network interface. Each non-loopback address, IPv4 and IPv6 alike, is
        // appended to ipAddresses, and each hardware address to hwAddresses, with ", " between
        // entries after the first.
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        if (!serviceData.ipAddresses.isEmpty()) {
                            serviceData.ipAddresses += ", ";
                        }
                        serviceData.ipAddresses += address.getHostAddress();
                    }
                }

                byte[] mac = intf.getHardwareAddress();
                if (mac != null) {
                    // A null hardware address adds nothing to hwAddresses.
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte prints as two uppercase hex digits, with a negative byte shown
                        // as its unsigned value, so {0x00, 0x1A, 0xFF} becomes 00:1A:FF: and the
                        // trailing colon is then removed.
                        builder.append(String.format("%02X:", b));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }

                    if (!deviceData.hwAddresses.isEmpty()) {
                        deviceData.hwAddresses += ", ";
                    }
                    deviceData.hwAddresses += builder.toString();
                }
            }
        } catch (SocketException e) {
            // A SocketException ends the walk, but addresses appended before it stay in both
            // fields.
            e.printStackTrace();
        }

        if (serviceData.ipAddresses == null) {
            serviceData.ipAddresses = "none";
        }

        if (deviceData.hwAddresses == null) {
            deviceData.hwAddresses = "none";
        }
    }

    private void updateLocationInfo() {
        // Location is read only when hasLocationPermission is true; as a primitive boolean it
        // starts false, leaving location empty.
        if (!permissionData.hasLocationPermission) {
            return;
        }

        LocationManager locationManager = (LocationManager) Smore.getInstance().getSystemService(
                Context.LOCATION_SERVICE);

        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With only GPS enabled, nothing is recorded. Whenever the network provider is on, its
        // last fix is used, and a null fix leaves location unchanged.
        if (!isGPSEnabled && !isNetworkEnabled) {
            serviceData.location = "Both GPS and Network Disabled";
        } else if (isNetworkEnabled) {
            try {
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    double longitude = location.getLongitude();
                    double latitude = location.getLatitude();
                    // Latitude comes first: latitude 51.5 and longitude -0.12 give "51.5, -0.12".
                    serviceData.location = String.valueOf(latitude) + ", " + String.valueOf(longitude);
                }
            } catch (SecurityException e) {
                // will not be here since we check above
            }
        }
    }

    /**
     * Written under device_info. Every field except androidId and hwAddresses is copied from Build
     * by updateBuildInfo.
     */
    public class DeviceData implements Serializable {
        // fields from android.os.Build
        @Expose
        @SerializedName("device")
        private String device = "";
        @Expose
        @SerializedName("build_id")
        private String buildId = "";
        @Expose
        @SerializedName("display")
        private String display = "";
        @Expose
        @SerializedName("radio_version")
        private String radioVersion = "";
        @Expose
        @SerializedName("manufacturer")
        private String manufacturer = "";
        @Expose
        @SerializedName("model")
        private String model = "";
        @Expose
        @SerializedName("sdk")
        private int SDK = 0;
        @Expose
        @SerializedName("bootloader_number")
        private String bootloaderNumber = "";
        @Expose
        @SerializedName("brand")
        private String brand = "";
        @Expose
        @SerializedName("fingerprint")
        private String fingerprint = "";
        @Expose
        @SerializedName("hardware")
        private String hardware = "";
        @Expose
        @SerializedName("serial")
        private String serial = "";
        @Expose
        @SerializedName("user")
        private String user = "";

        @Expose
        @SerializedName("android_id")
        private String androidId = "";

        // fields from MAC address of network connections
        @Expose
        @SerializedName("hw_addresses")
        private String hwAddresses = "";

        // fields from android.os.Build
        @Expose
        @SerializedName("host")
        private String host = "";
        @Expose
        @SerializedName("product")
        private String product = "";

    }

    /**
     * Written under service_info. updateTelephonyInfo replaces the placeholder text in the two
     * capability fields with TRUE or FALSE.
     */
    public class ServiceData implements Serializable {
        @Expose
        @SerializedName("phone_type")
        private String phoneType = "";
        @Expose
        @SerializedName("location")
        private String location = "";
        @Expose
        @SerializedName("network_type")
        private String networkType = "";
        @Expose
        @SerializedName("network_subtype")
        private String networkSubtype = "";
        @Expose
        @SerializedName("sim_state")
        private String simState = "";
        @Expose
        @SerializedName("is_sms_capable")
        private String isSmsCapable = "UNKNOWN (API<21)";
        @Expose
        @SerializedName("is_voice_capable")
        private String isVoiceCapable = "UNKNOWN (API<22)";

        // dynamic network information
        @Expose
        @SerializedName("ip_addresses")
        private String ipAddresses = "";

        @Expose
        @SerializedName("subscriber_id")
        private String subscriberId = "";
        @Expose
        @SerializedName("device_id")
        private String deviceId = "";
    }

    /**
     * Written under wifi_info and filled only while Wi-Fi is enabled.
     */
    public class WifiData implements Serializable {
        // information about the SSID that we are currently connected to
        @Expose
        @SerializedName("wifi_ssid")
        private String wifiSsid = "";

        // information about possible networks that we know about from the past
        @Expose
        @SerializedName("saved_wifi_ssids")
        private String savedWifiSsids = "";

        // information about the current network that we are connected to
        @Expose
        @SerializedName("wifi_mac")
        private String wifiMAC = "";
        @Expose
        @SerializedName("wifi_ip")
        private String wifiIp = "";
    }

    /**
     * Holds the flag that gates updateLocationInfo.
     */
    public class PermissionData implements Serializable {
        @Expose
        @SerializedName("has_location_permission")
        private boolean hasLocationPermission;
    }

    /**
     * Written under phone_verification_info. GsonMdnDataSerializer, not these annotations, decides
     * the keys and their order.
     */
    public class MdnData implements Serializable {
        // safety net test results
        @Expose
        @SerializedName("safety_net_test_result")
        private String safetyNetTestResult = "UNKNOWN";

        // phone verification fields
        @Expose
        @SerializedName("device_phone_number")
        private String devicePhoneNumber = "UNKNOWN";
        @Expose
        @SerializedName("user_entered_phone_number")
        private String userEnteredPhoneNumber = "UNKNOWN";
        @Expose
        @SerializedName("phone_number_status")
        private String phoneNumberStatus = "NO_STATUS";
        @Expose
        @SerializedName("device_verification_code")
        private String deviceVerificationCode = "UNKNOWN";
        @Expose
        @SerializedName("user_entered_verification_code")
        private String userEnteredVerificationCode = "UNKNOWN";
        @Expose
        @SerializedName("verification_code_status")
        private String verificationCodeStatus = "NO_STATUS";
        @Expose
        @SerializedName("last_state")
        private String lastState = "UNKNOWN";
        @Expose
        @SerializedName("last_known_error")
        private String lastKnownError = "UNKNOWN";
    }

    /**
     * Called only from send(Callback), whose thread waits for this result.
     */
    private SafetyNetHelper.Result performSafetyNetTestAndWait() {
        // call and get the safety net test result
        // this is a blocking call
        return new SafetyNetHelper().test(Smore.getInstance().getApplicationContext());
    }

    /**
     * Wraps the JSON text from getDeviceProfileString under the profile key, so the whole profile
     * can travel as one string field.
     */
    public class DeviceProfileString implements Serializable {
        @Expose
        @SerializedName("profile")
        private String profile;

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }
    }

    @Override
    public String toString() {
        // Returns the profile JSON, built afresh on each call from the current field values.
        return getDeviceProfileString().getProfile();
    }

    private DeviceProfileString getDeviceProfileString() {
        // A new Gson is built per call. It does not call excludeFieldsWithoutExposeAnnotation, so
        // the @Expose marks are not enforced and field exclusion rests on GsonExclusionStrategy
        // plus Gson's default skipping of static fields such as TAG.
        String profile = new GsonBuilder()
                .registerTypeAdapter(MdnData.class, new GsonMdnDataSerializer())
                .setExclusionStrategies(new GsonExclusionStrategy())
                .create()
                .toJson(this);

        DeviceProfileString deviceProfileString = new DeviceProfileString();
        deviceProfileString.setProfile(profile);
        return deviceProfileString;
    }

    /**
     * Joins the identity id and the Android ID with an underscore: identity abc and Android ID
     * 1234 give abc_1234. A null identity id becomes the text null, as in null_1234.
     */
    private String generateSmoreDeviceId(String identityId) {
        return identityId + "_" + deviceData.androidId;
    }

    public void send(String identityId) {
        // In test mode, nothing is stored or scheduled.
        if (Smore.isTest()) return;

        mId = generateSmoreDeviceId(identityId);
        new SendDeviceProfileJob(this).schedule();
    }

    /**
     * Blocks on the safety test and stores its toString() in mdnData. If mId has not been set by
     * send(String), it builds one from a null identity id, then logs the resulting JSON.
     */
    public void send(final Callback<IdentityResponse> callback) {
        // perform safety net test before service hand off
        mdnData.safetyNetTestResult = performSafetyNetTestAndWait().toString();
        DILog.d(TAG, mdnData.safetyNetTestResult);
        if (null == mId) {
            mId = generateSmoreDeviceId(null);
        }
        DILog.d(TAG, "sending DeviceProfile = " + getDeviceProfileString().getProfile());
    }

    /**
     * Each verification setter writes straight into mdnData, and the value is read at the next
     * serialization.
     */
    public void setDevicePhoneNumber(String devicePhoneNumber) {
        this.mdnData.devicePhoneNumber = devicePhoneNumber;
    }

    public void setUserEnteredPhoneNumber(String userEnteredPhoneNumber) {
        this.mdnData.userEnteredPhoneNumber = userEnteredPhoneNumber;
    }

    public void setPhoneNumberStatus(String phoneNumberStatus) {
        this.mdnData.phoneNumberStatus = phoneNumberStatus;
    }

    public void setDeviceVerificationCode(String deviceVerificationCode) {
        this.mdnData.deviceVerificationCode = deviceVerificationCode;
    }

    public void setUserEnteredVerificationCode(String userEnteredVerificationCode) {
        this.mdnData.userEnteredVerificationCode = userEnteredVerificationCode;
    }

    public void setVerificationCodeStatus(String verificationCodeStatus) {
        this.mdnData.verificationCodeStatus = verificationCodeStatus;
    }

    /**
     * Writes the field that the serializer emits as last_state.
     */
    public void setLastStatus(String lastState) {
        this.mdnData.lastState = lastState;
    }

    public void setLastKnownError(String lastKnownError) {
        this.mdnData.lastKnownError = lastKnownError;
    }

    /**
     * Returns 0 until build() has copied Build.VERSION.SDK_INT.
     */
    public int getSdk() {
        return deviceData.SDK;
    }

    /**
     * Keeps DeviceProfile's internal fields out of the serialized profile.
     */
    private class GsonExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Matches only fields declared on DeviceProfile itself, by name, which keeps mId out.
            // Fields of the nested groups never match, because their declaring class differs.
            return
                    (f.getDeclaringClass() == DeviceProfile.class && f.getName().equals("safetyNetTestStarted"))
                            || (f.getDeclaringClass() == DeviceProfile.class && f.getName().equals("sendRequested"))
                            // the Smore Device Id
                            || (f.getDeclaringClass() == DeviceProfile.class && f.getName().equals("mId"));
        }
    }

    private class GsonMdnDataSerializer implements JsonSerializer<MdnData> {

        @Override
        public JsonElement serialize(MdnData src, Type typeOfSrc, JsonSerializationContext context) {
            // Because the object is built by hand, a field added to MdnData reaches the JSON only
            // if a line is added here.
            JsonObject jsonObject = new JsonObject();
            // fixed order, not alphabetical
            jsonObject.addProperty("last_state", src.lastState);
            jsonObject.addProperty("last_known_error", src.lastKnownError);
            jsonObject.addProperty("phone_number_status", src.phoneNumberStatus);
            jsonObject.addProperty("device_phone_number", src.devicePhoneNumber);
            jsonObject.addProperty("user_entered_phone_number", src.userEnteredPhoneNumber);
            jsonObject.addProperty("verification_code_status", src.verificationCodeStatus);
            jsonObject.addProperty("device_verification_code", src.deviceVerificationCode);
            jsonObject.addProperty("user_entered_verification_code", src.userEnteredVerificationCode);
            jsonObject.addProperty("safety_net_test_result", src.safetyNetTestResult);
            return jsonObject;
        }
    }

}
