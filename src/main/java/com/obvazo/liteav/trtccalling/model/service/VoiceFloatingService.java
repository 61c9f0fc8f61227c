/*
 * Started service that holds at most one incoming-call view and one calling view, driven by
 * command ints sent through startService. onStartCommand switches on ACTION_CMD: a show command
 * reuses the stored view or creates it, and dismiss and update commands act only if that view
 * already exists. Tapping the calling view reopens a call screen through TRTCCallingUtils. The
 * current state in TRTCCallingListener decides between answering and dialling. onDestroy dismisses
 * both views and drops them.
 */
package com.obvazo.liteav.trtccalling.model.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.google.common.base.Optional;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;
import com.obvazo.liteav.trtccalling.model.widgets.VoiceFloatingView;
import com.obvazo.liteav.trtccalling.model.widgets.VoiceFloatingViewAnswer;

/**
 * 显示通话悬浮窗的服务
 */
public class VoiceFloatingService extends Service {

    /**
     * Null until the first SHOW_ANSWER and again after onDestroy; otherwise the same instance is
     * reused across commands.
     */
    private VoiceFloatingViewAnswer viewAnswer;//呼入中浮窗
    private VoiceFloatingView callingView;//呼出中浮窗

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // The system can restart this service with a null Intent; in that case no command runs.
        Optional<Intent> intentOptional = Optional.fromNullable(intent);
        if (intentOptional.isPresent()){
            // A missing command reads as 0, which matches no case and is ignored.
            int cmd = intentOptional.get().getIntExtra(VoiceFloatingcConstants.ACTION_CMD, 0);
            switch (cmd) {
                case VoiceFloatingcConstants.SHOW_ANSWER://显示呼入视图
                    // The argument to or is built before the call, so a new view object is
                    // constructed on every SHOW_ANSWER. The stored view is kept whenever it is
                    // non-null.
                    viewAnswer = Optional.fromNullable(viewAnswer).or(new VoiceFloatingViewAnswer(VoiceFloatingService.this));
                    viewAnswer.show();
                    String userName = Optional.fromNullable(intent.getStringExtra(VoiceFloatingcConstants.EXT_STRING_1)).or("");
                    String iCode = Optional.fromNullable(intent.getStringExtra(VoiceFloatingcConstants.EXT_STRING_2)).or("");
                    // The avatar URL is derived from the user code. The same three values are also
                    // packed into a UserInfo for the view.
                    viewAnswer.setUserInfo(userName, AliUrlConfig.getUserAvatar(iCode),iCode);
                    UserInfo userInfo = new UserInfo();
                    userInfo.userCode=iCode;
                    userInfo.userName=userName;
                    userInfo.userAvatar=AliUrlConfig.getUserAvatar(iCode);
                    viewAnswer.setImUserInfo(userInfo);
                    break;
                case VoiceFloatingcConstants.SHOW_CALLING://显示呼出视图
                    String userNameCalling = Optional.fromNullable(intent.getStringExtra(VoiceFloatingcConstants.EXT_STRING_1)).or("");
                    String iCodeCalling= Optional.fromNullable(intent.getStringExtra(VoiceFloatingcConstants.EXT_STRING_2)).or("");
                    // As with viewAnswer, a new view is constructed for the argument here, but an
                    // existing callingView is kept.
                    callingView=Optional.fromNullable(callingView).or(new VoiceFloatingView(VoiceFloatingService.this));
                    // The listener is replaced on every SHOW_CALLING and captures that command's
                    // name and code, so a tap always uses the most recent values.
                    callingView.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // toBeAnswered reopens the answer screen, and calling reopens the dial
                            // screen. onLine and badSignal pick between them by isAnswer. Any
                            // other state closes the view instead.
                            if (TRTCCallingListener.getInstance().getCurrentCallingState() == CallState.toBeAnswered) {//呼入
                                enterAnswer(iCodeCalling,userNameCalling);
                            } else if (TRTCCallingListener.getInstance().getCurrentCallingState() == CallState.calling) {//呼出
                                enterCall(iCodeCalling,userNameCalling);
                            }else if (TRTCCallingListener.getInstance().getCurrentCallingState() == CallState.onLine||TRTCCallingListener.getInstance().getCurrentCallingState() ==CallState.badSignal){//通话中
                                if(TRTCCallingListener.getInstance().isAnswer()){//呼入
                                    enterAnswer(iCodeCalling,userNameCalling);
                                }else{
                                    enterCall(iCodeCalling,userNameCalling);
                                }
                            } else{
                                callingView.dismiss();
                            }
                        }
                    });
                    callingView.show();
                    break;
                case VoiceFloatingcConstants.DISMISS_CALLING: //隐藏呼出视图
                    if (callingView != null) {
                        callingView.dismiss();
                    }
                    break;
                case VoiceFloatingcConstants.DISMISS_ANSWER: //隐藏呼入视图
                    if (viewAnswer != null) {
                        viewAnswer.dismiss();
                    }
                    break;
                case VoiceFloatingcConstants.UPDATE_CALL_STATE: //更新呼出视图
                    Bundle bundle = intent.getExtras();
                    // Both a Bundle and a non-null CallState are required. An update that arrives
                    // before the first SHOW_CALLING is also dropped.
                    if (bundle != null && bundle.getParcelable(VoiceFloatingcConstants.EXT_STRING_1) != null) {
                        if (callingView != null) {
                            CallState callState = (CallState) bundle.getParcelable(VoiceFloatingcConstants.EXT_STRING_1);
                            callingView.changeState(callState);
                        }
                    }
                    break;
            }
        }
        // Returns the base Service result, under which a killed service can be restarted with a
        // null Intent, the case handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        System.out.println("service888888888:onDestroy");
        if (viewAnswer!=null){
            viewAnswer.dismiss();
            viewAnswer=null;
        }
        if (callingView!=null){
            callingView.dismiss();
            callingView=null;
        }
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        System.out.println("service888888888:stopService");
        return super.stopService(name);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Rebuilds the caller's UserInfo from code and name, the same way SHOW_ANSWER does, and hands
     * it to answerCalling.
     */
    private void enterAnswer(String iCode,String userName){
        UserInfo userInfo = new UserInfo();
        userInfo.userCode=iCode;
        userInfo.userName=userName;
        userInfo.userAvatar=AliUrlConfig.getUserAvatar(iCode);
        TRTCCallingUtils.getInstance().answerCalling(userInfo,false);
    }

    /**
     * Rebuilds the callee's UserInfo and starts an audio call to that user from this service's
     * context.
     */
    private void enterCall(String iCode,String userName){
        UserInfo userInfo = new UserInfo();
        userInfo.userCode=iCode;
        userInfo.userName=userName;
        userInfo.userAvatar=AliUrlConfig.getUserAvatar(iCode);
        TRTCCallingUtils.getInstance().startCallSomeone(this, TRTCCalling.TYPE_AUDIO_CALL, userInfo,false);
    }
}
