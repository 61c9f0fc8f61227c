package com.obvazo.imlib.chat.interfaces;

import android.app.Activity;

import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * The chat panel as its activity drives it.
 */
public interface IChatLayout {

    /**
     * Creates the data provider and adapter and binds the input bar to the activity; must run
     * before messages are loaded or sent.
     */
    void initDefault(Activity activity, long chatId);

    /**
     * Releases recording and playback when the chat closes.
     */
    void exitChat();

    void loadMessages();

    void sendMessage(MessageInfo info, boolean resend);
}
