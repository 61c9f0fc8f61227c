/*
 * Static file helpers for downloads; deletion is handed to FileUtil.
 */
package com.obvazo.baselib.util.load;

import com.obvazo.baselib.chat.util.FileUtil;

import java.io.File;

/**
 * 下载用的文件操作。
 */
public class DownLoadFileUtil {

    private DownLoadFileUtil() {
    }

    /**
     * 目录不存在时逐级创建。
     */
    public static void createFolder(File folder) {
        // mkdirs also creates missing parents; an existing folder or null is left alone.
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * 删除文件，或递归删除目录。
     */
    public static void delFileOrFolder(File file) {
        FileUtil.delFileOrFolder(file);
    }
}
