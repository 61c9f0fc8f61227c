/*
 * Robolectric tests of the feedback flow: the type list reached from settings, the form with text
 * and picked images, and the detail screen. Images are chosen with MineDriver.pick, and a submit
 * is checked against the backend's "feedbacks" table, with each uploaded file's bytes compared to
 * the local file through MineDriver.stored. The detail test seeds its own row and removes it again
 * in a finally block.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.MineDriver.click;
import static com.obvazo.test.MineDriver.stored;
import static com.obvazo.test.MineDriver.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.obvazo.test.MineDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Feedback types, feedback with images, and the feedback detail. */
public class FeedbackTest extends AppTest {

    private static List<JSONObject> feedbacks() {
        return AppDriver.backend().table("feedbacks");
    }

    /** From the mine tab through settings and the type list to the feedback form of the type "使用问题". */
    private static Activity feedbackForm() throws Exception {
        // Settings opens from the mine tab; the feedback entry leads to the type list, whose
        // entries must include the three types before "使用问题" is chosen.
        Activity settings = MineDriver.mineEntry(R.id.lay_setting);
        settings.findViewById(R.id.txt_feedback).performClick();
        Activity types = AppDriver.next();
        assertTrue(texts(types).containsAll(List.of("功能建议", "使用问题", "其他")));
        click("使用问题");
        return AppDriver.next();
    }

    private static List<File> addImages(Activity form, int count) throws Exception {
        RecyclerView pics = form.findViewById(R.id.recycle);
        // The grid's last child is the add tile, and clicking it opens the picker that
        // MineDriver.pick answers.
        pics.getChildAt(pics.getChildCount() - 1).performClick();
        return MineDriver.pick(form, count);
    }

    @Test
    public void feedbackWithTextAndImagesArrivesWithTheUploads() throws Exception {
        Activity form = feedbackForm();
        assertTrue(texts(form).contains("使用问题"));
        List<File> files = addImages(form, 2);
        ((EditText) form.findViewById(R.id.ed_content)).setText("  通知不响  ");
        assertTrue(texts(form).contains("8/500"));
        form.findViewById(R.id.txt_submit).performClick();
        AppDriver.idle();

        assertEquals(View.VISIBLE, form.findViewById(R.id.finishView).getVisibility());
        assertTrue(texts(form).contains("反馈成功"));
        JSONObject sent = feedbacks().get(feedbacks().size() - 1);
        assertEquals("通知不响", sent.getString("content"));
        // The chosen type "使用问题" reaches the backend as feedbackTypeId 2.
        assertEquals(2, sent.getIntValue("feedbackTypeId"));
        List<String> urls = sent.getJSONArray("urls").toJavaList(String.class);
        assertEquals(2, urls.size());
        for (int i = 0; i < 2; i++) {
            // Each URL is stored under the logged-in user's folder, and its stored bytes must
            // match the picked file in the same order.
            assertTrue(urls.get(i), urls.get(i).startsWith("feedback/1001/"));
            assertArrayEquals(Files.readAllBytes(files.get(i).toPath()), stored(urls.get(i)));
        }
    }

    @Test
    public void feedbackNeedsTextOrAnImageAndTakesAtMostFour() throws Exception {
        Activity form = feedbackForm();
        int before = feedbacks().size();
        ((EditText) form.findViewById(R.id.ed_content)).setText("   ");
        form.findViewById(R.id.txt_submit).performClick();
        assertEquals("请输入你遇到的问题或建议", ShadowToast.getTextOfLatestToast());
        assertEquals(before, feedbacks().size());

        // After three images, the picker accepts only one more, so the second pick of two shows
        // the toast and the form ends up with four images.
        addImages(form, 3);
        addImages(form, 2);
        assertEquals("最多只能选择1个文件", ShadowToast.getTextOfLatestToast());
        RecyclerView pics = form.findViewById(R.id.recycle);
        assertEquals(4, pics.getAdapter().getItemCount());

        MineDriver.clickAgain(form.findViewById(R.id.txt_submit));
        assertEquals(before + 1, feedbacks().size());
        JSONObject sent = feedbacks().get(before);
        // With images attached, an empty text is accepted and sent as "".
        assertEquals("", sent.getString("content"));
        assertEquals(4, sent.getJSONArray("urls").size());
    }

    @Test
    public void aFailedUploadEndsTheBatchWithAMessageAndSendsNothing() throws Exception {
        Activity form = feedbackForm();
        int before = feedbacks().size();
        List<File> files = addImages(form, 2);
        ((EditText) form.findViewById(R.id.ed_content)).setText("图片丢了");
        // Deletes a file from the "imagepicker" folder two levels above the first picked file, so
        // uploading the batch fails.
        assertTrue(new File(files.get(0).getParentFile().getParentFile(), "imagepicker").listFiles()[0].delete());
        form.findViewById(R.id.txt_submit).performClick();
        AppDriver.idle();
        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        // When an upload fails, the whole submit is dropped: no row is added and the success view
        // stays hidden.
        assertEquals(before, feedbacks().size());
        assertEquals(View.GONE, form.findViewById(R.id.finishView).getVisibility());
    }

    @Test
    public void detailFromAPushShowsTheReplyAndPreviewsTheImages() throws Exception {
        // Seeds a feedback that carries a reply; the finally block removes it again even when an
        // assertion fails.
        feedbacks().add(JSONObject.parseObject("{feedbackId:900,counselorId:1001,feedbackTypeId:1,content:'加个夜间模式',"
                + "urls:['feedback/1001/a.jpg','feedback/1001/b.jpg'],replyContent:'已排期',createTime:'2024-05-01 10:00:00'}"));
        try {
            AppDriver.loginToMain();
            // Opens the detail by its route with only the feedbackId, as a push would open it.
            ARouter.getInstance().build("/main/mine/feed_back_detail").withInt("feedbackId", 900).navigation();
            Activity detail = AppDriver.next();
            assertTrue(texts(detail).containsAll(List.of("问题类型：功能建议", "加个夜间模式", "回复：已排期")));
            RecyclerView images = detail.findViewById(R.id.url_recycler_view);
            assertEquals(2, images.getAdapter().getItemCount());
            // Tapping the second image opens the preview at position 1, the index of the image
            // tapped.
            images.getChildAt(1).findViewById(R.id.img).performClick();
            Activity preview = AppDriver.next();
            assertEquals("PreViewPicActivity", preview.getClass().getSimpleName());
            assertEquals(1, preview.getIntent().getExtras().getInt("position"));
        } finally {
            feedbacks().removeIf(f -> f.getIntValue("feedbackId") == 900);
        }
    }
}
