/*
 * Converts chat messages from three sources into MessageInfo objects for the message list: live
 * protocol messages, server history records whose content is a JSON string, and rows from the
 * local database. getNewMessage checks the protocol type and hands each known type to a
 * GetMessageInfoUtil builder, returning null for read receipts, pings and unknown types.
 * getMessageList parses each record's JSON into MessageBean, builds an element from the numeric
 * type code, and fills in sender, time and read state. Quoted messages go through setReferMessage,
 * which uses the same type mapping. getLocalMsg copies the stored fields and deserializes the
 * saved element JSON according to the stored message type.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.imlib.chat.bean.MessageBean;
import com.obvazo.imlib.chat.bean.MessageListBean;
import com.obvazo.imlib.chat.bean.MessageReferContent;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.bean.ReferContentBean;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.bean.TIMSoundElem;
import com.obvazo.imlib.chat.bean.TIMUrlElem;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetMessageInfo {
    /**
     * A null result means there is nothing to display: it comes from a null message, from READ or
     * PING, or from any type not listed below.
     */
    public static MessageInfo getNewMessage(ProtoMessage.Message message){
        if(message == null){
            return null;
        }
        // READ and PING are control traffic here, so neither produces a MessageInfo.
        if(message.getMsgType() == ProtoMessage.MessageType.READ){
            //已读消息列表
            return null;
        } else if (message.getMsgType() == ProtoMessage.MessageType.PING){
            return null;
        } else {
            // This fresh instance is never returned as it is: every branch either replaces it with
            // the builder's result or returns null.
            MessageInfo messageInfo = new MessageInfo();
            if(message.getMsgType() == ProtoMessage.MessageType.TEXT){//文字消息
                messageInfo = GetMessageInfoUtil.getTextMessage(message);
            } else if(message.getMsgType() == ProtoMessage.MessageType.RTC){//语音通话
                messageInfo = GetMessageInfoUtil.getRTCtextMessage(message);
            } else if(message.getMsgType() == ProtoMessage.MessageType.VOICE){//语音消息
                messageInfo = GetMessageInfoUtil.getVoiceMessage(message);
            } else if(message.getMsgType() == ProtoMessage.MessageType.IMAGE){//图片消息
                messageInfo = GetMessageInfoUtil.getImageMessage(message);
            } else if(message.getMsgType() == ProtoMessage.MessageType.VIDEO){//视频消息
                messageInfo = GetMessageInfoUtil.getVideoMessage(message);
            } else if(message.getMsgType() == ProtoMessage.MessageType.FILE){
                messageInfo = GetMessageInfoUtil.getFileMessage(message);
            }  else if(message.getMsgType() == ProtoMessage.MessageType.URL){
                messageInfo = GetMessageInfoUtil.getUrlMessage(message);
            }  else if(message.getMsgType() == ProtoMessage.MessageType.CHANGE_COUNSELOR){
                messageInfo = GetMessageInfoUtil.getChangeCustomerMessage(message);
            }  else {
                return null;
            }
            return messageInfo;
        }
    }

    /**
     * 数据库查询消息列表（服务器返回消息列表，自己转为MessageBean）
     * @param list
     * @return
     */
    public static List<MessageInfo> getMessageList(List<MessageListBean> list){
        // Output order is the reverse of the input because the loop walks from the last index down
        // to 0; records [A, B, C] give [C, B, A]. A record whose JSON parses to null is skipped,
        // so the output can be shorter than the input.
        List<MessageInfo> messageInfoList = new ArrayList<>();
       //倒序
        for (int i = list.size() - 1; i >= 0; i--) {
            // Each record gets its own MessageInfo and TIMMessage, and the element built below is
            // stored on both.
            MessageInfo messageInfo = new MessageInfo();
            TIMMessage timMessage = new TIMMessage();
            String msgContent = list.get(i).getMsgContent();
            MessageBean message = GsonUtil.getInstance().fromJson(msgContent, MessageBean.class);

            if(message != null){
                // Writes the parsed bean back onto the caller's list item, so the input list is
                // changed as a side effect.
                list.get(i).setMessageData(message);
                // Type codes checked: 0 text, 4 voice call, 2 voice, 1 image, 3 video, 99 file,
                // 103 URL, 102 counselor change. A code that matches none builds no element, but
                // the record still gets the common fields below and is added to the list.
                if(message.getType().intValue() == 0){//文字消息
                    TIMMessage.TIMTextElem timTextElem = new TIMMessage.TIMTextElem();
                    // The nested ternaries give an empty string when either the content or its msg
                    // is null, so the text is never null.
                    timTextElem.setText(message.getContent() == null ? "":message.getContent().getMsg() == null ? "" : message.getContent().getMsg());
                    timMessage.setTimTextElem(timTextElem);
                    messageInfo.setMsgType(0);
                    // Extra is the preview text: for text messages it is the body itself, while
                    // most other types store a bracketed label.
                    messageInfo.setExtra(message.getContent() == null ? "":message.getContent().getMsg() == null ? "" : message.getContent().getMsg());
                    messageInfo.setElement(timTextElem);
                } else  if(message.getType().intValue() == 4){//语音通话
                    TIMMessage.TIMTextElem timTextElem = new TIMMessage.TIMTextElem();
                    timTextElem.setText(message.getContent() == null ? "":message.getContent().getMsg() == null ? "" : message.getContent().getMsg());
                    timMessage.setTimTextElem(timTextElem);
                    messageInfo.setMsgType(4);
                    // A voice call shows a fixed bracketed label as its preview, while the element
                    // keeps the actual msg text.
                    messageInfo.setExtra("[语音通话]");
                    messageInfo.setElement(timTextElem);
                } else if(message.getType().intValue() == 2){//语音消息
                    TIMSoundElem timSoundElem = new TIMSoundElem();
                    timSoundElem.setPath(message.getContent().getUrl());
                    // A null duration becomes 0.
                    timSoundElem.setDuration(message.getContent().getDuration() == null ? 0 : message.getContent().getDuration());
                    timMessage.setTimSoundElem(timSoundElem);

                    messageInfo.setMsgType(2);
                    messageInfo.setExtra("[语音]");
                    messageInfo.setElement(timSoundElem);
                } else if(message.getType().intValue() == 1){//图片消息
                    TIMMessage.TIMImageElem imageElem = new TIMMessage.TIMImageElem();
                    imageElem.setPath(message.getContent().getUrl());
                    timMessage.setTimImageElem(imageElem);

                    messageInfo.setMsgType(1);
                    messageInfo.setExtra("[" + "图片" + "]");
                    messageInfo.setElement(imageElem);
                    // Height and width arrive as strings and fall back to 200 and 250 when absent;
                    // for example, height "480" gives 480, while a null height gives 200.
                    messageInfo.setImgHeight(TextUtil.isStringNotNull(message.getContent().getHeight()) ? Integer.parseInt(message.getContent().getHeight()) : 200);
                    messageInfo.setImgWidth(TextUtil.isStringNotNull(message.getContent().getWidth()) ? Integer.parseInt(message.getContent().getWidth()) : 250);

                } else if(message.getType().intValue() == 3){//视频消息
                    TIMMessage.TIMVideoElem videoElem = new TIMMessage.TIMVideoElem();
                    videoElem.setVideoPath( message.getContent().getUrl());
                    videoElem.setSnapshotPath(message.getContent().getImgUrl());
                    videoElem.setDuaration(message.getContent().getDuration());
                    // The video element takes its size only when both dimensions are present;
                    // otherwise it gets 250 high and 200 wide. The MessageInfo size below falls
                    // back for each dimension on its own, so height "300" with no width gives
                    // 250x200 on the element but 300x250 on MessageInfo.
                    if (TextUtil.isStringNotNull(message.getContent().getHeight()) && TextUtil.isStringNotNull(message.getContent().getWidth())){
                        videoElem.setHeight(Long.parseLong(message.getContent().getHeight()));
                        videoElem.setWidth(Long.parseLong(message.getContent().getWidth()));
                    } else {
                        videoElem.setHeight(250);
                        videoElem.setWidth(200);
                    }

                    timMessage.setTimVideoElem(videoElem);
                    messageInfo.setMsgType(3);
                    messageInfo.setExtra( "[" + "视频" +"]");
                    messageInfo.setElement(videoElem);
                    messageInfo.setImgHeight(TextUtil.isStringNotNull(message.getContent().getHeight()) ? Integer.parseInt(message.getContent().getHeight()) : 200);
                    messageInfo.setImgWidth(TextUtil.isStringNotNull(message.getContent().getWidth()) ? Integer.parseInt(message.getContent().getWidth()) : 250);

                } else if(message.getType().intValue() == 99){//文件消息
                        TIMMessage.TIMFileElem fileElem = new TIMMessage.TIMFileElem();
                        fileElem.setFileName(message.getContent().getName());
                        // The file size is stored as text by joining it with an empty string.
                        fileElem.setFileSize(message.getContent().getSize() + "");
                        fileElem.setPath(message.getContent().getUrl());
                        timMessage.setTimFileElem(fileElem);

                        messageInfo.setMsgType(99);
                        messageInfo.setExtra("[" + "文件" + "]");
                        messageInfo.setElement(fileElem);
                } else if(message.getType().intValue() == 103){//URL消息
                    TIMUrlElem timUrlElem = new TIMUrlElem();
                    timUrlElem.setImgUrl(message.getContent().getImgUrl());
                    // Joining with "" turns a null URL into the text "null" rather than null.
                    timUrlElem.setUrl(message.getContent().getUrl() + "");
                    timUrlElem.setDescription(message.getContent().getDescription());
                    timUrlElem.setTitle(message.getContent().getTitle());
                    timMessage.setTimUrlElem(timUrlElem);

                    messageInfo.setMsgType(103);
                    // The preview is the page title in brackets; a null title shows as "[null]".
                    messageInfo.setExtra("[" + message.getContent().getTitle() + "]");
                    messageInfo.setElement(timUrlElem);
                } else if(message.getType().intValue() == 102){//更换客服消息
                    TIMMessage.TIMTextElem timTextElem = new TIMMessage.TIMTextElem();
                    // If the content or its msg is missing, both the element text and the preview
                    // fall back to the same fixed notice text.
                    timTextElem.setText(message.getContent() == null ? "已更换规划师":message.getContent().getMsg() == null ? "已更换规划师" : message.getContent().getMsg());
                    timMessage.setTimTextElem(timTextElem);

                    messageInfo.setMsgType(102);
                    messageInfo.setExtra(message.getContent() == null ? "已更换规划师":message.getContent().getMsg() == null ? "已更换规划师" : message.getContent().getMsg());
                    messageInfo.setElement(timTextElem);
                }

                // A quoted message is converted on its own and attached; it does not change the
                // outer message's type or element.
                if(message.getReferContent() != null){//引用消息
                    messageInfo.setReferContent(setReferMessage(message.getReferContent()));
                }

                messageInfo.setChatId(message.getChatId());
                messageInfo.setChatMsgId(message.getChatMsgId());
                // The sender id is stored as a string so it matches the string comparison with the
                // current user's id below.
                messageInfo.setFromUser(message.getSenderId() + "");
                messageInfo.setFromUserCode(message.getUserCode());
                messageInfo.setNickName(message.getNickName());
                // The message counts as the user's own when the sender id, as a string, equals the
                // logged-in user's id from the app singleton. The read flag is set only for the
                // user's own messages (isRead 1 means read), so incoming messages get no read
                // value here.
                if(String.valueOf(message.getSenderId()).equals(BaseApp.getApp().getUserInfoBean().getUserId())){
                    //消息发送方是自己
                    messageInfo.setSelf(true);
                    if(list.get(i).getIsRead() == 1){
                        messageInfo.setRead(true);
                    } else {
                        messageInfo.setRead(false);
                    }
                } else {
                    messageInfo.setSelf(false);
                }
                // msgId becomes the MessageInfo id, while chatId and chatMsgId are kept separately
                // above.
                messageInfo.setId(message.getMsgId());
                messageInfo.setMsgTime(message.getSendTime());
                messageInfo.setTimMessage(timMessage);
                // Every server record gets status 2 and customInt 1, whatever its type.
                messageInfo.setStatus(2);
                messageInfo.setCustomInt(1);
                messageInfoList.add(messageInfo);
            }
        }

        return messageInfoList;
    }


    /**
     * Builds a ReferContentBean that wraps a MessageInfo for a quoted message. It uses the same
     * type codes, preview labels and size fallbacks as getMessageList, but sets no chat ids and no
     * self or read flags.
     */
    private static ReferContentBean setReferMessage(MessageReferContent referContentObject) {
        // This TIMMessage and MessageInfo belong only to the quoted content; the caller receives
        // just the wrapping bean.
        TIMMessage timMessage = new TIMMessage();
        ReferContentBean referContentBean = new ReferContentBean();
        MessageInfo messageInfo = new MessageInfo();
        if(referContentObject.getType().intValue() == 0){//文字消息
            TIMMessage.TIMTextElem timTextElem = new TIMMessage.TIMTextElem();
            timTextElem.setText(referContentObject.getContent().getMsg());
            timMessage.setTimTextElem(timTextElem);
            messageInfo.setExtra(referContentObject.getContent().getMsg());
            messageInfo.setElement(timTextElem);

        } else  if(referContentObject.getType().intValue() == 4){//语音通话
            TIMMessage.TIMTextElem timTextElem = new TIMMessage.TIMTextElem();
            timTextElem.setText(referContentObject.getContent().getMsg());
            timMessage.setTimTextElem(timTextElem);
            messageInfo.setExtra("[语音通话]");
            messageInfo.setElement(timTextElem);
        } else if(referContentObject.getType().intValue() == 2){//语音消息
            TIMSoundElem timSoundElem = new TIMSoundElem();
            timSoundElem.setPath(referContentObject.getContent().getUrl());
            timSoundElem.setDuration(referContentObject.getContent().getDuration() == null ? 0 : referContentObject.getContent().getDuration());
            timMessage.setTimSoundElem(timSoundElem);
            messageInfo.setExtra("[语音]");
            messageInfo.setElement(timSoundElem);
        } else if(referContentObject.getType().intValue() == 1){//图片消息
            TIMMessage.TIMImageElem imageElem = new TIMMessage.TIMImageElem();
            imageElem.setPath(referContentObject.getContent().getUrl());
            timMessage.setTimImageElem(imageElem);
            messageInfo.setExtra("[" + "图片" + "]");
            messageInfo.setElement(imageElem);
            messageInfo.setImgHeight(TextUtil.isStringNotNull(referContentObject.getContent().getHeight()) ? Integer.parseInt(referContentObject.getContent().getHeight()) : 200);
            messageInfo.setImgWidth(TextUtil.isStringNotNull(referContentObject.getContent().getWidth()) ? Integer.parseInt(referContentObject.getContent().getWidth()) : 250);
        } else if(referContentObject.getType().intValue() == 3){//视频消息
            TIMMessage.TIMVideoElem videoElem = new TIMMessage.TIMVideoElem();
            videoElem.setVideoPath(referContentObject.getContent().getUrl());
            videoElem.setSnapshotPath(referContentObject.getContent().getImgUrl());
            videoElem.setDuaration(referContentObject.getContent().getDuration());
            if (TextUtil.isStringNotNull(referContentObject.getContent().getHeight()) && TextUtil.isStringNotNull(referContentObject.getContent().getWidth())){
                videoElem.setHeight(Long.parseLong(referContentObject.getContent().getHeight()));
                videoElem.setWidth(Long.parseLong(referContentObject.getContent().getWidth()));
            } else {
                videoElem.setHeight(250);
                videoElem.setWidth(200);
            }

            timMessage.setTimVideoElem(videoElem);
            messageInfo.setExtra( "[" + "视频" +"]");
            messageInfo.setElement(videoElem);
            messageInfo.setImgHeight(TextUtil.isStringNotNull(referContentObject.getContent().getHeight()) ? Integer.parseInt(referContentObject.getContent().getHeight()) : 200);
            messageInfo.setImgWidth(TextUtil.isStringNotNull(referContentObject.getContent().getWidth()) ? Integer.parseInt(referContentObject.getContent().getWidth()) : 250);
        } else if(referContentObject.getType().intValue() == 99){//文件消息
            TIMMessage.TIMFileElem fileElem = new TIMMessage.TIMFileElem();
            fileElem.setFileName(referContentObject.getContent().getName());
            fileElem.setFileSize(referContentObject.getContent().getSize() + "");
            fileElem.setPath(referContentObject.getContent().getUrl());
            timMessage.setTimFileElem(fileElem);

            messageInfo.setExtra("[" + "文件" + "]");
            messageInfo.setElement(fileElem);
        } else if(referContentObject.getType().intValue() == 103){//URL消息
            TIMUrlElem timUrlElem = new TIMUrlElem();
            timUrlElem.setImgUrl(referContentObject.getContent().getImgUrl());
            timUrlElem.setUrl(referContentObject.getContent().getUrl() + "");
            timUrlElem.setDescription(referContentObject.getContent().getDescription());
            timUrlElem.setTitle(referContentObject.getContent().getTitle());
            timMessage.setTimUrlElem(timUrlElem);

            messageInfo.setExtra("[" + referContentObject.getContent().getTitle() + "]");
            messageInfo.setElement(timUrlElem);
        }
        // Set after the branches, so the raw type is recorded even for a code that built no
        // element.
        messageInfo.setMsgType(referContentObject.getType());
        messageInfo.setFromUser(referContentObject.getSenderId() + "");
        messageInfo.setNickName(referContentObject.getNickName());
        messageInfo.setId(referContentObject.getMsgId());
        messageInfo.setMsgTime(referContentObject.getSendTime());
        messageInfo.setTimMessage(timMessage);
        referContentBean.setMessageInfo(messageInfo);
        return referContentBean;
    }

    /**
     * 数据库查询出来的消息转为chatLayoutBean
     * @param messageBean
     * @return
     */
    public static MessageInfo getLocalMsg(ChatMessage messageBean){
        // These fields are copied from the stored row before any type-specific parsing, so they
        // are present even when content is empty.
        MessageInfo localMessageInfo = new MessageInfo();
        localMessageInfo.setId(messageBean.getMsgId());
        localMessageInfo.setChatId(messageBean.getChatId());
        localMessageInfo.setChatMsgId(messageBean.getChatMsgId());
        localMessageInfo.setStatus(messageBean.getMsgStatus());
        localMessageInfo.setMsgType(messageBean.getMsgType());
        localMessageInfo.setMsgTime(messageBean.getMsgTime());
        localMessageInfo.setFromUser(messageBean.getFromUser() + "");
        localMessageInfo.setFromUserCode(messageBean.getFromUserCode() + "");
        localMessageInfo.setNickName(messageBean.getNickName());
        localMessageInfo.setDataPath(messageBean.getDataPath());
        localMessageInfo.setDataUri(messageBean.getDataUri());
        localMessageInfo.setImgWidth(messageBean.getImgWidth());
        localMessageInfo.setImgHeight(messageBean.getImgHeight());
        // The stored voice-read flag is carried in customInt.
        localMessageInfo.setCustomInt(messageBean.getIsVoiceRead());
        if(messageBean.getIsRead() == 1){
            localMessageInfo.setRead(true);
        } else {
            localMessageInfo.setRead(false);
        }
        // The network and snapshot URLs are copied only when non-empty; otherwise they are left
        // unset on the new object.
        if(TextUtil.isStringNotNull(messageBean.getNetUrl())){
            localMessageInfo.setNetUrl(messageBean.getNetUrl());
        }
        if(TextUtil.isStringNotNull(messageBean.getSnapshotImgUrl())){
            localMessageInfo.setSnapshotImgUrl(messageBean.getSnapshotImgUrl());
        }
        if(TextUtil.isStringNotNull(messageBean.getReferContent())){
            // A quoted message is stored as the JSON of the whole ReferContentBean, so here it is
            // read back in one step instead of being rebuilt field by field.
            ReferContentBean referContent = GsonUtil.getInstance().fromJson(messageBean.getReferContent(), ReferContentBean.class);
            if(referContent != null){
                localMessageInfo.setReferContent(referContent);
            }
        }

        // When there is no stored content, no element, TIMMessage or self flag is set, but the row
        // is still returned with the fields copied above.
        if(TextUtil.isStringNotNull(messageBean.getContent())){
            TIMMessage timMessage = new TIMMessage();
            if(messageBean.getMsgType() == 0){//文字
                // Each branch reads the content as the JSON of the element class that belongs to
                // the stored msgType.
                TIMMessage.TIMTextElem textElem = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMMessage.TIMTextElem.class);
                timMessage.setTimTextElem(textElem);
                localMessageInfo.setExtra(textElem.getText());
                localMessageInfo.setElement(textElem);
            } else  if(messageBean.getMsgType() == 4){//语音通话
                TIMMessage.TIMTextElem textElem = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMMessage.TIMTextElem.class);
                timMessage.setTimTextElem(textElem);
                localMessageInfo.setExtra("[语音通话]");
                localMessageInfo.setElement(textElem);
            } else if(messageBean.getMsgType() == 2){//语音
                TIMSoundElem sound = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMSoundElem.class);
                // A stored network URL replaces the path from the JSON, so the element points at
                // the remote file whenever one is known.
                if(TextUtil.isStringNotNull(messageBean.getNetUrl())){
                    sound.setPath(messageBean.getNetUrl());
                }
                timMessage.setTimSoundElem(sound);
                localMessageInfo.setDataPath(messageBean.getDataPath());
                localMessageInfo.setExtra("[" + "语音" + "]");
                localMessageInfo.setElement(sound);
                // reservedNumOne equal to 1 marks the media as downloaded; any other value marks
                // it as not downloaded.
                if(messageBean.getReservedNumOne() == 1){
                    localMessageInfo.setDownload(true);
                } else {
                    localMessageInfo.setDownload(false);
                }
            } else if(messageBean.getMsgType() == 1){//图片
                TIMMessage.TIMImageElem imgElem = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMMessage.TIMImageElem.class);
                if(TextUtil.isStringNotNull(messageBean.getNetUrl())){
                    imgElem.setPath(messageBean.getNetUrl());
                }
                timMessage.setTimImageElem(imgElem);
                localMessageInfo.setElement(imgElem);
                localMessageInfo.setExtra("[" + "图片" + "]");
                localMessageInfo.setImgHeight(TextUtil.isStringNotNull(messageBean.getImgHeight() + "") ? messageBean.getImgHeight() : 200);
                localMessageInfo.setImgWidth(TextUtil.isStringNotNull(messageBean.getImgWidth() + "") ? messageBean.getImgWidth() : 250);
            } else if(messageBean.getMsgType() == 3){//视频
                TIMMessage.TIMVideoElem videoElem = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMMessage.TIMVideoElem.class);
                if(TextUtil.isStringNotNull(messageBean.getNetUrl())){
                    videoElem.setVideoPath(messageBean.getNetUrl());
                }
                if(TextUtil.isStringNotNull(messageBean.getSnapshotImgUrl())){
                    videoElem.setSnapshotPath(messageBean.getSnapshotImgUrl());
                }
                timMessage.setTimVideoElem(videoElem);
                localMessageInfo.setDataUri(messageBean.getDataUri());
                localMessageInfo.setElement(videoElem);
                localMessageInfo.setExtra("[" + "视频" + "]");
                localMessageInfo.setImgHeight(TextUtil.isStringNotNull(messageBean.getImgHeight() + "") ? messageBean.getImgHeight() : 200);
                localMessageInfo.setImgWidth(TextUtil.isStringNotNull(messageBean.getImgWidth() + "") ? messageBean.getImgWidth() : 250);
                if(messageBean.getReservedNumOne() == 1){
                    localMessageInfo.setDownload(true);
                } else {
                    localMessageInfo.setDownload(false);
                }
            } else if(messageBean.getMsgType() == 99){//文件
                TIMMessage.TIMFileElem fileElem = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMMessage.TIMFileElem.class);
                if(TextUtil.isStringNotNull(messageBean.getNetUrl())){
                    fileElem.setPath(messageBean.getNetUrl());
                }
                timMessage.setTimFileElem(fileElem);
                localMessageInfo.setExtra("[" + "文件" + "]");
                localMessageInfo.setElement(fileElem);
            }  else if(messageBean.getMsgType() == 103){//URL
                TIMUrlElem url = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMUrlElem.class);
                timMessage.setTimUrlElem(url);
                // A null title shows as "[null]" in the preview.
                localMessageInfo.setExtra("[" + url.getTitle()+ "]");
                localMessageInfo.setElement(url);
            } else if(messageBean.getMsgType() == 102){//切换顾问
                TIMMessage.TIMTextElem textElem = GsonUtil.getInstance().fromJson(messageBean.getContent(), TIMMessage.TIMTextElem.class);
                timMessage.setTimTextElem(textElem);
                // A null text falls back to a fixed notice for the preview, while the element
                // keeps the null.
                localMessageInfo.setExtra(textElem.getText() == null ? "已更换规划师": textElem.getText());
                localMessageInfo.setElement(textElem);
            }

            localMessageInfo.setTimMessage(timMessage);

            // The self check runs only for rows with content, comparing the stored sender as a
            // string with the current user's id.
            if(String.valueOf(messageBean.getFromUser()).equals(BaseApp.getApp().getUserInfoBean().getUserId())){
                //消息发送方是自己
                localMessageInfo.setSelf(true);
            } else {
                localMessageInfo.setSelf(false);
            }
            // Read state is set again by the same isRead rule as above, so the result is
            // unchanged.
            if(messageBean.getIsRead() == 1){
                localMessageInfo.setRead(true);
            } else {
                localMessageInfo.setRead(false);
            }
        }
        // Always returns a non-null MessageInfo, even for a row with no content.
        return localMessageInfo;
    }
}
