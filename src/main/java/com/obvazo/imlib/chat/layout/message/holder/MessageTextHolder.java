/*
 * Shows a plain text message taken from the message's extra field, applying the configured font
 * size and the color for the sender's side. Taps and long presses go to the item listener with the
 * position and message.
 */
package com.obvazo.imlib.chat.layout.message.holder;

import android.view.View;

import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.weight.MyTextView;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {

    private MyTextView msgBodyText;

    public MessageTextHolder(View itemView) {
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
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        msgBodyText.setVisibility(View.VISIBLE);
        // Both text arguments come from the same extra field; the second is that text after
        // TextUtil.linkString.
        msgBodyText.insertData(msg.getExtra() + "", TextUtil.linkString(msg.getExtra() + ""), 20);
        // Zero stands for unset and leaves the layout's size; the same rule holds for the two
        // colors below.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            // 设置字体颜色
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
        // A tap shows the whole text on its own page (PreViewTextActivity).
        msgBodyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onTextOnClick(position, msg);
                }
            }
        });
        msgBodyText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                // Returning true consumes the long press so the tap handler does not also run.
                return true;
            }
        });
    }
}
