package com.obvazo.imlib.chat.bean;

import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * The message a reply quotes. Kept as Gson JSON in drafts and in ChatMessage.referContent.
 */
public class ReferContentBean {
    private MessageInfo messageInfo;

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }
}
