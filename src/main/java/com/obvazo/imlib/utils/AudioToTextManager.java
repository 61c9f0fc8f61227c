package com.obvazo.imlib.utils;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.chat.activity.model.ChatModel;
import com.obvazo.imlib.chat.bean.AudioToTextBean;
import com.obvazo.imlib.chat.bean.TIMSoundElem;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns voice messages into text through /api/voice/toContent and keeps the results of the open
 * chat by message id. The chat screen listens for changes and redraws its rows.
 */
public class AudioToTextManager {

    /**
     * Shown while a message is being converted.
     */
    public static final String CONVERTING = "转换中...";

    private static AudioToTextManager sInstance;
    private final Map<String, String> texts = new HashMap<>();
    private IAudioToTextCallBack iAudioToTextCallBack;

    public static synchronized AudioToTextManager getInstance() {
        if (sInstance == null) {
            sInstance = new AudioToTextManager();
        }
        return sInstance;
    }

    /**
     * Forgets all converted texts (a chat was opened).
     */
    public void clean() {
        texts.clear();
    }

    public void setiAudioToTextCallBack(IAudioToTextCallBack callBack) {
        this.iAudioToTextCallBack = callBack;
    }

    /**
     * The text of a voice message: null when not converted, CONVERTING while the request runs.
     */
    public String getText(String msgId) {
        return texts.get(msgId);
    }

    public void toText(final MessageInfo info) {
        TIMSoundElem sound = info.getTimMessage() == null ? null : info.getTimMessage().getTimSoundElem();
        String path = sound == null ? null : sound.getPath();
        // Only uploaded voice (a URL or an object key) can be converted by the server.
        if (!TextUtil.isStringNotNull(path) || path.startsWith("/")) {
            ToastUtil.getIntent().showTextToast("语音未上传完成");
            return;
        }
        final String msgId = info.getId();
        if (texts.containsKey(msgId)) {
            return;
        }
        String url = path.startsWith("http") ? path : AliUrlConfig.getUrl(path);
        texts.put(msgId, CONVERTING);
        notifyChange(CONVERTING);
        new ChatModel().toContent(new AudioToTextBean.Body(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<AudioToTextBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<AudioToTextBean> result) {
                        String text = result.data == null || result.data.getContent() == null ? "" : result.data.getContent();
                        if (!TextUtil.isStringNotNull(text)) {
                            texts.remove(msgId);
                            ToastUtil.getIntent().showTextToast("未识别到文字");
                        } else {
                            texts.put(msgId, text);
                        }
                        notifyChange(text);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String displayMessage) {
                        fail(msgId, displayMessage);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorDisplayMessage) {
                        fail(msgId, errorDisplayMessage);
                    }
                });
    }

    private void fail(String msgId, String message) {
        texts.remove(msgId);
        ToastUtil.getIntent().showTextToast(TextUtil.isStringNotNull(message) ? message : "转换失败");
        notifyChange("");
    }

    private void notifyChange(String text) {
        if (iAudioToTextCallBack != null) {
            iAudioToTextCallBack.onToTextStateChange(text);
        }
    }

    public interface IAudioToTextCallBack {
        void onToTextStateChange(String toTextMsg);
    }
}
