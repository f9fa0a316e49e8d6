// Stand-in for xUtils 2's HttpRequest (library not served): only its HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

	private HttpRequest() {
	}

	public enum HttpMethod {
		POST, GET
	}
}
