/*
 * Stand-in for com.tencent.trtc.TRTCCloudDef of the Tencent TRTC engine (LiteAVSDK_TRTC), which is native
 * and not rebuilt here: only the constants and parameter classes this app uses, with the SDK's values.
 */
package com.tencent.trtc;

public class TRTCCloudDef {

    /** Application scenes of enterRoom. */
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;

    /** Audio routes of setAudioRoute. */
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    /**
     * Room entry parameters.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId = "";
        public String userSig = "";
        public int roomId;
    }

    /**
     * Network quality of one user: 0 unknown, 1 excellent, 2 good, 3 poor, 4 bad, 5 very bad, 6 down.
     */
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    /**
     * Cloud mixing (transcoding) settings of setMixTranscodingConfig.
     */
    public static class TRTCTranscodingConfig {
        public int mode;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
    }
}
