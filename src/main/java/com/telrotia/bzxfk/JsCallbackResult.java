/*
 * Result codes sent as the first JavaScript callback argument; values repeat across groups, so 0
 * is failure and 1 success for every ad kind.
 */
package com.telrotia.bzxfk;

public @interface JsCallbackResult {
    int WECHAT_LOGON_FAIL = 0;
    int WECHAT_LOGON_SUC = 1;
    int WECHAT_LOGON_CANCEL = 2;
    int WECHAT_LOGON_DENIED = 3;
    int WECHAT_LOGON_OTHER_ERROR = 4;

    int REWARD_AD_ERROR = 0;
    int REWARD_AD_OK = 1;
    int FULL_AD_ERROR = 0;
    int FULL_AD_OK = 1;
    int INSERT_AD_ERROR = 0;
    int INSERT_AD_OK = 1;
}
