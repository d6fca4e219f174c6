package com.syverex.SmoreApp;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The unlock path below Android 8: shown over the lock screen, it asks the system to dismiss the
 * keyguard, and once it is in front it starts the carried intent like its base class.
 */
public class DismissActivity extends OverlayProxyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before the window is first shown, so it appears over the lock screen from the
        // start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
