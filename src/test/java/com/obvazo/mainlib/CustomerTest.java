/*
 * Robolectric tests of the counsellor's customer screens, all run against the in-memory backend
 * that AppDriver.backend() exposes. The tests change backend rows (flags, extra customers, a
 * remark) and then drive the real screens: the tabbed list reached from the mine tab, its search
 * and paging, the customer hub, the remark editor, profiles and the service-staff list. The page
 * helper selects a tab and finds that tab's fragment, tabs reads the tab titles, and customer
 * fetches one backend row while holding the backend's lock. The assertions compare the texts shown
 * under given view ids, using CustomerScreens.texts.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.CustomerScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.obvazo.mainlib.project.customer.view.WrapSearchActivity;
import com.obvazo.mainlib.project.server.view.ServerPersonListActivity;
import com.obvazo.mainlib.project.user.view.CustomerUserInfoActivity;
import com.obvazo.mainlib.project.user.view.EditRemarkNameActivity;
import com.obvazo.mainlib.project.user.view.UserInfoActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.CustomerScreens;
import com.obvazo.test.AppTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My customers, the customer hub, the remark, profiles and service staff. */
public class CustomerTest extends AppTest {



    /** From the mine tab's customer entry to WrapSearchActivity module 0. */
    private static Activity myCustomers() throws Exception {
        // Logs in, switches to the mine tab, idles so its layout is in place, then taps the
        // customer entry.
        Activity main = AppDriver.loginToMain();
        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        main.findViewById(R.id.lay_client).performClick();
        return CustomerScreens.next();
    }

    private static View page(Activity a, int position) throws Exception {
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppDriver.idle();
        long id = ((ViewPager2) a.findViewById(R.id.view_pager)).getAdapter().getItemId(position);
        // The fragment is found by the tag built from "f" and the adapter's item id for that
        // position, so the returned view is the page's own view.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("f" + id).getView();
    }

    private static List<String> tabs(Activity a) {
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        String[] out = new String[tabs.getTabCount()];
        // String.valueOf turns a missing tab title into "null" rather than throwing.
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(tabs.getTabAt(i).getText());
        return Arrays.asList(out);
    }

    private static JSONObject customer(int userId) {
        // Reads the table while holding the backend's lock; get() throws if no row has this
        // userId, which fails the test.
        synchronized (AppDriver.backend()) {
            return AppDriver.backend().table("customers").stream().filter(c -> c.getIntValue("userId") == userId).findFirst().get();
        }
    }

    @Test
    public void myCustomersShowTheTabsOfThePlannerWithTheirCountsAndRows() throws Exception {
        customer(2005).put("flags", new JSONArray(Arrays.asList(2, 4)));   // 3 subscribed, 2 consulting
        Activity a = myCustomers();
        assertTrue(a instanceof WrapSearchActivity);
        // positionId 1: no consult tab; each tab's count is its own flag's
        assertEquals(Arrays.asList("预约3", "投保3", "理赔2"), tabs(a));
        // Each tab lists only the customers carrying that tab's flag, so one customer can show up
        // on more than one tab.
        assertEquals(Arrays.asList("李四", "赵六", "钱七"), texts(page(a, 0), R.id.name));
        assertEquals(Arrays.asList("张三(老客户)", "李四", "王五"), texts(page(a, 1), R.id.name));
        assertTrue(texts(page(a, 1), R.id.channel).contains("投保渠道：咨询重疾险"));
        assertEquals(Arrays.asList("王五", "钱七"), texts(page(a, 2), R.id.name));
    }

    @Test
    public void theTabsFollowThePositionAndEachModeListsItsFlag() throws Exception {
        Activity main = AppDriver.loginToMain();
        com.obvazo.baselib.bean.UserInfoBean user = com.obvazo.baselib.app.BaseApp.getApp().getUserInfoBean();
        user.setPositionId(0);                                    // an assistant: all four tabs
        com.obvazo.baselib.app.BaseApp.getApp().setUserInfoBean(user);
        main.findViewById(R.id.rb_index_me).performClick();
        AppDriver.idle();
        main.findViewById(R.id.lay_client).performClick();
        Activity a = CustomerScreens.next();
        // With position 0 the consult tab comes first, so page 0 is the consult list here, not the
        // one in the planner test.
        assertEquals(Arrays.asList("咨询2", "预约2", "投保3", "理赔2"), tabs(a));
        assertEquals(Arrays.asList("张三(老客户)", "赵六"), texts(page(a, 0), R.id.name));
        assertTrue(texts(page(a, 0), R.id.channel).contains("注册渠道：咨询重疾险"));
    }

    @Test
    public void searchFiltersTheCurrentTabByNameAndShowsTheEmptyView() throws Exception {
        Activity a = myCustomers();
        EditText box = a.findViewById(R.id.search_view).findViewById(R.id.ed_content);
        // The filter applies to the tab on screen and matches names containing the typed text.
        box.setText("李");
        AppDriver.idle();
        View page = page(a, 0);
        assertEquals(Arrays.asList("李四"), texts(page, R.id.name));
        assertEquals(Arrays.asList("机构：示例经纪上海部"), texts(page, R.id.right_text));
        box.setText("王");
        AppDriver.idle();
        // When no row matches, the list is empty and a single empty-state text (txt_content) is
        // shown in its place.
        assertEquals(List.of(), texts(page, R.id.name));
        assertTrue(texts(page, R.id.txt_content).size() == 1);
        // Clearing the box brings back the tab's full list.
        box.setText("");
        AppDriver.idle();
        assertEquals(Arrays.asList("李四", "赵六"), texts(page, R.id.name));
    }

    @Test
    public void afterARotationTheSearchFiltersTheTabShown() throws Exception {
        // After recreation, the search box must still drive the filter of the page the new
        // instance is showing.
        Activity a = AppDriver.recreate(myCustomers());
        ((EditText) a.findViewById(R.id.search_view).findViewById(R.id.ed_content)).setText("李");
        AppDriver.idle();
        assertEquals(Arrays.asList("李四"), texts(page(a, 0), R.id.name));
    }

    @Test
    public void theListPagesByTenOnLoadMoreAndRefreshStartsAgain() throws Exception {
        // Ten more customers with flag 3 and counsellor 1001 are added under the backend's lock,
        // so the insured tab now holds the three seeded rows plus ten, thirteen in all.
        synchronized (AppDriver.backend()) {
            for (int i = 0; i < 10; i++) {
                AppDriver.backend().table("customers").add(JSONObject.parseObject("{\"userId\":" + (2100 + i)
                        + ",\"userCode\":\"U21" + i + "\",\"nickname\":\"新客" + i + "\",\"flags\":[3],\"counselorIds\":[1001]}"));
            }
        }
        Activity a = myCustomers();
        View page = page(a, 1);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycle_view);
        // The first load stops at ten rows; loading more brings the other three (13), and a
        // refresh starts again from the first ten.
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        CustomerScreens.settle();
        assertEquals(13, list.getAdapter().getItemCount());
        refresh.autoRefresh();
        CustomerScreens.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** From the list's first row of the subscribe tab (李四) to the hub. */
    private static Activity hub(Activity list, String name) throws Exception {
        // Clicks the named row on the tab at position 1 of the list, then returns the screen that
        // opens.
        CustomerScreens.click(page(list, 1), name, -1);
        return CustomerScreens.next();
    }

    @Test
    public void theHubShowsTheCustomerAndTheRemarkSavedFromItRenamesHubAndList() throws Exception {
        Activity list = myCustomers();
        Activity hub = hub(list, "张三(老客户)");
        assertTrue(hub instanceof CustomerUserInfoActivity);
        assertEquals(List.of("张三(老客户)"), texts(hub, R.id.remark_name));
        assertEquals(List.of("用户名：张三"), texts(hub, R.id.nick_name));
        // The hub's three counts each come from the backend data for customer 2001.
        assertEquals(List.of("2份"), texts(hub, R.id.policy_num));
        assertEquals(List.of("1份"), texts(hub, R.id.project_num));
        assertEquals(List.of("1份"), texts(hub, R.id.order_num));

        hub.findViewById(R.id.img_remark_name).performClick();
        Activity edit = CustomerScreens.next();
        assertTrue(edit instanceof EditRemarkNameActivity);
        EditText field = edit.findViewById(R.id.ed_content);
        assertEquals("张三(老客户)", field.getText().toString());
        View save = edit.findViewById(R.id.title_bar_right_text);
        // A blank remark keeps the save button disabled; any non-blank text, surrounding spaces
        // included, enables it.
        field.setText("");
        assertFalse(save.isEnabled());           // a blank remark can't be saved
        field.setText(" 老张 ");
        assertTrue(save.isEnabled());
        save.performClick();
        AppDriver.idle();
        assertTrue(edit.isFinishing());
        // The remark is saved trimmed: " 老张 " is stored as "老张".
        assertEquals("老张", customer(2001).getString("remarkName"));
        // The hub and the list page behind it both show the new remark without being reopened.
        assertEquals(List.of("老张"), texts(hub, R.id.remark_name));
        assertTrue(texts(page(list, 1), R.id.name).contains("老张"));
    }

    @Test
    public void theHubOpensTheCustomersProfileAndServiceStaff() throws Exception {
        Activity hub = hub(myCustomers(), "张三(老客户)");
        hub.findViewById(R.id.evaluation_bg).performClick();
        Activity profile = CustomerScreens.next();
        assertTrue(profile instanceof UserInfoActivity);
        assertEquals(List.of("张三(老客户)"), texts(profile, R.id.txt_user_name));
        // The profile shows the customer's code with the "R" prefix.
        assertEquals(List.of("ID：R2001"), texts(profile, R.id.txt_user_id));
        assertEquals(List.of("性别：男　　家庭情况：已婚"), texts(profile, R.id.txt_user_info_left));
        assertEquals(List.of("家庭负债：房贷80万"), texts(profile, R.id.txt_family_info));
        assertEquals(Arrays.asList("安心重疾险", "少儿医疗险"), texts(profile, R.id.txt_product_name));
        hub.findViewById(R.id.service_bg).performClick();
        Activity staff = CustomerScreens.next();
        assertTrue(staff instanceof ServerPersonListActivity);
        // The staff list shows each member's name and, separately, a title@branch value.
        assertEquals(Arrays.asList("测试顾问", "理赔专员"), texts(staff, R.id.name));
        assertEquals(Arrays.asList("规划师@示例经纪上海部", "理赔师@示例经纪上海部"), texts(staff, R.id.value));
    }

    @Test
    public void aCounsellorsProfileAndOnesOwn() throws Exception {
        AppDriver.loginToMain();
        // Opening another counsellor's profile with isCounselor set shows that person's name,
        // branch-and-role line and online state.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", "1002").putExtra("isCounselor", true);
        Activity a = AppDriver.start(other);
        assertEquals(List.of("理赔专员"), texts(a, R.id.txt_other_user_name));
        assertEquals(List.of("示例经纪上海部-理赔师"), texts(a, R.id.txt_other_user_tips));
        assertEquals(List.of("在线"), texts(a, R.id.txt_other_online));
        // Loading another counsellor's profile must not overwrite the logged-in user's bean.
        assertEquals("测试顾问", com.obvazo.baselib.app.BaseApp.getApp().getUserInfoBean().getNickname()); // still one's own

        // When the userId is one's own (1001), the same activity shows the "个人信息" title with one's
        // own introduction texts.
        Activity mine = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userId", "1001"));
        assertEquals(List.of("个人信息"), texts(mine, R.id.title_bar_title));
        assertEquals(List.of("测试顾问"), texts(mine, R.id.txt_other_user_name));
        assertEquals(List.of("从业八年，擅长家庭保障规划。"), texts(mine, R.id.txt_desc));
        assertEquals(List.of("用心守护每一个家庭"), texts(mine, R.id.txt_introduce));
    }
}
