package com.obvazo.imlib.chat.event;

import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * EventBus event asking the open chat to redraw a message that changed in place (a call record
 * whose text was replaced).
 */
public class UpdateChatActivityEvent {
    private final MessageInfo messageInfo;

    public UpdateChatActivityEvent(MessageInfo messageInfo) {
        this.messageInfo = messageInfo;
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }
}
