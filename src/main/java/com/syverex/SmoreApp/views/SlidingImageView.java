/*
 * Image handle that, when tapped or dragged left, slides its attached view in from the parent's
 * right edge. Both views move together, the attached view placed just right of the handle.
 * setAttached must be called before slide runs or touches have any effect, and slide(true) moves
 * both back to the closed position.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

public class SlidingImageView extends AppCompatImageView implements View.OnTouchListener {

    private View mAttached;
    private float mDragX;
    /**
     * Starts true; taps and drags open the panel only while closed, and after opening, up and move
     * events are declined until slide(true).
     */
    private boolean mClosed = true;
    private OnSlidingImageViewListener mListener;
    private Runnable mBeforeOpenCallback;

    public SlidingImageView(Context context) {
        super(context);
        init();
    }

    public SlidingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnSlidingImageViewVisibleListener(OnSlidingImageViewListener listener) {
        this.mListener = listener;
    }

    private void init() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (mAttached == null) {
            return false;
        }

        switch(event.getAction()) {
            // The handle's offset from the finger is kept so later moves hold that offset.
            case MotionEvent.ACTION_DOWN : {
                // We will continue to "drag"
                mDragX = v.getX() - event.getRawX();

                return true;
            }

            case MotionEvent.ACTION_UP : {
                // A tap while closed opens the panel fully.
                if (!mClosed) {
                    return false;
                }

                if(mListener != null) {
                    mListener.onSlideViewVisible();
                }

                slide(false);

                return true;
            }

            case MotionEvent.ACTION_MOVE : {
                if (!mClosed) {
                    return false;
                }

                final int width = v.getWidth();
                final int parentWidth = ((View)v.getParent()).getWidth();

                // The handle follows the finger but never goes right of its closed x, parentWidth
                // - width. When its x would fall below half the parent width the panel opens
                // fully; otherwise the listener is told on each move and both views jump to the
                // finger.
                final float rawX = event.getRawX() + mDragX;
                final float offScreenRawX = parentWidth - width;
                final float finalX = Math.min(offScreenRawX, rawX);

                if (finalX < parentWidth * 0.5) {
                    slide(false);
                }
                else {
                    if(mListener != null) {
                        mListener.onSlideViewVisible();
                    }

                    v.animate().x(finalX).setDuration(0).start();
                    mAttached.animate().x(finalX + width).setDuration(0).start();
                    mAttached.setVisibility(VISIBLE);
                }

                return true;
            }

            default: {
                return super.onTouchEvent(event);
            }
        }
    }

    public void setAttached(View attached) {
        mAttached = attached;
        ViewTreeObserver vto = mAttached.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once after the next layout: the handle is centered vertically on the
                    // attached view, which is then hidden until the first slide or drag.
                    mAttached.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    final int height = mAttached.getHeight();
                    animate().y(mAttached.getY() + ((float)(height - getHeight())) / 2)
                        .setDuration(0)
                        .start()
                    ;
                    mAttached.setVisibility(INVISIBLE);
                }
            });
        }
    }

    public void slide(final boolean close) {
        mClosed = close;

        final int width = getWidth();
        final int parentWidth = ((View)getParent()).getWidth();

        // Opening puts the handle at -width so the attached view lands at x 0; closing puts the
        // attached view at parentWidth. Duration scales with distance: with parent 1000, width 100
        // and the handle at 900, opening moves 1000 px in 300 ms.
        final float finalX = (close? parentWidth:0) - width;
        final long duration = (long)(300 * Math.abs(finalX - getX()) / parentWidth);

        animate().x(finalX).setDuration(duration).start();
        mAttached.animate().x(finalX + width).setDuration(duration).start();
        mAttached.setVisibility(VISIBLE);

        // The before-open callback runs only when opening, after both animations have started.
        if (!close && mBeforeOpenCallback != null) {
            mBeforeOpenCallback.run();
        }
    }

    public void setBeforeOpenCallback(Runnable beforeOpenCallback) {
        mBeforeOpenCallback = beforeOpenCallback;
    }
}
