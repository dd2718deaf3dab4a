/*
 * Static helpers for local storage: byte-size constants in powers of 1024, directory creation,
 * saving a Bitmap as a PNG file, closing streams, and checking or creating marker files in a
 * hidden ".jxz" folder at the external storage root. forceMkdir does the directory work, and
 * mkdirs turns its exception into a boolean. bitmapToFile creates the parent folder, writes
 * through a buffered stream, and always hands that stream to closeIO. The class holds no mutable
 * state, so every method depends only on its arguments and the file system.
 */
package com.android.xinshike.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;

public class FileUtils {
    /**
     * Binary multiples: GB is 1024^3 = 1073741824.0 as a double, and the long constants step by
     * 1024 from ONE_KB up to ONE_EB = 2^60, which still fits in a long.
     */
    public static final double GB = 1024d * 1024d * 1024d;

    /**
     * 本类成员变量开始
     */
    public static final double KB = 1024;
    public static final double MB = KB * 1024;
    public static final long ONE_KB = 1024;
    public static final BigInteger ONE_KB_BI = BigInteger.valueOf(ONE_KB);
    public static final long ONE_MB = ONE_KB * ONE_KB;
    public static final BigInteger ONE_MB_BI = ONE_KB_BI.multiply(ONE_KB_BI);
    public static final long ONE_GB = ONE_KB * ONE_MB;
    public static final BigInteger ONE_GB_BI = ONE_KB_BI.multiply(ONE_MB_BI);
    public static final long ONE_TB = ONE_KB * ONE_GB;
    public static final BigInteger ONE_TB_BI = ONE_KB_BI.multiply(ONE_GB_BI);
    public static final long ONE_PB = ONE_KB * ONE_TB;
    public static final BigInteger ONE_PB_BI = ONE_KB_BI.multiply(ONE_TB_BI);
    public static final long ONE_EB = ONE_KB * ONE_PB;

    public static final BigInteger ONE_EB_BI = ONE_KB_BI.multiply(ONE_PB_BI);
    /**
     * 2^70 is larger than Long.MAX_VALUE (about 9.22e18), so ONE_ZB and ONE_YB exist only as
     * BigInteger values.
     */
    public static final BigInteger ONE_ZB = BigInteger.valueOf(ONE_KB).multiply(
            BigInteger.valueOf(ONE_EB));
    public static final BigInteger ONE_YB = ONE_KB_BI.multiply(ONE_ZB);
    public static final File[] EMPTY_FILE_ARRAY = new File[0];
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The file copy buffer size (30 MB)
     */
    private static final long FILE_COPY_BUFFER_SIZE = ONE_MB * 30;

    /**
     * 检查指定路径是否存在，不存在则创建文件夹
     *
     * @param directory 路径
     * @throws IOException 路径已存在但不是文件夹，或无法创建文件夹
     */
    public static void forceMkdir(File directory) throws IOException {
        // A path that exists as a plain file fails at once, so mkdirs is never attempted over it.
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                String message =
                        "File "
                                + directory
                                + " exists and is "
                                + "not a directory. Unable to create directory.";
                throw new IOException(message);
            }
        } else {
            // If mkdirs returns false but the directory now exists, the method returns normally.
            if (!directory.mkdirs()) {
                // Double-check that some other thread or process hasn't made
                // the directory in the background
                if (!directory.isDirectory()) {
                    String message = "Unable to create directory " + directory;
                    throw new IOException(message);
                }
            }
        }
    }

    /**
     * Returns true when dir already is a directory or could be created. A null dir still throws
     * NullPointerException, because only IOException is caught.
     */
    public static boolean mkdirs(File dir) {
        try {
            forceMkdir(dir);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getSDCardPath() {
        // Absolute path of the primary external storage root, with no check that the storage is
        // mounted.
        File sdcardDir = Environment.getExternalStorageDirectory();
        return sdcardDir.getAbsolutePath();
    }

    /**
     * 保存bitmap到指定路径
     *
     * @param bitmap ：图片
     * @param path   ：路径
     * @return 是否保存成功
     */
    public static boolean bitmapToFile(Bitmap bitmap, String path) {
        // A null bitmap returns false before anything is created on disk.
        if (bitmap == null) {
            return false;
        }
        // The parent folder is the text before the last separator, so "/sdcard/a/b.png" gives
        // "/sdcard/a". The path must contain a separator, since lastIndexOf returning -1 makes
        // substring throw.
        File photo = new File(path.substring(0, path.lastIndexOf(File.separator)));
        if (!photo.exists()) {
            // The mkdirs result is not checked. If the folder is still missing, FileOutputStream
            // throws FileNotFoundException and the method returns false.
            photo.mkdirs();
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path), 8192);
            // The result is whatever compress reports. PNG is lossless, so the quality value 80
            // has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // This runs after compress has produced the return value. A failing close throws
            // RuntimeException from closeIO and replaces that value.
            closeIO(bos);

        }
        return false;
    }

    public static void closeIO(Closeable... closeables) {
        // A null or empty array is a no-op, and null elements inside the array are skipped.
        if (closeables == null || closeables.length <= 0) return;
        for (Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                // The first IOException ends the loop, so any closeables after it are not closed.
                throw new RuntimeException(FileUtils.class.getClass().getName(), e);
            }
        }
    }

    /**
     * 判断本地某个文件是否存在
     */
    public static boolean isUniqueFileExist(Context cxt, String filename) {
        try {
            // Builds <external root>/.jxz and creates that single level with mkdir when it is
            // missing, then tests for the named file inside it. Any exception becomes false.
            String cacheDir = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + ".jxz";
            File dataDir = new File(cacheDir);
            if (!dataDir.exists())
                dataDir.mkdir();
            File file = new File(cacheDir + File.separator + filename);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 创建本地某个文件
     */
    public static void createUniqueFile(Context cxt, String filename) {
        try {
            // Same folder as isUniqueFileExist. An existing file is left as it is, and failures
            // are only printed, so the caller cannot tell whether the file was created.
            String cacheDir = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + ".jxz";
            File dataDir = new File(cacheDir);
            if (!dataDir.exists())
                dataDir.mkdir();
            File file = new File(cacheDir + File.separator + filename);
            if (!file.exists())
                file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createFile(Context cxt, String path) {
        try {
            // When the permission is missing, cxt is cast to Activity to request it with request
            // code 0. The request does not wait for an answer, so the file is created whether or
            // not it is granted.
            int permission = ActivityCompat.checkSelfPermission(cxt, android.Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) cxt, new String[]{android.Manifest.permission.READ_PHONE_STATE}, 0);
            }
            File file = new File(path);
            // Deleting first means the file always ends up empty, even when it existed before.
            if (file.exists())
                file.delete();
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据文件路径获取文件
     *
     * @param filePath 文件路径
     * @return 文件
     */
    public static File getFileByPath(final String filePath) {
        // Returns null when StringUtils.isSpace(filePath) is true, otherwise a File for the path,
        // without touching the disk.
        return StringUtils.isSpace(filePath) ? null : new File(filePath);
    }
    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    public static boolean isFileExists(final String filePath) {
        // A path that maps to null reaches the File overload and yields false.
        return isFileExists(getFileByPath(filePath));
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return {@code true}: 存在<br>{@code false}: 不存在
     */
    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

}
