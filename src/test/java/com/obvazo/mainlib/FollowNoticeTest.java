/*
 * Drives the follow-up and notice screens as a user would and checks each step against both the
 * views and the backend's "records" and "notices" tables. The records and addNotice helpers touch
 * those tables while holding the backend object's lock. The first two tests write follow-ups for
 * customers 2002 and 2001, one from the follow screen with its customer picker and one inline on
 * the history screen. The last two seed notices before logging in, so the notice screen's first
 * load already has them, then check paging and where each row's jump button leads.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.CustomerScreens.click;
import static com.obvazo.test.CustomerScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.mainlib.project.workbench.follow_customer.view.FollowCustomerActivity;
import com.obvazo.mainlib.project.workbench.follow_customer.view.FollowCustomerListActivity;
import com.obvazo.mainlib.project.workbench.notice.view.NoticeActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.obvazo.test.CustomerScreens;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Following a customer up, the follow-up history, the notices and where their buttons lead. */
public class FollowNoticeTest extends AppTest {



    /**
     * Returns the content of every record for this customer in table order, which is the order
     * they were written, so a new follow-up comes last here even though the history screen lists
     * it first.
     */
    private static List<String> records(int customerId) {
        synchronized (AppDriver.backend()) {
            return AppDriver.backend().table("records").stream().filter(r -> r.getIntValue("customerId") == customerId)
                    .map(r -> r.getString("content")).collect(Collectors.toList());
        }
    }

    /**
     * Appends one parsed notice row; the tests call it before logging in, so the notice screen
     * sees the row when it first loads.
     */
    private static void addNotice(String json) {
        synchronized (AppDriver.backend()) {
            AppDriver.backend().table("notices").add(JSONObject.parseObject(json));
        }
    }

    @Test
    public void aFollowUpIsWrittenForAPickedCustomerAndTheHistoryOpens() throws Exception {
        Activity follow = CustomerScreens.workTool("跟进客户");
        assertTrue(follow instanceof FollowCustomerActivity);
        // The follow button stays disabled until a customer is chosen from the picker.
        assertTrue(!follow.findViewById(R.id.txt_follow).isEnabled());
        follow.findViewById(R.id.img_head).performClick();
        AppDriver.idle();
        View picker = CustomerScreens.popup();
        // The picker lists all five customers in this fixed order, and choosing 李四 leaves only
        // that name on the follow screen.
        assertEquals(Arrays.asList("张三(老客户)", "李四", "王五", "赵六", "钱七"), texts(picker, R.id.txt_user_name));
        click(picker, "李四", -1);
        assertEquals(List.of("李四"), texts(follow, R.id.txt_user_name));

        // With no text the tap only toasts, and the backend still holds just the one seeded record
        // for 2002.
        follow.findViewById(R.id.txt_follow).performClick();
        AppDriver.idle();
        assertEquals("请输入跟进信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, records(2002).size());
        CustomerScreens.later();
        ((EditText) follow.findViewById(R.id.ed_content)).setText("电话回访，客户满意");
        follow.findViewById(R.id.txt_follow).performClick();
        // A valid follow-up is saved and then opens the history for the same customer, which lists
        // records newest first, the reverse of records(2002).
        Activity history = CustomerScreens.next();
        assertTrue(history instanceof FollowCustomerListActivity);
        assertEquals(Arrays.asList("已发送家庭保障方案", "电话回访，客户满意"), records(2002));
        assertEquals(List.of("李四"), texts(history, R.id.txt_user_name));
        assertEquals(Arrays.asList("电话回访，客户满意", "已发送家庭保障方案"), texts(history, R.id.txt_content));
    }

    @Test
    public void theHistoryListsEveryCounsellorsRecordsAndAddsOneInline() throws Exception {
        AppDriver.loginToMain();
        Activity history = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), FollowCustomerListActivity.class)
                .putExtra("userId", "2001").putExtra("userCode", "U2001").putExtra("userName", "张三(老客户)"));
        assertEquals(Arrays.asList("提醒客户补充体检报告", "电话沟通重疾险需求，约定周末面谈"), texts(history, R.id.txt_content));
        assertEquals(Arrays.asList("理赔专员@理赔师", "测试顾问@规划师"), texts(history, R.id.txt_user));

        history.findViewById(R.id.txt_open).performClick();
        // txt_open reveals the inline add panel.
        assertEquals(View.VISIBLE, history.findViewById(R.id.re_add).getVisibility());
        ((EditText) history.findViewById(R.id.ed_content)).setText("  ");
        // Two spaces are refused with the same toast as empty text, so blank content counts as
        // missing.
        history.findViewById(R.id.txt_add).performClick();
        AppDriver.idle();
        assertEquals("请输入跟进信息", ShadowToast.getTextOfLatestToast());
        CustomerScreens.later();
        ((EditText) history.findViewById(R.id.ed_content)).setText("体检报告已收到");
        history.findViewById(R.id.txt_add).performClick();
        AppDriver.idle();
        // The new record is the third for 2001 and last in the table, yet first on screen and
        // signed by the logged-in counsellor; after the save the add panel is gone again.
        assertEquals(3, records(2001).size());
        assertEquals("体检报告已收到", records(2001).get(2));
        assertEquals("体检报告已收到", texts(history, R.id.txt_content).get(0));
        assertEquals("测试顾问@规划师", texts(history, R.id.txt_user).get(0));
        assertEquals(View.GONE, history.findViewById(R.id.re_add).getVisibility());
    }

    @Test
    public void noticesShowNewestLastAndPullingDownLoadsOlderOnes() throws Exception {
        // Ten notices numbered 100 to 109 for counsellor 1001, each with empty content and
        // parameter lists.
        for (int i = 0; i < 10; i++) {
            addNotice("{\"noticeId\":" + (100 + i) + ",\"counselorId\":1001,\"title\":\"旧通知" + i + "\",\"createTime\":\"2024-04-0"
                    + i + " 09:00:00\",\"pageCode\":5,\"templateType\":13,\"contentList\":[],\"paramsList\":[]}");
        }
        Activity main = AppDriver.loginToMain();
        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        main.findViewById(R.id.lay_notice).performClick();
        Activity notices = CustomerScreens.next();
        assertTrue(notices instanceof NoticeActivity);
        RecyclerView list = notices.findViewById(R.id.recycle);
        // The first page holds only ten notices; pulling down asks for older ones and the count
        // rises to 13, the ten added here plus the three seeded ones that the last test sees in
        // its first rows.
        assertEquals(10, list.getAdapter().getItemCount());
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) notices.findViewById(R.id.refresh_layout)).autoRefresh();
        CustomerScreens.settle();
        assertEquals(13, list.getAdapter().getItemCount());
        // texts reads only attached rows, so the list is scrolled to position 12 to bind the
        // bottom row first; the bottom title is a seeded notice, which shows the newest sit last.
        list.scrollToPosition(12);
        AppDriver.idle();
        List<String> titles = texts(notices, R.id.txt_type_name);
        assertEquals("系统维护通知", titles.get(titles.size() - 1));
    }

    @Test
    public void aNoticesButtonGoesWhereItsPageCodeSays() throws Exception {
        addNotice("{\"noticeId\":10,\"counselorId\":1001,\"title\":\"订单完成\",\"createTime\":\"2024-05-11 09:00:00\",\"pageCode\":3,"
                + "\"templateType\":3,\"contentList\":[],\"paramsList\":[{\"key\":\"orderId\",\"value\":\"8001\"}]}");
        addNotice("{\"noticeId\":11,\"counselorId\":1001,\"title\":\"反馈已回复\",\"createTime\":\"2024-05-12 09:00:00\",\"pageCode\":7,"
                + "\"templateType\":7,\"contentList\":[],\"paramsList\":[{\"key\":\"feedbackId\",\"value\":\"1\"}]}");
        addNotice("{\"noticeId\":12,\"counselorId\":1001,\"title\":\"通知汇总\",\"createTime\":\"2024-05-13 09:00:00\",\"pageCode\":5,"
                + "\"templateType\":5,\"contentList\":[],\"paramsList\":[]}");
        Activity main = AppDriver.loginToMain();
        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        main.findViewById(R.id.lay_notice).performClick();
        Activity notices = CustomerScreens.next();
        RecyclerView list = notices.findViewById(R.id.recycle);
        // Each entry holds a title, the simple class name of the activity its jump should start,
        // then an extra's key and value; null means the button is hidden, and a two-entry row
        // checks only the target.
        String[][] expected = {
                {"新客户分配", "ChatActivity", "chatId", "5001"},
                {"保单即将生效", "PolicyDetailActivity", "policyId", "7001"},
                {"系统维护通知", null},
                {"订单完成", "OrderDetailActivity", "orderId", "8001"},
                {"反馈已回复", "FeedbackDetailActivity", "feedbackId", "1"},
                {"通知汇总", "NoticeActivity"}};
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // the list is measured tall enough for all six rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);                          // every row bound
        for (int i = 0; i < expected.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(List.of(expected[i][0]), texts(row, R.id.txt_type_name));
            View jump = row.findViewById(R.id.txt_jump);
            if (expected[i][1] == null) {
                assertEquals(View.GONE, jump.getVisibility());
                continue;
            }
            jump.performClick();
            // getNextStartedActivity removes and returns the intent the click just started, so
            // each row checks only its own.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The leading dot stops a class whose name merely ends in the same letters from
            // matching; the title doubles as the failure message.
            assertTrue(expected[i][0], started.getComponent().getClassName().endsWith("." + expected[i][1]));
            if (expected[i].length > 2) {
                // String.valueOf compares the extra as text whatever type it was put as, e.g.
                // orderId 8001 against "8001".
                assertEquals(expected[i][3], String.valueOf(started.getExtras().get(expected[i][2])));
            }
        }
    }
}
