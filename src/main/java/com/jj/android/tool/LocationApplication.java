/*
 * Sets HttpService.BASE_URL from the BASE_URL string resource at application start and starts
 * Baidu location updates. The listener copies the latitude and longitude of each fix into
 * PublicParam.lat and lng. It also creates a geofence client and gets the vibrator service, and
 * exposes all of them as public fields.
 */
package com.jj.android.tool;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.gardetia.GardeTia.R;
import com.jj.android.common.PublicParam;
import com.jj.android.http.HttpService;

public class LocationApplication extends Application {

	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;
	public GeofenceClient mGeofenceClient;
	public Vibrator mVibrator;

	public void onCreate() {
		super.onCreate();
		// Set here, before any activity or service is created, so later requests such as the
		// advertisement list use the configured server.
		HttpService.BASE_URL = getString(R.string.BASE_URL);

		mLocationClient = new LocationClient(getApplicationContext());

		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		mLocationClient.start();

		mGeofenceClient = new GeofenceClient(getApplicationContext());
		// 震动服务
		mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			PublicParam.lat=location.getLatitude() ;
			PublicParam.lng =location.getLongitude();
		}

	}

	public void logMsg(String str) {
	}
}
