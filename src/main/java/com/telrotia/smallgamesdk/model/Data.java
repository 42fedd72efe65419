package com.telrotia.smallgamesdk.model;

/**
 * The "data" payload of a platform answer.
 */
public class Data {
    /**
     * Filled by Gson and null when the answer has no token.
     */
    public String token;

    public String getToken() {
        return token;
    }
}
