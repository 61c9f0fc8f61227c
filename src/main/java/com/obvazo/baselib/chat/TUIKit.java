package com.obvazo.baselib.chat;

import android.content.Context;

import com.obvazo.baselib.chat.base.TUIKitConstants;

import java.io.File;

/**
 * 聊天模块的全局状态：应用 Context、当前打开的频道和对方用户。
 */
public class TUIKit {
    private static final TUIKit INSTANCE = new TUIKit();
    private static Context sAppContext;

    /** 当前打开的频道，-1 表示没有打开的聊天 */
    private long chatId = -1;
    /** 当前聊天对方的用户 id */
    private String userId;

    private TUIKit() {
    }

    public static TUIKit getInstance() {
        return INSTANCE;
    }

    public static TUIKit getTuiKit() {
        return INSTANCE;
    }

    /**
     * 记下应用 Context 并建好媒体目录，重复调用无副作用。
     */
    public void init(Context context) {
        sAppContext = context.getApplicationContext();
        new File(TUIKitConstants.VIDEO_DOWNLOAD_DIR).mkdirs();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
