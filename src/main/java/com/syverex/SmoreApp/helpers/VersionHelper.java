/*
 * Compares dotted version strings numerically. Each input is reduced to its first run of one to
 * three dot-separated numbers and padded with ".0" to three parts, then compared part by part. The
 * two convenience methods compare against the fixed version "2.1.32-donately".
 */
package com.syverex.SmoreApp.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionHelper {


    private static final String DEFAULT_VERSION = "0.0.0";
    private static final String DOT_SEPARATOR = "\\.";
    private static final int RADIX_FOR_VERSION_NAME = 10;
    private static final String ONE_TO_THREE_DOTTED_VERSION_REGEX = "(\\d+\\.)?(\\d+\\.)?(\\d+)";


    private static String convertVersionToThreeDotSeparatedVersion(String version) {
        Pattern pattern = Pattern.compile(ONE_TO_THREE_DOTTED_VERSION_REGEX);
        Matcher matcher = pattern.matcher(version);

        if (matcher.find()) {
            String matchedVersion = matcher.group();
            StringBuilder result = new StringBuilder(matchedVersion);

            // Matched text has one to three parts, so this appends zero to two ".0" suffixes.
            int missingDots = 3 - result.toString().split(VersionHelper.DOT_SEPARATOR).length;
            for (int i = missingDots; i > 0; i--) {
                result.append(".0");
            }
            return result.toString();
        }
        return DEFAULT_VERSION;
    }

    /**
     * Example: "2.1.32-donately" against "2.1.4" compares 2=2, 1=1, then 32>4, so true. Fully
     * equal versions fall through to true. A part beyond int range makes parseInt throw
     * NumberFormatException.
     */
    public static boolean isVersionGreaterEqual(String version, String targetVersion) {
        String[] currentVersion = convertVersionToThreeDotSeparatedVersion(version).split(DOT_SEPARATOR);
        String[] targetVersionToSplit = convertVersionToThreeDotSeparatedVersion(targetVersion).split(DOT_SEPARATOR);

        for (int i = 0; i < 3; i++) {
            int currentVersionCode = Integer.parseInt(currentVersion[i], RADIX_FOR_VERSION_NAME);
            int targetVersionCode = Integer.parseInt(targetVersionToSplit[i], RADIX_FOR_VERSION_NAME);

            if (currentVersionCode > targetVersionCode) {
                return true;
            } else if (currentVersionCode < targetVersionCode) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when 2.1.32 is at or above targetVersion.
     */
    public static boolean isVersionGreaterEqualThan(String targetVersion) {
        return isVersionGreaterEqual("2.1.32-donately", targetVersion);
    }

    /**
     * True when 2.1.32 is strictly above targetVersion; for example, "2.1.31" gives true and
     * "2.1.32" gives false.
     */
    public static boolean isVersionGreaterThan(String targetVersion) {
        return !isVersionGreaterEqual(targetVersion, "2.1.32-donately");
    }

}
