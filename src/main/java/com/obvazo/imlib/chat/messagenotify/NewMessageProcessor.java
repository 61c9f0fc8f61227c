package com.obvazo.imlib.chat.messagenotify;

import android.os.Handler;
import android.os.Looper;

import com.obvazo.baselib.litepal.LastChatMessage;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.util.List;

/**
 * Keeps the conversation list: one LitePal LastChatMessage row per chat with the peer's name and
 * ids, the last message's preview and time, and the unread count. Messages of the chat that is
 * open (the Iexempter) are not counted as unread. Changes of the total go to the TotalMsgListener,
 * and each changed row is posted on EventBus so the conversation list can redraw it.
 */
public class NewMessageProcessor {

    private static NewMessageProcessor instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TotalMsgListener totalMsgListener;
    private Iexempter iexempter;

    public static synchronized NewMessageProcessor getInstance() {
        if (instance == null) {
            instance = new NewMessageProcessor();
        }
        return instance;
    }

    /**
     * The listener first hears the stored total, after the current main-thread task (the caller
     * may still be setting up its views).
     */
    public void setTotalMsgListener(TotalMsgListener listener) {
        this.totalMsgListener = listener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (totalMsgListener != listener) {
                    return;
                }
                int total = 0;
                for (LastChatMessage row : LitePal.where().find(LastChatMessage.class)) {
                    total += row.getUnReadNum();
                }
                listener.clean();
                if (total > 0) {
                    listener.addTotalNum(total);
                }
            }
        });
    }

    /**
     * The open chat, or null when none is open.
     */
    public void setIexempter(Iexempter iexempter) {
        this.iexempter = iexempter;
    }

    /**
     * A message was received and stored: it becomes the chat's last message, and counts as unread
     * unless it is the user's own or its chat is open.
     */
    public synchronized void addNewMessage(MessageInfo info) {
        if (info == null) {
            return;
        }
        long chatId = info.getChatId();
        LastChatMessage row = findRow(chatId);
        if (row == null) {
            row = new LastChatMessage();
            row.setChatId(chatId);
            row.setUnReadNum(0);
        }
        if (!info.isSelf()) {
            // The row names the other side of the chat, so only the peer's messages rename it.
            if (TextUtil.isStringNotNull(info.getNickName())) {
                row.setNickName(info.getNickName());
            }
            if (TextUtil.isStringNotNull(info.getFromUser())) {
                row.setFromUserId(info.getFromUser());
            }
            if (TextUtil.isStringNotNull(info.getFromUserCode())) {
                row.setFromUserCode(info.getFromUserCode());
            }
        }
        row.setContent(info.getExtra() == null ? "" : info.getExtra().toString());
        row.setMsgTime(info.getMsgTime());
        boolean unread = !info.isSelf() && (iexempter == null || iexempter.getChatid() != chatId);
        if (unread) {
            row.setUnReadNum(row.getUnReadNum() + 1);
        }
        row.save();
        if (unread) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    if (totalMsgListener != null) {
                        totalMsgListener.addTotalNum(1);
                    }
                }
            });
        }
        EventBus.getDefault().post(row);
    }

    /**
     * Sets the chat's last message (sent by this user, or the preview kept when leaving a chat)
     * without touching its unread count. Empty names and ids leave the stored ones.
     */
    public synchronized void updateLocalMessage(long chatId, String userName, String content, String userId, String userCode, long time) {
        LastChatMessage row = findRow(chatId);
        if (row == null) {
            row = new LastChatMessage();
            row.setChatId(chatId);
            row.setUnReadNum(0);
        }
        if (TextUtil.isStringNotNull(userName)) {
            row.setNickName(userName);
        }
        if (TextUtil.isStringNotNull(userId)) {
            row.setFromUserId(userId);
        }
        if (TextUtil.isStringNotNull(userCode)) {
            row.setFromUserCode(userCode);
        }
        row.setContent(content == null ? "" : content);
        row.setMsgTime(time);
        row.save();
        EventBus.getDefault().post(row);
    }

    /**
     * The chat was opened: its messages are read.
     */
    public synchronized void cleanUnread(long chatId) {
        LastChatMessage row = findRow(chatId);
        if (row == null || row.getUnReadNum() == 0) {
            return;
        }
        int unread = row.getUnReadNum();
        row.setUnReadNum(0);
        row.save();
        reduceTotal(unread);
        EventBus.getDefault().post(row);
    }

    /**
     * The chat was deleted: its conversation row goes, and its unread messages leave the total.
     */
    public synchronized void delMessages(long chatId) {
        List<LastChatMessage> rows = LitePal.where("chatId = ?", String.valueOf(chatId)).find(LastChatMessage.class);
        int unread = 0;
        for (LastChatMessage row : rows) {
            unread += row.getUnReadNum();
        }
        LitePal.deleteAll(LastChatMessage.class, "chatId = ?", String.valueOf(chatId));
        if (unread > 0) {
            reduceTotal(unread);
        }
    }

    private void reduceTotal(final int num) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (totalMsgListener != null) {
                    totalMsgListener.reduceTotalNum(num);
                }
            }
        });
    }

    /**
     * The listener draws a badge, so it is always called on the main thread.
     */
    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private LastChatMessage findRow(long chatId) {
        List<LastChatMessage> rows = LitePal.where("chatId = ?", String.valueOf(chatId)).find(LastChatMessage.class);
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }
}
