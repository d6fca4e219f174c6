package com.syverex.SmoreApp.helpers;

import android.content.res.Resources;

import com.syverex.SmoreApp.Smore;

/**
 * Provides conversion between DP and Pixels.
 */
public class Units {

    /**
     * Converts DPs to Pixels.
     * @param dp The dp value.
     * @return Converted dp value to pixels.
     */
    public static float dpToPx(float dp){
        float px;
        Resources r = Smore.getInstance().getApplicationContext().getResources();
        int densityDpi = r.getDisplayMetrics().densityDpi;
        // Density is dpi/160; at 480 dpi that gives 3.0, so 10 dp becomes 30 px.
        float density = (float) densityDpi / 160;
        px = dp * density;
        return px;
    }

    /**
     * Converts Pixels to DPs.
     * @param px The px value.
     * @return Converted px value to DPs.
     */
    public static float pxToDp(float px){
        float dp;
        Resources r = Smore.getInstance().getApplicationContext().getResources();
        int densityDpi = r.getDisplayMetrics().densityDpi;
        float density = (float) densityDpi / 160;
        // This is the inverse: 30 px at 480 dpi gives 10 dp.
        dp = px / density;
        return dp;
    }

    /**
     * Returns the display width in pixels
     * @return the display width in pixels
     */
    public static int getDisplayWidth(){
        // Reads the application's resources, so the value reflects the current configuration
        // rather than any particular window.
        Resources r = Smore.getInstance().getApplicationContext().getResources();
        return r.getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the display height in pixels
     * @return the display height in pixels
     */
    public static int getDisplayHeight() {
        Resources r = Smore.getInstance().getApplicationContext().getResources();
        return r.getDisplayMetrics().heightPixels;
    }
}
