/*
 * Holds the allowed values for the type argument of level reports. With SOURCE retention, the
 * annotation marks parameters in source only and is not kept in class files.
 */
package com.telrotia.smallgamesdk.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  玩家关卡数据上报Type
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LevelType {
    /**
     * ReportHelper.trackLevelData throws IllegalArgumentException for this type when time is null
     * or empty.
     */
    String TYPE_COMPLETE="complete";//完成关卡,完成关卡需要加上耗时参数time
    String TYPE_FAIL="fail";//失败关卡
    String TYPE_JOIN="join";//进入关卡
    String TYPE_REWARD="reward";//领取奖励
}
