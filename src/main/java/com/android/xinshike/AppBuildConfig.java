package com.android.xinshike;

/**
 * Stores project-specific build information.
 */
public final class AppBuildConfig {
    /** Whether it is a debug build */
    public static final boolean DEBUG = false;

    /**
     * JPushConfig builds its permission name from this id.
     */
    public static final String APPLICATION_ID = "com.xinshike.m.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "qq";
    /**
     * Matches the digits of the version name: 0.4.5 gives 45.
     */
    public static final int VERSION_CODE = 45;
    public static final String VERSION_NAME = "0.4.5";

    public static final boolean ENABLED = false;
}
