/*
 * Personal-center page that loads the user's profile through MyInfoPresenter and shows it, and
 * lets the user change the avatar, signature and introduction. The avatar change runs as a chain.
 * The picture picker returns a path to onActivityResult. UploadImgPresenter uploads it and calls
 * upSuccess with comma-separated URLs. UpdateUserInfoPresenter then saves the chosen URL and calls
 * updateUserInfoSuccess, which reloads the avatar and posts the user record on EventBus. Signature
 * and introduction are edited on another route, and their results come back as
 * UpdateUserInfoEvent, which updates both the labels and the cached profile.
 */
package com.obvazo.mainlib.project.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.PictureUtils;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.event.UpdateUserInfoEvent;
import com.obvazo.mainlib.form.UpdateUserForm;
import com.obvazo.mainlib.project.setting.contract.MyInfoContract;
import com.obvazo.mainlib.project.setting.presenter.MyInfoPresenter;
import com.obvazo.mainlib.util.public_api.UpdateUserInfoPresenter;
import com.obvazo.mainlib.util.public_api.UploadImgPresenter;
import com.obvazo.mainlib.util.public_api.contract.UpdateUserInfoContract;
import com.obvazo.mainlib.util.public_api.contract.UploadImgContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//个人中心页面
@Route(path = "/main/mine/my_info")
public class MyInfoActivity extends BaseActivity<MyInfoPresenter> implements UpdateUserInfoContract.View,
        UploadImgContract.View, MyInfoContract.View {
    private ImageView img_head;
    private TextView txt_nickname, txt_phone, txt_job, txt_Level, txt_company, txt_team, txt_signature, txt_introduction;
    private RelativeLayout re_signature, re_introduction;
    private UploadImgPresenter uploadImgPresenter;
    /**
     * Request code passed to the picker; onActivityResult matches it to recognise the picker's
     * result.
     */
    private static final int REQUEST_CODE = 100;
    private UpdateUserInfoPresenter updateUserInfoPresenter;
    /**
     * Profile from the last successful detail load. It stays null until then, so the two edit rows
     * do nothing before it arrives.
     */
    private MyUserInfoDataBean userInfoDataBean;
    @Override
    protected MyInfoPresenter getPresenter() {
        return new MyInfoPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_info_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        img_head = findViewById(R.id.img_head);
        txt_nickname = findViewById(R.id.txt_nickname);
        txt_phone = findViewById(R.id.txt_phone);
        txt_job = findViewById(R.id.txt_job);
        txt_Level = findViewById(R.id.txt_rank);
        txt_company = findViewById(R.id.txt_company);
        txt_team = findViewById(R.id.txt_team);
        txt_signature = findViewById(R.id.txt_signature);
        txt_introduction = findViewById(R.id.txt_introduction);
        re_signature = findViewById(R.id.re_signature);
        re_introduction = findViewById(R.id.re_introduction);
        // The activity is the view for three presenters: MyInfoPresenter from getPresenter, plus
        // these two for upload and update. Each reports back to its matching callback in this
        // class.
        uploadImgPresenter = new UploadImgPresenter(this);
        updateUserInfoPresenter = new UpdateUserInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // The profile arrives in getMyUserInfoDetailSuccess; error messages are shown as toasts by
        // onFailure.
        mPresenter.getMyUserInfoDetail();
    }

    @Override
    protected void initListener() {
        img_head.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                new PictureUtils().choosePic(MyInfoActivity.this, REQUEST_CODE);
            }
        });
        re_signature.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Type 1 marks signature editing and type 2 below marks introduction editing. The
                // current text is sent along as "content".
                if (userInfoDataBean != null)
                ARouter.getInstance().build("/main/mine/update_user_info")
                        .withString("content", userInfoDataBean.getSignature())
                        .withInt("type", 1)
                        .navigation();
            }
        });
        re_introduction.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (userInfoDataBean != null)

                ARouter.getInstance().build("/main/mine/update_user_info")
                        .withString("content", userInfoDataBean.getPersonalDesc())
                        .withInt("type", 2)
                        .navigation();
            }
        });
    }

    private void setViewData(MyUserInfoDataBean data) {
        // The avatar URL and its cache key are both built from the user code turned into a string.
        GlideUtils.showImgAvatar(this, AliUrlConfig.getUserAvatar(data.getUserCode() + ""), data.getUserCode() + "", img_head);
        txt_nickname.setText(data.getNickname());
        // The phone number is read from the global user record, not from the loaded profile. An
        // 11-character number is masked as 12345678901 to 123****8901. Other lengths lose only
        // their last two characters, e.g. 1234567890 becomes 12345678**.
        if (TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getMobile())) {
            String Mobile = BaseApp.getApp().getUserInfoBean().getMobile();
            if (Mobile.length() == 11) {
                txt_phone.setText(Mobile.substring(0, 3) + "****" + Mobile.substring(7, Mobile.length()));
            } else {
                txt_phone.setText(Mobile.substring(0, Mobile.length() - 2) + "**");
            }
        }
        // Position ids 0 to 3 map to the assistant, planner, claims and after-sales labels. Any
        // other id leaves the job text empty.
        String tag = (data.getPositionId()) == 0 ?
                "助手" : (data.getPositionId()) == 1 ?
                "规划师" : (data.getPositionId()) == 2 ?
                "理赔师" : (data.getPositionId()) == 3 ?
                "售后" : "";
        txt_job.setText(tag);
        // A missing level, organisation or team shows "--". The signature and introduction rows
        // show only whether each is filled in, not its text.
        txt_Level.setText(TextUtil.isStringNotNull(data.getLevel()) ? data.getLevel() : "--");
        txt_company.setText(TextUtil.isStringNotNull(data.getOrganName()) ? data.getOrganName() : "--");
        txt_team.setText(TextUtil.isStringNotNull(data.getTeamName()) ? data.getTeamName() : "--");
        txt_signature.setText(TextUtil.isStringNotNull(data.getSignature()) ? "已填写" : "未填写");
        txt_introduction.setText(!TextUtil.isStringNotNull(data.getPersonalDesc()) ? "未填写" : "已填写");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled, and a null intent ends here without an
        // upload. Only the first path in the "select_result" list is used.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> picture = data.getStringArrayListExtra("select_result");
                System.out.println("picture:" + picture.get(0));
                // Two jpg entries with the same path are uploaded under the "photo" kind.
                // upSuccess saves the second returned URL when more than one comes back.
                List<FileBean> list = new ArrayList<>();
                FileBean fileBean = new FileBean();
                fileBean.setPath(picture.get(0));
                fileBean.setPhotoSuffix("jpg");
                list.add(fileBean);
                FileBean fileBean2 = new FileBean();
                fileBean2.setPath(picture.get(0));
                fileBean2.setPhotoSuffix("jpg");
                list.add(fileBean2);
                uploadImgPresenter.upImageView(list, "photo");
            }
        }
    }

    @Override
    public void updateUserInfoSuccess(Object data, UpdateUserForm form) {
        UserInfoBean userInfoBean = BaseApp.getApp().getUserInfoBean();
        GlideUtils.showImgAvatar(this, AliUrlConfig.getUserAvatar(userInfoBean.getUserId() + ""), userInfoBean.getUserId() + "", img_head, true);
        GlideUtils.showImgAvatar(this, AliUrlConfig.getUserAvatar(userInfoBean.getUserCode() + ""), userInfoBean.getUserCode() + "", img_head, true);
        // The global record is stored back and posted on EventBus so that subscribers to
        // UserInfoBean can refresh.
        BaseApp.getApp().setUserInfoBean(userInfoBean);
        EventBus.getDefault().post(userInfoBean);
        showToast("更新成功");
    }

    @Override
    public void getMyUserInfoDetailSuccess(MyUserInfoDataBean data) {
        // A null detail result leaves both the page and the cached profile unchanged.
        if (data == null) {
            return;
        }
        userInfoDataBean = data;
        setViewData(data);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "个人中心";
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void upSuccess(String urls) {
        UpdateUserForm updateUserForm = new UpdateUserForm();
        // The result is split on commas. For example, "a,b" saves b and "a" saves a. Only photoUrl
        // is set on this form before it is sent.
        String[] strings = urls.split(",");
        if (strings.length > 0) {
            if (strings.length > 1) {
                updateUserForm.setPhotoUrl(strings[1]);
            } else {
                updateUserForm.setPhotoUrl(strings[0]);
            }
            updateUserInfoPresenter.updateUserInfo(updateUserForm);
        } else {
            showToast("上传失败，请重试");
        }
    }

    /**
     * EventBus 相关
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhoneSuccess(UpdateUserInfoEvent event) {
        // getSuccess carries the edited field's name. The signature and introduction names each
        // select a branch, and any other value is ignored. The new content is also written into
        // the cached profile, so reopening the editor sends the updated text.
        if (event.getSuccess().equals("个性签名")) {
            if (TextUtil.isStringNotNull(event.getContent())) {
                txt_signature.setText("已填写");
            }else {
                txt_signature.setText("未填写");
            }
            userInfoDataBean.setSignature(event.getContent());
        }else if (event.getSuccess().equals("个人介绍")){
            if (TextUtil.isStringNotNull(event.getContent())) {
                txt_introduction.setText("已填写");
            }else {
                txt_introduction.setText("未填写");
            }
            userInfoDataBean.setPersonalDesc(event.getContent());
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
