/*
 * Tracks scheduled network jobs by id to catch ones that do not start running soon. schedule puts
 * the id in the never set and starts a thread that, five seconds later, moves a still-waiting id
 * to the once set and posts a temporary-failure event. onRun takes the id out of never and, if the
 * job had already timed out, increments its mCount. Both sets are guarded by locking on never.
 * Separately, register and unregister keep at most one EventBus subscriber per simple class name.
 */
package com.syverex.SmoreApp.api.jobs;

import com.birbit.android.jobqueue.JobManager;
import com.syverex.SmoreApp.helpers.DILog;

import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class NetworkJobManager
{
	private final HashMap<String, Object> registered;
	private final HashSet<String> never;
	private final HashSet<String> once;
	private JobManager mJobManager;

	{
		registered = new HashMap<>();
		never = new HashSet<>();
		once = new HashSet<>();
	}

	public NetworkJobManager()
	{
	}

	public void start()
	{
	}

	public void register(Object object)
	{
		register(object.getClass().getSimpleName(), object);
	}

	public void unregister(Object object)
	{
		unregister(object.getClass().getSimpleName(), object);
	}

	/**
	 * A second instance with the same simple class name replaces the first, which is unregistered
	 * from EventBus first; registering the same instance twice does nothing.
	 */
	private void register(String clazz, Object object)
	{
		Object registrant = registered.get(clazz);
		if(registrant != null)
		{
			if(registrant == object)
			{
				return;
			}
			EventBus.getDefault().unregister(registrant);
		}

		registered.put(clazz, object);
		EventBus.getDefault().register(object);
	}

	private void unregister(String clazz, Object object)
	{
		Object registrant = registered.get(clazz);
		if(registrant != null)
		{
			// An unregister from an instance that was already replaced is ignored, so it cannot
			// remove its successor.
			if(registrant != object)
			{
				return;
			}
			registered.remove(clazz);
			EventBus.getDefault().unregister(registrant);
		}
	}

	void onRun(NetworkJob job)
	{
		synchronized(never)
		{
			DILog.d("NetworkJobManager", "onRun: " + job);
			if(never.contains(job.getId()))
			{
				never.remove(job.getId());
			}
			if(once.contains(job.getId()))
			{
				once.remove(job.getId());
				// Counts the run that follows a timeout; the timeout event itself always reports
				// count 0.
				job.mCount += 1;
			}
		}
	}

	public void schedule(NetworkJob job)
	{
		DILog.d("NetworkJobManager", "scheduling " + job);
		synchronized(never)
		{
			never.add(job.getId());
		}
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// An interrupt only cuts the wait short; the timeout check below still runs.
					Thread.sleep(5000);
				}
				catch(InterruptedException e)
				{
					Thread.currentThread().interrupt();
				}

				synchronized(never)
				{
					if(never.contains(job.getId()))
					{
						DILog.d("NetworkJobManager", "timeout: " + job);
						never.remove(job.getId());
						once.add(job.getId());

						if(job.wantsEvent())
						{
							EventBus.getDefault().post(job.getEvent(1, 0, "no connectivity timeout"));
						}
					}
				}
			}
		}.start();
	}

}
