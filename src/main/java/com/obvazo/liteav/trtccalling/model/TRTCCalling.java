package com.obvazo.liteav.trtccalling.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.liteav.trtccalling.model.impl.base.TRTCLogger;
import com.obvazo.liteav.trtccalling.model.utils.InviteIDCacheManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One-to-one calling: the invitation goes through IMManager's signalling, the audio (and video) through
 * the TRTC engine; both parties meet in a TRTC room whose id travels with the invitation. Events go to
 * the delegates on the main thread. Use it from the main thread.
 */
public class TRTCCalling {
    private static final String TAG = "TRTCCalling";

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_AUDIO_CALL = 1;
    public static final int TYPE_VIDEO_CALL = 2;

    /** Error code of a call made while logged out. */
    public static final int ERR_NOT_LOGIN = -1;
    /** Error code of accept when there is no invitation to accept. */
    public static final int ERR_NO_INVITATION = -2;

    /** Seconds an invitation rings before it times out. */
    private static final int TIME_OUT_COUNT = 30;

    private static TRTCCalling sInstance;

    private final TRTCCloud mTRTCCloud;
    private final List<TRTCCallingDelegate> mDelegates = new CopyOnWriteArrayList<>();

    private boolean mIsLogin;
    private int mSdkAppId;
    private String mCurUserId = "";
    private String mCurUserSig = "";

    /** A call is going on: inviting, being invited, or in the room. */
    private boolean mIsOnCalling;
    /** We are in (or entering) the TRTC room of the call. */
    private boolean mIsInRoom;
    /** Id of the invitation of the current call. */
    private String mCurCallID = "";
    private int mCurRoomID;
    private int mCurCallType = TYPE_UNKNOWN;
    /** Who invited us; "" when we are the caller. */
    private String mCurSponsorForMe = "";
    /** Users invited by us who have not answered yet. */
    private final List<String> mCurInvitedList = new ArrayList<>();
    /** Remote users in the room. */
    private final Set<String> mCurRoomRemoteUserSet = new HashSet<>();

    private boolean mIsHandsFree = true;
    private boolean mIsMicMute;

    public static synchronized TRTCCalling sharedInstance() {
        if (sInstance == null) {
            sInstance = new TRTCCalling(BaseApp.getApp());
        }
        return sInstance;
    }

    private TRTCCalling(Context context) {
        mTRTCCloud = TRTCCloud.sharedInstance(context);
    }

    public void addDelegate(TRTCCallingDelegate delegate) {
        if (delegate != null && !mDelegates.contains(delegate)) {
            mDelegates.add(delegate);
        }
    }

    public void removeDelegate(TRTCCallingDelegate delegate) {
        mDelegates.remove(delegate);
    }

    public boolean isOnCalling() {
        return mIsOnCalling;
    }

    /**
     * True once we entered the room of the current call: at once for the caller, after accept for
     * the invitee.
     */
    public boolean isInRoom() {
        return mIsInRoom;
    }

    /**
     * Logs in to calling: uses the IM login of the same user (logging in to IM when it is missing) and
     * starts receiving invitations.
     */
    public void login(int sdkAppId, final String userId, final String userSig, final ActionCallBack callback) {
        mSdkAppId = sdkAppId;
        final IMManager imManager = IMManager.sharedInstance();
        if (imManager.isLogin() && TextUtils.equals(userId, imManager.getLoginUser())) {
            onLogin(userId, userSig, callback);
            return;
        }
        imManager.login(userId, userSig, new IMManager.ActionCallback() {
            @Override
            public void onSuccess() {
                onLogin(userId, userSig, callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                TRTCLogger.e(TAG, "login failed, code: " + code + " msg: " + msg);
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    private void onLogin(String userId, String userSig, ActionCallBack callback) {
        if (mIsLogin && !TextUtils.equals(mCurUserId, userId)) {
            IMManager.sharedInstance().removeSignalingListener(mCurUserId);
        }
        mCurUserId = userId;
        mCurUserSig = userSig;
        mIsLogin = true;
        IMManager.sharedInstance().addSignalingListener(userId, mSignalingListener);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Ends any call, stops receiving invitations and logs out of IM.
     */
    public void logout(ActionCallBack callback) {
        if (mIsOnCalling) {
            hangup();
        }
        if (mIsLogin) {
            IMManager.sharedInstance().removeSignalingListener(mCurUserId);
        }
        IMManager.sharedInstance().logout();
        mIsLogin = false;
        mCurUserId = "";
        mCurUserSig = "";
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Calls userId: enters a new room and invites the user to it. The outcome comes through the
     * delegates (onUserEnter, onReject, onNoResp, onLineBusy).
     *
     * @param type TYPE_AUDIO_CALL or TYPE_VIDEO_CALL
     */
    public void call(String userId, int type) {
        if (!mIsLogin) {
            TRTCLogger.e(TAG, "call while not logged in");
            notifyError(ERR_NOT_LOGIN, "未登录");
            return;
        }
        if (TextUtils.isEmpty(userId) || mCurInvitedList.contains(userId) || mCurRoomRemoteUserSet.contains(userId)) {
            return;
        }
        if (!mIsOnCalling) {
            mIsOnCalling = true;
            mCurSponsorForMe = "";
            mCurCallType = type;
            mCurRoomID = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
            enterTRTCRoom();
        }
        mCurInvitedList.add(userId);
        mCurCallID = IMManager.sharedInstance().invite(mCurUserId, userId, mCurCallType, mCurRoomID, TIME_OUT_COUNT);
    }

    /**
     * Accepts the invitation received and enters its room; nothing happens when it is already
     * accepted.
     */
    public void accept() {
        if (!mIsOnCalling || TextUtils.isEmpty(mCurSponsorForMe)) {
            notifyError(ERR_NO_INVITATION, "没有待接听的通话");
            return;
        }
        if (mIsInRoom) {
            return;
        }
        IMManager.sharedInstance().accept(mCurCallID);
        enterTRTCRoom();
    }

    /**
     * Refuses the invitation received.
     */
    public void reject() {
        if (!mIsOnCalling || TextUtils.isEmpty(mCurSponsorForMe) || mIsInRoom) {
            return;
        }
        IMManager.sharedInstance().reject(mCurCallID, false);
        stopCall();
    }

    /**
     * Ends the call: refuses an invitation not yet accepted, withdraws our unanswered invitations and
     * leaves the room.
     */
    public void hangup() {
        if (!mIsOnCalling) {
            return;
        }
        if (!TextUtils.isEmpty(mCurSponsorForMe) && !mIsInRoom) {
            reject();
            return;
        }
        if (TextUtils.isEmpty(mCurSponsorForMe) && !mCurInvitedList.isEmpty()) {
            IMManager.sharedInstance().cancel(mCurCallID);
        }
        exitRoom();
        stopCall();
    }

    /**
     * Plays the call through the speaker (true) or the earpiece (false).
     */
    public void setHandsFree(boolean isHandsFree) {
        mIsHandsFree = isHandsFree;
        mTRTCCloud.setAudioRoute(isHandsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    public void setMicMute(boolean isMute) {
        mIsMicMute = isMute;
        mTRTCCloud.muteLocalAudio(isMute);
    }

    private void enterTRTCRoom() {
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mSdkAppId;
        params.userId = mCurUserId;
        params.userSig = mCurUserSig;
        params.roomId = mCurRoomID;
        mTRTCCloud.setListener(mTRTCCloudListener);
        mTRTCCloud.setAudioRoute(mIsHandsFree ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.muteLocalAudio(mIsMicMute);
        mTRTCCloud.enterRoom(params, mCurCallType == TYPE_VIDEO_CALL
                ? TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL : TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
        mIsInRoom = true;
    }

    private void exitRoom() {
        if (mIsInRoom) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.exitRoom();
            mIsInRoom = false;
        }
    }

    /**
     * Forgets the current call; the next call starts clean, with the microphone on.
     */
    private void stopCall() {
        mIsOnCalling = false;
        mCurCallID = "";
        mCurRoomID = 0;
        mCurCallType = TYPE_UNKNOWN;
        mCurSponsorForMe = "";
        mCurInvitedList.clear();
        mCurRoomRemoteUserSet.clear();
        mIsMicMute = false;
    }

    /**
     * Ends the call once nobody is left in it and nobody is still invited.
     */
    private void preExitRoom() {
        if (mIsOnCalling && mCurRoomRemoteUserSet.isEmpty() && mCurInvitedList.isEmpty()) {
            exitRoom();
            stopCall();
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onCallEnd();
            }
        }
    }

    private void notifyError(int code, String msg) {
        for (TRTCCallingDelegate delegate : mDelegates) {
            delegate.onError(code, msg);
        }
    }

    private final IMManager.SignalingListener mSignalingListener = new IMManager.SignalingListener() {
        @Override
        public void onReceiveNewInvitation(String inviteId, String inviter, int callType, int roomId) {
            if (mIsOnCalling) {
                // Busy with another call.
                IMManager.sharedInstance().reject(inviteId, true);
                return;
            }
            InviteIDCacheManager.getInstance().putInvite(inviter, inviteId);
            mIsOnCalling = true;
            mCurCallID = inviteId;
            mCurSponsorForMe = inviter;
            mCurRoomID = roomId;
            mCurCallType = callType;
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onInvited(inviter, Collections.singletonList(mCurUserId), false, callType);
            }
        }

        @Override
        public void onInviteeAccepted(String inviteId, String invitee) {
            // The call starts when the invitee enters the room (onRemoteUserEnterRoom).
            TRTCLogger.i(TAG, "onInviteeAccepted: " + invitee);
        }

        @Override
        public void onInviteeRejected(String inviteId, String invitee, boolean lineBusy) {
            if (!TextUtils.equals(inviteId, mCurCallID) || !mCurInvitedList.remove(invitee)) {
                return;
            }
            for (TRTCCallingDelegate delegate : mDelegates) {
                if (lineBusy) {
                    delegate.onLineBusy(invitee);
                } else {
                    delegate.onReject(invitee);
                }
            }
            preExitRoom();
        }

        @Override
        public void onInvitationCancelled(String inviteId, String inviter) {
            InviteIDCacheManager.getInstance().putCancelInvite(inviteId);
            if (!mIsOnCalling || !TextUtils.equals(inviteId, mCurCallID) || mIsInRoom) {
                return;
            }
            stopCall();
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onCallingCancel();
            }
        }

        @Override
        public void onInvitationTimeout(String inviteId, String inviter, String invitee) {
            if (TextUtils.equals(invitee, mCurUserId)) {
                // Our invitation ran out before we answered.
                InviteIDCacheManager.getInstance().putCancelInvite(inviteId);
                if (!mIsOnCalling || !TextUtils.equals(inviteId, mCurCallID) || mIsInRoom) {
                    return;
                }
                stopCall();
                for (TRTCCallingDelegate delegate : mDelegates) {
                    delegate.onCallingTimeout();
                }
            } else {
                // The user we invited did not answer.
                if (!TextUtils.equals(inviteId, mCurCallID) || !mCurInvitedList.remove(invitee)) {
                    return;
                }
                for (TRTCCallingDelegate delegate : mDelegates) {
                    delegate.onNoResp(invitee);
                }
                preExitRoom();
            }
        }
    };

    private final TRTCCloudListener mTRTCCloudListener = new TRTCCloudListener() {
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            TRTCLogger.e(TAG, "onError: " + errCode + " " + errMsg);
            notifyError(errCode, errMsg);
        }

        @Override
        public void onEnterRoom(long result) {
            TRTCLogger.i(TAG, "onEnterRoom: " + result);
            if (result < 0 && mIsInRoom) {
                // Entering failed: the call cannot go on.
                if (TextUtils.isEmpty(mCurSponsorForMe) && !mCurInvitedList.isEmpty()) {
                    IMManager.sharedInstance().cancel(mCurCallID);
                }
                exitRoom();
                stopCall();
                notifyError((int) result, "进入房间失败");
            }
        }

        @Override
        public void onExitRoom(int reason) {
            TRTCLogger.i(TAG, "onExitRoom: " + reason);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            mCurRoomRemoteUserSet.add(userId);
            mCurInvitedList.remove(userId);
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onUserEnter(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            mCurRoomRemoteUserSet.remove(userId);
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onUserLeave(userId);
            }
            preExitRoom();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onUserVideoAvailable(userId, available);
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onUserAudioAvailable(userId, available);
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
            for (TRTCCallingDelegate delegate : mDelegates) {
                delegate.onNetworkQuality(localQuality, remoteQuality);
            }
        }
    };

    public interface ActionCallBack {
        void onError(int code, String msg);

        void onSuccess();
    }
}
