package com.obvazo.imlib.weight;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.utils.AudioPlayer;

/**
 * Hold to record a voice message (AAC, through AudioPlayer); release to finish, or slide up and
 * release to cancel. The listener hears the file and its length in seconds.
 */
public class RecordButton extends AppCompatButton {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private OnFinishedRecordListener finishedListener;
    private boolean recording;
    private boolean cancelled;
    private float downY;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(TEXT_NORMAL);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!PermissionsUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtil.getIntent().showTextToast("未获得录音权限");
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                    return true;
                }
                downY = event.getY();
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Sliding more than the button's height upwards arms the cancel.
                    cancelled = downY - event.getY() > getHeight();
                    setText(cancelled ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recording) {
                    stopRecording(cancelled);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    stopRecording(true);
                }
                break;
        }
        return true;
    }

    private void startRecording() {
        recording = true;
        cancelled = false;
        setPressed(true);
        setText(TEXT_RECORDING);
        AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
            @Override
            public void onCompletion(Boolean success) {
                final boolean discard = cancelled;
                final String path = AudioPlayer.getInstance().getRecordPath();
                final int seconds = Boolean.TRUE.equals(success) ? AudioPlayer.getInstance().getRecordDuration() : 0;
                recording = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        setPressed(false);
                        setText(TEXT_NORMAL);
                        if (!discard && finishedListener != null) {
                            finishedListener.onFinishedRecord(path, seconds);
                        }
                    }
                });
            }
        });
    }

    private void stopRecording(boolean cancel) {
        cancelled = cancel;
        AudioPlayer.getInstance().stopRecord();
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }
}
