/*
 * Stand-in for the AMap location SDK's LocationManagerProxy (com.amap.api.location), which no
 * Maven repository serves. Plain stand-in over Android's LocationManager for the one-shot network
 * location that HomeFragment asks for: requestLocationData hands Android's last known
 * NETWORK_PROVIDER location, if there is one, to the listener on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LocationManagerProxy {

	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** provider, minTime and minDistance are not read: one network location, once */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		Location last;
		try {
			last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			// no location permission: the SDK reports no location either
			Log.i("LocationManagerProxy", "no location permission");
			return;
		}
		if (last == null) {
			return;
		}
		final AMapLocation location = new AMapLocation(last);
		handler.post(new Runnable() {
			public void run() {
				listener.onLocationChanged(location);
			}
		});
	}

	public void setGpsEnable(boolean enable) {
	}

	/** spelt as the SDK spells it; drops a location not yet handed on */
	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}
}
