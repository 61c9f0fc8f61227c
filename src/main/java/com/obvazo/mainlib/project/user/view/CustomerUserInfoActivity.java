/*
 * Shows one customer's profile: two avatars, remark name, user name, register ID with a
 * login-device icon, and counts of policies, plans and orders. initData asks the presenter for the
 * profile by userId, and getUserDateInfoSuccess fills the views and replaces customer and userCode
 * with the server's values. A shared click listener routes to related screens, passing userId,
 * userCode or the remark name currently shown. Remark edits come back as a RemarkForm on EventBus,
 * which updates the label and the local store and is rebroadcast as an UpdateRemarkBean.
 */
package com.obvazo.mainlib.project.user.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.utils.LitePalUtils;
import com.obvazo.imlib.utils.picture_preview.PreViewPictureUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.UpdateRemarkBean;
import com.obvazo.mainlib.bean.UserDateInfoBean;
import com.obvazo.mainlib.form.RemarkForm;
import com.obvazo.mainlib.project.user.contract.CustomerUserInfoContract;
import com.obvazo.mainlib.project.user.presenter.CustomerUserInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/user/customer_user_info")
public class CustomerUserInfoActivity extends BaseActivity<CustomerUserInfoPresenter> implements CustomerUserInfoContract.View {
   /**
    * Filled from intent extras by the ARouter injector; getUserDateInfoSuccess later overwrites
    * userCode with the server's code.
    */
   String userId;
    String userCode;
    /**
     * Stays -1 unless the caller passes pageType; the value 1 makes the chat button close this
     * screen instead of opening a chat.
     */
    int pageType = -1;
    private ImageView avatar;
    private ImageView avatar_hide;
    private TextView nick_name;
    private TextView registerId;
    private TextView remark_name;
    private TextView policyNum;
    private TextView projectNum;
    private TextView orderNum;
    /**
     * Null until the profile request returns a customer, so the chat button and remark updates
     * check it before use.
     */
    private UserDateInfoBean.Customer customer;
    private ImageView img_remark_name;

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "用户信息";
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_info_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        avatar = findViewById(R.id.avatar);
        avatar_hide = findViewById(R.id.avatar_hide);
        nick_name = findViewById(R.id.nick_name);
        registerId = findViewById(R.id.register_id);
        remark_name = findViewById(R.id.remark_name);
        policyNum = findViewById(R.id.policy_num);
        projectNum = findViewById(R.id.project_num);
        orderNum = findViewById(R.id.order_num);
        img_remark_name = findViewById(R.id.img_remark_name);
    }

    @Override
    protected void initData() {
        // The request is asynchronous; its result lands in getUserDateInfoSuccess, which fills the
        // rest of the screen.
        getPresenter().getUserDateInfo(userId);

        // The hidden avatar is keyed by userId, while the visible one is keyed by userCode.
        GlideUtils.showImgAvatar(this,
                AliUrlConfig.getUserAvatar(userId),
                userId,
                avatar_hide,
                true);
        // Without a passed userCode the visible avatar stays unloaded here; getUserDateInfoSuccess
        // loads it once the server supplies the code.
        if(TextUtil.isStringNotNull(userCode)){
            GlideUtils.showImgAvatar(this,
                    AliUrlConfig.getUserAvatar(userCode),
                    userCode,
                    avatar,
                    true);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tag_bg).setOnClickListener(onClickListener);
        findViewById(R.id.evaluation_bg).setOnClickListener(onClickListener);
        findViewById(R.id.service_bg).setOnClickListener(onClickListener);
        findViewById(R.id.follow_bg).setOnClickListener(onClickListener);
        findViewById(R.id.project_bg).setOnClickListener(onClickListener);
        findViewById(R.id.order_bg).setOnClickListener(onClickListener);
        findViewById(R.id.policy_bg).setOnClickListener(onClickListener);
        findViewById(R.id.to_chat).setOnClickListener(onClickListener);
        findViewById(R.id.avatar).setOnClickListener(onClickListener);
        // Opens the remark editor with the current label text; the saved name comes back through
        // editRemarkSuccess.
        img_remark_name.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //编辑备注名
                ARouter.getInstance()
                        .build("/main/home/remark_name")
                        .withString("userId",userId)
                        .withString("remarkName",remark_name.getText().toString().trim())
                        .navigation();
            }
        });
    }

    @Override
    protected CustomerUserInfoPresenter getPresenter() {
        return new CustomerUserInfoPresenter(this);
    }

    @Override
    public void onFailure(String errorMessage) {

    }

    /**
     * One listener serves every tappable area and branches on the view id; ids not matched below
     * do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tag_bg) {
                ARouter.getInstance()
                        .build("/work/customer_tag_list")
                        .withString("userId", userId)
                        .withString("userCode", userCode)
                        .withString("userName", remark_name.getText().toString().trim())
                        .navigation();
            } else if (id == R.id.evaluation_bg) {
                //跳转到评价详情
                ARouter.getInstance().build("/main/home/user_info_detail")
                        .withString("userId",userId)
                        .navigation();
            } else if (id == R.id.avatar) {
                //查看大图
                avatar.post(new Runnable() {
                    // The avatar's on-screen bounds are measured inside a posted runnable, so they
                    // are read from the view's current layout rather than during the click.
                    private Rect viewRect = null;

                    @Override
                    public void run() {
                        viewRect = new Rect();
                        avatar.getGlobalVisibleRect(viewRect);
                        List<PictureViewInfo> urlList = new ArrayList<>();
                        // The image URL comes from userCode, so the preview uses the server's code
                        // once the profile has loaded.
                        PictureViewInfo pictureViewInfo = new PictureViewInfo(AliUrlConfig.getUserAvatar(userCode),viewRect);
                        pictureViewInfo.setGlideCacheKey(userCode);
                        //添加网络图片的缺省图
                        pictureViewInfo.setDefaultRes(R.mipmap.default_avatar);
                        urlList.add(pictureViewInfo);
                        new PreViewPictureUtil();
                        // Index 0 opens the only entry in the one-item list.
                        PreViewPictureUtil.toPrePicture(CustomerUserInfoActivity.this, 0, urlList);
                    }
                });
            } else if (id == R.id.service_bg) {
                //服务人员
                ARouter.getInstance().build("/main/user/server_person_list")
                        .withString("userId",userId)
                        .navigation();
            } else if (id == R.id.follow_bg) {
                //跟进记录
                ARouter.getInstance()
                        .build("/work/follow_customer_list")
                        .withString("userId", userId)
                        .withString("userCode",userCode)
                        .withString("userName",remark_name.getText().toString().trim())
                        .navigation();
            } else if (id == R.id.project_bg) {
                //方案
                ARouter.getInstance().build("/work/my_customer")
                        .withInt("module",3)
                        .withString("userId",userId)
                        .navigation();
            } else if (id == R.id.order_bg) {
                //订单
                ARouter.getInstance().build("/work/my_customer")
                        .withInt("module",2)
                        .withString("userId",userId)
                        .navigation();
            } else if (id == R.id.policy_bg) {
                //保单
                ARouter.getInstance().build("/work/my_customer")
                        .withInt("module",1)
                        .withString("userId",userId)
                        .navigation();
            } else if (id == R.id.to_chat) {
                //去聊天
                if(pageType==1){
                   // With pageType 1 this screen counts as opened from a chat, so closing it
                   // returns there rather than opening a second chat.
                   finish();
                }else {
                    // Before the profile loads there is no chat id, so the tap is ignored.
                    if(customer!=null) {
                        AppJumpUtils.toChat(customer.getChatId(), "" + customer.getUserId());
                    }
                }
            }
        }
    };


    @Override
    public void getUserDateInfoSuccess(UserDateInfoBean entry) {
        customer = entry.getCustomer();
        if (customer != null) {
            // Later clicks, the avatar preview and the tag and follow-up screens all use this
            // server-supplied code.
            userCode = customer.getUserCode();
            //头像 remarkName channelName createTime nickname registerId
            GlideUtils.showImgAvatar(this,
                    AliUrlConfig.getUserAvatar(entry.getCustomer().getUserCode()),
                    entry.getCustomer().getUserCode(),
                    avatar,
                    true);
            remark_name.setText(customer.getRemarkName());
            String format = String.format("注册渠道：%s（%s）", customer.getChannelName(), customer.getCreateTime());
            format = "用户名：" +customer.getNickname();
            nick_name.setText(format);
            Drawable end;
            format = String.format("注册ID：%s",customer.getRegisterId());
            registerId.setText(format);
            // A null login device picks the off icon; any non-null value picks the on icon.
            if(entry.getCustomer().getLoginDevice()==null){
                end = getResources().getDrawable(R.mipmap.register_off);
            }else {
                end = getResources().getDrawable(R.mipmap.register_on);
            }
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // intrinsic minimum size first.
            end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
            registerId.setCompoundDrawables(null, null, end, null);
            // Keeps the locally stored nickname for this user id in step with the server's remark
            // name.
            LitePalUtils.updateNickName(customer.getRemarkName(),String.valueOf(customer.getUserId()));
        }else{
            // Without a customer the text fields are cleared, but the avatars and counts keep
            // whatever they showed before.
            remark_name.setText("");
            nick_name.setText("");
            registerId.setText("");
        }
        //是否可编辑备注名
        if (entry.isEdit()) {
            // The server decides whether the remark name may be edited; GONE also removes the edit
            // icon's space.
            img_remark_name.setVisibility(View.VISIBLE);
        }else {
            img_remark_name.setVisibility(View.GONE);
        }
        // Only positive counts are shown: a policySum of 3 displays "3份", while 0 leaves the
        // layout's default text.
        if (0 < entry.getPolicySum()) {
            policyNum.setText(entry.getPolicySum() + "份");
        }
        if (0 < entry.getPlanSum()) {
            projectNum.setText(entry.getPlanSum() + "份");
        }
        if (0 < entry.getOrderSum()) {
            orderNum.setText(entry.getOrderSum() + "份");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editRemarkSuccess(RemarkForm form) {
        // The label is updated even before the profile has loaded; the store update and
        // rebroadcast below need the customer's user id.
        remark_name.setText(form.getNickname());
        if (customer == null) {
            return;
        }
        LitePalUtils.updateNickName(form.getNickname(),String.valueOf(customer.getUserId()));
        // Other screens subscribed to UpdateRemarkBean learn the new name with the customer's user
        // id.
        EventBus.getDefault().post(new UpdateRemarkBean(form.getNickname(),customer.getUserId()));
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }
}
