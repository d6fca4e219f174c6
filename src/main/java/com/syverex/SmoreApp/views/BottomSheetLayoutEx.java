/*
 * A BottomSheetLayout whose touch handling catches any exception thrown by the library's
 * onTouchEvent and reports the event as not consumed. The constructors only forward to the
 * library.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class BottomSheetLayoutEx extends BottomSheetLayout {

    public BottomSheetLayoutEx(Context context) {
        super(context);
    }

    public BottomSheetLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomSheetLayoutEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        }
        catch (Exception e) {
            // Returning false marks the event as unhandled. If that happens on a down event,
            // Android stops sending the rest of that gesture to this view.
            return false;
        }
    }

}
