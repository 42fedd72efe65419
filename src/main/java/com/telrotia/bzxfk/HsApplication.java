/*
 * Starts SDKPlatform ad setup once per process, in Application.onCreate before any activity is
 * created.
 */
package com.telrotia.bzxfk;

import android.app.Application;

import com.telrotia.smallgamesdk.SDKPlatform;

public class HsApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		SDKPlatform.getInstance().adInit(this);
	}

}
