// Stand-in for Umeng social's CircleShareContent (SDK not served); see ShareContent.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.ShareContent;

public class CircleShareContent extends ShareContent {
}
