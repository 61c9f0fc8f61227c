package com.obvazo.imlib.chat.layout.message.holder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.layout.message.MessageLayout;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * One message row (layout message_adapter_item_content): time, avatar on the sender's side, the
 * bubble (msgContentFrame) with the type's own views inside, sending/failed state, the read mark
 * of own messages and the quoted message. Subclasses give the bubble's layout and fill it.
 */
public abstract class MessageContentHolder extends RecyclerView.ViewHolder {

    public View rootView;
    /**
     * The bubble; the layout of getVariableLayout() is inflated into it.
     */
    public FrameLayout msgContentFrame;
    public MessageLayout.OnItemClickListener onItemClickListener;
    public MessageLayout.Properties properties = new MessageLayout.Properties();

    protected TextView chatTimeText;
    protected LinearLayout msgRow;
    protected ShapeableImageView leftUserIcon;
    protected ShapeableImageView rightUserIcon;
    protected LinearLayout msgColumn;
    protected TextView userNameText;
    protected LinearLayout msgContentLinear;
    protected ProgressBar sendingProgress;
    protected ImageView statusImage;
    protected TextView isReadText;
    protected TextView referContentText;
    protected FrameLayout customItemContainer;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        chatTimeText = itemView.findViewById(R.id.chat_time_tv);
        msgRow = itemView.findViewById(R.id.msg_row);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        msgColumn = itemView.findViewById(R.id.msg_column);
        userNameText = itemView.findViewById(R.id.user_name_tv);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        isReadText = itemView.findViewById(R.id.is_read_tv);
        referContentText = itemView.findViewById(R.id.refer_content_tv);
        customItemContainer = itemView.findViewById(R.id.custom_item_container);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        if (getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        }
        initVariableViews();
    }

    /**
     * Layout of the bubble's content, or 0 for none.
     */
    public abstract int getVariableLayout();

    /**
     * Finds the views of getVariableLayout() (called once, from the constructor).
     */
    public abstract void initVariableViews();

    /**
     * Fills the bubble for msg; position is the adapter position.
     */
    public abstract void layoutVariableViews(MessageInfo msg, int position);

    /**
     * Draws the common parts of the row, then the bubble's content.
     */
    public void layoutViews(final MessageInfo msg, final int position) {
        msgRow.setVisibility(View.VISIBLE);
        customItemContainer.setVisibility(View.GONE);

        if (msg.isShowTime()) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(TextUtil.format(msg.getMsgTime()));
        } else {
            chatTimeText.setVisibility(View.GONE);
        }

        layoutAvatar(msg, position);

        if (msg.isSelf()) {
            msgColumn.setGravity(Gravity.END);
            msgContentLinear.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            userNameText.setVisibility(View.GONE);
            msgContentFrame.setBackgroundResource(R.drawable.im_bubble_right_bg);
        } else {
            msgColumn.setGravity(Gravity.START);
            msgContentLinear.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            userNameText.setVisibility(TextUtil.isStringNotNull(msg.getNickName()) ? View.VISIBLE : View.GONE);
            userNameText.setText(msg.getNickName());
            msgContentFrame.setBackgroundResource(R.drawable.im_bubble_left_bg);
        }

        layoutStatus(msg, position);

        if (msg.getReferContent() != null && msg.getReferContent().getMessageInfo() != null) {
            MessageInfo refer = msg.getReferContent().getMessageInfo();
            referContentText.setVisibility(View.VISIBLE);
            referContentText.setText((refer.getNickName() == null ? "" : refer.getNickName()) + "：" + (refer.getExtra() == null ? "" : refer.getExtra()));
        } else {
            referContentText.setVisibility(View.GONE);
        }

        // A recycled row may still carry the tap action of the message it showed before.
        msgContentFrame.setOnClickListener(null);
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });

        layoutVariableViews(msg, position);
    }

    private void layoutAvatar(final MessageInfo msg, final int position) {
        ShapeableImageView shown = msg.isSelf() ? rightUserIcon : leftUserIcon;
        ShapeableImageView hidden = msg.isSelf() ? leftUserIcon : rightUserIcon;
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);

        float density = rootView.getResources().getDisplayMetrics().density;
        int[] size = properties.getAvatarSize();
        if (size != null && size.length == 2) {
            ViewGroup.LayoutParams params = shown.getLayoutParams();
            params.width = (int) (size[0] * density);
            params.height = (int) (size[1] * density);
            shown.setLayoutParams(params);
        }
        if (properties.getAvatarRadius() != 0) {
            shown.setShapeAppearanceModel(ShapeAppearanceModel.builder()
                    .setAllCornerSizes(properties.getAvatarRadius() * density).build());
        }
        String userCode = msg.isSelf() ? BaseApp.getApp().getUserInfoBean().getUserCode() : msg.getFromUserCode();
        int placeholder = properties.getAvatar() != 0 ? properties.getAvatar() : R.mipmap.im_default_avatar;
        GlideUtils.showImgAvatar(rootView.getContext(), AliUrlConfig.getUserAvatar(userCode), userCode, shown, placeholder, false);

        shown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(!msg.isSelf(), v, position, msg);
                }
            }
        });
    }

    /**
     * Own messages show sending (1) as a spinner, failure (3) as a mark that opens the message's
     * menu (with resend), and once sent whether the peer has read them.
     */
    private void layoutStatus(final MessageInfo msg, final int position) {
        if (!msg.isSelf()) {
            sendingProgress.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);
            isReadText.setVisibility(View.GONE);
            return;
        }
        sendingProgress.setVisibility(msg.getStatus() == 1 ? View.VISIBLE : View.GONE);
        if (msg.getStatus() == 3) {
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageLongClick(msgContentFrame, position, msg);
                    }
                }
            });
        } else {
            statusImage.setVisibility(View.GONE);
        }
        if (msg.getStatus() == 2 || msg.getStatus() == 0) {
            isReadText.setVisibility(View.VISIBLE);
            isReadText.setText(msg.isRead() ? "已读" : "未读");
            isReadText.setTextColor(rootView.getResources().getColor(msg.isRead() ? R.color.im_text_gray : R.color.c_green));
        } else {
            isReadText.setVisibility(View.GONE);
        }
    }
}
