/*
 * Enum of six constants whose ordinals follow declaration order, from weibo at 0 to qzone at 5.
 */
package com.android.xinshike.entity;

public enum Platform {
    weibo, qq, poster, wxcircle, wx, qzone
}
