package com.obvazo.imlib.chat.layout.message.holder;

import android.view.View;

/**
 * Where a custom message (type 128) draws itself.
 */
public interface ICustomMessageViewGroup {

    /**
     * Replaces the whole row (no avatar or bubble) with view.
     */
    void addMessageItemView(View view);

    /**
     * Puts view inside the message bubble, keeping avatar, name and status.
     */
    void addMessageContentView(View view);
}
