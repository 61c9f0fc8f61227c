package com.obvazo.imlib.chat.layout.message;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.obvazo.imlib.utils.AudioToTextManager;

/**
 * The chat's message list. It holds the drawing properties the message holders read (avatar,
 * font), shows the long-press menu of a message and asks for older messages when the list is
 * scrolled to its top.
 */
public class MessageLayout extends RecyclerView {

    private static final int MENU_COPY = 1;
    private static final int MENU_REPLY = 2;
    private static final int MENU_RESEND = 3;
    private static final int MENU_DELETE = 4;
    private static final int MENU_TO_TEXT = 5;
    private static final int MENU_ADD_HEALTH = 6;
    private static final int MENU_ADD_POLICY = 7;

    private final Properties properties = new Properties();
    private OnLoadMoreHandler mHandler;
    private OnPopActionClickListener mOnPopActionClickListener;
    private OnAddPopActionClickListener mOnAddPopActionClickListener;
    private OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The header row (position 0) fully in view means the oldest shown message is reached.
        if (state == SCROLL_STATE_IDLE && mHandler != null && getLayoutManager() instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (first == 0 && getAdapter() != null && getAdapter().getItemCount() > 1) {
                mHandler.loadMore();
            }
        }
    }

    /**
     * True when the last row is in view (or nothing can scroll).
     */
    public boolean getIsSlideToBottom() {
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    /**
     * Scrolls to the last row once the current main-thread task is done, so a message being added
     * by the caller right after this call is included.
     */
    public void scrollToEnd() {
        post(new Runnable() {
            @Override
            public void run() {
                if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                    scrollToPosition(getAdapter().getItemCount() - 1);
                }
            }
        });
    }

    /**
     * Long-press menu of a message; index is its index in the data source. Text can be copied,
     * most messages quoted, failed own messages resent, voice turned into text, and the peer's
     * pictures, videos and files filed as health or policy material.
     */
    public void showItemPopMenu(final int index, final MessageInfo info, View view) {
        if (info == null || view == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        Menu menu = popupMenu.getMenu();
        int type = info.getMsgType();
        if (type == 0) {
            menu.add(Menu.NONE, MENU_COPY, Menu.NONE, "复制");
        }
        if (info.getStatus() == 2 && type != 102 && type != 128) {
            menu.add(Menu.NONE, MENU_REPLY, Menu.NONE, "回复");
        }
        if (info.isSelf() && info.getStatus() == 3) {
            menu.add(Menu.NONE, MENU_RESEND, Menu.NONE, "重发");
        }
        if (type == 2) {
            menu.add(Menu.NONE, MENU_TO_TEXT, Menu.NONE, "转文字");
        }
        if (!info.isSelf() && (type == 1 || type == 3 || type == 99)) {
            menu.add(Menu.NONE, MENU_ADD_HEALTH, Menu.NONE, "归类至健康材料");
            menu.add(Menu.NONE, MENU_ADD_POLICY, Menu.NONE, "归类至保单材料");
        }
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, "删除");
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case MENU_COPY:
                    if (mOnPopActionClickListener != null) {
                        mOnPopActionClickListener.onCopyClick(index, info);
                    }
                    break;
                case MENU_REPLY:
                    if (mOnPopActionClickListener != null) {
                        mOnPopActionClickListener.onReplyClick(index, info);
                    }
                    break;
                case MENU_RESEND:
                    if (mOnPopActionClickListener != null) {
                        mOnPopActionClickListener.onSendMessageClick(info, true);
                    }
                    break;
                case MENU_DELETE:
                    if (mOnPopActionClickListener != null) {
                        mOnPopActionClickListener.onDeleteMessageClick(index, info);
                    }
                    break;
                case MENU_TO_TEXT:
                    AudioToTextManager.getInstance().toText(info);
                    break;
                case MENU_ADD_HEALTH:
                    if (mOnAddPopActionClickListener != null) {
                        mOnAddPopActionClickListener.onAddHealthClick(index, info);
                    }
                    break;
                case MENU_ADD_POLICY:
                    if (mOnAddPopActionClickListener != null) {
                        mOnAddPopActionClickListener.onPolicyClick(index, info);
                    }
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    public Properties getProperties() {
        return properties;
    }

    public void setAvatar(int resId) {
        properties.setAvatar(resId);
    }

    public void setAvatarRadius(int radius) {
        properties.setAvatarRadius(radius);
    }

    public void setAvatarSize(int[] size) {
        properties.setAvatarSize(size);
    }

    public void setChatContextFontSize(int size) {
        properties.setChatContextFontSize(size);
    }

    public void setRightChatContentFontColor(int color) {
        properties.setRightChatContentFontColor(color);
    }

    public void setLeftChatContentFontColor(int color) {
        properties.setLeftChatContentFontColor(color);
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mHandler = handler;
    }

    public void setPopActionClickListener(OnPopActionClickListener listener) {
        mOnPopActionClickListener = listener;
    }

    public void setAddPopActionClickListener(OnAddPopActionClickListener listener) {
        mOnAddPopActionClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return mOnCustomMessageDrawListener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    /**
     * How messages are drawn. 0 leaves a value at the layout's default.
     */
    public static class Properties {
        private int avatar;
        private int avatarRadius;
        private int[] avatarSize;
        private int chatContextFontSize;
        private int rightChatContentFontColor;
        private int leftChatContentFontColor;

        /**
         * Drawable shown while an avatar loads or when it has none.
         */
        public int getAvatar() {
            return avatar;
        }

        public void setAvatar(int avatar) {
            this.avatar = avatar;
        }

        /**
         * Corner radius of the avatar, in dp.
         */
        public int getAvatarRadius() {
            return avatarRadius;
        }

        public void setAvatarRadius(int avatarRadius) {
            this.avatarRadius = avatarRadius;
        }

        /**
         * {width, height} of the avatar in dp, or null.
         */
        public int[] getAvatarSize() {
            return avatarSize;
        }

        public void setAvatarSize(int[] avatarSize) {
            this.avatarSize = avatarSize;
        }

        /**
         * Text size of message bodies, in sp.
         */
        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public void setChatContextFontSize(int chatContextFontSize) {
            this.chatContextFontSize = chatContextFontSize;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public void setRightChatContentFontColor(int rightChatContentFontColor) {
            this.rightChatContentFontColor = rightChatContentFontColor;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public void setLeftChatContentFontColor(int leftChatContentFontColor) {
            this.leftChatContentFontColor = leftChatContentFontColor;
        }
    }

    /**
     * Asked for older messages when the top of the list is reached.
     */
    public interface OnLoadMoreHandler {
        void loadMore();
    }

    /**
     * Actions of the long-press menu; position is the index in the data source.
     */
    public interface OnPopActionClickListener {
        void onReplyClick(int position, MessageInfo messageInfo);

        void onCopyClick(int position, MessageInfo messageInfo);

        void onSendMessageClick(MessageInfo messageInfo, boolean reSend);

        void onDeleteMessageClick(int position, MessageInfo messageInfo);

        void onRevokeMessageClick(int position, MessageInfo messageInfo);
    }

    /**
     * Filing a message as customer material.
     */
    public interface OnAddPopActionClickListener {
        void onAddHealthClick(int position, MessageInfo messageInfo);

        void onPolicyClick(int position, MessageInfo messageInfo);
    }

    /**
     * Taps on the rows; position is the adapter position (the header row is 0).
     */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(boolean isLeft, View view, int position, MessageInfo messageInfo);

        void onImageOnClick(Rect rect, int position, MessageInfo messageInfo);

        void onSingerImageOnClick(Rect rect, int position, MessageInfo messageInfo);

        void onVideoOnClick(int position, MessageInfo messageInfo);

        void onTextOnClick(int position, MessageInfo messageInfo);

        void itemMsgSendCalling();
    }
}
