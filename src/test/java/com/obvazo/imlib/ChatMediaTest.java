package com.obvazo.imlib;

import static com.obvazo.imlib.ChatTest.messages;
import static com.obvazo.imlib.ChatTest.stored;
import static com.obvazo.imlib.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.utils.AudioPlayer;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import com.obvazo.imlib.chat.preview.PreViewPicActivity;
import com.obvazo.imlib.chat.preview.VideoPlayActivity;

/** Media in the chat: upload to the object store, then the frame; the customer's media shown. */
public class ChatMediaTest extends AppTest {
    private static final long CHAT = 5001;

    @Test
    public void aCameraPhotoAndAVoiceNoteAreUploadedThenSentAndTheCustomersAreShown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatLayout chat = new ChatTest().openChat(CHAT);

        chat.findViewById(R.id.ivAdd).performClick();
        more(chat, "拍摄");
        Activity camera = AppDriver.next();
        camera.findViewById(R.id.camera_take_photo).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = "a photo the camera took".getBytes();
        Files.write(new File(new File(camera.getCacheDir(), "camera"), out.getLastPathSegment()).toPath(), photo);
        int before = messages(chat).size();
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor(() -> messages(chat).size() == before + 1 && messages(chat).get(before).getStatus() == 2);
        MessageInfo image = messages(chat).get(before);
        assertEquals(1, image.getMsgType());
        JSONObject sentImage = stored(image.getId());
        assertEquals(1, sentImage.getIntValue("type"));
        assertTrue(sentImage.getJSONObject("content").getString("url").startsWith("pictureMessage/"));
        assertEquals(photo.length, object(sentImage.getJSONObject("content").getString("url")).length);

        chat.findViewById(R.id.ivAudio).performClick();
        View hold = chat.findViewById(R.id.btnAudio);
        assertEquals(View.VISIBLE, hold.getVisibility());
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        byte[] voice = "what the microphone heard".getBytes();
        Files.write(new File(AudioPlayer.getInstance().getRecordPath()).toPath(), voice);
        Thread.sleep(2100);
        hold.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> messages(chat).size() == before + 2 && messages(chat).get(before + 1).getStatus() == 2);
        JSONObject sentVoice = stored(messages(chat).get(before + 1).getId());
        assertEquals(2, sentVoice.getIntValue("type"));
        assertEquals(2, sentVoice.getJSONObject("content").getIntValue("duration"));
        assertEquals(voice.length, object(sentVoice.getJSONObject("content").getString("url")).length);

        AppDriver.chat().customerSends(CHAT, 1, new JSONObject().fluentPut("url", "chat/seed-m3.jpg").fluentPut("width", "480").fluentPut("height", "640"));
        AppDriver.chat().customerSends(CHAT, 2, new JSONObject().fluentPut("url", sentVoice.getJSONObject("content").getString("url")).fluentPut("duration", 3));
        waitFor(() -> messages(chat).size() == before + 4);
        assertEquals(1, messages(chat).get(before + 2).getMsgType());
        assertEquals(640, messages(chat).get(before + 2).getImgHeight());
        assertEquals(2, messages(chat).get(before + 3).getMsgType());
        assertFalse(messages(chat).get(before + 3).isSelf());
    }

    @Test
    public void aVideoAndAFileAreUploadedThenSentAndTapsOpenThePlayerAndTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatLayout chat = new ChatTest().openChat(CHAT);
        chat.findViewById(R.id.ivAdd).performClick();
        more(chat, "拍摄");
        Activity camera = AppDriver.next();
        camera.findViewById(R.id.camera_record_video).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shot.intent.getAction());
        File video = new File(new File(camera.getCacheDir(), "camera"), ((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.write(video.toPath(), "three seconds of video".getBytes());
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        int before = messages(chat).size();
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitFor(() -> messages(chat).size() == before + 1 && messages(chat).get(before).getStatus() == 2);
        JSONObject sentVideo = stored(messages(chat).get(before).getId());
        assertEquals(3, sentVideo.getIntValue("type"));
        assertEquals(22, object(sentVideo.getJSONObject("content").getString("url")).length);
        assertTrue(object(sentVideo.getJSONObject("content").getString("imgUrl")).length > 0);

        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "保单.pdf");
        Files.write(doc.toPath(), "policy document".getBytes());
        more(chat, "文件");
        Activity activity = (Activity) chat.getContext();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitFor(() -> messages(chat).size() == before + 2 && messages(chat).get(before + 1).getStatus() == 2);
        JSONObject sentFile = stored(messages(chat).get(before + 1).getId()).getJSONObject("content");
        assertEquals("保单.pdf", sentFile.getString("name"));
        assertEquals("15", sentFile.getString("size"));
        assertEquals(15, object(sentFile.getString("url")).length);

        ChatTest.row(chat, before).findViewById(R.id.msg_content_fl).performClick();
        Activity player = AppDriver.next();
        assertTrue(player instanceof VideoPlayActivity);
        AppDriver.chat().customerSends(CHAT, 1, new JSONObject().fluentPut("url", "chat/seed-m3.jpg").fluentPut("width", "480").fluentPut("height", "640"));
        waitFor(() -> messages(chat).size() == before + 3);
        ChatTest.row(chat, before + 2).findViewById(R.id.content_image_iv).performClick();
        assertTrue(AppDriver.next() instanceof PreViewPicActivity);
    }

    /** Taps the item of the chat's "more" panel with this name. */
    static void more(ChatLayout chat, String name) {
        RecyclerView items = chat.findViewById(R.id.recycleView);
        ChatTest.layout(items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.contentEquals(((TextView) items.getChildAt(i).findViewById(R.id.name)).getText())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** The bytes the object store holds under key. */
    static byte[] object(String key) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + AppDriver.backend().port() + "/oss/" + key).openStream()) {
            return in.readAllBytes();
        }
    }
}
