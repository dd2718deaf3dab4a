/*
 * A Glide Transformation that turns a bitmap grayscale. It draws the source onto a bitmap of the
 * same size through a color matrix with saturation 0, taking the target from the bitmap pool when
 * possible. The result is wrapped with that pool so Glide can recycle it later. outWidth and
 * outHeight are ignored, so the output always keeps the source's dimensions.
 */
package com.android.xinshike.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class GrayscaleTransformation implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    public GrayscaleTransformation(Context context) {
        // Uses the application's shared Glide bitmap pool.
        this(Glide.get(context).getBitmapPool());
    }

    public GrayscaleTransformation(BitmapPool mBitmapPool) {
        this.mBitmapPool = mBitmapPool;
    }

    @Override public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Some bitmaps report a null config, and ARGB_8888 is used for them so the pool lookup and
        // createBitmap get a concrete format.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = mBitmapPool.get(width, height, config);
        // A new bitmap of the source's size is made only when mBitmapPool.get yields none.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, config);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        // The source is drawn at the origin and has the same size as result, so it covers the
        // whole canvas.
        canvas.drawBitmap(source, 0, 0, paint);
        return BitmapResource.obtain(result, mBitmapPool);
    }

    @Override public String getId() {
        // Glide uses this string in its cache key. It is the same for every instance because the
        // transformation takes no parameters.
        return "GrayscaleTransformation()";
    }
}
