/*
 * Holds one global mutable string, null until some code assigns it.
 */
package com.telrotia.smallgamesdk.model;

public class Constants {
    // 设备 OAID
    public static String UUID;
}
