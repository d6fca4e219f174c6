/*
 * Image span that centers its drawable on the middle of the text instead of resting it on the
 * baseline. getSize reshapes the line's font metrics around that middle so a tall drawable gets
 * vertical room. draw translates the canvas to the same center before painting.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan{
    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            fontMetricsInt.ascent = centerY - drHeight / 2;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = centerY + drHeight / 2;
            fontMetricsInt.descent = fontMetricsInt.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore keep the translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // text height
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // calculate text center on Y axis for vertical alignment
        int centerY = y + fmPaint.descent - fontHeight / 2;
        // shift top so the drawable is centered on the text
        int drHeight = drawable.getBounds().bottom - drawable.getBounds().top;
        // Example: baseline y 100, descent 5 and font height 25 give centerY 100+5-12 = 93, so a
        // 40 px drawable's top lands at 73.
        int transY = centerY - drHeight / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
