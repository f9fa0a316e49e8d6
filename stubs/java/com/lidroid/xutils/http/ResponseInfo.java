// Stand-in for xUtils 2's ResponseInfo (library not served): carries the response body in result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
