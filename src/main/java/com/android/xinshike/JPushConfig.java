/*
 * Builds the JPush message permission name by appending ".permission.JPUSH_MESSAGE" to
 * AppBuildConfig.APPLICATION_ID.
 */
package com.android.xinshike;

/**
 * 管理JPush的配置
 */

public final class JPushConfig {

    //权限名称
    //格式为 packagename+permission字符串，这里packagename是App的完整包名信息。
    public static final class JPushPermission{
        public static final String
                JPUSH_MESSAGE_PERMISSION = AppBuildConfig.APPLICATION_ID + ".permission.JPUSH_MESSAGE";
    }
}
