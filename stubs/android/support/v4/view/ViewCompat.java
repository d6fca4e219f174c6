// Stand-in for the pre-AndroidX support library's ViewCompat (not served by the registry; the Android build's
// jetifier would point Iconify's IconButton/IconTextView at androidx instead); only the members Iconify 2.2.2 calls.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isAttachedToWindow(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }
}
