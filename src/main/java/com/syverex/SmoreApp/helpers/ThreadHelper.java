/*
 * Schedules runnables on the main thread or on a fresh single-use background thread, and provides
 * CompletionTask, a one-shot result holder. A CompletionTask is completed once with success or
 * failure and an optional result, then notifies its single listener on a new thread. The
 * notification can be held back so that it arrives no earlier than a set delay after the task was
 * constructed. A listener added after completion is notified right away.
 */
package com.syverex.SmoreApp.helpers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {

    public static void runOnMainThread(long delay, Runnable r){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(r,delay);
    }

    public static void runOnBackgroundThread(long delay, Runnable r){
        // Each call starts its own HandlerThread, so concurrent calls never share a looper.
        HandlerThread handlerThread = new HandlerThread("BackgroundOneUseThread");
        handlerThread.start();
        // Wraps the caller's runnable so the thread's looper is quit once the work has run, ending
        // the thread.
        Runnable r2 = new Runnable() {
            @Override
            public void run() {
                r.run();
                handlerThread.quit();
            }
        };

        Handler handler = new Handler(handlerThread.getLooper());
        handler.postDelayed(r2,delay);
    }

    public interface Listener {
        void onComplete(CompletionTask task);
    }

    public static class CompletionTask {

        private boolean mIsComplete;
        private boolean mIsFailure;
        private Object mResult;
        private Listener mListener;
        /**
         * Captured at construction, so any delay is measured from creation and not from
         * completion.
         */
        private long mTimestamp = System.currentTimeMillis();
        private long mDelay;

        public CompletionTask() {

        }

        /**
         * Only one listener is kept; adding another replaces it. If the task has already
         * completed, the new listener is notified immediately.
         */
        public CompletionTask addOnCompleteListener(Listener listener){
            mListener = listener;
            if (mIsComplete){
                callListener();
            }
            return this;
        }

        private void setCompleteFailed(boolean isFailure, Object result){
            mIsComplete = true;
            mIsFailure = isFailure;
            mResult = result;
            callListener();
        }

        /**
         * Each notification runs on a newly started plain Thread, not the main thread, so
         * listeners that touch UI must switch threads themselves.
         */
        private void callListener(){
            if (mListener != null){
                new Thread(() -> {
                    if (mDelay > 0) {
                        // Only the time still remaining is slept. For example, with a 500 ms delay
                        // and completion 200 ms after construction, the thread sleeps 300 ms.
                        long timeLeft = mTimestamp + mDelay - System.currentTimeMillis();
                        if (timeLeft>0) {
                            try {
                                Thread.sleep(timeLeft);
                            } catch (InterruptedException e) {
                                // An interrupt restores the flag and skips the rest of the wait,
                                // so the listener is notified early.
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                    mListener.onComplete(CompletionTask.this);
                }).start();
            }
        }

        public void setCompleteSuccess(){
            setCompleteFailed(false, null);
        }

        public void setCompleteFailure(){
            setCompleteFailed(true, null);
        }

        public void setCompleteSuccess(Object result){
            setCompleteFailed(false, result);
        }

        public void setCompleteFailure(Object result){
            setCompleteFailed(true, result);
        }

        public boolean isFailure() {
           return mIsFailure;
        }

        public Object getResult() {
            return mResult;
        }

        /**
         * Must be set before completion, and before any listener is added afterwards, to affect
         * that notification.
         */
        public CompletionTask addDelay(int delay){
            mDelay = delay;
            return this;
        }
    }
}
