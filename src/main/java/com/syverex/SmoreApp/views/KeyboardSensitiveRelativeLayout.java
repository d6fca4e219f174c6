/*
 * Reports whether the keyboard seems shown by comparing the height offered to each measure pass
 * with the height from the last layout, before measuring as a normal RelativeLayout.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class KeyboardSensitiveRelativeLayout extends RelativeLayout {

    public interface OnKeyboardShowHideListener {
        void onKeyboardShowHide(boolean isShown);
    }

    private OnKeyboardShowHideListener listener;

    public KeyboardSensitiveRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardSensitiveRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardSensitiveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardSensitiveRelativeLayout(
        Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setKeyboardListener(OnKeyboardShowHideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // w holds the previous laid-out height. A drop from 1800 to 1100 reports true, a rise
        // reports false, and so does the first pass, when getHeight is still 0. The listener fires
        // on every pass where the heights differ.
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        int w = getHeight();

        if (w != h && listener != null) {
            listener.onKeyboardShowHide(w > h);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
