/*
 * Sends usage and ad reports to the server. getHttpRequester builds a request carrying device
 * identifiers, OS and build details, the stored uid and oaid, and metadata values;
 * trackActivation, trackOnPause and trackOnResume post that request to the activation URL.
 * trackDatabaseAdData runs on AsyncExecutor: it reads the ad_table rows into AdBean objects,
 * clears the table, and then passes the list both as one JSON batch to trackAdCallback and bean by
 * bean to trackAdTime. SPUtils supplies uid and oaid, and it receives activation=false when some
 * activation posts fail.
 */
package com.telrotia.smallgamesdk.report;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import app.adsdk.core.SdkCore;
import app.adsdk.core.ads.AdSdkManager;
import app.net.HttpRequester;
import app.net.SignedRequester;
import app.network.ad.AdDatabaseHelper;

import concurrent.AsyncExecutor;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.telrotia.smallgamesdk.comm.HsLogUtil;
import com.telrotia.smallgamesdk.comm.HsRouter;
import com.telrotia.smallgamesdk.comm.SmallRouter;
import com.telrotia.smallgamesdk.model.AdBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All methods are static and the class keeps no fields, so the only state it shares is in SPUtils
 * and the ad database.
 */
public class HSReporter {

    //上报激活
    public static void trackActivation(final Context context) {
        // The requester and the post call are both given the same activation URL.
        HttpRequester request = getHttpRequester(context, HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));
        request.post(new HttpRequester.ResponseCallback() {

            @Override
            public void onSuc(String result) {
                HsLogUtil.d("HS - track activation onSuc - " + result);
            }

            @Override
            public void onFail(String err) {
                // A failed post stores activation=false. A success writes nothing, and this method
                // never sets the flag back to true.
                SPUtils.getInstance().put("activation", false);
                HsLogUtil.d("track activation onFail - " + err);
            }
        }, HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));

    }


    //构建携带设备信息的上报请求
    public static HttpRequester getHttpRequester(Context context, String urlStr) {
        // The Android ID is the starting value of both identifiers. It stays in place whenever
        // permission is missing or no phone identifier can be read.
        String defDeviceId = DeviceUtils.getAndroidID();
        Pair<String, String> pair;// first-second
        String first = defDeviceId;
        String second = defDeviceId;
        String imeiProperty = "";
        if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            // 没有权限，非敏感字段赋默认值
            pair = new Pair<String, String>(first, second);
        } else {
            // api >= 29
            // 非敏感字段赋默认值
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pair = new Pair<String, String>(first, second);
            } else {
                // TelephonyManager comes from the application object via Utils.getApp(), not from
                // the context argument.
                TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // >= 26
                    first = tm.getImei(0);
                    second = tm.getImei(1);
                    pair = new Pair<>(first, second);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // >= 21
                    try {
                        // SystemProperties is reached by reflection. invoke gets the Class object
                        // as its receiver, which a static method ignores. Any failure leaves
                        // imeiProperty empty, so the getDeviceId path below is taken.
                        Class<?> clz = Class.forName("android.os.SystemProperties");
                        Method mthd = clz.getMethod("get", String.class, String.class);
                        imeiProperty = (String) (mthd.invoke(clz, "ril.gsm.imei", ""));
                    } catch (Exception e) {
                        // ignore
                    }
                    if (!TextUtils.isEmpty(imeiProperty)) {
                        // The property may hold a comma-separated pair: "A,B" gives first=A and
                        // second=B, while "A" or "A,B,C" give first=A and an empty second.
                        String[] imeis = imeiProperty.split(",");
                        if (imeis.length == 2) {
                            first = imeis[0];
                            second = imeis[1];
                            pair = new Pair<>(first, second);
                        } else {
                            first = imeis[0];
                            second = "";
                            pair = new Pair<>(first, second);
                        }
                    } else {
                        // first comes from the slot-less getDeviceId, and second from the
                        // int-argument overload, which is called for slot 1 through reflection.
                        first = tm.getDeviceId();
                        try {
                            Method mthd = tm.getClass().getMethod("getDeviceId", int.class);
                            // invoke runs twice, once for the null test and once for the value. A
                            // null result becomes an empty string.
                            second = mthd.invoke(tm, 1) == null ? "" : (String) mthd.invoke(tm, 1);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // 长度不足15位的设备号用默认值替换
                        if (first != null && first.length() < 15) {
                            first = defDeviceId;
                        }
                        if (second != null && second.length() < 15) {
                            second = defDeviceId;
                        }
                        pair = new Pair<>(first, second);
                    }
                } else {
                    // Below API 21 only one id is read. If it has at least 15 characters it is
                    // used for both first and second; otherwise both become the Android ID.
                    first = tm.getDeviceId();
                    if (first != null && first.length() >= 15) {
                        pair = new Pair<>(first, first);
                    } else {
                        pair = new Pair<>(defDeviceId, defDeviceId);
                    }
                }
            }
        }

        // Every param below is written with null replaced by an empty string, except signal, which
        // is put as returned.
        HttpRequester request = HttpRequester.withUrl(urlStr);

        String firstvalue = pair.first;
        request.params.put("first", firstvalue == null ? "" : firstvalue);
        String secondvalue = pair.second;
        request.params.put("second", secondvalue == null ? "" : secondvalue);
        String osvalue = DeviceUtils.getSDKVersionName();
        request.params.put("os", osvalue == null ? "" : osvalue);
        String vervalue = String.valueOf(DeviceUtils.getSDKVersionCode());
        request.params.put("ver", vervalue == null ? "" : vervalue);
        String signalvalue = AdSdkManager.getSignal();
        request.params.put("signal", signalvalue);
        // getInt returns SPUtils' default when no uid has been stored, so a number string is sent
        // even before a uid exists.
        String uidvalue = String.valueOf(SPUtils.getInstance().getInt("uid"));
        request.params.put("uid", uidvalue == null ? "" : uidvalue);
        String deviceNamevalue = Build.DEVICE;
        request.params.put("deviceName", deviceNamevalue == null ? "" : deviceNamevalue);
        String deviceTypevalue = DeviceUtils.getModel();
        request.params.put("deviceType", deviceTypevalue == null ? "" : deviceTypevalue);
        // Manufacturer and model are joined by one space, so maker M with model X gives "M X".
        String devicevalue = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel();
        request.params.put("device", devicevalue == null ? "" : devicevalue);
        // mid and game_id come from AdSdkManager.getMetaData with the context argument. Missing
        // values are sent as empty strings.
        String midvalue = AdSdkManager.getMetaData(context, "mid");
        request.params.put("mid", midvalue == null ? "" : midvalue);
        String gamevalue = AdSdkManager.getMetaData(context, "game_id");
        request.params.put("gid", gamevalue == null ? "" : gamevalue);
        String mac = DeviceUtils.getMacAddress();
        request.params.put("MAC", mac == null ? "" : mac);
        String oaid = SPUtils.getInstance().getString("oaid");
        request.params.put("OAID", oaid == null ? "" : oaid);
        String ANDROIDID = DeviceUtils.getAndroidID();
        request.params.put("ANDROIDID", ANDROIDID == null ? "" : ANDROIDID);
        return request;
    }


    /**
     * 上报关卡数据
     **/
    public static void trackGameData(String point, String grade) {
        // The context comes from SdkCore.getInstance() rather than from a parameter, so it must be
        // set before this runs, because it is passed to getMetaData.
        Context context = SdkCore.getInstance().context;
        Map<String, String> map = new HashMap<>();
        // Unlike getHttpRequester, none of these values is null-guarded, so missing metadata,
        // imei, oaid or mac go into the map as null.
        map.put("uid", "" + SPUtils.getInstance().getInt("uid"));
        map.put("gid", AdSdkManager.getMetaData(context, "game_id"));
        String channel = AdSdkManager.getMetaData(context, "mid");
        map.put("channelId", channel);
        map.put("point", point);
        map.put("grade", grade);
        // time is the epoch milliseconds at the moment the map is built on the caller's thread,
        // not when the request is sent.
        map.put("time", "" + System.currentTimeMillis());
        map.put("imei", AdSdkManager.getImei());
        map.put("oaid", SPUtils.getInstance().getString("oaid"));
        map.put("mac", DeviceUtils.getMacAddress());
        map.put("android", DeviceUtils.getAndroidID());
        // Only the post runs in the background. The task returns null because the AsyncExecutor
        // form used here expects a value.
        AsyncExecutor.execute(() -> {
            SignedRequester.getInstance().postHs(HsRouter.getUrl(HsRouter.Cmd.TRACK_DATA), map, new HttpRequester.ResponseCallback() {
                @Override
                public void onSuc(String result) {
                    HsLogUtil.d("hs 关卡数据上报成功" + result);
                }

                @Override
                public void onFail(String err) {
                    HsLogUtil.e("hs 关卡数据上报失败" + err);
                }
            });
            return null;
        });
    }


    /**
     * 上报广告次数上报
     */
    public static void trackAdTime(List<AdBean> adBeans) {
        // Sends one signed request per AdBean, each scheduled separately, so 5 beans give 5
        // background posts. An empty list sends nothing, and a null list throws at the loop.
        Context context = SdkCore.getInstance().context;
        for (AdBean adBean : adBeans) {
            Map<String, String> map = new HashMap<>();
            map.put("ad_type", adBean.getAd_type());
            map.put("ad_id", adBean.getAd_id() + "");
            map.put("ad_num", adBean.getAd_num() + "");
            map.put("ad_status", adBean.getAd_status());
            // uid, metadata, device ids and ip are read again for every bean, not once for the
            // whole list.
            map.put("uid", "" + SPUtils.getInstance().getInt("uid"));
            String mId = AdSdkManager.getMetaData(context, "mid");
            map.put("channel_id", mId);
            String adChannelId = AdSdkManager.getMetaData(context, "channel_id");
            map.put("ad_channel_id", adChannelId);
            String ttAppID = AdSdkManager.getMetaData(context, "tt_appid");
            map.put("tt_appid", ttAppID);
            String gameId = AdSdkManager.getMetaData(context, "game_id");
            map.put("game_id", gameId);
            String imei = AdSdkManager.getImei();
            map.put("imei", imei);
            String mac = DeviceUtils.getMacAddress();
            map.put("mac", mac);
            String android = DeviceUtils.getAndroidID();
            map.put("android_id", android);
            String oaid = SPUtils.getInstance().getString("oaid");
            map.put("oaid", oaid);
            // getIPAddress(true) asks for an IPv4 address.
            String ip = NetworkUtils.getIPAddress(true);
            map.put("ip", ip);
            // ct and ac are fixed values that go with every bean.
            map.put("ct", "MinGameAdDayNum");
            map.put("ac", "report");
            AsyncExecutor.execute(() -> {
                SignedRequester.getInstance().postHs(HsRouter.getUrl(HsRouter.Cmd.AD_COUNT), map, new HttpRequester.ResponseCallback() {
                    @Override
                    public void onSuc(String result) {
                        HsLogUtil.d("hs 广告次数上报成功" + result);
                    }

                    @Override
                    public void onFail(String err) {
                        HsLogUtil.e("hs 广告次数上报失败" + err);

                    }
                });
                return null;
            });
        }
    }


    /**
     * 上报广告回调日志
     */
    public static void trackAdCallback(String json) {
        // The whole JSON batch goes as a single data field to SmallRouter's AD_LOG_TRACK URL,
        // using postSigned instead of postHs.
        Map<String, String> map = new HashMap<>();
        map.put("data", json);
        AsyncExecutor.execute(() -> {
            SignedRequester.getInstance().postSigned(SmallRouter.getUrl(SmallRouter.Cmd.AD_LOG_TRACK), map, new HttpRequester.ResponseCallback() {
                @Override
                public void onSuc(String result) {
                    HsLogUtil.d("定时上报成功: result=" + result);
                }

                @Override
                public void onFail(String err) {
                    HsLogUtil.d("定时上报失败: err=" + err);
                }
            });
            return null;
        });

    }


    //onPause的时候上报
    public static void trackOnPause(Context context) {
        // This starts the background drain of the ad table. Because the drain runs asynchronously,
        // the activation post below does not wait for it.
        trackDatabaseAdData(context);
        HsLogUtil.d("onpause hs 上报 =" + HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));
        HttpRequester request = getHttpRequester(context, HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));
        HttpRequester.withUrl(HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));
        request.post(new HttpRequester.ResponseCallback() {
            @Override
            public void onSuc(String result) {
                HsLogUtil.d("HS - track onpause onSuc - " + result);
            }

            @Override
            public void onFail(String err) {
                // Failure handling matches trackActivation and stores activation=false.
                SPUtils.getInstance().put("activation", false);
                HsLogUtil.d("HS - track onpause onFail - " + err);

            }
        }, HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));
    }

    /**
     * 从数据库提取到缓存后开始上报给服务器
     */
    public static void trackDatabaseAdData(Context context) {
        // The query, the clearing and the uploads all run on AsyncExecutor, so the caller returns
        // at once.
        AsyncExecutor.execute(() -> {
            // The query reads the static AdDatabaseHelper.instance field, while clearAll is called
            // on this local reference.
            AdDatabaseHelper adDatabaseHelper = AdDatabaseHelper.getInstance(context);
            List<AdBean> adList = new ArrayList<>();
            // The rows are cleared only when at least one row was read.
            Cursor cursor = AdDatabaseHelper.instance.getReadableDatabase()
                    .query("ad_table", null, null, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // getColumnIndex returns -1 for a missing column, so the table must contain
                    // ad_id, ad_type, ad_status, ad_num and time.
                    long adId = cursor.getLong(cursor.getColumnIndex("ad_id"));
                    String adType = cursor.getString(cursor.getColumnIndex("ad_type"));
                    String adStatus = cursor.getString(cursor.getColumnIndex("ad_status"));
                    int adNum = cursor.getInt(cursor.getColumnIndex("ad_num"));
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    AdBean adBean = new AdBean(adId, adType, adStatus, adNum, time);
                    adList.add(adBean);
                    HsLogUtil.e("查询到的数据是:" + adBean.toString());
                } while (cursor.moveToNext());
                // Rows are deleted right after reading, before either upload is attempted, so the
                // uploads below are the only copy that remains.
                adDatabaseHelper.clearAll();
            } else {
                HsLogUtil.e("数据库没有数据");
                // Null marks the no-rows case, and the check below treats it the same as an empty
                // list.
                adList = null;
            }
            // The cursor is closed before any early return, whether or not rows were found.
            if (cursor != null) cursor.close();
            if (adList == null || adList.size() == 0) {
                HsLogUtil.d("上报数据json: 为空");
                return null;
            }
            // For example, two rows give a JSON array of two AdBean objects, sent once by
            // trackAdCallback, while trackAdTime sends two separate posts.
            String json = new Gson().toJson(adList);
            HsLogUtil.d("上报数据json:" + json);
            trackAdCallback(json);
            trackAdTime(adList);
            return null;
        });

    }

    //onResume时上报
    public static void trackOnResume(Context context) {

        // This is the same activation post as trackActivation, but a failure here only logs and
        // leaves the activation flag unchanged.
        HttpRequester request = getHttpRequester(context, HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));
        request.post(new HttpRequester.ResponseCallback() {
            @Override
            public void onSuc(String result) {
                HsLogUtil.d("HS - track onresume onSuc - " + result);
            }

            @Override
            public void onFail(String err) {
                HsLogUtil.d("HS - track onresume onFail - " + err);

            }
        }, HsRouter.getUrl(HsRouter.Cmd.ACTIVATION));

    }

}
