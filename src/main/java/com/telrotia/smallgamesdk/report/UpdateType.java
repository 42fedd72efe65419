/*
 * String constants for the type argument of ReportHelper.updateLevelData, kept in source only.
 */
package com.telrotia.smallgamesdk.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  更新用户数据
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UpdateType {
    String TYPE_LEVEL="level";//关卡
    String TYPE_GRADE="grade";//等级
}
