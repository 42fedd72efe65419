package com.telrotia.smallgamesdk.model;

/**
 * The small-game platform's login answer; data.token is the small_token.
 */
public class SmallPlatformLoginModel {
    /**
     * Null when the answer has no "data" object, so check it before getToken.
     */
    public Data data;

    public Data getData() {
        return data;
    }
}
