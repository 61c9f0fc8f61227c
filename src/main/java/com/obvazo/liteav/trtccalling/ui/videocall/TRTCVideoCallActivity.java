package com.obvazo.liteav.trtccalling.ui.videocall;

import android.content.Context;
import android.content.Intent;

import com.obvazo.liteav.trtccalling.model.TRTCCalling;
import com.obvazo.liteav.trtccalling.model.TRTCCallingUtils;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;
import com.obvazo.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;

import java.util.List;

/**
 * The video call screen (call type 2). It runs the call like the voice screen, in the TRTC video
 * scene; the other party is shown by avatar and name, since no video is rendered. A video call stays
 * on screen: it cannot be minimised to the voice bubble.
 */
public class TRTCVideoCallActivity extends TRTCAudioCallActivity {

    /**
     * Calls other. The context may be a non-Activity one.
     */
    public static void startCallSomeone(Context context, UserInfo selfInfo, UserInfo otherInfo) {
        Intent starter = new Intent(context, TRTCVideoCallActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(TRTCCallingUtils.PARAM_TYPE, TRTCCallingUtils.TYPE_CALL);
        starter.putExtra(TRTCCallingUtils.PARAM_SELF_INFO, selfInfo);
        starter.putExtra(TRTCCallingUtils.PARAM_OTHER_INFO, otherInfo);
        context.startActivity(starter);
    }

    /**
     * Shows the invitation of other; otherInvitingUsers (may be null) are the others invited with us.
     */
    public static void startBeingCall(Context context, UserInfo selfInfo, UserInfo otherInfo, List<UserInfo> otherInvitingUsers) {
        Intent starter = new Intent(context, TRTCVideoCallActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(TRTCCallingUtils.PARAM_TYPE, TRTCCallingUtils.TYPE_BEING_CALLED);
        starter.putExtra(TRTCCallingUtils.PARAM_SELF_INFO, selfInfo);
        starter.putExtra(TRTCCallingUtils.PARAM_BEINGCALL_USER, otherInfo);
        starter.putExtra(TRTCCallingUtils.PARAM_OTHER_INVITING_USER, new IntentParams(otherInvitingUsers));
        context.startActivity(starter);
    }

    @Override
    protected int getCallType() {
        return TRTCCalling.TYPE_VIDEO_CALL;
    }

    @Override
    protected boolean canMinimize() {
        return false;
    }
}
