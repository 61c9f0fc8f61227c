/*
 * Singleton that launches the audio and video call screens for outgoing and incoming calls, and
 * handles call-related device checks. It keeps the context passed to init, plus message and chat
 * ids. getShowTime, answerCalling, answerVideoCalling and isVoicePermission use that stored
 * context, so init must run before them. Each launch builds the local user's UserInfo from
 * BaseApp's user bean and passes it with the other party's UserInfo to the target activity. It can
 * also bring the app back to the foreground, log in to the IM layer and sync the user's profile,
 * check the microphone permission, and report the Bluetooth headset state.
 */
package com.obvazo.liteav.trtccalling.model;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.LogUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.obvazo.baselib.app.ActivityManager;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.service.VoiceUIService;
import com.obvazo.liteav.trtccalling.R;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.utils.CallTimeManager;
import com.obvazo.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.obvazo.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

import java.util.List;

public class TRTCCallingUtils {
    public static final int TYPE_BEING_CALLED = 1;
    public static final int TYPE_CALL         = 2;
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_USER = "user_model";
    public static final String PARAM_OTHER_INFO = "other_info";
    public static final String PARAM_SELF_INFO = "self_info";
    public static final String PARAM_BEINGCALL_USER = "beingcall_user_model";
    public static final String PARAM_ENTER_ANSWER = "enter_answer";
    public static final String PARAM_OTHER_INVITING_USER = "other_inviting_user_model";
    private static final String TAG = "TRTCCallingUtils";
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls share one
     * instance.
     */
    private static TRTCCallingUtils sInstance = null;

    /**
     * Null until init is called; the methods that read this field throw if it is still null.
     */
    private Context context;
    /**
     * Both ids start as empty strings and are only stored and returned here for other callers.
     */
    private String msgId = "";
    private String chatId = "";

    private TRTCCallingUtils() {
    }

    public synchronized static TRTCCallingUtils getInstance() {
        if (sInstance == null) {
            sInstance = new TRTCCallingUtils();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getShowTime() {
        // Splits CallTimeManager's time into a quotient and remainder by 60 for the format string;
        // for example 125 gives 2 and 5.
        return context.getResources().getString(R.string.trtccalling_called_time_format, (CallTimeManager.getInstance().getTime() / 60), (CallTimeManager.getInstance().getTime() % 60));
    }

    /**
     * When isRing is true, the call state is set to calling and the ringtone starts before any
     * screen opens. Video types open TRTCVideoCallActivity and audio types use the private
     * overload. Any other type opens nothing, but the ringing state still applies.
     */
    public void startCallSomeone(Context context, int type, UserInfo userInfo, boolean isRing) {
        if (isRing) {
            // 主动呼叫对方通话,否则被动接听通话
            TRTCCallingListener.getInstance().setCurrentCallingState(CallState.calling);
            TRTCCallingListener.getInstance().setPlayRingtone();
        }

        // The avatar URL is derived from the user code rather than read from the user bean.
        UserInfo selfInfo = new UserInfo();
        selfInfo.userCode = BaseApp.getApp().getUserInfoBean().getUserCode();
        selfInfo.userName = BaseApp.getApp().getUserInfoBean().getNickname();
        selfInfo.userAvatar = AliUrlConfig.getUserAvatar(BaseApp.getApp().getUserInfoBean().getUserCode());


        // 2: 视频通话, 1: 语音通话
        if (type == TRTCCalling.TYPE_VIDEO_CALL) {
            TRTCVideoCallActivity.startCallSomeone(context, selfInfo, userInfo);
        } else if (type == TRTCCalling.TYPE_AUDIO_CALL) {
            startCallSomeone(context, selfInfo, userInfo);
        }
    }

    /**
     * Opens the audio screen in being-called mode with no other inviting users; isFromSign is
     * passed as PARAM_ENTER_ANSWER.
     */
    public void answerCalling(UserInfo otherUser, boolean isFromSign) {
        UserInfo selfInfo = new UserInfo();
        selfInfo.userCode = BaseApp.getApp().getUserInfoBean().getUserCode();
        selfInfo.userAvatar = AliUrlConfig.getUserAvatar(BaseApp.getApp().getUserInfoBean().getUserCode());
        selfInfo.userName = BaseApp.getApp().getUserInfoBean().getNickname();
        startBeingCall(context,selfInfo, otherUser, null,isFromSign);
    }

    /**
     * Video counterpart of answerCalling; it has no isFromSign option.
     */
    public void answerVideoCalling(UserInfo otherUser) {
        UserInfo selfInfo = new UserInfo();
        selfInfo.userCode = BaseApp.getApp().getUserInfoBean().getUserCode();
        selfInfo.userAvatar = AliUrlConfig.getUserAvatar(BaseApp.getApp().getUserInfoBean().getUserCode());
        selfInfo.userName = BaseApp.getApp().getUserInfoBean().getNickname();
        TRTCVideoCallActivity.startBeingCall(context,selfInfo, otherUser, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context may be a non-Activity one, from which
     * startActivity would fail without the flag.
     */
    private void startCallSomeone(Context context, UserInfo loginUser, UserInfo callingUser) {
        Intent starter = new Intent(context, TRTCAudioCallActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(PARAM_TYPE, TYPE_CALL);
        starter.putExtra(PARAM_SELF_INFO, loginUser);
        starter.putExtra(PARAM_OTHER_INFO, callingUser);
        context.startActivity(starter);
    }


    private void startBeingCall(Context context,UserInfo selfInfo, UserInfo otherInfo,
                                List<UserInfo> otherInvitingUsers,boolean isFromSign) {
        Intent starter = new Intent(context, TRTCAudioCallActivity.class);
        starter.putExtra(PARAM_TYPE, TYPE_BEING_CALLED);
        starter.putExtra(PARAM_BEINGCALL_USER, otherInfo);
        starter.putExtra(PARAM_SELF_INFO, selfInfo);
        starter.putExtra(PARAM_ENTER_ANSWER, isFromSign);
        // The null inviting-user list from answerCalling is wrapped in IntentParams, so the extra
        // itself is always present.
        starter.putExtra(PARAM_OTHER_INVITING_USER, new TRTCAudioCallActivity.IntentParams(otherInvitingUsers));
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * 没有存活的界面时，把应用切回前台
     */
    public void moveApp(Context context, String callState){
        // Does nothing while BaseApp still counts at least one live activity.
        if (BaseApp.getApp().getActivityCount() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//当Android版本大于等于Q时
                // On Android Q and later, restoring the app is handed to VoiceUIService along with
                // the call state.
                VoiceUIService.startFromRtc(context, callState);
            } else {
                try{
                    // Below Q, the task whose base activity class name equals the tracked
                    // top-of-stack name is moved to the front. Only the first 30 running tasks are
                    // checked, and the loop stops at the first match.
                    String activityName = ActivityManager.getInstance().getStackTopActivity();
                    android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<android.app.ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(30);
                    for (android.app.ActivityManager.RunningTaskInfo runningTask : runningTasks) {
                        ComponentName baseActivity = runningTask.baseActivity;
                        if (activityName.equals(baseActivity.getClassName())) {
                            am.moveTaskToFront(runningTask.id, android.app.ActivityManager.MOVE_TASK_WITH_HOME, null);
                            break;
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Initialises the IM SDK and logs in with the current user code and the given signature. On
     * success it initialises TRTCCallingListener with the same pair, then fetches the user's own
     * profile. A failed login is only logged and is not retried.
     */
    public void loginTrtcCalling(Context context, final String userSig) {
        final String userCode = BaseApp.getApp().getUserInfoBean().getUserCode();
        final IMManager imManager = IMManager.sharedInstance();
        imManager.initIMSDK(context);
        imManager.login(userCode, userSig, new IMManager.ActionCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("语音通话登录成功");
                TRTCCallingListener.getInstance().init(userCode, userSig);
                //设置自己的昵称头像
                imManager.getUserInfo(userCode, new IMManager.UserCallback() {
                    @Override
                    public void onCallback(int code, String msg, UserInfo userInfo) {
                        // Code 0 means the profile fetch succeeded. Nickname and avatar are pushed
                        // only when the returned name is empty, so an existing name is never
                        // overwritten.
                        if (code == 0) {
                            if (userInfo == null) {
                                LogUtils.d("user info get is null");
                                return;
                            }
                            if (TextUtils.isEmpty(userInfo.userName)) {
                                LogUtils.d("设置用户信息");
                                imManager.setNicknameAndAvatar(BaseApp.getApp().getUserInfoBean().getNickname(),AliUrlConfig.getUserAvatar(userCode), null);
                            }
                        } else {
                            LogUtils.d("获取用户信息失败:" + msg);
                        }
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.d("语音通话登录失败:" + code + ";msg"+ msg);
            }
        });

    }

    /**
     * 判断麦克风权限
     */
    public boolean isVoicePermission() {
        // Checks against the stored context, not against a parameter.
        int permission = ActivityCompat.checkSelfPermission(this.context,
               Manifest.permission.RECORD_AUDIO);
        return permission == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 获取麦克风权限
     */
    public void getMICPermission(Context context) {
        // Requests RECORD_AUDIO. Both callbacks are empty, so callers learn the result only by
        // calling isVoicePermission afterwards.
        PermissionsUtil.requestPermission(context, new PermissionListener() {
                    @Override
                    public void permissionGranted(String[] permissions) {


                    }

                    @Override
                    public void permissionDenied(String[] permissions) {


                    }

                },
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 通过BluetoothHeadset 获取蓝牙连接情况
     * 没连接返回 false, 否则返回 true
     * */

    public boolean isBlueToothHeadsetConnected(){
        // Defaults to false, so a missing adapter or any exception reports no connected headset.
        // Otherwise only STATE_DISCONNECTED yields false; connecting and disconnecting count as connected.
        boolean isConnect = false;
        try {
            isConnect = (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) ? false : true;
        } catch (Exception e) {
        }
        return isConnect;
    }




}
