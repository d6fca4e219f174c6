/*
 * Forwards taps on a span of text to a given click listener; with a null listener, taps do
 * nothing.
 */
package com.syverex.SmoreApp.helpers.view;

import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableStringSpan extends ClickableSpan {
    private final View.OnClickListener mListener;

    public ClickableStringSpan(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onClick(view);
        }
    }
}
