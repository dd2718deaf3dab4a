/*
 * Shared string constants: preference keys, four action names and a folder name. App reads and
 * writes KEY_TOKEN and KEY_USER_INFO through PreferenceHelper. Changing a key's value leaves
 * anything written under the old key unread, because lookups use these exact strings.
 */
package com.android.xinshike;

public class AppConstants {

    public static final String APP_FOLDER = "juxiangzhuan";

    public static final String ACTION_COMPLETE_STAY = "com.hykj.juxiangyou.completestay"; // 完成停留

    public static final String ACTION_TASK_SCHEDULE = "com.hykj.juxiangyou.taskschedule"; // 任务进度

    public static final String ACTION_TASK_START = "com.hykj.juxiangyou.taskstart";//执行任务

    public static final String ACTION_DEVICE_INFO = "com.hykj.juxiangyou.deviceinfo"; // 获取设备机信息

    public static final String KEY_TOKEN = "token";
    // 用户信息
    public static final String KEY_USER_INFO = "userinfo_new";

    public static final String KEY_CURRENT_USER = "currentUser";

    public static final String KEY_CURRENT_PWD = "currentPwd";
    // 默认参数
    public static final String KEY_CONFIG_DEFAULT = "config_default";

    public static final String KEY_SHARE_TIME = "share_time";

    public static final String KEY_WATCH_TIME = "watch_time";

    public static final String KEY_LAST_TIME = "last_time";

}
