/*
 * Stand-in for the AMap location SDK's AMapLocException (com.amap.api.location.core), which no
 * Maven repository serves. The stand-in only hands on locations that were found: code 0.
 */
package com.amap.api.location.core;

public class AMapLocException extends Exception {

	public int getErrorCode() {
		return 0;
	}
}
