package com.obvazo.liteav.trtccalling.model.event;

/**
 * Asks the chat to send a call record (an RTC message) with the given message id into the given chat.
 * chatId must be numeric.
 */
public class SendCallEvent {
    private String msgId;
    private String chatId;
    private String content;

    public SendCallEvent(String msgId, String chatId, String content) {
        this.msgId = msgId;
        this.chatId = chatId;
        this.content = content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getContent() {
        return content;
    }
}
