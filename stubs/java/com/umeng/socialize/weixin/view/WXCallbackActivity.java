// Stand-in for Umeng social's WXCallbackActivity (SDK not served): a plain Activity; nothing starts it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
