package com.obvazo.liteav.trtccalling.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.liteav.trtccalling.model.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The IM side of calling: the login state, the users' profiles and the call signalling (invite,
 * accept, reject, cancel, timeout). The Tencent IM SDK is not part of this app, so this class does that
 * work itself, inside the process:
 * <ul>
 * <li>a profile holds the nickname and avatar a user set; the avatar defaults to the one stored for
 * the user code;</li>
 * <li>an invitation goes to the signalling listener registered here for the invitee. An invitation
 * that nobody answers ends by timeout for both sides.</li>
 * </ul>
 * Callbacks arrive on the main thread, as the SDK delivers them. Error codes are the SDK's.
 */
public class IMManager {
    private static final int ERR_SDK_NOT_INITIALIZED = 6013;
    private static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    private static final int ERR_INVALID_PARAMETERS = 6017;

    private static IMManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private boolean mIsLogin;
    private String mLoginUser = "";
    /** Profiles set through setNicknameAndAvatar, by user id. */
    private final Map<String, UserInfo> mProfiles = new HashMap<>();
    /** Signalling listeners, by the user id they receive for. */
    private final Map<String, SignalingListener> mSignalingListeners = new HashMap<>();
    /** Invitations not yet answered, by invitation id. */
    private final Map<String, Invitation> mInvitations = new HashMap<>();

    public static synchronized IMManager sharedInstance() {
        if (sInstance == null) {
            sInstance = new IMManager();
        }
        return sInstance;
    }

    private IMManager() {
    }

    public void initIMSDK(Context context) {
        mContext = context.getApplicationContext();
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    /**
     * The user id logged in, or "" when logged out.
     */
    public String getLoginUser() {
        return mLoginUser;
    }

    /**
     * Logs the user in; initIMSDK must have run. Logging in as another user replaces the current one.
     */
    public void login(String userId, String userSig, final ActionCallback callback) {
        if (mContext == null) {
            failed(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return;
        }
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            failed(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        mLoginUser = userId;
        mIsLogin = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout() {
        mIsLogin = false;
        mLoginUser = "";
    }

    /**
     * Answers the profile of a user: the nickname set for it ("" when none) and its avatar. Code 0
     * means success.
     */
    public void getUserInfo(final String userId, final UserCallback callback) {
        final int code;
        final String msg;
        final UserInfo userInfo;
        if (!mIsLogin) {
            code = ERR_SDK_NOT_LOGGED_IN;
            msg = "not logged in";
            userInfo = null;
        } else if (TextUtils.isEmpty(userId)) {
            code = ERR_INVALID_PARAMETERS;
            msg = "userID is empty";
            userInfo = null;
        } else {
            UserInfo profile = mProfiles.get(userId);
            code = 0;
            msg = "";
            userInfo = new UserInfo();
            userInfo.userCode = userId;
            userInfo.userName = profile != null ? profile.userName : "";
            userInfo.userAvatar = profile != null && !TextUtils.isEmpty(profile.userAvatar)
                    ? profile.userAvatar : AliUrlConfig.getUserAvatar(userId);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(code, msg, userInfo);
            }
        });
    }

    /**
     * Sets the nickname and avatar of the logged-in user.
     */
    public void setNicknameAndAvatar(String nickname, String avatar, final ActionCallback callback) {
        if (!mIsLogin) {
            failed(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        UserInfo profile = new UserInfo();
        profile.userCode = mLoginUser;
        profile.userName = nickname;
        profile.userAvatar = avatar;
        mProfiles.put(mLoginUser, profile);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    //region signalling

    /**
     * Registers the listener that receives the signalling addressed to userId (one per user).
     */
    public void addSignalingListener(String userId, SignalingListener listener) {
        mSignalingListeners.put(userId, listener);
    }

    public void removeSignalingListener(String userId) {
        mSignalingListeners.remove(userId);
    }

    /**
     * Invites invitee to a call in the given TRTC room. If nobody accepts, rejects or cancels it within
     * timeoutSeconds, both sides get onInvitationTimeout.
     *
     * @return the invitation id
     */
    public String invite(String inviter, String invitee, int callType, int roomId, int timeoutSeconds) {
        final Invitation invitation = new Invitation();
        invitation.id = UUID.randomUUID().toString();
        invitation.inviter = inviter;
        invitation.invitee = invitee;
        invitation.timeout = new Runnable() {
            @Override
            public void run() {
                if (mInvitations.remove(invitation.id) == null) {
                    return;
                }
                SignalingListener inviterListener = mSignalingListeners.get(invitation.inviter);
                if (inviterListener != null) {
                    inviterListener.onInvitationTimeout(invitation.id, invitation.inviter, invitation.invitee);
                }
                SignalingListener inviteeListener = mSignalingListeners.get(invitation.invitee);
                if (inviteeListener != null) {
                    inviteeListener.onInvitationTimeout(invitation.id, invitation.inviter, invitation.invitee);
                }
            }
        };
        mInvitations.put(invitation.id, invitation);
        mMainHandler.postDelayed(invitation.timeout, timeoutSeconds * 1000L);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                SignalingListener listener = mSignalingListeners.get(invitation.invitee);
                if (listener != null && mInvitations.containsKey(invitation.id)) {
                    listener.onReceiveNewInvitation(invitation.id, invitation.inviter, callType, roomId);
                }
            }
        });
        return invitation.id;
    }

    /**
     * The invitee accepts; the inviter gets onInviteeAccepted.
     */
    public void accept(String inviteId) {
        final Invitation invitation = end(inviteId);
        if (invitation == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                SignalingListener listener = mSignalingListeners.get(invitation.inviter);
                if (listener != null) {
                    listener.onInviteeAccepted(invitation.id, invitation.invitee);
                }
            }
        });
    }

    /**
     * The invitee refuses, or is busy with another call; the inviter gets onInviteeRejected.
     */
    public void reject(String inviteId, final boolean lineBusy) {
        final Invitation invitation = end(inviteId);
        if (invitation == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                SignalingListener listener = mSignalingListeners.get(invitation.inviter);
                if (listener != null) {
                    listener.onInviteeRejected(invitation.id, invitation.invitee, lineBusy);
                }
            }
        });
    }

    /**
     * The inviter withdraws the invitation; the invitee gets onInvitationCancelled.
     */
    public void cancel(String inviteId) {
        final Invitation invitation = end(inviteId);
        if (invitation == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                SignalingListener listener = mSignalingListeners.get(invitation.invitee);
                if (listener != null) {
                    listener.onInvitationCancelled(invitation.id, invitation.inviter);
                }
            }
        });
    }

    /**
     * Takes an unanswered invitation out of the table and stops its timeout; null when it has already
     * ended.
     */
    private Invitation end(String inviteId) {
        Invitation invitation = inviteId == null ? null : mInvitations.remove(inviteId);
        if (invitation != null) {
            mMainHandler.removeCallbacks(invitation.timeout);
        }
        return invitation;
    }
    //endregion

    private void failed(final ActionCallback callback, final int code, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    private static class Invitation {
        String id;
        String inviter;
        String invitee;
        Runnable timeout;
    }

    public interface ActionCallback {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    public interface UserCallback {
        /**
         * @param code 0 on success
         */
        void onCallback(int code, String msg, UserInfo userInfo);
    }

    /**
     * Signalling received by one user.
     */
    public interface SignalingListener {
        void onReceiveNewInvitation(String inviteId, String inviter, int callType, int roomId);

        void onInviteeAccepted(String inviteId, String invitee);

        void onInviteeRejected(String inviteId, String invitee, boolean lineBusy);

        void onInvitationCancelled(String inviteId, String inviter);

        void onInvitationTimeout(String inviteId, String inviter, String invitee);
    }
}
