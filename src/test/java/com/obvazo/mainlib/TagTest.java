/*
 * Checks the counsellor's customer tags end to end: the tag list with per-tag counts, creating a
 * tag for chosen customers, removing a tag's customers and renaming it, and one customer's own
 * tags. Each test starts from the "标签管理" work tool and drives screens through CustomerScreens and
 * AppDriver. Each test checks what the screens show and what the backend's "customerTags" table
 * holds afterwards. Later assertions rely on earlier steps in the same test, so the order of steps
 * inside each test matters.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.CustomerScreens.click;
import static com.obvazo.test.CustomerScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.project.user.view.CustomerUserInfoActivity;
import com.obvazo.mainlib.project.workbench.tag.view.AddTagActivity;
import com.obvazo.mainlib.project.workbench.tag.view.CustomerTagListActivity;
import com.obvazo.mainlib.project.workbench.tag.view.TagListActivity;
import com.obvazo.mainlib.project.workbench.tag.view.TagUserListActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.obvazo.test.CustomerScreens;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The tag list, creating and editing a tag, a tag's customers, a customer's tags. */
public class TagTest extends AppTest {



    /** The contents of the counsellor's tags carried by the customer, as the backend holds them. */
    private static List<String> tagsOf(int userId) {
        // Reads while holding the backend object's monitor, so the read cannot interleave with
        // other code that locks the same object; the first call of AppDriver.backend() also starts
        // the backend.
        synchronized (AppDriver.backend()) {
            // Keeps only rows for this user with counselorId 1001 and returns their content in
            // table order. That order is why the tests can compare whole lists, such as ["高意向",
            // "重点"] for a customer who got a new tag after an old one.
            return AppDriver.backend().table("customerTags").stream()
                    .filter(t -> t.getIntValue("userId") == userId && t.getIntValue("counselorId") == 1001)
                    .map(t -> t.getString("content")).collect(Collectors.toList());
        }
    }

    /**
     * Clicks the grid item at an adapter position; that position must currently be bound to a view
     * holder. The idle afterwards runs the posted work and waits for backend requests. The grid
     * holds the tag's customers, then an add cell, then a remove cell: with two customers, add is
     * at 2 and remove at 3.
     */
    private static void cell(Activity a, int position) throws InterruptedException {
        RecyclerView grid = a.findViewById(R.id.recycle_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.idle();
    }

    /**
     * Clicks the row whose text matches, for example "高意向(2)", and returns the activity that this
     * click asked Android to start.
     */
    private static Activity tagUsers(Activity tags, String row) throws Exception {
        click(tags.getWindow().getDecorView(), row, -1);
        return CustomerScreens.next();
    }

    @Test
    public void theTagListShowsEachTagWithItsCountAndOpensItsCustomers() throws Exception {
        Activity tags = CustomerScreens.workTool("标签管理");
        assertTrue(tags instanceof TagListActivity);
        // Each row reads name(count) from the seeded data, in the order the list shows them.
        assertEquals(Arrays.asList("高意向(2)", "已投保(2)", "待回访(0)"), texts(tags, R.id.txt_tag));
        Activity users = tagUsers(tags, "高意向(2)");
        assertTrue(users instanceof TagUserListActivity);
        assertEquals(List.of("高意向"), texts(users, R.id.tv_tag_name));
        // The two empty entries are the add and remove cells, which come after the customers.
        assertEquals(Arrays.asList("张三(老客户)", "赵六", "", ""), texts(users, R.id.txt_user_name));
        click(users.getWindow().getDecorView(), "赵六", -1);
        assertTrue(CustomerScreens.next() instanceof CustomerUserInfoActivity);
    }

    @Test
    public void aNewTagNeedsANameAndTagsTheChosenCustomers() throws Exception {
        Activity tags = CustomerScreens.workTool("标签管理");
        tags.findViewById(R.id.title_bar_right_text).performClick();
        Activity add = CustomerScreens.next();
        assertTrue(add instanceof AddTagActivity);
        // Five customers are offered before any search is typed.
        assertEquals(5, ((RecyclerView) add.findViewById(R.id.recycle)).getAdapter().getItemCount());
        TextView done = add.findViewById(R.id.title_bar_right_bt);
        // Pressing done with no tag name only shows a toast; the screen stays open.
        done.performClick();
        AppDriver.idle();
        assertEquals("请输入标签名", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.ed_search_content)).setText("赵");
        AppDriver.idle();
        assertEquals(List.of("赵六"), texts(add.findViewById(R.id.search_recycle), R.id.txt_user_name));
        click(add.findViewById(R.id.search_recycle), "赵六", -1);
        ((EditText) add.findViewById(R.id.ed_search_content)).setText("");
        click(add.findViewById(R.id.recycle), "李四", -1);
        assertEquals("完成(2)", done.getText().toString());
        ((EditText) add.findViewById(R.id.ed_tag)).setText("重点");
        CustomerScreens.later();
        done.performClick();
        AppDriver.idle();
        // Saving closes the screen and appends the new tag after any tags a customer already had.
        // The tag list shows "重点(2)" first without being reopened.
        assertTrue(add.isFinishing());
        assertEquals(List.of("重点"), tagsOf(2002));
        assertEquals(List.of("高意向", "重点"), tagsOf(2004));
        assertEquals("重点(2)", texts(tags, R.id.txt_tag).get(0));
    }

    @Test
    public void aTagsCustomersAreRemovedInDeleteModeAndTheTagIsRenamedWithNewCustomers() throws Exception {
        Activity tags = CustomerScreens.workTool("标签管理");
        Activity empty = tagUsers(tags, "待回访(0)");
        // With no customers, position 0 is the add cell and 1 is the remove cell.
        cell(empty, 1);                              // remove, with no customers
        assertEquals("暂无可删除的用户", ShadowToast.getTextOfLatestToast());
        empty.finish();

        Activity users = tagUsers(tags, "高意向(2)");
        cell(users, 3);                              // remove: delete mode
        assertEquals(List.of("取消"), texts(users, R.id.title_bar_right_text));
        // In delete mode the add and remove cells are gone; only customers are listed.
        assertEquals(Arrays.asList("张三(老客户)", "赵六"), texts(users, R.id.txt_user_name));
        RecyclerView grid = users.findViewById(R.id.recycle_view);
        // Deleting the customer at position 1 and confirming leaves that customer with no tags.
        // Both the tag's screen and the tag list count drop at once.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_delete).performClick();
        CustomerScreens.confirm();
        assertEquals(List.of(), tagsOf(2004));
        assertEquals(List.of("张三(老客户)"), texts(users, R.id.txt_user_name));
        assertEquals("高意向(1)", texts(tags, R.id.txt_tag).get(0));

        users.findViewById(R.id.title_bar_right_text).performClick();   // 取消: the add and remove cells again
        AppDriver.idle();
        // With one customer left, position 1 is the add cell.
        cell(users, 1);                              // add: edit the tag
        Activity edit = CustomerScreens.next();
        assertEquals(List.of("编辑标签客户"), texts(edit, R.id.title_bar_title));
        EditText name = edit.findViewById(R.id.ed_tag);
        assertEquals("高意向", name.getText().toString());
        click(edit.findViewById(R.id.recycle), "王五", -1);
        name.setText("优质");
        edit.findViewById(R.id.title_bar_right_bt).performClick();
        AppDriver.idle();
        // The rename keeps the tag's place in the customer's list: "高意向" becomes "优质" ahead of
        // "已投保".
        assertEquals(List.of("优质", "已投保"), tagsOf(2001));
        assertTrue(tagsOf(2003).contains("优质"));
        assertEquals(List.of("优质"), texts(users, R.id.tv_tag_name));
        assertEquals(Arrays.asList("张三(老客户)", "王五", "", ""), texts(users, R.id.txt_user_name));
    }

    @Test
    public void aCustomersTagsAreListedAddedWithANewTagAndDeleted() throws Exception {
        Activity users = tagUsers(CustomerScreens.workTool("标签管理"), "高意向(2)");
        click(users.getWindow().getDecorView(), "张三(老客户)", -1);
        Activity hub = CustomerScreens.next();
        hub.findViewById(R.id.tag_bg).performClick();
        Activity mine = CustomerScreens.next();
        assertTrue(mine instanceof CustomerTagListActivity);
        assertEquals(List.of("张三(老客户)"), texts(mine, R.id.txt_user_name));
        assertEquals(Arrays.asList("高意向", "已投保"), texts(mine, R.id.txt_tag_name));
        // Each tag row shows who added it; both seeded tags carry the same label.
        assertEquals(Arrays.asList("测试顾问@规划师", "测试顾问@规划师"), texts(mine, R.id.txt_user));

        mine.findViewById(R.id.txt_open).performClick();
        AppDriver.idle();
        android.view.View popup = CustomerScreens.popup();
        // The popup offers the counsellor's tags in its own order, not the customer's.
        assertEquals(Arrays.asList("待回访", "已投保", "高意向"), texts(popup.findViewById(R.id.flow_layout), R.id.txt_tag_name));
        ((EditText) popup.findViewById(R.id.ed_content)).setText("VIP");
        // The typed "VIP" becomes a new tag and is added along with the selected "待回访". Both are
        // saved in that order after the existing tags.
        popup.findViewById(R.id.img_add).performClick();
        AppDriver.idle();
        click(popup, "待回访", R.id.txt_tag_name);
        popup.findViewById(R.id.txt_sure).performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList("高意向", "已投保", "VIP", "待回访"), tagsOf(2001));
        assertEquals(4, texts(mine, R.id.txt_tag_name).size());

        RecyclerView list = mine.findViewById(R.id.recycle);
        // Deleting row 0 removes "高意向" and keeps the rest in order.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete).performClick();
        CustomerScreens.confirm();
        assertEquals(Arrays.asList("已投保", "VIP", "待回访"), tagsOf(2001));
        assertEquals(3, texts(mine, R.id.txt_tag_name).size());
    }
}
