/*
 * Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location), which no Maven
 * repository serves. A copy of an Android Location; the address and street come from the
 * Location's extras ("address", "street") when present, else they are empty.
 */
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {

	private final String address;
	private final String street;

	public AMapLocation(Location location) {
		super(location);
		Bundle extras = location.getExtras();
		address = extras == null ? "" : extras.getString("address", "");
		street = extras == null ? "" : extras.getString("street", "");
	}

	public String getAddress() {
		return address;
	}

	public String getStreet() {
		return street;
	}

	/** error code 0: a location was found */
	public AMapLocException getAMapException() {
		return new AMapLocException();
	}
}
