/*
 * Static helpers that turn raw strings and numbers into display text for TextViews. They cover
 * blank checks, price and amount formatting, strikethrough and underline spans, truncation,
 * relative time labels and link highlighting, plus lookup tables that map insurance codes to
 * Chinese labels. Most methods work independently. isStringNotNull is the shared blank check used
 * by cutString, setLinkText and ToastUtil, and setLinkText relies on linkString to find URLs.
 */
package com.obvazo.baselib.util;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

  /////////////////////////////////////////////////////////////
  /////////////////// 字符串处理 ///////////////////////////////
  /////////////////////////////////////////////////////////////
  public static boolean isStringNotNull(String info) {
    // Returns false for null, for empty text and for the literal strings "null" and "(null)", so
    // placeholder values from a server count as blank.
    return info != null && !info.equals("") && info.length() != 0 && !info.equals("null") && !info
        .equals("(null)");
  }

  public static String getPrice(String price) {
    // Throws NumberFormatException for non-numeric text. The "##.##" pattern keeps at most two
    // decimals, drops trailing zeros and adds no grouping, so "12.50" becomes "12.5" and "3.0"
    // becomes "3".
    Float priceFloat = new Float(price);
    DecimalFormat decimalFormat = new DecimalFormat("##.##");
    return decimalFormat.format(priceFloat);
  }

  public static String getPrice(float price) {
    DecimalFormat decimalFormat = new DecimalFormat("##.##");
    return decimalFormat.format(price);
  }

  public static String getPrice(float price, boolean isTwoPoint) {
    return getFloatStr(price, isTwoPoint);
  }

  /**
   * 将float的数据转换为带千分位的字符串，isTwoPoint为true时固定保留两位小数
   */
  public static String getFloatStr(float number, boolean isTwoPoint) {
    DecimalFormat format;
    if (isTwoPoint) {
      // Example: 1234.5 becomes "1,234.50" here and "1,234.5" in the else branch. 0 becomes "0.00"
      // here and "0" there.
      format = new DecimalFormat("###,##0.00");
    } else {
      format = new DecimalFormat("###,##0.##");
    }
    return format.format(number);
  }

  /**
   * 设置带删除标记价格
   */
  public static SpannableString getStrikePrice(String price) {
    Float priceFloat = new Float(price);
    DecimalFormat decimalFormat = new DecimalFormat("##.##");
    String priceStr = decimalFormat.format(priceFloat);
    SpannableString originPrice = new SpannableString(priceStr);
    // The span covers the whole formatted string, not the raw input.
    originPrice.setSpan(new StrikethroughSpan(), 0, priceStr.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return originPrice;
  }

  /**
   * 设置带删除标记的文字
   */
  public static SpannableString getStrikeString(String str) {
    SpannableString spannableString = new SpannableString(str);
    spannableString.setSpan(new StrikethroughSpan(), 0, str.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  /**
   * 设置下划线文字
   */
  public static SpannableString getUnderLineString(String str) {
    SpannableString spannableString = new SpannableString(str);
    spannableString.setSpan(new UnderlineSpan(), 0, str.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }


  /**
   * 字符串切断添加省略号
   *
   * @param s string
   * @param l 截断长度 当字符串长度>l 末尾加…
   */
  public static String cutString(String s, int l) {
    StringBuilder sb = new StringBuilder();
    if (isStringNotNull(s)) {
      // Example: ("abcdef", 3) gives "abc…". Blank input, as judged by isStringNotNull, gives "".
      if (s.length() > l) {
        sb.append(s.substring(0, l));
        sb.append("…");
      } else {
        sb.append(s);
      }
    }
    return sb.toString();
  }

  /**
   * 是否为数字
   */
  public static boolean isNumeric(String str) {
    // "[0-9]*" also matches the empty string, so "" counts as numeric. Signs and decimal points do
    // not, and null throws.
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isNum = pattern.matcher(str);
    if (isNum.matches()) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 时间显示判断
   */
  public static String format(long time) {
    long now = System.currentTimeMillis();//获取当前系统时间的毫秒数
    Date date = new Date(now);
    // Subtracting the hours, minutes and seconds already elapsed today moves now back to local
    // midnight. The sub-second milliseconds are not removed.
    now -= (date.getHours() * 60 * 60 +//获取当前时间今天0点的毫秒数
        date.getMinutes() * 60 +
        date.getSeconds()
    ) * 1000;

    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    // A time after today's midnight shows as "HH:mm". The next two 24-hour windows before midnight
    // get the 昨天 and 前天 prefixes, and anything older shows as "yyyy/MM/dd".
    if (time >= now) {//当前时间判断
      return format.format(new Date(time));
    } else if (time >= (now - 24 * 60 * 60 * 1000)) {//昨天时间判断
      return ("昨天 " + format.format(new Date(time)));
    } else if (time >= (now - 2 * 24 * 60 * 60 * 1000)) {//前天时间判断
      return ("前天 " + format.format(new Date(time)));
    } else {
      return new SimpleDateFormat("yyyy/MM/dd").format(new Date(time));
    }
  }

  /**
   * 判断连接的方法
   */
  public static String[] linkString(String input) {
    String regex =
        "(((https|http)://)([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,"
            + "})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";//\u4E00-\u9FA5汉字
    Pattern p = Pattern.compile(regex);
    Matcher m = p.matcher(input);
    //声明一个数组，数量为输入长度的1/5
    String[] links = new String[input.length() / 5];
    int start = 0;
    while (m.find()) {
      //匹配到的每一个结果都添加到数组当中去
      links[start] = m.group();
      start++;
    }
    return links;
  }

  /**
   * 装text 并且对其中包含的超链接部分进行展示去除HTML标签
   */
  public static CharSequence setLinkText(String text) {
    String httpStr[] = linkString(text);
    CharSequence charSequence = text;
    String str = text.toString();
    // The array is non-empty whenever the input has at least 5 characters, even with no matches.
    // Such text is still escaped and run through Html.fromHtml, and only shorter text is returned
    // unchanged.
    if (httpStr.length > 0) {
      //当有超链接的时候让字符串替换这个超链接，替换为带HTML标签的超链接
      StringBuilder sb = new StringBuilder();
      int pos = 0;
      for (int i = 0; i < httpStr.length; i++) {
        if (isStringNotNull(httpStr[i])) {
          // The search starts at pos, so repeated URLs map to successive occurrences. A match not
          // found after pos is skipped.
          int idx = text.indexOf(httpStr[i], pos);
          if (idx < 0) {
            continue;
          }
          // Escaping here means Html.fromHtml treats only the font and anchor tags added below as
          // markup.
          String escaped = TextUtils.htmlEncode(httpStr[i]);
          String link = "<font color='#07D191'> <a href=\"" + escaped + "\">" + escaped + "</a></font>";
          // Replaces each matched link in order, escaping the text around it.
          sb.append(TextUtils.htmlEncode(text.substring(pos, idx))).append(link);
          pos = idx + httpStr[i].length();
        }
      }
      // Adds the escaped text that follows the last link.
      sb.append(TextUtils.htmlEncode(text.substring(pos)));
      str = sb.toString();
      //如果包含超链接，就使用Html转换字符串为CharSequence，之后再返回。
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        charSequence = Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
      } else {
        charSequence = Html.fromHtml(str);
      }
    }
    return charSequence;
  }

  // 转换时间
  public static String timeStrRemoveT(String str) {
    if (str == null) {
      return null;
    }
    // Replaces every uppercase T, not only the one between date and time.
    return str.replaceAll("T", " ");
  }

  /**
   * 功    能：将content中第一次出现的sub设置为指定颜色
   * 使用方法：SpannableStringBuilder style = new SpannableStringBuilder(content);
   * style.setSpan(new ForegroundColorSpan(Color.BLACK), content.indexOf("："), content.lastIndexOf("："), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
   * scienceTv.setText(style);
   */
  public static void stringInterceptionChange(TextView textView, String content, String sub, String color) {
    SpannableStringBuilder style;
    int start = content.indexOf(sub);
    int end = start + sub.length();
    // end is 0 only when sub is empty and found at index 0. In that case, as when sub is absent,
    // the TextView is left untouched. Color.parseColor throws IllegalArgumentException for an
    // unparseable color string.
    if (end == 0 || start == -1) {
      return;
    }
    style = new SpannableStringBuilder(content);
    style.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(style);
  }

  /**
   * 缴费期间
   */
  public static String transformPaymentPeriod(String payYear, int payFrequency) {
    // Frequencies other than 1–4 give an empty string.
    String str = "";
    switch (payFrequency) {
      case 1:
        str = payYear + "年";
        break;
      case 2:
        str = payYear + "月";
        break;
      case 3:
        str = "趸交";
        break;
      case 4:
        str = "其他";
        break;
    }
    return str;
  }

  /**
   * 保障期间
   */
  public static String transforMensurePeriod(String orignalMensurePeriod, String mensurePeriodUnit) {
    // A null unit and any unit outside z/d/m/a/y both give 未知.
    String str = "未知";
    if (mensurePeriodUnit == null) {
      return "未知";
    }
    switch (mensurePeriodUnit) {
      case "z":
        str = "终身";
        break;
      case "d":
        str = orignalMensurePeriod + "天";
        break;
      case "m":
        str = orignalMensurePeriod + "月";
        break;
      case "a":
        str = orignalMensurePeriod + "岁";
        break;
      case "y":
        str = orignalMensurePeriod + "年";
        break;
    }
    return str;
  }

  /**
   * 把分转换为元(保额 保费通用,四舍五入保留两位小数)
   */
  public static String transformYuanPremium(long premium) {

    // The amount is in fen and is divided by 100 to two places with half-up rounding. Example:
    // 123456789 gives 1234567.89, its integer part 1234567 is over 999, so the result is
    // "1,234,567" + ".89". The scale of 2 guarantees a '.' for indexOf. Negative amounts are never
    // grouped.
    BigDecimal bigDecimal = new BigDecimal(premium).divide(BigDecimal.valueOf(100), 2, BigDecimal
        .ROUND_HALF_UP);
    String premiumString = bigDecimal.toString();
    //大于三位数的，转换为千分位
    if (bigDecimal.intValue() > 999) {
      DecimalFormat dFormat = new DecimalFormat("#,###");
      int index = premiumString.indexOf('.');
      premiumString = dFormat.format(bigDecimal.intValue()) + premiumString.substring(index);
    }
    return premiumString;
  }

  /**
   * 四舍五入保留两位小数，大于三位数的整数部分转换为千分位
   */
  public static String transformPricePremium(float orignalPremium) {

    // Dividing by 1 at scale 2 only rounds the exact binary value of the float half-up. Example:
    // 1234.5f gives "1234.50", which becomes "1,234.50".
    BigDecimal bigDecimal = new BigDecimal(orignalPremium).divide(BigDecimal.valueOf(1), 2,
        BigDecimal.ROUND_HALF_UP);
    String premiumString = bigDecimal.toString();
    //大于三位数的，转换为千分位
    if (bigDecimal.intValue() > 999) {
      DecimalFormat dFormat = new DecimalFormat("#,###");
      int index = premiumString.indexOf('.');
      premiumString = dFormat.format(bigDecimal.intValue()) + premiumString.substring(index);
    }
    return premiumString;
  }

  /**
   * 与投保人关系
   */
  public static String transformCustomerMember(int customerMemberType) {
    // Codes outside 1–9 give an empty string.
    String str = "";
    switch (customerMemberType) {
      case 1:
        str = "本人";
        break;
      case 2:
        str = "配偶";
        break;
      case 3:
        str = "父亲";
        break;
      case 4:
        str = "母亲";
        break;
      case 5:
        str = "配偶父亲";
        break;
      case 6:
        str = "配偶母亲";
        break;
      case 7:
        str = "儿子";
        break;
      case 8:
        str = "女儿";
        break;
      case 9:
        str = "其他";
        break;
    }
    return str;
  }

  public static String transformGenderString(int sex) {
    String str = "";
    // Only 0 maps to 女. Every other value, including negative ones, maps to 男.
    if (sex == 0) {
      str = "女";
    } else {
      str = "男";
    }
    return str;
  }

  /**
   * 缴费周期
   */
  public static String transformPayment(int paymentType) {
    // Unknown payment codes fall back to 其他.
    String str = "其他";
    switch (paymentType) {
      case 1:
        str = "年交";
        break;
      case 2:
        str = "月交";
        break;
      case 3:
        str = "趸交";
        break;
    }
    return str;
  }

  /**
   * 保险类型
   */
  public static String transformProductType(int type) {
    // Codes outside 1–5 fall back to 其他.
    String str = "其他";
    switch (type) {
      case 1:
        str = "重疾险";
        break;
      case 2:
        str = "医疗险";
        break;
      case 3:
        str = "意外险";
        break;
      case 4:
        str = "寿险";
        break;
      case 5:
        str = "年金险";
        break;
    }
    return str;
  }

}
