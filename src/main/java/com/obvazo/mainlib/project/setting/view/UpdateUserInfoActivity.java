/*
 * Edits either the signature (type 1) or the personal introduction (any other type) in a single
 * text field. The router injects content and type first. The type then picks the title, the length
 * cap (50 or 200), the hint and the counter text. Saving goes through the title bar's right-hand
 * text: after a non-empty check, only the matching form field is filled and sent to the presenter.
 * On success an UpdateUserInfoEvent carrying the saved text is posted on the default EventBus and
 * the screen closes.
 */
package com.obvazo.mainlib.project.setting.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.event.UpdateUserInfoEvent;
import com.obvazo.mainlib.form.UpdateUserForm;
import com.obvazo.mainlib.util.public_api.UpdateUserInfoPresenter;
import com.obvazo.mainlib.util.public_api.contract.UpdateUserInfoContract;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人信息
 */
@Route(path = "/main/mine/update_user_info")
public class UpdateUserInfoActivity extends BaseActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View {
    /**
     * This field is package-private so the generated injector class can assign it from the
     * "content" extra.
     */
    String content; //编辑的内容
    /**
     * Filled from the "type" extra. If the extra is absent the value stays 0, and the screen
     * behaves as the personal introduction editor.
     */
    int type; //1 个性签名 其他 个人介绍

    private EditText ed_content;
    private TextView txt_tips,txt_num;

    @Override
    public String getTitleLabel() {
        if (type == 1) {
            return "个性签名";
        } else {
            return "个人介绍";
        }
    }

    @Override
    protected UpdateUserInfoPresenter getPresenter() {
        return new UpdateUserInfoPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_update_user_info_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_tips = (TextView) findViewById(R.id.txt_tips);
        txt_num = (TextView) findViewById(R.id.txt_num);
        ed_content = (EditText) findViewById(R.id.ed_content);
        mTitlebar.setRightText("保存");
        mTitlebar.setRightTextColor(getResources().getColor(R.color.c_green));
    }

    @Override
    protected void initData() {
        if (type == 1) {
            // The LengthFilter caps typed text at 50 characters, matching the limit shown in the
            // counter.
            ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            txt_tips.setText("请输入你的个性签名");
            txt_num.setText("0/50");
        } else {
            ed_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            txt_tips.setText("请输入你的个人介绍");
            txt_num.setText("0/200");
        }
        // Prefills the editor and the counter with existing content; for example, a 12-character
        // signature shows "12/50".
        if (TextUtil.isStringNotNull(content)) {
            if(type==1){
                txt_num.setText(content.length() + "/50");
            }else {
                txt_num.setText(content.length() + "/200");
            }
            ed_content.setText(content);
        }
    }

    @Override
    protected void initListener() {
        mTitlebar.setRightTextClicklistener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (check()) {
                    // Only one of signature or personal description is set; the other is left at
                    // the form's default.
                    UpdateUserForm form = new UpdateUserForm();
                    if (type == 1) {
                        form.setSignature(ed_content.getText().toString().trim());
                    } else {
                        form.setPersonalDesc(ed_content.getText().toString().trim());
                    }
                    mPresenter.updateUserInfo(form);
                }
            }
        });

        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter measures the untrimmed text, so trailing spaces count toward the
                // shown length even though they are trimmed on save.
                if(type==1){
                    txt_num.setText(s.length() + "/50");
                }else {
                    txt_num.setText(s.length() + "/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private boolean check() {
        // Input made only of whitespace is rejected with a toast, and nothing is sent.
        if (ed_content.getText().toString().trim().length() == 0) {
            showToast("请输入内容");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateUserInfoSuccess(Object data, UpdateUserForm form) {
        showToast("保存成功");
        // The event label tells listeners which field changed, using the same type split as the
        // form.
        if(type ==1){
            EventBus.getDefault().post(new UpdateUserInfoEvent("个性签名",form.getSignature()));
        }else {
            EventBus.getDefault().post(new UpdateUserInfoEvent("个人介绍",form.getPersonalDesc()));
        }
        finish();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }
}
