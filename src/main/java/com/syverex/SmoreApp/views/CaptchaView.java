/*
 * Draws a string in grey with each character randomly shifted vertically and tilted, then covers
 * it with a grid of lines. setText draws the random offsets and angles once per text and measures
 * each character's width. Redraws therefore show the same jitter until the text changes. onDraw
 * walks the characters using those stored values.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class CaptchaView extends View {
    private Paint mPaint = new Paint(); // Internal reusable paint
    private String mText;   // Text to be drawn
    private float[] yoffsets, widths, angles;   // Randomization
    private Rect bounds = new Rect();
    private final int mPixelSize;

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Get input text
        mText = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // With no android:text attribute the view starts empty, and only the grid is drawn.
        if(mText == null) {
            mText = "";
        }

        // Find text parameters and height information
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ android.R.attr.textSize });
        // Falls back to 40 px when no textSize is given.
        mPixelSize = a.getDimensionPixelSize(0, 40);

        // Setup base paint
        mPaint.setColor(Color.parseColor("#808080"));    // Color grey
        mPaint.setTextSize(mPixelSize);
        mPaint.setStrokeWidth(2);
        a.recycle();

        // Must run after the text size is set on the paint, because getTextWidths measures with
        // it.
        setText(mText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // Draw centered text.
        mPaint.getTextBounds(mText, 0, mText.length(), bounds);
        float x = (w - bounds.width()) / 2.0f;
        for (int i = 0; i < mText.length(); i++) {
            String s = mText.substring(i, i + 1);
            // The offset is ±0.25 of the text size: with 40 px, each character moves between -10
            // and +10 px.
            int yoffset = (int) (yoffsets[i] * mPixelSize);
            canvas.save();
            // Each character rotates around the point (x, yoffset), not around its own baseline.
            canvas.rotate(angles[i], x, yoffset);
            // The baseline vertically centres the whole string's bounds, then shifts it by the
            // character's offset.
            canvas.drawText(s, x, yoffset + (h - bounds.height()) / 2.0f + bounds.height(), mPaint);
            canvas.restore();

            // Advancing by the measured widths keeps the characters where unrotated text would
            // place them.
            x += widths[i];
        }

        // Draw lines over text
        int numLines = 11;
        for (int i = 0; i < numLines; i++) {
            // Eleven lines each way at i/10 of the size run edge to edge, giving a 10 × 10 grid.
            float startx = i * w / (numLines - 1f);
            float starty = i * h / (numLines - 1f);
            canvas.drawLine(0, starty, w, starty, mPaint);
            canvas.drawLine(startx, 0, startx, h, mPaint);
        }
    }

    /**
     * Internal setter for the text to be drawn.
     *
     * Configures position and angle information for the view
     *
     * @param text The text to be drawn.
     */
    public void setText(String text) {
        // The text must be non-null, since the arrays are sized from its length.
        mText = text;
        widths = new float[mText.length()];
        yoffsets = new float[mText.length()];
        angles = new float[mText.length()];
        mPaint.getTextWidths(mText, widths);
        for (int i = 0; i < widths.length; i++) {
            yoffsets[i] = (float)(Math.random() - 0.5) / 2;
            // The angles span -5 to +5 degrees.
            angles[i] = (float)((Math.random() - 0.5) * 10);
        }
    }
}
