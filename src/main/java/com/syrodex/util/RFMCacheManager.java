package com.syrodex.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;

public class RFMCacheManager {

	private DiskCache diskCache;
	// video entries, in access order
	private LinkedHashMap videoCache = new LinkedHashMap<String, CacheEntry>(5, (float) 0.75, true);
	private LinkedHashMap imageCache = new LinkedHashMap<String, CacheEntry>();
	private static RFMCacheManager instance;

	/**
	 * Private constructor.
	 * 
	 * @param context
	 *          context.
	 */
	private RFMCacheManager(Context context) {

		diskCache = DiskCache.open(context);
	}

	/**
	 * Only the context from the first call is used. Contexts passed to later calls are ignored.
	 */
	public static RFMCacheManager instance(Context context) {
		if (null == instance) {
			synchronized (DiskCache.class) {
				if (null == instance) {
					instance = new RFMCacheManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Caches the resource for the given key.
	 * Note: However if resource also exists in memory, it will be overwritten with new content.
	 * 
	 * @param cacheKey
	 *          the key for which the contents need to be stored in cache.
	 * @param stream
	 *          asset to cache.
	 * @param sizeInBytes
	 *          size of the content in bytes.
	 * @param expiry
	 *          expiry of the resource.
	 * @param cacheType
	 *          type of data being cached.
	 * @return true on success otherwise false.
	 */
	synchronized boolean cacheResource(String cacheKey, InputStream stream, int sizeInBytes, long expiry, int cacheType) {

		// Type 0 is image, 1 is video and 2 is disk only; other values return false. Any
		// Throwable, including an Error, also ends as false.
		try {
			switch (cacheType) {
			case 0:
				return cacheImage(cacheKey, stream, sizeInBytes, expiry);

			case 1:
				return cacheVideo(cacheKey, stream, sizeInBytes, expiry);

			case 2:
				return diskCache.store(cacheKey, stream);

			default:
				break;
			}
			return false;
		} catch (Throwable tle) {
			if (RFMLog.canLogVerbose()) {
				tle.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Cache the resource (video) on disk. Videos larger than 5 MB are not cached.
	 */
	private boolean cacheVideo(String cacheKey, InputStream stream, int sizeInBytes, long expiry) {
		// If video size > max allowed size then return fail
		int maxVideoBytes = 5 * 1024 * 1024;
		// A known size over 5,242,880 bytes is rejected before the stream is read. An unknown size
		// (negative) passes and is checked after storing.
		if (sizeInBytes > maxVideoBytes) {
			if (RFMLog.canLogDebug()) {
				RFMLog.d("RFMCacheManager", "cache", "Failed to cache video, SDK does not cache Videos with size larger than "
						+ (maxVideoBytes / (1024 * 1024)) + " MB ");
			}
			return false;
		}
		// check if exists in cache

		if (RFMLog.canLogDebug()) {
			// diskCache.exists is called here only when debug logging is on.
			RFMLog.d("RFMCacheManager", "cache", "Video already exists in cache = " + videoCache.containsKey(cacheKey)
					+ " Actual Cache " + diskCache.exists(cacheKey));
		}
		// An existing key is only logged; the store below overwrites its content.
		if (videoCache.containsKey(cacheKey)) {

			// overwrite content
			if (RFMLog.canLogDebug()) {
				RFMLog.d("RFMCacheManager", "cache", "Key already exists in cache, overriding the content in cache ");
			}
		}

		if (RFMLog.canLogDebug()) {
			RFMLog.d("RFMCacheManager", "adRequestStatus", "Attempt to cache video of size (in bytes) " + sizeInBytes);
		}

		// store to disk cache
		if (diskCache.store(cacheKey, stream)) {
			// size was unknown, check final video size on disk
			if (sizeInBytes < 0) {
				// When the size was unknown, the file is measured after it is written. Anything
				// over 5,242,880 bytes (5 * 1024 * 1024) is deleted and the call returns false.
				try {
					String filePath = diskCache.getFilePath(cacheKey);
					File file = new File(filePath);
					long actualSizeBytes = file.length();
					if (actualSizeBytes > maxVideoBytes) {
						// delete video
						if (RFMLog.canLogDebug()) {
							RFMLog.d("RFMCacheManager", "cache", "Failed to cache video of size " + actualSizeBytes
									+ " bytes, SDK does not cache Videos with size larger than " + (maxVideoBytes / (1024 * 1024))
									+ " MB ");
						}
						diskCache.delete(cacheKey);
						return false;
					}
				} catch (Exception e) {
					// Don't delete the file, if exception in reading file size
				}
			}

			// put entry to local cache
			videoCache.put(cacheKey, new CacheEntry(System.currentTimeMillis(), expiry));
			return true;
		}

		return false;
	}

	/**
	 * Cache the resource (image) on disk.
	 */
	private boolean cacheImage(String cacheKey, InputStream stream, int sizeInBytes, long expiry) {

		// Unlike videos, images of unknown size are never measured after storing.
		int maxImageBytes = 5 * 1024 * 1024; // 5 MB
		if (sizeInBytes > maxImageBytes) {
			if (RFMLog.canLogDebug()) {
				RFMLog.d("RFMCacheManager", "cache", "Failed to cache image, SDK does not cache Images with size larger than "
						+ (maxImageBytes / (1024 * 1024)) + " MB ");
			}
			return false;
		}
		// check if exists in cache
		if (imageCache.containsKey(cacheKey)) {

			// overwrite content
			if (RFMLog.canLogDebug()) {
				RFMLog.d("RFMCacheManager", "cache", "Key already exists in cache, overriding the content in cache ");
			}
		}

		if (RFMLog.canLogDebug()) {
			RFMLog.d("RFMCacheManager", "adRequestStatus", "Attempt to cache image of size (in bytes) " + sizeInBytes);
		}

		// save to disk cache
		if (diskCache.store(cacheKey, stream)) {
			// put entry to local cache
			imageCache.put(cacheKey, new CacheEntry(System.currentTimeMillis(), expiry));
			return true;
		}

		return false;
	}

	/**
	 * @param cacheKey
	 *          key of resource.
	 * @return bitmap of resource if exists otherwise null.
	 */
	public synchronized Bitmap getBitmap(String cacheKey) {

		try {

			// Bitmaps are read from the disk cache only; the in-memory maps are not consulted.
			DiskCache.CachedBitmap cachedBitmap = diskCache.getCachedBitmap(cacheKey);
			if (cachedBitmap != null) {
				return cachedBitmap.getBitmap();
			}

		} catch (Exception ex) {
			if (RFMLog.canLogVerbose()) {
				ex.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Removes the resource from the disk cache and the in-memory map.
	 * 
	 * @param cacheKey
	 *          key of resource to remove.
	 * @param cacheType
	 *          the type of the cache.
	 * @return true on success otherwise false.
	 */
	public synchronized boolean remove(String cacheKey, int cacheType) {
		// A null key returns false without touching either cache.
		if (cacheKey == null) {
			return false; // nothing to do
		}
		try {

			// disk cache
			if (diskCache.exists(cacheKey)) {
				diskCache.delete(cacheKey);
			}

			// clear in-memory entries

			switch (cacheType) {
			case 0:

				CacheEntry entry = (CacheEntry) imageCache.remove(cacheKey);
				if (entry != null) {
					RFMLog.d("RFMCacheManager", "native", "Cleared image from cache");
				} else {
					RFMLog.d("RFMCacheManager", "native", "No image found in cache to remove");
				}
				break;

			case 1:

				entry = (CacheEntry) videoCache.remove(cacheKey);
				if (entry != null) {
					RFMLog.d("RFMCacheManager", "native", "Cleared video from cache");
				} else {
					RFMLog.d("RFMCacheManager", "native", "No video found in cache to remove");
				}
				break;
			}

			return true;

		} catch (Throwable e) {

			if (RFMLog.canLogVerbose()) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Callers pass the expiry as the second argument, so size holds the expiry value.
	 */
	private class CacheEntry {
		long timestamp;
		long size;

		CacheEntry(long timestamp, long size) {
			this.timestamp = timestamp;
			this.size = size;
		}
	}

	public String getFilePathDiskCache(String cacheKey) {

		return diskCache.getFilePath(cacheKey);
	}
}
