/*
 * Plays the video named by the "videoUrl" extra in a VideoView with a MediaController, starting
 * playback as soon as the player reports it is prepared. When the extra fails the check, a toast
 * is shown and the screen closes before any player setup. onPause pauses and onDestroy stops
 * playback on the same videoView field, each guarded against null; closing fades out.
 */
package com.obvazo.imlib.chat.preview;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.R;

/**
 * Plays a video full screen (extra "videoUrl": a URL, a file path or a content uri) with the
 * platform player and its controls.
 */
public class VideoPlayActivity extends AppCompatActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_im);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String videoUrl = getIntent().getStringExtra("videoUrl");
        // The return after finish matters: finish does not end onCreate, and the code below would
        // otherwise try to build a uri from the rejected string.
        if (!TextUtil.isStringNotNull(videoUrl)) {
            ToastUtil.getIntent().showTextToast("视频地址无效");
            finish();
            return;
        }
        // A leading slash marks a local path, turned into a file uri; anything else, such as an
        // http address or a content uri, is parsed as given.
        Uri uri = videoUrl.startsWith("/") ? Uri.fromFile(new java.io.File(videoUrl)) : Uri.parse(videoUrl);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.getIntent().showTextToast("视频播放失败");
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own and no completion callback follows; the toast is the only
                // feedback.
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);
    }
}
