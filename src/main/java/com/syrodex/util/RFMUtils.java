package com.syrodex.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Utility class to perform requested operations. <br>
 * 
 */
public abstract class RFMUtils {


	public static String fetchDeviceId(Context appContext) {

		String deviceId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
		// This never returns null; a missing id becomes an empty string.
		return (deviceId == null ? "" : deviceId);
	}

	/**
	 * method to fetch the screen size from phone.
	 * 
	 * @param contextRef
	 *          context of the activity.
	 * @return DisplayMetrics .
	 */
	public static DisplayMetrics fetchScreenSize(Context contextRef) {

		Object defaultDisplay = ((WindowManager) contextRef.getSystemService(contextRef.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		((Display) defaultDisplay).getMetrics(metrics);
		return metrics;
	}

	/** UTF-8: eight-bit UCS Transformation Format. */
	static final Charset UTF8 = Charset.forName("UTF-8");

	/** US-ASCII: seven-bit ASCII, a.k.a. ISO646-US, a.k.a. the Basic Latin block of the Unicode character set. */
	static final Charset ASCII = Charset.forName("US-ASCII");
	private static final AtomicInteger intCounter = new AtomicInteger(1);
	private static AtomicLong longCounter = new AtomicLong();

	/**
	 * Decode the URL from percent-encoding ( https://en.wikipedia.org/wiki/Percent-encoding ). If decoding fails the
	 * given url is returned unchanged.
	 * 
	 * @param url
	 * @return decoded url
	 */
	public static String decodeUrl(String url) {

		try {
			return decodeUrlRepeatedly(url);
		} catch (Exception e) {

			if (RFMLog.canLogVerbose()) {
				RFMLog.v("RFMUtils", "decodeurl", "Error while trying to decode Url " + url + " error: " + e.getMessage());
			}

			return url;
		}
	}

	/**
	 * Decode the URL repeatedly
	 * 
	 * @param keywordValue
	 *          url to decode.
	 * @return decoded url.
	 */
	private static String decodeUrlRepeatedly(String keywordValue) {
		if (null == keywordValue) {
			return null;
		}
		// The value is trimmed, then decoded up to five times, stopping once a pass changes
		// nothing. For example, "a%2520b" becomes "a%20b", then "a b", and the third pass leaves
		// it unchanged, so "a b" is returned. URLDecoder also turns '+' into a space.
		String aKeywordValue = keywordValue.trim();
		String prevKeywordValue = aKeywordValue;
		int maxRepeatDecode = 5;
		for (int i = 0; i < maxRepeatDecode; i++) {
			try {
				String decodeKeywordValue = URLDecoder.decode(aKeywordValue, "UTF-8");
				if (decodeKeywordValue.equals(aKeywordValue)) {
					return decodeKeywordValue;
				}
				prevKeywordValue = decodeKeywordValue;
				aKeywordValue = prevKeywordValue;
			} catch (Exception ex) {
				if (RFMLog.canLogErr()) {
					ex.printStackTrace();
				}
				// On a malformed escape every '%' is dropped and the loop retries.
				// prevKeywordValue is not updated here. For example, "100%" throws, becomes "100",
				// and the next pass returns "100".
				if (aKeywordValue.contains("%")) {
					aKeywordValue = aKeywordValue.replaceAll("%", "");
				}
			}
		}
		// This is reached only when all five passes changed the string, and it returns the last
		// successful decode.
		return prevKeywordValue;
	}

	/**
	 * Check if the start of urlStr is a special application scheme
	 * 
	 * @param url
	 *          the url required for redirection.
	 * @return true if matched special url otherwise false.
	 */

	public static boolean isRequestSpecialAppLink(String url) {

		// Prefix and substring matches are case-sensitive.
		if (url == null) {
			return false;
		}

		// check special applications links
		// a) if it is any email address
		// b) if it is any geo coordinates
		// c) if it is link to play store
		// d) if it is link to google maps
		return (url.startsWith("mailto:") || url.startsWith("geo:0,0?q=") || url.startsWith("market://")
				|| url.contains("maps.google.com/maps") || url.contains("play.google.com/store"));
	}

	/**
	 * Check if urlStr ends with any of the video extensions
	 * 
	 * @param url
	 *          the url required for redirection.
	 * @return true if matched any of the video extension otherwise false.
	 */

	public static boolean isRequestVideoLink(String url) {

		if (url == null) {
			return false;
		}
		// Matching is case-sensitive and the extension must end the string, so "a.mp4?x=1" and
		// "A.MP4" do not match.
		return (url.endsWith(".mp4") || url.endsWith(".webm") || url.endsWith(".mpeg") || url.endsWith(".3gp")
				|| url.endsWith(".wmv") || url.endsWith(".avi") || url.endsWith(".mov"));
	}

	@SuppressWarnings("javadoc")
	static void deleteRecursively(File directory) throws IOException {
		// listFiles returns null for a non-directory or unreadable path. Only the contents are
		// deleted and the directory itself stays. The first failed delete stops the walk, leaving
		// the remaining files.
		File[] files = directory.listFiles();
		if (files == null) {
			throw new IOException("not a readable directory: " + directory);
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteRecursively(file);
			}
			if (!file.delete()) {
				throw new IOException("failed to delete file: " + file);
			}
		}
	}

	@SuppressWarnings("javadoc")
	static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			// RuntimeExceptions propagate; only checked exceptions from close are swallowed.
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}

	// HW acceleration
	private static boolean hwAccelerationAllowed = false; // default false

	public static boolean isHwAccelerationAllowed() {
		return hwAccelerationAllowed;
	}

	public static boolean checkNetworkStatus(Context appContext) {
		// assume online when the status cannot be checked
		boolean isOnline = true;
		int checkResult = appContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE);

		// Without the permission the result stays true. An exception during the lookup also leaves
		// it true.
		if (checkResult == PackageManager.PERMISSION_DENIED) {
			if (RFMLog.canLogDebug()) {
				RFMLog.d("RFMUtils", "network", "No permission to check satus");
			}
		} else {
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) appContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

				if (networkInfo != null && networkInfo.isConnected()) {
					// connected to the internet
					if (RFMLog.canLogVerbose()) {
						RFMLog.v("RFMUtils", "network", "Network available");
					}
				} else {
					isOnline = false;
				}
			} catch (Exception e) {
			}
		}
		return isOnline;
	}

	/**
	 * Validate URL
	 * 
	 * @param urlToValidate
	 * @return true if the url is valid otherwise false.
	 */
	public static boolean isValidURL(String urlToValidate) {
		if (null == urlToValidate) {
			return false;
		}
		try {
			// This is true whenever validateURL does not throw, including when it only stripped
			// '%' characters.
			validateURL(urlToValidate);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Encode the URL to conform to standard. This function checks whether the URL od properly encoded or not, if not it tries to
	 * encode it properly so that it can be used in a query effectively.
	 * 
	 * @param row
	 *          url to validate
	 * @return 'clean' url to conform to standard
	 * @throws URISyntaxException
	 * @throws MalformedURLException
	 * @throws UnsupportedEncodingException
	 */
	public static String validateURL(String row) throws UnsupportedEncodingException, MalformedURLException, URISyntaxException {
		// Null yields an empty string rather than an exception.
		if (null == row) {
			return "";
		}
		URL url = null;
		row = row.trim();
		// When strict decoding fails, a value containing '%' is returned with every '%' removed
		// and no URI validation. For example, "50%zz" becomes "50zz".
		if (isImproperlyEncoded(row)) {

			if (!(row.contains("%"))) {
				throw new UnsupportedEncodingException("Invalid URL, improperly encoded url: " + row);
			} else {
				return row.replaceAll("%", "");
			}
		}
		if (isUnencodedUri(row)) {
			final URI uri = toUri(row);
			url = uri.toURL();
		} else {
			final URI uri = new URI(row);
			url = uri.toURL();
		}
		return url.toString();
	}

	/**
	 * An UnsupportedEncodingException is also treated as improperly encoded.
	 */
	private static boolean isImproperlyEncoded(String row) {
		try {
			URLDecoder.decode(row, "UTF-8");
			return false;
		} catch (UnsupportedEncodingException e) {
		} catch (Exception ex) {
			if (RFMLog.canLogErr()) {
				ex.printStackTrace();
			}
		}
		return true;
	}

	private static boolean isUnencodedUri(String row) {
		try {
			new URI(row);
			return false;
		} catch (URISyntaxException e) {
			if (RFMLog.canLogVerbose()) {
				RFMLog.d("RFMUtils", "network", "Url is not encoded, url:" + row);
				e.printStackTrace();
			}
			return true;
		}
	}

	private static URI toUri(String row) throws MalformedURLException, URISyntaxException {
		try {
			URL iriUrl = new URL(row);
			URI uri = new URI(iriUrl.getProtocol(), iriUrl.getUserInfo(), iriUrl.getHost(), iriUrl.getPort(), iriUrl.getPath(),
					iriUrl.getQuery(), iriUrl.getRef());
			return uri;
		} catch (Exception e) {
			if (RFMLog.canLogVerbose()) {
				RFMLog.v("RFMUtils", "network", "Failed to convert url to uri: " + row);
			}
			throw e;
		}
	}
}
