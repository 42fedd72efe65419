/*
 * Tests the WeChat login bridge. reply sends an auth answer through MMessageActV2 as WeChat would,
 * builds WXEntryActivity from the intent that starts, and returns the script the game then
 * receives. Each error code maps to a result number for the callback named in weChatLogin: ERR_OK
 * gives 1 with the auth code, ERR_COMM gives 0 with the error text, user cancel gives 2 and denied
 * auth gives 3, the last two with fixed texts.
 */
package com.telrotia.bzxfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.bzxfk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    @Before
    public void setUp() throws Exception {
        Host.reset();
        // The main activity is set up, but unlike startMain its start-up requests are not awaited.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    // WeChat answers the auth request by starting the app's WXEntryActivity with its reply
    private static String reply(int errCode, String code, String errStr) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.errStr = errStr;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // send must report success before the started intent is read.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // WXEntryActivity finishes itself once it has passed the reply on.
        assertTrue(entry.isFinishing());
        return Host.lastScript();
    }

    @Test
    public void weChatRepliesReachTheGamesCallback() {
        AppActivity.weChatLogin("login");
        assertEquals("login(1,\"061abc\")", reply(BaseResp.ErrCode.ERR_OK, "061abc", null));
        assertEquals("login(0,\"network\")", reply(BaseResp.ErrCode.ERR_COMM, null, "network"));
        assertEquals("login(2,\"取消登陆\")", reply(BaseResp.ErrCode.ERR_USER_CANCEL, null, null));
        assertEquals("login(3,\"拒绝授权\")", reply(BaseResp.ErrCode.ERR_AUTH_DENIED, null, null));
    }

    @Test
    public void weChatMissingShowsItsToastAndSendsNothing() {
        // With WeChat absent on this host, login shows a toast, starts no activity and stores no
        // wechat_login preference.
        AppActivity.weChatLogin("login");
        assertEquals("\u60a8\u7684\u8bbe\u5907\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(SPUtils.getInstance().contains("wechat_login"));
    }
}
