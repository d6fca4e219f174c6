/*
 * Maps numeric API error codes to named constants and turns errors into user-facing text. Every
 * returnErrorString overload funnels a code and a fallback message into one private lookup. That
 * lookup prefers a text override from the app settings, then a string resource named after the
 * code, then the fallback message. getError scans values() linearly and returns null for codes
 * with no constant.
 */
package com.syverex.SmoreApp.api;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.Helper;

public enum ApiError {
    UNKNOWN_ERROR(1),
    COLLECTION_NOT_FOUND(2),
    RESOURCE_NOT_FOUND(3),
    AUTH_INVALID(4),
    MISSING_PARAMETER(5),
    AUTHORIZATION_INVALID(6),
    TOKEN_INVALID(7),
    TOKEN_EXPIRED(8),
    INVALID_PARAMETER(9),
    INVALID_USERNAME(10),
    ALREADY_MEMBER(11),
    PENDING_MEMBER_REQUEST(12),
    DUPLICATED_LOGIN(13),
    EMAIL_NOT_VERIFIED(14),
    DUPLICATED_IDENTITY(15),
    METHOD_NOT_SUPPORTED(16),
    ALREADY_CREATED_WELL_WISH(17),
    ALBUM_NOT_EMPTY(18),
    NOT_OWNER(19),
    AUTHORIZATION_REQUIRED(20),
    ALREADY_VOLUNTEER(21),
    NO_VOLUNTEER_NEEDED(22),
    ALREADY_EXISTING_SLUG(23),
    AMAZON_GIFTCARD_ERROR(24),
    EMAIL_ALREADY_VERIFIED(25),
    EMAIL_UNVERIFIED(26),
    DUPLICATED_CONFIGURATION(27),
    INVALID_PHONE(28),
    DUPLICATE_PHONE(29),
    ALREADY_VERIFIED_PHONE_NUMBER(30),
    TOO_MANY_PHONE_VERIFICATION_REQUESTS(31),
    THROTTLED_PHONE_VERIFICATION_REQUEST(32),
    PHONE_UNVERIFIED(33),
    PHONE_VERIFICATION_REQUEST_EXPIRED(34),
    INVALID_PHONE_NUMBER_VERIFICATION_REQUEST(35),
    TOO_MANY_PHONE_VERIFICATION_ATTEMPTS(36),
    ALREADY_ISSUED_GIFTCARD(37),
    ALREADY_CANCELED_GIFTCARD(38),
    UNABLE_TO_VERIFY_PHONE_NUMBER(39),
    INELIGIBLE_FOR_CASH_OUT(40),
    IDENTITY_IS_ALREADY_REFERRED(41),
    NGC_GIFTCARD_ERROR(42),
    INVALID_PASSWORD_FORMAT(43),
    DUPLICATED_GIFTCARD_VENDOR(44),
    DUPLICATED_GIFTCARD_INVENTORY(45),
    EMAIL_RECENTLY_BOUNCED(46),
    DISABLED_PASSWORD(47),
    INVALID_VOIP_PROVIDER(48),
    UNSUPPORTED_PHONE_TYPE(55),
    UNSUPPORTED_PHONE_COUNTRY_CODE(56),
    NOT_LOCATION_INCENTIVE_ELIGIBLE(65),
    NOT_ENOUGH_POINTS(66),
    FORCED_UPDATE(79),
    REFERRAL_LIMIT_REACHED(82),

    /* Good to go! */
    NO_ERROR(-1),
    EMPTY_PHONE_NUMBER(1001),
    EMPTY_PHONE_VERIFICATION_CODE(1002),
    FORCED_AUTO_READ_PHONE_NUMBER_FAILED(1003),
    FORCED_AUTO_READ_VERIFICATION_CODE_FAILED(1004),
    SERVER_MAINTENANCE_MODE(10000);


    /**
     * Codes are unique across the constants, which is what lets getError return the first match.
     */
    private final int code;

    ApiError(int code) {
        this.code = code;
    }

    /**
     * Linear search; e.g. 66 yields NOT_ENOUGH_POINTS, while 49 yields null.
     */
    public static ApiError getError(int code) {
        for (ApiError error : ApiError.values()) {
            if (error.getCode() == code) {
                return error;
            }
        }
        return null;
    }

    /**
     * Only a RestError goes through the override lookup. Any other non-null throwable returns its
     * own message unchanged, and null falls back to the UNKNOWN_ERROR text.
     */
    public static String returnErrorString(@Nullable Throwable throwable) {
        if (throwable instanceof RestError) {
            return returnErrorString((RestError) throwable);
        } else if (throwable != null) {
            return throwable.getMessage();
        }
        return returnErrorString(UNKNOWN_ERROR);
    }

    public static String returnErrorString(@Nullable RestError restError) {
        if (restError != null) {
            return returnErrorString(restError.getCode(), restError.getMessage());
        }
        return returnErrorString(UNKNOWN_ERROR);
    }

    public static String returnErrorString(@Nullable ApiError err) {
        // A null error is treated as UNKNOWN_ERROR. Because the fallback message is empty, the
        // result is an empty string when neither override source has text for the code.
        err = err == null ? UNKNOWN_ERROR : err;
        return returnErrorString(err.getCode(), "");
    }

    /**
     * The code is looked up even if this enum has no constant for it; in that case errorObj is
     * null when it is passed to the settings lookup.
     */
    private static String returnErrorString(int code, String message) {
        final ApiError errorObj = ApiError.getError(code);
        final String errorOverrideText = Smore.getInstance().getSettings().getApiErrorTextOverride(errorObj);

        if (!Helper.isNullOrEmpty(errorOverrideText)) {
            return errorOverrideText;
        }

        // For code 66 the resource name is api_error_text_override_66; getIdentifier returns 0
        // when no such string resource exists.
        String errTextResId = "api_error_text_override_" + code;
        int resId = Smore.getInstance().getResources().getIdentifier(
                errTextResId, "string", Smore.getInstance().getPackageName());

        if (resId != 0) {
            return Smore.getInstance().getString(resId);
        }

        // Reached only when neither override applies; e.g. a RestError then keeps the server's own
        // message.
        return message;
    }

    public int getCode() {
        return code;
    }
}
