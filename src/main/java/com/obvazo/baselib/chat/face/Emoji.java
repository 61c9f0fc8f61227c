package com.obvazo.baselib.chat.face;

/**
 * 一个表情：发送和存储用的文字代码（如 "[微笑]"），以及显示用的 Unicode 字符。
 */
public class Emoji {
    private final String desc;
    private final String text;

    public Emoji(String desc, String text) {
        this.desc = desc;
        this.text = text;
    }

    /**
     * 名称，如 "微笑"。
     */
    public String getDesc() {
        return desc;
    }

    /**
     * 文字代码，如 "[微笑]"，消息里存的就是它。
     */
    public String getFilter() {
        return "[" + desc + "]";
    }

    /**
     * 显示用的 Unicode 表情字符。
     */
    public String getText() {
        return text;
    }
}
