/*
 * Holds the chat screen's message list and keeps a MessageListAdapter told of each change. History
 * batches are inserted at the head of mDataSource and live messages are appended at the tail, each
 * batch passing first through checkMsg. checkMsg drops messages already covered and sets the
 * show-time flag on every kept message, using the timestamps kept in topTime, compareTime and
 * bottomTime. Single-message methods find entries by getId and edit the list in place. Every
 * change ends in updateAdapter, which does nothing until setAdapter has been called, so messages
 * added before that are kept but never announced.
 */
package com.obvazo.imlib.chat.layout;

import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.interfaces.IChatProvider;
import com.obvazo.imlib.chat.layout.message.MessageListAdapter;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider implements IChatProvider {
    /**
     * Index 0 holds the oldest loaded message, since history goes in at the front and new messages
     * at the back; getDataSource returns this same list, not a copy.
     */
    private ArrayList<MessageInfo> mDataSource = new ArrayList<>();
    private MessageListAdapter mAdapter;
    private TypingListener mTypingListener;
    private boolean isHaveData = false; // 记录此次加载是否含有上次数据

    private long topTime = 0; // 记录加载数据中时间戳的最小值
    private long lastTopTime = 0; // 记录上次滑动到顶部加载数据中时间戳的最小值
    private long compareTime = 9; // 判断是否显示消息上面的时间戳
    private long bottomTime = 0; // 判断是否显示消息上面的时间戳


    /**
     * 获取装载的数据
     */
    @Override
    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    /**
     * 装载一组消息
     *
     * @param isHistoryMessage true表示消息来自历史消息，false表示消息来自当前消息
     */
    @Override
    public boolean addMessageList(List<MessageInfo> messageList, boolean isHistoryMessage) {
        // A null list is treated as empty: checkMsg then returns nothing, addAll returns false,
        // and the adapter is still notified with a count of 0.
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        List<MessageInfo> temp = new ArrayList<>();
        boolean res = false;
        if (isHistoryMessage) { // 消息来自历史消息，插入列表头部
            // Mode 2 keeps only messages whose chatMsgId is below the current head's, so a page
            // that overlaps what is already loaded is trimmed before it is inserted at index 0;
            // mode 3 below does the same against the tail.
            temp = checkMsg(messageList, 2);
            res = mDataSource.addAll(0, temp);
            updateAdapter(2, temp.size());
        } else { // 消息来自当前消息，插入列表后部
            temp = checkMsg(messageList, 3);
            res = mDataSource.addAll(temp);
            updateAdapter(3, temp.size());
        }
        return res;
    }

    /**
     * 检查消息是否已存在于消息列表中
     *
     * @description 以消息唯一标识字段Id作为判断依据，从消息列表尾部向头部查找
     */
    private boolean checkExist(MessageInfo message) {
        // A null message counts as absent.
        boolean result = false;
        if (message != null) {
            String id = message.getId();
            for (int i = mDataSource.size() - 1; i >= 0; i--) {
                if (mDataSource.get(i).getId().equals(id)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True when the message is not older than the current first entry: with a head chatMsgId of
     * 50, an incoming 50 or 60 is dropped and 49 is kept. An empty list gives false, so every
     * message is kept.
     */
    private boolean checkExistTop(MessageInfo message) {
        boolean result = false;
        if (message != null) {
            long chatMsgId = message.getChatMsgId();
            if (mDataSource.size() > 0) {
                if (chatMsgId >= mDataSource.get(0).getChatMsgId()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Mirror of checkExistTop against the last entry: with a tail chatMsgId of 50, an incoming 50
     * or 40 is dropped and 51 is kept.
     */
    private boolean checkExistBottom(MessageInfo message) {
        boolean result = false;
        if (message != null) {
            long chatMsgId = message.getChatMsgId();
            if (mDataSource.size() > 0) {
                if (chatMsgId <= mDataSource.get(mDataSource.size() - 1).getChatMsgId()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 初始化消息的加载时间参数
     */
    private void initMsg(List<MessageInfo> messageList) {
        // Times come from the batch's first message before any filtering, so they are set even if
        // that message is later dropped. An empty or null batch leaves all state unchanged.
        if (messageList != null && messageList.size() > 0) {
            MessageInfo messageInfo = messageList.get(0);
            // On the first load bottomTime starts at the first message's time, which becomes the
            // base for the five-minute gaps of the messages that follow.
            if (mDataSource.size() == 0) { // 第一次加载消息
                isHaveData = false;
                topTime = messageInfo.getMsgTime();
                lastTopTime = messageInfo.getMsgTime();
                compareTime = messageInfo.getMsgTime();
                bottomTime = messageInfo.getMsgTime();
            } else {
                // On a later load bottomTime is left alone, so appended messages keep being
                // measured from the last time shown at the tail.
                isHaveData = true; // 第N次加载消息
                lastTopTime = topTime;
                topTime = messageInfo.getMsgTime();
                compareTime = messageInfo.getMsgTime();
            }
        }
    }

    /**
     * 设置消息展示时间并剔除重复消息
     *
     * @param sign 1按id去重，2按头部去重，3按尾部去重
     */
    private List<MessageInfo> checkMsg(List<MessageInfo> messageInfoList, int sign) {
        // Sets showTime on the kept messages themselves and returns them in input order; sign 1, 2
        // or 3 picks checkExist, checkExistTop or checkExistBottom, and any other value keeps
        // every message.
        List<MessageInfo> result = new ArrayList<>();
        initMsg(messageInfoList);
        // 遍历消息集合
        for (int j = 0; j < messageInfoList.size(); j++) {
            MessageInfo messageInfo = messageInfoList.get(j);
            boolean checkExistResult = false;
            if (sign == 1) {
                checkExistResult = checkExist(messageInfo); // 判断数据是否重复
            } else if (sign == 2) {
                checkExistResult = checkExistTop(messageInfo);
            } else if (sign == 3) {
                checkExistResult = checkExistBottom(messageInfo);
            }
            if (checkExistResult) {
                continue;
            } else {
                // 设置当前消息是否展示时间（与上次展示时间超过五分钟设为展示）
                if (isHaveData && sign == 2) { // 当前又加载了数据
                    if (j == 0) {
                        messageInfo.setShowTime(true);
                    } else {
                        // 参与比较的数据与之前不是同一组
                        if (messageInfoList.get(j).getMsgTime() - compareTime >= 1000 * 60 * 5) {
                            compareTime = messageInfoList.get(j).getMsgTime();
                            messageInfo.setShowTime(true);
                        } else {
                            messageInfo.setShowTime(false);
                        }
                    }
                } else { // 未发生数据加载和首次加载数据
                    // Covers first loads, where input index 0 shows its time, and every append,
                    // where each message is measured from bottomTime: with bottomTime at 1000, a
                    // message at 301000 differs by exactly 300000 ms, so it shows and becomes the
                    // new bottomTime.
                    if (!isHaveData && j == 0) { // 首次加载数据
                        messageInfo.setShowTime(true);
                    } else {
                        // 新数据到来
                        if (messageInfoList.get(j).getMsgTime() - bottomTime >= 1000 * 60 * 5) {
                            bottomTime = messageInfoList.get(j).getMsgTime();
                            messageInfo.setShowTime(true);
                        } else {
                            messageInfo.setShowTime(false);
                        }
                    }
                }
                result.add(messageInfo);
            }
        }
        return result;
    }

    /**
     * 装载更新集合
     */
    @Override
    public boolean updateMessageList(List<MessageInfo> messageList) {
        return false;
    }

    /**
     * 装载删除集合
     */
    @Override
    public boolean deleteMessageList(List<MessageInfo> listMessage) {
        // After removing index i the loop steps i back so the element that slid into that slot is
        // also checked; each removal notifies the adapter with the removed index.
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo messageInfo = mDataSource.get(i);
            for (int j = 0; j < listMessage.size(); j++) {
                if (messageInfo.getId().equals(listMessage.get(j).getId())) {
                    mDataSource.remove(i);
                    updateAdapter(5, i);
                    i--;
                    break;
                }
            }
        }
        return false;
    }

    /**
     * 装载新的聊天消息
     */
    public boolean addMessageInfoList(List<MessageInfo> messageList) {
        // Empty input, or a batch made up only of ids already in the list, still notifies the
        // adapter with code 1 and count 0 and reports success.
        if (messageList == null || messageList.size() == 0) {
            updateAdapter(1, 0);
            return true;
        }
        List<MessageInfo> messageInfoList = checkMsg(messageList, 1);
        if (messageInfoList.size() == 0) {
            updateAdapter(1, 0);
            return true;
        }
        boolean res = mDataSource.addAll(messageInfoList); // 更新消息列表
        updateAdapter(3, messageInfoList.size());
        return res;
    }

    /**
     * 装载新的聊天消息（追加到消息列表尾部）
     */
    public boolean addMessageInfoListToEnd(List<MessageInfo> messageList) {
        if (messageList == null || messageList.size() == 0) {
            updateAdapter(1, 0);
            return true;
        }
        // 设置消息展示时间并剔除重复消息
        List<MessageInfo> messageInfoList = checkMsg(messageList, 1);
        if (messageInfoList.size() == 0) {
            updateAdapter(1, 0);
            return true;
        }
        boolean res = mDataSource.addAll(messageInfoList); // 更新消息列表
        // Same path as addMessageInfoList; only the adapter code differs, 7 instead of 3.
        updateAdapter(7, messageInfoList.size());
        return res;
    }

    /**
     * 装载新的聊天消息
     */
    public boolean addMessageInfo(MessageInfo messageInfo) {
        if (messageInfo == null) {
            updateAdapter(1, 0);
            return true;
        }
        // 设置消息展示时间（与上次展示时间超过五分钟设为展示）
        if (messageInfo.getMsgTime() - bottomTime >= 1000 * 60 * 5) {
            bottomTime = messageInfo.getMsgTime();
            messageInfo.setShowTime(true);
        } else {
            messageInfo.setShowTime(false);
        }
        boolean res = mDataSource.add(messageInfo);
        updateAdapter(3, 1);
        return res;
    }

    /**
     * 根据消息id删除消息
     */
    public boolean deleteMessageInfo(MessageInfo messageInfo) {
        // Removes only the first entry with the same id and notifies with -1 instead of an index.
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo mess = mDataSource.get(i);
            if (mess.getId().equals(messageInfo.getId())) {
                mDataSource.remove(i);
                updateAdapter(5, -1);
                return true;
            }
        }
        return false;
    }

    /**
     * 根据消息id重发消息，调到底部
     */
    public boolean resendMessageInfo(MessageInfo messageInfo) {
        boolean res = false;
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo mess = mDataSource.get(i);
            if (mess.getId().equals(messageInfo.getId())) {
                // This removal is not announced on its own; addMessageInfo appends the message
                // again, recomputes its show-time flag against bottomTime and notifies once.
                // Nothing changes when no entry matches.
                mDataSource.remove(i);
                res = true;
                break;
            }
        }
        if (!res) {
            return false;
        }
        return addMessageInfo(messageInfo);
    }

    /**
     * 根据消息id更新消息状态
     */
    public boolean updateMessageInfo(MessageInfo messageInfo) {
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo mess = mDataSource.get(i);
            if (mess.getId().equals(messageInfo.getId())) {
                // The passed object replaces the stored one at the same index, so its position is
                // kept.
                mDataSource.remove(i);
                mDataSource.add(i, messageInfo);
                updateAdapter(4, i);
                return true;
            }
        }

        return false;
    }

    /**
     * 根据消息id更新消息为撤回
     */
    public boolean updateMessageRevoked(String msgID) {
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo messageInfo = mDataSource.get(i);
            // Every entry with this id is changed, not only the first, and each one triggers its
            // own notification.
            if (messageInfo.getId().equals(msgID)) {
                messageInfo.setMsgType(275);
                messageInfo.setStatus(275);
                updateAdapter(4, i);
            }
        }
        return false;
    }

    /**
     * 消息已读
     */
    public void updateReadMessage(ProtoMessage.Message message) {
        for (int i = 0; i < mDataSource.size(); i++) {
            MessageInfo messageInfo = mDataSource.get(i);
            // Only unread messages with status 0 or 2 are considered; those sent no later than the
            // receipt's send time become read and are redrawn, while later ones stay unread
            // without a notification.
            if (!messageInfo.isRead() && (messageInfo.getStatus() == 0 || messageInfo.getStatus() == 2)) {
                if (messageInfo.getMsgTime() <= message.getSendTime()) {// 更新已读消息
                    messageInfo.setRead(true);
                    updateAdapter(4, i);
                } else {// 保留未读消息
                    messageInfo.setRead(false);
                }
            }
        }
    }

    /**
     * 聊天界面输入时通知给对方
     */
    public void notifyTyping() {
        if (mTypingListener != null) {
            mTypingListener.onTyping();
        }
    }

    public void setTypingListener(TypingListener typingListener) {
        this.mTypingListener = typingListener;
    }

    public void remove(int position) {
        mDataSource.remove(position);
        updateAdapter(5, position);
    }

    public void clear() {
        mDataSource.clear();
        updateAdapter(1, 0);
    }

    /**
     * The first argument is an operation code passed straight to notifyDataSourceChanged, not a
     * list position; calls made before setAdapter are dropped.
     */
    private void updateAdapter(int position, int targetCount) {
        if (mAdapter != null) {
            mAdapter.notifyDataSourceChanged(position, targetCount);
        }
    }

    public interface TypingListener {
        void onTyping();
    }

    @Override
    public void setAdapter(MessageListAdapter baseAdapter) {
        mAdapter = baseAdapter;
    }
}
