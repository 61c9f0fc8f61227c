package com.obvazo.imlib.chat.event;

import com.obvazo.imlib.chat.bean.ProtoMessage;

/**
 * EventBus event for every WebSocket frame. received is true for a frame from the server; a failed
 * send is posted with no data and received false.
 */
public class MessageEvent {
    private final ProtoMessage.Message data;
    private final boolean received;

    public MessageEvent(ProtoMessage.Message data, boolean received) {
        this.data = data;
        this.received = received;
    }

    public ProtoMessage.Message getData() {
        return data;
    }

    public boolean isReceived() {
        return received;
    }
}
