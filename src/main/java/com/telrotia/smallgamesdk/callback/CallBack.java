/*
 * Outcome of a request; WXEntryActivity reports WeChat login through it.
 */
package com.telrotia.smallgamesdk.callback;

public interface CallBack {
    void onSuc(String data);

    void onFail(String message);

    void onCancel();

    void onDenied();

    void onOtherError(String message);
}
