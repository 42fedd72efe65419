/*
 * Shows a splash ad when the device has a network, then opens the host app's main activity, whose
 * class name is read through AdSdkManager.getMetaData under main_activity. onCreate resolves that
 * class and the ad slot id, then either requests the ad or goes straight on. Ad errors, timeouts,
 * loads, shows, clicks, skips, time-overs and download events are each saved as an AdBean row
 * through AdDatabaseHelper. Leaving goes through goToMainActivity, which first requests the
 * required permissions if they are missing. startNext is reached either directly or from the
 * permission result, and it finishes the splash screen.
 */
package com.telrotia.smallgamesdk.toutiaosdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;

import app.adsdk.core.ads.AdSdkManager;
import app.network.ad.AdDatabaseHelper;

import com.blankj.utilcode.util.PermissionUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telrotia.smallgamesdk.R;
import com.telrotia.smallgamesdk.comm.Const;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.model.AdBean;

/**
 * 开屏广告页面，广告结束后进入主页面
 */
public class TTSplashActivity extends Activity {

    public static final String TAG = "Primer";

    /**
     * Raw Class resolved in onCreate; startNext builds its Intent from it.
     */
    public Class mainActivityClass;

    /**
     * Timeout passed to loadSplashAd along with the listener; when it runs out, onTimeout records
     * the event and moves on.
     */
    public static final int AD_TIME_OUT = 3000;
    public final int DELAY_TIME = 10000;
    /**
     * Request code for the permission request; onRequestPermissionsResult only continues for this
     * code.
     */
    public static final int CODE_PERMISSION = 6;

    /**
     * Ad slot id. Every AdBean row parses it with Long.valueOf, so it must be a decimal number or
     * those calls throw NumberFormatException.
     */
    public String mCodeId = "";

    public FrameLayout mSplashContainer;

    public boolean mIsExpress = false; //是否请求模板广告
    public boolean mIsHalfSize = false; //是否半屏广告
    /**
     * Set true in onStop and never cleared, so any later onResume goes straight to
     * goToMainActivity.
     */
    public boolean mForceGoMain; //页面重新可见时是否直接进入主页面

    public TTAdNative mTTAdNative;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_tt);
        // An unknown class name is turned into a RuntimeException below, so the splash cannot
        // continue without a valid main_activity entry.
        String mainActivityName= AdSdkManager.getMetaData(this,"main_activity");
        HsLogUtil.d(mainActivityName);
        try {
            mainActivityClass= Class.forName(mainActivityName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("MainActivity not found , please check.");
        }
        mSplashContainer = findViewById(R.id.splash_container);
        // requestSplashAd handles a null client by recording an error row and moving on.
        mTTAdNative = AdSdkManager.getAdManager().createAdNative(this);
        mCodeId=AdSdkManager.getMetaData(this,"TTSplash_adid");
        // Only an available active network leads to an ad request. Without one, the ad is skipped
        // and nothing is recorded.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()){
            HsLogUtil.e(TAG,"开屏 联网状态");
            loadSplashAd();
        }else{
            HsLogUtil.e(TAG,"开屏 无网状态");
           goToMainActivity();
        }
    }

    private void loadSplashAd() {
        AdSlot adSlot = getAdSlot();
        //联网情况下
        requestSplashAd(adSlot);
    }

    /**
     * 设置开屏广告请求参数
     */
    private AdSlot getAdSlot() {
        AdSlot adSlot;
        // Both slots ask for the full screen width and height; the branch only chooses express or
        // image sizing based on mIsExpress.
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setExpressViewAcceptedSize(AdSdkManager.getScreenWidth(this), AdSdkManager.getScreenHeight(this))
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setImageAcceptedSize(AdSdkManager.getScreenWidth(this), AdSdkManager.getScreenHeight(this))
                    .build();
        }
        return adSlot;
    }

    /**
     * 获取额外信息。
     */
    private void getExtraInfo() {
        // Reads is_express and is_half_size from the launching intent, each defaulting to false.
        // With no intent, the fields keep their current values.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
        mIsHalfSize = intent.getBooleanExtra("is_half_size", false);
    }

    /**
     * 请求开屏广告
     */
    private void requestSplashAd(AdSlot adSlot) {
        // With no ad client, the error is recorded and the main page opens.
        if (mTTAdNative == null){
            // The row holds the slot id, "splash", the event name, 1 and the current time in whole
            // seconds. The same layout is used for every event below.
            AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onError",1,System.currentTimeMillis()/1000);
            AdDatabaseHelper.getInstance(this).saveAd(adBean);
            goToMainActivity();
            return;
        }
        // onError and onTimeout leave for the main page at once. onSplashAdLoad shows the ad and
        // leaves the exit to the interaction listener's skip or time-over callbacks.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int code, String message) {
                HsLogUtil.d("code="+code+"   msg="+message);
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onError",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                HsLogUtil.d("开屏广告加载超时");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onTimeout",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                HsLogUtil.d("开屏广告请求成功");
                // With a null ad, nothing is recorded and no navigation starts from here.
                if (ad == null) {
                    return;
                }
                // The load is recorded before the view is attached, so the row exists even if
                // addSplashView then skips to the main page.
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onSplashAdLoad",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                addSplashView(ad,view);
                //设置SplashView的交互监听器
                setSplashListener(ad);
                //设置SplashView的下载监听器
                setSplashDownloadListener(ad);
            }
        }, AD_TIME_OUT);
    }

    private void addSplashView(TTSplashAd ad, View view){
        // If the view or container is missing, or the activity is already finishing, the ad is
        // skipped and the app moves on without attaching anything.
        if (view == null || mSplashContainer == null || isFinishing()){
            goToMainActivity();
            return;
        }

        mSplashContainer.setVisibility(View.VISIBLE);
        //把SplashView 添加到ViewGroup中
        mSplashContainer.removeAllViews();
        mSplashContainer.addView(view);
    }

    private void setSplashDownloadListener(TTSplashAd ad) {
        //仅下载类广告设置下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            // Limits the downloading log line to one per ad, while a row is still saved on every
            // progress callback.
            public boolean hasLoggedDownloading = false;

            @Override
            public void onIdle() {
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onIdle",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (!hasLoggedDownloading) {
                    HsLogUtil.d("下载中。。。");
                    hasLoggedDownloading = true;
                }
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onDownloadActive",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                HsLogUtil.d("暂停。。。");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onDownloadPaused",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                HsLogUtil.d("下载失败。。。");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onDownloadFailed",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                HsLogUtil.d("下载完成。。。");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onDownloadFinished",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onInstalled",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
                HsLogUtil.d("下载完成。。。");
            }
        });
    }

    /**
     * 设置开屏广告的交互监听器
     */
    private void setSplashListener(TTSplashAd ad) {
        // Only onAdSkip and onAdTimeOver leave for the main page; show and click events are only
        // recorded.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                HsLogUtil.d("onAdClicked");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onAdClicked",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
            }

            @Override
            public void onAdShow(View view, int type) {
                HsLogUtil.d("onAdShow");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onAdShow",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
            }

            @Override
            public void onAdSkip() {
                HsLogUtil.d("onAdSkip");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onAdSkip",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                HsLogUtil.d("onAdTimeOver");
                AdBean adBean=new AdBean(Long.valueOf(mCodeId),"splash","onAdTimeOver",1,System.currentTimeMillis()/1000);
                AdDatabaseHelper.getInstance(TTSplashActivity.this).saveAd(adBean);
                goToMainActivity();
            }
        });
    }

    /**
     * 进入主页面
     */
    private void goToMainActivity() {
        // When permissions are missing, the request is shown and navigation waits for
        // onRequestPermissionsResult, which calls startNext whether or not anything was granted.
        if (!PermissionUtils.isGranted(Const.PERMISSION_MUST)) {
            ActivityCompat.requestPermissions(this, Const.PERMISSION_MUST, CODE_PERMISSION);
            HsLogUtil.w("闪屏权限申请");
            return;
        }
        startNext();
    }

    @Override
    public void onResume() {
        // mForceGoMain is only true after an onStop, so the first resume lets the ad load and show
        // normally.
        if (mForceGoMain){
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any return to this screen after it was hidden now skips the ad and heads to the main
        // page.
        mForceGoMain=true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds for this request code regardless of grantResults, so a denial still opens the
        // main page.
        if (requestCode == CODE_PERMISSION) {
            startNext();
        }
    }

    /**
     * Reached from goToMainActivity and from the permission result. The ad view is dropped from
     * the container before finish() closes the splash.
     */
    private void startNext(){
        Intent intent = new Intent(this, mainActivityClass);
        startActivity(intent);
        if (null != mSplashContainer) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }
}
