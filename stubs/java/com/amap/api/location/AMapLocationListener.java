/*
 * Stand-in for the AMap location SDK's AMapLocationListener (com.amap.api.location), which no
 * Maven repository serves. As in the SDK it is also an Android LocationListener.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation aMapLocation);
}
