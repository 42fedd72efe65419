/*
 * Shared fixture for the Robolectric tests. reset does the once-per-JVM work, installing
 * AndroidKeyStoreProvider and starting PlatformServer on the port from the manifest's
 * small_base_url. It then clears preferences, recorded scripts, received requests and the SDK
 * singletons before calling adInit, so each test starts from the same state. startMain, await and
 * request run the main looper until answers produced on other threads arrive, and lastScript and
 * adCount read back what the app wrote.
 */
package com.telrotia.bzxfk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import app.adsdk.core.SdkCore;
import app.adsdk.core.ads.AdController;
import app.adsdk.core.ads.AdSdkManager;
import app.net.HttpRequester;
import app.net.SignedRequester;
import app.network.ad.AdDatabaseHelper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.comm.Const;

import java.net.BindException;
import java.net.URI;
import java.util.Map;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import platform.PlatformServer;

/**
 * The host's part of a run: the platform stand-in on the port the manifest names, the keystore
 * stand-in, and a fresh app process for each test.
 */
public final class Host {
    /**
     * Static so it outlives a single test, keeping the keystore install and server start to once.
     */
    private static boolean started;

    public static Application reset() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!started) {
            AndroidKeyStoreProvider.install();
            try {
                // Only the port of the metadata URL is used, so the app's requests reach this
                // server.
                PlatformServer.start(URI.create(AdSdkManager.getMetaData(app, "small_base_url")).getPort());
            } catch (BindException alreadyRunning) {
                // started by an earlier sandbox of this JVM
            }
            started = true;
        }
        // Comes before SPUtils.getInstance, which relies on the application Utils holds.
        Utils.init(app);
        SPUtils.getInstance().clear();
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        PlatformServer.received.clear();
        // Nulling these makes the next getInstance build fresh objects for this test's
        // application.
        SDKPlatform.sInstance = null;
        AdController.instance = null;
        AdDatabaseHelper.instance = null;
        HttpRequester.instance = null;
        SignedRequester.instance = null;
        SdkCore.getInstance().adParameter = null;
        SdkCore.deviceId = null;
        SdkCore.getInstance().wechatResumeCount = 0;
        // Runs last so ad setup starts from the cleared state.
        SDKPlatform.getInstance().adInit(app);
        return app;
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Const.PERMISSION_MUST);
    }

    /** Starts the main screen and waits for its start-up requests to be answered. */
    public static AppActivity startMain() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Start-up counts as done once ad parameters are loaded, a uid above zero is stored and
        // small_token is not empty.
        await(() -> SdkCore.getInstance().adParameter != null && SPUtils.getInstance().getInt("uid") > 0
                && !SPUtils.getInstance().getString("small_token").isEmpty());
        return activity;
    }

    /** Runs the main looper until the condition holds, as the answers come in on other threads. */
    public static void await(BooleanSupplier condition) {
        // Gives up with an AssertionError after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs tasks posted to the main thread, then sleeps 20 ms so network threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs tasks posted together with the answer that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the platform stand-in has received a request on the path, and gives its parameters. */
    public static Map<String, String> request(String path) {
        // received is cleared only in reset, so a path already seen earlier in the same test
        // returns at once.
        await(() -> PlatformServer.received.containsKey(path));
        return PlatformServer.received.get(path);
    }

    public static int adCount(String type, String status) {
        Cursor cursor = AdDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "select ad_num from ad_table where ad_type=? and ad_status=?", new String[]{type, status});
        try {
            // Gives the stored ad_num of the row for this type and status, or 0 when no row
            // exists.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static void clearScripts() {
        Cocos2dxJavascriptJavaBridge.scripts.clear();
    }

    public static String lastScript() {
        // null when no script has been recorded.
        return Cocos2dxJavascriptJavaBridge.scripts.isEmpty() ? null
                : Cocos2dxJavascriptJavaBridge.scripts.get(Cocos2dxJavascriptJavaBridge.scripts.size() - 1);
    }
}
