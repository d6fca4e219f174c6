package com.syrodex.util;

import java.util.Map;

/**
 * Called when a background task ends: with its result on success, or with an error message.
 */
public interface TaskResponseHandler {

	/**
	 * @param url the task's url.
	 * @param response the result (DownloadStreamTask: cache key to file path), null on failure.
	 * @param errorMessage why the task failed, null on success.
	 */
	void onTaskCompleted(String url, Map response, String errorMessage);
}
