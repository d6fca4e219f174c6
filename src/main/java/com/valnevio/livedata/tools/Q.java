package com.valnevio.livedata.tools;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

/**
 * Static dp/pixel conversion helpers; not instantiable.
 */
public final class Q {

    /**
     * Cached on first p2d call; 0 means not yet read.
     */
    private static float displayDensity;

    private Q() {}

    /**
     * Convert Device Density Pixels (dp) to regular pixels.
     *
     * @param context A Context object to retrieve the display metrics.
     * @param dp The dp to convert from
     * @return An integer value to represent the Pixels equivalent to dp according to its device
     * display, rounded up.
     */
    public static int d2p(@NonNull Context context, float dp) {
        // Rounded up, so 10.5 px becomes 11 and any fractional dp gives at least one extra pixel.
        int px = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
        return px;
    }

    /**
     * Convert Pixels to Device Density Pixels value.
     *
     * @param context A Context object to retrieve the display metrics.
     * @param pixels The pixel value to convert to Density Pixels.
     * @return An integer value to represent the Density Pixels value for the given pixels.
     */
    public static int p2d(@NonNull Context context, int pixels) {
        // The density is read once and reused, so a later configuration change in density is not
        // picked up.
        if (displayDensity == 0)
            displayDensity = context.getResources().getDisplayMetrics().density;
        // Rounds half up for non-negative input: 3 px at density 2.0 gives 1.5 + 0.5 = 2 dp.
        return (int) ((pixels / displayDensity) + 0.5f);
    }
}
