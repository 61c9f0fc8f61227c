package com.obvazo.imlib.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * A centred grey notice instead of a bubble: the planner change (102), a revoked message (275) and
 * types this app cannot draw.
 */
public class MessageTipsHolder extends MessageContentHolder {

    private TextView tipsText;

    public MessageTipsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
        View tips = LayoutInflater.from(rootView.getContext()).inflate(R.layout.message_adapter_content_tips, customItemContainer, true);
        tipsText = tips.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgRow.setVisibility(View.GONE);
        referContentText.setVisibility(View.GONE);
        customItemContainer.setVisibility(View.VISIBLE);
        if (msg.getStatus() == 275) {
            tipsText.setText(msg.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息");
        } else if (msg.getMsgType() == 102) {
            tipsText.setText(msg.getExtra() == null ? "已更换规划师" : msg.getExtra().toString());
        } else {
            tipsText.setText(msg.getExtra() == null ? "[暂不支持的消息]" : msg.getExtra().toString());
        }
    }
}
