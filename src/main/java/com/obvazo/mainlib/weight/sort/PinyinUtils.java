package com.obvazo.mainlib.weight.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin helpers on pinyin4j.
 */
public class PinyinUtils {

    /**
     * The first letter of each character's pinyin, in lower case: "中国人寿" gives "zgrs". Characters
     * below 128 (letters, digits, ...) are kept as they are; other characters without a pinyin
     * reading are dropped. A character with several readings uses its first one.
     */
    public static String getFirstSpell(String chinese) {
        StringBuilder builder = new StringBuilder();
        if (chinese == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : chinese.toCharArray()) {
            if (c < 128) {
                builder.append(c);
                continue;
            }
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                    builder.append(pinyin[0].charAt(0));
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }
}
