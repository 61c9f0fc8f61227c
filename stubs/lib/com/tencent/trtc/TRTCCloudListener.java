/*
 * Stand-in for com.tencent.trtc.TRTCCloudListener of the Tencent TRTC engine (LiteAVSDK_TRTC), which is
 * native and not rebuilt here: only the callbacks this app overrides, each empty by default as in the
 * SDK. The stand-in TRTCCloud calls them on the main thread.
 */
package com.tencent.trtc;

import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /**
     * @param result above 0: the time the entry took in ms; below 0: an error code
     */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }
}
