package com.solvaro.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

	/**
	 * BaseApplication builds its own ImageLoader configuration and initialises ImageLoader right
	 * after this call. ImageLoader accepts only the first init, so nothing is initialised here.
	 */
	public static void initImageLoader(Context context) {
	}

	/**
	 * 时间戳(秒)转换成时间文本, 0 gives "".
	 */
	public static String formatData(String dataFormat, long time_l) {
		String data = "";
		if (time_l == 0L) {
			return data;
		} else {
			SimpleDateFormat format = new SimpleDateFormat(dataFormat);
			data = format.format(new Date(time_l * 1000L));// 时间戳转换成时间
		}
		return data;
	}

	/**
	 * 时间文本(如"1990年5月7日")转换成秒级时间戳, null when the text does not parse.
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			// 毫秒转为秒级时间戳
			re_time = String.valueOf(l / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isNetWorkOpen(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
