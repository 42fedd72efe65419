/*
 * Robolectric tests of the static bridge methods AppActivity offers the game script. Each test
 * begins from a cleared host and a main screen that has finished its start-up requests, then calls
 * one bridge method. It checks what came out on one of two paths: the script call handed back to
 * Cocos2dxJavascriptJavaBridge, read with Host.lastScript, or the parameters PlatformServer
 * received on an API path, read with Host.request. Requests to the /api paths are also checked
 * with assertSigned, which recomputes the sign from the received parameters, the key SdkCore
 * caches and the token kept in SPUtils.
 */
package com.telrotia.bzxfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import app.adsdk.core.SdkCore;
import app.net.HttpRequester;
import app.net.SignedRequester;
import app.network.SignUtil;
import app.network.StorageCipher;
import app.network.ad.AdDatabaseHelper;

import com.blankj.utilcode.util.SPUtils;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.SmallRouter;
import com.telrotia.smallgamesdk.report.ReportHelper;

import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * The main screen started in setUp; tests read its display metrics and vibrator service.
     */
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clearing must come first: it wipes preferences and singletons, and startMain then waits
        // for the fresh uid, small_token and ad parameters, so every test runs logged in.
        Host.reset();
        activity = Host.startMain();
    }

    // the sign is the MD5 of the values in key order followed by the key StorageCipher keeps
    private static void assertSigned(Map<String, String> received) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(received).entrySet()) {
            // sign is left out because it cannot cover itself, and token because it is compared
            // with the stored one below. For a request holding only level_name=3, time=25,
            // type=complete, sign and token, key order is level_name, sign, time, token, type, so
            // the hashed text is 325complete followed by the cached key.
            if (!entry.getKey().equals("sign") && !entry.getKey().equals("token")) values.append(entry.getValue());
        }
        assertEquals(SignUtil.sign(values + SdkCore.getInstance().getCachedKey()), received.get("sign"));
        // The request's token must be the small_token saved during start-up.
        assertEquals(SPUtils.getInstance().getString("small_token"), received.get("token"));
    }

    @Test
    public void deviceInfoHoldsIdsModelOsNetworkAndScreen() throws Exception {
        // getDeviceInfo is static and returns a JSON string; only fields the host fixes are
        // compared by value.
        JSONObject info = new JSONObject(AppActivity.getDeviceInfo());
        assertEquals(android.os.Build.MODEL, info.getString("model"));
        assertEquals("android", info.getString("os"));
        // These ids depend on the device, so only their presence is checked.
        assertTrue(info.has("android_id") && info.has("mac") && info.has("oaid") && info.has("signal"));
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels), info.getString("screenWidth"));
        assertTrue(info.has("screenHeight"));
    }

    @Test
    public void emulatorQueryAnswersFromRootSigns() {
        // The answer is a call of the named function and is checked right away, so isEmulate
        // writes it before returning.
        AppActivity.isEmulate("emu");
        // this host lacks the system files every device has
        assertEquals("emu(1)", Host.lastScript());
    }

    @Test
    public void keysAreHandedOverDecrypted() {
        // The stored field must not hold the plain key, while the script below must receive it in
        // plain form.
        assertNotEquals("YOUR_SECRET_KEY", SdkCore.secretKey);
        AppActivity.getSmallPublicKey("key");
        assertEquals("key(\"YOUR_SECRET_KEY\")", Host.lastScript());
        // Only the start and length of this key are checked: a 392-character key inside
        // md5("..."), whose 7 wrapper characters make 399 in all.
        AppActivity.md5_Key("md5");
        String key = Host.lastScript();
        assertTrue(key.startsWith("md5(\"MIIBIjANBgkqhkiG9w0RKCWRTNGJGV3EBDZCVeSNEPZStoEisU8cQdfrn17NSbSZzo++6CAv"));
        assertEquals(392 + "md5(\"\")".length(), key.length());
        // Text encrypted under the alias h_k must decrypt to itself under the same alias.
        assertEquals("x", StorageCipher.instance.decrypt(StorageCipher.instance.encrypt("x", "h_k"), "h_k"));
    }

    @Test
    public void levelReportIsSignedAndCompleteNeedsATime() {
        AppActivity.trackLevelData("complete", "3", "25");
        // Host.request waits until the server has seen the path and returns its parameters.
        Map<String, String> level = Host.request("/api/level");
        assertEquals("3", level.get("level_name"));
        assertEquals("complete", level.get("type"));
        assertEquals("25", level.get("time"));
        assertSigned(level);
        // A complete report with an empty time throws IllegalArgumentException in the caller.
        assertThrows(IllegalArgumentException.class, () -> AppActivity.trackLevelData("complete", "3", ""));
    }

    @Test
    public void userDataUpdateReachesBothPlatforms() {
        // One call sends two requests: a signed one to /api/update_user with type and val, and one
        // to /mobile/game/trackData carrying point, grade, gid and the stored uid.
        AppActivity.updateLevelData("level", "5");
        Map<String, String> update = Host.request("/api/update_user");
        assertEquals("level", update.get("type"));
        assertEquals("5", update.get("val"));
        assertSigned(update);
        Map<String, String> game = Host.request("/mobile/game/trackData");
        assertEquals("level", game.get("point"));
        assertEquals("5", game.get("grade"));
        assertEquals("1001", game.get("gid"));
        assertEquals(String.valueOf(SPUtils.getInstance().getInt("uid")), game.get("uid"));
    }

    @Test
    public void customAndAdReportsAreSignedAndAnEmptyIdIsRefused() {
        // Custom reports go to /api/incident with the id as incid_id; ad reports go to /api/ad
        // with the id as ad_id.
        ReportHelper.getsInstance().trackCustomData("7");
        assertEquals("7", Host.request("/api/incident").get("incid_id"));
        ReportHelper.getsInstance().trackAdData("9", "view");
        Map<String, String> ad = Host.request("/api/ad");
        assertEquals("9", ad.get("ad_id"));
        assertSigned(ad);
        // An empty custom id throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ReportHelper.getsInstance().trackCustomData(""));
    }

    @Test
    public void signedRequestFailuresReachOnFail() {
        // A one-slot array lets the anonymous callback store its result while the variable stays
        // effectively final.
        String[] failure = new String[1];
        HttpRequester.ResponseCallback callback = new HttpRequester.ResponseCallback() {
            @Override
            public void onSuc(String response) {
                // The prefix makes an unexpected success fail the equality checks below.
                failure[0] = "success " + response;
            }

            @Override
            public void onFail(String error) {
                failure[0] = error;
            }
        };
        // A token the server does not know makes it answer token invalid, which must arrive at
        // onFail.
        SPUtils.getInstance().put("small_token", "st-unknown");
        SignedRequester.getInstance().postSigned(SmallRouter.getUrl(SmallRouter.Cmd.LEVEL_DATA_TRACK), null, callback);
        // The callback runs later on the main looper, which await drives.
        Host.await(() -> failure[0] != null);
        assertEquals("token invalid", failure[0]);

        // Cleared so the next await waits for the second answer, not the first.
        failure[0] = null;
        // A path the server does not serve must fail with not found.
        SignedRequester.getInstance().postSigned(SmallRouter.getUrl(SmallRouter.Cmd.LEVEL_DATA_TRACK) + "/missing", null, callback);
        Host.await(() -> failure[0] != null);
        assertEquals("not found", failure[0]);
    }

    @Test
    public void vibrateLocalConfigShutDownAndPermissionResult() {
        AppActivity.nativeVibrate();
        // The vibration length is read from the Robolectric vibrator shadow; 350 ms is expected.
        assertEquals(350, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // getLocalConfig prints to standard output, so it is captured here and restored in finally
        // even if the call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            AppActivity.getLocalConfig();
        } finally {
            System.setOut(out);
        }
        assertEquals("初始化--------", printed.toString().trim());

        // The database is opened first, so the check shows onDestroy closes the helper's open
        // database.
        SQLiteDatabase db = AdDatabaseHelper.getInstance(activity).getWritableDatabase();
        SDKPlatform.getInstance().onDestroy();
        assertFalse(db.isOpen());

        // Logging is switched on so the permission result's log line can be read back from
        // ShadowLog.
        HsLogUtil.setEnableLog(true);
        // Request code 5 with one permission and result 0, which is
        // PackageManager.PERMISSION_GRANTED.
        SDKPlatform.getInstance().onRequestPermissionsResult(5, new String[]{"p"}, new int[]{0});
        // The last entry under HsLogUtil's tag must be a warning with the expected message.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag(HsLogUtil.TAG).get(ShadowLog.getLogsForTag(HsLogUtil.TAG).size() - 1);
        assertEquals(Log.WARN, item.type);
        assertEquals("\u6743\u9650\u7533\u8bf7\u6210\u529f", item.msg);
    }
}
