/*
 * Turns decoded protobuf chat messages into MessageInfo beans for the chat list. Each public
 * getter unpacks the message's Any payload into one content class and builds the matching element
 * inside a new TIMMessage. It then sets the numeric type code and the preview text kept in extra.
 * setPublicData adds the shared header fields, delivery status, ownership and any quoted message.
 * buildReferContent repeats the same per-type mapping for a quoted message, choosing the branch
 * from its raw type value. A getter returns null when its payload does not unpack as the expected
 * class.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import com.google.protobuf.InvalidProtocolBufferException;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.bean.ReferContentBean;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.bean.TIMSoundElem;
import com.obvazo.imlib.chat.bean.TIMUrlElem;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * Each public getter unpacks exactly one content class, so the getter must match the payload's
 * real type. A mismatched payload makes unpack throw, and that getter then returns null.
 */
public class GetMessageInfoUtil {
    /**
     * 获取单条引用消息
     *
     * @param referContent
     * @return
     */
    private static ReferContentBean buildReferContent(ProtoMessage.ReferContent referContent) {
        // The branch is chosen by the numeric type value. Types other than 0, 1, 2, 3, 4, 99 and
        // 103, and any payload that fails to unpack, leave the MessageInfo with only id, type,
        // sender, time and nickname. It then has no element, extra or TIMMessage.
        ReferContentBean referContentBean = new ReferContentBean();
        MessageInfo info = new MessageInfo();

        info.setId(referContent.getMsgId());
        info.setMsgType(referContent.getMsgTypeValue());
        // The sender id is numeric in the proto, and appending "" stores it as a decimal string.
        // For example, 1024 becomes "1024", so it can be compared with string user ids.
        info.setFromUser(referContent.getSenderId() + "");
        info.setMsgTime(referContent.getSendTime());
        info.setNickName(referContent.getNickName());

        TIMMessage timMessage = new TIMMessage();
        // Type 0 is plain text: the message text is stored in the element and also used as the
        // preview text in extra.
        if (referContent.getMsgTypeValue() == 0) {//文字类型消息
            ProtoMessage.TextContent textContent = null;
            try {
                textContent = referContent.getContent().unpack(ProtoMessage.TextContent.class);
                TIMMessage.TIMTextElem textElem = new TIMMessage.TIMTextElem();
                textElem.setText(textContent.getMsg());
                timMessage.setTimTextElem(textElem);
                info.setElement(textContent);
                info.setExtra(textContent.getMsg());
                info.setTimMessage(timMessage);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (referContent.getMsgTypeValue() == 4) {//RTC消息
            ProtoMessage.TextContent textContent = null;
            try {
                textContent = referContent.getContent().unpack(ProtoMessage.TextContent.class);
                TIMMessage.TIMTextElem textElem = new TIMMessage.TIMTextElem();
                textElem.setText(textContent.getMsg());
                timMessage.setTimTextElem(textElem);
                info.setElement(textContent);
                info.setExtra("[语音通话]");
                info.setTimMessage(timMessage);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        } else if (referContent.getMsgTypeValue() == 2) {
            ProtoMessage.VoiceContent voiceContent = null;
            try {
                voiceContent = referContent.getContent().unpack(ProtoMessage.VoiceContent.class);
                TIMSoundElem timSoundElem = new TIMSoundElem();
                timSoundElem.setPath(voiceContent.getUrl());
                timSoundElem.setDuration(voiceContent.getDuration());
                timMessage.setTimSoundElem(timSoundElem);
                info.setExtra("[语音]");
                info.setElement(timSoundElem);
                info.setTimMessage(timMessage);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        } else if (referContent.getMsgTypeValue() == 1) {

            ProtoMessage.ImageContent imageContent = null;
            try {
                imageContent = referContent.getContent().unpack(ProtoMessage.ImageContent.class);
                TIMMessage.TIMImageElem timImageElem = new TIMMessage.TIMImageElem();
                timImageElem.setPath(imageContent.getUrl());
                timMessage.setTimImageElem(timImageElem);
                info.setMsgType(1);


                // Media types get a fixed bracketed label as their preview instead of any content
                // text.
                info.setExtra("[图片]");
                info.setElement(timImageElem);
                // Image size is kept on the MessageInfo, not on the element, straight from the
                // proto values.
                info.setImgHeight(imageContent.getHeight());
                info.setImgWidth(imageContent.getWidth());
                info.setTimMessage(timMessage);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (referContent.getMsgTypeValue() == 3) {
            ProtoMessage.VideoContent videoContent = null;
            try {
                videoContent = referContent.getContent().unpack(ProtoMessage.VideoContent.class);
                TIMMessage.TIMVideoElem timVideoElem = new TIMMessage.TIMVideoElem();
                timVideoElem.setVideoPath(videoContent.getUrl());
                timVideoElem.setSnapshotPath(videoContent.getImgUrl());
                timVideoElem.setDuaration(videoContent.getDuration());
                // The video element's size falls back to 250 high by 200 wide unless both proto
                // dimensions are positive. For example, height 720 with width 0 gives 250 by 200.
                if (videoContent.getHeight() > 0 && videoContent.getWidth() > 0) {
                    timVideoElem.setHeight(videoContent.getHeight());
                    timVideoElem.setWidth(videoContent.getWidth());
                } else {
                    timVideoElem.setHeight(250);
                    timVideoElem.setWidth(200);
                }
                timMessage.setTimVideoElem(timVideoElem);

                info.setExtra("[视频]");
                info.setElement(timVideoElem);
                // The MessageInfo image size comes from the snapshot dimensions, separate from the
                // player size set just above, and is not checked for zero.
                info.setImgHeight(videoContent.getImgHeight());
                info.setImgWidth(videoContent.getImgWidth());
                info.setTimMessage(timMessage);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        } else if (referContent.getMsgTypeValue() == 99) {

            // Type 99 file: the numeric size becomes a decimal string, so 2048 is stored as
            // "2048".
            ProtoMessage.FileContent fileContent = null;
            try {
                fileContent = referContent.getContent().unpack(ProtoMessage.FileContent.class);
                TIMMessage.TIMFileElem timFileElem = new TIMMessage.TIMFileElem();
                timFileElem.setPath(fileContent.getUrl());
                timFileElem.setFileSize(fileContent.getSize() + "");
                timFileElem.setFileName(fileContent.getName());
                timMessage.setTimFileElem(timFileElem);

                info.setExtra("[文件]");
                info.setElement(timFileElem);
                info.setTimMessage(timMessage);

            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else if (referContent.getMsgTypeValue() == 103) {

            ProtoMessage.UrlContent urlContent = null;
            try {
                urlContent = referContent.getContent().unpack(ProtoMessage.UrlContent.class);
                TIMUrlElem timUrlElem = new TIMUrlElem();
                timUrlElem.setUrl(urlContent.getUrl());
                timUrlElem.setDescription(urlContent.getDescription());
                timUrlElem.setTitle(urlContent.getTitle());
                timUrlElem.setImgUrl(urlContent.getImgUrl());
                timMessage.setTimUrlElem(timUrlElem);
                // Type 103 link card: the preview is the title in square brackets. A title of News
                // gives "[News]", and an empty title gives "[]".
                info.setExtra("[" + urlContent.getTitle() + "]");
                info.setElement(timUrlElem);
                info.setTimMessage(timMessage);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }

        }
        // The wrapper is returned even when unpacking failed, so buildReferContent never returns
        // null.
        referContentBean.setMessageInfo(info);
        return referContentBean;
    }

    /**
     * 文本消息
     *
     * @param message
     * @return
     */
    public static MessageInfo getTextMessage(ProtoMessage.Message message) {
        // Type code 0. The MessageInfo and TIMMessage are created before parsing and simply
        // dropped when the payload fails to unpack.
        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.TextContent textContent = null;
        try {
            textContent = message.getContent().unpack(ProtoMessage.TextContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // textContent is still null only when unpack threw, which means the payload is not a
        // TextContent. The null return passes that failure to the caller.
        if (textContent == null) {
            return null;
        }


        TIMMessage.TIMTextElem textElem = new TIMMessage.TIMTextElem();
        textElem.setText(textContent.getMsg());
        timMessage.setTimTextElem(textElem);

        info.setMsgType(0);
        info.setExtra(textContent.getMsg());
        info.setElement(textElem);
        // setPublicData also attaches timMessage to info, so the element built above is reachable
        // through the returned bean.
        setPublicData(info, message, timMessage);
        return info;
    }


    /**
     * Follows the same path as getTextMessage but tags the bean with type 4. The preview becomes a
     * fixed call label, and the raw text survives only in the text element.
     */
    public static MessageInfo getRTCtextMessage(ProtoMessage.Message message) {

        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.TextContent textContent = null;
        try {
            textContent = message.getContent().unpack(ProtoMessage.TextContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (textContent == null) {
            return null;
        }
        TIMMessage.TIMTextElem textElem = new TIMMessage.TIMTextElem();
        textElem.setText(textContent.getMsg());//通话类型
        timMessage.setTimTextElem(textElem);

        info.setMsgType(4);
        info.setExtra("[语音通话]");
        info.setElement(textElem);
        setPublicData(info, message, timMessage);
        return info;

    }

    /**
     * 获取语音消息
     *
     * @param message
     * @return
     */
    public static MessageInfo getVoiceMessage(ProtoMessage.Message message) {
        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.VoiceContent voiceContent = null;
        try {
            voiceContent = message.getContent().unpack(ProtoMessage.VoiceContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // A null here means the payload could not be read as VoiceContent; the caller gets null
        // instead of a half-filled voice bean.
        if (voiceContent == null) {
            return null;
        }
        TIMSoundElem timSoundElem = new TIMSoundElem();
        timSoundElem.setPath(voiceContent.getUrl());
        timSoundElem.setDuration(voiceContent.getDuration());
        timMessage.setTimSoundElem(timSoundElem);
        // Type code 2. The element's path holds the remote URL from the proto, and the duration is
        // copied unchanged.
        info.setMsgType(2);
        info.setExtra("[语音]");
        info.setElement(timSoundElem);
        setPublicData(info, message, timMessage);
        return info;
    }

    /**
     * 图片消息
     *
     * @param message
     * @return
     */
    public static MessageInfo getImageMessage(ProtoMessage.Message message) {
        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.ImageContent imageContent = null;
        try {
            imageContent = message.getContent().unpack(ProtoMessage.ImageContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (imageContent == null) {
            return null;
        }
        TIMMessage.TIMImageElem timImageElem = new TIMMessage.TIMImageElem();
        timImageElem.setPath(imageContent.getUrl() != null ? imageContent.getUrl() : "");
        timMessage.setTimImageElem(timImageElem);

        // Type code 1. The element path falls back to an empty string when the URL getter returns
        // null.
        info.setMsgType(1);


        info.setExtra("[图片]");
        info.setElement(timImageElem);
        // As in buildReferContent, image height and width are stored on the MessageInfo rather
        // than on the image element.
        info.setImgHeight(imageContent.getHeight());
        info.setImgWidth(imageContent.getWidth());
        setPublicData(info, message, timMessage);


        return info;
    }

    /**
     * 获取视频消息
     *
     * @param message
     * @return
     */
    public static MessageInfo getVideoMessage(ProtoMessage.Message message) {

        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.VideoContent videoContent = null;
        try {
            videoContent = message.getContent().unpack(ProtoMessage.VideoContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (videoContent == null) {
            return null;
        }
        TIMMessage.TIMVideoElem timVideoElem = new TIMMessage.TIMVideoElem();
        timVideoElem.setVideoPath(videoContent.getUrl());
        timVideoElem.setSnapshotPath(videoContent.getImgUrl());
        timVideoElem.setDuaration(videoContent.getDuration());
        // The same size rule as the quoted-video branch applies: unless both height and width are
        // positive, the player gets 250 by 200.
        if (videoContent.getHeight() > 0 && videoContent.getWidth() > 0) {
            timVideoElem.setHeight(videoContent.getHeight());
            timVideoElem.setWidth(videoContent.getWidth());
        } else {
            timVideoElem.setHeight(250);
            timVideoElem.setWidth(200);
        }
        timMessage.setTimVideoElem(timVideoElem);

        // Type code 3. imgHeight and imgWidth are taken from the snapshot fields, not the video
        // dimensions checked above.
        info.setMsgType(3);
        info.setExtra("[视频]");
        info.setElement(timVideoElem);
        info.setImgHeight(videoContent.getImgHeight());
        info.setImgWidth(videoContent.getImgWidth());
        setPublicData(info, message, timMessage);
        return info;
    }

    /**
     * 文件消息
     *
     * @param message
     * @return
     */
    public static MessageInfo getFileMessage(ProtoMessage.Message message) {
        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.FileContent fileContent = null;
        try {
            fileContent = message.getContent().unpack(ProtoMessage.FileContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (fileContent == null) {
            return null;
        }
        TIMMessage.TIMFileElem timFileElem = new TIMMessage.TIMFileElem();
        timFileElem.setPath(fileContent.getUrl());
        // The numeric file size is stored as a decimal string, for example 5120 becomes "5120";
        // the name and remote URL are copied as given.
        timFileElem.setFileSize(fileContent.getSize() + "");
        timFileElem.setFileName(fileContent.getName());
        timMessage.setTimFileElem(timFileElem);

        // Type code 99, paired with a fixed bracketed file label as the preview.
        info.setMsgType(99);

        info.setExtra("[文件]");
        info.setElement(timFileElem);
        setPublicData(info, message, timMessage);
        return info;
    }

    /**
     * 获取消息
     *
     * @param message
     * @return
     */
    public static MessageInfo getUrlMessage(ProtoMessage.Message message) {
        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.UrlContent urlContent = null;
        try {
            urlContent = message.getContent().unpack(ProtoMessage.UrlContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (urlContent == null) {
            return null;
        }
        TIMUrlElem timUrlElem = new TIMUrlElem();
        timUrlElem.setUrl(urlContent.getUrl());
        timUrlElem.setDescription(urlContent.getDescription());
        timUrlElem.setTitle(urlContent.getTitle());
        timUrlElem.setImgUrl(urlContent.getImgUrl());
        timMessage.setTimUrlElem(timUrlElem);

        // Type code 103. The bracketed title is the preview, while url, description, title and
        // image URL all go into the link element.
        info.setMsgType(103);
        info.setExtra("[" + urlContent.getTitle() + "]");
        info.setElement(timUrlElem);
        setPublicData(info, message, timMessage);
        return info;
    }

    /**
     * 客服转接消息，风格text，可以比对下消息发送方的id
     *
     * @param message
     * @return
     */
    public static MessageInfo getChangeCustomerMessage(ProtoMessage.Message message) {
        // Reads a customer-service transfer notice with the same text unpacking as getTextMessage.
        // It is tagged with type code 102 instead of 0, and its text is kept as the preview.
        MessageInfo info = new MessageInfo();
        TIMMessage timMessage = new TIMMessage();
        ProtoMessage.TextContent textContent = null;
        try {
            textContent = message.getContent().unpack(ProtoMessage.TextContent.class);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (textContent == null) {
            return null;
        }


        TIMMessage.TIMTextElem textElem = new TIMMessage.TIMTextElem();
        textElem.setText(textContent.getMsg());
        timMessage.setTimTextElem(textElem);

        info.setMsgType(102);
        info.setExtra(textContent.getMsg());
        info.setElement(textElem);
        setPublicData(info, message, timMessage);
        return info;

    }

    /**
     * Copies the envelope fields every getter shares and marks the message with status 2. It flags
     * whether the logged-in user sent it, and attaches the quoted message when one is present. Any
     * element-specific preview set earlier by the getter is kept.
     */
    private static void setPublicData(MessageInfo info, ProtoMessage.Message message, TIMMessage timMessage) {
        info.setChatId(message.getChatId());
        info.setMsgTime(message.getSendTime());
        info.setTimMessage(timMessage);
        info.setFromUser(message.getSenderId() + "");
        info.setFromUserCode(message.getUserCode());
        info.setNickName(message.getNickName());
        info.setId(message.getMsgId());
        info.setChatMsgId(message.getChatMsgId());
        // Status 2 is also the value the send path sets after a server confirmation, so an
        // incoming message starts out delivered.
        info.setStatus(2);
        // The sender id, as a decimal string, is compared with the logged-in user's id. For
        // example, sender 1024 and user id "1024" mark the message as the user's own.
        if (String.valueOf(message.getSenderId()).equals(BaseApp.getApp().getUserInfoBean().getUserId())) {
            info.setSelf(true);
        } else {
            info.setSelf(false);
        }
        // Messages without a quote skip unpacking entirely. A quote that fails to unpack is
        // printed and left unset, while the rest of info is still filled in.
        if (message.hasReferContent()) {
            ProtoMessage.ReferContent referContent;
            try {
                referContent = message.getReferContent().unpack(ProtoMessage.ReferContent.class);
                if (referContent != null) {
                    ReferContentBean referContentBean = buildReferContent(referContent);
                    info.setReferContent(referContentBean);
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

    }

}
