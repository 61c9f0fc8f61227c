/*
 * Builds an abstract chat panel by inflating chat_layout into this LinearLayout and caching its
 * child views; initChatUi(activity) then binds those views to a ChatUiHelper and installs every
 * listener. Outgoing content (text, voice, photo, video, image, file) is turned into a MessageInfo
 * by SendMessageInfoUtil and passed to the MessageHandler given through setMessageHandler. Other
 * actions are forwarded to the OnAddClickListener: call, evaluation, reservation, policy/product,
 * avatar taps and chat deletion. Both receivers are optional and checked for null when each event
 * fires. initChatUi must run before hideSoftInput or ReferHideSoftInput, because it is the only
 * place mUiHelper is assigned.
 */
package com.obvazo.imlib.chat.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.chat.base.BackgroundTasks;
import com.obvazo.baselib.chat.face.Emoji;
import com.obvazo.baselib.chat.face.FaceManager;
import com.obvazo.baselib.chat.util.FileUtil;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.chat.bean.ReferContentBean;
import com.obvazo.imlib.chat.interfaces.IChatLayout;
import com.obvazo.imlib.chat.layout.message.MessageLayout;
import com.obvazo.imlib.chat.layout.message.MessageListAdapter;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.SendMessageInfoUtil;
import com.obvazo.imlib.chat.layout.message.helper.SendMessageManage;
import com.obvazo.imlib.chat.preview.PreViewTextActivity;
import com.obvazo.imlib.chat.preview.VideoPlayActivity;
import com.obvazo.imlib.utils.ChatUiHelper;
import com.obvazo.imlib.utils.LogUtil;
import com.obvazo.imlib.utils.picture_preview.PreViewPictureUtil;
import com.obvazo.imlib.weight.RecordButton;
import com.obvazo.imlib.weight.StateButton;
import com.ypx.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天面板
 */
public abstract class ChatLayoutUI extends LinearLayout implements IChatLayout {
    /**
     * Message list view; initChatUi attaches its layout-change, touch and item-click listeners.
     */
    private MessageLayout mMessageLayout;
    private ImTitleLayout titleLayout;
    /**
     * Read by the gallery image tap to collect every image message, so it must be non-null before
     * an image is tapped.
     */
    protected ChatProvider mCurrentProvider;
    private LinearLayout mLlContent;
    /**
     * Public input field; the send button reads its trimmed text and then clears it.
     */
    public EditText mEtContent;
    private RelativeLayout mRlBottomLayout;
    private ImageView mIvAdd, mIvEmo, mIvAudio;
    private StateButton mBtnSend;
    private RecordButton mBtnAudio;
    protected MessageListAdapter mAdapter;
    /**
     * Reply preview bar; closing it with img_reply_delete also drops referContentBean.
     */
    public LinearLayout lay_reply;
    public TextView txt_reply;
    public ImageView img_reply_delete;
    /**
     * Reset to null when the reply bar is closed.
     */
    protected ReferContentBean referContentBean; // 回复的消息内容的对象缓存
    /**
     * Input row that showBottom swaps for re_bottom_tips.
     */
    private LinearLayout lay_input; // 输入区域
    private RelativeLayout re_bottom_tips;
    private TextView txt_bottom_tips,txt_delete;
    /**
     * Receives the actions the panel does not handle itself; every call site checks it for null
     * first.
     */
    private OnAddClickListener onAddClickListener;

    /**
     * 自定义更多面板（来扩展更多功能）
     */
    private ImAddMoreLayout im_add_more_layout;
    /**
     * Sink for every message built here; while null, built messages are dropped, but the send
     * button still clears the input.
     */
    private MessageHandler mMessageHandler;
    /**
     * 自定义表情面板（来扩展自己添加的表情）
     */
    private ImFaceLayout im_face_layout;

    /**
     * All three constructors call initViews, so the child views are found whichever constructor
     * inflation uses.
     */
    public ChatLayoutUI(Context context) {
        super(context);
        initViews();
    }

    public ChatLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ChatLayoutUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates chat_layout with this view as parent, then caches the children by id; the getters
     * and initChatUi depend on these cached references.
     */
    private void initViews() {
        inflate(getContext(), R.layout.chat_layout, this);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        titleLayout = findViewById(R.id.im_title_layout);
        mLlContent = findViewById(R.id.llContent);
        mEtContent = findViewById(R.id.et_content);
        mRlBottomLayout = findViewById(R.id.bottom_layout);
        mIvAdd = findViewById(R.id.ivAdd);
        mIvEmo = findViewById(R.id.ivEmo);
        mBtnSend = findViewById(R.id.im_btn_send);
        mIvAudio = findViewById(R.id.ivAudio);
        mBtnAudio = findViewById(R.id.btnAudio);
        im_face_layout = findViewById(R.id.im_face_layout);
        im_add_more_layout = findViewById(R.id.im_add_more_layout);
        lay_reply = findViewById(R.id.lay_reply);
        txt_reply = findViewById(R.id.txt_reply);
        img_reply_delete = findViewById(R.id.img_reply_delete);
        lay_input = findViewById(R.id.lay_input);
        re_bottom_tips = findViewById(R.id.re_bottom_tips);
        txt_bottom_tips = findViewById(R.id.txt_bottom_tips);
        txt_delete = findViewById(R.id.txt_delete);
    }

    public MessageListAdapter getAdapter() {
        return mAdapter;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public ImTitleLayout getTitleBar() {
        return titleLayout;
    }

    public StateButton getSendBt() {
        return mBtnSend;
    }

    public EditText getEtContent() {
        return mEtContent;
    }

    public ChatProvider getCurrentProvider() {
        return mCurrentProvider;
    }

    public ImAddMoreLayout getImAddMoreLayout() {
        return im_add_more_layout;
    }

    protected SendMessageManage sendMessageManage;

    public SendMessageManage getSendMessageManage() {
        return sendMessageManage;
    }

    // 隐藏输入区域，显示删除聊天的提示
    public void showBottom() {
        hideSoftInput();
        lay_input.setVisibility(GONE);
        re_bottom_tips.setVisibility(VISIBLE);
        txt_bottom_tips.setText("此用户已更换" + BaseApp.getApp().getUserInfoBean().getPositionName() + "是否删除？");
    }

    /**
     * Also captures activity, which the image, video and text preview handlers below use to start
     * screens.
     */
    public void initChatUi(Activity activity) {
        //传递至moreLayout中
        im_add_more_layout.setActivity(activity);

        // ChatUiHelper gets the content area, input, send button, bottom panel, emoji and more
        // panels and their toggle buttons, so it can switch between keyboard, emoji, more and
        // voice input.
        mUiHelper = ChatUiHelper.with(activity);
        mUiHelper.bindContentLayout(mLlContent)
                .bindttToSendButton(mBtnSend)
                .bindEditText(mEtContent)
                .bindBottomLayout(mRlBottomLayout)
                .bindEmojiLayout(im_face_layout)
                .bindAddLayout(im_add_more_layout)
                .bindToAddButton(mIvAdd)
                .bindToEmojiButton(mIvEmo)
                .bindAudioBtn(mBtnAudio)
                .bindAudioIv(mIvAudio);

        //消息列表高度变小时滚动到底部
        mMessageLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a shrinking bottom edge scrolls, e.g. 1800 to 1100 px; growth is ignored.
                // Posting defers scrollToEnd until after this layout pass, so it scrolls against
                // the new height.
                if (bottom < oldBottom) {
                    mMessageLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessageLayout.scrollToEnd();
                        }
                    });
                }
            }
        });

        //触摸消息列表时隐藏表情、布局、软键盘
        mMessageLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event on the list. Returning false lets the list still
                // scroll and receive item clicks.
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                mEtContent.clearFocus();
                mIvEmo.setImageResource(R.mipmap.ic_input_face_normal);
                return false;
            }
        });

        img_reply_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_reply.setVisibility(GONE);
                referContentBean = null;
            }
        });

        //录音
        mBtnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, int time) {
                LogUtil.d("录音结束回调");
                //发送语音消息
                if (time > 0) {
                    File file = new File(audioPath);
                    if (file.exists()) {
                        if (mMessageHandler != null) {
                            MessageInfo info = SendMessageInfoUtil.buildAudioMessage(audioPath, time);
                            mMessageHandler.sendMessage(info);
                        }
                    }
                } else {
                    ToastUtil.getIntent().showTextToast("录音时间太短");
                }
            }
        });

        //发送文本消息
        mBtnSend.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The input is cleared even when no handler is set.
                if (mMessageHandler != null) {
                    mMessageHandler.sendMessage(SendMessageInfoUtil.buildTextMessage(mEtContent.getText().toString().trim()));
                }
                mEtContent.setText("");
            }
        });

        //表情图标操作
        im_face_layout.setEmojiListener(new ImFaceLayout.OnEmojiClickListener() {

            @Override
            public void onEmojiDelete() {
                // 光标前是完整的表情时整段删除，否则删除一个字符
                final int curIdx = mEtContent.getSelectionStart();
                Editable editable = mEtContent.getText();
                // getSelectionStart is -1 without a cursor and 0 at the start, so nothing is
                // deleted in those cases.
                if (curIdx <= 0) return;
                int del = 1;
                // Trace for "hi[smile]" with the cursor at 9: index 8 is ']'; the scan goes from 7
                // down, totalIdx going 2,3,...,7, and finds '[' at 2. If "[smile]" is a known
                // face, del=7 and the whole code is removed; otherwise del stays 1. The scan stops
                // at the nearest '[', or runs to index 0 if there is none.
                if (editable.charAt(curIdx - 1) == ']') {
                    int totalIdx = 2;
                    for (int i = curIdx - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String faceStr = editable.subSequence(i, curIdx).toString();
                            if (FaceManager.isFaceChar(faceStr)) {
                                del = totalIdx;
                            }
                            break;
                        }
                        totalIdx++;
                    }
                }
                editable.delete(curIdx - del, curIdx);
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                // Inserts the emoji's filter text at the cursor, then FaceManager re-processes the
                // whole text of the field.
                final int index = mEtContent.getSelectionStart();
                Editable editable = mEtContent.getText();
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiEdiText(mEtContent, editable.toString(), true);
            }
        });

        //更多中图标操作
        im_add_more_layout.setCallback(new ImAddMoreLayout.AddMoreLayoutCallback() {

            @Override
            public void onShootAPictureSuccess(MessageInfo msgInfo) {
                // The photo arrives as a ready-built message and is sent as is.
                if (mMessageHandler != null){
                    mMessageHandler.sendMessage(msgInfo);
                }
                hideSoftInput();
            }

            @Override
            public void onChooseVideoSuccess(ImageItem imageItem) {
                //构造一个视频消息
                String bitmapPath = FileUtil.saveBitmap("JCamera", FileUtil.getVideoImage(imageItem.getPath()));
                if (imageItem.duration > 0L){
                    MessageInfo info = SendMessageInfoUtil.buildVideoMessage(bitmapPath, imageItem.getPath(), imageItem.width, imageItem.height, imageItem.duration);
                    if (mMessageHandler != null){
                        mMessageHandler.sendMessage(info);
                    }
                }else {
                    //视频文件本身已损坏
                    ToastUtil.getIntent().showTextToast("视频文件已损坏");
                }
                hideSoftInput();
            }

            @Override
            public void onChoosePicSuccess(Object uri) {
                // The Object argument is cast to Uri, so any other type throws ClassCastException
                // here.
                MessageInfo info = SendMessageInfoUtil.buildImageMessage((Uri) uri);
                System.out.println("........选择图片22222......" + info.getDataPath());
                if (mMessageHandler != null){
                    mMessageHandler.sendMessage(info);
                }

            }

            @Override
            public void onChooseFileSuccess(Object uri) {
                // A null result from buildFileMessage is skipped, not sent.
                MessageInfo info = SendMessageInfoUtil.buildFileMessage((Uri) uri);
                if (mMessageHandler != null && info != null){
                    mMessageHandler.sendMessage(info);
                }
                hideSoftInput();
            }

            @Override
            public void onSendReserve() {
                // These business actions are only forwarded; the panel builds no message for them.
                if (onAddClickListener != null){
                    onAddClickListener.onSendReserve();
                }
            }

            @Override
            public void onSendCalling() {//通话
                if (onAddClickListener != null){
                    onAddClickListener.onSendCalling();
                }
            }

            @Override
            public void onSendEvaluation() {
                if (onAddClickListener != null){
                    onAddClickListener.onSendEvaluation();
                }
            }

            @Override
            public void onSendPolicyProduct() {//保单/产品信息
                if (onAddClickListener != null){
                    onAddClickListener.onSendPolicyProduct();
                }
            }
        });

        mMessageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo info) {
                // The index passed to the menu is the adapter position less one, e.g. position 5
                // opens the menu for index 4.
                mMessageLayout.showItemPopMenu(position - 1, info, view);
            }

            @Override
            public void onUserIconClick(boolean isLeft, View view, int position, MessageInfo info) { //点击用户头像
                // Tapping your own avatar opens the user-info route with your id; any other sender
                // goes to onClickUserHead. getUserId must be non-null here.
                if (BaseApp.getApp().getUserInfoBean().getUserId().equals(info.getFromUser())){
                    ARouter.getInstance().build("/main/home/user_info_detail").withString("userId", info.getFromUser()).navigation();
                }else {
                    if (onAddClickListener != null){
                        onAddClickListener.onClickUserHead(info);
                    }
                }
            }

            @Override
            public void onImageOnClick(Rect rect, int position, MessageInfo info) {//点击图片
                // Collects every message with msgType 1 into the gallery. Each uses its local path
                // when non-empty, otherwise the remote path made absolute by AliUrlConfig. urls
                // keeps the remote paths in the same order, so list indices line up. All entries
                // share the tapped view's rect.
                List<PictureViewInfo> pictureViewInfos = new ArrayList<>();
                int indexPosition = 0;
                List urls = new ArrayList();
                for (int i = 0; i < mCurrentProvider.getDataSource().size(); i++){
                    MessageInfo item = mCurrentProvider.getDataSource().get(i);
                    if (item.getMsgType() == 1){
                        if (TextUtil.isStringNotNull(item.getDataPath())){
                            pictureViewInfos.add(new PictureViewInfo(item.getDataPath(), item.getId(), rect));
                        }else {
                            pictureViewInfos.add(new PictureViewInfo(AliUrlConfig.getUrl(item.getTimMessage().getTimImageElem().getPath()), item.getId(), rect));
                        }
                        urls.add(item.getTimMessage().getTimImageElem().getPath());
                    }
                }
                // Finds the tapped image's position in the gallery by remote path; if paths
                // repeat, the last match wins, and it stays 0 if none match. E.g. image messages
                // at data indices 2, 5 and 9 with the tapped one at 5 give index 1.
                for (int i = 0; i < urls.size(); i++){
                    if (info.getTimMessage().getTimImageElem().getPath().equals(urls.get(i))){
                        indexPosition = i;
                    }
                }
                PreViewPictureUtil preViewPictureUtil = new PreViewPictureUtil();
                preViewPictureUtil.toPrePicture(activity, indexPosition, pictureViewInfos);
            }

            @Override
            public void onSingerImageOnClick(Rect rect, int position, MessageInfo info) {
                // Previews only the tapped image, at index 0. As in the gallery path, the remote
                // path is turned into a full address by AliUrlConfig.
                List<PictureViewInfo> pictureViewInfos = new ArrayList<>();
                if (TextUtil.isStringNotNull(info.getDataPath())) {
                    pictureViewInfos.add(new PictureViewInfo(info.getDataPath(), info.getId(), rect));
                } else {
                    pictureViewInfos.add(new PictureViewInfo(AliUrlConfig.getUrl(info.getTimMessage().getTimImageElem().getPath()), info.getId(), rect));
                }
                PreViewPictureUtil preViewPictureUtil = new PreViewPictureUtil();
                preViewPictureUtil.toPrePicture(activity, 0, pictureViewInfos);
            }

            @Override
            public void onVideoOnClick(int position, MessageInfo info) {//播放视频
                Intent intent = new Intent();
                // Plays from the local data uri when present; otherwise from the remote video path
                // through AliUrlConfig.
                intent.setClass(activity, VideoPlayActivity.class);

                if (TextUtil.isStringNotNull("" + info.getDataUri())) {
                    intent.putExtra("videoUrl", "" + info.getDataUri());
                }else {
                    intent.putExtra("videoUrl", AliUrlConfig.getUrl(info.getTimMessage().getTimVideoElem().getVideoPath()));
                }
                // The new-task flag and fade transition match the text preview below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);
            }

            @Override
            public void onTextOnClick(int position, MessageInfo info) {//点击查看更多
                Intent intent = new Intent();
                // Opens the full-text preview with the message's extra value passed as a string.
                intent.setClass(activity, PreViewTextActivity.class);
                intent.putExtra("textData", "" + info.getExtra());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);
            }

            @Override
            public void itemMsgSendCalling() {
                if (onAddClickListener != null){
                    onAddClickListener.onSendCalling();
                }
            }
        });

        // Deleting the chat is delegated entirely to the listener; the panel changes none of its
        // own views.
        txt_delete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onAddClickListener != null){
                    onAddClickListener.onDeleteChatRoom();
                }

            }
        });
    }

    /**
     * Empty hook for subclasses.
     */
    protected void init() {

    }

    /**
     * Read at each event, not cached into listeners, so it can be set or replaced after
     * initChatUi.
     */
    public void setMessageHandler(MessageHandler mMessageHandler) {
        this.mMessageHandler = mMessageHandler;
    }

    /**
     * Posts to the UI thread through BackgroundTasks, so it can be called from any thread. It
     * performs the same steps as touching the message list.
     */
    public void hideSoftInput() {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUiHelper.hideBottomLayout(false);
                mUiHelper.hideSoftInput();
                mEtContent.clearFocus();
                mIvEmo.setImageResource(R.mipmap.ic_input_face_normal);
            }
        });

    }

    /**
     * Closes the voice button and bottom panels, then focuses the input and shows the keyboard; it
     * is also posted to the UI thread and needs mUiHelper set.
     */
    public void ReferHideSoftInput() {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUiHelper.hideAudioButton();
                mUiHelper.hideBottomLayout(false);
                mEtContent.requestFocus();
                mUiHelper.showSoftInput();
                mIvEmo.setImageResource(R.mipmap.ic_input_face_normal);
            }
        });

    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public static final int REQUEST_CODE_FILE = 1011;
    /**
     * Null until initChatUi assigns it.
     */
    private ChatUiHelper mUiHelper;

    /**
     * The IChatLayout methods exitChat, loadMessages, sendMessage and initDefault are empty here.
     */
    @Override
    public void exitChat() {
    }


    /**
     * 聊天面板处理消息的接口
     */
    public interface MessageHandler {
        /**
         * Single sink for text, voice, photo, video, image and file messages built by the panel.
         */
        void sendMessage(MessageInfo info);
    }

    @Override
    public void loadMessages() {

    }

    @Override
    public void sendMessage(MessageInfo info, boolean resend) {

    }

    /**
     * Callbacks for actions outside the panel: chat deletion, policy and product sharing, calls,
     * evaluation, reservation and avatar taps.
     */
    public interface OnAddClickListener {
        void onDeleteChatRoom();
        void onSendPolicyInfo();
        void onSendPolicyProduct();
        void onSendCalling();
        void onSendEvaluation();
        void onSendReserve();
        void onClickUserHead(MessageInfo info);
    }

    @Override
    public void initDefault(Activity activity, long chatId) {

    }
}
