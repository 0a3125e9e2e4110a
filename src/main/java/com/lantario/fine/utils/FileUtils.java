/*
 * Builds the app's storage paths once, in the static initializer, and creates parent directories
 * for files on request. The root is external storage when it is mounted, otherwise the app's
 * internal files directory. An app-name folder under that root is created at class load, while the
 * CACHE and HTT paths beneath it are only composed as strings.
 */
package com.lantario.fine.utils;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lantario.fine.R;

import java.io.File;

public class FileUtils {

    /**
     * 10M大小
     */
    public final static long FILE_CACHE_SIZE = 10 * 1024 * 1024;

    public static String FILE_APP;

    public final static String FILE_CACHE;
    public final static String FILE_CACHE_HTTP;

    static {
        String rootPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            rootPath = AppUtils.getContext().getFilesDir().getAbsolutePath();
        }
        FILE_APP = String.format("%s%s%s", rootPath, File.separator, AppUtils.getString(R.string.app_name));

        File file = new File(FILE_APP);
        if (!file.exists()) {
            file.mkdirs();
        }

        FILE_CACHE = String.format("%s%s%s", FILE_APP, File.separator, "CACHE");
        FILE_CACHE_HTTP = String.format("%s%s%s", FILE_CACHE, File.separator, "HTT");

    }

    public static File createFile(String fileName) {
        return getFile(new File(fileName));
    }

    public static File createFile(String root, String fileName) {
        return getFile(new File(root, fileName));
    }

    private static File getFile(File file) {
        File parentFile = file.getParentFile();
        // Only the parent directories are made; the file itself is not created. getParentFile
        // returns null for a bare name with no directory part.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return file;
    }

    /**
     * 通过uri获取文件路径
     */
    public static String makeUri2Path(Uri u) {
        String path = null;
        Cursor c = AppUtils.getContext().getContentResolver()
                .query(u, new String[]{MediaStore.Images.ImageColumns.DATA},
                        null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                // Returns null when the cursor is null or empty; getColumnIndexOrThrow throws if
                // the provider lacks the DATA column.
                path = c.getString(c
                        .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            }
            c.close();
        }
        return path;
    }


}
