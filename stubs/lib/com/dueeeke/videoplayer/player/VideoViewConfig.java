/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members this app calls. App-wide video
 * settings: the player factory (the platform MediaPlayer when none is set).
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public class VideoViewConfig {
    private final PlayerFactory playerFactory;

    private VideoViewConfig(Builder builder) {
        this.playerFactory = builder.playerFactory != null ? builder.playerFactory : new PlayerFactory() {
            @Override
            public MediaPlayer createPlayer(Context context) {
                return new MediaPlayer();
            }
        };
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public PlayerFactory getPlayerFactory() {
        return playerFactory;
    }

    public static class Builder {
        private PlayerFactory playerFactory;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            this.playerFactory = playerFactory;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
