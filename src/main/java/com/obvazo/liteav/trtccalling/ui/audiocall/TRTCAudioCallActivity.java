package com.obvazo.liteav.trtccalling.ui.audiocall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.liteav.trtccalling.R;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;
import com.obvazo.liteav.trtccalling.model.event.HeadsetDetectEvent;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.service.ViewFloatManager;
import com.obvazo.liteav.trtccalling.model.service.VoiceFloatingcConstants;
import com.obvazo.liteav.trtccalling.model.utils.CallTimeManager;
import com.obvazo.liteav.trtccalling.model.utils.MediaSoundUtil;
import com.obvazo.liteav.trtccalling.model.utils.TRTCDialogUtils;
import com.obvazo.liteav.trtccalling.network.VoiceModel;
import com.obvazo.liteav.trtccalling.ui.animation.AnimationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.schedulers.Schedulers;

/**
 * The voice call screen, started by TRTCCallingUtils. Type TYPE_CALL places the call (or shows the one
 * going on, when reopened from the floating bubble); TYPE_BEING_CALLED shows an invitation with
 * answer and reject, or answers at once when enter_answer is set (the answer banner was tapped).
 * During the call it shows the timer, mute and hands-free. Minimising hands the call over to the
 * floating bubble; the screen shrinks into it and closes.
 * <p>
 * The caller side keeps the call record in the chat: TRTCCallingListener sends it when the other
 * side answers, and this screen replaces its text with the call duration when the call ends.
 */
public class TRTCAudioCallActivity extends AppCompatActivity {
    private static final String TAG = "TRTCAudioCallActivity";

    /**
     * The other users invited to the call; null for a one-to-one call.
     */
    public static class IntentParams implements Serializable {
        public List<UserInfo> mUserInfos;

        public IntentParams(List<UserInfo> userInfos) {
            this.mUserInfos = userInfos;
        }
    }

    /** The call screen on show, if any; it gets the call states. */
    private static TRTCAudioCallActivity sShowing;

    /**
     * Stays set between screens, so the call record is kept even while the call runs minimised.
     */
    private static final TRTCCallingListener.OnCallListener sCallListener = new TRTCCallingListener.OnCallListener() {
        @Override
        public void onCallingState(CallState callState, String user) {
            if (callState == CallState.onUserLeave || callState == CallState.onError) {
                recordCallEnd();
            }
            if (sShowing != null) {
                sShowing.onCallingState(callState);
            }
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
        }
    };

    private View mRootView;
    private ImageView mIvMinimize;
    private ImageView mIvAvatar;
    private TextView mTvUserName;
    private TextView mTvCallTip;
    private TextView mTvTime;
    private View mLlMute;
    private ImageView mIvMute;
    private View mLlHandsFree;
    private ImageView mIvHandsFree;
    private TextView mTvHangup;
    private View mLlDialing;

    private int mType;
    private UserInfo mOtherInfo;
    private TRTCCalling mTRTCCalling;

    private final CallTimeManager.CallBack mTimeCallBack = new CallTimeManager.CallBack() {
        @Override
        public void onElapse(long time) {
            mTvTime.setText(TRTCCallingUtils.getInstance().getShowTime());
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * The floating bubble is up (VoiceFloatingView.show): shrink into it and close.
     */
    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The bubble counts the time from now on.
            CallTimeManager.getInstance().removeCallBack(mTimeCallBack);
            AnimationUtils.clickEndToView(mRootView, new AnimationUtils.IAnimationEnd() {
                @Override
                public void end() {
                    finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_trtc_audio_call);
        initView();

        Intent intent = getIntent();
        mType = intent.getIntExtra(TRTCCallingUtils.PARAM_TYPE, TRTCCallingUtils.TYPE_BEING_CALLED);
        mOtherInfo = (UserInfo) intent.getSerializableExtra(mType == TRTCCallingUtils.TYPE_CALL
                ? TRTCCallingUtils.PARAM_OTHER_INFO : TRTCCallingUtils.PARAM_BEINGCALL_USER);
        boolean enterAnswer = intent.getBooleanExtra(TRTCCallingUtils.PARAM_ENTER_ANSWER, false);

        TRTCCallingListener listener = TRTCCallingListener.getInstance();
        mTRTCCalling = listener.getTRTCCalling();
        if (mOtherInfo == null || mTRTCCalling == null) {
            // Calling is not logged in (TRTCCallingListener.init has not run): no call can be made.
            ToastUtil.getIntent().showTextToast(getString(R.string.trtccalling_not_login));
            listener.exitCalling();
            finish();
            return;
        }
        if (listener.getCurrentCallingState() == CallState.offLine) {
            // The call ended before the screen came up.
            finish();
            return;
        }

        sShowing = this;
        listener.setOnCallListener(sCallListener);
        // The screen takes over from the bubble.
        ViewFloatManager.getInstance().dismissCalling();
        CallTimeManager.getInstance().addCallBack(mTimeCallBack);
        LocalBroadcastManager.getInstance(this).registerReceiver(mCloseReceiver,
                new IntentFilter(VoiceFloatingcConstants.ACTION_CLOSE_TRTC_ANIMATION));
        EventBus.getDefault().register(this);
        AnimationUtils.clickStartFormView(mRootView);
        showUserInfo();

        if (mType == TRTCCallingUtils.TYPE_CALL) {
            if (!mTRTCCalling.isOnCalling()) {
                startCall();
            }
        } else if (enterAnswer && listener.getCurrentCallingState() == CallState.toBeAnswered) {
            accept();
        }
        refreshUi();
    }

    private void initView() {
        mRootView = findViewById(R.id.rl_call_root);
        mIvMinimize = findViewById(R.id.iv_minimize);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvCallTip = findViewById(R.id.tv_call_tip);
        mTvTime = findViewById(R.id.tv_time);
        mLlMute = findViewById(R.id.ll_mute);
        mIvMute = findViewById(R.id.iv_mute);
        mLlHandsFree = findViewById(R.id.ll_handsfree);
        mIvHandsFree = findViewById(R.id.iv_handsfree);
        mTvHangup = findViewById(R.id.tv_hangup);
        mLlDialing = findViewById(R.id.ll_dialing);

        mIvMinimize.setVisibility(canMinimize() ? View.VISIBLE : View.GONE);
        mIvMinimize.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                minimize();
            }
        });
        mIvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TRTCCallingListener listener = TRTCCallingListener.getInstance();
                listener.setMuteMic(!listener.isMuteMic());
                mTRTCCalling.setMicMute(listener.isMuteMic());
                refreshUi();
            }
        });
        mIvHandsFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TRTCCallingListener listener = TRTCCallingListener.getInstance();
                listener.setHandsFree(!listener.isHandsFree());
                applyHandsFree();
            }
        });
        findViewById(R.id.iv_hangup).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                hangup();
            }
        });
        findViewById(R.id.iv_dialing).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                accept();
                refreshUi();
            }
        });
    }

    /**
     * TRTCCalling.TYPE_AUDIO_CALL here, TYPE_VIDEO_CALL for the video screen.
     */
    protected int getCallType() {
        return TRTCCalling.TYPE_AUDIO_CALL;
    }

    /**
     * Only a voice call can go on in the floating bubble.
     */
    protected boolean canMinimize() {
        return true;
    }

    private void showUserInfo() {
        mTvUserName.setText(TextUtils.isEmpty(mOtherInfo.userName) ? mOtherInfo.userCode : mOtherInfo.userName);
        GlideUtils.showImgAvatar(this, mOtherInfo.userAvatar, mOtherInfo.userCode, mIvAvatar);
    }

    /**
     * Places a new call: a fresh record id in the current chat, the offline notice, then the
     * invitation.
     */
    private void startCall() {
        TRTCCallingUtils.getInstance().setMsgId(UUID.randomUUID().toString());
        TRTCCallingUtils.getInstance().setChatId(String.valueOf(ShareManager.getInstance().getChatId()));
        String receiverId = ShareManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(receiverId)) {
            // Lets the server notify the other side when it is offline; a failure only loses that
            // notice.
            VoiceModel.getInstance().pushVoiceMsg(receiverId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> LogUtils.d(TAG, "pushVoiceMsg sent"),
                            throwable -> LogUtils.e(TAG, "pushVoiceMsg failed: " + throwable));
        }
        mTRTCCalling.call(mOtherInfo.userCode, getCallType());
    }

    private void accept() {
        MediaSoundUtil.getInstance().stopPlay();
        ViewFloatManager.getInstance().dismissAnswer();
        mTRTCCalling.accept();
        mTRTCCalling.setMicMute(TRTCCallingListener.getInstance().isMuteMic());
        mTRTCCalling.setHandsFree(TRTCCallingListener.getInstance().isHandsFree());
    }

    /**
     * Refuses an invitation not yet answered, or ends the call.
     */
    private void hangup() {
        TRTCCallingListener listener = TRTCCallingListener.getInstance();
        if (listener.getCurrentCallingState() == CallState.toBeAnswered && !mTRTCCalling.isInRoom()) {
            MediaSoundUtil.getInstance().playRejectSound();
        }
        recordCallEnd();
        mTRTCCalling.hangup();
        listener.exitCalling();
        finish();
    }

    /**
     * Hands the call over to the floating bubble; the bubble's broadcast then closes this screen.
     * Without the overlay permission the user is asked to grant it instead.
     */
    private void minimize() {
        if (!Settings.canDrawOverlays(this)) {
            new TRTCDialogUtils().showOpenSuspensionPermissionsDialog(this, getString(R.string.trtccalling_overlay_tips),
                    new TRTCDialogUtils.OnOptionClickListener() {
                        @Override
                        public void sure(Object obj) {
                            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName())));
                        }
                    });
            return;
        }
        ViewFloatManager.getInstance().showCalling(mOtherInfo.userName, mOtherInfo.userCode);
        CallState state = TRTCCallingListener.getInstance().getCurrentCallingState();
        ViewFloatManager.getInstance().upDateStata(state == CallState.onLine ? CallState.onLine : CallState.calling);
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen must not leave a call without a way back to it.
        if (canMinimize()) {
            minimize();
        }
    }

    private void onCallingState(CallState callState) {
        switch (callState) {
            case onUserEnter:
                refreshUi();
                break;
            case onUserLeave:
            case onReject:
            case onNoResp:
            case onLineBusy:
            case onCallingCancel:
            case onError:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeadsetDetect(HeadsetDetectEvent event) {
        // HeadsetDetectReceiver has already switched hands-free off (plugged) or on (unplugged).
        applyHandsFree();
    }

    private void applyHandsFree() {
        TRTCCallingListener listener = TRTCCallingListener.getInstance();
        mTRTCCalling.setHandsFree(listener.isHandsFree());
        listener.setSpeaker();
        refreshUi();
    }

    /**
     * Shows the state of the call: waiting for our answer, waiting for the other side, connecting,
     * or connected with the timer.
     */
    private void refreshUi() {
        TRTCCallingListener listener = TRTCCallingListener.getInstance();
        CallState state = listener.getCurrentCallingState();
        boolean online = state == CallState.onLine || state == CallState.badSignal;
        boolean incoming = mType == TRTCCallingUtils.TYPE_BEING_CALLED;
        boolean waitingOurAnswer = incoming && !online && !mTRTCCalling.isInRoom();

        mLlDialing.setVisibility(waitingOurAnswer ? View.VISIBLE : View.GONE);
        mLlMute.setVisibility(waitingOurAnswer ? View.GONE : View.VISIBLE);
        mLlHandsFree.setVisibility(waitingOurAnswer ? View.GONE : View.VISIBLE);
        mTvHangup.setText(waitingOurAnswer ? R.string.trtccalling_reject
                : (online || incoming) ? R.string.trtccalling_hangup : R.string.trtccalling_cancel);
        mIvMute.setActivated(listener.isMuteMic());
        mIvHandsFree.setActivated(listener.isHandsFree());

        if (online) {
            mTvCallTip.setVisibility(View.GONE);
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(TRTCCallingUtils.getInstance().getShowTime());
        } else {
            mTvTime.setVisibility(View.GONE);
            mTvCallTip.setVisibility(View.VISIBLE);
            if (waitingOurAnswer) {
                mTvCallTip.setText(getCallType() == TRTCCalling.TYPE_VIDEO_CALL
                        ? R.string.trtccalling_invite_video : R.string.trtccalling_invite_audio);
            } else if (incoming) {
                mTvCallTip.setText(R.string.trtccalling_connecting);
            } else {
                mTvCallTip.setText(R.string.trtccalling_waiting_accept);
            }
        }
    }

    /**
     * On the caller side, when a connected call ends, replaces the text of its chat record with the
     * duration. Must run before TRTCCallingListener.exitCalling, which resets the state and the timer.
     */
    private static void recordCallEnd() {
        TRTCCallingListener listener = TRTCCallingListener.getInstance();
        CallState state = listener.getCurrentCallingState();
        if (!listener.isAnswer() && (state == CallState.onLine || state == CallState.badSignal)) {
            String duration = TRTCCallingUtils.getInstance().getShowTime();
            LogUtils.d(TAG, "call ended after " + duration);
            listener.updateMsg(BaseApp.getApp().getString(R.string.trtccalling_call_duration, duration));
        }
    }

    @Override
    protected void onDestroy() {
        if (sShowing == this) {
            sShowing = null;
        }
        CallTimeManager.getInstance().removeCallBack(mTimeCallBack);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCloseReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
