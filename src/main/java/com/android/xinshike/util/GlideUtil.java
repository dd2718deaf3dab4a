package com.android.xinshike.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.xinshike.R;
import com.bumptech.glide.l;

import java.io.File;

/**
 * Image loading helpers that fall back to the avatar placeholder.
 */
public class GlideUtil {
    static int errorImagView = R.mipmap.icon_avatardefault;
    static int placeholderImageView = R.mipmap.icon_avatardefault;

    /**
     * 加载网络图片，ivid 不为 0 时用作占位图和错误图
     */
    public static void loadImage(Context context, String url, ImageView imageView, int ivid) {
        // An ivid of 0 means the caller supplied no image, so the shared avatar defaults below are
        // used.
        if (ivid != 0) {
            l.c(context).a(url).f().d()
                    .j(ivid).d(ivid).a(imageView);
        } else {
            l.c(context).a(url).e().f().j(errorImagView).d(placeholderImageView).a(imageView);
        }
    }

    /**
     * 加载资源图片，ivid 不为 0 时用作占位图和错误图
     */
    public static void loadImage(Context context, int url, ImageView imageView, int ivid) {
        if (ivid != 0) {
            l.c(context).a(url).f()
                    .j(ivid).d(ivid).a(imageView);
        } else {
            l.c(context).a(url).f().j(errorImagView).d(placeholderImageView).a(imageView);
        }
    }

    public static void loadResDefault(Context context, int resId, ImageView imageView) {
        l.c(context).a(resId).f().j(errorImagView).d(placeholderImageView).a(imageView);
    }

    public static void loadFile(Context context, File file, ImageView imageView) {
        l.c(context).a(file).f().j(errorImagView).d(placeholderImageView).a(imageView);
    }

}
