/*
 * Builds and shows the app's pop-ups: confirm boxes, date and unit pickers, profile reminders and
 * the first-run agreement box. Most methods configure an LDialog from a layout resource by
 * chaining text, cancel-button and click-listener setters keyed by view ids, then set gravity and
 * animation and call show. The pickers use the pickerview library's TimePickerView, WheelView and
 * OptionsPickerView instead. Callers get results through the listener interfaces declared here,
 * though some buttons instead navigate with ARouter, write a preference or call ActivityManager's
 * exit. Each call builds a fresh dialog, so nothing is shared between calls.
 */
package com.obvazo.mainlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.app.ActivityManager;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.DisplayUtils;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.baselib.util.TimeUtils;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.weight.dialog.LDialog;
import com.obvazo.mainlib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of calls; showDoubleWheel is static and
 * needs no instance.
 */
public class DialogUtils {

    /**
     * Two-button confirm box: the message and confirm label come from the arguments, while the
     * cancel label stays as the layout defines it. Only the confirm button reaches the listener,
     * and it always receives an empty string; txt_cancel is registered with setCancelBtn and calls
     * no listener method.
     */
    public void showTipsDialog(final Context context, String tips, String confirmText, final OnOptionClickListener listener) {
        LDialog lDialog = LDialog.newInstance(context, R.layout.dialog_input_my_info_layout)
                .setMaskValue(0.5f)
                .setText(R.id.tv_content, tips)
                .setText(R.id.txt_sure, confirmText)
                .setCancelBtn(R.id.txt_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.sure("");
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        // Centred with the "scale" animation key, the pairing used by every centred dialog here;
        // the wheel pickers use bottom gravity with "bottom".
        lDialog.setGravity(Gravity.CENTER).setAnimations("scale");
        lDialog.show();
    }

    /**
     * Variant with a custom cancel label whose cancel button also reports back, through
     * listener.cancel, before the dialog is dismissed.
     */
    public void showTipsDialog(final Context context, String tips, String confirmText, String cancelText, final OnOptionClickCancelListener listener) {
        LDialog lDialog = LDialog.newInstance(context, R.layout.dialog_input_my_info_layout)
                .setMaskValue(0.5f)
                .setText(R.id.tv_content, tips)
                .setText(R.id.txt_sure, confirmText)
                .setText(R.id.txt_cancel, cancelText)
                .setCancelBtn(R.id.txt_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.cancel();
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.sure("");
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        lDialog.setGravity(Gravity.CENTER).setAnimations("scale");
        lDialog.show();
    }

    /**
     * Single-button notice built from dialog_sure_only: only listener.sure is called here, and
     * cancel never is, even though the listener type declares it. Passing a literal null listener
     * to this four-argument form or the first overload does not compile, because both match; cast
     * null to the wanted interface.
     */
    public void showTipsDialog(final Context context, String tips, String confirmText, final OnOptionClickCancelListener listener) {

        LDialog lDialog = LDialog.newInstance(context, R.layout.dialog_sure_only)
                .setMaskValue(0.5f)
                .setText(R.id.tv_content, tips)
                .setText(R.id.txt_sure, confirmText)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.sure("");
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        lDialog.setGravity(Gravity.CENTER).setAnimations("scale");
        lDialog.show();
    }


    /**
     * 选择日期
     *
     * @param context 上下文
     * @param listener
     */
    public void showChooseDate(Context context, final OnOptionClickListener listener) {
        // 时间选择器
        TimePickerView pvNoneTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only this selection callback reaches the listener, which gets the value
                // TimeUtils.getTime makes from the Date rather than the Date itself.
                if (listener != null) {
                    listener.sure(TimeUtils.getTime(date));
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(context.getResources().getColor(R.color.c_green))//确定按钮文字颜色
                .setCancelColor(context.getResources().getColor(R.color.c_green))//取消按钮文字颜色
                .setTextColorCenter(context.getResources().getColor(R.color.c_green))
                .setTitleBgColor(context.getResources().getColor(R.color.c_white))
                .isCenterLabel(false).build();
        pvNoneTime.show();
    }

    /**
     * 完善自己信息弹框
     *
     * @param context
     */
    public void showInputMyInfoDialog(final Context context) {
        // Shares dialog_input_my_info_layout with the confirm boxes, but its sure button opens the
        // add_family route with isMine set to true through ARouter instead of calling a listener.
        LDialog lDialog = LDialog.newInstance(context, R.layout.dialog_input_my_info_layout)
                .setMaskValue(0.5f)
                .setText(R.id.tv_content, context.getString(R.string.my_info_tips))
                .setCancelBtn(R.id.txt_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        //立即填写
                        ARouter.getInstance().build("/main/mine/add_family")
                                .withBoolean("isMine", true)
                                .navigation();
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        // The text is read back from the view after setText put my_info_tips there, so the spans
        // below are applied to that exact string.
        TextView tv_content = (TextView) lDialog.getView(R.id.tv_content);

        SpannableStringBuilder stylecPhone = new SpannableStringBuilder(tv_content.getText().toString());
        ForegroundColorSpan fCorlorSpanUnreadContent = new ForegroundColorSpan(Color.parseColor("#FF7A1C"));
        // Colours the characters at indices 4 and 5 (the end index 6 is exclusive). The offsets
        // are fixed, so they must move if my_info_tips changes, and a string shorter than 6
        // characters makes setSpan throw IndexOutOfBoundsException.
        stylecPhone.setSpan(fCorlorSpanUnreadContent, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(stylecPhone);

        lDialog.setGravity(Gravity.CENTER).setAnimations("scale");
        lDialog.show();

    }

    /**
     * 完善自己信息弹框
     *
     * @param context
     */
    public void showInputUserInfoDialog(final Context context) {
        // Reminder using dialog_update_user_info_layout with no text overrides; its sure button
        // opens the my_info route with isMine set to true.
        LDialog lDialog = LDialog.newInstance(context, R.layout.dialog_update_user_info_layout)
                .setMaskValue(0.5f)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        //立即填写
                        ARouter.getInstance().build("/main/mine/my_info")
                                .withBoolean("isMine", true)
                                .navigation();
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        // Both outside touches and back-key cancel are turned off, and no cancel button is
        // registered, so txt_sure's handler is the only dismissal path this method sets up.
        lDialog.setCanceledOnTouchOutside(false);
        lDialog.setCancelable(false);

        lDialog.setGravity(Gravity.CENTER).setAnimations("scale");
        lDialog.show();

    }


    /**
     * 修改性别提示
     *
     * @param context
     * @param listener
     */
    public void updateSexTipsDialog(final Context context, final OnOptionClickListener listener) {
        // Confirm box over the updateSexTips string with a fixed confirm label; confirming passes
        // an empty string to the listener.
        LDialog lDialog = LDialog.newInstance(context, R.layout.dialog_input_my_info_layout)
                .setMaskValue(0.5f)
                .setText(R.id.tv_content, context.getString(R.string.updateSexTips))
                .setText(R.id.txt_sure, "确定")
                .setCancelBtn(R.id.txt_cancel)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.sure("");
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        TextView tv_content = (TextView) lDialog.getView(R.id.tv_content);

        SpannableStringBuilder stylecPhone = new SpannableStringBuilder(tv_content.getText().toString());
        ForegroundColorSpan fCorlorSpanUnreadContent = new ForegroundColorSpan(Color.parseColor("#FF7A1C"));
        // A second span object is needed because one span instance can hold only one range in a
        // Spannable, and setting it again would move it. The ranges [2,4) and [9,11) colour
        // characters 2–3 and 9–10, so the string must be at least 11 characters long or setSpan
        // throws.
        stylecPhone.setSpan(fCorlorSpanUnreadContent, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan fCorlorSpanUnreadContent1 = new ForegroundColorSpan(Color.parseColor("#FF7A1C"));
        stylecPhone.setSpan(fCorlorSpanUnreadContent1, 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_content.setText(stylecPhone);

        lDialog.setGravity(Gravity.CENTER).setAnimations("scale");
        lDialog.show();
    }

    /**
     * 5个数据 [年月天岁终身]
     *
     * @param context
     * @param listener
     */
    public void showWheelViewDialog(Context context, final OnOptionClickListener listener) {
        //当前选中的
        final String[] content = {""};
        // content is a one-element array so the anonymous listeners can both write and read the
        // current choice; a plain local String could not be reassigned from inside them. It starts
        // empty, so confirming before any onItemSelected call passes an empty string to sure.
        LDialog lDialog = LDialog.newInstance(context, R.layout.layout_weel_view)
                .setMaskValue(0.5f)
                .setCancelBtn(R.id.txt_cancel)
                .setWidthPX(DisplayUtils.getScreenWidth(context))
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.sure(content[0]);
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        WheelView wheelview = (WheelView) lDialog.getView(R.id.wheelview);
        // Non-cyclic, so scrolling stops at the first and last unit instead of wrapping around.
        wheelview.setCyclic(false);
        wheelview.setTextSize(18f);

        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("年");
        mOptionsItems.add("月");
        mOptionsItems.add("天");
        mOptionsItems.add("岁");
        mOptionsItems.add("终身");
        wheelview.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Logger.d("-----------------:  " + index + "   " + mOptionsItems.toArray());
                // Maps the wheel index back to its label, e.g. index 3 sets content to "岁" and
                // index 4 to "终身".
                content[0] = mOptionsItems.get(index);
            }
        });
        // Full screen width from setWidthPX, together with bottom gravity and the "bottom"
        // animation, makes this a bottom sheet.
        lDialog.setGravity(Gravity.BOTTOM).setAnimations("bottom");
        lDialog.show();
    }

    /**
     * 5个数据 [年月天岁终生]
     *
     * @param context
     * @param listener
     */
    public void showWheelViewFamilyDialog(Context context, final OnOptionClickListener listener) {
        // Same as showWheelViewDialog except that the last label is "终生" rather than "终身", so
        // callers that compare the returned string must match the variant they opened.
        String[] content = {""};
        LDialog lDialog = LDialog.newInstance(context, R.layout.layout_weel_view)
                .setMaskValue(0.5f)
                .setCancelBtn(R.id.txt_cancel)
                .setWidthPX(DisplayUtils.getScreenWidth(context))
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        if (listener != null) {
                            listener.sure(content[0]);
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        WheelView wheelview = (WheelView) lDialog.getView(R.id.wheelview);
        wheelview.setCyclic(false);
        wheelview.setTextSize(18f);

        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("年");
        mOptionsItems.add("月");
        mOptionsItems.add("天");
        mOptionsItems.add("岁");
        mOptionsItems.add("终生");
        wheelview.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                content[0] = mOptionsItems.get(index);
            }
        });
        lDialog.setGravity(Gravity.BOTTOM).setAnimations("bottom");
        lDialog.show();
    }

    public void showWheelViewDialogForPeriod(Context context, String[] args, int position, final PeriodSelectedListener listener) {
        // The {1} initial value is overwritten at once by position, so confirming without
        // scrolling reports the starting index. Example: args {"a","b","c"} with position 2
        // reports 2 unless the wheel moves.
        int[] content = {1};
        content[0] = position;
        LDialog lDialog = LDialog.newInstance(context, R.layout.layout_weel_view)
                .setMaskValue(0.5f)
                .setCancelBtn(R.id.txt_cancel)
                .setWidthPX(DisplayUtils.getScreenWidth(context))
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        // The handler is registered only on txt_sure, so this check matches that
                        // button, and the listener receives the index into args rather than the
                        // string.
                        if (view.getId() == R.id.txt_sure) {
                            listener.confirmClick(content[0]);
                        }
                        dialog.dismiss();
                    }
                }, R.id.txt_sure);
        WheelView wheelview = (WheelView) lDialog.getView(R.id.wheelview);
        wheelview.setCyclic(false);
        wheelview.setTextSize(18f);

        wheelview.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(args)));
        // position must be a valid index into args, because it sets both the first wheel row and
        // the value reported if the user confirms without scrolling.
        wheelview.setCurrentItem(position);
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                content[0] = index;
            }
        });
        lDialog.setGravity(Gravity.BOTTOM).setAnimations("bottom");
        lDialog.show();
    }

    /**
     * 公共弹框监听
     */
    public interface OnOptionClickListener {
        /**
         * The callers here pass either an empty string, the value from TimeUtils.getTime or a unit
         * label from the wheel.
         */
        void sure(Object object);
    }

    /**
     * 公共弹框监听
     */
    public interface OnOptionClickCancelListener {
        void sure(Object object);

        /**
         * Called only by the two-button overload with a custom cancel label; the single-button
         * overload never calls it.
         */
        void cancel();
    }

    /**
     * First-run agreement box that outside touches and the back key cannot close. Refusing calls
     * ActivityManager's exit; accepting stores isFirst as true through SPUtil. Two ranges of the
     * text are coloured and made clickable, and each opens a web page.
     */
    public void showAgreementDialog(final Context context) {
        LDialog lDialog = LDialog.newInstance(context, R.layout.dialog_agreement_layout)
                .setMaskValue(0.5f)
                .setText(R.id.txt_content, R.string.agreement_content)
                .setCancelBtn(R.id.txt_agreement)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        ActivityManager.getInstance().exit();
                    }
                }, R.id.txt_un_agreement)
                .setOnClickListener(new LDialog.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, LDialog dialog) {
                        // This handler only writes the flag; txt_agreement is also registered
                        // through setCancelBtn above, which provides the dialog's own cancel
                        // handling for that button.
                        SPUtil.putBoolean(context, "isFirst", true);
                    }
                }, R.id.txt_agreement);
        lDialog.setCanceledOnTouchOutside(false);
        lDialog.setCancelable(false);

        TextView txt_content = (TextView) lDialog.getView(R.id.txt_content);
        // Builds the styled text from the string resource rather than from the view, so the
        // offsets below apply to agreement_content exactly.
        SpannableStringBuilder stylecPhone = new SpannableStringBuilder(context.getString(R.string.agreement_content));
        ForegroundColorSpan fCorlorSpanUnreadContent = new ForegroundColorSpan(Color.parseColor("#07D191"));
        // The ranges [9,18) and [19,28) each get a colour span and a clickable span at identical
        // offsets. Colour and link must move together if the string changes, and the string must
        // be at least 28 characters long.
        stylecPhone.setSpan(fCorlorSpanUnreadContent, 9, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan fCorlorSpanUnreadContent2 = new ForegroundColorSpan(Color.parseColor("#07D191"));
        stylecPhone.setSpan(fCorlorSpanUnreadContent2, 19, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the TextView to ClickableSpan.onClick; without it the
        // two ranges would not react.
        txt_content.setMovementMethod(LinkMovementMethod.getInstance());
        stylecPhone.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Path index 0 belongs to the first range; the second range uses index 1.
                AppJumpUtils.toWebView(H5UrlConfig.getUseragreementPath(0),"用户协议");
            }

            // Left empty so ClickableSpan's default link colour and underline are not applied and
            // the ForegroundColorSpan colour shows instead.
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        },9,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stylecPhone.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppJumpUtils.toWebView(H5UrlConfig.getUseragreementPath(1),"隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {

            }
        },19,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_content.setText(stylecPhone);

        lDialog.setGravity(Gravity.CENTER).setAnimations("scale");
        lDialog.show();
    }

    public interface PeriodSelectedListener {
        void confirmClick(int position);
    }

    /**
     * Two-level picker: it hides the soft keyboard first so the keyboard does not cover the
     * picker, then shows option1Items, with options2Items giving the second column for each
     * first-level item.
     */
    public static void showDoubleWheel(Activity activity, List<String> option1Items, final List<List<String>> options2Items,final DoubleWheelOnclick doubleWheelOnclick) {
        //收起软键盘，隐藏光标
        KeyBoardUtil.hideInputForce(activity);
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // A null second level shows the caller's getSubErrText text as a toast instead of
                // reporting the choice. options3 is ignored because only two columns are set.
                if(options2Items == null){
                    ToastUtil.getIntent().showTextToast(doubleWheelOnclick.getSubErrText());
                    return;
                }
                //回调
                doubleWheelOnclick.onclick(options1,option2);
            }
        });
        builder.setCancelColor(activity.getResources().getColor(R.color.c_green));
        builder.setSubmitColor(activity.getResources().getColor(R.color.c_green));
        // The picker is constructed straight from the builder, so both colours must be set on the
        // builder before this line.
        OptionsPickerView optionsPickerView = new OptionsPickerView(builder);
        optionsPickerView.setPicker(option1Items, options2Items);
        optionsPickerView.show();
    }
    public interface DoubleWheelOnclick{
        /**
         * 所选回调
         * @param optionOne
         * @param optionTwo
         */
        void onclick(int optionOne,int optionTwo);

        /**
         * 获得当为二级选择是空时的提示语
         * @return
         */
        String getSubErrText();
    }

}
