package com.syrodex.network;

import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

/**
 * One HTTP request over HttpURLConnection; close() disconnects it.
 */
public class RFMUrlConnection {

	private final Proxy proxy;
	/**
	 * Null before the first request and after close().
	 */
	private HttpURLConnection connection;

	/**
	 * @param proxy proxy to connect through, null for a direct connection.
	 */
	public RFMUrlConnection(Proxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * Sends the request and returns the response body.
	 * 
	 * @param url url to request.
	 * @param method request method.
	 * @param headers request headers as android.util.Pair (name, value), may be null.
	 * @param body request body sent as UTF-8, may be null.
	 * @return the response stream.
	 * @throws IOException when the request fails or the server answers with an error status.
	 */
	public InputStream getResponseAsStream(String url, RFMNetworkConnector.HTTPMETHOD method, List headers, String body)
			throws IOException {
		URL target = new URL(url);
		// A null proxy uses openConnection(), which follows the default proxy selection.
		connection = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
		connection.setRequestMethod(method.name());
		if (headers != null) {
			for (Object header : headers) {
				// Every entry must be a Pair of Strings, or this throws ClassCastException.
				Pair pair = (Pair) header;
				connection.setRequestProperty((String) pair.first, (String) pair.second);
			}
		}
		if (body != null) {
			// Must be set before getOutputStream, which otherwise throws.
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// For an error status (400 and above) this throws IOException instead of returning the
		// error body.
		return connection.getInputStream();
	}

	/**
	 * @return the response's Content-Length, -1 when unknown.
	 */
	public int getContentLength() {
		// Valid only after getResponseAsStream. With no connection this throws
		// NullPointerException.
		return connection.getContentLength();
	}

	public void close() {
		if (connection != null) {
			connection.disconnect();
			// Nulled so that a second close does nothing.
			connection = null;
		}
	}
}
