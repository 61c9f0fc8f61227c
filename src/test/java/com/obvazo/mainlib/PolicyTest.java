/*
 * Robolectric tests drive the app's policy and family screens against an in-memory backend reached
 * through AppDriver. They seed or read backend tables, navigate with ARouter, run pending
 * main-looper work with AppDriver.idle and take each newly started activity with AppDriver.next.
 * One test pages and searches the policy list by state. One walks the add-policy form through each
 * refusal toast, then saves and edits the policy. One adds, edits and deletes a family member. The
 * backend changes its rows in place, so a row object read before an action shows the action's
 * effect afterwards.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.CustomerScreens.popup;
import static com.obvazo.test.PlanPolicyDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.obvazo.mainlib.weight.my_view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Policies: the list by state with its cursor, the detail, adding and editing a policy, the insurer picker. */
public class PolicyTest extends AppTest {




    /**
     * Switches the pager to the given tab without animation and idles so the page's fragment gets
     * attached. It then finds that fragment by the "f" plus item-id tag that ViewPager2's
     * FragmentStateAdapter gives it, and returns the fragment's list.
     */
    private static RecyclerView page(Activity wrap, int tab) throws Exception {
        ViewPager2 pager = wrap.findViewById(R.id.view_pager);
        pager.setCurrentItem(tab, false);
        AppDriver.idle();
        return ((FragmentActivity) wrap).getSupportFragmentManager().findFragmentByTag("f" + pager.getAdapter().getItemId(tab)).getView()
                .findViewById(R.id.recycle_view);
    }

    @Test
    public void policyListsByStatePageByCursorSearchAndOpenTheDetail() throws Exception {
        // The table is the live list the backend serves, so rows added here reach the app. Eleven
        // rows with ids 7101 to 7111 and state 5 fill the lapsed tab past one page.
        List<JSONObject> policies = AppDriver.backend().table("policies");
        for (int i = 1; i <= 11; i++) {
            // The row is cloned so the seeded row is left alone; putAll overwrites only the id,
            // state and product name.
            JSONObject p = (JSONObject) policies.get(2).clone();
            p.putAll(JSONObject.parseObject("{\"policyId\":" + (7100 + i) + ",\"policyStatus\":5,\"productName\":\"旧险" + i + "\"}"));
            policies.add(p);
        }
        AppDriver.loginToMain();
        ARouter.getInstance().build("/work/my_customer").withInt("module", 1).navigation();
        Activity wrap = AppDriver.next();
        // Tab 4 lists the lapsed policies. The first page holds ten rows, with the highest new id
        // first.
        RecyclerView lapsed = page(wrap, 4);
        assertEquals(10, lapsed.getAdapter().getItemCount());
        assertEquals("旧险11", text(row(lapsed, 0), R.id.item_title));
        assertEquals("已失效", text(row(lapsed, 0), R.id.status));
        SmartRefreshLayout refresh = (SmartRefreshLayout) lapsed.getParent();
        // Loading more requests the next cursor page, where only the eleventh clone remains. The
        // count goes from 10 to 11, and the row with id 7101 lands at position 10.
        refresh.autoLoadMore();
        AppDriver.idle();
        assertEquals(11, lapsed.getAdapter().getItemCount());
        assertEquals("旧险1", text(row(lapsed, 10), R.id.item_title));

        RecyclerView pending = page(wrap, 0);
        assertEquals("待生效", text(row(pending, 0), R.id.status));
        ((SearchView) wrap.findViewById(R.id.search_view)).getEdiText().setText("重疾");
        // The search text filters the tab that is showing, and only one pending policy matches it.
        AppDriver.idle();
        assertEquals(1, pending.getAdapter().getItemCount());
        assertEquals("安心重疾险", text(row(pending, 0), R.id.name));
        // Tapping the row opens the detail, whose rows are label/value pairs; find locates each
        // row by its left label.
        tap(pending, 0, 0);
        Activity detail = AppDriver.next();
        RecyclerView rows = detail.findViewById(R.id.recycle_view);
        assertEquals("终身", text(row(rows, find(rows, R.id.left_text, "保障期限")), R.id.right_text));
        assertEquals("20年", text(row(rows, find(rows, R.id.left_text, "缴费期限")), R.id.right_text));
        assertTrue(detail.findViewById(R.id.title_bar_right_icon).isShown());
    }

    /**
     * Taps the title-bar save and checks that the latest toast is the given refusal, so each call
     * confirms one validation in the form's order.
     */
    private static void saveRefused(Activity add, String toast) throws Exception {
        clickTitleRight(add);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void policyIsAddedInOrderOfChecksThenEditedFromItsDetail() throws Exception {
        AppDriver.loginToMain();
        ARouter.getInstance().build("/main/mine/add_policy").navigation();
        Activity add = AppDriver.next();
        // An empty form is refused first for the missing related user, and each later refusal
        // names the next unfilled field, so these steps must follow that order.
        saveRefused(add, "请选择关联用户");
        add.findViewById(R.id.re_user).performClick();
        AppDriver.idle();
        // Picking the first user in the popup fills both the related-user field and the insured
        // name.
        tap(popup().findViewById(R.id.recycleview), 0, 0);
        assertEquals("李四", text(add, R.id.related_user_name));
        assertEquals("李四", text(add, R.id.name));
        add.findViewById(R.id.txt_user_name).performClick();
        pick(7, 0); // 女儿: 新增
        assertEquals("女", text(add, R.id.gender));
        // After the role pick the name is refused as empty, even though the user pick had filled
        // it.
        saveRefused(add, "被保险人姓名不能为空");
        type(add, R.id.name, "李小妹");
        saveRefused(add, "被保险人生日不能为空");
        add.findViewById(R.id.birthday).performClick();
        pick();
        saveRefused(add, "请选择保险类型");
        add.findViewById(R.id.policy_type).performClick();
        AppDriver.idle();
        pick(1); // 医疗险
        saveRefused(add, "请输入保障金额");
        type(add, R.id.ed_safetyPrice, "100");
        saveRefused(add, "请输入保障期限");
        type(add, R.id.ed_safetyTime, "1");
        saveRefused(add, "请输入缴费期限");
        // The radio button chooses the payment term instead of a typed value.
        add.findViewById(R.id.radio_3).performClick();
        saveRefused(add, "请输入保费金额");
        type(add, R.id.ed_price, "350.5");
        saveRefused(add, "请输入产品名称");
        type(add, R.id.ed_productName, "少儿医疗");
        saveRefused(add, "请选择保险公司");

        // The insurer picker is its own activity and starts with four insurers.
        add.findViewById(R.id.txt_company).performClick();
        Activity companies = AppDriver.next();
        RecyclerView rv = companies.findViewById(R.id.recycle);
        assertEquals(4, rv.getAdapter().getItemCount());
        ((SearchView) companies.findViewById(R.id.search_view)).getEdiText().setText("人寿");
        // Filtering runs right away on each text change: the first query keeps two insurers, the
        // second keeps one.
        assertEquals(2, rv.getAdapter().getItemCount());
        ((SearchView) companies.findViewById(R.id.search_view)).getEdiText().setText("hd");
        assertEquals(1, rv.getAdapter().getItemCount());
        ((SearchView) companies.findViewById(R.id.search_view)).getEdiText().setText("人寿"); // looks through every insurer again
        assertEquals(2, rv.getAdapter().getItemCount());
        ((SearchView) companies.findViewById(R.id.search_view)).getEdiText().setText("hd");
        // Tapping the single remaining match writes that insurer's name back into the form.
        tap(rv, 0, 0);
        assertEquals("华达人寿", text(add, R.id.txt_company));
        // The effective date is the last field checked before a save goes through.
        saveRefused(add, "请选择选择生效日期");
        add.findViewById(R.id.txt_time).performClick();
        pick();
        clickTitleRight(add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful add opens the new policy's detail, whose intent carries the policy id as a
        // string.
        Activity detail = AppDriver.next();
        List<JSONObject> policies = AppDriver.backend().table("policies");
        // The backend appends new policies, so the saved one is the last row.
        JSONObject saved = policies.get(policies.size() - 1);
        assertEquals(detail.getIntent().getStringExtra("policyId"), saved.getString("policyId"));
        // Insurer, type, payment option and premium are joined with slashes so one assertion
        // checks all four.
        assertEquals("14/2/3/350.5", saved.get("policyCompanyId") + "/" + saved.get("policyType") + "/"
                + saved.get("payment") + "/" + saved.get("premium"));
        // The insured person is stored as a new member row, linked to the policy through
        // customerMemberId.
        JSONObject member = AppDriver.backend().table("members").stream()
                .filter(m -> m.get("customerMemberId").equals(saved.get("customerMemberId"))).findFirst().get();
        assertEquals("李小妹/8/0", member.get("name") + "/" + member.get("memberRoleId") + "/" + member.get("gender"));

        detail.findViewById(R.id.title_bar_right_icon).performClick();
        Activity edit = AppDriver.next();
        assertEquals("华达人寿", text(edit, R.id.txt_company));
        type(edit, R.id.ed_price, "420");
        clickTitleRight(edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Takes the activity started after the edit so the queue of started activities stays in
        // step.
        AppDriver.next();
        // The edit changed this same row object, so the new premium can be read through it.
        assertEquals(420, saved.getIntValue("premium"));
        // An equal size shows the edit updated the row instead of adding one.
        assertEquals(policies.size(), AppDriver.backend().table("policies").size());
    }

    /** Presses a button guarded by OnNoDoubleClickListener after waiting out its one second. */
    private static void submit(Activity a, int id, String toast) throws Exception {
        // Sleeping just past the one-second window lets the guard accept the click instead of
        // dropping it as a double click.
        Thread.sleep(1001);
        a.findViewById(id).performClick();
        AppDriver.idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void familyMemberIsAddedEditedAndDeletedWithTheRoleRules() throws Exception {
        Activity main = AppDriver.loginToMain();
        // Shows the fill-in-my-info dialog directly; confirming it opens the profile edit screen.
        new com.obvazo.mainlib.util.DialogUtils().showInputMyInfoDialog(main);
        confirm();
        Activity mine = AppDriver.next();
        assertEquals("编辑信息", text(mine, R.id.title_bar_title));
        type(mine, R.id.ed_name, "测试顾问");
        mine.findViewById(R.id.re_birthday).performClick();
        pick();
        submit(mine, R.id.txt_submit, "该家庭成员已存在"); // sent as 本人, who exists

        ARouter.getInstance().build("/main/mine/add_family").navigation();
        Activity add = AppDriver.next();
        RecyclerView roles = add.findViewById(R.id.recycle);
        // The add-member screen offers eight roles.
        assertEquals(8, roles.getAdapter().getItemCount());
        submit(add, R.id.txt_submit, "请选择Ta与你的关系");
        tap(roles, 0, 0); // 配偶
        // Choosing the first role presets the gender, and the next step shows that the gender is
        // then locked.
        assertTrue(((android.widget.RadioButton) add.findViewById(R.id.radio_woman)).isChecked());
        add.findViewById(R.id.radio_group).performClick();
        assertEquals("抱歉，不可修改性别", ShadowToast.getTextOfLatestToast());
        submit(add, R.id.txt_submit, "请输入姓名");
        type(add, R.id.ed_name, "顾问太太");
        submit(add, R.id.txt_submit, "请选择生日");
        add.findViewById(R.id.re_birthday).performClick();
        pick();
        // Works like submit, but a success closes the screen instead of showing a toast, so the
        // wait and click are done here by hand.
        Thread.sleep(1001);
        add.findViewById(R.id.txt_submit).performClick();
        AppDriver.idle();
        assertTrue(add.isFinishing());
        List<JSONObject> members = AppDriver.backend().table("members");
        JSONObject wife = members.get(members.size() - 1);
        // Name, role id, gender and owning user id are joined so one assertion checks the new
        // member row.
        assertEquals("顾问太太/2/0/1001", wife.get("name") + "/" + wife.get("memberRoleId") + "/" + wife.get("gender") + "/" + wife.get("userId"));

        // A hand-built FamilyBean passed as family_data opens the same screen in edit mode for the
        // new member.
        com.obvazo.mainlib.bean.FamilyBean bean = new com.obvazo.mainlib.bean.FamilyBean();
        bean.setName("配偶");
        bean.setMemberRoleId(2);
        bean.setCustomerMemberId(wife.getIntValue("customerMemberId"));
        bean.setCustomerMemberName("顾问太太");
        bean.setCustomerMemberBirthday(wife.getString("birthday"));
        ARouter.getInstance().build("/main/mine/add_family").withSerializable("family_data", bean).navigation();
        Activity edit = AppDriver.next();
        type(edit, R.id.ed_name, "顾问夫人");
        submit(edit, R.id.txt_submit, "修改成功");
        // The backend renamed the live row, so the new name shows on the object read earlier.
        assertEquals("顾问夫人", wife.get("name"));

        // Opens the edit screen again for the delete path; deleting asks for confirmation first.
        ARouter.getInstance().build("/main/mine/add_family").withSerializable("family_data", bean).navigation();
        Activity delete = AppDriver.next();
        delete.findViewById(R.id.txt_delete).performClick();
        confirm();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.backend().table("members").contains(wife));
    }
}
