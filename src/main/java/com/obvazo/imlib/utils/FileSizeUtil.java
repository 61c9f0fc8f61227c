package com.obvazo.imlib.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders, and their human-readable form.
 */
public class FileSizeUtil {

    /**
     * Size in bytes of a file, or of everything inside a folder; 0 when the path does not exist.
     */
    public static long getFilesSize(String path) {
        if (path == null) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Bytes as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (fileS <= 0) {
            return "0B";
        } else if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1024 * 1024) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1024 * 1024 * 1024) {
            return df.format((double) fileS / (1024 * 1024)) + "MB";
        } else {
            return df.format((double) fileS / (1024 * 1024 * 1024)) + "GB";
        }
    }
}
