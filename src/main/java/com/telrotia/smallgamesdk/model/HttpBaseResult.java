/*
 * Holds one server reply: status and msg strings, a Data payload and an SdkLoginInfo, each null
 * until set. It has plain getters and setters only; nothing here parses the reply, checks the
 * status or chooses between data and sdkLoginInfo.
 */
package com.telrotia.smallgamesdk.model;

public class HttpBaseResult {

    public Data data;
    public String msg;
    public String status;
    public SdkLoginInfo sdkLoginInfo;

    public SdkLoginInfo getSdkLoginInfo() {
        return sdkLoginInfo;
    }

    public void setSdkLoginInfo(SdkLoginInfo sdkLoginInfo) {
        this.sdkLoginInfo = sdkLoginInfo;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
