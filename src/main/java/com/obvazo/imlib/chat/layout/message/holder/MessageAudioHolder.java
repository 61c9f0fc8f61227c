package com.obvazo.imlib.chat.layout.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.TIMSoundElem;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.AudioPlayer;
import com.obvazo.imlib.utils.AudioToTextManager;
import com.obvazo.imlib.utils.LitePalUtils;

import java.io.File;

/**
 * Voice messages (2): length, a dot until the peer's voice is first played, and the converted
 * text. A tap plays the voice (the local recording when it exists, else the uploaded file); a tap
 * on the playing one stops it.
 */
public class MessageAudioHolder extends MessageContentHolder {

    private ImageView audioPlayImage;
    private TextView audioTimeText;
    private TextView audioText;
    private View unreadDot;

    public MessageAudioHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_audio;
    }

    @Override
    public void initVariableViews() {
        audioPlayImage = rootView.findViewById(R.id.audio_play_iv);
        audioTimeText = rootView.findViewById(R.id.audio_time_tv);
        audioText = rootView.findViewById(R.id.audio_text_tv);
        unreadDot = rootView.findViewById(R.id.audio_unread);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        final TIMSoundElem sound = msg.getTimMessage() == null ? null : msg.getTimMessage().getTimSoundElem();
        long duration = sound == null ? 0 : sound.getDuration();
        audioTimeText.setText(duration + "''");
        unreadDot.setVisibility(!msg.isSelf() && msg.getCustomInt() == 0 ? View.VISIBLE : View.GONE);

        String text = AudioToTextManager.getInstance().getText(msg.getId());
        if (text != null) {
            audioText.setVisibility(View.VISIBLE);
            audioText.setText(text);
        } else {
            audioText.setVisibility(View.GONE);
        }

        final String source = playSource(msg, sound);
        final AudioPlayer player = AudioPlayer.getInstance();
        boolean playing = source != null && player.isPlaying() && source.equals(player.getPlayingPath());
        audioPlayImage.setAlpha(playing ? 0.5f : 1f);

        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source == null) {
                    ToastUtil.getIntent().showTextToast("语音文件不存在");
                    return;
                }
                if (player.isPlaying() && source.equals(player.getPlayingPath())) {
                    player.stopPlay();
                    return;
                }
                if (!msg.isSelf() && msg.getCustomInt() == 0) {
                    msg.setCustomInt(1);
                    unreadDot.setVisibility(View.GONE);
                    LitePalUtils.updateVoiceReadByMsgId(msg);
                }
                audioPlayImage.setAlpha(0.5f);
                player.startPlay(source, new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        audioPlayImage.post(new Runnable() {
                            @Override
                            public void run() {
                                audioPlayImage.setAlpha(1f);
                            }
                        });
                    }
                });
            }
        });
    }

    private String playSource(MessageInfo msg, TIMSoundElem sound) {
        if (TextUtil.isStringNotNull(msg.getDataPath()) && new File(msg.getDataPath()).exists()) {
            return msg.getDataPath();
        }
        if (sound == null || !TextUtil.isStringNotNull(sound.getPath())) {
            return null;
        }
        String path = sound.getPath();
        if (path.startsWith("/")) {
            return new File(path).exists() ? path : null;
        }
        return path.startsWith("http") ? path : AliUrlConfig.getUrl(path);
    }
}
