/*
 * Runs a SafetyNet device attestation and blocks the caller until it completes, returning PASSED,
 * FAILED or ERROR. test builds a client, makes a fresh random nonce and starts attest with a
 * listener on a thread-pool executor. It then waits on a local lock until the listener stores the
 * outcome in the shared mResult and signals. The listener hands the returned JWS to
 * parseJsonWebSignature, which checks the certificate chain, host name and signature before
 * decoding the payload with parse and comparing its nonce with the one sent.
 */
package com.syverex.SmoreApp.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

public class SafetyNetHelper {

    /**
     * getApiKey joins these elements in order, so the key may be stored as several pieces.
     */
    private static final String[] API_KEY = new String[]{"YOUR_SAFETYNET_API_KEY"};

    private SafetyNetClient mSafetyNetClient;

    /**
     * Written by the completion listener on a pool thread and read by test after the wait; it is
     * never reset, so it keeps the last finished run's value.
     */
    private Result mResult = Result.UNKNOWN;

    public enum Result {PASSED, FAILED,ERROR,UNKNOWN}

    /**
     * Called on every test, so each run replaces the previous client.
     */
    private synchronized void buildGoogleApiClient(Context context) {
        mSafetyNetClient = SafetyNet.getClient(context);
    }

    private String getApiKey(){
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<API_KEY.length; i++){
            sb.append(API_KEY[i]);
        }
        return sb.toString();
    }

    public Result test(Context context){
        // done is a one-element array so the lambda can set it while the local stays effectively
        // final.
        final Object lock = new Object();
        final boolean[] done = {false};
        buildGoogleApiClient(context);
        byte[] requestNonce = getRequestNonce();
        mSafetyNetClient.attest(requestNonce, getApiKey())
                .addOnCompleteListener(AsyncTask.THREAD_POOL_EXECUTOR, task -> {
                    DILog.d("DeviceProfile", "complete: " + task.isComplete());
                    DILog.d("DeviceProfile", "successful: " + task.isSuccessful());
                    if (task.isSuccessful()) {
                        SafetyNetApi.AttestationResponse result = task.getResult();
                        String jwsResult = result.getJwsResult();
                        DILog.d("DeviceProfile","result: " + jwsResult);
                        SafetyNetResponse response = parseJsonWebSignature(jwsResult, requestNonce);
                        // A null response gives ERROR; otherwise ctsProfileMatch decides, and an
                        // absent field parses as false and so gives FAILED.
                        mResult = response == null ? Result.ERROR : response.isCtsProfileMatch() ? Result.PASSED : Result.FAILED;
                    } else {
                        Exception e = task.getException();
                        DILog.d("DeviceProfile","exception: " + (e!=null ? e.toString() : "null)"));
                        mResult = Result.ERROR;
                    }
                    // Setting done under the lock before notifying prevents a lost wakeup: if the
                    // callback finishes before the caller reaches wait, the loop sees true and
                    // never waits.
                    synchronized (lock){
                        done[0] = true;
                        lock.notifyAll();
                    }
                });
        try {
            synchronized (lock) {
                // The loop re-checks done, so a spurious wakeup does not end the wait early.
                while (!done[0]) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; test then returns whatever mResult holds, which may be
            // UNKNOWN or an earlier run's result.
            Thread.currentThread().interrupt();
        }
        return mResult;
    }

    /**
     * 20 random bytes per call, so an attestation made for an earlier request fails the nonce
     * comparison.
     */
    private byte[] getRequestNonce() {
        SecureRandom rand = new SecureRandom();
        byte[] nonce = new byte[20];
        rand.nextBytes(nonce);
        return nonce;
    }

    /**
     * Null unless the attestation is signed by the attestation service and answers this request's
     * nonce.
     */
    @Nullable
    private SafetyNetResponse parseJsonWebSignature(@NonNull String jwsResult, byte[] requestNonce) {
        // A compact JWS is header.payload.signature, so any other number of parts yields null.
        final String[] jwtParts = jwsResult.split("\\.");
        if (jwtParts.length == 3 && isSignedByAttestationService(jwtParts)) {
            String decodedPayload = new String(Base64.decode(jwtParts[1], Base64.URL_SAFE));
            SafetyNetResponse response = parse(decodedPayload);
            // The payload's nonce is compared with the standard, non-URL-safe Base64 of the sent
            // bytes without line breaks; a missing nonce is null and never matches.
            return response != null && Base64.encodeToString(requestNonce, Base64.NO_WRAP).equals(response.nonce) ? response : null;
        }
        return null;
    }

    /**
     * The header's certificate chain must be trusted and issued to attest.android.com, and its
     * first certificate must verify the RS256 signature over the header and payload.
     */
    private boolean isSignedByAttestationService(String[] jwtParts) {
        try {
            // The header's x5c array holds the chain as standard Base64 DER certificates, leaf
            // first.
            JSONArray chain = new JSONObject(new String(Base64.decode(jwtParts[0], Base64.URL_SAFE))).getJSONArray("x5c");
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate[] certificates = new X509Certificate[chain.length()];
            for (int i = 0; i < chain.length(); i++) {
                certificates[i] = (X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(Base64.decode(chain.getString(i), Base64.DEFAULT)));
            }
            // Initialising with a null KeyStore uses the platform's default trusted roots;
            // checkServerTrusted throws a GeneralSecurityException when the chain does not reach
            // one, which the catch turns into false.
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            ((X509TrustManager) trustManagerFactory.getTrustManagers()[0]).checkServerTrusted(certificates, "RSA");
            // The leaf certificate must be issued for this host; a chain from another trusted site
            // is rejected here.
            if (!OkHostnameVerifier.INSTANCE.verify("attest.android.com", certificates[0])) {
                return false;
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(certificates[0].getPublicKey());
            // The signing input is the still-encoded header and payload joined by a dot, so it
            // must not be decoded first.
            signature.update((jwtParts[0] + "." + jwtParts[1]).getBytes(StandardCharsets.US_ASCII));
            return signature.verify(Base64.decode(jwtParts[2], Base64.URL_SAFE));
        } catch (JSONException | GeneralSecurityException | IllegalArgumentException e) {
            // Malformed JSON, bad Base64 (IllegalArgumentException) and certificate or signature
            // failures all count as unsigned.
            return false;
        }
    }

    /**
     * Copies only the fields present, leaving absent ones at their defaults (null, 0, false); a
     * present field of the wrong type throws JSONException and yields null.
     */
    @Nullable
    private SafetyNetResponse parse(@NonNull String payload) {
        SafetyNetResponse parsedResponse = new SafetyNetResponse();
        try {
            JSONObject jsonObject = new JSONObject(payload);
            if (jsonObject.has("nonce")) {
                parsedResponse.nonce = jsonObject.getString("nonce");
            }
            if (jsonObject.has("apkCertificateDigestSha256")) {
                JSONArray array = jsonObject.getJSONArray("apkCertificateDigestSha256");
                if (array != null) {
                    String[] apkCertificateDigestSha256 = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        apkCertificateDigestSha256[i] = array.getString(i);
                    }
                    parsedResponse.apkCertificateDigestSha256 = apkCertificateDigestSha256;
                }
            }
            if (jsonObject.has("apkDigestSha256")) {
                parsedResponse.apkDigestSha256 = jsonObject.getString("apkDigestSha256");
            }
            if (jsonObject.has("apkPackageName")) {
                parsedResponse.apkPackageName = jsonObject.getString("apkPackageName");
            }
            if (jsonObject.has("ctsProfileMatch")) {
                parsedResponse.ctsProfileMatch = jsonObject.getBoolean("ctsProfileMatch");
            }
            if (jsonObject.has("timestampMs")) {
                parsedResponse.timestampMs = jsonObject.getLong("timestampMs");
            }
            return parsedResponse;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Holds the decoded attestation payload; the helper reads only nonce and ctsProfileMatch.
     */
    public class SafetyNetResponse {

        private String nonce;
        private long timestampMs;
        private String apkPackageName;
        private String[] apkCertificateDigestSha256;
        private String apkDigestSha256;
        private boolean ctsProfileMatch;

        /**
         * Private, so instances come only from the enclosing helper's parse.
         */
        private SafetyNetResponse() {

        }

        boolean isCtsProfileMatch(){
            return ctsProfileMatch;
        }

        @Override
        public String toString() {
            // Used for logging; Arrays.toString prints the digest array's contents instead of its
            // identity.
            return "SafetyNetResponse{" +
                    "nonce='" + nonce + '\'' +
                    ", timestampMs=" + timestampMs +
                    ", apkPackageName='" + apkPackageName + '\'' +
                    ", apkCertificateDigestSha256=" + Arrays.toString(apkCertificateDigestSha256) +
                    ", apkDigestSha256='" + apkDigestSha256 + '\'' +
                    ", ctsProfileMatch=" + ctsProfileMatch +
                    '}';
        }
    }
}
