/*
 * Fills "{}" markers with arguments from left to right, using each argument's string form, so "{}
 * of {}" with 3 and 10 gives "3 of 10".
 */
package com.syverex.SmoreApp.helpers;

public class Placeholder {
    private static final String PLACEHOLDER_SIGN = "{}";

    private static String replaceWith(final String text, final Object object) {
        String replaceableText = PLACEHOLDER_SIGN;
        // If no marker is left, the index is -1 and substring throws
        // StringIndexOutOfBoundsException.
        int replaceableTextIndex = text.indexOf(replaceableText);
        return text.substring(0, replaceableTextIndex) + object + text.substring(replaceableTextIndex + replaceableText.length());
    }

    public static String replaceWith(final CharSequence text, final Object... objects) {
        return replaceWith(text.toString(), objects);
    }

    private static String replaceWith(String text, final Object... objects) {
        for (Object object : objects){
            text = replaceWith(text, object);
        }
        return text;
    }
}
