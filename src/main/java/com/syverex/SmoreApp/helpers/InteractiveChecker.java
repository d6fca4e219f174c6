package com.syverex.SmoreApp.helpers;

import android.os.PowerManager;

/**
 * Shim class for the different ways the screen reports being swapped off/on.
 **/
public class InteractiveChecker
{
    public static boolean isInteractive (final PowerManager powerManager)
    {
        // isInteractive requires API level 20 or later.
        return powerManager.isInteractive();
    }

    @SuppressWarnings("deprecation")
    private static boolean isInteractiveBeforeAPI20 (final PowerManager powerManager)
    {
        return powerManager.isScreenOn();
    }
}
