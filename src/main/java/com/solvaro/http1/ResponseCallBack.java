/*
 * Gets either the unwrapped result text, or a failure status with its error and raw content.
 */
package com.solvaro.http1;

public interface ResponseCallBack {

	void onSuccess(int statusCode, String content);

	void onFailure(int statusCode, Throwable error, String content);
}
