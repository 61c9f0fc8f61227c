package com.obvazo.imlib.chat.layout.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.obvazo.baselib.chat.base.IUIKitCallBack;
import com.obvazo.baselib.chat.util.FileUtil;
import com.obvazo.imlib.R;

import java.io.File;

/**
 * Takes a photo or records a video with the system camera for the chat. Extra "camera_type":
 * 257 photo only, 258 video only, 259 (default) let the user choose. The result goes to the static
 * mCallBack: a photo as its file path (String); a video as an Intent with camera_image_path (a
 * snapshot), camera_video_path, image_width, image_height (of the snapshot) and video_time (ms).
 * The camera writes into the cache folder "camera", shared through the app's FileProvider.
 */
public class CameraActivity extends AppCompatActivity {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 257;
    public static final int BUTTON_STATE_ONLY_RECORDER = 258;
    public static final int BUTTON_STATE_BOTH = 259;

    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int MAX_VIDEO_SECONDS = 60;
    /**
     * The app's FileProvider (also used by the update installer).
     */
    private static final String FILE_PROVIDER = "com.obvazo.counselor.provider";

    public static IUIKitCallBack mCallBack;

    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("output") != null) {
            outputFile = new File(savedInstanceState.getString("output"));
        }
        setContentView(R.layout.activity_camera_im);
        findViewById(R.id.camera_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.camera_record_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
            }
        });
        findViewById(R.id.camera_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (savedInstanceState == null) {
            int type = getIntent().getIntExtra("camera_type", BUTTON_STATE_BOTH);
            if (type == BUTTON_STATE_ONLY_CAPTURE) {
                takePhoto();
            } else if (type == BUTTON_STATE_ONLY_RECORDER) {
                recordVideo();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outputFile != null) {
            outState.putString("output", outputFile.getAbsolutePath());
        }
    }

    private void takePhoto() {
        outputFile = newOutputFile("IMG_" + System.currentTimeMillis() + ".jpg");
        startCamera(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
    }

    private void recordVideo() {
        outputFile = newOutputFile("VID_" + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_VIDEO_SECONDS);
        startCamera(intent, REQUEST_VIDEO);
    }

    private File newOutputFile(String name) {
        File dir = new File(getCacheDir(), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    private void startCamera(Intent intent, int requestCode) {
        Uri uri = FileProvider.getUriForFile(this, FILE_PROVIDER, outputFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            error("没有可用的相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || outputFile == null || !outputFile.exists() || outputFile.length() == 0) {
            // Cancelled: back to the choice, or out when there is none.
            if (getIntent().getIntExtra("camera_type", BUTTON_STATE_BOTH) != BUTTON_STATE_BOTH) {
                finish();
            }
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            if (mCallBack != null) {
                mCallBack.onSuccess(outputFile.getAbsolutePath());
            }
            finish();
        } else if (requestCode == REQUEST_VIDEO) {
            onVideoRecorded(outputFile.getAbsolutePath());
        }
    }

    private void onVideoRecorded(String videoPath) {
        Bitmap snapshot = FileUtil.getVideoImage(videoPath);
        String snapshotPath = FileUtil.saveBitmap("JCamera", snapshot);
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = time == null ? 0 : Long.parseLong(time);
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        Intent result = new Intent();
        result.putExtra("camera_image_path", snapshotPath);
        result.putExtra("camera_video_path", videoPath);
        result.putExtra("image_width", snapshot == null ? 0 : snapshot.getWidth());
        result.putExtra("image_height", snapshot == null ? 0 : snapshot.getHeight());
        result.putExtra("video_time", duration);
        if (mCallBack != null) {
            mCallBack.onSuccess(result);
        }
        finish();
    }

    private void error(String message) {
        if (mCallBack != null) {
            mCallBack.onError("CameraActivity", -1, message);
        }
        finish();
    }
}
