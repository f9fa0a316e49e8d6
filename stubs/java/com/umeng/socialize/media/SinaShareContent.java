// Stand-in for Umeng social's SinaShareContent (SDK not served); see ShareContent.
package com.umeng.socialize.media;

public class SinaShareContent extends ShareContent {
}
