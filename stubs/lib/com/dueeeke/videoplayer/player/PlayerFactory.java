/*
 * Stand-in for DKPlayer (com.dueeeke.videoplayer): only the members this app calls. Makes the media
 * player that video views play through.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public abstract class PlayerFactory {
    public abstract MediaPlayer createPlayer(Context context);
}
