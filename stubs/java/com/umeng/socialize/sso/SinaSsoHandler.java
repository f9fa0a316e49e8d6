// Stand-in for Umeng social's SinaSsoHandler (SDK not served); does nothing.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
