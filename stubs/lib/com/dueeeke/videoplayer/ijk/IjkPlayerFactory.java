/*
 * Stand-in for DKPlayer's ijk module (com.dueeeke.videoplayer.ijk): only the members this app calls.
 * The ijkplayer engine is native code that cannot load on the JVM, so this factory makes the
 * platform android.media.MediaPlayer instead.
 */
package com.dueeeke.videoplayer.ijk;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public MediaPlayer createPlayer(Context context) {
        return new MediaPlayer();
    }
}
