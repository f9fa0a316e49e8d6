// Stand-in for Umeng social's SocializeException (SDK not served); the stand-in never raises it.
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
}
