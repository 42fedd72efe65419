/*
 * Holds two runtime permissions, phone state and external storage writing, as one shared array.
 */
package com.telrotia.smallgamesdk.comm;

import android.Manifest;

public class Const {
    // 进入主页面前必须获得的权限
    public static final String[] PERMISSION_MUST = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
