/*
 * Produces emoji text in two ways. get turns one of the code point constants into a string. apply
 * takes a string, given directly or loaded through the Smore singleton, and replaces its {emoji}
 * placeholders in order with drawable image spans before setting it on a TextView.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syverex.SmoreApp.Smore;

public class Emoji {

    private static String EMOJI_PLACEHOLDER = "{emoji}";

    public static final int EARTH_GLOBE_AMERICAS = 0x1F30E;
    public static final int SMILING_FACE_WITH_OPEN_MOUTH = 0x1F604;
    public static final int TELEPHONE_RECEIVER = 0x1F4DE;
    public static final int BACKHAND_INDEX_POINTING_DOWN = 0x1F447;
    public static final int BACKHAND_INDEX_POINTING_RIGHT = 0x1F449;
    public static final int BACKHAND_INDEX_POINTING_LEFT = 0x1F448;
    public static final int WOMAN = 0x1F469;
    public static final int MAN = 0x1F468;
    public static final int WAVING_HAND_SIGN = 0x1F44B;
    public static final int MONEY_MOUTH_FACE = 0x1F911;
    public static final int KEY = 0x1F511;
    public static final int ENVELOPE = 0x2709;
    public static final int PARTY_POPPER = 0x1F389;

    /**
     * Code points above the 16-bit range become a surrogate pair, so the returned string can have
     * length 2.
     */
    public static String get(int unicode) {
        int[] codePoints = new int[1];
        codePoints[0] = unicode;
        return new String(codePoints, 0, 1);
    }

    public static String getEmojiPlaceholder() {
        return EMOJI_PLACEHOLDER;
    }

    public static void apply(TextView textView, int stringId, int... resources) {
        String string = Smore.getInstance().getString(stringId);
        apply(textView, string, resources);
    }

    /**
     * Matches placeholders left to right, one per drawable id, starting each search after the
     * previous match. Ids beyond the number of placeholders are skipped, and extra placeholders
     * stay as literal text. For example, "Hi {emoji} and {emoji}" with two ids places spans over
     * [3,10) and [15,22).
     */
    public static void apply(TextView textView, String string, int... resources) {
        SpannableString stringWithEmojis = new SpannableString(string);

        int offset = EMOJI_PLACEHOLDER.length();
        int pos = 0;
        for(int id : resources) {
            int index = stringWithEmojis.toString().indexOf(EMOJI_PLACEHOLDER, pos);
            if (index >= 0) {
                int end = index + offset;
                Drawable d = ContextCompat.getDrawable(Smore.getInstance().getApplicationContext(), id);
                // Bounds must be set before the span draws, since a drawable's default bounds are
                // empty; intrinsic size keeps the image at its natural dimensions.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                stringWithEmojis.setSpan(new VerticalImageSpan(d), index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                pos = end;
            }
        }

        textView.setText(stringWithEmojis);
    }
}
