/*
 * Draws an animated score: a bold number followed by the word "points" near the top right, plus a
 * white circle showing the "+N" gain. startNumberAnimation registers a frame callback on the
 * shared Ticker. The callback steps three Animation timelines: the circle bounces in over 0–0.3 s
 * and shrinks over 1.2–1.5 s. The number counts up and grows between 1.5 and 2.3 s, then shrinks
 * back by 2.5 s. The callback writes mNumber and mRadius and updates the paint sizes, and onDraw
 * reads them. startSlideIn uses the same ticker to slide the view in from the right.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syverex.SmoreApp.helpers.Animation;
import com.syverex.SmoreApp.helpers.Units;

public class AnimatedNumberView extends AppCompatTextView {
    private Paint mPaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mTextPaint2 = new Paint();
    private Paint mTextPaint3 = new Paint();
    private Rect bounds = new Rect();
    private Rect bounds2 = new Rect();
    private Rect bounds3 = new Rect();
    private Animation.Ticker mTicker = new Animation.Ticker();
    private Animation mNumberAnimation;
    private Animation mCircleAnimation;
    private Animation mSlideAnimation;
    private Animation.Value mScoreValue;
    /**
     * Read once from the XML text size. Every paint size, layout offset and slide distance scales
     * from it.
     */
    private final float mTextSize;
    private String mNumber = "0";
    private String mChange = "0";
    private int mScore = 0;
    private float mRadius;

    public AnimatedNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTextSize = getTextSize();

        // In the layout editor no animations are built, and onDraw falls back to plain TextView
        // drawing.
        if(isInEditMode()) {
            return;
        }

        // Must come after mTextSize is set, because the offset is 5 × mTextSize.
        resetAnimation();

        mNumberAnimation = new Animation()
                .setScale(new Animation.FromTo(1, 1.5f, Animation.sEase))    // Go big
                .setDuration(1.5, 2.3)
                .setScale(new Animation.FromTo(1.5f, 1, Animation.sEase))   // Go small
                .setDuration(2.3, 2.5);

        mSlideAnimation = new Animation()
                .setTranslateRelative(new Animation.FromTo(5.0f, 0.0f,Animation.sEase), 0)  // Slide in from the right
                .setDuration(0.0, 1.0);

        mCircleAnimation = new Animation()
                .setScale(new Animation.Fixed(0))   // Initial State
                .setScale(new Animation.FromTo(0 , 1, Animation.sBounce))   // Bounce In
                .setDuration(0.0, 0.3)
                .setScale(new Animation.FromTo(1 , 0, Animation.sLinear))   // Shrink
                .setDuration(1.2, 1.5);

        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mTextPaint.setColor(Color.parseColor("#ffffff"));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Must run after both animations exist, since it reads their current scale.
        updateTextSize();

        mTextPaint2.setColor(Color.parseColor("#ffffff"));
        mTextPaint2.setTextSize(mTextSize);

        mTextPaint3.setColor(Color.parseColor("#000000"));
        mTextPaint3.setTextAlign(Paint.Align.CENTER);

        mRadius = 0;
    }

    public void startNumberAnimation(final int start, final int newscore) {
        mNumber = "" + start;
        setText(mNumber);
        mChange = String.format("+%d", newscore - start);
        // Equal scores clear the change text, so onDraw skips the circle entirely.
        if (newscore == start) {
            mChange = "";
        }
        mScore = newscore;
        mScoreValue = new Animation.FromTo(start, newscore, Animation.sLinear);  // Animate change in number
        mNumberAnimation.reset();
        mCircleAnimation.reset();
        setTranslationX(0);
        mTicker.trigger(this);
        mTicker.addCallback(new Animation.Ticker.Callback() {
            @Override
            public boolean run() {
                mNumberAnimation.onFrame(mTicker.getSeconds());
                mCircleAnimation.onFrame(mTicker.getSeconds());
                updateTextSize();

                // Count up between 1.5s and 2.3s
                double percent = (mTicker.getSeconds() - 1.5) / 0.8;
                if(percent < 0.0) {
                    percent = 0.0;
                }
                if(percent > 1.0) {
                    percent = 1.0;
                }

                mNumber = "" + (int) mScoreValue.get(percent);

                // The circle's scale, from 0 to 1, is stored as a multiplier that onDraw applies
                // to the circle radius.
                mRadius = mCircleAnimation.getState().mScale;

                // Returns true once the ticker passes 2.5 s, the end of the latest timeline step.
                return mTicker.getSeconds() > 2.5;
            }
        });
    }

    private void updateTextSize() {
        // The number is drawn at 1.5× the base size, rising to 2.25× at the peak scale of 1.5.
        mTextPaint.setTextSize(1.5f * mTextSize  * mNumberAnimation.getState().mScale);

        // The change text is drawn at twice the base size times the circle's scale, so it grows
        // and shrinks with the circle.
        mTextPaint3.setTextSize(2 * mTextSize * mCircleAnimation.getState().mScale);
    }

    /**
     * Resets the animation to be off screen to right
     */
    public void resetAnimation() {
        setTranslationX(5 * mTextSize);
    }

    public void startSlideIn(int start) {
        mNumber = "" + start;
        setText(mNumber);
        mSlideAnimation.reset();
        mTicker.trigger(this);
        mTicker.addCallback(new Animation.Ticker.Callback() {
            @Override
            public boolean run() {
                mSlideAnimation.onFrame(mTicker.getSeconds());
                setTranslationX(mSlideAnimation.getState().mTranslateX * mTextSize);  // Slide in from the right
                return mTicker.getSeconds() > 1.0;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(isInEditMode()) {
            super.onDraw(canvas);
            return;
        }

        int w = canvas.getWidth();
        int h = canvas.getHeight();

        float padding = Units.dpToPx(16);

        mTextPaint.getTextBounds(mNumber, 0, mNumber.length(), bounds);
        mTextPaint2.getTextBounds("points", 0, 6, bounds2);
        // textX is the centre of the number: the right padding, the "points" width, a half-padding
        // gap and half the number's width. With w=1000, padding=48, "points"=150 and number=100,
        // textX = 1000-48-150-24-50 = 728.
        float textX = w - padding - bounds2.width() - padding / 2 - bounds.width() / 2.0f;
        float textY = padding + Units.dpToPx(5);

        // Text Points
        canvas.drawText("points", w - padding - bounds2.width(), textY + (bounds2.height() / 2.0f), mTextPaint2);

        // Text Number
        canvas.drawText(mNumber, textX - bounds.width() / 2.0f, textY + (bounds.height() / 2.0f), mTextPaint);


        if(mRadius > 0 && !mChange.isEmpty()) {
            // Text Circle
            mTextPaint3.getTextBounds(mChange, 0, mChange.length(), bounds3);
            // The radius is the circle scale × (padding + half the change text's width), so the
            // circle always clears the "+N" text.
            canvas.drawCircle(textX, textY, mRadius * (padding + bounds3.width() / 2.0f), mPaint);
            // Text Change
            canvas.drawText(mChange, textX, textY + bounds3.height() / 2.0f, mTextPaint3);
        }
    }
}
