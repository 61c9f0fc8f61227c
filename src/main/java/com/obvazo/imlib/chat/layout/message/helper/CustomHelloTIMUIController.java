/*
 * Fills a custom message bubble with a card of text and an optional picture, and opens the card's
 * link in the in-app web view when the card is tapped.
 */
package com.obvazo.imlib.chat.layout.message.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.CustomMessage;
import com.obvazo.imlib.chat.layout.message.holder.ICustomMessageViewGroup;

/**
 * Draws a custom message's text-and-picture card into its bubble; a tap opens its link.
 */
class CustomHelloTIMUIController {

    static void onDrawTextImgContent(Context context, ICustomMessageViewGroup parent, CustomMessage data) {
        // Inflated without a root so that addMessageContentView alone attaches it; the XML root's
        // layout_ attributes therefore do not apply.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_text_img_message_im, null, false);
        parent.addMessageContentView(view);

        // Final so the click listener can read the link when the card is tapped.
        final CustomMessage.ContentBean content = data.getContentBean();
        TextView textView = view.findViewById(R.id.custom_text);
        ImageView imageView = view.findViewById(R.id.custom_img);
        textView.setText(content.getText());
        if (TextUtil.isStringNotNull(content.getImgUrl())) {
            imageView.setVisibility(View.VISIBLE);
            // A URL that already starts with http is used as it is; anything else goes through
            // AliUrlConfig.getUrl first.
            String url = content.getImgUrl().startsWith("http") ? content.getImgUrl() : AliUrlConfig.getUrl(content.getImgUrl());
            GlideUtils.showCenterCropImage(context, url, imageView);
        } else {
            // With no image URL the picture is taken out of the layout rather than left as an
            // empty space.
            imageView.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is checked when the card is tapped, so a card without a link ignores
                // taps.
                if (TextUtil.isStringNotNull(content.getLink())) {
                    AppJumpUtils.toWebView(content.getLink());
                }
            }
        });
    }
}
