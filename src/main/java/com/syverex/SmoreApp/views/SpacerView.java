/*
 * Adds nothing to View: each of its four constructors only hands its arguments to the matching
 * View constructor, so it can be inflated from a layout or created in code.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Empty view used as a spacer.
 */
public class SpacerView extends View {
    public SpacerView(Context context) {
        super(context);
    }

    public SpacerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpacerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SpacerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
