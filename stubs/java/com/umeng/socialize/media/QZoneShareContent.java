// Stand-in for Umeng social's QZoneShareContent (SDK not served); see ShareContent.
package com.umeng.socialize.media;

public class QZoneShareContent extends ShareContent {
}
