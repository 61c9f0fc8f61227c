/*
 * Runs the chat message logic around one ChatProvider that holds the message list.
 * setCurrentChatInfo must run first to create the provider and reset the paging flags. init and
 * destroyChat drop the provider, after which the message operations fail safetyCall, log a warning
 * and return.
 */
package com.obvazo.imlib.chat.layout.message;

import com.obvazo.baselib.chat.base.IUIKitCallBack;
import com.obvazo.imlib.chat.layout.ChatProvider;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.LogUtil;

/**
 * 聊天界面，管理类基类，负责聊天信息逻辑处理部分
 */
public abstract class ChatManagerKit {
    private final static String TAG = ChatManagerKit.class.getSimpleName();

    /**
     * Page size for loading messages; mIsMore is reset to true whenever a new provider is created.
     */
    protected static final int MSG_PAGE_COUNT = 20;
    protected boolean mIsMore;
    private boolean mIsLoading;


    protected ChatProvider mCurrentProvider;

    protected void init() {
        destroyChat();
    }

    public void destroyChat() {
        mCurrentProvider = null;
    }

    /**
     * 需要设置当前界面的信息，必须首先调用该函数
     */
    public void setCurrentChatInfo() {
        mCurrentProvider = new ChatProvider();
        mIsMore = true;
        mIsLoading = false;
    }

    /**
     * 通知 "正在输入" 状态
     */
    private void notifyTyping() {
        if (!safetyCall()) {
            LogUtil.w(TAG, "notifyTyping unSafetyCall");
            return;
        }
        mCurrentProvider.notifyTyping();
    }

    public void deleteMessage(int position, MessageInfo info) {
        if (!safetyCall()) {
            LogUtil.w(TAG, "deleteMessage unSafetyCall");
            return;
        }
        mCurrentProvider.remove(position);
    }

    /**
     * A message already at status 1 is ignored so it is not queued twice. Types below 256 are set
     * to status 1 and appended, or resent when retry is true; types 256 and above are only flagged
     * as self and read.
     */
    public void sendMessage(MessageInfo info, boolean retry, IUIKitCallBack callBack) {
        if (!safetyCall()) {
            LogUtil.w(TAG, "sendMessage unSafetyCall");
            return;
        }

        // 状态 1 表示正在发送
        if (info == null || info.getStatus() == 1) {
            return;
        }

        info.setSelf(true);
        info.setRead(true);
        int msgType = info.getMsgType();
        if (msgType < 256) {
            info.setStatus(1);
            if (retry) {
                mCurrentProvider.resendMessageInfo(info);
            } else {
                mCurrentProvider.addMessageInfo(info);
            }
        }

    }


    protected boolean safetyCall() {
        return mCurrentProvider != null;
    }

}
