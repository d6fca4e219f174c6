/*
 * Base for network jobs on the job queue: each instance gets priority 100 and, outside test mode,
 * is persisted and requires the network before it runs. Scheduling and the start of each run are
 * both handed to the app-wide job manager from Smore, and that manager can ask a job whether it
 * wants an event and build one through getEvent. Subclasses whose work ends in a callback call
 * notifyDone from that callback and waitUntilDone on the run thread. The flag they share is
 * transient, so it starts false again when a job is read back from storage.
 */
package com.syverex.SmoreApp.api.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.syverex.SmoreApp.Smore;

import java.io.Serializable;

public abstract class NetworkJob extends Job implements Serializable
{
	/**
	 * getEvent fills these fields reflectively, so each subclass needs a public no-argument
	 * constructor.
	 */
	public static abstract class JobEvent
	{
		private int failure;
		private int count;
		private String message;

		public boolean isFirst()
		{
			return count == 0;
		}

		/**
		 * A failure of 0 counts as success and 1 as temporary; any other value is neither.
		 */
		public boolean isSuccess()
		{
			return failure == 0;
		}

		public boolean isTemporary()
		{
			return failure == 1;
		}

		public String getErrorMessage()
		{
			return message;
		}
	}

	private final Class<? extends JobEvent> mEventClass;
	protected int mCount;
	private transient boolean mDone;

	private static Params getParams()
	{
		Params params = new Params(100);
		if(!Smore.isTest())
		{
			params.persist();
			params.requireNetwork();
		}
		return params;
	}

	boolean wantsEvent()
	{
		return mEventClass != null;
	}

	JobEvent getEvent(int failure, int count, String message)
	{
		// Stays null if the event class cannot be instantiated, including when mEventClass is
		// null, since that NullPointerException is caught as well; the trace is printed and null
		// is returned.
		JobEvent event = null;
		try
		{
			event = mEventClass.getConstructor().newInstance();
			event.failure = failure;
			event.count = count;
			event.message = message;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return event;
	}

	NetworkJob(Class<? extends JobEvent> eventClass)
	{
		super(getParams());
		mEventClass = eventClass;
	}

	// no event is posted for jobs created this way
	protected NetworkJob()
	{
		super(getParams());
		mEventClass = null;
	}

	/**
	 * wait has no timeout; a notifyDone that runs before this wait is remembered, so the caller
	 * returns at once.
	 */
	protected synchronized void waitUntilDone()
	{
		try
		{
			while(!mDone)
			{
				wait();
			}
			// Reset so the next wait blocks until a fresh notifyDone; an interrupt skips the reset
			// and returns with the interrupt flag set again on the thread.
			mDone = false;
		}
		catch(InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}

	protected synchronized void notifyDone()
	{
		mDone = true;
		notifyAll();
	}

	public void schedule()
	{
		Smore.getInstance().getJobManager().schedule(this);
	}

	@Override
	public void onRun() throws Throwable
	{
		Smore.getInstance().getJobManager().onRun(this);
	}

	protected RetryConstraint defaultSmoreBackoff(int runCount, int maxRunCount)
	{
		return RetryConstraint.createExponentialBackoff(runCount, 100);
	}
}
