/*
 * Robolectric tests of app start, the splash screen and the main screen, checked through the
 * parameters of requests read back with Host.request, the ad event counts from Host.adCount and
 * the values stored in SPUtils. Each test begins with Host.reset, and assertions on work that
 * finishes later use Host.await.
 */
package com.telrotia.bzxfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;

import app.adsdk.core.AdInitCallback;
import app.adsdk.core.AdParameterCallback;
import app.adsdk.core.SdkCore;
import app.adsdk.core.ads.AdController;
import app.net.HttpRequester;
import app.network.ad.AdDatabaseHelper;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.R;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.SmallRouter;
import com.telrotia.smallgamesdk.model.AdBean;
import com.telrotia.smallgamesdk.model.HsSdkConfig;
import com.telrotia.smallgamesdk.toutiaosdk.TTSplashActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The OAID value the tests expect to be stored and sent.
     */
    private static final String ZEROS = "00000000-0000-0000-0000-000000000000";

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Building the application alone sets the ad SDK app id, creates the AdController's loader and
     * stores ZEROS as oaid; without READ_PHONE_STATE SdkCore.deviceId stays null.
     */
    @Test
    public void appStartInitialisesAdsAndStoresZeroOaidWithoutPhonePermission() {
        assertEquals("5001", TTAdSdk.config.appId);
        assertNotNull(AdController.getInstance().adNative);
        assertEquals(ZEROS, SPUtils.getInstance().getString("oaid"));
        assertNull(SdkCore.deviceId);
    }

    /**
     * Once READ_PHONE_STATE is granted, a repeated adInit sets deviceId to ZEROS and sends it as
     * the OAID parameter of the activation request.
     */
    @Test
    public void appStartWithPhonePermissionReportsActivationWithTheOaid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SDKPlatform.getInstance().adInit(RuntimeEnvironment.getApplication());
        assertEquals(ZEROS, SdkCore.deviceId);
        assertEquals(ZEROS, Host.request("/mobile/activation/index").get("OAID"));
    }

    /**
     * The splash ad is loaded and shown into splash_container; when SHOW_MILLIS pass on the main
     * looper, its time-over event is counted and permissions are requested with CODE_PERMISSION.
     */
    @Test
    public void splashShowsItsAdThenAsksPermissionsAndOpensTheMainScreen() {
        ActivityController<TTSplashActivity> controller = Robolectric.buildActivity(TTSplashActivity.class).setup();
        TTSplashActivity splash = controller.get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertEquals(1, Host.adCount("splash", "onSplashAdLoad"));
        assertEquals(1, Host.adCount("splash", "onAdShow"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.SHOW_MILLIS));
        assertEquals(1, Host.adCount("splash", "onAdTimeOver"));
        assertEquals(TTSplashActivity.CODE_PERMISSION, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // Empty result arrays are passed, so moving on to AppActivity depends on the permissions
        // Host.grantPermissions granted, after which the splash finishes.
        Host.grantPermissions();
        splash.onRequestPermissionsResult(TTSplashActivity.CODE_PERMISSION, new String[0], new int[0]);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * With permissions granted and no active network, creating the splash starts AppActivity at
     * once and AdDatabaseHelper.instance stays null.
     */
    @Test
    public void splashWithoutNetworkGoesStraightToTheMainScreen() {
        Host.grantPermissions();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TTSplashActivity splash = Robolectric.buildActivity(TTSplashActivity.class).create().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AdDatabaseHelper.instance);
    }

    /**
     * Starting the main screen fills its content frame with three children, loads the server
     * config with banner slot "10013", logs in with game_id "1001" and stores an st- token, an hs-
     * token and a positive uid.
     */
    @Test
    public void mainScreenStartFetchesConfigLogsInAndStopsOnAnEmulator() {
        AppActivity activity = Host.startMain();
        FrameLayout frame = (FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, frame.getChildCount());
        assertEquals("10013", SdkCore.getInstance().adParameter.getBanner_ad_id().getValue());
        assertEquals(Host.request("/api/login").get("game_id"), "1001");
        assertTrue(SPUtils.getInstance().getString("small_token").startsWith("st-"));
        assertTrue(SPUtils.getInstance().getString("hs_token").startsWith("hs-"));
        assertTrue(SPUtils.getInstance().getInt("uid") > 0);

        // A toast appears and, after three seconds of main-looper time, the process is killed.
        assertNotNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * With logging on, an init and both logins finish, then every log line is checked for either
     * stored token.
     */
    @Test
    public void loginAnswersKeepTheirTokensOutOfTheLog() {
        HsLogUtil.setEnableLog(true);
        SDKPlatform.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), new HsSdkConfig(), 1);
        Host.await(() -> SPUtils.getInstance().getInt("uid") > 0 && !SPUtils.getInstance().getString("small_token").isEmpty());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains(SPUtils.getInstance().getString("hs_token"))
                    || String.valueOf(item.msg).contains(SPUtils.getInstance().getString("small_token")));
        }
    }

    /**
     * A stored token the server does not know is sent to token_refresh; once it is refused, a
     * tourist login is requested and its new token replaces the old one.
     */
    @Test
    public void refusedTokenRefreshFallsBackToTouristLogin() {
        SPUtils.getInstance().put("small_token", "st-unknown");
        Host.startMain();
        Host.await(() -> !SPUtils.getInstance().getString("small_token").equals("st-unknown"));
        assertEquals("st-unknown", Host.request("/api/auth/token_refresh").get("token"));
        assertNotNull(Host.request("/api/login"));
    }

    @Test
    public void configAnswerWithAnotherStatusLeavesAdParameterUnset() {
        String[] failure = new String[1];
        HttpRequester requester = HttpRequester.withUrl(SmallRouter.getUrl(SmallRouter.Cmd.ANDROID_CONFIG));
        // An empty game_id makes the server answer with another status.
        requester.params.put("game_id", "");
        // The callback chain is built by hand: AdInitCallback wraps an AdParameterCallback whose
        // onFail records the message, so the test sees the answer's "unknown game" text and that
        // adParameter stays null.
        requester.get(new AdInitCallback(SdkCore.getInstance(), new AdParameterCallback(SdkCore.getInstance()) {
            @Override
            public void onFail(String message) {
                failure[0] = message;
            }
        }));
        Host.await(() -> failure[0] != null);
        assertEquals("unknown game", failure[0]);
        assertNull(SdkCore.getInstance().adParameter);
    }

    /**
     * Pausing reports saved ad rows to ad_log, sends an ad count request with ct
     * "MinGameAdDayNum", empties the rows, sets the activation flag, preloads a splash ad and
     * drops the banner's express ad.
     */
    @Test
    public void pauseReportsAndClearsAdRowsPreloadsSplashAndALaterResumeShowsIt() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        Host.await(() -> SdkCore.getInstance().adParameter != null && !SPUtils.getInstance().getString("small_token").isEmpty());
        // A row with ad_id 42 is saved so that the pause report can be matched against it.
        AdDatabaseHelper.getInstance(controller.get()).saveAd(new AdBean(42, "banner", "onAdShow", 1, 1));

        controller.pause();
        Map<String, String> adLog = Host.request("/api/ad_log");
        assertTrue(adLog.get("data").contains("\"ad_id\":42"));
        assertEquals("MinGameAdDayNum", Host.request("/mobile/ad/count").get("ct"));
        Host.await(() -> Host.adCount("banner", "onAdShow") == 0);
        assertTrue(SPUtils.getInstance().getBoolean("activation"));
        assertNotNull(AdController.getInstance().splashAd);
        assertNull(AdController.getInstance().expressAd);

        // Clearing received requests makes the activation check below see only this resume's
        // request.
        PlatformServer.received.clear();
        FrameLayout splashContain = SDKPlatform.getInstance().getAdCallbackConfig().getSplashContain();
        controller.resume();
        assertNotNull(Host.request("/mobile/activation/index"));
        assertEquals(View.GONE, splashContain.getVisibility());
        // The splash container stays hidden on the first and second resume and shows the preloaded
        // splash view on the third.
        controller.pause().resume();
        assertEquals(View.GONE, splashContain.getVisibility());
        controller.pause().resume();
        assertEquals(View.VISIBLE, splashContain.getVisibility());
        assertEquals(AdController.getInstance().splashAd.getSplashView(), splashContain.getChildAt(0));
    }

    @Test
    public void resumedTimerReportsAdRowsAfterThreeMinutes() {
        AppActivity activity = Host.startMain();
        AdDatabaseHelper.getInstance(activity).saveAd(new AdBean(43, "splash", "onAdClicked", 1, 1));
        // mStartTime is in seconds: moving it 180 back makes three minutes look elapsed, so the
        // timer reports row 43.
        SdkCore.getInstance().timingExecutor.mStartTime -= 180;
        assertTrue(Host.request("/api/ad_log").get("data").contains("\"ad_id\":43"));
        // After reporting, the timer restarts from about now, within 100 seconds.
        assertTrue(SdkCore.getInstance().timingExecutor.mStartTime > System.currentTimeMillis() / 1000 - 100);
    }
}
