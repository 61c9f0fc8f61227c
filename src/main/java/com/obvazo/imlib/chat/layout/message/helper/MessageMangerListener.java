/*
 * Routes chat traffic sent as binary WebSocket frames. addMessageListener parses each incoming
 * frame and splits it into three kinds: server confirmations for messages this client sent, read
 * receipts, and new messages, which are posted on EventBus and saved locally. sendMessage is the
 * outgoing path: it registers the MessageInfo in mapMsg by id, sends text, call and link types at
 * once, and hands media to the upload presenter. upSuccessCallBack finds the pending entry again
 * after upload, and sendOtherMessage sends it with the remote URLs. mapMsg is the shared state
 * linking a send to its upload callback and its confirmation.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import android.util.ArrayMap;

import com.google.protobuf.InvalidProtocolBufferException;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.event.UpdateChatActivityEvent;
import com.obvazo.imlib.chat.layout.ChatProvider;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.LitePalUtils;
import com.obvazo.imlib.utils.LogUtil;
import com.obvazo.imlib.utils.public_api.UploadFilePresenter;
import com.zhangke.websocket.WebSocketHandler;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageMangerListener {
    /**
     * {@link #getListener()}
     */
    private static MessageMangerListener listener;

    /**
     * Pending outgoing messages keyed by message id. sendMessage adds entries; the code-200
     * confirmation path and upSuccessCallBack look them up.
     */
    private Map<String, MessageInfo> mapMsg = new ArrayMap<>();

    /**
     * Used both for media uploads and for the counselor-status refresh. Both paths dereference it
     * directly, so it must be set before either runs.
     */
    private UploadFilePresenter uploadFilePresenter;
    /**
     * Lazily created shared instance. sendMessage and upSuccessCallBack go through getListener(),
     * so they share this instance's map.
     */
    public static MessageMangerListener getListener() {
        if (listener == null) {
            listener = new MessageMangerListener();
        }
        return listener;
    }

    public void setUploadFilePresenter(UploadFilePresenter uploadFilePresenter) {
        this.uploadFilePresenter = uploadFilePresenter;
    }

    public Map<String, MessageInfo> getMapMsg() {
        return mapMsg;
    }

    /**
     * Replacing the map drops every pending entry, so later confirmations for those ids find
     * nothing and are ignored.
     */
    public void setMapMsg(Map<String, MessageInfo> mapMsg) {
        this.mapMsg = mapMsg;
    }
    public void addMessageListener(ByteBuffer byteBuffer) {
        try {
            // A frame that is not a valid Message, or whose payload fails to unpack below, is
            // printed and otherwise ignored.
            ProtoMessage.Message message = ProtoMessage.Message.parseFrom(byteBuffer);
            // Code 200 frames confirm a message this client sent; read receipts with that code are
            // ignored.
            if (message.getCode() == 200) {//服务器返回的服务器收到消息后的返回消息
                if (message.getMsgType() == ProtoMessage.MessageType.READ) {
                    return;
                }
                MessageInfo info = null;
                if (mapMsg.size() > 0) {
                    info = mapMsg.get(message.getMsgId());
                }
                // A confirmation whose id is not in mapMsg has no local message to update and is
                // dropped.
                if (info == null) {
                    return;
                }
                // A payload that is not a ConfirmContent throws here, so the status and database
                // update below is skipped.
                ProtoMessage.ConfirmContent con = message.getContent().unpack(ProtoMessage.ConfirmContent.class);
                LogUtil.d("发送成功----Listener");
                // Status moves from 1 (sending) to 2. The server's chat message id, send time and
                // chat id replace the local values before the stored row is updated by message id.
                info.setStatus(2);
                info.setChatMsgId(message.getChatMsgId());
                info.setMsgTime(message.getSendTime());
                info.setChatId(message.getChatId());
                LitePalUtils.updateMsgSuccessByMsgId(info);
                LogUtil.d("更新成功:  id:" + info.getId());

            } else {
                // Every non-200 frame first passes through checkMsgType, read receipts included,
                // and is then converted into a MessageInfo.
                checkMsgType(message);
                MessageInfo info = GetMessageInfo.getNewMessage(message);
                if (message.getMsgType() == ProtoMessage.MessageType.READ) {
                    LogUtil.d("收到已读消息" + GsonUtil.getInstance().getGson().toJson(message));
                    // Only receipts from the other party mark local messages read. Local rows are
                    // updated only when unReadMsg reports more than zero unread messages.
                    if (!String.valueOf(message.getSenderId()).equals(BaseApp.getApp().getUserInfoBean().getUserId())) {
                        long unReadMsgCount = LitePalUtils.unReadMsg(message);

                        if (unReadMsgCount > 0) {
                            LitePalUtils.updateLocalReadMsg(message);
                        }
                    }
                } else {
                    //新消息
                    if (updateTRTCCalling(message, info)) return;
                    // A null info is neither posted to the UI nor saved.
                    if (info != null) {
                        LogUtil.d("收到新消息" + GsonUtil.getInstance().getGson().toJson(message));
                        //新消息，显示出来
                        EventBus.getDefault().post(info);
                        //保存到本地数据库
                        LitePalUtils.saveMsg(info);
                    }


                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void checkMsgType(ProtoMessage.Message message) {
        if (message.getMsgType() == ProtoMessage.MessageType.SYSTEM) {
            // System frames with code 10014 trigger a counselor-status refresh through the
            // presenter; other system codes pass through unchanged.
            if (message.getCode() == 10014) {//顾问状态变化
                uploadFilePresenter.getCounselorStatus();
            }
        }
    }

    /**
     * The message is registered in mapMsg before anything is sent, so the server confirmation and
     * the upload callback can both find it by id. When retry is true, the existing UI entry is
     * updated rather than a new one added; the row is saved as sending either way.
     */
    public void sendMessage(MessageInfo info, boolean retry, ChatProvider provider) {

        getListener().getMapMsg().put(info.getId(), info);
        info.setRetry(retry);
        ProtoMessage.Message message = null;
        // Types 0, 4 and 103 build their proto here. Media types leave message null and are sent
        // later through sendOtherMessage.
        if (info.getMsgType() == 0) {
            message = SendProtoMessageUtil.buildTextProtoMessage(info);
        } else if (info.getMsgType() == 4) {
            message = SendProtoMessageUtil.buildRTCTextProtoMessage(info);
        } else if (info.getMsgType() == 2) {
            List<FileBean> list = new ArrayList<>();
            FileBean userPhoto = new FileBean();
            userPhoto.setPath(info.getTimMessage().getTimSoundElem().getPath());
            userPhoto.setPhotoSuffix("aac");
            userPhoto.setId(info.getId());
            list.add(userPhoto);
            // A non-empty netUrl means the file already has a remote copy. The upload is skipped
            // and the message is sent at once with that URL.
            if (TextUtil.isStringNotNull(info.getNetUrl())) {

                sendOtherMessage(info, info.getNetUrl(), "");
            } else {
                uploadFilePresenter.upImageView(list, "audioMessage");
            }

        } else if (info.getMsgType() == 1) {
            List<FileBean> list = new ArrayList<>();
            FileBean userPhoto = new FileBean();
            userPhoto.setPath(info.getTimMessage().getTimImageElem().getPath());
            userPhoto.setPhotoSuffix("jpg");
            userPhoto.setId(info.getId());
            list.add(userPhoto);
            if (TextUtil.isStringNotNull(info.getNetUrl())) {

                sendOtherMessage(info, info.getNetUrl(), "");
            } else {
                uploadFilePresenter.upImageView(list, "pictureMessage");
            }
        } else if (info.getMsgType() == 3) {
            List<FileBean> list = new ArrayList<>();
            FileBean userPhoto = new FileBean();
            // The snapshot is queued first and the video second, and upSuccessCallBack passes the
            // two returned URLs to sendOtherMessage in that order.
            userPhoto.setPath(info.getTimMessage().getTimVideoElem().getSnapshotPath());
            userPhoto.setPhotoSuffix("jpg");
            userPhoto.setId(info.getId());
            list.add(userPhoto);
            FileBean userPhoto2 = new FileBean();
            userPhoto2.setPath(info.getTimMessage().getTimVideoElem().getVideoPath());
            userPhoto2.setPhotoSuffix("mp4");
            userPhoto2.setId(info.getId());
            list.add(userPhoto2);
            // A video is sent without uploading only when both the video URL and the snapshot URL
            // exist. The snapshot URL goes in as imgUrl and the video URL as extraImgUrl.
            if (TextUtil.isStringNotNull(info.getNetUrl()) && TextUtil.isStringNotNull(info.getSnapshotImgUrl())) {
                sendOtherMessage(info, info.getSnapshotImgUrl(), info.getNetUrl());
            } else {
                uploadFilePresenter.upImageView(list, "videoMessage");
            }
        } else if (info.getMsgType() == 99) {
            List<FileBean> list = new ArrayList<>();
            FileBean userPhoto = new FileBean();
            userPhoto.setPath(info.getTimMessage().getTimFileElem().getPath());
            File file = new File(info.getTimMessage().getTimFileElem().getPath());
            String name = file.getName();
            // The suffix is the text after the last dot: "report.final.pdf" gives "pdf". A name
            // with no dot gives index -1 + 1 = 0, so the whole name is used.
            userPhoto.setPhotoSuffix(name.substring(name.lastIndexOf(".") + 1));
            userPhoto.setId(info.getId());
            list.add(userPhoto);
            if (TextUtil.isStringNotNull(info.getNetUrl())) {
                sendOtherMessage(info, info.getNetUrl(), "");
            } else {
                uploadFilePresenter.upImageView(list, "fileMessage");
            }
        } else if (info.getMsgType() == 103) {
            message = SendProtoMessageUtil.buildUrlProtoMessage(info);
        }
        info.setSelf(true);
        // Status 1 marks the message as sending until a code-200 confirmation sets it to 2.
        info.setStatus(1);
        if (retry) {
            if (provider != null)
                provider.updateMessageInfo(info); //刷新界面
            LitePalUtils.saveSendingMsg(info); //更新本地数据库
        } else {
            if (provider != null)
                provider.addMessageInfo(info); //刷新界面
            LitePalUtils.saveSendingMsg(info); //保存到本地数据库
        }
        // Media types reach this point with message still null, so they are never sent from here.
        if (message != null) {
            byte[] byteArray = message.toByteArray();
            // Without a default socket handler, the message stays saved with status 1.
            if (WebSocketHandler.getDefault() != null) {
                WebSocketHandler.getDefault().send(byteArray);
            }
        }
    }

    /**
     * The pending info is found by the first file's id. A two-entry list is a video (snapshot
     * first, then video); every other type returns one URL.
     */
    public void upSuccessCallBack(List<FileBean> list) {
        MessageInfo info = getListener().getMapMsg().get(list.get(0).getId());
        if (list.size() > 1) {
            sendOtherMessage(info, list.get(0).getUrl(), list.get(1).getUrl());
        } else {
            sendOtherMessage(info, list.get(0).getUrl(), "");
        }

    }

    /**
     * For each media type this method does three things. It stores the remote URL in the local
     * row, swaps the element's local path for that URL, and builds the proto before sending it on
     * the default socket.
     */
    private void sendOtherMessage(MessageInfo info, String imgUrl, String extraImgUrl) {
        ProtoMessage.Message message = null;

        if (info.getMsgType() == 2) {
            LitePalUtils.updateMsgUrlByMsgId(info.getId(), imgUrl);
            info.getTimMessage().getTimSoundElem().setPath(imgUrl);
            message = SendProtoMessageUtil.buildAudioProtoMessage(info, imgUrl);
        } else if (info.getMsgType() == 1) {
            LitePalUtils.updateMsgUrlByMsgId(info.getId(), imgUrl);
            info.getTimMessage().getTimImageElem().setPath(imgUrl);
            message = SendProtoMessageUtil.buildImageProtoMessage(info, imgUrl);
        } else if (info.getMsgType() == 3) {
            // The video row update takes the video URL first and the snapshot URL second, the
            // reverse of this method's parameter order.
            LitePalUtils.updateMsgUrlByMsgId(info.getId(), extraImgUrl, imgUrl);
            info.getTimMessage().getTimVideoElem().setSnapshotPath(imgUrl);
            info.getTimMessage().getTimVideoElem().setVideoPath(extraImgUrl);
            message = SendProtoMessageUtil.buildVideoProtoMessage(info, imgUrl, extraImgUrl);
        } else if (info.getMsgType() == 99) {
            LitePalUtils.updateMsgUrlByMsgId(info.getId(), imgUrl);
            info.getTimMessage().getTimFileElem().setPath(imgUrl);
            message = SendProtoMessageUtil.buildFileProtoMessage(info, imgUrl);
        }
        byte[] byteArray = message.toByteArray();
        WebSocketHandler.getDefault().send(byteArray);

    }

    /**
     * RTC通话结束后,更新对方的消息内容
     * @param message
     * @param info
     * @return
     */
    private boolean updateTRTCCalling(ProtoMessage.Message message, MessageInfo info) {
        // Applies only to RTC frames whose message id matches a stored record. That record's JSON
        // content must parse to a text element carrying the bare voice-call text. The stored text
        // is then overwritten with the new call text, and UpdateChatActivityEvent is posted once
        // the update reports success.
        if (message.getMsgType() == ProtoMessage.MessageType.RTC) {
            ChatMessage msg = LitePalUtils.getMsgByMsgId(message.getMsgId());
            if (msg != null && TextUtil.isStringNotNull(msg.getContent())) {
                if ("语音通话".equals(GsonUtil.getInstance().fromJson(msg.getContent(), TIMMessage.TIMTextElem.class).getText())) {
                    LitePalUtils.updateMsgContent(info.getId(), info.getTimMessage().getTimTextElem().getText(), new LitePalUtils.OnCallBack() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new UpdateChatActivityEvent(info));
                        }
                    });
                    // Returns true as soon as the update is requested, before onSuccess runs. The
                    // caller then neither posts nor saves the frame as a new message.
                    return true;
                }
            }
        }
        return false;
    }
}
