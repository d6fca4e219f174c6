/*
 * Draws a two-stage intro of the app icon, its rotating circles and its text, timed by a shared
 * Animation.Ticker. The constructor builds mAnimation1 (centered icon with three circles) and
 * mAnimation2 (icon whose relative translation goes from 50,50 to 20,0 while it turns and scales
 * down, the circles fade and the text fades in). setCurrentAnimation or showNext picks which one
 * plays. onDraw first computes the picture scale and then passes the ticker's seconds to the
 * current animation, and every drawable is drawn through CenteredDrawCallback at that scale.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.helpers.Animation;
import com.syverex.SmoreApp.helpers.Units;

public class IntroView extends View {

    private final Animation.Ticker mTicker = new Animation.Ticker();

    public Animation mAnimation1;
    public Animation mAnimation2;
    /**
     * Animation being drawn; it stays null until setCurrentAnimation runs, and outside edit mode
     * onDraw draws nothing while it is null.
     */
    Animation mCurrent;

    private final Drawable mSmore;
    private final Drawable mSmoreText;
    private final Drawable mCircle1;
    private final Drawable mCircle2;
    private final Drawable mCircle3;

    /**
     * Factor from intrinsic drawable pixels to screen pixels, recomputed at the start of every
     * onDraw; the size Value callbacks below read it when they are evaluated, so they rely on
     * onDraw having set it first.
     */
    double mPictureScale;

    public IntroView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // mSmore is shared by two draw callbacks, which works because each callback sets its alpha
        // and bounds right before drawing it.
        mSmore = ContextCompat.getDrawable(context, R.drawable.app_icon);
        mSmoreText = ContextCompat.getDrawable(context, R.drawable.app_icon_text_wo);
        mCircle1 = ContextCompat.getDrawable(context, R.drawable.circle_1);
        mCircle2 = ContextCompat.getDrawable(context, R.drawable.circle_2);
        mCircle3 = ContextCompat.getDrawable(context, R.drawable.circle_3);

        mAnimation1 = new Animation()
            .setDrawCallback(new CenteredDrawCallback(mSmore))
            .setTranslateRelative(50, 50)
        ;
        new Animation()
            .rotatePerSecond(-45)
            .setDrawCallback(new CenteredDrawCallback(mCircle1))
            .attachTo(mAnimation1)
        ;
        new Animation()
            .rotatePerSecond(-72)
            .setDrawCallback(new CenteredDrawCallback(mCircle2))
            .attachTo(mAnimation1)
        ;
        new Animation()
            .rotatePerSecond(45)
            .setDrawCallback(new CenteredDrawCallback(mCircle3))
            .attachTo(mAnimation1)
        ;

        // mAnimation2 has no draw callback of its own; parent (the icon) and the text animation
        // are attached to it, while the three circles are attached to parent.
        mAnimation2 = new Animation()
            ;
        Animation parent = new Animation()
            .setDrawCallback(new CenteredDrawCallback(mSmore))
            .setTranslateRelative(
                new Animation.FromTo(50f, 20f, Animation.sEase),
                new Animation.FromTo(50f,  0f, Animation.sEase)
            )
            .setDuration(0, 1)
            .setTranslatePixel(
                new Animation.FromTo(0, new Animation.Value() {
                    @Override
                    public double get(double interp) {
                        return getWidth(mSmoreText) * 0.14;
                    }
                }, Animation.sLinear),
                new Animation.FromTo(0, new Animation.Value() {
                    @Override
                    public double get(double interp) {
                        return getHeight(mSmore) * 0.40;
                    }
                }, Animation.sLinear)
            )
            .setDuration(0, 1)
            .setRotate(
                new Animation.FromTo(0, -33, Animation.sLinear)
            )
            .setDuration(0, 1)
            .setScale(
                new Animation.FromTo(1f, 0.34f, Animation.sLinear)
            )
            .setDuration(0, 1)
            .attachTo(mAnimation2)
        ;

        new Animation()
            .setDrawCallback(new CenteredDrawCallback(mSmoreText))
            .setTranslateRelative(new Animation.Fixed(20), null)
            .setTranslatePixel(null, new Animation.Value() {
                @Override
                public double get(double interp) {
                    return getHeight(mSmoreText) / 3.0;
                }
            })
            .setAlpha(new Animation.Fixed(0))
            .setDuration(0, 0)
            .setAlpha(new Animation.FromTo(0, 255, Animation.sLinear))
            .setDuration(1, 3)
            .attachTo(mAnimation2)
        ;

        new Animation()
            .rotatePerSecond(-45)
            .setDrawCallback(new CenteredDrawCallback(mCircle1))
            .setAlpha(new Animation.FromTo(255, 0, Animation.sLinear))
            .setDuration(1f, 1.5f)
            .attachTo(parent)
        ;
        new Animation()
            .rotatePerSecond(-72)
            .setDrawCallback(new CenteredDrawCallback(mCircle2))
            .setAlpha(new Animation.FromTo(255, 0, Animation.sLinear))
            .setDuration(1f, 1.5f)
            .attachTo(parent)
        ;
        new Animation()
            .rotatePerSecond(45)
            .setDrawCallback(new CenteredDrawCallback(mCircle3))
            .setAlpha(new Animation.FromTo(255, 0, Animation.sLinear))
            .setDuration(1f, 1.5f)
            .attachTo(parent)
        ;
    }

    public void showNext() {
        // When nothing is current yet, or mAnimation2 is current, mAnimation1 is chosen.
        setCurrentAnimation(mCurrent == mAnimation1? mAnimation2 : mAnimation1);
    }

    public double getSeconds() {
        return mTicker.getSeconds();
    }

    public void setSeconds(double time) {
        mTicker.setSeconds(time);
    }

    public void setCurrentAnimation(Animation animation) {
        // The chosen animation is reset every time, even if it was already current, before the
        // ticker is triggered with this view.
        mCurrent = animation;
        mCurrent.reset();
        mTicker.trigger(this);
    }

    public void stopAnimation() {
        mTicker.stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode()) {
            mCurrent = mAnimation2;
            mCurrent.reset();
            mTicker.setSeconds(5);
            mPictureScale = 1.0;
        }
        else {
            mPictureScale = getScaleHeightInDp(canvas, mSmore, 128);
        }

        if (mCurrent != null) {
            mCurrent.onDraw(canvas, mTicker.getSeconds());
        }
    }

    private void drawCentered(Canvas canvas, Drawable drawable) {
        Rect rect = getCentered(drawable);
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    private double getWidth(Drawable drawable) { return drawable.getIntrinsicWidth() * mPictureScale; }

    private double getHeight(Drawable drawable) {
        return drawable.getIntrinsicHeight() * mPictureScale;
    }

    /**
     * Scales the drawable's intrinsic height to dp, then shrinks if the width would exceed the
     * canvas width minus 50 dp. Example: if dpToPx(128) is 384 and the icon is 192 tall, the scale
     * is 2.0; a 600 wide icon would then be 1200, so on a canvas where width minus dpToPx(50) is
     * 930 the scale becomes 930/600 = 1.55.
     */
    private double getScaleHeightInDp(Canvas canvas, Drawable drawable, float dp) {
        final int bodyWidth = drawable.getIntrinsicHeight();
        double scale = Units.dpToPx(dp) / bodyWidth;
        if(drawable.getIntrinsicWidth() * scale > canvas.getWidth() - Units.dpToPx(50)){
            scale = (canvas.getWidth() - Units.dpToPx(50))/(double)(drawable.getIntrinsicWidth());
        }
        return scale;
    }

    private Rect getCentered(Drawable drawable) {
        final int bodyWidth = drawable.getIntrinsicWidth();
        final int bodyHeight = drawable.getIntrinsicHeight();

        // A scaled width of 101 gives left -50 and right 51, so the drawable is centered on the
        // canvas origin, which must already sit where the picture belongs.
        final int catWidth = (int)Math.round(bodyWidth * mPictureScale);
        final int catHeight = (int)Math.round(bodyHeight * mPictureScale);

        final int x = catWidth / -2;
        final int y = catHeight / -2;
        return new Rect(
            x,
            y,
            x + catWidth,
            y + catHeight
        );
    }

    /**
     * Applies the animation state's alpha, cut to int, to the drawable and draws it centered at
     * the current scale.
     */
    class CenteredDrawCallback implements Animation.DrawCallback {

        Drawable mDrawable;

        CenteredDrawCallback(Drawable drawable){
            mDrawable = drawable;
        }

        @Override
        public void draw(Canvas canvas, Animation animation) {
            mDrawable.setAlpha((int)animation.getState().mAlpha);
            drawCentered(canvas, mDrawable);
        }
    }
}
