/*
 * Shows the chat's extra-actions panel, a four-column grid of tiles whose click handler is keyed
 * on each tile's code. A tap opens the image picker, or opens the camera screen or the system file
 * chooser after runtime permissions, or opens a library route, or passes the action to an
 * AddMoreLayoutCallback. Picked media, shot media and chosen files all leave through that
 * callback, and every call on it is skipped while it is null. The host must call setActivity
 * before the photo or file actions are used, and the file action also needs that activity to be a
 * ChatActivity, because the result is routed through ChatActivity's callback.
 */
package com.obvazo.imlib.chat.layout;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.common.base.Strings;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.chat.base.IUIKitCallBack;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.activity.ChatActivity;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.layout.message.helper.SendMessageInfoUtil;
import com.obvazo.imlib.chat.layout.video.CameraActivity;
import com.obvazo.imlib.view.WeChatPresenter;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.utils.CallTimeManager;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天更多功能面板：相册、拍摄、文件等
 */
public class ImAddMoreLayout extends RelativeLayout {
    /**
     * Launch point for the image picker and the file chooser; it stays null until setActivity
     * runs.
     */
    private Activity activity;
    private RecyclerView recycleView;
    private AddMoreLayoutCallback mCallback;

    /**
     * Every constructor builds the grid at once, so the user's position id is read when the view
     * is created, not when the panel is shown.
     */
    public ImAddMoreLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImAddMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImAddMoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void initView(Context context) {
        // Inflating with this as root attaches the layout to the panel, which is what lets
        // findViewById below find the grid.
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_more_layout, this);

        recycleView = findViewById(R.id.recycleView);

        // Tiles appear in the order they are added: position id 0 or 1 gives seven tiles, four in
        // the first row and three in the second, and any other id gives six.
        List<DataMore> datas = new ArrayList<>();//具体内容
        datas.add(new DataMore(DataMore.CHOOSE_PIC, "相册", R.mipmap.chat_pic));

        datas.add(new DataMore(DataMore.CHOOSE_VIDEO, "拍摄", R.mipmap.chat_shoot));

        // 保险产品仅对职位 1 展示
        if(BaseApp.getApp().getUserInfoBean().getPositionId()==1){
            datas.add(new DataMore(DataMore.POLICY_PRODCT, "保险产品", R.mipmap.chat_product));
        }

        // 语音通话
        datas.add(new DataMore(DataMore.VOICE, "语音通话", R.mipmap.chat_phone));

        datas.add(new DataMore(DataMore.CHOOSE_FILE, "文件", R.mipmap.chat_files));

        datas.add(new DataMore(DataMore.LIB, "资料", R.mipmap.chat_lib));

        datas.add(new DataMore(DataMore.EVALUATION, "测评", R.mipmap.chat_ceping));

        // 预约仅对职位 0 展示
        if(BaseApp.getApp().getUserInfoBean().getPositionId()==0){
            datas.add(new DataMore(DataMore.RESERVE, "预约", R.mipmap.chat_yuyue));
        }

        MoreAdapter adapter = new MoreAdapter(datas);
        recycleView.setLayoutManager(new GridLayoutManager(context, 4));
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The action is chosen by the tile's code rather than its position, because the list
            // shifts with the optional tiles; a code with no case does nothing.
            DataMore data = (DataMore) adapter1.getItem(position);
            switch (data.code) {
                case DataMore.CHOOSE_PIC:
                    goToPic();
                    break;
                case DataMore.CHOOSE_VIDEO:
                    requestVideoPermissions();
                    break;
                case DataMore.CHOOSE_FILE:
                    requestFilePermissions();
                    break;
                case DataMore.EVALUATION:
                    if (mCallback != null){
                        mCallback.onSendEvaluation();
                    }
                    break;
                case DataMore.LIB:
                    //跳转到资料库
                    if(Strings.isNullOrEmpty(ShareManager.getInstance().getNickName())){
                        ToastUtil.getIntent().showTextToast("用户名获取失败，不能分享");
                    }else {
                        ShareManager.getInstance().setTouser();
                        ARouter.getInstance().build("/app/policy_lib").navigation();
                    }
                    break;
                case DataMore.RESERVE:
                    if (mCallback != null){
                        mCallback.onSendReserve();
                    }
                    break;
                case DataMore.POLICY_PRODCT:
                    // Same nickname check as the library tile, but on success the tap goes to
                    // onSendPolicyProduct.
                    if(Strings.isNullOrEmpty(ShareManager.getInstance().getNickName())){
                        ToastUtil.getIntent().showTextToast("用户名获取失败，不能分享");
                    }else {
                        if (mCallback != null){
                            mCallback.onSendPolicyProduct();
                        }
                    }
                    break;
                case DataMore.VOICE:
                    // A call starts only when the calling state is offLine. The shared call timer
                    // is reset to 0 first, and onSendCalling fires later only if microphone
                    // permission is granted; any other state just shows a toast.
                    CallState callState = TRTCCallingListener.getInstance().getCurrentCallingState();
                    if(callState == CallState.offLine){
                        CallTimeManager.getInstance().setTime(0);
                        getMICPermission();
                    }else {
                        ToastUtil.getIntent().showTextToast("正在语音通话，请稍后再试");
                    }
                    break;
            }
        });
    }

    /**
     * 跳转到图片
     */
    public void goToPic() {
        // Opens a multi-select picker for images and videos with up to 9 items, GIFs left out,
        // images and videos not selectable together, and only one video at a time.
        ImagePicker
                .withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(9)//设置选择的最大数
                .setColumnCount(4)//设置列数
                .mimeTypes(MimeType.ofAll())//设置要加载的文件类型
                .filterMimeTypes(MimeType.GIF)//设置需要过滤掉的文件类型
                .showCamera(false)//是否显示拍照
                .setPreview(false)//是否开启预览
                .setPreviewVideo(false)//是否开启视频预览
                .setVideoSinglePick(true)//设置视频单选
                .setSinglePickImageOrVideoType(true)//设置图片视频不能同时选择
                .setSinglePickWithAutoComplete(false)
                .setOriginal(false)//是否原图
                .setDefaultOriginal(false)//原图选中默认状态
                .setSelectMode(0)//选择模式
                .setMinVideoDuration(1000)//选择视频最小时长
                .setLastImageList(null)//上次已经选中的数据
                .setShieldList(null)//设置需要屏蔽显示的文件列表
                .pick(activity, new OnImagePickCompleteListener() {//设置选完回调
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // Each image is forwarded on its own by Uri, so choosing three images
                        // gives three onChoosePicSuccess calls. A video is forwarded as an
                        // ImageItem only when its path ends in .mp4 or .MP4, and other videos are
                        // dropped without a message.
                        for (int i=0;i<items.size();i++){
                            if (MimeType.isVideo(items.get(i).getMimeType())) {
                                if (items.get(0).getPath().endsWith(".mp4") || items.get(0).getPath().endsWith(".MP4")){
                                    if (mCallback != null){
                                        mCallback.onChooseVideoSuccess(items.get(0));
                                    }}
                            } else if (MimeType.isImage(items.get(i).getMimeType())) {
                                if (mCallback != null){
                                    System.out.println("........选择图片11111111......"+items.get(i).getUri());
                                    mCallback.onChoosePicSuccess(items.get(i).getUri());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 开始拍照\拍视频
     */
    protected void startVideoRecord() {
        Intent intent = new Intent(getContext(), CameraActivity.class);
        intent.putExtra("camera_type", 259);
        // The callback goes into the static CameraActivity.mCallBack before the activity starts,
        // so the camera screen reports back to whichever panel set it last.
        CameraActivity.mCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // An Intent result carries a video: its extras give snapshot, path, size and
                // duration, with 0 as the default for missing numbers. A duration of 0 or less is
                // reported as a damaged file instead of being sent.
                if (data instanceof Intent) {
                    //视频
                    Intent intent = (Intent) data;
                    String snapshotPath = intent.getStringExtra("camera_image_path");
                    String videoPath = intent.getStringExtra("camera_video_path");
                    int width = intent.getIntExtra("image_width", 0);
                    int height = intent.getIntExtra("image_height", 0);
                    long duration = intent.getLongExtra("video_time", 0);
                    if (duration > 0) {
                        MessageInfo msg = SendMessageInfoUtil.buildVideoMessage(snapshotPath, videoPath, width, height, duration);
                        if (mCallback != null){
                            mCallback.onShootAPictureSuccess(msg);
                        }
                    } else {
                        ToastUtil.getIntent().showTextToast("视频文件已损坏");
                    }
                } else {
                    //图片
                    MessageInfo msg = SendMessageInfoUtil.buildImageMessage(Uri.fromFile(new File(data.toString())));
                    if (mCallback != null){
                        mCallback.onShootAPictureSuccess(msg);
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.getIntent().showTextToast(errMsg);
            }
        };

        getContext().startActivity(intent);
    }

    /**发送文件**/
    protected void startSendFile() {
        BaseApp.getApp().setDisconnect(false);
        // Asks the system chooser for any openable file of any type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        ((ChatActivity)activity).setCallback(new IUIKitCallBack(){

            @Override
            public void onSuccess(Object data) {
                if (mCallback != null){
                    mCallback.onChooseFileSuccess(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.getIntent().showTextToast(errMsg);
            }
        });

        // The result comes back to the activity under ChatLayoutUI.REQUEST_CODE_FILE, not to this
        // view.
        activity.startActivityForResult(intent, ChatLayoutUI.REQUEST_CODE_FILE);
    }

    /**
     * 申请视频权限
     */
    private void requestVideoPermissions() {
        // startVideoRecord runs only from permissionGranted; a denial does nothing and shows
        // nothing.
        PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {
                        startVideoRecord();
                    }

                    @Override
                    public void permissionDenied(String[] permissions) {
                    }
                }, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}
        );
    }

    /**
     * 申请文件权限
     */
    private void requestFilePermissions() {
        // Storage permissions gate the file chooser; as with the camera, a denial is silent.
        PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                startSendFile();
            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE});

    }

    private void getMICPermission() {
        // A voice call asks only for microphone permission; a denial shows the tips string instead
        // of calling onSendCalling.
        PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                // 权限申请成功，发起通话
                if (mCallback != null){
                    mCallback.onSendCalling();
                }
            }

            @Override
            public void permissionDenied(String[] permissions) {
                final String tips = getResources().getString(R.string.trtccalling_tips_start_audio);
                ToastUtil.getIntent().showTextToast(tips);
            }
        }, new String[] {Manifest.permission.RECORD_AUDIO});
    }


    /**
     * Registers one item type, 0, which is the only type DataMore.getItemType returns, so every
     * tile uses item_for_more.
     */
    private class MoreAdapter extends BaseMultiItemQuickAdapter<DataMore, BaseViewHolder> {
        MoreAdapter(List<DataMore> data) {
            super(data);
            addItemType(0, R.layout.item_for_more);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataMore item) {
            // Each tile shows only its label and icon; the code is not bound to the view.
            helper.setText(R.id.name, item.name);
            helper.setImageResource(R.id.imageView, item.imgRes);
        }
    }

    /**
     * The codes only pick a case in the click handler, so they must stay distinct; their values
     * are never shown to the user.
     */
    class DataMore implements MultiItemEntity {
        static final int CHOOSE_PIC = 2;
        static final int CHOOSE_VIDEO = 3;
        static final int CHOOSE_FILE = 1;
        static final int EVALUATION = 5; //测评
        static final int LIB = 9;//资料
        static final int POLICY_PRODCT = 7;//保险产品
        static final int RESERVE = 6;//预约
        static final int VOICE = 8;//语音通话
        int imgRes;
        String name;
        int code;

        public DataMore(int code, String name, int imgRes) {
            this.code = code;
            this.name = name;
            this.imgRes = imgRes;
        }

        @Override
        public String toString() {
            return "DataMore{" +
                    "code=" + code +
                    ", name='" + name + '\'' +
                    ", imgRes=" + imgRes +
                    '}';
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * May be set at any time; results that arrive while it is null are discarded.
     */
    public void setCallback(AddMoreLayoutCallback callback){
        mCallback = callback;
    }

    /**
     * One method per outcome: the three choose methods and onShootAPictureSuccess carry picked or
     * built media, and the rest signal that an action was tapped, or, for onSendCalling, that
     * microphone permission was granted.
     */
    public interface AddMoreLayoutCallback{
        void onChooseVideoSuccess(ImageItem item);
        void onChoosePicSuccess(Object data);
        void onShootAPictureSuccess(MessageInfo msg);
        void onChooseFileSuccess(Object data);
        void onSendEvaluation();
        void onSendPolicyProduct();
        void onSendReserve();

        void onSendCalling();
    }

}
