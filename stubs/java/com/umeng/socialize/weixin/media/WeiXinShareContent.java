// Stand-in for Umeng social's WeiXinShareContent (SDK not served); see ShareContent.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.ShareContent;

public class WeiXinShareContent extends ShareContent {
}
