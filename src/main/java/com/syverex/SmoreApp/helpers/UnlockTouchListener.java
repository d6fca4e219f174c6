/*
 * Lets the user drag a view vertically and dismiss it with a swipe. A drag offset is computed from
 * the touch start, and on release the view either animates off the top and runs the swipe
 * callback, or is handed to VertSwipeAnimator to settle back. Every touch first cancels any
 * running animation, so a new gesture takes over mid-animation.
 */
package com.syverex.SmoreApp.helpers;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.syverex.SmoreApp.firstscreen.VertSwipeAnimator;

public class UnlockTouchListener implements View.OnTouchListener {

    private final String TAG = "UnlockTouchListener";
    private final View mRootView;
    private final Runnable mOnSwipe;
    /**
     * Touch position in the parent's coordinates at the drag start, used as the origin for
     * offsets.
     */
    private float mDragY;
    /**
     * Tracks whether a drag origin is set; a MOVE without a prior DOWN sets it.
     */
    private boolean mDrag;
    VertSwipeAnimator mAnimator = new VertSwipeAnimator();

    public UnlockTouchListener(View rootView,Runnable onSwipe) {
        mRootView = rootView;
        mOnSwipe = onSwipe;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mAnimator.cancel();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DILog.d(TAG,"UnlockTouchListener.onTouch: action=ACTION_DOWN");
            // Adding the view's Y turns the view-relative touch Y into parent coordinates. The
            // view is then reset to 0.
            mDragY = event.getY() + mRootView.getY();
            mDrag = true;
            mRootView.setY(0);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            DILog.d(TAG, "UnlockTouchListener.onTouch: action=ACTION_UP");
            mDrag = false;
            float y = mRootView.getY();
            // Dismisses when the view has moved more than 15% of its height either way. For a 1000
            // px view, an offset beyond ±150 px dismisses.
            if (y> mRootView.getHeight() *0.15 || y< mRootView.getHeight()*-0.15){
                DILog.d(TAG, "UnlockTouchListener.onTouch: dismiss? y="+y);
                // Slides the view up by its full height, even when it was dragged downward.
                mRootView.animate().y(-mRootView.getHeight()).start();
                mOnSwipe.run();
            }else {
                mAnimator.animateView(mRootView, new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        DILog.d(TAG, "onAnimationUpdate: y=" + value + " vh="+mRootView.getHeight() +"vh.2="+mRootView.getHeight()*0.2);
                        mRootView.setY(value);
                        // Stops the settle animation once the view is more than its full height
                        // off position in either direction.
                        if (value>mRootView.getHeight() || value< -mRootView.getHeight()){
                            DILog.d(TAG,"onAnimationUpdate: cancel animation");
                            mAnimator.cancel();
                        }
                    }
                });
            }
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            DILog.d(TAG,"UnlockTouchListener.onTouch: action=ACTION_MOVE");
            if (!mDrag) {
                mDragY = event.getY() + mRootView.getY();
                mDrag = true;
                mRootView.setY(0);
            } else {
                // Offset from the drag origin. The current touch is again converted to parent
                // coordinates via the view's Y.
                float y = event.getY() + mRootView.getY() - mDragY;
                mRootView.setY(y);
                DILog.d(TAG, "onAnimationUpdate: y=" + y);
                // Feeds timestamped offset samples to the animator, used by the settle animation
                // on release.
                mAnimator.addValue(event.getEventTime(),y);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            DILog.d(TAG,"UnlockTouchListener.onTouch: action=ACTION_CANCEL");
        }

        // Consumes every event, so this listener keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }
}
