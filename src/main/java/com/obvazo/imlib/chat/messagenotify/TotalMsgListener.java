package com.obvazo.imlib.chat.messagenotify;

/**
 * Receives changes of the total unread count (the badge of the messages tab).
 */
public interface TotalMsgListener {
    void addTotalNum(int num);

    void reduceTotalNum(int num);

    void clean();
}
