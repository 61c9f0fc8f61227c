package com.obvazo.baselib.chat.base;

/**
 * 聊天模块的通用结果回调。
 */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
