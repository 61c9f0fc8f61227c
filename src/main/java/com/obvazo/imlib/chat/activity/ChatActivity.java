/*
 * Shows one chat conversation, loading messages from the local LitePal store first and asking
 * ChatPresenter for older ones from the server when the local page runs short; server results are
 * displayed and then saved locally. Buttons and pop-up menus call presenter methods, and their
 * ContractView success callbacks build and send link, product or call messages, or open other
 * screens. Per-visit state depends on lifecycle order: onResume takes a wake lock, refreshes the
 * peer's state, appends newer local messages, sends a read receipt and registers as the
 * new-message exempter; onPause releases the lock and saves the last message or draft; onStop
 * unregisters. EventBus handlers on the main thread insert or update single messages, and the user
 * state fetched on resume fills userName and userCode, which calling and product links need.
 */
package com.obvazo.imlib.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.baselib.chat.TUIKit;
import com.obvazo.baselib.chat.base.BackgroundTasks;
import com.obvazo.baselib.chat.base.IUIKitCallBack;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.util.BaseDialogUtils;
import com.obvazo.baselib.util.DraftManager;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.NetworkUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.activity.contract.ChatContract;
import com.obvazo.imlib.chat.activity.presenter.ChatPresenter;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.imlib.chat.bean.PolicyProductInfoBean;
import com.obvazo.imlib.chat.bean.PolicyTypeBean;
import com.obvazo.imlib.chat.bean.ReferContentBean;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.bean.UserRoleBean;
import com.obvazo.imlib.chat.bean.UserStateBean;
import com.obvazo.imlib.chat.bean.WarpClass;
import com.obvazo.imlib.chat.event.MessageEvent;
import com.obvazo.imlib.chat.event.UpdateChatActivityEvent;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.layout.ChatLayoutUI;
import com.obvazo.imlib.chat.layout.message.MessageLayout;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.ChatLayoutHelper;
import com.obvazo.imlib.chat.layout.message.helper.GetMessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.SendMessageInfoUtil;
import com.obvazo.imlib.chat.messagenotify.Iexempter;
import com.obvazo.imlib.chat.messagenotify.NewMessageProcessor;
import com.obvazo.imlib.chat.product_temp.AlertProductList;
import com.obvazo.imlib.form.AddDataForm;
import com.obvazo.imlib.utils.AudioPlayer;
import com.obvazo.imlib.utils.AudioToTextManager;
import com.obvazo.imlib.utils.LitePalUtils;
import com.obvazo.liteav.trtccalling.model.IMManager;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;
import com.obvazo.liteav.trtccalling.model.event.LoginCallEvent;
import com.obvazo.liteav.trtccalling.model.event.SendCallEvent;
import com.obvazo.liteav.trtccalling.model.event.UpdateMsgEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * 聊天窗口界面，用于显示用户聊天消息
 * 1.进入界面获取用户的在线状态
 * 2.进入界面获取本地消息记录
 * 3.进入界面获取网络消息记录(根据上一步得到的最小ID,网络拉取消息记录)
 * 4.获取网络消息,存入本地
 */
@Route(path = "/im/massage/chat")
public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.View, Iexempter, AudioToTextManager.IAudioToTextCallBack {


    private ChatLayout mRvChat;
    /**
     * Receives the picked file's Uri in onActivityResult; while null, file-picker results are
     * dropped.
     */
    private IUIKitCallBack mCallback;//页面返回结果回调
    /**
     * A new lock is created on every onResume and released in onPause.
     */
    private PowerManager.WakeLock mWakeLock;
    private boolean isOk = false;
    /**
     * Stays -1 when the intent carries no "chatId" extra.
     */
    long chatId = -1;
    String userId = "";
    /**
     * userName and userCode stay empty until getUserStateSuccess runs, and getIsValidUserSuccess
     * refuses to start a call while either is empty.
     */
    private String userName = "";
    private String userCode = "";
    private String desc = "";
    private int onlineStatus = -1;
    /**
     * 1-based page of local messages; the local offset is (pageNum - 1) * pageSize, so page 3 with
     * size 20 starts at row 40.
     */
    private int pageNum = 1;//从第一页开始
    private int pageSize = 20;//默认每页20
    /**
     * Smallest local message id, used as the paging cursor for server requests; an empty string
     * means no cursor.
     */
    private String msgId = "";
    /**
     * 0 marks policy material and 1 marks health material; set before addCustomerMaterial and read
     * again when the response arrives to choose the toast.
     */
    private int type = -1;
    /**
     * Created in getPolicyTypeListSuccess; getPolicyProductSuccess writes into it, so the type
     * list must load first.
     */
    AlertProductList alertProductList;

    public void setCallback(IUIKitCallBack mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    protected ChatPresenter getPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_chat_layout;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRvChat = findViewById(R.id.rv_chat_list);
    }

    @Override
    protected void initListener() {

        //列表加载监听
        mRvChat.getMessageLayout().setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // Moves to the next local page before getData reads it, so the pageNum increment
                // must come first.
                pageNum++;
                getData();
            }
        });


        //顶部信息
        mRvChat.getTitleBar().setRightIconClicklistener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // userCode may still be empty if the user-state request has not returned yet.
                ARouter.getInstance().build("/main/user/customer_user_info")
                        .withString("userId", userId)
                        .withString("userCode", userCode)
                        .withInt("pageType", 1)
                        .navigation();
            }
        });


        //更多功能点击事件
        mRvChat.setOnAddClickListener(new ChatLayoutUI.OnAddClickListener() {

            //发送测评页
            @Override
            public void onSendEvaluation() {
                // The reply comes back to getConfigInfoSuccess, which sends it as a link message.
                mPresenter.getConfigInfo("chatEvaluation");
            }

            //发送预约信息
            @Override
            public void onSendReserve() {
                mPresenter.getConfigInfo("chatSubscribe");
            }

            //发起通话
            @Override
            public void onSendCalling() {
                // The answer arrives in getIsValidUserSuccess, which starts the audio call.
                mPresenter.getIsValidUser(String.valueOf(chatId));
            }

            //发送保险产品
            @Override
            public void onSendPolicyProduct() {
                // getPolicyTypeListSuccess then adds an "all" entry and opens the product picker.
                mPresenter.getPolicyTypeList();
            }

            @Override
            public void onDeleteChatRoom() {

                new BaseDialogUtils().showTipsDialog(ChatActivity.this, "是是否删除当前聊天室？", "删除", new BaseDialogUtils.OnOptionClickListener() {
                    @Override
                    public void sure(Object obj) {
                        // Read before the delete so the record can be saved again once the rows
                        // are gone.
                        final ChatMessage chatMessage = LitePalUtils.getLastMsg();
                        NewMessageProcessor.getInstance().delMessages(chatId);
                        // Deletes every ChatMessage row whose chatId column equals this chat's id,
                        // off the main thread; the rest runs in the callback.
                        LitePal.deleteAllAsync(ChatMessage.class, "chatId = ?", chatId + "").listen(new UpdateOrDeleteCallback() {
                            @Override
                            public void onFinish(int rowsAffected) {
                                //删除前的最后一条消息在删除后仍存在时，重新保存该记录
                                if(chatMessage != null){
                                    ChatMessage mChatMessage = LitePalUtils.getMsgByMsgId(chatMessage.getMsgId());
                                    if(mChatMessage != null)
                                        chatMessage.save();
                                }
                                // Closes the screen only after the asynchronous delete has
                                // reported that it finished.
                                finish();
                            }
                        });
                    }
                });

            }

            @Override
            public void onSendPolicyInfo() {
                ToastUtil.getIntent().showTextToast("发送保险资料");
            }

            @Override
            public void onClickUserHead(MessageInfo messageInfo) {
                if (!NetworkUtil.isNetworkAvailable(ChatActivity.this)) {
                    showToast("网络不可用，请检查网络连接");
                } else {
                    // getJudgeUserSuccess receives the sender's role and opens the matching
                    // profile page.
                    mPresenter.getJudgeUser(messageInfo.getFromUser(), messageInfo.getFromUserCode());

                }
            }

        });

        //归类至客户材料
        mRvChat.getMessageLayout().setAddPopActionClickListener(new MessageLayout.OnAddPopActionClickListener() {
            @Override
            public void onAddHealthClick(int position, MessageInfo messageInfo) {
                // type must be set before setAddData, which copies it into the form.
                type = 1;
                AddDataForm addData = setAddData(messageInfo);
                mPresenter.addCustomerMaterial(addData);
            }

            @Override
            public void onPolicyClick(int position, MessageInfo messageInfo) {
                type = 0;
                AddDataForm addData = setAddData(messageInfo);
                mPresenter.addCustomerMaterial(addData);
            }

        });
    }


    /**
     * Maps the message type onto the form: 1 gives the image path; 3 gives the video path plus its
     * snapshot; 99 gives the file path, name and size. Any other type carries only type and
     * userId. For example, msgType 3 sets fileType 3, url to the video path and photoUrl to the
     * snapshot path.
     */
    private AddDataForm setAddData(MessageInfo messageInfo) {
        AddDataForm for_model = new AddDataForm();
        for_model.setType(type);
        for_model.setUserId(messageInfo.getFromUser());
        if (messageInfo.getMsgType() == 1) {
            for_model.setFileType(1);
            for_model.setUrl(messageInfo.getTimMessage().getTimImageElem().getPath());
        } else if (messageInfo.getMsgType() == 3) {
            for_model.setFileType(3);
            for_model.setUrl(messageInfo.getTimMessage().getTimVideoElem().getVideoPath());
            for_model.setPhotoUrl(messageInfo.getTimMessage().getTimVideoElem().getSnapshotPath());
        } else  if (messageInfo.getMsgType() == 99) {
            for_model.setFileType(99);
            for_model.setUrl(messageInfo.getTimMessage().getTimFileElem().getPath());
            for_model.setFileName(messageInfo.getTimMessage().getTimFileElem().getFileName());
            for_model.setFileSize(messageInfo.getTimMessage().getTimFileElem().getFileSize());
        }
        return for_model;
    }

    @Override
    protected void initData() {

        //清空语音转文字状态
        AudioToTextManager.getInstance().clean();

        // The request does not block; initData goes on, and a later denial closes the activity.
        requestWriteReadPermissions();

        // Publishes the current chat globally before the layout starts; onDestroy clears userId
        // again.
        TUIKit.getInstance().setChatId(chatId);
        TUIKit.getTuiKit().setUserId(userId);
        mRvChat.initDefault(this, chatId);

        ChatLayoutHelper helper = new ChatLayoutHelper(this);
        helper.customizeChatLayout(mRvChat);

        // The draft is restored before messages load, and the keyboard opens only if there was a
        // draft.
        setDraftContent();

        getData();

    }

    /**
     * Loads one page, local store first. If rows exist, they are converted on the background
     * handler in reverse query order and shown. On page 1 with fewer rows than pageSize, the rest
     * is requested from the server before the oldest local id. For example, 12 local rows ask for
     * 8 more. With no local rows it falls back to getHistoryData.
     */
    public void getData() {


        Logger.d("onNewIntent   getData");

        //查询本地数据库没有数据则调用网络接口
        final List<ChatMessage> dataList = LitePalUtils.selectLocalMsg(pageSize, (pageNum - 1) * pageSize, chatId + "");

        if (dataList != null && dataList.size() > 0) {
            // Conversion and display run in a Runnable posted to the BackgroundTasks handler, not
            // inline in getData.
            BackgroundTasks.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {

                    List<MessageInfo> list = new ArrayList<>();
                    // Iterates from the last row to the first, so the displayed order is the
                    // reverse of what selectLocalMsg returns.
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        MessageInfo messageInfo = GetMessageInfo.getLocalMsg(dataList.get(i));
                        list.add(messageInfo);
                    }

                    mRvChat.setMessageList(list);

                    if (pageNum == 1 && dataList.size() < pageSize) { //当前本地消息小于默认每页消息数量，调用网络
                        // Cursor for the server: only messages before the oldest stored one are
                        // wanted.
                        msgId = LitePalUtils.getMinMsgId(chatId);
                        mPresenter.getMessageList(chatId, msgId, pageSize - dataList.size());
                    }

                }
            });


        } else {
            // Nothing stored for this page, so ask the server instead.
            getHistoryData();
        }

    }




    /**
     * With more than one adapter item the request continues from the oldest stored id; otherwise
     * it starts with no cursor. The threshold of 1 matches the check in onResume.
     */
    private void getHistoryData() {
        if (mRvChat.getAdapter().getItemCount() > 1) {
            msgId = LitePalUtils.getMinMsgId(chatId);
        } else { //否则当前列表消息为空,调用网络
            msgId = "";
        }
        // Always asks for a full page; getMessageListSuccess shows the result and saves it.
        mPresenter.getMessageList(chatId, msgId, pageSize);
    }


    /**
     * Takes the data-source item at adapter count minus 2 as the reference and loads local
     * messages for it with selectMsg. When more than one row comes back, it skips the row at index
     * size-1 and appends the rest in reverse. For example, 4 rows append indices 2, 1 and 0.
     */
    private void getMsg() {
        // Needs at least 2 adapter items; onResume checks this before calling.
        MessageInfo messageInfo = mRvChat.getCurrentProvider().getDataSource().get(mRvChat.getAdapter().getItemCount() - 2);
        long linshiMsg = messageInfo.getChatMsgId();

        List<ChatMessage> chatMessageList = LitePalUtils.selectMsg(chatId + "", linshiMsg + "");
        if (chatMessageList != null && chatMessageList.size() > 1) {
            List<MessageInfo> list = new ArrayList<>();

            for (int i = chatMessageList.size() - 2; i >= 0; i--) {
                MessageInfo info = GetMessageInfo.getLocalMsg(chatMessageList.get(i));
                list.add(info);
            }

            mRvChat.getCurrentProvider().addMessageInfoListToEnd(list);
        }


    }


    private void setDraftContent() {

        String content = DraftManager.getInstance().getContent(chatId);
        // The extension holds a ReferContentBean as JSON, restored as the quoted-message
        // reference.
        String rcontent = DraftManager.getInstance().getExtension(chatId);
        if (TextUtil.isStringNotNull(content) || TextUtil.isStringNotNull(rcontent)) {
            if (TextUtil.isStringNotNull(content)) {
                mRvChat.getEtContent().setText(content);
            }
            if (TextUtil.isStringNotNull(rcontent)) {
                ReferContentBean referContentBean = GsonUtil.getInstance().fromJson(rcontent, ReferContentBean.class);
                mRvChat.setReferContentBean(referContentBean);
            }
            KeyBoardUtil.showKeyboard(this, mRvChat.getEtContent());
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onResume() {
        super.onResume();

        // Keeps the screen bright while chatting; ON_AFTER_RELEASE keeps it on briefly after
        // release. The timeout is 10 * 60 * 1000 = 600000 ms.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE;
        mWakeLock = powerManager.newWakeLock(levelAndFlags, TAG);
        mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);

        // Registered only while resumed; onPause sets it back to null.
        AudioToTextManager.getInstance().setiAudioToTextCallBack(this);

        // Refreshed on every resume; the result sets userName, userCode, online status and the
        // title.
        mPresenter.getUserState(userId);

        if (!BaseApp.getApp().isDisconnect()) {
            BaseApp.getApp().setDisconnect(true);
        }


        // Appends messages stored while the screen was away; the count check guards the index used
        // in getMsg.
        if (mRvChat.getAdapter().getItemCount() > 1) {
            getMsg();
        }


        // A non-empty result must hold at least two entries, and the second must parse as a long,
        // or parseLong throws.
        List<String> lastOneList = LitePalUtils.getLastMsgData(chatId);
        if (lastOneList.size() > 0) {
            SendMessageInfoUtil.buildReadMessage(chatId, lastOneList.get(0), Long.parseLong(lastOneList.get(1)));

        }


        // Stays registered until onStop, not onPause, so it still applies while the activity is
        // paused.
        NewMessageProcessor.getInstance().setIexempter(this);
        //清除未读
        NewMessageProcessor.getInstance().cleanUnread(getChatid());


        ShareManager.getInstance().setToMulti();

        mRvChat.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NewMessageProcessor.getInstance().setIexempter(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing a lock whose timeout has already expired throws, so the exception is caught
        // here.
        if (null != mWakeLock) {
            try {
                mWakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AudioToTextManager.getInstance().setiAudioToTextCallBack(null);
        // Stops any voice message still playing and redraws the items.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stopPlay();
            mRvChat.getAdapter().notifyDataSetChanged();
        }

        if(mRvChat != null){
            // Stores the last message or draft so it is saved when leaving the screen.
            mRvChat.setLastMsgOrDraft(chatId,userId,userCode,userName);
        }


    }

    public void requestWriteReadPermissions() {
        // Uses the application context; only denial has an effect, and it closes the chat.
        PermissionsUtil.requestPermission(BaseApp.getApp(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
            }

            @Override
            public void permissionDenied(String[] permissions) {
                finish();

            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the file-picker request is handled; a null intent, as on cancel, returns early.
        if (requestCode == ChatLayoutUI.REQUEST_CODE_FILE) {
            if (data == null) {
                return;
            }
            Uri mImageCaptureUri = data.getData();
            if (mCallback != null) {
                mCallback.onSuccess(mImageCaptureUri);
            }
        }

    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    @Override
    public void onFailure(String message, String errorCode) {

        // errorCode must be numeric or parseInt throws; only 30001 is handled, by clearing the
        // list and showing the bottom area, and other codes are ignored.
        switch (Integer.parseInt(errorCode)) {
            case 30001:
                mRvChat.showBottom();
                mRvChat.setMessageList(null);
                break;
        }

    }

    int count = 2;

    @Override
    public void getPolicyTypeListSuccess(List<PolicyTypeBean> list) {
        // Prepends an "all" entry with a null code name to the received list in place, then
        // removes entries whose value is "other".
        PolicyTypeBean policyTypeBean = new PolicyTypeBean();
        policyTypeBean.setCodeValue("全部");
        policyTypeBean.setCodeName(null);

        list.add(0, policyTypeBean);

        Collection<PolicyTypeBean> filteredCollection = Collections2.filter(list, item -> !"其他".equals(item.getCodeValue()));
        // Collections2.filter returns a live view, so it is copied into a plain list for the
        // dialog.
        List<PolicyTypeBean> filteredList = Lists.newArrayList(filteredCollection);

        alertProductList = new AlertProductList(this, filteredList, onProductClicklistener, 10);
        alertProductList.show(mRvChat);
    }

    /**
     * getProductData forwards the dialog's paging and keyword query; onSendClick gathers the
     * chosen product ids and asks for their links.
     */
    AlertProductList.OnOptionClickListener onProductClicklistener = new AlertProductList.OnOptionClickListener() {
        @Override
        public void getProductData(Integer productTypeId, int pageNum, int pageSize, String keyword) {
            mPresenter.getPolicyProduct(productTypeId, pageNum, pageSize, keyword);
        }

        @Override
        public void onSendClick(List<PolicyProductInfoBean> list) {
            mRvChat.hideSoftInput();

            List<Integer> productListId = new ArrayList<>();

            for (PolicyProductInfoBean bean : list) {
                productListId.add(bean.getProductId());
            }
            mPresenter.getProductLinkByProductId(productListId);
        }
    };

    @Override
    public void getPolicyProductSuccess(WarpClass<PolicyProductInfoBean> wp) {
        // Fills the open product dialog with the page the server returned.
        alertProductList.setDataList(wp.getList());
    }

    @Override
    public void getProductLinkByProductIdSuccess(List<UrlBean> list) {
        // Sends one link message per product. A null link becomes "", and each literal
        // "customerUserCode" in it is replaced with userCode. An image path without an "http"
        // prefix is resolved through AliUrlConfig, one with the prefix (https too) is kept, and a
        // missing one uses a fixed placeholder image. A missing name or description gets default
        // text.
        for (UrlBean urlBean : list) {

            String productLink = Optional.fromNullable(urlBean.getProductLink())
                    .or("");

            productLink = productLink.replace("customerUserCode", Optional.fromNullable(userCode)
                    .or(""));

            String imgPath = null;
            if (!Strings.isNullOrEmpty(urlBean.getImgPath())) {
                if (!urlBean.getImgPath().startsWith("http")) {
                    imgPath = AliUrlConfig.getUrl(urlBean.getImgPath());
                } else {
                    imgPath = urlBean.getImgPath();
                }
            } else {
                imgPath = "https://cdn.example/pc/loading_product.png";
            }
            MessageInfo urlMsg = SendMessageInfoUtil.buildUrlMessage(
                    Optional.fromNullable(urlBean.getName()).or("保险产品")
                    , Optional.fromNullable(urlBean.getDesc1()).or("分享保险知识，传递保险善意")
                    , imgPath, productLink);
            mRvChat.sendMessage(urlMsg, false);
        }

    }

    @Override
    public void getIsValidUserSuccess(Object data) {
        // data must be a non-null Boolean, or the cast or unboxing throws.
        boolean isValidUser = (Boolean) data;

        // A valid user still needs userName and userCode from the state request. If the IM session
        // is not logged in, it shows a toast and posts LoginCallEvent instead of dialing.
        if (isValidUser) {
            if (TextUtil.isStringNotNull(userCode) && TextUtil.isStringNotNull(userName)) {
                UserInfo userInfo = new UserInfo();
                userInfo.userCode = userCode;
                userInfo.userName = userName;
                // The avatar URL is derived from userCode alone.
                userInfo.userAvatar = AliUrlConfig.getUserAvatar(userCode);

                if (IMManager.sharedInstance().isLogin()) {
                    TRTCCallingUtils.getInstance().startCallSomeone(this, TRTCCalling.TYPE_AUDIO_CALL, userInfo, true);
                    mRvChat.hideSoftInput();
                } else {
                    ToastUtil.getIntent().showTextToast("通话邀请失败,请稍后重试");
                    EventBus.getDefault().post(new LoginCallEvent());
                }


            } else {
                showToast("未获取到用户信息，请稍后重试");
            }

        } else {
            showToast("抱歉，已更换其他规划师");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRvChat != null) {
            // Ends the chat in the layout, then resets the global user id and the ShareManager
            // user info.
            mRvChat.exitChat();
        }
        TUIKit.getTuiKit().setUserId(null);
        ShareManager.getInstance().setToMulti();
        ShareManager.getInstance().setUserInfo(null, null, null, 0L);
    }

    //网络传入消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MessageEvent event) {
        if (event != null) {
            // Hands the incoming message to the layout's send manager, which updates the list.
            mRvChat.getSendMessageManage().setData(event, mRvChat);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVoiceCalling(SendCallEvent event) {
        if (event != null) {

            MessageInfo msg = SendMessageInfoUtil.buildRTCtextMessage(event.getContent());
            // The event's msgId and chatId replace the built message's own; chatId must be a
            // numeric string, or parseLong throws.
            msg.setId(event.getMsgId());
            msg.setChatId(Long.parseLong(event.getChatId()));
            mRvChat.sendMessage(msg, false);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVoiceCalling(UpdateMsgEvent event) {
        if (event != null) {

            ChatMessage chatMessage = LitePalUtils.getMsgByMsgId(event.getMsgId());
            if(chatMessage != null){
                MessageInfo info = GetMessageInfo.getLocalMsg(chatMessage);
                // The new TIMMessage holds only a text element and is set as both the message and
                // the element.
                TIMMessage timMessage = new TIMMessage();
                TIMMessage.TIMTextElem element = new TIMMessage.TIMTextElem();
                element.setText(event.getContent());
                timMessage.setTimTextElem(element);
                info.setTimMessage(timMessage);
                info.setElement(timMessage);

                // With no provider yet, nothing is updated.
                if (mRvChat.getCurrentProvider() != null) {
                    mRvChat.getCurrentProvider().updateMessageInfo(info);
                }
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateChatActivityEvent(UpdateChatActivityEvent event) {
        if (event != null) {

            if (mRvChat.getCurrentProvider() != null) {
                // Replaces the matching message with the event's copy if the list provider exists.
                mRvChat.getCurrentProvider().updateMessageInfo(event.getMessageInfo());
            }

        }
    }


    @Override
    public void getMessageListSuccess(List<MessageInfo> list) {
        // Shows the page before saving it, so the display does not wait for the database write.
        mRvChat.setMessageList(list);
        insetMsgList(list);
    }

    @Override
    public void getConfigInfoSuccess(ConfigInfoBean bean) {
        if (bean.getCodeType().equals("chatSubscribe")) {

            // Both codeType branches send the same link message: codeName as title, codeValue as
            // description, remark as image and remark1 as link.
            MessageInfo info = SendMessageInfoUtil.buildUrlMessage(bean.getCodeName(), bean.getCodeValue(), bean.getRemark(), bean.getRemark1());

            mRvChat.sendMessage(info, false);
        } else {
            MessageInfo info = SendMessageInfoUtil.buildUrlMessage(bean.getCodeName(), bean.getCodeValue(), bean.getRemark(), bean.getRemark1());

            mRvChat.sendMessage(info, false);
        }

        mRvChat.hideSoftInput();

    }

    @Override
    public void addCustomerMaterialSuccess(Object obj) {
        // The toast reflects type at response time, the value set by the last menu click.
        if (type == 0) {
            showToast("已归类至保单材料");
        } else if (type == 1) {
            showToast("已归类至健康材料");
        }

    }

    @Override
    public void getUserStateSuccess(UserStateBean bean) {

        // Also published to ShareManager with userId and chatId.
        userName = bean.getUserName();
        userCode = bean.getUserCode();
        ShareManager.getInstance().setUserInfo(userId, userName, userCode, chatId);

        String userNameNew = "";
        // Names longer than 6 characters are cut to 6 plus "....", so an 8-character name shows 6
        // characters and the dots.
        if (userName != null && userName.length() > 6) {
            userNameNew = userName.substring(0, 6) + "....";
        } else {
            userNameNew = userName;
        }

        onlineStatus = bean.getState();
        // Every position id except 1 gets a subtitle "organ@planner: name", with both parts cut to
        // 5 characters; getOrganName is dereferenced whenever getName is non-empty.
        if (BaseApp.getApp().getUserInfoBean().getPositionId() != 1) {
            if (TextUtil.isStringNotNull(bean.getName())) {

                String name = bean.getName().length() > 5 ? bean.getName().substring(0, 5) + "...." : bean.getName();

                String organName = bean.getOrganName().length() > 5 ? bean.getOrganName().substring(0, 5) + "...." : bean.getOrganName();

                desc = organName + "@" + "规划师：" + name;
            } else {
                desc = "";
            }


            mRvChat.getTitleBar().setContent(userNameNew, desc, onlineStatus);
        } else {
            mRvChat.getTitleBar().setContent(userNameNew, "", onlineStatus);
        }


    }

    @Override
    public void getJudgeUserSuccess(UserRoleBean bean, String fromUser, String userCode) {
        // Type 0 opens the customer page with the user code; any other type opens the detail page
        // marked as a counselor.
        if (bean.getType() == 0) { //是客户
            ARouter.getInstance().build("/main/user/customer_user_info")
                    .withString("userId", fromUser)
                    .withString("userCode", userCode)
                    .withInt("pageType", 1)
                    .navigation();
        } else {
            ARouter.getInstance().build("/main/home/user_info_detail").withString("userId", fromUser).withBoolean("isCounselor", true).navigation();
        }
    }


    @Override
    public long getChatid() {
        return chatId;
    }


    @Override
    public void onToTextStateChange(String toTextMsg) {

        // Redraws every item so the speech-to-text state shows up.
        mRvChat.getAdapter().notifyDataSetChanged();


    }

    private void insetMsgList(List<MessageInfo> list) {
        // Persists server messages so later pages can be read locally.
        LitePalUtils.saveMsgList(list);
    }

    @Override
    public String getTitleLabel() {
        return null;
    }
}
