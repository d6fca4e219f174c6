package com.syrodex.util;

/**
 * How a downloaded resource is cached: under which key, until when, up to which size and as which type
 * (0 image, 1 video, 2 disk only; see RFMCacheManager.cacheResource). The default criteria have no key,
 * no expiry, a 5 MB limit and cache to disk only.
 */
public class CacheCriteria {

	private String cacheKey;
	private long cacheExpiry;
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes.
	 */
	private int maxAllowedSize = 5 * 1024 * 1024;
	/**
	 * 2 is the disk-only type of the codes listed above.
	 */
	private int cacheDataType = 2;

	public String getCacheKey() {
		return cacheKey;
	}

	public long getCacheExpiry() {
		return cacheExpiry;
	}

	public int getMaxAllowedSize() {
		return maxAllowedSize;
	}

	public int getCacheDataType() {
		return cacheDataType;
	}
}
