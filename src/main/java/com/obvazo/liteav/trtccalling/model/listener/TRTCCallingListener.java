/*
 * Connects the calling SDK's events to the app's call screens, sounds and chat messages. A lazily
 * created singleton logs in through TRTCCalling and registers a single delegate, which turns each
 * SDK event into ringtone control, EventBus chat-message events, floating-window updates and a
 * CallState sent to one OnCallListener. The singleton's flags (answerer, hands-free, mute,
 * headset) and mCurrentCallingState are shared by the delegate, the ringing and speaker helpers
 * and exitCalling, which resets most of them. init must run before mTRTCCalling is used by the
 * delegate, exitCalling or setPlayRingtone.
 */
package com.obvazo.liteav.trtccalling.model.listener;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.obvazo.baselib.app.ActivityManager;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.chat.base.BackgroundTasks;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.liteav.trtccalling.model.IMManager;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.liteav.trtccalling.model.TRTCCallingDelegate;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.TRTCConstants;
import com.obvazo.liteav.trtccalling.model.bean.CallAnserState;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;
import com.obvazo.liteav.trtccalling.model.event.GetUserRemarkEvent;
import com.obvazo.liteav.trtccalling.model.event.SendCallEvent;
import com.obvazo.liteav.trtccalling.model.event.UpdateMsgEvent;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.service.ViewFloatManager;
import com.obvazo.liteav.trtccalling.model.utils.CallAnswerUIManager;
import com.obvazo.liteav.trtccalling.model.utils.CallTimeManager;
import com.obvazo.liteav.trtccalling.model.utils.InviteIDCacheManager;
import com.obvazo.liteav.trtccalling.model.utils.MediaSoundUtil;
import com.obvazo.liteav.trtccalling.model.utils.NetworkQualityUtils;
import com.obvazo.liteav.trtccalling.model.utils.TRTCDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TRTCCallingListener {
    private static final String TAG = TRTCCallingListener.class.getSimpleName();

    private TRTCCalling mTRTCCalling;
    /**
     * Created on the first getInstance call; synchronized there so concurrent first calls still
     * get one instance.
     */
    public static TRTCCallingListener sInstance;
    private Context context;
    private OnCallListener onCallListener;

    public static synchronized TRTCCallingListener getInstance() {
        if (sInstance == null) {
            sInstance = new TRTCCallingListener();
        }
        return sInstance;
    }
    /**
     * Keeps BaseApp.getApp() as the context for the whole session. The delegate is added before
     * login so events that follow login reach it; a failed login is only logged and changes no
     * state.
     */
    public void init(String userId, String userSig) {
        context = BaseApp.getApp();
        TRTCCallingUtils.getInstance().init(context);
        mTRTCCalling = TRTCCalling.sharedInstance();
        mTRTCCalling.addDelegate(mTRTCCallingDelegate);
        mTRTCCalling.login(TRTCConstants.SDKAPPID, userId, userSig, new TRTCCalling.ActionCallBack() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, "code: " + code + " msg:" + msg);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "语音通话登录成功");
            }
        });
    }
    // 是否是接听者
    private boolean isAnswer;
    // 是否是免提状态
    private boolean isHandsFree = false;
    // 是否被静音
    private boolean isMuteMic = false;
    //蓝牙耳机监听
    private boolean isHeadsetDetect = false;
    /**
     * Starts offLine; onUserEnter sets onLine, receiveVoiceCallInvitation sets toBeAnswered, and
     * exitCalling returns it to offLine.
     */
    protected CallState mCurrentCallingState = CallState.offLine;

    public void setAnswer(boolean answer) {
        isAnswer = answer;
    }

    public boolean isAnswer() {
        return isAnswer;
    }

    public boolean isHandsFree() {
        return isHandsFree;
    }

    public void setHandsFree(boolean handsFree) {
        isHandsFree = handsFree;
    }

    public boolean isMuteMic() {
        return isMuteMic;
    }

    public void setMuteMic(boolean muteMic) {
        isMuteMic = muteMic;
    }

    /**
     * A true result is cached until setHeadsetDetect(false); while false, each call queries the
     * Bluetooth headset state again. setPlayRingtone reads the field directly, so it sees only the
     * cached value.
     */
    public boolean isHeadsetDetect() {
        if (!isHeadsetDetect){
            isHeadsetDetect = TRTCCallingUtils.getInstance().isBlueToothHeadsetConnected();
        }
        return isHeadsetDetect;
    }

    public void setHeadsetDetect(boolean headsetDetect) {
        isHeadsetDetect = headsetDetect;
    }

    public CallState getCurrentCallingState() {
        return mCurrentCallingState;
    }

    public void setCurrentCallingState(CallState mCurrentCallingState) {
        this.mCurrentCallingState = mCurrentCallingState;
    }

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }
    public TRTCCalling getTRTCCalling(){
        return mTRTCCalling;
    }


    //region AV回调
    // =========================================================================================
    //                           AV回调
    // =========================================================================================
    private TRTCCallingDelegate mTRTCCallingDelegate = new TRTCCallingDelegate() {
        @Override
        public void onError(final int errorCode, final String errorMsg) {
            // Reports onError with an empty user id, then tears the call down.
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onError, "");
            }
            exitCalling();
        }

        @Override
        public void onInvited(final String sponsor, final List<String> userIdList, final boolean isFromGroup, final int callType) {
            //判断用户是否开启了麦克风权限
            if (!TRTCCallingUtils.getInstance().isVoicePermission()) {
                // Without microphone permission the invite is rejected on the UI thread and the
                // method returns before the user lookup, so no event for an incoming-call screen
                // is posted.
                showOpenMicrophoneDialog(ActivityManager.getInstance().currentActivity());
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reject();
                    }
                });
                return;
            }
            // The callback waits one second on the thread that delivers it, then checks the cancel
            // cache: if this sponsor's invite was cancelled meanwhile, state goes back to offLine
            // and nothing is posted. Only code 0 posts GetUserRemarkEvent with the call type and
            // user info.
            IMManager.sharedInstance().getUserInfo(sponsor, new IMManager.UserCallback() {
                @Override
                public void onCallback(int code, String msg, UserInfo userInfo) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (InviteIDCacheManager.getInstance().isCancelKeyUser(sponsor)) {
                        TRTCCallingListener.getInstance().setCurrentCallingState(CallState.offLine);
                        return;
                    }
                    if (code == 0) {
                        EventBus.getDefault().post(new GetUserRemarkEvent(callType, userInfo));
                    }
                }
            });
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userIdList) {

        }

        @Override
        public void onUserEnter(final String userId) {
            Log.d(TAG, "onUserEnter-userId: " + userId);
            // Connection established: the call timer starts and the ringtone stops before the
            // state becomes onLine.
            CallTimeManager.getInstance().start();
            MediaSoundUtil.getInstance().stopPlay();
            TRTCCallingListener.getInstance().setCurrentCallingState(CallState.onLine);
            ViewFloatManager.getInstance().upDateStata(CallState.onLine);
            // Only the caller (isAnswer false) posts the call chat message, so one side records it
            // per call.
            if (!isAnswer){
                sendMsg("语音通话");
            }
            // Audio routing and mixing are set up only once the other user has joined.
            callingRecording();
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onUserEnter, userId);
            }
        }

        @Override
        public void onUserLeave(final String userId) {
            Log.d(TAG, "onUserLeave-userId: " + userId);
            // Only informs the user and the listener; this handler does not call exitCalling.
            ToastUtil.getIntent().showTextToast("通话结束");
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onUserLeave, userId);
            }
        }

        @Override
        public void onReject(final String userId) {
            Log.d(TAG, "onReject-userId: " + userId);
            ToastUtils.showShort("对方已拒绝");
            // Posts a rejection chat message; teardown is left to the listener, as exitCalling is
            // not called here.
            sendMsg("已拒绝");
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onReject, userId);
            }
        }

        @Override
        public void onNoResp(final String userId) {
            Log.d(TAG, "onNoResp-userId: " + userId);
            ToastUtils.showShort("对方无应答");
            sendMsg("未接通");
            // Hangs up unconditionally, because exitCalling only calls hangup when the state is
            // onLine.
            mTRTCCalling.hangup();
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onNoResp, userId);
            }
            exitCalling();
        }

        @Override
        public void onLineBusy(final String userId) {
            Log.d(TAG, "onLineBusy-userId: " + userId);
            ToastUtils.showShort("对方忙线中");
            sendMsg("忙线中");
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onLineBusy, userId);
            }

        }

        @Override
        public void onCallingCancel() {
            Log.d(TAG, "onCallingCancel");
            // The cancel toast is shown only to the answering side.
            if (isAnswer) {
                ToastUtils.showShort("对方已取消");
            }
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onCallingCancel, "");
            }
            exitCalling();
        }

        @Override
        public void onCallingTimeout() {
            Log.d(TAG, "onCallingTimeout");
            if (isAnswer){
                ToastUtils.showShort("通话超时");
            }
            if (onCallListener != null) {
                // A timeout is reported to the listener as onCallingCancel, the same state used
                // for cancel and call end.
                onCallListener.onCallingState(CallState.onCallingCancel, "");
            }
            exitCalling();
        }

        @Override
        public void onCallEnd() {
            Log.d(TAG, "onCallEnd");
            if (onCallListener != null) {
                onCallListener.onCallingState(CallState.onCallingCancel, "");
            }
            exitCalling();
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> volumeMap) {
            if (onCallListener != null) {
                onCallListener.onUserVoiceVolume(volumeMap);
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {

        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {

        }

        @Override
        public void onSwitchToAudio(boolean success, String message) {

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

            // Network quality is passed on as is to NetworkQualityUtils.
            NetworkQualityUtils.getInstance(context).onNetworkQuality(localQuality,remoteQuality);
        }


    };
    //endregion

    private void callingUi(int callType, UserInfo userInfo) {
        // 2: 视频通话, 1: 语音通话
        if (callType == 2) {
            // Per the type comment, 2 opens the video answer screen and 1 the voice path; any
            // other value shows nothing.
            TRTCCallingUtils.getInstance().answerVideoCalling(userInfo);
        } else if (callType == 1) {
            // With overlay permission the voice call is answered in the floating window; otherwise
            // the full-screen answer view opens.
            if (Settings.canDrawOverlays(context)) {
                ViewFloatManager.getInstance().startAnswer(userInfo.userName,userInfo.userCode);
            } else {
                TRTCCallingUtils.getInstance().answerCalling(userInfo,false);
            }
        }
    }

    public void removeTRTCCalling() {
        // The null check lets this run safely before init has set mTRTCCalling.
        if (mTRTCCalling != null) {
            mTRTCCalling.removeDelegate(mTRTCCallingDelegate);
        }
    }

    /**
     * 拒绝连接
     */
    public void reject() {
        // The reject sound starts before exitCalling, which itself calls stopPlay.
        MediaSoundUtil.getInstance().playRejectSound();
        if (mTRTCCalling != null) {
            mTRTCCalling.reject();
        }
        exitCalling();
    }


    public void sendMsg(String msg) {
        // The message and chat ids come from TRTCCallingUtils at posting time, so they must be set
        // before the event fires.
        SendCallEvent event = new SendCallEvent(TRTCCallingUtils.getInstance().getMsgId(), TRTCCallingUtils.getInstance().getChatId(), msg);
        EventBus.getDefault().post(event);
    }

    public void updateMsg(String msg) {
        // Unlike sendMsg, the update carries only the message id and the new text.
        UpdateMsgEvent event = new UpdateMsgEvent(TRTCCallingUtils.getInstance().getMsgId(), msg);
        EventBus.getDefault().post(event);
    }


    //关闭通话
    public void exitCalling() {
        // Resets answerer, hands-free and mute flags but leaves isHeadsetDetect as it was.
        CallTimeManager.getInstance().stop();
        MediaSoundUtil.getInstance().stopPlay();
        setAnswer(false);
        setHandsFree(false);
        setMuteMic(false);
        // Hangs up only a connected call; callers ending other states do their own SDK call
        // (reject, hangup) first.
        if (TRTCCallingListener.getInstance().getCurrentCallingState() == CallState.onLine){
            mTRTCCalling.hangup();
        }
        // State is set to offLine before both floating windows close, so the float manager
        // receives offLine first.
        TRTCCallingListener.getInstance().setCurrentCallingState(CallState.offLine);
        ViewFloatManager.getInstance().upDateStata(CallState.offLine);
        ViewFloatManager.getInstance().dismissCalling();
        ViewFloatManager.getInstance().dismissAnswer();
    }

    /**
     * 通话录音
     */
    private void callingRecording(){
        TRTCCloud mTRTCCloud = TRTCCloud.sharedInstance(context);
        //设置音量大小反馈回调
        mTRTCCloud.enableAudioVolumeEvaluation(300);
        mTRTCCloud.setAudioRoute(0);
        mTRTCCloud.startLocalAudio();
        //设置云端的混流转码参数
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        //配置音频参数
        //音频采样率
        config.audioSampleRate = 48000;
        //音频码率
        config.audioBitrate = 64;
        //声道数
        config.audioChannels = 2;
        //混流模式
        config.mode = 2;
        // Applies the 48000 Hz, 64 bitrate, two-channel mix settings to the cloud mix.
        mTRTCCloud.setMixTranscodingConfig(config);
    }


    /**
     * 语音连线邀请
     */
    public void receiveVoiceCallInvitation(int callType, final UserInfo userInfo) {
        // setAnswer(true) must precede setPlayRingtone, which picks hands-free from isAnswer.
        // Example: no cached headset and answerer true gives hands-free on, then setSpeaker sees
        // toBeAnswered and sets MODE_NORMAL.
        setAnswer(true);
        ViewFloatManager.getInstance().upDateStata(CallState.calling);
        TRTCCallingListener.getInstance().setCurrentCallingState(CallState.toBeAnswered);
        setPlayRingtone();
        TRTCCallingUtils.getInstance().moveApp(context, userInfo.userName);
        // Without overlay permission the UI is queued in CallAnswerUIManager, tagged with the
        // current invite id, instead of shown now.
        if (Settings.canDrawOverlays(context)) {
            callingUi(callType, userInfo);
        } else {
            CallAnswerUIManager.getInstance().addTask(new CallAnserState(InviteIDCacheManager.getInstance().getCurrentInviteId()) {
                @Override
                public void run() {
                    callingUi(callType, userInfo);
                }
            });
        }

    }


    /**
     * 麦克风权限未开启时,弹框提示去开启
     */
    private void showOpenMicrophoneDialog(Context context) {

        // The dialog's confirm action sends the user to the microphone permission screen; the
        // context parameter hides the field of the same name.
        TRTCDialogUtils dialogUtils = new TRTCDialogUtils();
        dialogUtils.showTipsDialog(context, "麦克风权限未开启",
                "无法录制声音，前往“设置>小龟保中打开麦克风权限", "知道了", "去设置", new TRTCDialogUtils.OnOptionClickListener() {
                    @Override
                    public void sure(Object data) {
                        TRTCCallingUtils.getInstance().getMICPermission(context);
                    }
                });
    }


    public void setSpeaker() {
        // Acts only while ringing (calling or toBeAnswered); in any other state the audio mode is
        // left unchanged.
        if ((TRTCCallingListener.getInstance().getCurrentCallingState() == CallState.calling || TRTCCallingListener.getInstance().getCurrentCallingState() == CallState.toBeAnswered)) {
            // Hands-free maps to MODE_NORMAL, otherwise MODE_IN_COMMUNICATION.
            if (TRTCCallingListener.getInstance().isHandsFree()) {
                MediaSoundUtil.getInstance().setAudioMode(BaseApp.getApp(), AudioManager.MODE_NORMAL);
            } else {
                MediaSoundUtil.getInstance().setAudioMode(BaseApp.getApp(), AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    }

    public void setPlayRingtone() {

        // Cases: cached headset gives hands-free off; no headset and caller gives off; no headset
        // and answerer gives on. Both the SDK and the local flag are set each time so they agree.
        if (isHeadsetDetect) {
            TRTCCallingListener.getInstance().getTRTCCalling().setHandsFree(false);
            TRTCCallingListener.getInstance().setHandsFree(false);
        } else {
            if (!isAnswer) {
                TRTCCallingListener.getInstance().getTRTCCalling().setHandsFree(false);
                TRTCCallingListener.getInstance().setHandsFree(false);
            } else {
                TRTCCallingListener.getInstance().getTRTCCalling().setHandsFree(true);
                TRTCCallingListener.getInstance().setHandsFree(true);
            }
        }
        // The audio mode is set before the ring starts, so the ringtone plays on the chosen route.
        setSpeaker();
        MediaSoundUtil.getInstance().playRingSound();

    }


    /**
     * Only one listener is held; setOnCallListener replaces any earlier one. The user id is empty
     * for onError and for the cancel, timeout and end events.
     */
    public interface OnCallListener {
        void onCallingState(CallState callState, String user);

        void onUserVoiceVolume(Map<String, Integer> volumeMap);
    }


}
