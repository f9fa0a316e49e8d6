// Stand-in for Umeng social's UMServiceFactory (SDK not served): hands out the stand-in service.
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
