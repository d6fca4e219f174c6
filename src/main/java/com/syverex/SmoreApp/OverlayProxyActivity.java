package com.syverex.SmoreApp;

import android.app.Activity;
import android.content.Intent;

import com.syverex.SmoreApp.helpers.Util;

/**
 * Starts the intent it carries in EXTRA_REAL_INTENT, marked as started after an unlock, and
 * finishes; Util.unlock hands it the screen to open once the keyguard is out of the way.
 */
public class OverlayProxyActivity extends Activity {
    public static final String EXTRA_REAL_INTENT = "extra_real_intent";

    @Override
    protected void onResume() {
        super.onResume();
        Intent realIntent = getIntent().getParcelableExtra(EXTRA_REAL_INTENT);
        if (realIntent != null) {
            realIntent.putExtra(Util.IS_AFTER_UNLOCK, true);
            // NEW_TASK lets the intent start from this short-lived proxy, which finishes right
            // away.
            realIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(realIntent);
        }
        // Finishes even without an intent, so the proxy never stays on screen or starts the intent
        // twice.
        finish();
    }
}
