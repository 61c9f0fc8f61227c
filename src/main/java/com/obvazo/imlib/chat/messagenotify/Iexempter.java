package com.obvazo.imlib.chat.messagenotify;

/**
 * The open chat: its messages do not count as unread.
 */
public interface Iexempter {
    long getChatid();
}
