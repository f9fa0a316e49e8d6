// Stand-in for Umeng social's UMQQSsoHandler (SDK not served); does nothing.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void setTitle(String title) {
	}
}
