/*
 * Shows the signed-in counselor's avatar, name, organisation, tags and online status, plus entries
 * that lead to other screens. All profile data is read from the user info held by the app.
 * initData renders it and asks whether a newer app version exists; the answer toggles a dot. Each
 * resume requests counselor details, and a success writes organisation names into the shared user
 * info before re-rendering. An EventBus user-info event also re-renders.
 */
package com.obvazo.mainlib.project.main.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseFragment;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.AppUtils;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.bean.CounselorInfoBean;
import com.obvazo.mainlib.project.main.mine.contract.MineContract;
import com.obvazo.mainlib.project.main.mine.presenter.MinePresenter;
import com.obvazo.mainlib.util.public_api.GetVisionPresenter;
import com.obvazo.mainlib.util.public_api.contract.GetVisionContract;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements GetVisionContract.View, MineContract.View  {
    private ImageView img_head;
    private TextView txt_name;
    private TextView txt_company;
    private LinearLayout lay_client;
    private LinearLayout lay_myPlan;
    private LinearLayout lay_myPolicy;
    private LinearLayout lay_order;
    private LinearLayout lay_notice;
    private LinearLayout lay_team;
    private RelativeLayout lay_setting;
    private RelativeLayout re_user;
    /**
     * This indicator is visible only when the server reports a newer version code than the
     * installed one.
     */
    private ImageView img_dian;
    /**
     * Holds up to three tags: position, level and short name. setUser rebuilds it each time.
     */
    private LinearLayout lay_tag;
    private TextView txt_onlineStatus;


    /**
     * Created in initData. Its result comes back through getAppVisionSuccess.
     */
    private GetVisionPresenter visionPresenter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected MinePresenter getPresenter() {
        // Passes this fragment as the view, so the presenter's results arrive in
        // counselorInfoDetailSuccess and onFailure.
        return new MinePresenter(this);
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into EventBus delivery, which
        // WeChatAuthorizationSuccess depends on.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first load, so the organisation names follow the
        // server each time the screen comes back.
        mPresenter.counselorInfoDetail();
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        // setUser reads these fields, so it must only run after this binding.
        img_head = view.findViewById(R.id.img_head);
        txt_name = view.findViewById(R.id.txt_name);
        txt_company = view.findViewById(R.id.txt_company);
        lay_client = view.findViewById(R.id.lay_client);
        lay_myPlan = view.findViewById(R.id.lay_myPlan);
        lay_myPolicy = view.findViewById(R.id.lay_myPolicy);
        lay_order = view.findViewById(R.id.lay_order);
        lay_notice = view.findViewById(R.id.lay_notice);
        lay_team = view.findViewById(R.id.lay_team);
        lay_setting = view.findViewById(R.id.lay_setting);
        re_user = view.findViewById(R.id.re_user);
        img_dian = view.findViewById(R.id.img_dian);
        lay_tag = view.findViewById(R.id.lay_tag);
        txt_onlineStatus = view.findViewById(R.id.txt_onlineStatus);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {


        visionPresenter = new GetVisionPresenter(this);
        // Sends the installed version code with a type value of 2. The answer arrives in
        // getAppVisionSuccess.
        visionPresenter.getAppVision(AppUtils.getVersionCode(getActivity()),2);



        setUser();
    }

    /**
     * 设置用户数据
     */
    private void setUser(){
        // setUser runs again after each detail success and each user-info event. Without this
        // clearing, the tags would pile up.
        lay_tag.removeAllViews();
        // The avatar URL is built from the user code. The default avatar drawable is passed as the
        // fallback image.
        String statusPhoto = AliUrlConfig.getUserAvatar(BaseApp.getApp().getUserInfoBean().getUserCode());
        GlideUtils.showImgAvatar(getActivity(), statusPhoto, BaseApp.getApp().getUserInfoBean().getUserCode(), img_head, R.mipmap.default_avatar_service, false);
        txt_name.setText(BaseApp.getApp().getUserInfoBean().getNickname());
        txt_company.setText(BaseApp.getApp().getUserInfoBean().getOrganName());
        String Position = "";
//用户岗位（0：助手、1：规划师、2：理赔师、3：售后）

        if(BaseApp.getApp().getUserInfoBean().getPositionId() == 0){
            Position = "助手";
        }else if(BaseApp.getApp().getUserInfoBean().getPositionId() == 1){
            Position = "规划师";
        }else if(BaseApp.getApp().getUserInfoBean().getPositionId() == 2){
            Position = "理赔师";
        }else if(BaseApp.getApp().getUserInfoBean().getPositionId() == 3){
            Position = "售后";
        }

        // The user state picks both the array entry and the colour. States 1 and 2 share orange. A
        // state outside 0 to 3 leaves the text and colour as they were.
        String[] status = getResources().getStringArray(R.array.user_status);
//        状态（0：在线、1：暂时离开、2：离线、3：挂起）
        int userStatus = BaseApp.getApp().getUserInfoBean().getUserState();
        if(userStatus==0){
            txt_onlineStatus.setText(status[0]);
            txt_onlineStatus.setTextColor(getResources().getColor(R.color.c_green));
        }else  if(userStatus==1){
            txt_onlineStatus.setText(status[1]);
            txt_onlineStatus.setTextColor(getResources().getColor(R.color.c_orange));

        }else  if(userStatus==2){
            txt_onlineStatus.setText(status[2]);
            txt_onlineStatus.setTextColor(getResources().getColor(R.color.c_orange));

        }else  if(userStatus==3){
            txt_onlineStatus.setText(status[3]);
            txt_onlineStatus.setTextColor(getResources().getColor(R.color.c_666666));

        }

        // Each non-empty value inflates one tag from the same item layout, in the order position,
        // level, short name. For example, position id 1 with an empty level and an empty short
        // name gives a single tag.
        if(TextUtil.isStringNotNull(Position)){
            View tagview = View.inflate(getActivity(), R.layout.item_mine_tag_layout,null);
            TextView txt_tag = tagview.findViewById(R.id.txt_tag);
            txt_tag.setText(Position);
            lay_tag.addView(tagview);
        }

        if(TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getLevel())){
            View tagview = View.inflate(getActivity(), R.layout.item_mine_tag_layout,null);
            TextView txt_tag = tagview.findViewById(R.id.txt_tag);
            txt_tag.setText(BaseApp.getApp().getUserInfoBean().getLevel());
            lay_tag.addView(tagview);
        }

        if(TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getShortName())){
            View tagview = View.inflate(getActivity(), R.layout.item_mine_tag_layout,null);
            TextView txt_tag = tagview.findViewById(R.id.txt_tag);
            txt_tag.setText(BaseApp.getApp().getUserInfoBean().getShortName());
            lay_tag.addView(tagview);
        }


    }

    @Override
    protected void initListener() {

        // The four customer entries open the same route and differ only by the module extra:
        // client 0, policy 1, order 2, plan 3.
        lay_client.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/work/my_customer").withInt("module",0).navigation();
            }
        });

        lay_myPlan.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/work/my_customer").withInt("module",3).navigation();
            }
        });

        lay_myPolicy.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/work/my_customer").withInt("module",1).navigation();
            }
        });

        lay_order.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/work/my_customer").withInt("module",2).navigation();
            }
        });

        lay_notice.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/main/home/notice").navigation();
            }
        });
        lay_team.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The team entry only shows a toast and opens no screen.
                MineFragment.this.showToast("我的团队");
            }
        });

        lay_setting.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/main/mine/setting").navigation();
            }
        });

        re_user.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ARouter.getInstance().build("/main/mine/my_info").navigation();
            }
        });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeChatAuthorizationSuccess(UserInfoBean userInfoBean) {
        // The posted bean is ignored and the app-wide user info is read again. New data therefore
        // shows only if it was stored on the app before the event was posted.
        setUser();

    }

    @Override
    public void getAppVisionSuccess(AppVisionBean visionBean) {
        // A null result leaves the dot as it was.
        if(visionBean==null){
            return;
        }

        if(visionBean.getNewestVersionCode()!=null){
            // For example, newest 12 against installed 11 shows the dot, and 11 against 11 hides
            // it. A null newest code changes nothing.
            if(visionBean.getNewestVersionCode()>AppUtils.getVersionCode(BaseApp.getApp())){
                img_dian.setVisibility(View.VISIBLE);
            }else{
                img_dian.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void counselorInfoDetailSuccess(CounselorInfoBean bean) {
        // Edits the shared user info in place. The server's full organisation name becomes
        // organName, shown as the company line, and its organisation name becomes shortName, shown
        // as a tag. Empty values keep the old ones.
        UserInfoBean userInfoBean = BaseApp.getApp().getUserInfoBean();

        if(TextUtil.isStringNotNull(bean.getOrganFullName())){
            userInfoBean.setOrganName(bean.getOrganFullName());
        }

        //渠道简称
        if(TextUtil.isStringNotNull(bean.getOrganName())){
            userInfoBean.setShortName(bean.getOrganName());
        }

        // This must come before setUser, which reads the user info from the app rather than from
        // this local variable.
        BaseApp.getApp().setUserInfoBean(userInfoBean);

        setUser();
    }





    @Override
    public void onFailure(String msg) {

    }
}
