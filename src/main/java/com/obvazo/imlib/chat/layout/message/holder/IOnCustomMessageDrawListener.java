package com.obvazo.imlib.chat.layout.message.holder;

import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * Draws custom messages (type 128) into the row the list gives it.
 */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
