/*
 * Sends the stored device profile over REST from inside a job run and blocks the job thread until
 * the callback arrives. It rethrows the callback's RestError so the queue retries with exponential
 * backoff from a 100 ms base. It is built without an event class, so no event is posted for it.
 */
package com.syverex.SmoreApp.api.jobs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.RetryConstraint;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.DeviceProfile;
import com.syverex.SmoreApp.data.model.IdentityResponse;

import java.io.Serializable;

import okhttp3.Response;

public class SendDeviceProfileJob extends NetworkJob implements Serializable
{
	private final DeviceProfile mDeviceProfile;
	private transient RestError mError;

	public SendDeviceProfileJob(DeviceProfile deviceProfile)
	{
		super();
		mDeviceProfile = deviceProfile;
	}

	@Override
	public void onAdded()
	{
	}

	@Override
	public void onRun() throws Throwable
	{
		super.onRun();

		// Reset so an error from an earlier attempt cannot fail this one.
		mError = null;
		mDeviceProfile.send(new RestCallback<IdentityResponse>()
		{
			@Override
			public void failure(RestError error)
			{
				mError = error;
				notifyDone();
			}

			@Override
			public void success(IdentityResponse identityResponse, Response response)
			{
				notifyDone();
			}
		});

		waitUntilDone();

		if(mError != null)
		{
			// Each failed attempt increments mCount before the error is thrown.
			mCount += 1;
			throw mError;
		}
	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount)
	{
		return defaultSmoreBackoff(runCount, maxRunCount);
	}

	@Override
	protected void onCancel(int cancelReason, @Nullable Throwable throwable)
	{
	}
}
