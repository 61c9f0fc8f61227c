/*
 * Routes WebSocket protobuf messages for one open chat window. setData reads the status code,
 * ignores traffic for other chats, and either updates a message this device sent or hands incoming
 * messages to the layout. Pending sent messages are looked up by message id in the shared map from
 * MessageMangerListener. Code 200 gives a message status 2, while code 30001 gives it status 3 and
 * persists that through LitePalUtils. Read receipts from other users go to the provider, and other
 * incoming messages are buffered until a 40001 code flushes them. init must run first; without it
 * the chat id is 0 and nothing is buffered.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.chat.TUIKit;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.event.MessageEvent;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.layout.ChatProvider;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.LitePalUtils;
import com.obvazo.imlib.utils.LogUtil;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于监听websocket返回的数据
 * 处理发送消息数据  和  推送消息数据
 */
public class SendMessageManage {
    /**
     * Last status code seen; it is only compared within the same setData call.
     */
    private int code = 0;
    private long chatId;    //作用：过滤接收到别的聊天窗口发过来的消息。避免显示错乱。
    protected ChatProvider mCurrentProvider;
    /**
     * Buffer of incoming messages keyed by id; it keeps arrival order and drops repeats until a
     * flush.
     */
    private LinkedHashMap<String, MessageInfo> msgMapList;

    public void init(ChatProvider provider, long chatId) {
        mCurrentProvider = provider;
        this.chatId = chatId;
        // Each init creates a new buffer, so calling init again discards messages that were never
        // flushed.
        msgMapList = new LinkedHashMap<>();
    }

    public void setData(MessageEvent event, ChatLayout layout) {
        ProtoMessage.Message msg = event.getData();
        if (msg == null) {
            return;
        }
        code = msg.getCode();
        if (msg.getCode() == 200) {  //发送成功的消息回执
            // Code 200 frames are matched only to this chat, and READ frames carrying 200 are
            // ignored here.
            if (msg.getChatId() != chatId) return; //过滤接收到别的聊天窗口发过来的消息
            if (msg.getMsgType() == ProtoMessage.MessageType.READ) return; //过滤已读回执
            if (MessageMangerListener.getListener().getMapMsg().size() > 0) {
                MessageInfo tempMsg = MessageMangerListener.getListener().getMapMsg().get(msg.getMsgId());
                if (tempMsg != null) {
                    LogUtil.d("发送成功----聊天页");
                    // Status 2, plus the chat message id and send time from the frame, replace the
                    // local values before the provider redraws the message.
                    tempMsg.setStatus(2);
                    tempMsg.setChatMsgId(msg.getChatMsgId());
                    tempMsg.setMsgTime(msg.getSendTime());
                    if (mCurrentProvider != null) {
                        mCurrentProvider.updateMessageInfo(tempMsg);
                    }
                }
            }
        } else {
            // PING frames pass this filter whatever their chat id, so a 30001 PING can still mark
            // a pending message failed by its msg id.
            if (msg.getMsgType().equals(ProtoMessage.MessageType.PING) || msg.getChatId() == chatId) {  //过滤接收到别的聊天窗口发过来的消息
                if (code == 30001) {  //消息发送失败回执    标记消息发送失败
                    if (MessageMangerListener.getListener().getMapMsg().size() > 0) {
                        MessageInfo tempMsg = MessageMangerListener.getListener().getMapMsg().get(msg.getMsgId());
                        if (tempMsg != null) {
                            tempMsg.setStatus(3);
                            if (mCurrentProvider != null) {
                                mCurrentProvider.updateMessageInfo(tempMsg);
                            }
                            //持久化更新失败消息
                            LitePalUtils.updateMsgFailByMsgId(msg.getMsgId());
                        }
                    }
                    // showBottom runs on every 30001 that passes the filter, even when no pending
                    // message matched.
                    layout.showBottom();
                } else {
                    if (msg.getMsgType() == ProtoMessage.MessageType.READ) { //已读消息回执
                        // Receipts whose sender id equals our own user id are skipped.
                        if (!String.valueOf(msg.getSenderId()).equals(BaseApp.getApp().getUserInfoBean().getUserId())) {
                            if (mCurrentProvider != null) {
                                //忽略自己发出的已读回执
                                mCurrentProvider.updateReadMessage(msg);
                            }
                        }
                    }else{
                        //推送消息
                        MessageInfo m = GetMessageInfo.getNewMessage(msg);
                        if (m != null) {
                            if(msgMapList != null){
                                // A duplicate id keeps the first copy.
                                if(!msgMapList.containsKey(m.getId())){
                                    msgMapList.put(m.getId(),m);
                                }
                            }
                        }
                        // Messages with other codes stay buffered until a later 40001 frame
                        // flushes them all together.
                        if (msg.getCode() == 40001) {  //推送消息
                            if (mCurrentProvider != null) {
                                if(msgMapList != null && msgMapList.size() > 0){
                                    Collection<MessageInfo> values = msgMapList.values();
                                    List<MessageInfo> messageList = new LinkedList<>(values);
                                    layout.loadPushChatMessages(messageList);
                                    //当前打开的是该聊天页面时才发送已读回执
                                    if(chatId == TUIKit.getInstance().getChatId()){
                                        // The receipt names the last buffered message, which is
                                        // the most recently added new id in the LinkedHashMap's
                                        // insertion order. With A, B and C buffered, only C is
                                        // acknowledged.
                                        SendMessageInfoUtil.buildReadMessage(chatId,messageList.get(messageList.size()-1).getId(),messageList.get(messageList.size()-1).getChatMsgId());
                                    }
                                    if(msgMapList != null && msgMapList.size()>0){
                                        msgMapList.clear();
                                    }
                                }
                            }
                            // The view follows new messages only when it was already scrolled to
                            // the bottom. This check runs even if the provider is null and nothing
                            // was flushed.
                            if (layout.getMessageLayout().getIsSlideToBottom()) {
                                layout.getMessageLayout().scrollToEnd();
                            }
                        }
                    }
                }
            }
        }
    }
}
