package com.obvazo.baselib.chat.face;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情表。消息正文里保存文字代码（如 "[微笑]"），显示时用 Unicode 表情字符替换绘制，
 * 文本内容本身不变，所以发送、删除仍按文字代码处理。
 */
public class FaceManager {
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final Map<String, Emoji> EMOJI_MAP = new LinkedHashMap<>();

    static {
        add("微笑", "\uD83D\uDE42");
        add("呲牙", "\uD83D\uDE01");
        add("大笑", "\uD83D\uDE04");
        add("笑哭", "\uD83D\uDE02");
        add("可爱", "\uD83D\uDE0A");
        add("色", "\uD83D\uDE0D");
        add("亲亲", "\uD83D\uDE18");
        add("得意", "\uD83D\uDE0E");
        add("调皮", "\uD83D\uDE1C");
        add("害羞", "\uD83D\uDE33");
        add("思考", "\uD83E\uDD14");
        add("流泪", "\uD83D\uDE22");
        add("大哭", "\uD83D\uDE2D");
        add("发怒", "\uD83D\uDE20");
        add("惊讶", "\uD83D\uDE2E");
        add("难过", "\uD83D\uDE1E");
        add("睡", "\uD83D\uDE34");
        add("生病", "\uD83D\uDE37");
        add("强", "\uD83D\uDC4D");
        add("弱", "\uD83D\uDC4E");
        add("OK", "\uD83D\uDC4C");
        add("鼓掌", "\uD83D\uDC4F");
        add("抱拳", "\uD83D\uDE4F");
        add("握手", "\uD83E\uDD1D");
        add("爱心", "\u2764");
        add("心碎", "\uD83D\uDC94");
        add("玫瑰", "\uD83C\uDF39");
        add("礼物", "\uD83C\uDF81");
        add("太阳", "\u2600");
        add("月亮", "\uD83C\uDF19");
    }

    private FaceManager() {
    }

    private static void add(String desc, String text) {
        Emoji emoji = new Emoji(desc, text);
        EMOJI_MAP.put(emoji.getFilter(), emoji);
    }

    /**
     * 表情面板用的全部表情，按表内顺序。
     */
    public static ArrayList<Emoji> getEmojiList() {
        return new ArrayList<>(EMOJI_MAP.values());
    }

    /**
     * 是否为表内的文字代码，如 "[微笑]"。
     */
    public static boolean isFaceChar(String faceChar) {
        return EMOJI_MAP.containsKey(faceChar);
    }

    /**
     * 把 content 中的表情代码显示成表情后放回输入框。typing 为 true 时光标留在原位置
     * （刚插入的表情之后），否则移到末尾。
     */
    public static void handlerEmojiEdiText(EditText editText, String content, boolean typing) {
        int selection = editText.getSelectionStart();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        handlerEmojiText(builder, 0);
        editText.setText(builder);
        if (typing && selection >= 0) {
            editText.setSelection(Math.min(selection, builder.length()));
        } else {
            editText.setSelection(builder.length());
        }
    }

    /**
     * 给 text 中每个表情代码加上绘制表情的 span。sizePx 为表情字号（像素），0 表示跟随文字字号。
     */
    public static void handlerEmojiText(Spannable text, int sizePx) {
        Matcher matcher = FACE_PATTERN.matcher(text);
        while (matcher.find()) {
            Emoji emoji = EMOJI_MAP.get(matcher.group());
            if (emoji != null) {
                text.setSpan(new EmojiSpan(emoji.getText(), sizePx), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 以一个 Unicode 表情字符代替所覆盖的文字代码绘制。
     */
    private static class EmojiSpan extends ReplacementSpan {
        private final String text;
        private final int sizePx;

        EmojiSpan(String text, int sizePx) {
            this.text = text;
            this.sizePx = sizePx;
        }

        private Paint paintFor(Paint paint) {
            if (sizePx <= 0) {
                return paint;
            }
            TextPaint sized = new TextPaint(paint);
            sized.setTextSize(sizePx);
            return sized;
        }

        @Override
        public int getSize(Paint paint, CharSequence content, int start, int end, Paint.FontMetricsInt fm) {
            Paint p = paintFor(paint);
            if (fm != null) {
                Paint.FontMetricsInt metrics = p.getFontMetricsInt();
                fm.ascent = metrics.ascent;
                fm.descent = metrics.descent;
                fm.top = metrics.top;
                fm.bottom = metrics.bottom;
            }
            return (int) Math.ceil(p.measureText(text));
        }

        @Override
        public void draw(Canvas canvas, CharSequence content, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            canvas.drawText(text, x, y, paintFor(paint));
        }
    }
}
