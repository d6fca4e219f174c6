/*
 * An image view that can be dragged once per enableDragging call. It follows the finger and, on
 * release, calls the callback and then jumps back to its home position. The view is its own touch
 * listener: down records the finger offset, move repositions the view, and up ends the drag.
 */
package com.syverex.SmoreApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class DraggedImageView extends AppCompatImageView implements View.OnTouchListener {
    private boolean mIsDraggable;
    /**
     * The home position is captured only on the first enableDragging call. Later drags return to
     * that same spot even if layout has moved the view since.
     */
    private boolean mHaveHome;
    private float mHomeX, mHomeY;
    private float mDragX, mDragY;
    private Callback mCallback;

    public interface Callback {
        void onDragged(View v);
    }

    public DraggedImageView(Context context) {
        super(context);
        init();
    }

    public DraggedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DraggedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The offset between the view's position and the finger's screen point is recorded
                // even when dragging is off.
                mDragX = v.getX() - event.getRawX();
                mDragY = v.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if(mIsDraggable) {
                    float x = event.getRawX() + mDragX;
                    float y = event.getRawY() + mDragY;
                    // A zero duration moves the view instantly to follow the finger.
                    v.animate().x(x).y(y).setDuration(0).start();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if(mIsDraggable) {
                    // Dragging turns off after one release, so the caller must call enableDragging
                    // again.
                    mIsDraggable = false;
                    if(mCallback != null) {
                        // The callback runs before the snap back, so it still sees the drop
                        // position through getX and getY.
                        mCallback.onDragged(v);
                    }

                    v.animate().x(mHomeX).y(mHomeY).setDuration(0).start();

                    return true;
                }
                break;
        }
        // Unhandled actions, and all actions while not draggable, go to the view's normal touch
        // handling.
        return super.onTouchEvent(event);
    }

    public void enableDragging(Callback callback) {
        if(!mHaveHome) {
            mHaveHome = true;
            mHomeX = getX();
            mHomeY = getY();
        }

        mIsDraggable = true;
        mCallback = callback;
        // Raises the view above its siblings so it stays visible while dragged.
        bringToFront();
    }
}
