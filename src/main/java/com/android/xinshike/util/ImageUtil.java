package com.android.xinshike.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;

public class ImageUtil {

    /** Draws the view, as it is laid out now, into a new bitmap. */
    public static Bitmap createViewBitmap(View view) {
        // The view must have been laid out, since createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap to the path, making its folders. */
    public static boolean saveImage(Bitmap bitmap, String path) {
        return FileUtils.bitmapToFile(bitmap, path);
    }

    /** Writes the bitmap as dir/fileName and tells the gallery about the new file. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String dir, String fileName) {
        File file = new File(dir, fileName);
        boolean saved = saveImage(bitmap, file.getAbsolutePath());
        // The gallery is told only after a successful write, so it never scans a file that was not
        // written.
        if (saved) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return saved;
    }
}
