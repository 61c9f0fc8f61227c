/*
 * Lets the user pick a customer and post a follow-up note for that customer. Tapping the avatar
 * opens an AlertUserList popup whose search and paging requests go through optionClickListener to
 * the presenter, and the results come back in getCustomerInfoListSuccess. Choosing an entry stores
 * it in userData and unlocks the follow and history controls. Submitting sends a
 * CreateCustomerRecordForm through the presenter; on success the screen opens
 * /work/follow_customer_list for the same customer and clears the input.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.imageview.ShapeableImageView;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;
import com.obvazo.mainlib.project.workbench.follow_customer.contract.FollowCustomerContract;
import com.obvazo.mainlib.project.workbench.follow_customer.presenter.FollowCustomerPresenter;
import com.obvazo.mainlib.util.alert.AlertUserList;

@Route(path = "/work/follow_customer")
public class FollowCustomerActivity extends BaseActivity<FollowCustomerPresenter> implements FollowCustomerContract.View {

    private ShapeableImageView img_head;
    private TextView txt_user_name;
    private TextView txt_tips;
    private TextView txt_follow;
    private AlertUserList alertUserList;
    private TextView txt_follow_history;
    /**
     * Customer chosen in the popup. It stays null until onItemClick runs, so both handlers that
     * read it are kept unusable until then.
     */
    private CustomerBean userData;
    private EditText ed_content;


    @Override
    protected FollowCustomerPresenter getPresenter() {
        return new FollowCustomerPresenter(this);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_follow_customer_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        img_head = findViewById(R.id.img_head);
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_tips = findViewById(R.id.txt_tips);
        txt_follow = findViewById(R.id.txt_follow);
        txt_follow_history = findViewById(R.id.txt_follow_history);
        ed_content = findViewById(R.id.ed_content);
        // Starting state before any customer is chosen: a red prompt, no name, no history link,
        // and a disabled follow button. This keeps both click handlers that read userData from
        // running while it is null.
        txt_tips.setText("点击选择用户");
        txt_tips.setTextColor(getResources().getColor(R.color.c_red));
        txt_user_name.setVisibility(View.GONE);
        txt_follow_history.setVisibility(View.GONE);
        txt_follow.setEnabled(false);
    }

    @Override
    protected void initData() {
        alertUserList = new AlertUserList(this, optionClickListener);
    }

    @Override
    protected void initListener() {
        img_head.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                alertUserList.show(img_head);
            }
        });
        txt_follow_history.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The IDs are turned into strings with +"" because the list screen receives all
                // three values as string extras. That screen parses userId back into an int before
                // it posts a record.
                ARouter.getInstance().build("/work/follow_customer_list")
                        .withString("userId",userData.getUserId()+"")
                        .withString("userCode",userData.getUserCode()+"")
                        .withString("userName",userData.getNickname())
                        .navigation();
            }
        });
        txt_follow.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Blank input only shows a toast. The trimmed text is what gets sent, so "  call
                // back " is sent as "call back".
                if(ed_content.getText().toString().trim().length()>0) {
                    CreateCustomerRecordForm recordForm = new CreateCustomerRecordForm();
                    recordForm.setContent(ed_content.getText().toString().trim());
                    recordForm.setCustomerId(userData.getUserId());
                    mPresenter.createCustomerRecord(recordForm);
                }else {
                    showToast("请输入跟进信息");
                }
            }
        });
    }

    private AlertUserList.OnOptionClickListener optionClickListener = new AlertUserList.OnOptionClickListener() {
        @Override
        public void getUserData(int page, String name) {
            // The page size is fixed at 20, and the popup's search text and page index are passed
            // straight through. The reply arrives in getCustomerInfoListSuccess.
            mPresenter.getCustomerInfoList(name,page, 20);
        }

        @Override
        public void onItemClick(CustomerBean item) {
            userData = item;
            txt_tips.setText("点击头像更换用户");
            txt_tips.setTextColor(getResources().getColor(R.color.c_BBBBBB));
            txt_user_name.setVisibility(View.VISIBLE);
            txt_user_name.setText(item.getNickname());
            GlideUtils.showImgAvatar(FollowCustomerActivity.this, AliUrlConfig.getUserAvatar(""+item.getUserCode()),""+item.getUserCode(),img_head);
            // The button is enabled, the history link is shown and the button is restyled in green
            // only here, after userData has been set.
            txt_follow.setEnabled(true);
            txt_follow_history.setVisibility(View.VISIBLE);
            txt_follow.setBackgroundResource(R.drawable.shape_green_line_radius3);
            txt_follow.setTextColor(getResources().getColor(R.color.c_green));
        }
    };

    @Override
    public void getCustomerInfoListSuccess(UserListDataBean bean) {
        // Skips the update if the popup has not been created yet.
        if(alertUserList!=null){
            alertUserList.setDataList(bean.getList());
        }
    }

    @Override
    public void createCustomerRecordSuccess(Object data) {
        // Goes straight to the record list for the customer who was just followed up, then empties
        // the input.
        ARouter.getInstance().build("/work/follow_customer_list")
                .withString("userId",userData.getUserId()+"")
                .withString("userCode",userData.getUserCode()+"")
                .withString("userName",userData.getNickname())
                .navigation();
        ed_content.setText("");
    }

    @Override
    public void onFailure(String errMsg) {
        // Shared by both presenter calls. It shows the message and leaves the screen state
        // unchanged.
        showToast(errMsg);
    }

    @Override
    public String getTitleLabel() {
        return "客户跟进";
    }
}
