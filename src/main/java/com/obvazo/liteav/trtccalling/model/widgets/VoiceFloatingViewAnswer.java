/*
 * A full-width overlay banner for an incoming call, added through WindowManager. init inflates a
 * data-bound layout, builds overlay window parameters and wires the reject and answer buttons.
 * Callers set the name and avatar with setUserInfo and the caller's UserInfo with setImUserInfo
 * before the user answers. show and dismiss add and remove the window, guarded by mIsShow.
 */
package com.obvazo.liteav.trtccalling.model.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.liteav.trtccalling.R;
import com.obvazo.liteav.trtccalling.databinding.FloatingAnswerViewBinding;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.service.ViewFloatManager;
import com.obvazo.liteav.trtccalling.model.utils.MediaSoundUtil;

public class VoiceFloatingViewAnswer extends RelativeLayout {

    private final String TAG = "VoiceFloatingView";

    private WindowManager mWindowManager;
    private boolean mIsShow;
    private WindowManager.LayoutParams mLayoutParams;


    /**
     * Set only through setImUserInfo and passed to answerCalling; if it is never set,
     * answerCalling receives null.
     */
    private UserInfo imUserInfo;
    private FloatingAnswerViewBinding mDataBinding;

    public VoiceFloatingViewAnswer(Context context) {
        super(context);
        init();
    }

    public VoiceFloatingViewAnswer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceFloatingViewAnswer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Unlike VoiceFloatingView, there is no per-state restyling here; this only delegates to
     * super.
     */
    @Override
    public void invalidate() {

        super.invalidate();
    }


    private void init() {
        // Inflated with no parent and not attached yet; it is added as a child below.
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.floating_answer_view, null, false);
        // Makes the banner root consume taps on areas that the buttons do not cover.
        mDataBinding.getRoot().setClickable(true);
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) {//26 8.0
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // MATCH_PARENT width with TOP|START gravity stretches the banner across the top of the
        // screen.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The same params object serves as the child's layout params here and as the window params
        // in show.
        addView(mDataBinding.getRoot(), mLayoutParams);
        mDataBinding.ivOff.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reject only notifies TRTCCallingListener; this banner does not dismiss itself
                // here.
                TRTCCallingListener.getInstance().reject();
            }
        });
        mDataBinding.ivAnswer.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Stops the MediaSoundUtil playback, answers using the stored UserInfo, then asks
                // ViewFloatManager to dismiss the answer banner.
                MediaSoundUtil.getInstance().stopPlay();
                TRTCCallingUtils.getInstance().answerCalling(imUserInfo, true);
                ViewFloatManager.getInstance().dismissAnswer();
            }
        });

    }


    /**
     * 展示浮窗
     */
    public void show() {
        // Prevents adding the same view to the window manager twice.
        if (!mIsShow) {
            mWindowManager.addView(this, mLayoutParams);
            mIsShow = true;
        }
    }


    /**
     * defaul is passed to GlideUtils.showImgAvatar as its third argument; the two-argument
     * overload passes an empty string instead.
     */
    public void setUserInfo(String name, String url, String defaul) {
        mDataBinding.remarkName.setText(name);
        GlideUtils.showImgAvatar(getContext(), url, defaul, mDataBinding.ivAvatar);
    }

    public void setUserInfo(String name, String url) {
        mDataBinding.remarkName.setText(name);
        GlideUtils.showImgAvatar(getContext(), url, "", mDataBinding.ivAvatar);
    }

    /**
     * 关闭悬浮窗
     */
    public void dismiss() {
        // Removes the window only if it is shown, so repeated calls are harmless.
        if (mIsShow) {
            mWindowManager.removeView(this);
            mIsShow = false;
        }
    }

    /**
     * Only stored here; it is read when the answer button is tapped.
     */
    public void setImUserInfo(UserInfo imUserInfo) {
        this.imUserInfo = imUserInfo;
    }
}
