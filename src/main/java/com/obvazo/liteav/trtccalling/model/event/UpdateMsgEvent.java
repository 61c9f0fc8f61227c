package com.obvazo.liteav.trtccalling.model.event;

/**
 * Asks the chat to replace the text of the stored call record with the given message id.
 */
public class UpdateMsgEvent {
    private String msgId;
    private String content;

    public UpdateMsgEvent(String msgId, String content) {
        this.msgId = msgId;
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }
}
