/*
 * Lets the user edit a customer's remark name and save it through the presenter. The title bar's
 * save text is green and enabled only while the field has text, both at start from the passed
 * remarkName and on each edit. Back from the title bar or the system goes through backCheck, which
 * asks before leaving a non-empty, changed name unsaved. On success the trimmed text is posted on
 * EventBus as a RemarkForm, which CustomerUserInfoActivity receives, and the screen closes.
 */
package com.obvazo.mainlib.project.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.form.RemarkForm;
import com.obvazo.mainlib.project.user.contract.EditRemarkNameContract;
import com.obvazo.mainlib.project.user.presenter.EditRemarkNamePresenter;
import com.obvazo.mainlib.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/home/remark_name")
public class EditRemarkNameActivity extends BaseActivity<EditRemarkNamePresenter> implements EditRemarkNameContract.View {
    String userId;
    String remarkName;
    private EditText ed_content;
    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "备注信息";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.edit_remark_name_layout;
    }

    @Override
    protected EditRemarkNamePresenter getPresenter() {
        return new EditRemarkNamePresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ed_content = findViewById(R.id.ed_content);
        mTitlebar.setRightText("保存");
        // The starting text sets the save button's first state; the text watcher keeps it current
        // afterwards.
        if(TextUtil.isStringNotNull(remarkName)){
            ed_content.setText(remarkName);
            mTitlebar.setRightTextColor(getResources().getColor(R.color.c_green));
            mTitlebar.setRightTextEnabled(true);
        }else {
            mTitlebar.setRightTextColor(getResources().getColor(R.color.c_999999));
            mTitlebar.setRightTextEnabled(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, including a space, counts here, because the length is taken
                // before trimming.
                if(s.length()>0){
                    mTitlebar.setRightTextColor(getResources().getColor(R.color.c_green));
                    mTitlebar.setRightTextEnabled(true);
                }else {
                    mTitlebar.setRightTextColor(getResources().getColor(R.color.c_999999));
                    mTitlebar.setRightTextEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTitlebar.setLeftIconClicklistener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //是否要保存备注名
                backCheck();
            }
        });

        mTitlebar.setRightTextClicklistener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //保存备注名
                postData();
            }
        });


    }

    private void postData() {
        //调用修改客户备注信息接口
        RemarkForm form = new RemarkForm();
        // The customer whose remark is edited is identified by the userId passed in through the
        // route.
        form.setFriendUserId(userId);
        form.setNickname(ed_content.getText().toString().trim());
        // The reply comes back in updateCustomerRemarkSuccess or onFailure; nothing closes the
        // screen here.
        mPresenter.updateCustomerRemark(form);
    }

    @Override
    public void onBackPressed() {
        backCheck();
    }

    private void backCheck() {
        // An empty field or text equal to the passed remarkName closes at once; only a changed,
        // non-empty name asks first. For a passed remarkName of "A", typing " A " trims to "A" and
        // closes without asking.
        if(ed_content.getText().toString().trim().length()>0){
            if(!ed_content.getText().toString().trim().equals(remarkName)) {
                new DialogUtils().showTipsDialog(this, "保存本次编辑？", "保存", "不保存", new DialogUtils.OnOptionClickCancelListener() {
                    @Override
                    public void sure(Object o) {
                        // Saving closes the screen only after the server reports success.
                        postData();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
            }else {
                finish();
            }
        }else {
            finish();
        }
    }


    @Override
    public void updateCustomerRemarkSuccess(Object entry) {
        showToast("信息已保存");
        //回传给上页。
        RemarkForm remarkForm = new RemarkForm();
        // The name is read again from the field, which still holds the text that was sent.
        remarkForm.setNickname(ed_content.getText().toString().trim());
        EventBus.getDefault().post(remarkForm);
        finish();
    }

    @Override
    public void onFailure(String errorMessage) {
        // On failure the message is shown and the screen stays open, so the user can try saving
        // again.
        showToast(errorMessage);
    }
}
