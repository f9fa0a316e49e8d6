// Stand-in base of Umeng social's per-platform share contents (SDK not served): sharing sends nothing,
// so the setters keep nothing.
package com.umeng.socialize.media;

public class ShareContent {

	public void setShareContent(String text) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}

	public void setShareMedia(UMImage image) {
	}
}
