/*
 * Renders a link-card message as a white bubble on the sender's side, showing the link's title,
 * description and picture. A tap records share data and opens the link in a web view, and a long
 * press goes to the item listener.
 */
package com.obvazo.imlib.chat.layout.message.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.TIMUrlElem;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

/**
 * 富文本 url
 */
public class MessageUrlHolder extends MessageContentHolder {

    private TextView txt_title;
    private TextView txt_content;
    private ImageView img;
    private RelativeLayout re_content;
    private Context context;

    public MessageUrlHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_custom_layout;
    }

    @Override
    public void initVariableViews() {
        // The context is cached once here for the image loads done in every bind.
        context = rootView.getContext();
        txt_title = (TextView) rootView.findViewById(R.id.txt_title);
        txt_content = (TextView) rootView.findViewById(R.id.txt_content);
        img = rootView.findViewById(R.id.img);
        re_content = rootView.findViewById(R.id.re_content);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        if (msg.isSelf()) {
            msgContentFrame.setBackgroundResource(R.drawable.im_right_white_bg);
        } else {
            msgContentFrame.setBackgroundResource(R.drawable.im_left_white_bg);
        }
        final TIMUrlElem timUrlElem = msg.getTimMessage().getTimUrlElem();
        txt_title.setText(timUrlElem.getTitle());
        txt_content.setText(timUrlElem.getDescription());

        // A null image URL becomes empty. Any value not starting with http, the empty one
        // included, goes through AliUrlConfig.getUrl, while http and https URLs are used
        // unchanged.
        String imgUrl = Optional.fromNullable(timUrlElem.getImgUrl()).or("");
        if (!imgUrl.startsWith("http")) {
            imgUrl = AliUrlConfig.getUrl(imgUrl);
        }
        GlideUtils.showCenterCropImage(context, imgUrl, img, R.mipmap.default_avatar_service);

        // A final copy is needed because imgUrl is reassigned above, and the click listener can
        // only capture effectively final locals.
        final String finalImgUrl = imgUrl;
        re_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share entity is built before the web view opens, so ShareManager already
                // holds this link's title, description, URL and picture.
                ShareManager.getInstance().buildEntity(timUrlElem.getTitle(), timUrlElem.getDescription(), timUrlElem.getUrl(), finalImgUrl);
                AppJumpUtils.toWebView(timUrlElem.getUrl());
            }
        });
        re_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                // Returning true consumes the long press so the card's click does not also open
                // the link.
                return true;
            }
        });
    }
}
