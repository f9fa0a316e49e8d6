/*
 * Builds and opens a share panel for one text and link, using the Umeng social SDK with WeChat,
 * WeChat Moments, QQ and QZone. The constructor stores the activity, text and link in static
 * fields, registers the platform handlers, then attaches one share-content object per platform,
 * each with the same fixed title, text, link and launcher icon. All state is static and the
 * service object is one shared instance, so each new instance replaces what the previous one set
 * up. share() opens the panel, and authSSO passes an activity result back to the matching
 * single-sign-on handler.
 */
package com.solvaro.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.solvaro.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UmengShareUtils {
	/**
	 * Fixed title used on every platform's share content; the QQ handler's own title is taken from
	 * content instead.
	 */
	private static final String title = "搜恋";

	private static String content;

	private static String url;

	private static Activity mActivity;
	
	public static final String XLAppkey = "YOUR_SINA_APP_KEY";
	
	public static final String XLAppSecret = "YOUR_SINA_APP_SECRET";
	
	public static final String WXAppId = "YOUR_WEIXIN_APP_ID";
	
	public static final String WXAppSecret = "YOUR_WEIXIN_APP_SECRET";
	
	public static final String QQAppKey = "YOUR_QQ_APP_KEY";
	
	public static final String QQAppId = "YOUR_QQ_APP_ID";
	
	public static final String XLAppId = "YOUR_SINA_APP_ID";

	/**
	 * @功能描述 : 友盟分享服务
	 */
	public static final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	
	public UmengShareUtils(){}

	public UmengShareUtils(Activity mActivity, String content, String url) {
		UmengShareUtils.mActivity = mActivity;
		UmengShareUtils.content = content;
		UmengShareUtils.url = url;
		// The statics are assigned first because the handler and content setup below read
		// mActivity, content and url.
		configPlatforms();
		setShareContent();
		// Runs after handlers and content are in place, so the panel lists WeChat, Moments, QQ and
		// QZone in this order.
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE);
	}

	/**
	 * Needs the three-argument constructor to have run, since the no-argument one sets no
	 * activity.
	 */
	public  void share() {
		mController.openShare(mActivity, false);
	}
	/**
	 * Takes the three arguments of an activity result and forwards them to the SSO handler
	 * registered for requestCode; a result with no matching handler is ignored.
	 */
	public void authSSO(int requestCode, int resultCode, Intent data) {
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Registers Sina single sign-on first, then the QQ/QZone and WeChat handlers, all on the
	 * shared service config.
	 */
	private  void configPlatforms() {
		// 添加新浪SSO授权
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加QQ、QZone平台
		addQQQZonePlatform();

		// 添加微信、微信朋友圈平台
		addWXPlatform();
	}

	/**
	 * @功能描述 : 添加QQ与QZone平台支持
	 */
	private  void addQQQZonePlatform() {
		// QQ and QZone are registered with the same id and key pair.
		String appId = QQAppId;
		String appKey = QQAppKey;

		// 添加QQ支持, 并且设置QQ分享内容的标题
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, appId,
				appKey);
		qqSsoHandler.setTitle(content);
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, appId,
				appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// Both WeChat handlers use the same id and secret; the second differs only by
		// setToCircle(true), which makes it the Moments target.
		String appId = WXAppId;
		String appSecret = WXAppSecret;
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
		wxHandler.addToSocialSDK();
		
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		
	}

	/**
	 * 根据不同的平台设置不同的分享内容
	 */
	private static void setShareContent() {
		// One icon image, decoded from the launcher drawable, is reused by all five content
		// objects.
		UMImage urlImage = new UMImage(mActivity, BitmapFactory.decodeResource(
				mActivity.getResources(), R.drawable.ic_launcher));
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareMedia(urlImage);
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareMedia(urlImage);
		mController.setShareMedia(circleMedia);

		// qzone
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTitle(title);
		qzone.setTargetUrl(url);
		qzone.setShareMedia(urlImage);
		mController.setShareMedia(qzone);

		// qq分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(content);
		qqShareContent.setTargetUrl(url);
		qqShareContent.setShareMedia(urlImage);
		mController.setShareMedia(qqShareContent);

		// 分享到新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(content);
		sinaContent.setTitle(title);
		sinaContent.setTargetUrl(url);
		sinaContent.setShareMedia(urlImage);
		mController.setShareMedia(sinaContent);

		// Sina content is still attached above, but the SINA platform is removed from the config
		// after it.
		mController.getConfig().removePlatform(SHARE_MEDIA.SINA);
	}
}
