/*
 * Builds keyframe-style canvas animations from timed parts, each of which maps elapsed time
 * through an easing Value and writes the result into a shared State. Setters such as setScale or
 * setAlpha add a part, and setDuration gives the last added part a start and end time. reset must
 * run before drawing, because it loads the parts into a start-time queue. onDraw then moves parts
 * whose start time has passed into the active set, runs their callbacks, applies State as a canvas
 * transform, and draws the callback and any child animations. Ticker drives redraws from
 * Choreographer frames, handing out elapsed seconds for onDraw.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.Canvas;
import android.view.Choreographer;
import android.view.View;

import java.util.ArrayList;
import java.util.PriorityQueue;

public class Animation {
    public static Value sLinear = n -> n;
    /**
     * Quarter sine wave: 0 maps to 0 and 1 maps to 1, but it rises fast early, so 0.5 gives about
     * 0.707.
     */
    public static Value sEase = n -> Math.sin(Math.PI * n / 2);
    /**
     * Ends exactly at 1, because the sine term is multiplied by 1 - n^(1/4), which is 0 at n = 1;
     * before that it swings around the n^(1/4) curve.
     */
    public static Value sBounce = n -> Math.sin((n * n * Math.PI * 3.5)) * (1-Math.pow(n, 1/4f)) + Math.pow(n, 1/4f);
    /**
     * Bell curve peaking at 1 when n = 0.5 and falling to exp(-5), about 0.0067, at 0 and 1, so it
     * suits effects that rise and return.
     */
    public static Value sBell = n -> Math.exp(-(20*Math.pow(n - 0.5, 2)));

    /**
     * Master list of parts; addPart only appends here, and the parts reach mNotStarted only
     * through reset.
     */
    private ArrayList<Part> mOriginal = new ArrayList<>();
    private PriorityQueue<Part> mNotStarted = new PriorityQueue<>();
    private ArrayList<Part> mActive = new ArrayList<>();
    private State mState = new State();
    private DrawCallback mDrawCallback;
    private ArrayList<Animation> mSubAnimations = new ArrayList<>();
    private Part mCurrentPart;

    public interface Value {
        double get(double t);
    }

    public static class Fixed implements Value {
        private final float mValue;

        public Fixed(float v) {
            mValue = v;
        }
        @Override
        public double get(double t) {
            return mValue;
        }
    }

    public static class FromTo implements Value {
        float mFrom;
        float mTo;
        /**
         * When set, the end value is computed afresh on each frame from the eased progress, so the
         * target can itself move.
         */
        Value mToValue; // used if available
        Value mValue =  sLinear;

        public FromTo(float v0, float v1, Value value) {
            mFrom = v0;
            mTo = v1;
            mValue = value;
        }
        public FromTo(float v0, Value pv, Value value) {
            mFrom = v0;
            mToValue = pv;
            mValue = value;
        }

        @Override
        public double get(double t) {
            double mapped = mValue.get(t);
            if (mToValue != null) {
                mTo = (float) mToValue.get(mapped);
            }
            // Linear blend between the two ends using the eased progress; for example, from 0 to
            // 100 with sEase at t = 0.5 gives about 70.7.
            return (mFrom) * (1 - mapped) + (mTo) * (mapped);
        }
    }

    public interface Callback {
        void frame(double v, double t);
    }

    public interface DrawCallback {
        void draw(Canvas canvas, Animation proxy);
    }

    public class State {
        public float mRotate;
        public float mScale = 1;
        public float mTranslateX;
        public float mTranslateY;
        public float mAlpha = 255;
        public float mTranslatePixelX;
        public float mTranslatePixelY;
    }

    class Part implements Comparable<Part> {
        double mStartTimeSeconds;
        double mEndTimeSeconds;
        boolean mIsContinuous;
        Value mValue = sLinear;
        Callback mCallback;

        @Override
        public int compareTo(Part o) {
            // Orders the not-started queue by start time, so the earliest part is always at the
            // head.
            return Double.compare(mStartTimeSeconds, o.mStartTimeSeconds);
        }
    }

    public Animation() {
    }


    public void onFrame(double t) {
        while (true) {
            // Drains every part whose start time has been reached; because the queue is sorted,
            // the first part not yet due ends the loop.
            Part part = mNotStarted.peek();
            if (part == null) break;
            if (t >= part.mStartTimeSeconds) {
                mNotStarted.poll();
                mActive.add(part);
            } else {
                break;
            }
        }
        // Active parts are never removed, so a finished part keeps sending its end value on every
        // frame.
        for (Part part : mActive) {
            double time = t - part.mStartTimeSeconds;
            // For example, a part from 1 s to 3 s at t = 2 gives 0.5. A part without setDuration
            // has start and end both 0, so the value is not finite; callbacks built on Fixed
            // values, or that use t, are unaffected.
            double normalized = (time) / (part.mEndTimeSeconds - part.mStartTimeSeconds);
            if (part.mIsContinuous) {
                // Continuous parts repeat, keeping only the fractional part, so 1.5 becomes 0.5;
                // timed parts hold at 1 once past their end.
                normalized -= Math.floor(normalized);
            } else {
                if (normalized >1) {
                    normalized = 1;
                }
            }
            normalized = part.mValue.get(normalized);
            part.mCallback.frame(normalized, time);
        }
    }

    public void onDraw(Canvas canvas, double t) {
        onFrame(t);
        canvas.save();
        // Relative translation is a percentage of the canvas size: mTranslateX of 50 on a 200 px
        // wide canvas moves 100 px.
        canvas.translate(canvas.getWidth() * mState.mTranslateX / 100f, canvas.getHeight() * mState.mTranslateY / 100f);
        canvas.translate(mState.mTranslatePixelX, mState.mTranslatePixelY);
        canvas.rotate(mState.mRotate % 360);
        canvas.scale(mState.mScale, mState.mScale);
        if (mDrawCallback != null) {
            mDrawCallback.draw(canvas, this);
        }
        // Children draw inside this save/restore pair, so they inherit this animation's transform,
        // and the restore then undoes it for the next drawing.
        for (Animation animation : mSubAnimations) {
            animation.onDraw(canvas, t);
        }
        canvas.restore();
    }

    public void addPart(Part part) {
        mOriginal.add(part);
    }

    public static class Ticker {
        private long mStartTime;
        private long mTime;
        private View mView;
        private boolean mTrigger;
        private boolean mRunning;
        private ArrayList<Callback> mCallbacks = new ArrayList<>();
        private Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long nanos) {
                // A trigger call resets the start time to this frame, so getSeconds counts from
                // the latest trigger.
                if (mTrigger) {
                    mStartTime = nanos;
                    mTrigger = false;
                }
                mTime = nanos - mStartTime;
                ArrayList<Callback> list;
                // The callback list is copied under the lock, so removeCallback can change the
                // real list while the copy is being walked.
                synchronized (Ticker.this) {
                    list = new ArrayList<>(mCallbacks);
                }
                for (Callback callback : list) {
                    if (callback.run()) {
                        removeCallback(callback);
                    }
                }
                synchronized (Ticker.this) {
                    // Frames are requested again only while a view is attached; stop clears the
                    // view, and that ends the frame loop.
                    if (mView != null) {
                        mView.invalidate();
                        Choreographer.getInstance().postFrameCallback(mFrameCallback);
                    }
                }
            }
        };

        public interface Callback {
            boolean run();
        }

        public void trigger(final View view) {
            mTrigger = true;
            // A trigger while already running only restarts the clock and does not post a second
            // frame callback.
            if (!mRunning) {
                synchronized (Ticker.this) {
                    mView = view;
                    Choreographer.getInstance().postFrameCallback(mFrameCallback);
                    mRunning = true;
                }
            }
        }

        public double getSeconds() {
            return mTime / 1e9;
        }

        public void setSeconds(double t) {
            mTime = (long) (t * 1e9);
        }

        public synchronized void removeCallback(Callback callback) {
            mCallbacks.remove(callback);
            // Removing the last callback stops the ticker.
            if (mCallbacks.isEmpty()) {
                stop();
            }
        }

        public void stop() {
            mView = null;
            mRunning = false;
        }

        public synchronized void addCallback(Callback callback) {
            mCallbacks.add(callback);
        }
    }

    public Animation setDrawCallback(DrawCallback callback) {
        mDrawCallback = callback;
        return this;
    }

    public Animation rotatePerSecond(final float rotatePerSecond) {
        Part part = new Part();
        part.mIsContinuous = true;
        // Uses elapsed time t, not the eased value, so the angle grows without bound; onDraw
        // reduces it modulo 360.
        part.mCallback = (v, t) -> mState.mRotate = (float) (rotatePerSecond * t);
        addPart(part);
        return this;
    }

    public void addAnimation(Animation subAnimation) {
        mSubAnimations.add(subAnimation);
    }

    public Animation setTranslateRelative(float x, float y) {
        return setTranslateRelative(new Fixed(x), new Fixed(y));
    }

    public Animation setTranslateRelative(Value x, float y) {
        return setTranslateRelative(x, new Fixed(y));

    }

    public Animation setTranslateRelative(final Value x, final Value y) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = new Callback() {
            @Override
            public void frame(double v, double t) {
                if (x != null) {
                    mState.mTranslateX = (float) x.get(v);
                }
                if (y != null) {
                    mState.mTranslateY = (float) y.get(v);
                }

            }
        };
        addPart(part);
        // Recorded as the target of a following setDuration call.
        mCurrentPart = part;
        return this;
    }
    public Animation setTranslatePixel(final Value x, final Value y) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = new Callback() {
            @Override
            public void frame(double v, double t) {
                if (x != null) {
                    mState.mTranslatePixelX = (float) x.get(v);
                }
                if (y != null) {
                    mState.mTranslatePixelY = (float) y.get(v);
                }

            }
        };
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    public Animation setRotate(final Value value) {
        Part part = new Part();
        part.mIsContinuous = true;
        // Unlike rotatePerSecond, this updates mCurrentPart, so setDuration can apply to it.
        part.mCallback = (v, t) -> mState.mRotate = (float) value.get(v);
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    public Animation setScale(final Value value) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = (v, t) -> mState.mScale = (float) value.get(v);
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    /**
     * Apply the start and end times to the last part
     */
    public Animation setDuration(double start, double end) {
        // Takes the part out and appends it again after changing its times; the part from the
        // latest setter is changed even if setDuration was already called for it.
        mOriginal.remove(mCurrentPart);
        Part part = mCurrentPart;
        part.mIsContinuous = false;
        part.mStartTimeSeconds = start;
        part.mEndTimeSeconds = end;
        addPart(part);
        return this;
    }

    public Animation setAlpha(final Value value) {
        Part part = new Part();
        part.mIsContinuous = true;
        part.mCallback = (v, t) -> mState.mAlpha = (float) value.get(v);
        addPart(part);
        mCurrentPart = part;
        return this;
    }

    public void reset() {
        // Replaces the State object, so a State reference taken earlier from getState stops
        // tracking the animation.
        mState = new State();
        mNotStarted.clear();
        mActive.clear();
        for (Part part : mOriginal) {
            // Reloads every part into the queue, so the timeline restarts from the beginning;
            // children are reset the same way.
            mNotStarted.offer(part);
        }
        for (Animation animation : mSubAnimations) {
            animation.reset();
        }
    }

    public Animation attachTo(Animation animation) {
        animation.addAnimation(this);
        return this;
    }

    public State getState() {
        return mState;
    }
}
