/*
 * Turns a MessageInfo into the protobuf Message sent for an outgoing chat message. Each public
 * builder picks a MessageType and a content builder. It then hands both to build, which fills the
 * envelope from the message and from the logged-in user held by BaseApp, and packs the content in
 * an Any. When the message quotes another, referContent rebuilds the quoted one from its own TIM
 * elements and packs it too. Strings pass through nonNull first, because protobuf setters reject
 * null.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.bean.TIMSoundElem;
import com.obvazo.imlib.chat.bean.TIMUrlElem;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * Builds the WebSocket frame of an outgoing message: the envelope (client msgId, chat, sender,
 * time, type), the content packed in an Any, and the quoted message, if any, as a packed
 * ReferContent. Media messages take the URLs their upload returned.
 */
public class SendProtoMessageUtil {

    /**
     * Text comes from the TIM text element, or from extra when there is none.
     */
    public static ProtoMessage.Message buildTextProtoMessage(MessageInfo info) {
        return build(info, ProtoMessage.MessageType.TEXT, textContent(info));
    }

    /**
     * Call records are sent with the same text content as plain text.
     */
    public static ProtoMessage.Message buildRTCTextProtoMessage(MessageInfo info) {
        return build(info, ProtoMessage.MessageType.RTC, textContent(info));
    }

    public static ProtoMessage.Message buildUrlProtoMessage(MessageInfo info) {
        return build(info, ProtoMessage.MessageType.URL, urlContent(info));
    }

    /**
     * url is used as given; only the duration comes from the sound element.
     */
    public static ProtoMessage.Message buildAudioProtoMessage(MessageInfo info, String url) {
        return build(info, ProtoMessage.MessageType.VOICE, voiceContent(info, url));
    }

    public static ProtoMessage.Message buildImageProtoMessage(MessageInfo info, String url) {
        return build(info, ProtoMessage.MessageType.IMAGE, imageContent(info, url));
    }

    public static ProtoMessage.Message buildFileProtoMessage(MessageInfo info, String url) {
        return build(info, ProtoMessage.MessageType.FILE, fileContent(info, url));
    }

    /**
     * snapshotUrl becomes the preview image URL and videoUrl the playable URL.
     */
    public static ProtoMessage.Message buildVideoProtoMessage(MessageInfo info, String snapshotUrl, String videoUrl) {
        return build(info, ProtoMessage.MessageType.VIDEO, videoContent(info, snapshotUrl, videoUrl));
    }

    private static ProtoMessage.Message build(MessageInfo info, ProtoMessage.MessageType type, Message content) {
        // setSenderId uses Integer.parseInt on the logged-in user id, so a non-numeric id throws
        // and no frame is built; a null nickname on the message falls back to the user's own
        // nickname.
        ProtoMessage.Message.Builder builder = ProtoMessage.Message.newBuilder()
                .setMsgId(info.getId())
                .setChatId(info.getChatId())
                .setSenderId(Integer.parseInt(BaseApp.getApp().getUserInfoBean().getUserId()))
                .setNickName(nonNull(info.getNickName() != null ? info.getNickName() : BaseApp.getApp().getUserInfoBean().getNickname()))
                .setUserCode(nonNull(BaseApp.getApp().getUserInfoBean().getUserCode()))
                .setSendTime(info.getMsgTime())
                .setMsgType(type)
                .setContent(Any.pack(content));
        // A quote without an inner message is left out, so the frame then has no referContent at
        // all.
        if (info.getReferContent() != null && info.getReferContent().getMessageInfo() != null) {
            builder.setReferContent(Any.pack(referContent(info.getReferContent().getMessageInfo())));
        }
        return builder.build();
    }

    /**
     * The quoted message: its envelope and its content, rebuilt from its TIMMessage (the URLs it
     * had when it was shown).
     */
    private static ProtoMessage.ReferContent referContent(MessageInfo refer) {
        // msgType is copied as its raw number through setMsgTypeValue, so the receiver gets the
        // quoted message's own type code.
        ProtoMessage.ReferContent.Builder builder = ProtoMessage.ReferContent.newBuilder()
                .setMsgId(nonNull(refer.getId()))
                .setMsgTypeValue(refer.getMsgType())
                .setSenderId(parseId(refer.getFromUser()))
                .setSendTime(refer.getMsgTime())
                .setNickName(nonNull(refer.getNickName()));
        // Types with no case here, such as 128, leave content null, and the reference is then sent
        // without content.
        Message content = null;
        switch (refer.getMsgType()) {
            case 0:
            // Call records and type 102 are quoted as text.
            case 4:
            case 102:
                content = textContent(refer);
                break;
            case 1:
                // Quoted media carry the paths stored in their TIM elements rather than a new
                // upload URL; a missing element gives an empty URL.
                content = imageContent(refer, imagePath(refer));
                break;
            case 2:
                content = voiceContent(refer, refer.getTimMessage() == null || refer.getTimMessage().getTimSoundElem() == null
                        ? "" : refer.getTimMessage().getTimSoundElem().getPath());
                break;
            case 3:
                TIMMessage.TIMVideoElem video = refer.getTimMessage() == null ? null : refer.getTimMessage().getTimVideoElem();
                content = videoContent(refer, video == null ? "" : video.getSnapshotPath(), video == null ? "" : video.getVideoPath());
                break;
            case 99:
                content = fileContent(refer, refer.getTimMessage() == null || refer.getTimMessage().getTimFileElem() == null
                        ? "" : refer.getTimMessage().getTimFileElem().getPath());
                break;
            case 103:
                content = urlContent(refer);
                break;
        }
        if (content != null) {
            builder.setContent(Any.pack(content));
        }
        return builder.build();
    }

    private static ProtoMessage.TextContent textContent(MessageInfo info) {
        String text = null;
        // The TIM text element is preferred over extra; with neither, the message is sent as empty
        // text.
        if (info.getTimMessage() != null && info.getTimMessage().getTimTextElem() != null) {
            text = info.getTimMessage().getTimTextElem().getText();
        }
        if (text == null && info.getExtra() != null) {
            text = info.getExtra().toString();
        }
        return ProtoMessage.TextContent.newBuilder().setMsg(nonNull(text)).build();
    }

    private static ProtoMessage.UrlContent urlContent(MessageInfo info) {
        TIMUrlElem url = info.getTimMessage() == null ? null : info.getTimMessage().getTimUrlElem();
        ProtoMessage.UrlContent.Builder builder = ProtoMessage.UrlContent.newBuilder();
        // Without a url element every field keeps its protobuf default.
        if (url != null) {
            builder.setUrl(nonNull(url.getUrl()))
                    .setTitle(nonNull(url.getTitle()))
                    .setDescription(nonNull(url.getDescription()))
                    .setImgUrl(nonNull(url.getImgUrl()));
        }
        return builder.build();
    }

    private static ProtoMessage.VoiceContent voiceContent(MessageInfo info, String url) {
        TIMSoundElem sound = info.getTimMessage() == null ? null : info.getTimMessage().getTimSoundElem();
        // Duration is cast to int, and a missing sound element sends 0.
        return ProtoMessage.VoiceContent.newBuilder()
                .setUrl(nonNull(url))
                .setDuration(sound == null ? 0 : (int) sound.getDuration())
                .build();
    }

    private static ProtoMessage.ImageContent imageContent(MessageInfo info, String url) {
        // Width and height come from the MessageInfo fields, not from the image element.
        return ProtoMessage.ImageContent.newBuilder()
                .setUrl(nonNull(url))
                .setHeight(info.getImgHeight())
                .setWidth(info.getImgWidth())
                .build();
    }

    private static ProtoMessage.FileContent fileContent(MessageInfo info, String url) {
        TIMMessage.TIMFileElem file = info.getTimMessage() == null ? null : info.getTimMessage().getTimFileElem();
        ProtoMessage.FileContent.Builder builder = ProtoMessage.FileContent.newBuilder().setUrl(nonNull(url));
        if (file != null) {
            builder.setName(nonNull(file.getFileName()));
            // Size is set only when the string is non-empty and numeric, e.g. "2048" gives 2048,
            // while a missing or unparsable size leaves the default 0.
            if (TextUtil.isStringNotNull(file.getFileSize()) && TextUtil.isNumeric(file.getFileSize())) {
                builder.setSize(Long.parseLong(file.getFileSize()));
            }
        }
        return builder.build();
    }

    private static ProtoMessage.VideoContent videoContent(MessageInfo info, String snapshotUrl, String videoUrl) {
        TIMMessage.TIMVideoElem video = info.getTimMessage() == null ? null : info.getTimMessage().getTimVideoElem();
        // The preview size comes from MessageInfo, while duration and the video's own size come
        // from the video element when there is one.
        ProtoMessage.VideoContent.Builder builder = ProtoMessage.VideoContent.newBuilder()
                .setUrl(nonNull(videoUrl))
                .setImgUrl(nonNull(snapshotUrl))
                .setImgHeight(info.getImgHeight())
                .setImgWidth(info.getImgWidth());
        if (video != null) {
            builder.setDuration(video.getDuaration())
                    .setHeight(video.getHeight())
                    .setWidth(video.getWidth());
        }
        return builder.build();
    }

    private static String imagePath(MessageInfo info) {
        if (info.getTimMessage() != null && info.getTimMessage().getTimImageElem() != null) {
            return info.getTimMessage().getTimImageElem().getPath();
        }
        // Returns an empty string, not null, so the image URL setter always gets a string.
        return "";
    }

    private static int parseId(String id) {
        // Empty or non-numeric ids become 0 instead of throwing.
        return TextUtil.isStringNotNull(id) && TextUtil.isNumeric(id) ? Integer.parseInt(id) : 0;
    }

    /**
     * Protobuf string setters throw on null, so every optional string passes through here first.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
