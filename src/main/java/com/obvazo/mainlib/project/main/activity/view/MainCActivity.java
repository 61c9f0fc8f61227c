package com.obvazo.mainlib.project.main.activity.view;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.obvazo.baselib.app.ActivityManager;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.bean.LogoutBean;
import com.obvazo.baselib.bean.LogoutPushDataBean;
import com.obvazo.baselib.chat.TUIKit;
import com.obvazo.baselib.chat.base.BackgroundTasks;
import com.obvazo.baselib.listener.ApplicationBackgroundListener;
import com.obvazo.baselib.push.TPush;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.baselib.util.AppUtils;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.baselib.util.StatusBarCompat;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.imlib.chat.activity.ChatActivity;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.event.MessageEvent;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.MessageMangerListener;
import com.obvazo.imlib.chat.layout.message.helper.SendMessageInfoUtil;
import com.obvazo.imlib.chat.messagenotify.NewMessageProcessor;
import com.obvazo.imlib.chat.messagenotify.TotalMsgListener;
import com.obvazo.imlib.utils.LitePalUtils;
import com.obvazo.imlib.utils.LogUtil;
import com.obvazo.imlib.utils.public_api.UploadFilePresenter;
import com.obvazo.imlib.utils.public_api.contract.UploadFileContract;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.bean.TRTCBean;
import com.obvazo.liteav.trtccalling.model.event.GetUserRemarkEvent;
import com.obvazo.liteav.trtccalling.model.event.LoginCallEvent;
import com.obvazo.liteav.trtccalling.model.event.SendCallEvent;
import com.obvazo.liteav.trtccalling.model.event.UpdateMsgEvent;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.receive.HeadsetDetectReceiver;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.base.broadcastreceiver.LoginStatusReceiver;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.bean.LoginStatusBean;
import com.obvazo.mainlib.project.main.activity.contract.MainContract;
import com.obvazo.mainlib.project.main.activity.presenter.MainPresenter;
import com.obvazo.mainlib.project.main.home_msg.view.HomeMsgFragment;
import com.obvazo.mainlib.project.main.mine.view.MineFragment;
import com.obvazo.mainlib.project.main.work.view.WorkFragment;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.public_api.GetVisionPresenter;
import com.obvazo.mainlib.util.public_api.contract.GetVisionContract;
import com.obvazo.mainlib.util.update_vision.UpdateVersionUtils;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.framing.Framedata;

@Route(path = "/main/home/main")
public class MainCActivity extends BaseActivity<MainPresenter> implements MainContract.View, GetVisionContract.View, TotalMsgListener, UploadFileContract.View {
    private MineFragment mineFragment;
    private HomeMsgFragment msgFragment;
    private WorkFragment workFragment;
    private RadioButton rbIndexMsg, rbIndexCase, rbIndexMe;
    private View rgIndexBottom;

    private long mExitTime = 0;
    private Fragment currentFragment = null;
    private IWXAPI api = null;
    private boolean needUpdate = false;
    private boolean isShowUpdateVision = false;
    private GetVisionPresenter visionPresenter;
    private HeadsetDetectReceiver mHeadsetDetectReceiver;
    LoginStatusReceiver mBroadcastReceiver;
    public UploadFilePresenter uploadFilePresenter;
    private TextView unreadNumText;

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected boolean isImmersion() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        NewMessageProcessor.getInstance().setTotalMsgListener(this);
        StatusBarCompat.setFullStatusTextColor(this, true);
        this.rgIndexBottom = findViewById(R.id.rg_index_bottom);
        this.rbIndexMsg = findViewById(R.id.rb_index_msg);
        this.rbIndexCase = findViewById(R.id.rb_index_case);
        this.rbIndexMe = findViewById(R.id.rb_index_me);
        this.unreadNumText = findViewById(R.id.unread_num_text);
        // 初始化
        TUIKit.getInstance().init(BaseApp.getApp());

        // Added only when a default handler already exists; BaseApp also keeps this listener.
        if (WebSocketHandler.getDefault() != null) WebSocketHandler.getDefault().addListener(socketListener);
        BaseApp.getApp().setSocketListener(socketListener);
        BaseApp.getApp().setApplicationBackgroundListener(backgroundListener);

        //初始化文件上传接口类
        uploadFilePresenter = new UploadFilePresenter(this);
        //初始化消息管理器的文件上传接口
        MessageMangerListener.getListener().setUploadFilePresenter(uploadFilePresenter);

        //获取耳机状态
        initHeadsetDetect();
    }

    @Override
    protected void initData() {

        // Push binding and the call signature need a logged-in user. Otherwise they wait for the
        // sticky LoginStatus event.
        if (AppUtils.isLogin()) {
            //关联推送ID
            TPush.bindDevice(this,BaseApp.getApp().getUserInfoBean().getUserId());
            //获取TRTCUserSig通话参数
            getTRTCUserSig();
        }

        //获取版本更新接口类
        visionPresenter = new GetVisionPresenter(this);
        //初始化登录状态广播
        if (mBroadcastReceiver == null) {
            // Registered once per activity instance because of the null check, and unregistered in
            // onDestroy.
            mBroadcastReceiver = new LoginStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.counselor.pass.login");
            filter.addAction("counselor.nonet");
            registerReceiver(mBroadcastReceiver, filter);
        }
        setDataView();
    }

    @Override
    protected void initListener() {
    }

    //获取TRTCUserSig通话参数
    private void getTRTCUserSig(){
        mPresenter.getUserSig(BaseApp.getApp().getUserInfoBean().getUserCode());
    }

    /**
     * 设置Fragment
     */
    private void setDataView() {
        msgFragment = new HomeMsgFragment();
        workFragment = new WorkFragment();
        mineFragment = new MineFragment();

        //初始化
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fm_index, msgFragment)
                .commit();
        // Must match the fragment placed by replace above, since switchFragment hides
        // currentFragment.
        currentFragment = msgFragment;
        rbIndexMsg.setOnClickListener(view -> {
            switchFragment(currentFragment, msgFragment);
            // The buttons are unchecked by hand so only the tapped tab stays checked.
            rbIndexCase.setChecked(false);
            rbIndexMe.setChecked(false);
        });
        rbIndexCase.setOnClickListener(view -> {
            switchFragment(currentFragment, workFragment);
            rbIndexMsg.setChecked(false);
            rbIndexMe.setChecked(false);
        });
        rbIndexMe.setOnClickListener(view -> {
            switchFragment(currentFragment, mineFragment);
            rbIndexMsg.setChecked(false);
            rbIndexCase.setChecked(false);
        });

        //检测是否存在新版本
        visionPresenter.getAppVision(AppUtils.getVersionCode(this), 2);
    }

    /**
     * switch 选中的fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Acts only when the target is not yet added or is hidden, so tapping the tab already
        // shown does nothing. Tabs are hidden and shown rather than replaced, so each fragment
        // keeps its view and state across switches.
        if (to.isHidden() || !to.isAdded()) {
            // Updated before the commit so the next switch hides this fragment, even though the
            // transaction itself runs later.
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction().setCustomAnimations(0,0);
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fm_index, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * 耳机状态接收器
     */
    private void initHeadsetDetect() {
        mHeadsetDetectReceiver = new HeadsetDetectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetDetectReceiver, filter);
    }

    /**
     * 申请读写权限
     */
    public void requestWriteReadPermissions() {
        // The result is ignored in both callbacks.
        PermissionsUtil.requestPermission(BaseApp.getApp(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onBackPressed() {
        // When the version check marked the update as required, back presses do nothing at all, so
        // the user cannot leave past the update dialog.
        if (!needUpdate) {
            // Two presses within 2000 ms exit the whole app. mExitTime is reset on every press, so
            // a third quick press also counts as a second.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一次退出程序");
            } else {
                ActivityManager.getInstance().exit();
            }
            mExitTime = System.currentTimeMillis();
        }
    }

    @Override
    public String getTitleLabel() {
        return null;
    }

    /**
     * 退出登录
     * @param o
     */
    @Override
    public void logoutSuccess(Object o) {
        // The call module is logged out before leaving for the login screen.
        TRTCCalling.sharedInstance().logout(null);
        AppJumpUtils.loginOut(this, "");
    }

    /**
     * 获取TRTCSig 登录通话
     * @param bean
     */
    @Override
    public void getUserSigSuccess(TRTCBean bean) {
        //登录通话模块
        TRTCCallingUtils.getInstance().loginTrtcCalling(this,bean.getUserSig());
    }

    @Override
    public void getCustomerRemarkSuccess(Object o, GetUserRemarkEvent getUserRemarkEvent) {
        // The remark, when present, replaces the caller's name before the invitation is shown; the
        // invitation is raised either way.
        if(TextUtil.isStringNotNull(String.valueOf(o))){
            getUserRemarkEvent.getUserInfo().userName = ""+o;
        }
        TRTCCallingListener.getInstance().receiveVoiceCallInvitation(getUserRemarkEvent.getCallType(), getUserRemarkEvent.getUserInfo());
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void createOperateChatRoomSuccess(Object data) {

    }

    @Override
    public void upSuccess(String path) {

    }

    @Override
    public void upSuccessCallBack(List<FileBean> fileBeans) {
        //将文件数据返回给消息处理器
        MessageMangerListener.getListener().upSuccessCallBack(fileBeans);
    }


    private SocketListener socketListener = new SimpleListener() {
        @Override
        public <T> void onMessage(ByteBuffer data, T msgType) {
            try {
                // A frame that fails to parse is dropped after printing the stack trace; nothing
                // is posted for it.
                ProtoMessage.Message message = ProtoMessage.Message.parseFrom(data);
                // 非ping包交给消息管理器处理
                if(!message.getMsgType().equals(ProtoMessage.MessageType.PING)){
                    // PING frames skip the message manager, but they still reach EventBus
                    // subscribers below, so subscribers see pings too.
                    MessageMangerListener.getListener().addMessageListener(data);
                }
                // 分发消息 true为接收到的消息，false为发送失败
                EventBus.getDefault().post(new MessageEvent(message, true));
                // 输出接收消息的Code
                LogUtil.d("onMessage收到消息Code：" + message.getCode() + "type:" + message.getMsgType());


            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnected() {
            super.onConnected();
            // 连接之后重新发送未发送成功的消息
            BackgroundTasks.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    List<MessageInfo> messageInfoList = LitePalUtils.selectFailMsgList();
                    for (MessageInfo messageInfo : messageInfoList){
                        MessageMangerListener.getListener().sendMessage(messageInfo,true,null);
                    }
                }
            });
        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onTokenExpired() {
            showToast("登录状态已失效");
            // The logout waits 1000 ms after the toast, so the toast is shown before the login
            // screen replaces this activity.
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TRTCCalling.sharedInstance().logout(null);
                    AppJumpUtils.loginOut(MainCActivity.this, "webSocket触发token过期");
                }
            }, 1000L);
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            // 消息发送失败，通知发送失败
            EventBus.getDefault().post(new MessageEvent(null, false));
        }

        @Override
        public void onPing(Framedata f) {
        }

        @Override
        public void onPong(Framedata f) {
            //收到pong后构建ping消息
            SendMessageInfoUtil.buildPingMessage();
        }


    };

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // api is never assigned here, so this only runs if it is set elsewhere.
        if (api != null) {
            api.detach();
        }
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (mHeadsetDetectReceiver != null) {
            unregisterReceiver(mHeadsetDetectReceiver);
        }
        // Only the current default handler is cleared; the listener stored on BaseApp is left as
        // is.
        if (WebSocketHandler.getDefault() != null) WebSocketHandler.getDefault().removeListener(socketListener);
        TRTCCallingListener.getInstance().removeTRTCCalling();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutBean logoutBean){
        // Only a bean with isLoginOut true starts the presenter logout.
        if(logoutBean.isLoginOut()){
            mPresenter.logout();
        }
    }

    /**
     * 推送下线通知
     * @param logoutPushDataBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutPushData(LogoutPushDataBean logoutPushDataBean){
        if (TextUtil.isStringNotNull(logoutPushDataBean.getReason())){
            // The log is collected only when a reason is given; the push binding is removed in
            // every case.
            mPresenter.getLogCollect(logoutPushDataBean.getToken(),logoutPushDataBean.getReason(),SPUtil.getString(this,"deviceId"));
        }
        //推送-解除关联用户
        TPush.unRegister(this);
    }

    /**
     * Sticky, so a login posted before this activity registered is still delivered once it
     * subscribes. This covers the case where initData skipped push binding and the call signature
     * because the user was not yet logged in.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginStatus(LoginStatusBean logoutBean){
        if(logoutBean.isLogin()){
            //初始化WebSocket
            BaseApp.getApp().initWebSocket();
            //推送-关联用户
            TPush.LoginBindDevice(this,BaseApp.getApp().getUserInfoBean().getUserId());
            //获取TRTCSig
            getTRTCUserSig();
        }
    }

    /**
     * 发送语音/视频通话消息
     * @param msgBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVoiceCalling(SendCallEvent msgBean){
        if(msgBean!=null){
            // Skipped while a ChatActivity is in the stack. getChatId must be numeric or parseLong
            // throws.
            if(!ActivityManager.getInstance().findActivityForCls(ChatActivity.class)){
                //消息构造体
                MessageInfo info = SendMessageInfoUtil.buildRTCtextMessage(msgBean.getContent());
                //消息ID
                info.setId(msgBean.getMsgId());
                //设置消息ChatID
                info.setChatId(Long.parseLong(msgBean.getChatId()));
                //消息发送器
                MessageMangerListener.getListener().sendMessage(info, false, null);
            }
        }
    }

    /**
     * 更新语音视频通话消息
     * @param msgBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVoiceCalling(UpdateMsgEvent msgBean){
        if(msgBean!=null){
            LitePalUtils.updateMsgContent(msgBean.getMsgId(), msgBean.getContent(), null);
        }
    }

    /**
     * 获取TRTC通话参数
     * @param loginCallEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginCalling(LoginCallEvent loginCallEvent){
        if(loginCallEvent != null){
            getTRTCUserSig();
        }
    }

    /**
     * 获取客户备注
     * @param getUserRemarkEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserRemarkEvent(GetUserRemarkEvent getUserRemarkEvent){
        if(getUserRemarkEvent != null){
            //获取客户备注
            mPresenter.getCustomerRemark(getUserRemarkEvent.getUserInfo().userCode,getUserRemarkEvent);
        }
    }

    /**
     * 检测是否需要更新版本
     * @param result
     */
    @Override
    public void getAppVisionSuccess(AppVisionBean result) {
        if (result == null) return;
        //检测到需要更新版本
        if (result.getNewestVersionCode() != null && result.getNewestVersionCode() > AppUtils.getVersionCode(BaseApp.getApp())) {
            isShowUpdateVision = true;
            // A required update also blocks the back button through onBackPressed.
            if (result.getNeedUpdate()) needUpdate = true;
            else needUpdate = false;
            // While an update dialog is pending, the permission request and the profile dialog
            // wait for its cancel callback instead of running below. isShowUpdateVision is never
            // cleared afterwards.
            BackgroundTasks.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new UpdateVersionUtils(MainCActivity.this, new UpdateVersionUtils.OnOptionClickListener() {
                        @Override
                        public void cancel() {
                            showUpDateInfo();
                            if (!SPUtil.isFirstEnter(MainCActivity.this)) requestWriteReadPermissions();
                        }
                    }).showUpdateAPP(rgIndexBottom, result);
                }
            }, 500);
        }
        //未弹出更新时申请权限并弹出填写信息
        if (!SPUtil.isFirstEnter(this) && !isShowUpdateVision) requestWriteReadPermissions();
        if (!isShowUpdateVision) showUpDateInfo();
    }

    private void showUpDateInfo() {
        // Shown only on the first entry, and only when the signature or the personal description
        // is empty. Clearing isFirstEnter after showing means it appears at most once.
        if (SPUtil.isFirstEnter(this) && (!TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getSignature()) || !TextUtil.isStringNotNull(BaseApp.getApp().getUserInfoBean().getPersonalDesc()))) {
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils dialogUtils = new DialogUtils();
                    dialogUtils.showInputUserInfoDialog(MainCActivity.this);
                    SPUtil.putBoolean(MainCActivity.this, "isFirstEnter", false);
                }
            }, 500);
        }
    }

    private ApplicationBackgroundListener backgroundListener = new ApplicationBackgroundListener() {
        @Override
        public void onBackStage() {
            //清空消息池
            MessageMangerListener.getListener().getMapMsg().clear();
        }

        @Override
        public void onFrontDesk() {
        }
    };

    int totalUnReadNum = 0;

    @Override
    public void addTotalNum(int num) {
        totalUnReadNum += num;
        upDateUnReadNum();
    }

    private void upDateUnReadNum(){
        // The badge is hidden whenever the total is zero.
        if (totalUnReadNum > 0) {
            unreadNumText.setText(String.valueOf(totalUnReadNum));
            unreadNumText.setVisibility(View.VISIBLE);
        } else {
            unreadNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void reduceTotalNum(int num) {
        totalUnReadNum -= num;
        // The count is clamped at zero, so extra decrements cannot push the badge negative.
        if (totalUnReadNum < 0) {
            totalUnReadNum = 0;
        }
        upDateUnReadNum();
    }

    @Override
    public void clean() {
        totalUnReadNum = 0;
        upDateUnReadNum();
    }
}
