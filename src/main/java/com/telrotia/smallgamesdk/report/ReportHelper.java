/*
 * Turns SDK report calls into string maps and posts each one to a server endpoint off the calling
 * thread. Each public track or update method builds and checks its map on the caller's thread,
 * then hands a private report method to AsyncExecutor. That method sends a signed POST to the URL
 * chosen by a SmallRouter command and only logs the success or failure response. Callers get no
 * result or error back from the network step. The user-data update also forwards its type and
 * value to HSReporter.
 */
package com.telrotia.smallgamesdk.report;

import android.text.TextUtils;

import app.net.HttpRequester;
import app.net.SignedRequester;

import concurrent.AsyncExecutor;

import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.SmallRouter;

import java.util.HashMap;
import java.util.Map;

public class ReportHelper {
    public static ReportHelper sInstance;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from creating two instances.
     */
    public static ReportHelper getsInstance() {
        if (sInstance==null){
            synchronized (ReportHelper.class){
                if (sInstance==null){
                    sInstance=new ReportHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 广告行为数据上报
     * @param adId    广告id
     * @param type    类型
     */
    @Deprecated
    public void trackAdData(String adId, String type){
        // The map is filled on the caller's thread and is only read by the background task after
        // it is handed over.
        Map<String,String> params=new HashMap<>();
        params.put("ad_id",adId);
        params.put("type",type);
        // Returns at once; the post itself runs later on AsyncExecutor.
        AsyncExecutor.execute(()->reportAdTrack(params));
    }

    /**
     *   插件自定义数据上报
     * @param incidId  自定义插件id
     */
    public void trackCustomData(String incidId){
        // The check runs before scheduling, so a blank id throws on the caller's thread instead of
        // failing silently in the background.
        if (TextUtils.isEmpty(incidId)) throw new IllegalArgumentException("incidId must not be null or empty");
        Map<String,String> params=new HashMap<>();
        params.put("incid_id",incidId);
        AsyncExecutor.execute(()->reportCustomTrack(params));
    }

    /**
     * 关卡数据上报
     * @param levelName   关卡名称
     * @param type  数据类型   参考{@link LevelType}
     * @param time   通关耗时
     */
    public void trackLevelData(String levelName,@LevelType String type,String time){
        // Only the complete type needs a time. For other types, time may be null and is still put
        // into the map as a null value. type itself must not be null, since equals is called on
        // it.
        if (type.equals(LevelType.TYPE_COMPLETE)&&TextUtils.isEmpty(time))throw new IllegalArgumentException("time must not be null or empty");
        Map<String,String> params=new HashMap<>();
        params.put("level_name",levelName);
        params.put("time",time);
        params.put("type",type);
        AsyncExecutor.execute(()->reportLevelTrack(params));
    }


    /**
     * 游戏用户数据更新
     * @param type  更新的类型  参照{@link UpdateType}
     * @param val  更新值    更新值
     */
    public void updateLevelData(@UpdateType String type,String val){
        Map<String,String> params=new HashMap<>();
        params.put("type",type);
        params.put("val",val);
        // type and val are passed again on their own so the task can also forward them to
        // HSReporter after the post.
        AsyncExecutor.execute(()->reportLevelUpdate(params,type,val));
    }

    /**
     * Returns null only so the method can serve as the task body for AsyncExecutor.execute; the
     * request result arrives later through the callback, not through this return value.
     */
    private Object reportAdTrack(Map<String, String> params){
        // Both callbacks only log the response, so a failed report is neither retried nor reported
        // to the caller.
        SignedRequester.getInstance().postSigned(SmallRouter.getUrl(SmallRouter.Cmd.AD_TRACK), params, new HttpRequester.ResponseCallback() {
            @Override
            public void onSuc(String response) {
                HsLogUtil.d("广告数据上报成功  reportAdAction="+response);
            }

            @Override
            public void onFail(String msg) {
                HsLogUtil.d("广告数据上报失败  reportAdAction="+msg);
            }
        });
        return null;
    }
    /**
     * Same pattern as reportAdTrack, aimed at the CUSTOM_TRACK endpoint; it returns null for the
     * same reason.
     */
    private Object reportCustomTrack(Map<String, String> params){
        SignedRequester.getInstance().postSigned(SmallRouter.getUrl(SmallRouter.Cmd.CUSTOM_TRACK), params, new HttpRequester.ResponseCallback() {
            @Override
            public void onSuc(String response) {
                HsLogUtil.d("自定义数据上报成功  reportAdAction="+response);
            }

            @Override
            public void onFail(String msg) {
                HsLogUtil.d("自定义数据上报失败  reportAdAction="+msg);
            }
        });
        return null;
    }
    /**
     * Same pattern again for the LEVEL_DATA_TRACK endpoint, carrying level_name, time and type.
     */
    private Object reportLevelTrack(Map<String, String> params){
        SignedRequester.getInstance().postSigned(SmallRouter.getUrl(SmallRouter.Cmd.LEVEL_DATA_TRACK), params, new HttpRequester.ResponseCallback() {
            @Override
            public void onSuc(String response) {
                HsLogUtil.d("关卡数据上报成功  reportAdAction="+response);
            }

            @Override
            public void onFail(String msg) {
                HsLogUtil.d("关卡数据上报失败  reportAdAction="+msg);
            }
        });
        return null;
    }

    /**
     * Posts to LEVEL_UPDATE, then forwards the same pair to HSReporter.
     */
    private Object reportLevelUpdate(Map<String, String> params,String type,String val){
        SignedRequester.getInstance().postSigned(SmallRouter.getUrl(SmallRouter.Cmd.LEVEL_UPDATE), params, new HttpRequester.ResponseCallback() {
            @Override
            public void onSuc(String response) {
                HsLogUtil.d("更新用户数据上报成功  reportAdAction="+response);
            }

            @Override
            public void onFail(String msg) {
                HsLogUtil.d("更新用户数据上报失败  reportAdAction="+msg);
            }
        });
        // Called whether the post succeeds or fails, since it does not wait on either callback.
        HSReporter.trackGameData(type,val);
        return null;
    }

}
