// Stand-in for xUtils 2's RequestParams (library not served): body parameters for HttpUtils.send.
// Text only → url-encoded form (a null value is sent as "name="); once a File is added → multipart/form-data.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private static final String BOUNDARY = "----RequestParamsBoundary7d4a6d158c9";

	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();
	private boolean multipart;

	public void addBodyParameter(String name, String value) {
		names.add(name);
		values.add(value);
	}

	public void addBodyParameter(String name, File file) {
		names.add(name);
		values.add(file);
		multipart = true;
	}

	/** The Content-Type of the body that writeTo writes. */
	public String getContentType() {
		return multipart ? "multipart/form-data; boundary=" + BOUNDARY
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	/** The text parameters as "a=1&b=2" (used for the body of a form, and the query of a GET). */
	public String toFormString() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.size(); i++) {
			if (values.get(i) instanceof File) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = (String) values.get(i);
			sb.append(URLEncoder.encode(names.get(i), "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		}
		return sb.toString();
	}

	public void writeTo(OutputStream out) throws IOException {
		if (!multipart) {
			out.write(toFormString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (int i = 0; i < names.size(); i++) {
			Object value = values.get(i);
			StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
					.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
			if (value instanceof File) {
				head.append("; filename=\"").append(((File) value).getName()).append("\"\r\n")
						.append("Content-Type: application/octet-stream\r\n\r\n");
			} else {
				head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
			}
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			if (value instanceof File) {
				Files.copy(((File) value).toPath(), out);
			} else if (value != null) {
				out.write(((String) value).getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
