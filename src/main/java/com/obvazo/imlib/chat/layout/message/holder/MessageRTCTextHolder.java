/*
 * Shows a call-record text message with the text element's content, styled from the shared
 * properties. A phone icon sits after the text for the user's own messages and before it for
 * messages from others. A tap asks the listener to start a call.
 */
package com.obvazo.imlib.chat.layout.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.weight.MyTextView;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

public class MessageRTCTextHolder extends MessageContentHolder {

    private MyTextView msgBodyText;
    private static final int UNREAD = 0;
    private static final int READ = 1;
    private Context context;

    public MessageRTCTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        context = rootView.getContext();
        msgBodyText.setVisibility(View.VISIBLE);
        msgBodyText.setText(msg.getTimMessage().getTimTextElem().getText());

        // Zero means no size or color was configured, so the layout's default stays.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            // 设置字体颜色
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
            Drawable drawable = rootView.getContext().getResources().getDrawable(R.mipmap.mes_phone);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set from
            // its minimum size first; otherwise the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            msgBodyText.setCompoundDrawables(null, null, drawable, null);
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
            Drawable drawable = rootView.getContext().getResources().getDrawable(R.mipmap.mes_phone);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            msgBodyText.setCompoundDrawables(drawable, null, null, null);
        }

        // A tap calls itemMsgSendCalling without the message or position, and only when a listener
        // is set.
        msgBodyText.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemMsgSendCalling();
                }
            }
        });
    }
}
