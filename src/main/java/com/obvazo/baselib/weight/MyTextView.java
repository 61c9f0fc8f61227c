/*
 * Text view for chat messages. insertData makes each occurrence of the given link strings
 * tappable, hands the text to FaceManager for emoji, and only then sets it. Both links and emoji
 * go onto one SpannableStringBuilder, so they end up in the same text.
 */
package com.obvazo.baselib.weight;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.obvazo.baselib.chat.face.FaceManager;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.DisplayUtils;

/**
 * 聊天文字消息：文中的链接可点击（打开内置网页），表情代码显示为表情。
 */
public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示 text。links 为 TextUtil.linkString 找出的链接（可含 null），每处出现都变成可点击；
     * emojiSizeDp 为表情大小（dp），0 表示跟随文字字号。
     */
    public void insertData(String text, String[] links, int emojiSizeDp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        String content = builder.toString();
        boolean hasLink = false;
        if (links != null) {
            for (final String link : links) {
                if (link == null || link.length() == 0) {
                    continue;
                }
                // Searches a snapshot of the text, so every match gets a span; "a.com and a.com"
                // yields two spans. Each next search starts after the current match.
                int start = content.indexOf(link);
                while (start >= 0) {
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            AppJumpUtils.toWebView(link.startsWith("http") ? link : "http://" + link);
                        }
                    }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hasLink = true;
                    start = content.indexOf(link, start + link.length());
                }
            }
        }
        // Negative sizes are treated the same as 0.
        int sizePx = emojiSizeDp > 0 ? DisplayUtils.dip2px(getContext(), emojiSizeDp) : 0;
        FaceManager.handlerEmojiText(builder, sizePx);
        if (hasLink) {
            // ClickableSpan only receives taps under LinkMovementMethod, so it is set only when a
            // link was found.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(builder);
    }
}
