package com.syrodex.util;

import android.content.Context;
import android.os.AsyncTask;

import com.syrodex.network.RFMNetworkConnector;
import com.syrodex.network.RFMUrlConnection;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Task to download the resource and store the InputStream to cache. 
 * 
 */

public class DownloadStreamTask extends AsyncTask {

	private RFMUrlConnection connection = null;
	private String url;
	private List headers;
	private TaskResponseHandler responseHandler;
	private CacheCriteria criteria;
	private WeakReference<Context> contextRef;
	private String errorMessage;
	private InputStream inputStream;
	private final String logTag = "DownloadStreamTask";

	private int contentLength = 0;

	/**
	 * Contructor which takes url of the resource to download and handler to call when complete
	 * @param url url of the resource.
	 * @param headers request headers.
	 * @param contextRef reference to the context.
	 * @param criteria cache criteria, a default one is used when null.
	 * @param handler handler to call to notify completion
	 * 
	 */
	public DownloadStreamTask(String url, List headers, WeakReference contextRef, CacheCriteria criteria, TaskResponseHandler handler) {

		this.url = url;
		this.headers = headers;
		this.responseHandler = handler;
		this.contextRef = contextRef;
		if (criteria != null) {
			this.criteria = criteria;
		} else {
			// set default criteria
			this.criteria = new CacheCriteria();
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return runDownload(Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyCompletion((Boolean) result);
	}

	/**
	 * Downloads and caches the resource in the background.
	 */
	protected Boolean runDownload(String... params) {

		Boolean successfulDownload = false;
		// Both the handler and the context reference are needed. Without either, nothing is
		// downloaded and errorMessage records why.
		if (responseHandler != null && contextRef != null) {
			successfulDownload = downloadAndCache();
		} else {
			errorMessage = "Failed to execute download stream task, context/response handler not available";
			if (RFMLog.canLogDebug()) {
				RFMLog.d(logTag, "adRequestStatus", errorMessage);
			}
		}
		return successfulDownload;
	}

	/**
	 * Notifies the response handler of the download result.
	 */
	protected void notifyCompletion(Boolean isSuccess) {
		// A cancelled task reports through onCancelled instead of the download result. The
		// references are then cleared, so it cannot notify twice.
		if (isCancelled()) {
			onCancelled();
			return;
		}
		// return caller with results
		if (responseHandler != null) {
			if (isSuccess != null && isSuccess) {
				// file path
				Map<String, String> filePathMap = new HashMap<String, String>();
				// The handler gets a map from the cache key, not the URL, to that key's file path
				// in the disk cache.
				filePathMap.put(criteria.getCacheKey(), RFMCacheManager.instance(contextRef.get())
						.getFilePathDiskCache(criteria.getCacheKey()));

				responseHandler.onTaskCompleted(url, filePathMap, null);
			} else {
				if (RFMLog.canLogDebug()) {
					RFMLog.d(logTag, "cache", errorMessage);
				}
				responseHandler.onTaskCompleted(url, null, errorMessage);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCancelled() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (Exception e) {
			if (RFMLog.canLogDebug()) {
				e.printStackTrace();
			}
		}
		if (responseHandler != null) {
			responseHandler.onTaskCompleted(url, null, "Downloader task was cancelled.");
		}
		cleanTask();
	}

	/**
	 * Downloads the resource from URL and caches it.
	 * 
	 * @return true on success otherwise false.
	 */
	private boolean downloadAndCache() {

		// Null or empty URLs fail before any connection is opened.
		if (url == null || url.length() == 0) {

			errorMessage = "Failed to fire URL, missing URL " + url;
			if (RFMLog.canLogDebug()) {
				RFMLog.d(logTag, "adRequestStatus", errorMessage);
			}
			return false;
		}

		connection = null;
		try {
			connection = new RFMUrlConnection(null);
			// The field is overwritten with the percent-decoded form, so callbacks and error
			// messages report the decoded URL rather than the one passed in.
			url = RFMUtils.decodeUrl(url);
			inputStream = connection.getResponseAsStream(url, RFMNetworkConnector.HTTPMETHOD.GET, headers, null);
			contentLength = connection.getContentLength();

			// A negative contentLength means the size is unknown, so it is not rejected here and
			// any size check is left to the cache. With a max of 1000, a length of 1500 fails,
			// while -1 passes.
			if (inputStream == null || (contentLength >= 0 && criteria.getMaxAllowedSize() < contentLength)) {
				errorMessage = "Failed to cache resource of size " + contentLength + " from " + url + ", exceeds Max Size "
						+ criteria.getMaxAllowedSize();
				return false;
			}

			// cache resource
			return storeDownloaded();

		} catch (Exception e) {
			if (RFMLog.canLogVerbose()) {
				e.printStackTrace();
			}
			inputStream = null;
			errorMessage = "Failed to download and cache resource from " + url + ", " + e.getMessage();
			return false;
		} finally {
			// close stream
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					if (RFMLog.canLogVerbose()) {
						RFMLog.v(logTag, "cache", "Failed to close the stream after caching downloaded content " + e.getMessage());
					}
				}
			}
			// close connection
			if (connection != null) {
				try {
					connection.close();
					// Cleared so a later onCancelled does not close the same connection again.
					connection = null;
				} catch (Exception e) {
					if (RFMLog.canLogVerbose()) {
						RFMLog.v(logTag, "cache", "Failed to close the URLConnection after caching downloaded content "
								+ e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Store downloaded asset to cache.
	 * 
	 * @return true on effective cache otherwise false.
	 */
	private boolean storeDownloaded() {

		try {
			// Types 0, 1 and 2 are passed straight through to cacheResource. Any other value is
			// stored as type 2, the disk cache.
			switch (criteria.getCacheDataType()) {
			case 0:
				return RFMCacheManager.instance(contextRef.get()).cacheResource(criteria.getCacheKey(), inputStream,
						contentLength, criteria.getCacheExpiry(), 0);

			case 1:
				return RFMCacheManager.instance(contextRef.get()).cacheResource(criteria.getCacheKey(), inputStream,
						contentLength, criteria.getCacheExpiry(), 1);

			case 2:
			default: // saving in disk cache
				return RFMCacheManager.instance(contextRef.get()).cacheResource(criteria.getCacheKey(), inputStream,
						contentLength, criteria.getCacheExpiry(), 2);
			}

		} catch (Exception ex) {
			if (RFMLog.canLogVerbose()) {
				ex.printStackTrace();
			}
			errorMessage = "Failed to cache resourse from " + url + " " + ex.getMessage();
			return false;
		}
	}

	/**
	 * After this, criteria and responseHandler are null, so any later notifyCompletion call
	 * notifies no one.
	 */
	public void cleanTask() {
		contextRef = null;
		headers = null;
		criteria = null;
		responseHandler = null;
	}
}
