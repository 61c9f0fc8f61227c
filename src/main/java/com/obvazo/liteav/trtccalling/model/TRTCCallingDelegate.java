package com.obvazo.liteav.trtccalling.model;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events of TRTCCalling, delivered on the main thread.
 */
public interface TRTCCallingDelegate {

    void onError(int code, String msg);

    /**
     * An invitation arrived.
     *
     * @param sponsor  who calls
     * @param userIdList the invited users
     * @param callType TRTCCalling.TYPE_AUDIO_CALL or TYPE_VIDEO_CALL
     */
    void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType);

    void onGroupCallInviteeListUpdate(List<String> userIdList);

    /** A remote user entered the call. */
    void onUserEnter(String userId);

    /** A remote user left the call. */
    void onUserLeave(String userId);

    /** The invitee refused. */
    void onReject(String userId);

    /** The invitee did not answer in time. */
    void onNoResp(String userId);

    /** The invitee is in another call. */
    void onLineBusy(String userId);

    /** The caller cancelled the invitation. */
    void onCallingCancel();

    /** The invitation to us ran out before it was answered. */
    void onCallingTimeout();

    /** The call ended because nobody else is left in it. */
    void onCallEnd();

    void onUserVoiceVolume(Map<String, Integer> volumeMap);

    void onUserVideoAvailable(String userId, boolean isVideoAvailable);

    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    void onSwitchToAudio(boolean success, String message);

    void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality);
}
