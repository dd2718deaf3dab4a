/*
 * Decodes an image file into a bitmap that is scaled down toward a requested size, and encodes a
 * bitmap into PNG bytes. compressBitmp first reads only the image dimensions into a
 * BitmapFactory.Options object. If both dimensions are under the target, it decodes at full size.
 * Otherwise it switches to RGB_565 and passes the same options to caculateInSampleSize to get a
 * downscale factor. The bounds pass must come first, because the calculation reads outWidth and
 * outHeight from it.
 */
package com.android.xinshike.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class BitmapUtil {
    /**
     * 根据文件获取压缩后的图片(按目标宽高计算采样率)
     *
     */
    public static Bitmap compressBitmp(File file, int reqWidth, int reqHeight) {
        //实例一个BitmapFactory.Options可选对象
        BitmapFactory.Options options = new BitmapFactory.Options();
        //inJustDecodeBounds设置为true时只读取图片尺寸，不加载像素
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        //图片宽高都小于目标尺寸时，就没必要缩放了。
        if (options.outWidth < reqWidth && options.outHeight < reqHeight) {
            //使用BitmapFactory的decodeFile()将本来的图片加载进来
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file.getPath(), options);
        }

        //设置使用565需要少一半的内存，但图片质量却不会太受影响。

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = caculateInSampleSize(options, reqWidth, reqHeight);
        // 按计算出的采样率真正解码图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 只能小不能大
     *
     */
    public static final int caculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 首先来一个初始值的分辨率
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // A zero target returns 1 so the division below never produces an infinite ratio.
        if (reqWidth == 0 || reqHeight == 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            // 计算出与要求最接近的倍率
            int heightRadio = Math.round((float) height / (float) reqHeight);
            int widthRadio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is kept, e.g. a 4000x3000 image with a 1000x1000 target gives
            // width 4 and height 3, so 3 is used; because Math.round rounds 1.5 up to 2, the
            // result can fall below the target.
            inSampleSize = heightRadio < widthRadio ? heightRadio : widthRadio;
        }
        return inSampleSize;
    }

    /**
     * 将bitmap转换为byte数组
     *
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 80 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 80, baos);
        return baos.toByteArray();
    }

}
