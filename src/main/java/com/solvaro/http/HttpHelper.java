/*
 * Performs one blocking GET through HttpURLConnection and wraps the body, decoded as UTF-8, in an
 * HttpResult. A non-200 status or any IOException yields null instead. The finally block closes
 * the stream and disconnects on every path, including the early return for a bad status.
 */
package com.solvaro.http;

import com.solvaro.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步网络请求: call it off the main thread.
 */
public class HttpHelper {

	/**
	 * GET请求, null when the request fails or the answer is not 200.
	 */
	public static HttpResult get(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies 4096-byte chunks until read returns -1, so the whole body is buffered before
			// it is decoded.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new HttpResult(out.toString("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			IOUtils.close(in);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 请求结果
	 */
	public static class HttpResult {
		private String body;

		public HttpResult(String body) {
			this.body = body;
		}

		public String getString() {
			return body;
		}
	}
}
