package com.solvaro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.solvaro.http1.NetApiConfig;
import com.solvaro.http1.NetWorkCall;
import com.solvaro.http1.ResponseCallBack;

/**
 * 定位服务: posts the device's last known location with the user's uid to the location service,
 * then stops itself. With no location known it stops at once.
 */
public class LocationService extends Service {

	private static final String TAG = "LocationService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		Location location = getLastLocation();
		if (location == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.put("uid", sp.getString("uid", ""));
		params.put("longitude", String.valueOf(location.getLongitude()));
		params.put("latitude", String.valueOf(location.getLatitude()));
		// NetWorkCall is made here on the main thread, so its answer comes back on the main looper.
		new NetWorkCall().callPost(getApplicationContext(), NetApiConfig.LOCATION_SERVICE,
				new ResponseCallBack() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.i(TAG, "位置上传成功");
						stopSelf(startId);
					}

					@Override
					public void onFailure(int statusCode, Throwable error, String content) {
						Log.i(TAG, "位置上传失败: " + content);
						stopSelf(startId);
					}
				}, params);
		return START_NOT_STICKY;
	}

	/**
	 * The newest last known location of all providers, or null.
	 */
	private Location getLastLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		Location best = null;
		for (String provider : lm.getAllProviders()) {
			Location l;
			try {
				l = lm.getLastKnownLocation(provider);
			} catch (SecurityException e) {
				// 没有定位权限
				l = null;
			}
			if (l != null && (best == null || l.getTime() > best.getTime())) {
				best = l;
			}
		}
		return best;
	}
}
