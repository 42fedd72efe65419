/*
 * Robolectric tests of the game-facing ad calls on AppActivity: each checks the script answered to
 * the game through Host.lastScript, the ad events counted through Host.adCount, or the views
 * AdController places. Setup resets Host, starts AppActivity and waits for the server ad config,
 * so every slot id is known before a test runs. The reward, full-screen and interstitial tests
 * follow one pattern: showing before any preload answers 0, a preload then a show answers 1, and
 * the close is counted afterwards.
 */
package com.telrotia.bzxfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.adsdk.core.RewardVideoAdLoader;
import app.adsdk.core.SdkCore;
import app.adsdk.core.ads.AdController;
import app.adsdk.core.ads.InfoFlowExpressListener;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telrotia.smallgamesdk.SDKPlatform;
import com.telrotia.smallgamesdk.model.AdConfig;
import com.telrotia.smallgamesdk.model.AdParameter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        Host.await(() -> SdkCore.getInstance().adParameter != null);
    }

    /**
     * The banner container is read from the AdController singleton each time it is needed.
     */
    private static FrameLayout bannerContainer() {
        return AdController.getInstance().container;
    }

    @Test
    public void rewardVideoAnswersOneAfterCloseAndZeroWhenNoneIsLoaded() {
        AppActivity.loadRewardVideoAd("reward");
        assertEquals("reward(0)", Host.lastScript());

        AppActivity.preloadRewardVideoAd();
        AppActivity.loadRewardVideoAd("reward");
        assertEquals("reward(1)", Host.lastScript());
        // The close and reward-verify events arrive later, so their counts are awaited rather than
        // asserted at once.
        Host.await(() -> Host.adCount("rewardVideo", "onAdClose") == 1 && Host.adCount("rewardVideo", "onRewardVerify") == 1);
    }

    @Test
    public void rewardVideoLoadErrorAnswersZero() {
        AppActivity.loadRewardVideoAd("reward");
        // Clearing scripts first proves that the answer below comes from the failing preload.
        Host.clearScripts();
        SdkCore.getInstance().adParameter.getReward_video_ad_id().value = "";
        // the error is counted under the slot's id, which an empty id can't be
        assertThrows(NumberFormatException.class, AppActivity::preloadRewardVideoAd);
        // Although the preload throws, the game has been answered reward(0).
        assertEquals("reward(0)", Host.lastScript());
    }

    @Test
    public void fullScreenVideoAnswersOneAfterCloseAndZeroWhenNoneIsLoaded() {
        AppActivity.showFullScreenAd("full");
        assertEquals("full(0)", Host.lastScript());

        AppActivity.preloadFullScreenAd();
        AppActivity.showFullScreenAd("full");
        assertEquals("full(1)", Host.lastScript());
        Host.await(() -> Host.adCount("fullVideo", "onAdClose") == 1);
    }

    /**
     * Slot ids missing from a request, null or empty, are filled from the server config for
     * reward, banner, full-screen and info-flow requests, and the AdConfig itself is changed.
     */
    @Test
    public void adConfigWithoutCodeIdLoadsTheServerSlot() {
        AdParameter server = SdkCore.getInstance().adParameter;
        AdConfig reward = config(null);
        // The loader is run directly on the test thread.
        new RewardVideoAdLoader(SdkCore.getInstance(), reward, null).run();
        assertEquals(server.getReward_video_ad_id().getValue(), reward.getCodeId());
        AdConfig banner = config("");
        SdkCore.getInstance().showBannerAd(banner, null);
        assertEquals(server.getBanner_ad_id().getValue(), banner.getCodeId());
        AdConfig video = config(null);
        SdkCore.getInstance().showFullScreenVideoAd(video, null);
        assertEquals(server.getVideo_ad_id().getValue(), video.getCodeId());
        AdConfig infoFlow = config(null);
        SdkCore.getInstance().showInfoFlowAd(infoFlow, null);
        assertEquals(server.getInformation_flow_ad_id().getValue(), infoFlow.getCodeId());
    }

    /**
     * Builds a Toutiao request on the running activity with a fresh container and the given slot
     * id.
     */
    private AdConfig config(String codeId) {
        return new AdConfig().setContext(controller.get()).setCodeId(codeId).setSdk_type(AdConfig.SDK_TYPE.TOUTIAO)
                .setAdContainer(new FrameLayout(controller.get()));
    }

    @Test
    public void interstitialAnswersOneAfterCloseZeroWhenNoneIsLoadedOrOnError() throws InterruptedException {
        AppActivity.showInsertTableAd("insert");
        assertEquals("insert(0)", Host.lastScript());

        AppActivity.preloadInsertAd();
        AppActivity.showInsertTableAd("insert");
        assertEquals("insert(1)", Host.lastScript());
        Host.await(() -> Host.adCount("interaction", "onAdClose") == 1);

        // the game's calls come from its GL thread; a second show before the first ran shows nothing
        AppActivity.preloadInsertAd();
        // Both shows run back to back on one background thread; the close count then rises only to
        // 2, one more than before.
        Thread twice = new Thread(() -> {
            AppActivity.showInsertTableAd("insert");
            AppActivity.showInsertTableAd("insert");
        });
        twice.start();
        twice.join();
        Host.await(() -> Host.adCount("interaction", "onAdClose") == 2);

        Host.clearScripts();
        // An empty interstitial id makes the preload throw, yet the game is answered insert(0).
        SdkCore.getInstance().adParameter.getInterstitial_ad_id().value = "";
        assertThrows(NumberFormatException.class, AppActivity::preloadInsertAd);
        assertEquals("insert(0)", Host.lastScript());
    }

    /**
     * A first show puts the express ad's view into the container at the bottom centre and makes it
     * visible; hiding sets GONE, a second show reuses the same ad and view, and after a pause and
     * resume the next show loads a new ad.
     */
    @Test
    public void bannerIsShownHiddenReusedAndReloadedAfterPause() {
        AppActivity.showBannerAd();
        TTNativeExpressAd ad = AdController.getInstance().expressAd;
        assertSame(ad.getExpressAdView(), bannerContainer().getChildAt(0));
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) bannerContainer().getLayoutParams()).gravity);
        assertTrue(SDKPlatform.getInstance().enableShowBannerAd());
        Host.await(() -> Host.adCount("banner", "onRenderSuccess") == 1);

        AppActivity.hideBanner();
        assertEquals(View.GONE, bannerContainer().getVisibility());

        AppActivity.showBannerAd();
        assertSame(ad, AdController.getInstance().expressAd);
        assertSame(ad.getExpressAdView(), bannerContainer().getChildAt(0));
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());

        controller.pause().resume();
        AppActivity.showBannerAd();
        assertNotSame(ad, AdController.getInstance().expressAd);
        assertSame(AdController.getInstance().expressAd.getExpressAdView(), bannerContainer().getChildAt(0));

        // a click hides the banner even before the ad config is in
        SdkCore.getInstance().adParameter = null;
        AdController.getInstance().expressAd.listener.onAdClicked(null, 1);
        assertEquals(View.GONE, bannerContainer().getVisibility());
    }

    /**
     * The first show places the first express ad's view in the container, 1080 pixels wide; a
     * further render success on a new listener for that container still leaves one child; hiding
     * sets GONE, a later show brings back the same cached view, and the dislike dialog removes the
     * view and hides the container.
     */
    @Test
    public void infoFlowIsShownHiddenShownFromCacheAndEmptiedByDislike() {
        AppActivity.showInfoFlownAd();
        AdController ads = AdController.getInstance();
        FrameLayout container = ads.expressContainer;
        View view = ads.expressAds.get(0).getExpressAdView();
        assertSame(view, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1080, view.getLayoutParams().width);
        new InfoFlowExpressListener(ads, null, new AdConfig().setContext(controller.get()).setAdContainer(container))
                .onRenderSuccess(null, 0, 0);
        assertEquals(1, container.getChildCount());

        AppActivity.HideInfoFlownAd();
        assertEquals(View.GONE, container.getVisibility());

        AppActivity.showInfoFlownAd();
        // Showing from the cache becomes visible asynchronously, so the test waits for it.
        Host.await(() -> container.getVisibility() == View.VISIBLE);
        assertSame(view, container.getChildAt(0));

        ads.expressAds.get(0).getDislikeDialog(controller.get()).showDislikeDialog();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        // Across the test a single render success is counted.
        Host.await(() -> Host.adCount("infoFlown", "onRenderSuccess") == 1);
    }
}
