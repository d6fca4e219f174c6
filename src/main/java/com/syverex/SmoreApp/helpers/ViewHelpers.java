/*
 * View lookup and geometry helpers. Both findViewById variants return the found view typed as the
 * caller's T. A ClassCastException reaching their catch is reported through DILog with resource
 * names and rethrown. getViewRect returns a view's on-screen rectangle.
 */
package com.syverex.SmoreApp.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public class ViewHelpers {
    private static final String TAG = "ViewHelpers";

    public static <T extends View> T findViewById(Context context, View view, int viewId) {
        try {
            return view.findViewById(viewId);
        } catch (ClassCastException e) {
           final Resources res = context.getResources();
           final String errorMessage = "View " + res.getResourceName(viewId) + " not found in parent " + res.getResourceName(view.getId());
           DILog.reportError(TAG, errorMessage, e);
           throw e;
        }
    }

    public static <T extends View> T findViewById(Activity activity, int viewId) {
        try {
            return activity.findViewById(viewId);
        } catch (ClassCastException e) {
            final Resources res = activity.getResources();
            final String errorMessage = "View " + res.getResourceName(viewId) + " not found in activity " + activity.getClass().getName();
            DILog.reportError(TAG, errorMessage, e);
            throw e;
        }
    }

    /**
     * Combines the on-screen position with a fresh UNSPECIFIED measure, so the size is what the
     * view wants rather than its laid-out size. This call also remeasures the view. Example: a
     * view at (10, 200) measuring 100x40 gives Rect(10, 200, 110, 240).
     */
    public static Rect getViewRect(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int start = location[0];
        int top = location[1];
        int end = start + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return new Rect(start, top, end, bottom);
    }
}
