package com.syrodex.network;

/**
 * Network constants of the SDK.
 */
public class RFMNetworkConnector {

	/**
	 * name() is sent as the HTTP method, so constants must be exact verbs.
	 */
	public enum HTTPMETHOD {
		GET, POST
	}
}
