package com.android.xinshike.entity;

/**
 * An entry of the share sheet: its label, icon and the share platform name it stands for.
 */
public class SharePlatform {

    String name;
    /**
     * An Android drawable resource id, not a url.
     */
    int iconRes;
    /**
     * Must match the share platform's name exactly.
     */
    String platform;

    /**
     * There are no setters, so each sheet entry is fixed once built.
     */
    public SharePlatform(String name, int iconRes, String platform) {
        this.name = name;
        this.iconRes = iconRes;
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPlatform() {
        return platform;
    }
}
