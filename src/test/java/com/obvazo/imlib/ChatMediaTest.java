/*
 * Sends photos, voice notes, videos, files and album pictures through the chat's panels. For each
 * one it checks that the uploaded bytes reach the backend's object store under the key kept in the
 * stored message content, then that customer-sent media render and respond to taps. The fields
 * chat and n are set by open(), which grants permissions, opens CHAT and shows the more panel;
 * later indexes count from n. camera() plays the system camera by writing bytes into its output
 * file and registering duration and frame metadata before returning the result. object() reads a
 * key back over HTTP so its contents can be compared with what was written.
 */
package com.obvazo.imlib;

import static com.obvazo.imlib.ChatTest.CHAT;
import static com.obvazo.imlib.ChatTest.messages;
import static com.obvazo.imlib.ChatTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.preview.PreViewPicActivity;
import com.obvazo.imlib.chat.preview.VideoPlayActivity;
import com.obvazo.imlib.utils.AudioPlayer;
import com.obvazo.imlib.utils.AudioToTextManager;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import com.obvazo.baselib.base.upload.AliUrlConfig;

/** Media: each file goes to the object store (getUploadPath, assume, PUT), then its frame; the customer's media shown. */
public class ChatMediaTest extends AppTest {
    /**
     * chat and n are assigned only in open(), so each test must call it before any helper that
     * reads them.
     */
    private ChatLayout chat;
    private int n;

    @Test
    public void aPhotoAndAVoiceNoteAreUploadedThenSentAndTheCustomersAreShown() throws Exception {
        open();
        File photo = camera(R.id.camera_take_photo, "a photo");
        waitFor(() -> sent(n));
        // The stored url is an object key, not a full URL, which is why object() can fetch it
        // directly.
        assertEquals("a photo", object(content(n).getString("url")));
        assertTrue(content(n).getString("url").startsWith("pictureMessage/"));

        chat.findViewById(R.id.ivAudio).performClick();
        View hold = chat.findViewById(R.id.btnAudio);
        // ACTION_DOWN on the hold button starts recording. The bytes written to getRecordPath
        // afterwards are what gets uploaded.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Files.write(new File(AudioPlayer.getInstance().getRecordPath()).toPath(), "a voice".getBytes()); // the microphone
        // Holding for 2100 ms produces the stored duration of 2 that is asserted below.
        Thread.sleep(2100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> sent(n + 1));
        assertEquals(2, content(n + 1).getIntValue("duration"));
        assertEquals("a voice", object(content(n + 1).getString("url")));

        // The width and height arrive as strings, yet the shown row must report 640 as an int
        // height.
        AppDriver.chat().customerSends(CHAT, 1, new JSONObject().fluentPut("url", "chat/seed-m3.jpg").fluentPut("width", "480").fluentPut("height", "640"));
        // Type 2 is a voice message that reuses the key the counsellor just uploaded, with a
        // duration of 3.
        AppDriver.chat().customerSends(CHAT, 2, new JSONObject().fluentPut("url", content(n + 1).getString("url")).fluentPut("duration", 3));
        // n+4 counts the two own messages plus the two customer pushes.
        waitFor(() -> messages(chat).size() == n + 4);
        assertEquals(640, messages(chat).get(n + 2).getImgHeight());
        assertEquals(2, messages(chat).get(n + 3).getMsgType());
        assertFalse(messages(chat).get(n + 3).isSelf());
        String voice = AliUrlConfig.getUrl(content(n + 1).getString("url"));
        // Gives the shadow player a 3000 ms entry with no preparation delay for the URL that
        // AliUrlConfig builds from the key, so tapping the row can start playback of that exact
        // path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ChatTest.row(chat, n + 3).findViewById(R.id.msg_content_fl).performClick();
        waitFor(() -> AudioPlayer.getInstance().isPlaying() && voice.equals(AudioPlayer.getInstance().getPlayingPath()));
        String heard = messages(chat).get(n + 3).getId();
        ChatTest.menu(chat, heard, "转文字");
        // The awaited text matches the 3-second duration sent with the customer's voice message.
        waitFor(() -> "语音 3 秒".equals(AudioToTextManager.getInstance().getText(heard)));
        assertEquals("语音 3 秒", ((TextView) ChatTest.row(chat, n + 3).findViewById(R.id.audio_text_tv)).getText().toString());
        assertTrue(photo.exists());
    }

    @Test
    public void aVideoAFileAndAnAlbumPictureAreUploadedThenSentAndTapsOpenThePlayerAndTheGallery() throws Exception {
        open();
        camera(R.id.camera_record_video, "a video");
        waitFor(() -> sent(n));
        assertEquals("a video", object(content(n).getString("url")));
        // imgUrl holds the cover frame that camera() registered, so its object must be non-empty.
        assertFalse(object(content(n).getString("imgUrl")).isEmpty());

        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "保单.pdf");
        // "a policy" is 8 bytes, which is why the stored size is the string "8".
        Files.write(doc.toPath(), "a policy".getBytes());
        more(chat, "文件");
        Activity activity = (Activity) chat.getContext();
        // The 文件 item starts a picker for a result, and receiveResult returns the file URI as if
        // the user had chosen it.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitFor(() -> sent(n + 1));
        assertEquals("保单.pdf", content(n + 1).getString("name"));
        assertEquals("8", content(n + 1).getString("size"));
        assertEquals("a policy", object(content(n + 1).getString("url")));

        File picture = new File(new File(activity.getCacheDir(), "camera"), "album.jpg"); // a picture the document picker offers
        Files.write(picture.toPath(), "an album picture".getBytes());
        more(chat, "相册");
        pick = shadowOf(activity).getNextStartedActivityForResult();
        // The album picture lives under cache/camera and is handed back as a content URI from this
        // FileProvider authority, not as a file URI.
        Uri shared = FileProvider.getUriForFile(activity, "com.obvazo.counselor.provider", picture);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(shared));
        waitFor(() -> sent(n + 2));
        assertEquals("an album picture", object(content(n + 2).getString("url")));

        // Tapping the video row must open VideoPlayActivity, and tapping the picture's image must
        // open PreViewPicActivity.
        ChatTest.row(chat, n).findViewById(R.id.msg_content_fl).performClick();
        assertTrue(AppDriver.next() instanceof VideoPlayActivity);
        ChatTest.row(chat, n + 2).findViewById(R.id.content_image_iv).performClick();
        assertTrue(AppDriver.next() instanceof PreViewPicActivity);
    }

    private void open() throws Exception {
        // These permissions are granted before opening, for the camera, recording and storage
        // flows these tests use.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat = new ChatTest().openChat(CHAT);
        n = messages(chat).size();
        chat.findViewById(R.id.ivAdd).performClick();
    }

    /** 拍摄 in the more panel, then the button; the system camera writes what into the file it was given. */
    private File camera(int button, String what) throws Exception {
        // The 拍摄 item starts a capture activity, and the given button on it chooses between photo
        // and video.
        more(chat, "拍摄");
        Activity camera = AppDriver.next();
        camera.findViewById(button).performClick();
        IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        // The EXTRA_OUTPUT URI's last segment names the file in cache/camera, and writing it there
        // plays the part of the camera.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(new File(camera.getCacheDir(), "camera"), out.getLastPathSegment());
        Files.write(file.toPath(), what.getBytes());
        // Registers a 3000 ms duration and a 320x240 frame at time 1 for the path. The result
        // carries no data because the capture is already in the output file.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        return file;
    }

    /** Taps the item of the chat's "more" panel with this name. */
    static void more(ChatLayout chat, String name) {
        // Only children that exist after the layout pass are searched, and every child whose name
        // matches is clicked. With no match nothing happens and nothing fails.
        RecyclerView items = chat.findViewById(R.id.recycleView);
        ChatTest.layout(items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.name)).getText())) items.getChildAt(i).performClick();
        }
    }

    private boolean sent(int index) {
        // The size check keeps get(index) from throwing before the row exists.
        return messages(chat).size() > index && messages(chat).get(index).getStatus() == 2;
    }

    private JSONObject content(int index) {
        return ChatTest.stored(messages(chat).get(index).getId()).getJSONObject("content");
    }

    /** What the object store holds under key. */
    private static String object(String key) throws Exception {
        // Fetches /oss/key from the backend and decodes the whole body with the platform default
        // charset.
        try (InputStream in = new URL("http://127.0.0.1:" + AppDriver.backend().port() + "/oss/" + key).openStream()) {
            return new String(in.readAllBytes());
        }
    }
}
