// Stand-in for Umeng social's UMSocialService (SDK not served). Plain sign-in stand-in: no SDK and no
// network. doOauthVerify completes with a Bundle whose "access_token" is fixed per platform
// ("standin-token-" + platform name in lower case), so signing in twice names the same user;
// getPlatformInfo completes with status 200 and the profile keys the code reads for that platform.
// Both post their callbacks to the main looper. Sharing records nothing and opens nothing.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.ShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {

	private final Config config = new Config();

	public Config getConfig() {
		return config;
	}

	public void openShare(Activity activity, boolean forceLogin) {
	}

	public void setShareMedia(ShareContent content) {
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				Bundle value = new Bundle();
				value.putString("access_token", token(platform));
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				Map<String, Object> info = new HashMap<String, Object>();
				switch (platform) {
				case WEIXIN:
				case WEIXIN_CIRCLE:
					info.put("nickname", "微信用户");
					info.put("sex", "1");
					info.put("headimgurl", "");
					break;
				case QQ:
				case QZONE:
					info.put("screen_name", "QQ用户");
					info.put("gender", "男");
					break;
				case SINA:
					info.put("screen_name", "微博用户");
					info.put("gender", "1");
					info.put("profile_image_url", "");
					info.put("access_token", token(platform));
					break;
				}
				listener.onComplete(200, info);
			}
		});
	}

	private static String token(SHARE_MEDIA platform) {
		return "standin-token-" + platform.name().toLowerCase(Locale.ROOT);
	}

	/** Share panel and SSO setup; nothing is opened, so no activity result belongs to a handler. */
	public static class Config {

		public void setPlatforms(SHARE_MEDIA... platforms) {
		}

		public void removePlatform(SHARE_MEDIA... platforms) {
		}

		public void setSsoHandler(UMSsoHandler handler) {
		}

		public UMSsoHandler getSsoHandler(int requestCode) {
			return null;
		}
	}
}
