/*
 * Static helpers that store and query chat messages in the local LitePal database, with many
 * queries limited to the logged-in user's id from BaseApp. The three save methods copy a
 * MessageInfo into a ChatMessage row on the BackgroundTasks handler and skip any msgId already
 * stored, so they return before the row exists. The other queries and updates run on the caller's
 * thread. For an outgoing message, saveSendingMsg stores a row that borrows the chat's current top
 * chatMsgId, and later updateMsgSuccessByMsgId or updateMsgFailByMsgId rewrite that row by msgId.
 * Several "latest" and "earliest" lookups take the max or min chatMsgId and then fetch the
 * matching rows.
 */
package com.obvazo.imlib.utils;

import android.content.ContentValues;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.chat.base.BackgroundTasks;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.litepal.LastChatMessage;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.TimeUtils;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.GetMessageInfo;
import com.obvazo.imlib.chat.messagenotify.NewMessageProcessor;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class LitePalUtils {

    /**
     * 分页查询某频道本地保存的消息，按chatMsgId、msgTime倒序
     */
    public static List<ChatMessage> selectLocalMsg(int num, int page, String chatId) {
        // page goes straight to offset, so it counts rows to skip, not pages: num=20, page=20
        // returns the 21st to 40th newest rows. msgTime breaks ties because a sending message
        // shares the chat's top chatMsgId (see saveSendingMsg).
        List<ChatMessage> messageList = LitePal
                .where("userId = ? and chatId= ?", BaseApp.getApp().getUserInfoBean().getUserId(), chatId)
                .limit(num)
                .offset(page)
                .order("chatMsgId desc,msgTime desc")
                .find(ChatMessage.class);
        return messageList;
    }
    public synchronized static List<ChatMessage> selectMsg(String chatId, String chatMsgId) {
        // Returns every row of the chat from chatMsgId upward, newest first. For example, with
        // chatMsgId "40" and stored ids 38 to 45, it returns 45 down to 40. synchronized locks on
        // the class, which only saveSendingMsg also uses.
        List<ChatMessage> messageList = LitePal
                .where("userId = ? and chatId= ? and chatMsgId >= ?", BaseApp.getApp().getUserInfoBean().getUserId(), chatId, chatMsgId)
                .order("chatMsgId desc,msgTime desc")
                .find(ChatMessage.class);
        return messageList;
    }

    /**
     * 保存其它人的聊天消息
     */
    public static void saveMsg(final MessageInfo info) {
        //做判断，是否有必要新建
        BackgroundTasks.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // The duplicate check has no userId clause, so a stored row with the same msgId
                // under any user stops this save.
                List<ChatMessage> list = LitePal.where("msgId = ?", String.valueOf(info.getId())).find(ChatMessage.class);
                if (list == null || list.size() == 0) {
                    // Only messages not yet stored reach NewMessageProcessor, and they reach it
                    // before the row is written.
                    NewMessageProcessor.getInstance().addNewMessage(info);
                    // Long.parseLong on fromUser below throws NumberFormatException for null or
                    // non-numeric text, inside this runnable, before save() is reached.
                    ChatMessage message = new ChatMessage();
                    //我是消息接收者
                    message.setUserId(BaseApp.getApp().getUserInfoBean().getUserId());
                    message.setMsgId(info.getId());
                    //状态，1为发送失败
                    message.setMsgStatus(info.getStatus());
                    //频道id
                    message.setChatId(info.getChatId());
                    //发送时间戳
                    message.setMsgTime(info.getMsgTime());
                    //好友id
                    message.setFromUser(Long.parseLong(info.getFromUser()));
                    // fromUserCode stays unset when the info has none.
                    if(TextUtil.isStringNotNull(info.getFromUserCode())){
                        message.setFromUserCode(info.getFromUserCode());
                    }
                    message.setChatMsgId(info.getChatMsgId());
                    //消息类型
                    message.setMsgType(info.getMsgType());
                    //当前系统时间
                    message.setCreateTime(TimeUtils.getTime(System.currentTimeMillis()));
                    message.setNickName(info.getNickName());

                    // dataUri and extra (below) are stored as their toString() text, or "" when
                    // absent, so those columns are never null.
                    if(info.getDataUri() != null){
                        message.setDataUri(TextUtil.isStringNotNull(info.getDataUri().toString()) ? info.getDataUri().toString() : "");
                    }else{
                        message.setDataUri("");
                    }
                    message.setDataPath(TextUtil.isStringNotNull(info.getDataPath()) ? info.getDataPath() :"");

                    message.setImgHeight(TextUtil.isStringNotNull("" + info.getImgHeight()) ? info.getImgHeight() : 0);
                    message.setImgWidth(TextUtil.isStringNotNull("" + info.getImgWidth()) ? info.getImgWidth() : 0);
                    message.setIsVoiceRead(TextUtil.isStringNotNull("" + info.getCustomInt()) ? info.getCustomInt() : 1);

                    if(info.getExtra() != null){
                        message.setExtra(TextUtil.isStringNotNull(info.getExtra().toString()) ? info.getExtra().toString() :"");
                    }else{
                        message.setExtra("");
                    }

                    // The quoted message is kept as Gson JSON, or "" when there is none.
                    if(info.getReferContent() != null){
                        message.setReferContent(GsonUtil.getInstance().toJson(info.getReferContent()));
                    }else{
                        message.setReferContent("");
                    }

                    // Received messages are stored as read and our own as unread. The same flag is
                    // written back into info, so the caller's object matches the row.
                    if (!info.isSelf()){
                        info.setRead(true);
                        message.setIsRead(1);
                    }else{
                        info.setRead(false);
                        message.setIsRead(0);
                    }
                    //消息内容转为json存储
                    message.setContent(GsonUtil.getInstance().toJson(info.getElement()));
                    //开始存储操作
                    message.save();
                }
            }
        });
    }

    /**
     * 批量保存聊天消息
     */
    public static void saveMsgList(final List<MessageInfo> result) {
        //做判断，是否有必要新建
        BackgroundTasks.getInstance().getHandler().post(new Runnable() {
            // result is read later on the background thread, so changes the caller makes to the
            // list after this call may show up in what is saved.
            @Override
            public void run() {
                List<ChatMessage> chatMessageList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    // Each message costs one msgId query against rows already saved. Two entries
                    // with the same id inside result both pass the check and are both saved by
                    // saveAll.
                    List<ChatMessage> list = LitePal.where("msgId = ?", String.valueOf(result.get(i).getId())).find(ChatMessage.class);
                    if (list == null || list.size() == 0) {
                        ChatMessage message = new ChatMessage();
                        //我是消息接收者
                        message.setUserId(BaseApp.getApp().getUserInfoBean().getUserId());
                        message.setMsgId(result.get(i).getId());
                        //状态，1为发送失败
                        message.setMsgStatus(result.get(i).getStatus());
                        //频道id
                        message.setChatId(result.get(i).getChatId());
                        //发送时间戳
                        message.setMsgTime(result.get(i).getMsgTime());
                        //聊天消息id
                        message.setChatMsgId(result.get(i).getChatMsgId());
                        //好友id
                        message.setFromUser(Long.parseLong(result.get(i).getFromUser()));
                        if(TextUtil.isStringNotNull(result.get(i).getFromUserCode())){
                            message.setFromUserCode(result.get(i).getFromUserCode());
                        }
                        //消息类型
                        message.setMsgType(result.get(i).getMsgType());
                        //当前系统时间
                        message.setCreateTime(TimeUtils.getTime(System.currentTimeMillis()));
                        //用户名称
                        message.setNickName(result.get(i).getNickName());
                        //消息图片
                        if(result.get(i).getDataUri() != null){
                            message.setDataUri(TextUtil.isStringNotNull(result.get(i).getDataUri().toString()) ? result.get(i).getDataUri().toString() : "");
                        }else{
                            message.setDataUri("");
                        }
                        //消息图片存本地
                        message.setDataPath(TextUtil.isStringNotNull(result.get(i).getDataPath()) ? result.get(i).getDataPath() :"");
                        //图片高度
                        message.setImgHeight(TextUtil.isStringNotNull("" + result.get(i).getImgHeight()) ? result.get(i).getImgHeight() : 0);
                        //图片宽度
                        message.setImgWidth(TextUtil.isStringNotNull("" + result.get(i).getImgWidth()) ? result.get(i).getImgWidth() : 0);
                        //用于标记语音是否已读
                        message.setIsVoiceRead(TextUtil.isStringNotNull("" + result.get(i).getCustomInt()) ? result.get(i).getCustomInt() : 1);
                        //拓展字段
                        if(result.get(i).getExtra() != null){
                            message.setExtra(TextUtil.isStringNotNull(result.get(i).getExtra().toString()) ? result.get(i).getExtra().toString() :"");
                        }else{
                            message.setExtra("");
                        }
                        //回复消息内容
                        if(result.get(i).getReferContent() != null){
                            message.setReferContent(GsonUtil.getInstance().toJson(result.get(i).getReferContent()));
                        }else{
                            message.setReferContent("");
                        }
                        // Read precedence: an explicit read flag gives 1; otherwise our own
                        // message gives 0 and anyone else's gives 1. Unlike saveMsg, info is not
                        // changed and NewMessageProcessor is not notified.
                        if(result.get(i).isRead()){
                            message.setIsRead(1);
                        }else if(result.get(i).isSelf()){
                            message.setIsRead(0);
                        }else{
                            message.setIsRead(1);
                        }
                        //消息内容转为json存储
                        message.setContent(GsonUtil.getInstance().toJson(result.get(i).getElement()));
                        chatMessageList.add(message);
                    }
                }
                //开始存储操作
                LitePal.saveAll(chatMessageList);
            }
        });
    }

    /**
     * 保存自己的发送中的消息
     */
    public synchronized static void saveSendingMsg(final MessageInfo info) {
        // synchronized covers only posting the runnable; the duplicate check and save run later on
        // the handler thread without that lock.
        BackgroundTasks.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                List<ChatMessage> list = LitePal.where("msgId = ?", String.valueOf(info.getId())).find(ChatMessage.class);
                if (list == null || list.size() == 0) {
                    // chatMsgId is filled with the chat's current maximum rather than a value from
                    // info. If the top id is 57, the pending row also gets 57 and sorts beside the
                    // newest message, with msgTime deciding ties, until updateMsgSuccessByMsgId
                    // writes the real id.
                    ChatMessage message = new ChatMessage();
                    //我是消息接收者
                    message.setUserId(BaseApp.getApp().getUserInfoBean().getUserId());
                    message.setMsgId(info.getId());
                    //状态，1为发送失败
                    message.setMsgStatus(info.getStatus());
                    //频道id
                    message.setChatId(info.getChatId());
                    //发送时间戳
                    message.setMsgTime(info.getMsgTime());
                    //本地排序用：取该频道本地最大的chatMsgId
                    message.setChatMsgId(getChatMaxId(info.getChatId()));
                    //好友id
                    message.setFromUser(Long.parseLong(info.getFromUser()));
                    if(TextUtil.isStringNotNull(info.getFromUserCode())){
                        message.setFromUserCode(info.getFromUserCode());
                    }
                    //消息类型
                    message.setMsgType(info.getMsgType());
                    //当前系统时间
                    message.setCreateTime(TimeUtils.getTime(System.currentTimeMillis()));
                    //用户名称
                    message.setNickName(info.getNickName());

                    if(info.getDataUri() != null){
                        message.setDataUri(TextUtil.isStringNotNull(info.getDataUri().toString()) ? info.getDataUri().toString() : "");
                    }else{
                        message.setDataUri("");
                    }
                    //消息图片本地地址
                    message.setDataPath(TextUtil.isStringNotNull(info.getDataPath()) ? info.getDataPath() :"");
                    //发送图片消息时
                    if(TextUtil.isStringNotNull(info.getNetUrl())){
                        // netUrl and snapshotImgUrl are written only when non-empty.
                        message.setNetUrl(info.getNetUrl());
                    }
                    if(TextUtil.isStringNotNull(info.getSnapshotImgUrl())){
                        message.setSnapshotImgUrl(info.getSnapshotImgUrl());
                    }

                    //图片高度
                    message.setImgHeight(TextUtil.isStringNotNull("" + info.getImgHeight()) ? info.getImgHeight() : 0);
                    //图片宽度
                    message.setImgWidth(TextUtil.isStringNotNull("" + info.getImgWidth()) ? info.getImgWidth() : 0);
                    //用于标记语音是否已读
                    message.setIsVoiceRead(TextUtil.isStringNotNull("" + info.getCustomInt()) ? info.getCustomInt() : 1);
                    //扩展字段
                    if(info.getExtra() != null){
                        message.setExtra(TextUtil.isStringNotNull(info.getExtra().toString()) ? info.getExtra().toString() :"");
                    }else{
                        message.setExtra("");
                    }

                    if(info.getReferContent() != null){
                        message.setReferContent(GsonUtil.getInstance().toJson(info.getReferContent()));
                    }else{
                        message.setReferContent("");
                    }

                    // Unlike saveMsg, the read flag is copied from info as it is.
                    if (info.isRead()){
                        message.setIsRead(1);
                    }else{
                        message.setIsRead(0);
                    }

                    //消息内容转为json存储
                    message.setContent(GsonUtil.getInstance().toJson(info.getElement()));
                    //开始存储操作
                    message.save();
                }
            }
        });
    }

    /**
     * 获得本地某个聊天中的最大序列号
     */
    public static long getChatMaxId(long chatId) {
        // No status filter, so sending and failed rows count too; the max is read as int and
        // widened to long.
        int applyMessageId = LitePal.where("userId = ? and chatId = ?", BaseApp.getApp().getUserInfoBean().getUserId(), chatId + "")
                .max(ChatMessage.class, "chatMsgId", int.class);
        return applyMessageId;
    }

    /**
     * 获得本地某个聊天中的最新的一条消息
     */
    public static ChatMessage getLocalLastMsg(long chatId) {
        String userId = BaseApp.getApp().getUserInfoBean().getUserId();
        // Unlike getLastMsgData, no status filter applies, so a sending row that borrowed the top
        // chatMsgId can be the one returned.
        int applyMessageId = LitePal.where("userId = ? and chatId = ?", userId, chatId + "")
                .max(ChatMessage.class, "chatMsgId", int.class);
        // The second lookup matches on chatMsgId within the same chat and user, and the last
        // matching row is returned.
        List<ChatMessage> last = LitePal.where("chatMsgId = ? and userId = ? and chatId = ?", applyMessageId + "", userId, chatId + "").find(ChatMessage.class);
        // null when the chat has no row for this user.
        if (last.size() > 0) {
            return last.get(last.size() - 1);
        } else {
            return null;
        }

    }

    /**
     * 获得某频道本地最新的一条消息
     */
    public static List<String> getLastMsgData(long chatId) {
        String userId = BaseApp.getApp().getUserInfoBean().getUserId();
        List<String> list = new ArrayList<>();
        // Only status 0 or 2 rows are considered when picking the top chatMsgId.
        int applyMessageId = LitePal
                .where("(msgStatus = '0' or msgStatus = '2') and userId = ? and chatId = ?", userId, chatId + "")
                .max(ChatMessage.class, "chatMsgId", int.class);
        // As in getLocalLastMsg, rows are matched on chatMsgId within the same chat and user, and
        // the first one is taken.
        List<ChatMessage> last = LitePal.where("(msgStatus = '0' or msgStatus = '2') and chatMsgId = ? and userId = ? and chatId = ?", applyMessageId + "", userId, chatId + "").find(ChatMessage.class);
        // Result is [msgId, chatMsgId as text], e.g. [msgId, "57"], or an empty list when no row
        // matches.
        if (last.size() > 0) {
            list.add(last.get(0).getMsgId());
            list.add(last.get(0).getChatMsgId() + "");
        }
        return list;
    }

    /**
     * 更新某条消息的发送状态
     */
    public static void updateMsgSuccessByMsgId(MessageInfo info) {
        // Marks the row sent (status 2) and overwrites the chatMsgId, msgTime and chatId that
        // saveSendingMsg stored with the values now in info.
        ContentValues values = new ContentValues();
        values.put("msgStatus", 2);
        values.put("chatMsgId", info.getChatMsgId());
        values.put("msgTime",info.getMsgTime());
        values.put("chatId",info.getChatId());
        // The row must already exist. saveSendingMsg writes it on the background handler, so an
        // update that runs first matches nothing. The match is by msgId alone, with no userId.
        LitePal.updateAll(ChatMessage.class, values, "msgId = ?", info.getId());
    }

    public static void updateMsgFailByMsgId(String msgId) {
        ContentValues values = new ContentValues();
        // Status 3 is left out of the status 0/2 lookups and the status 1 failure list alike.
        values.put("msgStatus", 3);
        LitePal.updateAll(ChatMessage.class, values, "msgId = ?", msgId);
    }

    public static void updateLocalReadMsg(ProtoMessage.Message imDetailMessage){
        ContentValues values = new ContentValues();
        // Marks as read every unread row of this user and chat with status 0 or 2 and msgTime up
        // to the message's sendTime.
        values.put("isRead", 1);
        //更新是需要加上userid的
        LitePal.updateAll(ChatMessage.class, values,
                "msgTime <= ? and chatId= ? and isRead = ? and userId = ? and (msgStatus='0' or msgStatus='2')", imDetailMessage.getSendTime() + "", imDetailMessage.getChatId() + "", "0", BaseApp.getApp().getUserInfoBean().getUserId());
    }

    public static long unReadMsg(ProtoMessage.Message imDetailMessage){
        // Counts the same rows updateLocalReadMsg would mark, so calling this first gives how many
        // that update is about to change.
        List<ChatMessage> list = LitePal.where("msgTime <= ? and chatId= ? and isRead = ? and userId = ? and (msgStatus='0' or msgStatus='2')",
                imDetailMessage.getSendTime() + "", imDetailMessage.getChatId() + "", "0", BaseApp.getApp().getUserInfoBean().getUserId()).find(ChatMessage.class);
        return list.size();
    }

    public static void updateMsgUrlByMsgId(String msgId, String netUrl){
        ContentValues values = new ContentValues();
        // Matches by msgId alone, across users; the overload below also sets snapshotImgUrl.
        values.put("netUrl", netUrl);
        LitePal.updateAll(ChatMessage.class, values, "msgId = ?", msgId);
    }

    public static void updateMsgUrlByMsgId(String msgId, String netUrl, String snapshotImgUrl){
        ContentValues values = new ContentValues();
        values.put("netUrl", netUrl);
        values.put("snapshotImgUrl", snapshotImgUrl);
        LitePal.updateAll(ChatMessage.class, values, "msgId = ?", msgId);
    }

    public static void updateVoiceReadByMsgId(MessageInfo info) {
        ContentValues values = new ContentValues();
        // Sets the voice-read flag to 1, the same value the save methods use as their fallback.
        values.put("isVoiceRead", 1);
        LitePal.updateAll(ChatMessage.class, values, "msgId = ?", info.getId());
    }

    /**
     * 获得某频道本地最小的一条消息
     */
    public static String getMinMsgId(long chatId) {
        String userId = BaseApp.getApp().getUserInfoBean().getUserId();
        // Returns "" when the chat has no message with status 0 or 2. The row is then looked up by
        // chatMsgId within the same chat and user.
        int applyMessageId = LitePal
                .where("(msgStatus = '0' or msgStatus = '2') and userId = ? and chatId= ?", userId, chatId + "")
                .min(ChatMessage.class, "chatMsgId", int.class);
        List<ChatMessage> last = LitePal.where("(msgStatus = '0' or msgStatus = '2') and chatMsgId = ? and userId = ? and chatId = ?", applyMessageId + "", userId, chatId + "").find(ChatMessage.class);
        if (last != null && last.size() > 0) {
            return last.get(0).getMsgId();
        }
        return "";
    }

    /**
     * 获得所有失败的消息
     */
    public static List<MessageInfo> selectFailMsgList() {
        List<MessageInfo> infoList = new ArrayList<>();
        // Status 1 rows of the current user, each turned into a MessageInfo by
        // GetMessageInfo.getLocalMsg; an empty list when none exist.
        List<ChatMessage> failMessage = LitePal
                .where("msgStatus = '1' and userId = ?", BaseApp.getApp().getUserInfoBean().getUserId())
                .find(ChatMessage.class);
        for (ChatMessage message : failMessage) {
            infoList.add(GetMessageInfo.getLocalMsg(message));
        }
        return infoList;
    }

    /**
     * 获得本地最新的一条消息
     */
    public static ChatMessage getLastMsg() {
        String userId = BaseApp.getApp().getUserInfoBean().getUserId();
        // Compares chatMsgId across all chats of the user, not within one chat.
        int applyMessageId = LitePal
                .where("(msgStatus = '0' or msgStatus = '2') and userId = ?", userId)
                .max(ChatMessage.class, "chatMsgId", int.class);
        List<ChatMessage> last = LitePal.where("(msgStatus = '0' or msgStatus = '2') and chatMsgId = ? and userId = ?", applyMessageId + "", userId).find(ChatMessage.class);
        if (last != null && last.size() > 0) {
            return last.get(last.size() - 1);
        }
        return null;
    }

    public static ChatMessage getMsgByMsgId(String msgId) {
        // String.valueOf on a null msgId yields the text "null", which is then matched as an id.
        List<ChatMessage> lastMessage = LitePal.where("msgId = ?", String.valueOf(msgId)).find(ChatMessage.class);
        if (lastMessage == null || lastMessage.size() == 0) {
            return null;
        } else {
            return lastMessage.get(0);
        }
    }

    public static void updateNickName(String nickName, String id) {
        ContentValues values = new ContentValues();
        // Updates the nickname column of LastChatMessage rows whose fromUserId equals id, not
        // ChatMessage rows.
        values.put("nickname", nickName);
        LitePal.updateAll(LastChatMessage.class, values, "fromUserId=?", id);
    }

    /**
     *  更新消息下载状态
     */
    public static void updateDownloadStatus(String msgId, String dataUri, boolean status) {
        ContentValues values = new ContentValues();
        // reservedNumOne holds the download flag: 1 when status is true, 0 otherwise. It is
        // written together with the new dataUri.
        if(status){
            //扩展字段，用于标记下载状态
            values.put("reservedNumOne", 1);
        }else{
            values.put("reservedNumOne", 0);
        }
        values.put("dataUri",dataUri);
        LitePal.updateAll(ChatMessage.class, values, "msgId = ?", msgId);
    }

    /**
     *  更新消息下载状态
     */
    public static void updateDownloadAndDataPath(String msgId, String dataPath, boolean status) {
        ContentValues values = new ContentValues();
        // Same flag as updateDownloadStatus, but stored with dataPath instead of dataUri.
        if(status){
            //扩展字段，用于标记下载状态
            values.put("reservedNumOne", 1);
        }else{
            values.put("reservedNumOne", 0);
        }
        values.put("dataPath",dataPath);
        LitePal.updateAll(ChatMessage.class, values, "msgId = ?", msgId);
    }

    public static void updateMsgContent(String msgId, String contentStr, final OnCallBack callBack) {
        ContentValues values = new ContentValues();
        //普通文字消息
        TIMMessage.TIMTextElem timElem = new TIMMessage.TIMTextElem();
        timElem.setText(contentStr);
        values.put("content", GsonUtil.getInstance().toJson(timElem));
        int i = LitePal.updateAll(ChatMessage.class, values, "msgId = ?", msgId);
        // The callback runs on the caller's thread, and only when at least one row matched msgId;
        // zero rows means no call at all.
        if(i > 0){
            if(callBack != null){
                callBack.onSuccess();
            }
        }
    }

    /**
     * Success-only callback for updateMsgContent.
     */
    public interface OnCallBack{
        void onSuccess();
    }

}
