/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members this app calls. Holds the
 * app-wide VideoViewConfig.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static VideoViewConfig sConfig;

    public static synchronized void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /**
     * The config given to setConfig, or a default one.
     */
    public static synchronized VideoViewConfig getConfig() {
        if (sConfig == null) {
            sConfig = VideoViewConfig.newBuilder().build();
        }
        return sConfig;
    }
}
