/*
 * Groups the string tags for recorded ad actions. SOURCE retention removes the annotation after
 * compilation, so only its constants are used.
 */
package com.telrotia.smallgamesdk.report;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdRecorderType {
    //点击
    static String TYPE_CLICK = "click";
    //曝光
    static String TYPE_VIEW = "view";
    //播放
    static String TYPE_PLAY = "play";
}
