/*
 * Stand-in for com.tencent.trtc.TRTCCloud, the Tencent TRTC audio/video engine (LiteAVSDK_TRTC), which is
 * native and not rebuilt here: only the members this app calls. It keeps what the app sets (the room it
 * is in, local audio, mute, audio route, volume evaluation, cloud mixing) and answers entering and
 * leaving a room through the listener on the main thread, as the SDK does. It carries no media. The other
 * party's device is not run here: remoteUserEnterRoom/remoteUserExitRoom stand for it entering and
 * leaving a room, which the app, when in that room, hears as onRemoteUserEnterRoom/onRemoteUserLeaveRoom.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {

    /** SDK error codes of a refused room entry. */
    private static final int ERR_TRTC_INVALID_ROOM_ID = -3318;
    private static final int ERR_TRTC_INVALID_USER_ID = -3319;

    private static TRTCCloud sInstance;
    /** Users of other devices in each room, by room id. */
    private static final Map<Integer, Set<String>> sRemoteUsers = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;
    /** Parameters of the room entered last; null when not in a room. */
    private TRTCCloudDef.TRTCParams mRoomParams;
    private int mAppScene;
    private boolean mLocalAudioStarted;
    private boolean mLocalAudioMuted;
    private int mAudioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER;
    private int mVolumeEvaluationInterval;
    private TRTCCloudDef.TRTCTranscodingConfig mTranscodingConfig;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * Enters the room (leaving the current one, as the SDK switches rooms). The result comes through
     * onEnterRoom: the elapsed ms, or an error code when the room id or user id is missing.
     */
    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final long result;
        if (params == null || params.roomId == 0) {
            result = ERR_TRTC_INVALID_ROOM_ID;
        } else if (TextUtils.isEmpty(params.userId)) {
            result = ERR_TRTC_INVALID_USER_ID;
        } else {
            result = 0;
            mRoomParams = params;
            mAppScene = scene;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEnterRoom(result < 0 ? result : Math.max(1, SystemClock.elapsedRealtime() - start));
                }
                Set<String> present = result < 0 ? null : sRemoteUsers.get(params.roomId);
                if (present != null && mListener != null && mRoomParams == params) {
                    for (String userId : present.toArray(new String[0])) {
                        mListener.onRemoteUserEnterRoom(userId);
                    }
                }
            }
        });
    }

    /**
     * The other party's device enters roomId as userId; the app hears it now if it is in that room,
     * or when it enters the room.
     */
    public static void remoteUserEnterRoom(final int roomId, final String userId) {
        synchronized (sRemoteUsers) {
            Set<String> users = sRemoteUsers.get(roomId);
            if (users == null) {
                users = new LinkedHashSet<>();
                sRemoteUsers.put(roomId, users);
            }
            users.add(userId);
        }
        tellRoom(roomId, listener -> listener.onRemoteUserEnterRoom(userId));
    }

    /**
     * The other party's device leaves roomId (hangs up); the app, if in that room, hears it.
     */
    public static void remoteUserExitRoom(final int roomId, final String userId) {
        synchronized (sRemoteUsers) {
            Set<String> users = sRemoteUsers.get(roomId);
            if (users == null || !users.remove(userId)) {
                return;
            }
            if (users.isEmpty()) {
                sRemoteUsers.remove(roomId);
            }
        }
        tellRoom(roomId, listener -> listener.onRemoteUserLeaveRoom(userId, 0));
    }

    /** Hands event to the app's listener on the main thread, if the app is then in roomId. */
    private static void tellRoom(final int roomId, final java.util.function.Consumer<TRTCCloudListener> event) {
        final TRTCCloud cloud = sInstance;
        if (cloud != null) {
            cloud.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (cloud.mListener != null && cloud.mRoomParams != null && cloud.mRoomParams.roomId == roomId) {
                        event.accept(cloud.mListener);
                    }
                }
            });
        }
    }

    /**
     * Leaves the room; the cloud mixing of the room ends with it. onExitRoom follows when a room was
     * entered.
     */
    public void exitRoom() {
        if (mRoomParams == null) {
            return;
        }
        mRoomParams = null;
        mTranscodingConfig = null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onExitRoom(0);
                }
            }
        });
    }

    public void startLocalAudio() {
        mLocalAudioStarted = true;
    }

    public void stopLocalAudio() {
        mLocalAudioStarted = false;
    }

    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }

    public void setAudioRoute(int route) {
        mAudioRoute = route;
    }

    /**
     * @param intervalMs interval of the volume reports; 0 turns them off
     */
    public void enableAudioVolumeEvaluation(int intervalMs) {
        mVolumeEvaluationInterval = intervalMs;
    }

    /**
     * Sets the cloud mixing of the current room; null stops it. Ignored outside a room.
     */
    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        if (mRoomParams != null) {
            mTranscodingConfig = config;
        }
    }
}
