// Stand-in for the unserved com.zdp.aseo library: initTimer does nothing.
package com.zdp.aseo.content;

import android.content.Context;

public class AseoZdpAseo {

	public static void initTimer(Context context) {
	}
}
