package com.syverex.SmoreApp;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.rules.ExternalResource;

/**
 * WorkManager's test driver in place of the app's WorkManager, from {@link #start} to the end of the test; the app's
 * is put back after it, as the JVM keeps WorkManager's singleton from one test to the next.
 */
public class TestWorkManager extends ExternalResource {
    private WorkManagerImpl appWorkManager;
    private boolean started;

    public void start(Context context) {
        // Captured before the test driver replaces it, so after() can put it back.
        appWorkManager = WorkManagerImpl.getInstance();
        started = true;
        WorkManagerTestInitHelper.initializeTestWorkManager(context, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Override
    protected void after() {
        // Only restores after start(); otherwise appWorkManager is still null and would be put
        // back as the delegate.
        if (started) {
            WorkManagerImpl.setDelegate(appWorkManager);
        }
    }
}
