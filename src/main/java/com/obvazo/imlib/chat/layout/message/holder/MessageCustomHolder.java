package com.obvazo.imlib.chat.layout.message.holder;

import android.view.View;

import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * Custom messages (128): the message layout's IOnCustomMessageDrawListener draws them, into the
 * bubble or over the whole row.
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    public IOnCustomMessageDrawListener onCustomMessageDrawListener;

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void initVariableViews() {
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgContentFrame.removeAllViews();
        customItemContainer.removeAllViews();
        if (onCustomMessageDrawListener != null) {
            onCustomMessageDrawListener.onDraw(this, msg);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        msgRow.setVisibility(View.GONE);
        customItemContainer.setVisibility(View.VISIBLE);
        customItemContainer.removeAllViews();
        if (view != null) {
            customItemContainer.addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        msgContentFrame.removeAllViews();
        if (view != null) {
            msgContentFrame.addView(view);
        }
    }
}
