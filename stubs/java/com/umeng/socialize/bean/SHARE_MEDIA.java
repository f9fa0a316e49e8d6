// Stand-in for Umeng social's SHARE_MEDIA (SDK not served): the platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
