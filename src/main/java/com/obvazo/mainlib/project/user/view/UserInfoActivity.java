/*
 * Shows a user's profile as a list of typed rows in a RecyclerView. The title step decides whether
 * the page is the signed-in user's own profile by comparing userId with the cached user info.
 * initData then asks the presenter for the user's own counselor detail, a counselor's info, or a
 * plain user's detail. Success callbacks wrap the result into UserDetailBean rows and hand them to
 * UserInfoAdapter. On the user's own profile, a changed nickname is written back to the cached
 * user and posted on EventBus.
 */
package com.obvazo.mainlib.project.user.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CounselorUserInfoDetailBean;
import com.obvazo.mainlib.bean.UserDetailBean;
import com.obvazo.mainlib.bean.UserInfoDetailBean;
import com.obvazo.mainlib.project.user.contract.UserInfoContract;
import com.obvazo.mainlib.project.user.presenter.UserInfoPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/home/user_info_detail")
public class UserInfoActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View {

    private RecyclerView mRecyclerView;
    /**
     * Set only by getTitleLabel; initData and setAdapterData both branch on it.
     */
    private boolean isMine = false;
    private UserInfoAdapter adapter;
    /**
     * Rows handed to the adapter; each success callback appends to this list and it is never
     * cleared.
     */
    private List<UserDetailBean> detailBeans;
    private String title = "";
    @Autowired
    String userId;
    @Autowired
    boolean isCounselor;

    @Override
    public String getTitleLabel() {
        // Sets isMine as a side effect, so initData sees the right value only when the title is
        // requested first; userId must be non-null here.
        if (userId.equals(BaseApp.getApp().getUserInfoBean().getUserId())) {
            isMine = true;
            title = "个人信息";
        } else {
            title = "用户信息";
        }
        return title;
    }

    @Override
    protected UserInfoPresenter getPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_user_info_layout;
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.mRecyclerView);
    }

    @Override
    protected void initData() {
        // The user's own profile fetches counselor detail without an id; other profiles fetch by
        // userId, as counselor info when isCounselor is set.
        if (isMine) {
            mPresenter.getCounselorInfoDetail();
        } else {
            if (isCounselor) {
                mPresenter.getCounselorInfo(userId);
            } else
                mPresenter.getUserInfoDetail(userId);
        }
        // Created after the request is started; the success callbacks use detailBeans and adapter,
        // so both must exist by the time a result arrives.
        detailBeans = new ArrayList<>();
        adapter = new UserInfoAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnAllClickListener(new UserInfoAdapter.OnAllClickListener() {
            @Override
            public void sendMsg() {
                // The send-message action just closes this screen.
                finish();
            }

            @Override
            public void sendEvaluation() {
                AppJumpUtils.toWebView(H5UrlConfig.getEvaluationPath(), "测评");
            }
        });
    }

    @Override
    public void getUserInfoDetailSuccess(UserInfoDetailBean bean) {
        setAdapterData(bean);
    }

    @Override
    public void getCounselorInfoDetailSuccess(CounselorUserInfoDetailBean bean) {
        setAdapterData(bean);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    private void setAdapterData(Object detail) {
        UserDetailBean bean = new UserDetailBean();
        // Own and counselor profiles produce one row of type 3 and cast the detail to
        // CounselorUserInfoDetailBean. Other users produce rows of types 1 and 2 that share the
        // same UserInfoDetailBean.
        if (isMine || isCounselor) {
            bean.setType(3);
            bean.setCounselorDetailBean((CounselorUserInfoDetailBean) detail);
            detailBeans.add(bean);
            UserInfoBean userInfoBean = BaseApp.getApp().getUserInfoBean();
            // On your own profile, when the server returns a non-empty nickname that differs from the cached one,
            // the cached user info is updated and reposted on EventBus so other screens can refresh.
            if (isMine && TextUtil.isStringNotNull(bean.getCounselorDetailBean().getNickname()) && !userInfoBean.getNickname().equals(bean.getCounselorDetailBean().getNickname())) {
                userInfoBean.setNickname(bean.getCounselorDetailBean().getNickname());
                BaseApp.getApp().setUserInfoBean(userInfoBean);
                EventBus.getDefault().post(userInfoBean);
            }
        } else {
            bean.setType(1);
            bean.setDetailBean((UserInfoDetailBean) detail);
            detailBeans.add(bean);
            UserDetailBean bean2 = new UserDetailBean();
            bean2.setType(2);
            bean2.setDetailBean((UserInfoDetailBean) detail);
            detailBeans.add(bean2);
        }
        // Passes the whole accumulated list, so a second result would add rows to those already
        // shown.
        adapter.initData(detailBeans);
    }
}
