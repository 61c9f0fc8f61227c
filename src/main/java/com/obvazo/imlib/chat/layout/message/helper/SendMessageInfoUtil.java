/*
 * Builds the outgoing message objects for the chat screen, and sends two kinds of protobuf frames
 * straight over the default WebSocket. Each buildXxx factory returns a new MessageInfo. It wraps a
 * TIMMessage holding one element and stores that same element as the MessageInfo element. It is
 * stamped with the current time and the chat id currently held by TUIKit, and marked as self. Each
 * factory copies the user id and nickname from BaseApp, and most also copy the user code. The read
 * and ping methods instead build a ProtoMessage and send its bytes, and do nothing when no default
 * handler exists.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import android.net.Uri;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.chat.TUIKit;
import com.obvazo.baselib.chat.util.FileUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.bean.TIMCustomElem;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.bean.TIMSoundElem;
import com.obvazo.imlib.chat.bean.TIMUrlElem;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.FileSizeUtil;
import com.obvazo.imlib.utils.ImageUtil;
import com.zhangke.websocket.WebSocketHandler;

import java.io.File;

public class SendMessageInfoUtil {

    /**
     * Sends a read receipt for one message of a chat. The frame carries our nickname and numeric
     * sender id, the current time, and both the message id string and the chat message id it
     * acknowledges. The user id is parsed with Integer.parseInt, so an id that is not numeric or
     * does not fit in an int throws NumberFormatException before anything is sent.
     */
    public static void buildReadMessage(long chatId, String msgId, long chatMsgId){
        ProtoMessage.Message messageNew = ProtoMessage.Message.newBuilder()
                .setNickName(BaseApp.getApp().getUserInfoBean().getNickname())
                .setSenderId(Integer.parseInt(BaseApp.getApp().getUserInfoBean().getUserId()))
                .setMsgType(ProtoMessage.MessageType.READ)
                .setSendTime(System.currentTimeMillis())
                .setChatId(chatId)
                .setMsgId(msgId)
                .setChatMsgId(chatMsgId).build();
        // Without a default WebSocket handler the frame is dropped silently, and the caller gets
        // no signal either way.
        if(WebSocketHandler.getDefault() != null){
            WebSocketHandler.getDefault().send(messageNew.toByteArray());
        }
    }

    /**
     * Sends a minimal frame carrying only the sender id and the PING type; the parse and
     * null-handler rules of buildReadMessage apply here too.
     */
    public static void buildPingMessage(){
        ProtoMessage.Message messageNew = ProtoMessage.Message.newBuilder()
                .setSenderId(Integer.parseInt(BaseApp.getApp().getUserInfoBean().getUserId()))
                .setMsgType(ProtoMessage.MessageType.PING).build();
        if(WebSocketHandler.getDefault() != null){
            WebSocketHandler.getDefault().send(messageNew.toByteArray());
        }
    }

    /**
     * Plain text message: the text becomes both the element content and the extra summary, with
     * type code 0.
     */
    public static MessageInfo buildTextMessage(String text) {
        MessageInfo messageInfo = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMMessage.TIMTextElem textElem = new TIMMessage.TIMTextElem();
        textElem.setText(text);
        message.setTimTextElem(textElem);
        messageInfo.setExtra(text);
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setElement(textElem);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setFromUserCode(BaseApp.getApp().getUserInfoBean().getUserCode());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        messageInfo.setMsgType(0);
        return messageInfo;
    }

    /**
     * 音视频时生成文本消息
     */
    public static MessageInfo buildRTCtextMessage(String text){
        // Same shape as buildTextMessage, but the summary is a fixed label rather than the passed
        // text and the type code is 4. So extra never contains the text, while the element still
        // does.
        MessageInfo messageInfo = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMMessage.TIMTextElem textElem = new TIMMessage.TIMTextElem();
        textElem.setText(text);
        message.setTimTextElem(textElem);
        messageInfo.setExtra("[语音通话]");
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setElement(textElem);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setFromUserCode(BaseApp.getApp().getUserInfoBean().getUserCode());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        messageInfo.setMsgType(4);
        return messageInfo;
    }


    /**
     * 生成语音消息
     */
    public static MessageInfo buildAudioMessage(String audioPath, int duration) {
        MessageInfo messageInfo = new MessageInfo();
        // The local path is stored both on the MessageInfo and in the sound element. The duration
        // is passed through unchanged, with no unit conversion, unlike the video builders.
        messageInfo.setDataPath(audioPath);
        TIMMessage message = new TIMMessage();
        TIMSoundElem soundElem = new TIMSoundElem();
        soundElem.setDuration(duration);
        soundElem.setPath(audioPath);
        message.setTimSoundElem(soundElem);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        messageInfo.setExtra("[语音]");
        messageInfo.setElement(soundElem);
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setFromUserCode(BaseApp.getApp().getUserInfoBean().getUserCode());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        messageInfo.setMsgType(2);
        return messageInfo;
    }

    /**
     * 构建图片消息
     */
    public static MessageInfo buildImageMessage(Uri uri) {
        MessageInfo messageInfo = new MessageInfo();
        TIMMessage.TIMImageElem imageElem = new TIMMessage.TIMImageElem();
        // The uri is kept as a string in dataUri, while the file path resolved from it goes to the
        // element and to dataPath, so both forms travel with the message.
        messageInfo.setDataUri(uri.toString());

        // The size array is read as width at index 0 and height at index 1.
        int[] result = ImageUtil.getImageSize(uri);
        String path = FileUtil.getPathFromUri(uri);
        imageElem.setPath(path);
        messageInfo.setDataPath(path);
        messageInfo.setImgWidth(result[0]);
        messageInfo.setImgHeight(result[1]);

        TIMMessage message = new TIMMessage();

        message.setTimImageElem(imageElem);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        messageInfo.setExtra("[图片]");
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setFromUserCode(BaseApp.getApp().getUserInfoBean().getUserCode());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        messageInfo.setMsgType(1);
        messageInfo.setElement(imageElem);
        return messageInfo;
    }

    /**
     * Image already hosted remotely: the URL serves as the element path and as netUrl, and no
     * dataPath or dataUri is set. Nothing is measured here, so the caller supplies the dimensions.
     * Type code 1 matches buildImageMessage.
     */
    public static MessageInfo buildNetImageMessage(String netUrl, int width, int height) {
        MessageInfo messageInfo = new MessageInfo();
        TIMMessage.TIMImageElem imageElem = new TIMMessage.TIMImageElem();
        imageElem.setPath(netUrl);
        messageInfo.setImgWidth(width);
        messageInfo.setImgHeight(height);
        messageInfo.setNetUrl(netUrl);

        TIMMessage message = new TIMMessage();
        message.setTimImageElem(imageElem);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        messageInfo.setExtra("[图片]");
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        messageInfo.setMsgType(1);
        messageInfo.setElement(imageElem);
        return messageInfo;
    }

    /**
     * 生成视频消息
     * @param coverUrl video中预览图
     * @param data video中路径
     * @param imgWidth  video中预览图width
     * @param imgHeight video中预览图height
     * @param dur 时长（毫秒）
     */
    public static MessageInfo buildVideoMessage(String coverUrl, String data, int imgWidth, int imgHeight, long dur) {
        MessageInfo messageInfo = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMMessage.TIMVideoElem videoElem = new TIMMessage.TIMVideoElem();
        // Duration arrives in milliseconds and is stored in whole seconds by long division, which
        // truncates: 2500 ms becomes 2, and anything under 1000 ms becomes 0.
        videoElem.setDuaration(dur / 1000);
        // The type is fixed to mp4 whatever the actual file is.
        videoElem.setType("mp4");
        videoElem.setWidth(imgWidth);
        videoElem.setHeight(imgHeight);
        videoElem.setSnapshotPath(coverUrl);
        videoElem.setVideoPath(data);
        message.setTimVideoElem(videoElem);
        messageInfo.setSelf(true);
        messageInfo.setImgWidth(imgWidth);
        messageInfo.setImgHeight(imgHeight);
        // dataPath holds the cover image and dataUri holds the video path; the element keeps both
        // under its own snapshot and video fields.
        messageInfo.setDataPath(coverUrl);
        messageInfo.setDataUri(data);
        messageInfo.setTimMessage(message);
        messageInfo.setExtra("[视频]");
        messageInfo.setElement(videoElem);
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setFromUserCode(BaseApp.getApp().getUserInfoBean().getUserCode());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        messageInfo.setMsgType(3);
        return messageInfo;
    }

    /**
     * Remote counterpart of buildVideoMessage, with the same seconds truncation. Here the video
     * URL goes to netUrl and the cover to snapshotImgUrl instead of dataUri and dataPath.
     */
    public static MessageInfo buildNetVideoMessage(String coverUrl, String data, int imgWidth, int imgHeight, long dur) {
        MessageInfo messageInfo = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMMessage.TIMVideoElem videoElem = new TIMMessage.TIMVideoElem();
        videoElem.setDuaration(dur / 1000);
        videoElem.setType("mp4");
        videoElem.setWidth(imgWidth);
        videoElem.setHeight(imgHeight);
        videoElem.setSnapshotPath(coverUrl);
        videoElem.setVideoPath(data);
        message.setTimVideoElem(videoElem);
        messageInfo.setNetUrl(data);
        messageInfo.setSnapshotImgUrl(coverUrl);
        messageInfo.setSelf(true);
        messageInfo.setImgWidth(imgWidth);
        messageInfo.setImgHeight(imgHeight);
        messageInfo.setTimMessage(message);
        messageInfo.setExtra("[视频]");
        messageInfo.setElement(videoElem);
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        messageInfo.setMsgType(3);
        return messageInfo;
    }

    /**
     * Builds a file message or returns null. A null or empty path resolved from the uri shows one
     * toast, and a path whose file does not exist returns null without a toast. A size of zero or
     * less, or a size above the limit, each shows its own toast before returning null.
     */
    public static MessageInfo buildFileMessage(Uri uri) {
        String path = FileUtil.getPathFromUri(uri);
        if(TextUtil.isStringNotNull(path)){
            File file = new File(path);
            if (file.exists()) {
                long sizeM = FileSizeUtil.getFilesSize(path);
                if(sizeM <= 0){
                    ToastUtil.getIntent().showTextToast("发送文件不存在");
                    return null;
                }
                MessageInfo messageInfo = null;
                FileSizeUtil.FormetFileSize(sizeM);
                // The size is divided by 1024*1024 and compared with 25, so 26214400 passes as
                // exactly 25.0 while 26214401 is refused.
                double dataSize = sizeM / (1024.0 * 1024.0);
                if(dataSize > 25){
                    ToastUtil.getIntent().showTextToast("文件不能超过25MB");
                    return null;
                }
                messageInfo = new MessageInfo();
                messageInfo.setDataPath(path);

                TIMMessage message = new TIMMessage();
                TIMMessage.TIMFileElem fileElem = new TIMMessage.TIMFileElem();
                fileElem.setPath(path);
                // The file size is stored as the raw decimal string of the number, not a formatted
                // size, and the name comes from the File rather than from the uri.
                fileElem.setFileSize(sizeM + "");
                fileElem.setFileName(file.getName());

                message.setTimFileElem(fileElem);
                messageInfo.setSelf(true);
                messageInfo.setTimMessage(message);
                messageInfo.setExtra("[文件]");
                messageInfo.setChatId(TUIKit.getInstance().getChatId());
                messageInfo.setMsgTime(System.currentTimeMillis());
                messageInfo.setElement(fileElem);
                messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
                messageInfo.setFromUserCode(BaseApp.getApp().getUserInfoBean().getUserCode());
                messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
                // Type code 99 is used only by this builder.
                messageInfo.setMsgType(99);
                return messageInfo;
            }
            return null;
        }
        ToastUtil.getIntent().showTextToast("不支持该格式");
        return null;
    }

    /**
     * 生成LINK 消息
     * @param title 标题，同时作为摘要显示
     * @param desc
     * @param image_url
     * @param link_url
     */
    public static MessageInfo buildUrlMessage(String title, String desc, String image_url, String link_url) {
        // The title doubles as ext_info, so the summary is built from the full, untruncated title.
        return buildUrlMessage(title, desc, title, image_url, link_url);
    }

    public static MessageInfo buildUrlMessage(String title, String desc, String ext_info, String image_url, String link_url) {
        // Each field is cut to a fixed maximum length (title 50, description 100, both URLs 255
        // characters), and nulls pass through unchanged. For example, a 60-character title keeps
        // its first 50 characters.
        String truncatedTitle = title != null && title.length() > 50 ?
                title.substring(0, 50) : title;
        String truncatedDesc = desc != null && desc.length() > 100 ?
                desc.substring(0, 100) : desc;
        String truncatedImageUrl = image_url != null && image_url.length() > 255 ?
                image_url.substring(0, 255) : image_url;
        String truncatedLinkUrl = link_url != null && link_url.length() > 255 ?
                link_url.substring(0, 255) : link_url;

        MessageInfo messageInfo = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMUrlElem urlElem = new TIMUrlElem();
        urlElem.setDescription(truncatedDesc);
        urlElem.setTitle(truncatedTitle);
        urlElem.setImgUrl(truncatedImageUrl);
        urlElem.setUrl(truncatedLinkUrl);

        message.setTimUrlElem(urlElem);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        // ext_info is never truncated, so a 60-character title appears whole inside the brackets
        // while the element title holds only 50. A null ext_info becomes the literal text [null].
        messageInfo.setExtra("[" + ext_info + "]");
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setElement(urlElem);
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setMsgType(103);
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        return messageInfo;
    }

    /**
     * 构造自定义消息
     */
    public static MessageInfo buildCustomMessage(String data, String ext) {
        MessageInfo messageInfo = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMCustomElem customElem = new TIMCustomElem();
        // getBytes uses the platform default charset, and a null data or ext throws
        // NullPointerException before the message exists.
        customElem.setData(data.getBytes());
        customElem.setExt(ext.getBytes());
        message.setTimCustomElem(customElem);
        messageInfo.setSelf(true);
        messageInfo.setTimMessage(message);
        // The summary is a fixed label and the type code is 128, whatever the payload.
        messageInfo.setExtra("[自定义消息]");
        messageInfo.setMsgTime(System.currentTimeMillis());
        messageInfo.setElement(customElem);
        messageInfo.setChatId(TUIKit.getInstance().getChatId());
        messageInfo.setMsgType(128);
        messageInfo.setFromUser(BaseApp.getApp().getUserInfoBean().getUserId());
        messageInfo.setFromUserCode(BaseApp.getApp().getUserInfoBean().getUserCode());
        messageInfo.setNickName(BaseApp.getApp().getUserInfoBean().getNickname());
        return messageInfo;
    }
}
