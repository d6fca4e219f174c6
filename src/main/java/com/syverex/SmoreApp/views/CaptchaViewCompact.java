/*
 * Inflates a layout that holds a CaptchaView and a text input, and shows a random four-digit code
 * in the picture. isValid compares the typed text against that same code. randomize replaces the
 * code and the picture together.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.R;

import java.util.Locale;

public class CaptchaViewCompact extends LinearLayout {
    private String currentValue;

    public CaptchaViewCompact(Context context) {
        super(context);
        init();
    }

    public CaptchaViewCompact(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CaptchaViewCompact(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CaptchaViewCompact(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.captcha_compact_view, this, true);

        randomize();
    }

    public void randomize() {
        // The range is 0–9999, zero-padded to four digits: 42 becomes "0042". Locale.ENGLISH keeps
        // the digits ASCII.
        int number = (int) Math.floor(Math.random() * 10000);
        ((CaptchaView) findViewById(R.id.dialog_captcha_picture)).setText(currentValue = String.format(Locale.ENGLISH, "%04d", number));
        invalidate();
    }

    public boolean isValid() {
        // Surrounding whitespace is trimmed and case is ignored, so " 0042 " passes for "0042".
        return ((TextView) findViewById(R.id.dialog_captcha_input)).getText().toString().trim().equalsIgnoreCase(currentValue);
    }
}
