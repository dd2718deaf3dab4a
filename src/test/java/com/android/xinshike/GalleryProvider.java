package com.android.xinshike;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * The phone's gallery for the tests: every picture it gives is a real image file, named in the
 * _data column as the media store does.
 */
public class GalleryProvider extends ContentProvider {

    /**
     * Every pick returns this URI; its authority is the one the tests register for this provider.
     */
    public static final Uri PICTURE = Uri.parse("content://media/external/images/media/1");

    /** A real PNG in a folder of its own, copied from the app's placeholder art. */
    public static File picture(String name) throws IOException {
        File file = new File(Files.createTempDirectory("gallery").toFile(), name);
        // The path is relative, so the tests must run from the module's folder; a new folder for
        // each call lets the same name serve many picks.
        Files.copy(Paths.get("src/main/res/mipmap-xhdpi/icon_default_goods.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** The picture of the next pick; null gives a pick with no row. */
    public static File next;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        if (next != null) {
            cursor.addRow(new Object[]{next.getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
