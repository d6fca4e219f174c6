/*
 * Builds the job-queue JobManager from a Configuration whose logger keeps only errors: debug and
 * verbose calls are dropped and isDebugEnabled reports false, while both error forms fill in their
 * message with String.format and pass it to DILog, the throwable form through reportError.
 */
package com.syverex.SmoreApp.api.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.syverex.SmoreApp.helpers.DILog;

class JobManagerConfig {
	public static JobManager createJobManager(Context context)
	{
		Configuration.Builder builder = new Configuration.Builder(context);
		builder.customLogger(new CustomLogger()
		{
			@Override
			public boolean isDebugEnabled() { return false; }
			@Override
			public void d(String text, Object... args) { return; }
			@Override
			public void e(Throwable t, String text, Object... args) { DILog.reportError("JobManager", String.format(text, args), t); }
			@Override
			public void e(String text, Object... args) { DILog.e("JobManager", String.format(text, args)); }
			@Override
			public void v(String text, Object... args) { return; }
		});

		return new JobManager(builder.build());
	}
}
