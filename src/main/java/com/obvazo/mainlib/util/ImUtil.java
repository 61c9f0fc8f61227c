/*
 * Turns the content ShareManager currently holds into an IM message and sends it to one chat. The
 * share type picks the builder (web link, network image or network video); the chat id is then
 * stamped, the message goes to MessageMangerListener, and NewMessageProcessor records it in the
 * local conversation. ShareManager must already hold the entity and type, and the built message,
 * or null, is returned.
 */
package com.obvazo.mainlib.util;

import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.ShareInfoEntity;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.MessageMangerListener;
import com.obvazo.imlib.chat.layout.message.helper.SendMessageInfoUtil;
import com.obvazo.imlib.chat.messagenotify.NewMessageProcessor;

public class ImUtil {
    public static MessageInfo sendMessageToOne(long toId, String userName, String headUrl, String showType) {
        ShareInfoEntity shareInfoEntity = ShareManager.getInstance().getCurrentShareInfoEntity();
        MessageInfo messageInfo = null;

        // Any other share type leaves messageInfo null, so nothing is sent or recorded and null is
        // returned.
        switch (ShareManager.getInstance().getType()) {
            case WEB:
                // Guava Optional fills missing fields, e.g. a null title becomes "链接" and a null
                // description an empty string. An exception while building is printed and leaves
                // messageInfo null.
                try {
                    messageInfo = SendMessageInfoUtil.buildUrlMessage(
                            Optional.fromNullable(shareInfoEntity.getTitle()).or("链接"),
                            Optional.fromNullable(shareInfoEntity.getDesc()).or(""),
                            "链接",
                            Optional.fromNullable(AliUrlConfig.getUrl(shareInfoEntity.getThumbnailUrl())).or(""),
                            Optional.fromNullable(shareInfoEntity.getWebUrl()).or("")
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case IMAGE:
                ShareInfoEntity.Image image = ShareManager.getInstance().getCurrentShareInfoEntity().getImage();
                messageInfo = SendMessageInfoUtil.buildNetImageMessage(image.iamgePath, image.imgWidth, image.imgHeight);
                break;

            case VIDEO_NET:
                ShareInfoEntity.Video video = ShareManager.getInstance().getCurrentShareInfoEntity().getVideo();
                // The duration is multiplied by 1000 before building, e.g. 15 becomes 15000.
                messageInfo = SendMessageInfoUtil.buildNetVideoMessage(video.imagePath, video.videoPath, video.videoWidth, video.videoHeight, video.duration * 1000);
                break;
        }

        if (Optional.fromNullable(messageInfo).isPresent()) {
            //chatId
            messageInfo.setChatId(toId);

            MessageMangerListener.getListener().sendMessage(messageInfo, false, null);

            //会话添加此条信息
            NewMessageProcessor.getInstance().updateLocalMessage(
                    toId,
                    userName,
                    Optional.fromNullable(messageInfo.getExtra()).or("").toString(),
                    headUrl,
                    showType,
                    System.currentTimeMillis()
            );
        }

        return messageInfo;
    }
}
