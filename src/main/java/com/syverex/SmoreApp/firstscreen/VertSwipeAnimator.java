/*
 * Springs a dragged view's Y position back to 0, with a custom interpolator that starts at the
 * swipe's measured velocity. During a drag, callers pass timed samples through addValue().
 * animateView() then sets the duration to |y| / 2 and seeds the interpolator, and getVelocity()
 * returns the velocity that seed captured. cancel() stops and discards the running animator.
 */
package com.syverex.SmoreApp.firstscreen;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

public class VertSwipeAnimator {
    ValueAnimator mAnimator;
    SwipeInterpolator interpolator;


    public float getVelocity() {
        return (float) interpolator.appliedVelocity;
    }

    public void addValue(long delta, float deltaY) {
        interpolator.addValue(delta, deltaY);
    }

    public VertSwipeAnimator() {
        interpolator = new SwipeInterpolator();
    }

    public void animateView(View moveMe, ValueAnimator.AnimatorUpdateListener handler) {
        mAnimator = new ValueAnimator();
        mAnimator.setFloatValues(moveMe.getY(), 0);
        // The cast applies before the division, so this is integer division: y = -601 gives 601 /
        // 2 = 300 ms.
        mAnimator.setDuration((long) Math.abs(moveMe.getY()) / 2);
        mAnimator.addUpdateListener(handler);
        // The interpolator must be seeded before start(), because getInterpolation reads the
        // fields set here.
        interpolator.setInitial(moveMe.getY(), mAnimator.getDuration());
        mAnimator.setInterpolator(interpolator);
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator == null) {
            return;
        }

        mAnimator.cancel();
        mAnimator = null;
    }

    class SwipeInterpolator implements TimeInterpolator {
        long lastTime;
        float lastValue;
        double measuredVelocity;
        long prevTime;
        float prevValue;
        double initialVelocity;
        double acceleration;
        double displacement;
        double duration;
        double appliedVelocity;

        SwipeInterpolator() {
            super();
        }

        public void addValue(long time, float value) {

            // Samples must move the time forward by at least 1, otherwise they are ignored.
            if (time - lastTime < 1) {
                // ignore samples that are not newer than the last one
                return;
            }

            // The velocity spans from the sample two steps back (prevValue) to the new one, which
            // smooths across three samples.
            measuredVelocity = (value - prevValue) / (time - prevTime);

            prevValue = lastValue;
            lastValue = value;
            prevTime = lastTime;
            lastTime = time;
        }

        public void setInitial(float displacement, float duration) {

            this.duration = duration;
            // appliedVelocity keeps the measured sign; initialVelocity is flipped below when the
            // displacement is negative, so the motion is worked out with a positive displacement.
            appliedVelocity = initialVelocity = measuredVelocity;

            if (displacement < 0) {
                displacement = -displacement;
                initialVelocity = -initialVelocity;
            }

            this.displacement = displacement;

            if (duration < 0.001) {
                acceleration = 0;
            } else {
                // Chosen so that position d + vt + at²/2 reaches 0 at t = duration; for example, d
                // = 300, v = 0 and T = 150 give a = -600 / 22500, about -0.0267, and position 300
                // - 300 = 0 at the end.
                acceleration = 2 * (-displacement - initialVelocity * duration) / ((duration * duration));
            }
        }

        @Override
        public float getInterpolation(float input) {

            float readTime = (float)(input * duration);

            double position = displacement + readTime * initialVelocity + acceleration * readTime * readTime / 2;

            float perc;

            if (Math.abs(displacement) < 1) {
                // something funny happened, don't divide by zero
                perc = 0;
            } else {
                // Fraction of the distance covered: 0 at input 0 and 1 at input 1, because the
                // position falls from displacement to 0.
                perc = (float) ((displacement - position) / displacement);
            }

            return perc;
        }

    }
}
