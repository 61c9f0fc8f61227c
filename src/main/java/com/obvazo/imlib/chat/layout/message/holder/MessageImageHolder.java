/*
 * Binds image, video and custom-face chat messages into one thumbnail view, with the message type
 * choosing the path. The image and video paths both size the thumbnail from the message's stored
 * dimensions. Both then load it through Glide, from a local file when the message records one and
 * otherwise from a URL built by AliUrlConfig, and hide or show the video overlay views. Taps on a
 * video go to the surrounding content frame and may start a download into the video directory. The
 * download's result is written back to the MessageInfo and saved through LitePalUtils, so later
 * binds and taps can reuse the file.
 */
package com.obvazo.imlib.chat.layout.message.holder;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.chat.TUIKit;
import com.obvazo.baselib.chat.base.TUIKitConstants;
import com.obvazo.baselib.chat.util.FileUtil;
import com.obvazo.baselib.util.DisplayUtils;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.TimeUtils;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.TIMMessage;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.DownLoadFileUtils;
import com.obvazo.imlib.utils.LitePalUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageImageHolder extends MessageContentHolder {

    /**
     * Pixel length given to the longer side of the thumbnail in getImageParams; the shorter side
     * is scaled to keep the aspect ratio.
     */
    private static final int DEFAULT_MAX_SIZE = 540;
    private static final int DEFAULT_RADIUS = 5;
    private ShapeableImageView contentImage; // 图片缩略图
    private Context context;
    private ImageView videoPlayBtn; // 视频播放按钮图标
    private TextView videoDurationText; // 视频时长图标

    private boolean mClicking;

    private final List<Integer> downloadEles = new ArrayList<>();

    public MessageImageHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        videoPlayBtn = rootView.findViewById(R.id.video_play_btn);
        videoDurationText = rootView.findViewById(R.id.video_duration_tv);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // Removes the bubble background so the media sits in the frame without one; holders are
        // reused, so this runs on every bind.
        msgContentFrame.setBackground(null);
        // Any type not listed leaves the views as they are.
        switch (msg.getMsgType()) {
            // 图片
            case 1:
            case 2:
                performImage(msg, position);
                break;
            // 视频
            case 3:
            case 4:
                performVideo(msg, position);
                break;
            // 自定义表情
            case 112:
            case 113:
                performCustomFace(msg, position);
                break;
        }
    }

    private void performCustomFace(final MessageInfo msg, final int position) {
        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);
        // Centered wrap-content params replace any fixed size that an earlier image or video bind
        // set on this reused view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentImage.setLayoutParams(lp);
    }

    //计算图片显示的大小
    private ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, MessageInfo info) {

        // Without known dimensions, a fixed 180 by 145 dp box converted to pixels is used, which
        // also keeps the divisions below from dividing by zero.
        if (info.getImgWidth() == 0 || info.getImgHeight() == 0) {
            params.width = (DisplayUtils.dip2px(TUIKit.getAppContext(), 180));//dp转px方法
            params.height = DisplayUtils.dip2px(TUIKit.getAppContext(), 145);
            return params;
        }
        // Example: 1080x720 gives width 540 and height 720*540/1080 = 360, while 600x1200 gives
        // width 600*540/1200 = 270 and height 540. Square images take the else branch and become
        // 540x540, and integer division truncates any fraction.
        if (info.getImgWidth() > info.getImgHeight()) {
            params.width = DEFAULT_MAX_SIZE;
            params.height = info.getImgHeight() * DEFAULT_MAX_SIZE / info.getImgWidth();
        } else {
            params.width = info.getImgWidth() * DEFAULT_MAX_SIZE / info.getImgHeight();
            params.height = DEFAULT_MAX_SIZE;
        }
        return params;
    }

    /**
     * Pads the image's grandparent, which must be a FrameLayout in the inflated layout or the cast
     * throws ClassCastException.
     */
    private void resetParentLayout() {
        // 由于 ImageView 是在包了一个 FrameLayout 里，所以需要先获取父布局
        ((FrameLayout) contentImage.getParent().getParent()).setPadding(17, 0, 13, 0);
    }

    private void performImage(final MessageInfo msg, final int position) {
        contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), msg));
        resetParentLayout();
        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);
        getImage(msg);

        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The image's visible bounds on screen are read inside a Runnable posted to
                    // the view's queue and handed to the listener together with the position and
                    // message.
                    contentImage.post(new Runnable() {
                        Rect viewRect = null;

                        @Override
                        public void run() {
                            viewRect = new Rect();
                            contentImage.getGlobalVisibleRect(viewRect);
                            onItemClickListener.onImageOnClick(viewRect, position, msg);
                        }
                    });
                }
            }
        });
        contentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                // Returning true consumes the long press so a click does not also fire.
                return true;
            }
        });

    }

    private void performVideo(final MessageInfo msg, final int position) {
        contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), msg));
        resetParentLayout();
        videoPlayBtn.setVisibility(View.VISIBLE);
        videoDurationText.setVisibility(View.VISIBLE);

        TIMMessage.TIMVideoElem video = msg.getTimMessage().getTimVideoElem();
        getImage(msg);
        // Clears any listeners left by an earlier image bind on this reused holder.
        // setClickable(false) is also needed, because setOnClickListener marks the view clickable
        // even when given null, and a clickable image would take the tap before msgContentFrame.
        contentImage.setOnClickListener(null);
        contentImage.setClickable(false);
        contentImage.setOnLongClickListener(null);
        contentImage.setLongClickable(false);
        // The duration is turned into an int through its string form before formatting.
        videoDurationText.setText(TimeUtils.timeConversion(Integer.parseInt(video.getDuaration() + "")));
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no local data URI yet, the listener is told and a download starts through
                // getVideo; otherwise only the listener is told.
                if (!TextUtil.isStringNotNull(msg.getDataUri() + "")) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoOnClick(position, msg);
                    }
                    getVideo(msg);
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoOnClick(position, msg);
                    }
                }
            }
        });
    }

    //获取图片
    private void getImage(MessageInfo msgInfo) {
        String url = "";
        // Only type 3 reads a snapshot path and only type 1 an image path; for other types url
        // stays empty, so only a local dataPath can supply the picture.
        if (msgInfo.getMsgType() == 3) {

            if (msgInfo.getTimMessage().getTimVideoElem().getSnapshotPath() != null) {
                url = AliUrlConfig.getUrl(msgInfo.getTimMessage().getTimVideoElem().getSnapshotPath());
            }
        } else if (msgInfo.getMsgType() == 1) {
            if (msgInfo.getTimMessage().getTimImageElem().getPath() != null) {
                url = AliUrlConfig.getUrl(msgInfo.getTimMessage().getTimImageElem().getPath());
            }
        }
        String dataPath = "";
        // A local file path is preferred over the remote URL; the message id is passed along to
        // the Glide helper in both cases.
        if (TextUtil.isStringNotNull(msgInfo.getDataPath())) {
            dataPath = msgInfo.getDataPath();
            GlideUtils.showCenterCropRadiusImageForChat(context, Uri.fromFile(new File(dataPath)), msgInfo.getId(), contentImage);
        } else {
            GlideUtils.showCenterCropRadiusImageForChat(context, url, msgInfo.getId(), contentImage);
        }
    }

    /**
     * Looks for the video at VIDEO_DOWNLOAD_DIR plus the message id plus .mp4 and reuses it only
     * when the message is marked downloaded. If the file is missing, the message is marked not
     * downloaded and that state is saved. When a remote path exists, the video is then fetched to
     * that same location.
     */
    private void getVideo(MessageInfo msgInfo) {
        final File file;
        String path = TUIKitConstants.VIDEO_DOWNLOAD_DIR + msgInfo.getId() + ".mp4";
        file = new File(path);
        String url = "";
        if (msgInfo.getTimMessage().getTimVideoElem().getVideoPath() != null) {
            url = AliUrlConfig.getUrl(msgInfo.getTimMessage().getTimVideoElem().getVideoPath());
        }
        if (file.exists()) {
            if (msgInfo.isDownload()) {
                msgInfo.setDataUri(path);
            }
        } else {
            msgInfo.setDownload(false);
            LitePalUtils.updateDownloadStatus(msgInfo.getId(), "", false);
            if (TextUtil.isStringNotNull(url)) {
                DownLoadFileUtils downLoadFileUtils = new DownLoadFileUtils();
                // Holds the local path, not the remote URL, for the callbacks.
                final String finalUrl = path;
                downLoadFileUtils.downLoadData(url, file.getPath(), new DownLoadFileUtils.DownLoadCallBack() {
                    @Override
                    public void onSuccess() {
                        // On success the local path becomes the data URI and the downloaded state
                        // is saved, so the next tap takes the branch that only notifies the
                        // listener.
                        msgInfo.setDataUri(finalUrl);
                        msgInfo.setDownload(true);
                        LitePalUtils.updateDownloadStatus(msgInfo.getId(), finalUrl, true);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFailure() {
                        // On failure the data URI is cleared and the partial file deleted, so a
                        // later tap finds no file and downloads again.
                        msgInfo.setDataUri("");
                        FileUtil.delFileOrFolder(file);
                    }
                });
            }
        }
    }
}
