/*
 * Receives WeChat SDK results for this app, hands a login result to the callback SdkCore keeps in
 * loginCallBack, then closes itself. Both onCreate and onNewIntent pass the intent to the IWXAPI,
 * which calls onReq or onResp back.
 */
package com.telrotia.bzxfk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.adsdk.core.SdkCore;
import app.adsdk.core.ads.AdSdkManager;

import com.telrotia.smallgamesdk.callback.CallBack;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面：把登录结果交给 weChatLogin 存下的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat app id comes from the manifest meta-data "wxappid".
        api = WXAPIFactory.createWXAPI(this, AdSdkManager.getMetaData(this, "wxappid"), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        HsLogUtil.d("wechat onResp errCode=" + resp.errCode);
        CallBack callBack = SdkCore.getInstance().loginCallBack;
        // Only an auth response is forwarded, and only while a callback is stored: success passes
        // the auth code, and any unlisted error code passes errStr to onFail.
        if (callBack != null && resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    callBack.onSuc(((SendAuth.Resp) resp).code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callBack.onCancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    callBack.onDenied();
                    break;
                default:
                    callBack.onFail(resp.errStr);
            }
        }
        // Finishing on every response, forwarded or not, keeps this screen from staying open.
        finish();
    }
}
