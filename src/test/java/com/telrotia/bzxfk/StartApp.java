/*
 * Walks the app's start-up as a user would. After reset, the splash screen runs for its show time,
 * gets its permissions granted and starts the next screen, whose intent is used to build the main
 * activity. Once login data is stored, it prints the tokens, uid and reward ad id on lines
 * starting with START. It then asks for a reward video and pauses and resumes the main screen,
 * waiting for the /api/ad_log and /mobile/activation/index requests those steps send.
 */
package com.telrotia.bzxfk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.adsdk.core.SdkCore;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.toutiaosdk.TTSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a user would (README: mvn -q test -Dtest=StartApp); not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.reset();
        ActivityController<TTSplashActivity> splash = Robolectric.buildActivity(TTSplashActivity.class).setup();
        // Moves the clock past the splash ad's show time so its timed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.SHOW_MILLIS));
        Host.grantPermissions();
        // Permissions are granted in the shadow first, so the result passed here agrees with what
        // the app checks.
        splash.get().onRequestPermissionsResult(TTSplashActivity.CODE_PERMISSION, Const.PERMISSION_MUST, new int[]{0, 0});
        // Started intents without a component are skipped until the one naming the next screen.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        while (next.getComponent() == null) next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("START " + next.getComponent().getClassName());

        // The main screen is built from that intent, so it gets what the splash passed on.
        ActivityController<AppActivity> main = Robolectric.buildActivity(AppActivity.class, next).setup();
        Host.await(() -> SdkCore.getInstance().adParameter != null && SPUtils.getInstance().getInt("uid") > 0
                && !SPUtils.getInstance().getString("small_token").isEmpty());
        System.out.println("START small_token=" + SPUtils.getInstance().getString("small_token") + " hs_token="
                + SPUtils.getInstance().getString("hs_token") + " uid=" + SPUtils.getInstance().getInt("uid")
                + " reward ad id=" + SdkCore.getInstance().adParameter.getReward_video_ad_id().getValue());
        AppActivity.preloadRewardVideoAd();
        AppActivity.loadRewardVideoAd("onReward");
        main.pause();
        Host.request("/api/ad_log");
        main.resume();
        Host.request("/mobile/activation/index");
        // Leaves half a second for background work before the test ends.
        Thread.sleep(500);
    }
}
