/*
 * Loads network URLs, drawable resources and local files into an ImageView through Glide, always
 * with animation turned off. Each request gets a placeholder and an error image: a caller-supplied
 * resource when it is non-zero, otherwise the shared avatar defaults held in errorImageRes and
 * placeholderImageRes. Those two fields are package-visible and not final, so code in this package
 * can change the defaults for all later calls.
 */
package com.android.xinshike.util;

import android.content.Context;
import android.widget.ImageView;

import com.android.xinshike.R;
import com.bumptech.glide.Glide;

import java.io.File;

public class GlideUtil {
    static int errorImageRes = R.mipmap.icon_avatardefault;
    static int placeholderImageRes = R.mipmap.icon_avatardefault;

    /**
     * 加载网络图片，defaultRes 不为 0 时用作占位图和错误图
     */
    public static void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
        // A defaultRes of 0 means the caller supplied no image, so the shared avatar defaults below
        // are used.
        if (defaultRes != 0) {
            Glide.with(context).load(url).dontAnimate().fitCenter()
                    .error(defaultRes).placeholder(defaultRes).into(imageView);
        } else {
            // Only this fallback branch crops with centerCrop, while a caller-supplied default
            // uses fitCenter.
            Glide.with(context).load(url).centerCrop().dontAnimate().error(errorImageRes).placeholder(placeholderImageRes).into(imageView);
        }
    }

    /**
     * 加载资源图片，defaultRes 不为 0 时用作占位图和错误图
     */
    public static void loadImage(Context context, int resId, ImageView imageView, int defaultRes) {
        if (defaultRes != 0) {
            // Neither resource branch applies any crop or fit, unlike the URL overload.
            Glide.with(context).load(resId).dontAnimate()
                    .error(defaultRes).placeholder(defaultRes).into(imageView);
        } else {
            Glide.with(context).load(resId).dontAnimate().error(errorImageRes).placeholder(placeholderImageRes).into(imageView);
        }
    }

    public static void loadResDefault(Context context, int resId, ImageView imageView) {
        // Same request as loadImage(context, resId, imageView, 0).
        Glide.with(context).load(resId).dontAnimate().error(errorImageRes).placeholder(placeholderImageRes).into(imageView);
    }

    public static void loadFile(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).dontAnimate().error(errorImageRes).placeholder(placeholderImageRes).into(imageView);
    }

}
