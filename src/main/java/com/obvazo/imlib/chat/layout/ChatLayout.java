package com.obvazo.imlib.chat.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

import java.util.List;

/**
 * The chat panel the chat screen declares in its layout (rv_chat_list).
 */
public class ChatLayout extends AbsChatLayout {

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows a page of messages, oldest first. Into an empty list the page becomes the list and the
     * view goes to its end; otherwise it is older history and is put on top. null clears the list.
     */
    public void setMessageList(List<MessageInfo> list) {
        if (mCurrentProvider == null) {
            return;
        }
        if (list == null) {
            mCurrentProvider.clear();
            return;
        }
        boolean wasEmpty = getAdapter() == null || getAdapter().getItemCount() <= 1;
        loadChatMessages(list);
        if (wasEmpty) {
            scrollToEnd();
        }
    }
}
