/*
 * Sets up how a chat screen's message list looks and hooks in drawing for custom messages.
 * customizeChatLayout takes the MessageLayout from the ChatLayout and sets its opaque light-grey
 * background, default avatar, avatar corner radius and size, and text size. It then registers a
 * CustomMessageDraw listener. For each message it is called with, that listener turns a custom
 * element's bytes into a CustomMessage and passes it, with the stored Context, to
 * CustomHelloTIMUIController for drawing.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.CustomMessage;
import com.obvazo.imlib.chat.bean.TIMCustomElem;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.layout.message.MessageLayout;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.holder.ICustomMessageViewGroup;
import com.obvazo.imlib.chat.layout.message.holder.IOnCustomMessageDrawListener;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();
    /**
     * Context kept from construction; the inner listener reads it whenever it hands a custom
     * message to the drawing controller.
     */
    private Context mContext;
    public ChatLayoutHelper(Context context) {
        mContext = context;
    }


    /**
     * 自定义MessageLayout
     */
    public void customizeChatLayout(ChatLayout chatLayout) {
        //获取会话内容
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        //设置背景
        messageLayout.setBackground(new ColorDrawable(0xfff8f8f8));
        messageLayout.setAvatar(R.mipmap.im_default_avatar);
        messageLayout.setAvatarRadius(5);
        messageLayout.setAvatarSize(new int[]{40, 40});
        messageLayout.setChatContextFontSize(15);
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
    }

    /**
     * Declared as an inner, non-static class so each listener can reach the enclosing helper's
     * mContext.
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {

            // Only TIMCustomElem payloads are handled; any other element returns at once without
            // touching viewGroup.
            if (!(messageInfo.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem customElem = (TIMCustomElem) messageInfo.getElement();
            // 自定义消息使用Gson反序列化为CustomMessage，解析失败时不绘制
            CustomMessage customMessage = null;
            try {
                // The raw bytes become a String with the platform default charset before JSON
                // parsing; any exception from decoding is caught below, which leaves customMessage
                // null.
                customMessage = GsonUtil.getInstance().fromJson(new String(customElem.getData()), CustomMessage.class);
            } catch (Exception e) {

            }
           // Drawing happens only when both the parsed message and its content bean are non-null;
           // otherwise the view group is left as it is.
           if (customMessage != null && customMessage.getContentBean() != null) {
               CustomHelloTIMUIController.onDrawTextImgContent(mContext, viewGroup, customMessage);
           }
        }
    }

}
