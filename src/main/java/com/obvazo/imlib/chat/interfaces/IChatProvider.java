package com.obvazo.imlib.chat.interfaces;

import com.obvazo.imlib.chat.layout.message.MessageListAdapter;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

import java.util.List;

/**
 * The data behind the chat list. Every change is reported to the adapter set with setAdapter.
 */
public interface IChatProvider {

    List<MessageInfo> getDataSource();

    /**
     * @param isHistoryMessage true inserts at the top (older messages), false appends
     */
    boolean addMessageList(List<MessageInfo> messageList, boolean isHistoryMessage);

    boolean updateMessageList(List<MessageInfo> messageList);

    boolean deleteMessageList(List<MessageInfo> messageList);

    void setAdapter(MessageListAdapter adapter);
}
