/*
 * Recursively adds up the bytes of a file or folder and formats the total, and recursively deletes
 * a folder's contents.
 */
package com.nordezo.jadeurban.tools;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存文件的大小与清理
 */
public class FileUtils {

    /**
     * 文件或文件夹的大小，如 "1.25MB"
     */
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.##");
        // A missing path also measures 0 and shows "0KB". For larger sizes, 1536 bytes gives
        // "1.5KB" and 2621440 gives "2.5MB", with at most two decimals.
        if (size == 0) {
            return "0KB";// 没有缓存时显示的值，SettingAty 以它判断
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, and also for a missing or unreadable path. Such
        // a path is measured by length(), which is 0 when it is missing.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * 删除文件夹中的文件，deleteThisPath 为 true 时连同文件夹本身
     */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are always removed with true, so each subfolder is emptied and then
                // deleted.
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        // With false, a directory keeps itself, but a path that names a plain file is still
        // deleted.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
