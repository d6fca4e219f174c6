/*
 * Static utilities: null-safe string checks, a bounds-checked array read, a compact random id,
 * HMAC-SHA256 signing, and a hand-written Base64 encoder that works on bytes in groups of three.
 * Each encode call uses a fresh MyBase64 instance to hold its bit buffer, so calls share no state.
 */
package com.syverex.SmoreApp.helpers;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Helper {

    public interface SuccessCallback {
        void run(boolean success);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEqual(String s1, String s2) {
        return Objects.equals(s1, s2);
    }

    /**
     * Compares only the first str.length() characters, so ("Hello world", "HELLO") is true. Data
     * shorter than str gives false, and an empty str gives true.
     */
    public static boolean startsWithIgnoreCase(String data, String str) {
        int length = str.length();
        if (data.length() < length) return false;
        return data.substring(0, length).equalsIgnoreCase(str);
    }

    /**
     * Returns defaultI instead of throwing for any negative or too-large index, for example
     * position 3 in a 3-element array.
     */
    public static <T> T getArray(T[] array, int position, T defaultI) {
        if(position >= 0 && position < array.length)
            return array[position];
        return defaultI;
    }

    /**
     * Packs the UUID's 128 bits into 16 big-endian bytes and encodes them with android.util.Base64
     * using flag value 11. The result is shorter than the 36-character hyphenated UUID text.
     */
    public static String getUuid() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer b = ByteBuffer.wrap(new byte[16]);
        b.putLong(uuid.getMostSignificantBits());
        b.putLong(uuid.getLeastSignificantBits());
        return new String(Base64.encode(b.array(), 11));
    }

    /**
     * Key and message become bytes in the platform default charset. The MAC comes back as
     * single-line Base64. If the algorithm or key is rejected, the stack trace is printed and an
     * empty string is returned.
     */
    public static String getHmacSha256(String value, String secret) {
        try {
            Mac hmacSHA256 = Mac.getInstance("HmacSHA256");
            SecretKeySpec keySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            hmacSHA256.init(keySpec);
            return new String(Base64.encode(hmacSHA256.doFinal(value.getBytes()), android.util.Base64.NO_WRAP));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encodeBase64(byte[] bytes){
        return new MyBase64().encodeBase64(bytes);
    }

    private static class MyBase64 {
        final private static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

        /**
         * mValue accumulates input bits. mInBits counts the bits appended since the last full
         * group, and mOutBits counts the bits already taken from the current group.
         */
        int mValue, mInBits, mOutBits;

        private void append(byte value){
            mValue =  (mValue << 8) + (value & 0xFF);
            mInBits += 8;
        }

        /**
         * Reads the next 6 bits of the 24-bit group, highest first, at shifts 18, 12, 6 and 0.
         * Bits from earlier groups sit above bit 23 and are masked off, so mValue never needs
         * resetting.
         */
        private char takeBits(){
            int bits = (mValue >> (18 - mOutBits)) & 0x3F;
            mOutBits += 6;
            return alphabet.charAt(bits);
        }

        public String encodeBase64(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b: bytes) {
                append(b);
                // Every third byte completes a 24-bit group that yields exactly four characters,
                // and then the counters reset; for example, "Man" gives "TWFu".
                if(mInBits == 24) {
                    sb.append(takeBits());
                    sb.append(takeBits());
                    sb.append(takeBits());
                    sb.append(takeBits());
                    mInBits = 0;
                    mOutBits = 0;
                }
            }
            // One leftover byte is padded to 24 bits with two zero bytes. Two characters carry its
            // 8 bits and "==" fills the rest, so "M" gives "TQ==".
            if(mInBits == 8){
                append((byte)0);
                append((byte)0);
                sb.append(takeBits());
                sb.append(takeBits());
                sb.append("==");
            }
            // Two leftover bytes are padded with one zero byte. Three characters carry their 16
            // bits and one "=" closes the group, so "Ma" gives "TWE=".
            if(mInBits == 16){
                append((byte)0);
                sb.append(takeBits());
                sb.append(takeBits());
                sb.append(takeBits());
                sb.append("=");
            }
            return sb.toString();
        }
    }
}
