// Stand-in for Umeng social's QQShareContent (SDK not served); see ShareContent.
package com.umeng.socialize.media;

public class QQShareContent extends ShareContent {
}
