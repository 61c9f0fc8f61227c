package com.obvazo.baselib.chat.base;

import android.content.Context;
import android.os.Environment;

import com.obvazo.baselib.chat.TUIKit;

import java.io.File;

/**
 * 聊天模块的目录常量，位于应用的外部文件目录下（TUIKit.init 之后取值）。
 */
public class TUIKitConstants {
    public static final String APP_DIR = appDir();
    /** 拍照、视频封面等媒体文件目录 */
    public static String MEDIA_DIR = APP_DIR + "/media/";
    /** 下载的视频，文件名为消息 id + ".mp4" */
    public static String VIDEO_DOWNLOAD_DIR = APP_DIR + "/video/download/";

    private static String appDir() {
        Context context = TUIKit.getAppContext();
        if (context != null) {
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            return dir.getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/obvazo";
    }
}
