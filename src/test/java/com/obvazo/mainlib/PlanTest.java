/*
 * Exercises the customer plan list, the template list and the plan editor with its product and
 * insured sub-screens, then reads what the backend's "plans" and "members" tables stored. Each
 * sub-screen is taken with AppDriver.next after the tap that opens it, and returnResult hands its
 * result back to the editor. Rows of the editor's list are addressed by adapter position: as these
 * tests use them, 1 is the first insured, 3 the second, 4 the second's product and 5 the footer
 * with the questions. The editor refuses bad input with toasts, which the last test walks through
 * one at a time before saving a template.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.CustomerScreens.popup;
import static com.obvazo.test.PlanPolicyDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvazo.mainlib.project.plan_template.view.PlanEditorActivity;
import com.obvazo.mainlib.weight.my_view.SearchView;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Plans: the customer's plan list, the templates, the plan editor with its product and insured editors. */
public class PlanTest extends AppTest {




    @Test
    public void planListShowsPlansInWanOpensThePlanPageAndEditsAPlan() throws Exception {
        AppDriver.loginToMain();
        // Module 3 of the customer screen is the plan list.
        ARouter.getInstance().build("/work/my_customer").withInt("module", 3).navigation();
        Activity wrap = AppDriver.next();
        RecyclerView rv = wrap.findViewById(R.id.recycle_view);
        View row = row(rv, find(rv, R.id.item_title, "张三家庭保障方案"));
        // Plan 6001's row shows a total premium of 250; tapping it opens a page whose url ends
        // with its planId.
        assertEquals("250", text(row, R.id.premium_total));
        row.performClick();
        assertTrue(AppDriver.next().getIntent().getStringExtra("url").endsWith("planId=6001"));

        tap(rv, find(rv, R.id.item_title, "张三家庭保障方案"), R.id.edit);
        Activity editor = AppDriver.next();
        assertEquals("张三家庭保障方案", text(editor, R.id.product_name_text));
        // The editor opens filled from the plan and its button reads 更新方案, so saving updates plan
        // 6001 and adds no plan.
        assertEquals("更新方案", text(editor, R.id.create_plan));
        ((EditText) editor.findViewById(R.id.product_name_text)).setText("张三家庭方案二版");
        press(editor.findViewById(R.id.create_plan));
        assertTrue(AppDriver.next().getIntent().getStringExtra("url").endsWith("planId=6001"));
        // The first plans row is plan 6001, renamed and still with two members, and the list
        // reloads with the new title.
        JSONObject plan = AppDriver.backend().table("plans").get(0);
        assertEquals("张三家庭方案二版", plan.getJSONObject("planSummaryInfo").getString("planName"));
        assertEquals(2, plan.getJSONArray("planMemberInfos").size());
        assertTrue(find(rv, R.id.item_title, "张三家庭方案二版") >= 0);
        ((SearchView) wrap.findViewById(R.id.search_view)).getEdiText().setText("二版");
        AppDriver.idle();
        // The search narrows the list to the one plan whose name matches.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("张三家庭方案二版", text(row(rv, 0), R.id.name));
    }

    @Test
    public void templateListShowsAndEditsATemplate() throws Exception {
        AppDriver.loginToMain();
        ARouter.getInstance().build("/work/plant_list").navigation();
        Activity templates = AppDriver.next();
        RecyclerView rv = templates.findViewById(R.id.recycle_view);
        int at = find(rv, R.id.item_title, "三口之家基础模板");
        // The template's total premium reads 300.
        assertEquals("300", text(row(rv, at), R.id.premium_total));
        tap(rv, at, R.id.edit);
        Activity editor = AppDriver.next();
        ((EditText) editor.findViewById(R.id.product_name_text)).setText("三口之家模板二版");
        press(editor.findViewById(R.id.related_user_name));
        // Picks the first entry of the related-user popup.
        tap(popup().findViewById(R.id.recycleview), 0, 0);
        press(editor.findViewById(R.id.save_plan_template));
        assertTrue(editor.isFinishing());
        // Saving closes the editor; the template keeps its list position under the new title, and
        // the second plans row holds the name.
        assertEquals(at, find(rv, R.id.item_title, "三口之家模板二版"));
        assertEquals("三口之家模板二版", AppDriver.backend().table("plans").get(1).getJSONObject("planSummaryInfo").getString("planName"));
    }

    /** Returns the product editor's result after picking the unit (wheel index, -1: keep 年), typing these values and saving. */
    private static void editProduct(Activity editor, int unit, String amount, String period, String payPeriod, String premium) throws Exception {
        // The caller must already have opened the product editor with a config_product tap and a
        // popup pick, since this takes the next started activity; a unit of -1 leaves the wheel
        // alone.
        Activity product = AppDriver.next();
        if (unit >= 0) {
            product.findViewById(R.id.lay_time_unit).performClick();
            wheel(unit);
        }
        ((EditText) product.findViewById(R.id.ed_safetyPrice)).setText(amount);
        ((EditText) product.findViewById(R.id.ed_safetyTime)).setText(period);
        ((EditText) product.findViewById(R.id.ed_payTime)).setText(payPeriod);
        ((EditText) product.findViewById(R.id.ed_price)).setText(premium);
        // The title's right button saves, and returnResult hands the product to the editor.
        clickTitleRight(product);
        returnResult(editor, product);
    }

    @Test
    public void newPlanWithTwoMembersAndProductsIsSavedAndOpened() throws Exception {
        AppDriver.loginToMain();
        ARouter.getInstance().build("/work/plant_list").navigation();
        Activity templates = AppDriver.next();
        // The title's right button on the template list opens an empty editor.
        clickTitleRight(templates);
        Activity editor = AppDriver.next();
        RecyclerView rv = editor.findViewById(R.id.recycle_view);
        ((EditText) editor.findViewById(R.id.product_name_text)).setText("李四家庭方案");
        press(editor.findViewById(R.id.related_user_name));
        tap(popup().findViewById(R.id.recycleview), 0, 0);
        // Popup entry 0 links customer 李四, stored below as customerUserId 2002.
        assertEquals("李四", text(editor, R.id.related_user_name));

        press(editor.findViewById(R.id.add_person));
        pick(1, 0); // 配偶: 新增
        // The new spouse is row 3; its name and the birthday from pick()'s default go back to the
        // editor.
        tap(rv, 3, R.id.edit_person);
        Activity insured = AppDriver.next();
        ((EditText) insured.findViewById(R.id.name_text_view)).setText("李先生");
        insured.findViewById(R.id.birthday_text_view).performClick();
        pick();
        insured.findViewById(R.id.confirm_button).performClick();
        returnResult(editor, insured);

        tap(rv, 1, R.id.config_product);
        tap(popup().findViewById(R.id.recycleview), 0, 0);
        // The first product goes to the self row, keeping the unit 年, with a premium that has a
        // decimal part.
        editProduct(editor, -1, "50", "20", "20", "8000.5");
        tap(rv, 3, R.id.config_product);
        tap(popup().findViewById(R.id.recycleview), 1, 0);
        // The second product, at popup index 1, goes to the spouse with wheel index 3.
        editProduct(editor, 3, "200", "60", "1", "300"); // to the age of 60 (岁)
        tap(rv, 1, R.id.config_product);
        tap(popup().findViewById(R.id.recycleview), 0, 0);
        // Adding the first product again to the same insured is refused with a toast, so the self
        // keeps one detail.
        editProduct(editor, -1, "60", "20", "20", "9000");
        assertEquals("已添加过该产品，不可重复添加", ShadowToast.getTextOfLatestToast());

        View foot = row(rv, 5);
        // Ticks the first question in the footer, saved as questionIds [1].
        row(foot.findViewById(R.id.recycle_inner), 0).findViewById(R.id.question_check).performClick();
        press(editor.findViewById(R.id.create_plan));
        Activity web = AppDriver.next();
        List<JSONObject> plans = AppDriver.backend().table("plans");
        JSONObject plan = plans.get(plans.size() - 1);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("planId=" + plan.get("planId")));
        assertEquals(2002, plan.getJSONObject("planSummaryInfo").getIntValue("customerUserId"));
        List<JSONObject> members = plan.getJSONArray("planMemberInfos").toJavaList(JSONObject.class);
        // The spouse is the second member, with amount 200 from its product.
        assertEquals("李先生", members.get(1).getString("name"));
        assertEquals("1990-01-11", members.get(1).getString("birthday"));
        assertEquals(1, members.get(0).getJSONArray("planMemberDetails").size());
        assertEquals(200, members.get(1).getJSONArray("planMemberDetails").getJSONObject(0).getIntValue("amount"));
        assertEquals("[1]", plan.getJSONArray("questionIds").toString());

        // the customer's family took in 李先生, so reopened with 编辑 (which fills the insured from the family) both
        // insured keep their names and ages, and the product its unit
        synchronized (AppDriver.backend()) {
            assertTrue(AppDriver.backend().table("members").stream().anyMatch(m -> m.getIntValue("userId") == 2002
                    && m.getIntValue("memberRoleId") == 2 && "李先生".equals(m.getString("name"))));
        }
        // Reopens the saved plan from the plan list to check that the editor fills it back in.
        ARouter.getInstance().build("/work/my_customer").withInt("module", 3).navigation();
        RecyclerView plansList = AppDriver.next().findViewById(R.id.recycle_view);
        tap(plansList, find(plansList, R.id.item_title, "李四家庭方案"), R.id.edit);
        editor = AppDriver.next();
        rv = editor.findViewById(R.id.recycle_view);
        assertEquals("本人-李四-", text(row(rv, 1), R.id.person_info));
        assertEquals("配偶-李先生-", text(row(rv, 3), R.id.person_info));
        // Counted from today so the expected age holds whenever the test runs.
        int age = java.time.Period.between(java.time.LocalDate.of(1990, 1, 11), java.time.LocalDate.now()).getYears();
        assertEquals(String.valueOf(age), text(row(rv, 3), R.id.age));
        tap(rv, 4, R.id.edit_product);
        Activity product = AppDriver.next();
        // The spouse's product editor still shows 岁; finishing it unsaved leaves the plan as it
        // was, and saving again keeps the same planId.
        assertEquals("岁", text(product, R.id.txt_time_unit));
        product.finish();
        press(editor.findViewById(R.id.create_plan));
        assertTrue(AppDriver.next().getIntent().getStringExtra("url").endsWith("planId=" + plan.get("planId")));
    }

    /**
     * Tapping save must do nothing but show this toast.
     */
    private static void saveTemplateRefused(Activity editor, String toast) throws Exception {
        press(editor.findViewById(R.id.save_plan_template));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The same check for the product editor, whose save is its title's right button.
     */
    private static void saveProductRefused(Activity product, String toast) throws Exception {
        clickTitleRight(product);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorAndProductEditorRulesThenANewTemplate() throws Exception {
        AppDriver.loginToMain();
        ARouter.getInstance().build("/work/plant_list").navigation();
        Activity templates = AppDriver.next();
        clickTitleRight(templates);
        Activity editor = AppDriver.next();
        RecyclerView rv = editor.findViewById(R.id.recycle_view);
        // The editor refuses in order: no name, then no linked user, then no product.
        saveTemplateRefused(editor, "请输入方案名称");
        ((EditText) editor.findViewById(R.id.product_name_text)).setText("单人模板");
        saveTemplateRefused(editor, "请先关联用户");
        press(editor.findViewById(R.id.related_user_name));
        tap(popup().findViewById(R.id.recycleview), 0, 0);
        saveTemplateRefused(editor, "请配置产品信息");
        tap(rv, 1, R.id.config_product);
        tap(popup().findViewById(R.id.recycleview), 0, 0);
        Activity product = AppDriver.next();
        ((EditText) product.findViewById(R.id.ed_safetyPrice)).setText("");
        // The product editor likewise refuses an empty amount, then a missing period.
        saveProductRefused(product, "请输入保障金额");
        ((EditText) product.findViewById(R.id.ed_safetyPrice)).setText("50");
        saveProductRefused(product, "请输入保障期限");
        product.findViewById(R.id.lay_time_unit).performClick();
        // With 终身 chosen, the next refusal is about the pay period, not the period.
        wheel(4); // 终身
        assertEquals("终身", text(product, R.id.txt_time_unit));
        saveProductRefused(product, "请输入缴费期限");
        // radio_3 chooses a payment option; a premium of 0 is refused and 1200 is accepted.
        product.findViewById(R.id.radio_3).performClick();
        ((EditText) product.findViewById(R.id.ed_price)).setText("0");
        saveProductRefused(product, "保费金额需大于0");
        ((EditText) product.findViewById(R.id.ed_price)).setText("1200");
        clickTitleRight(product);
        returnResult(editor, product);
        press(editor.findViewById(R.id.add_person));
        pick(7, 0); // 女儿: 新增
        // A newly added insured with no name or birthday blocks saving.
        saveTemplateRefused(editor, "请完善被保险人信息");
        tap(rv, 3, R.id.edit_person);
        Activity insured = AppDriver.next();
        ((EditText) insured.findViewById(R.id.name_text_view)).setText("李小妹");
        insured.findViewById(R.id.birthday_text_view).performClick();
        pick();
        insured.findViewById(R.id.confirm_button).performClick();
        returnResult(editor, insured);
        // PlanEditorActivity.adapterDataList is static, so the editor's data is read directly:
        // entry 2 is the 女儿, with gender 0.
        assertEquals(0, PlanEditorActivity.adapterDataList.get(2).getHeadData().getGender()); // 女儿 is female
        tap(rv, 3, R.id.edit_person);
        insured = AppDriver.next();
        insured.findViewById(R.id.birthday_text_view).performClick();
        pick(100); // 2000-01-11
        insured.findViewById(R.id.confirm_button).performClick();
        returnResult(editor, insured);
        int age = java.time.Period.between(java.time.LocalDate.of(2000, 1, 11), java.time.LocalDate.now()).getYears();
        // The row shows the age for the new birthday, so the second edit replaced the first.
        assertEquals(String.valueOf(age), text(row(rv, 3), R.id.age)); // the age of the new birthday
        // Deleting and confirming removes the 女儿, and row 3 then has no delete button.
        tap(rv, 3, R.id.del_person);
        confirm();
        assertNull(row(rv, 3).findViewById(R.id.del_person));
        // Saving a template closes the editor and stores a plan of type 1 whose one member is
        // named 其他.
        press(editor.findViewById(R.id.save_plan_template));
        assertTrue(editor.isFinishing());
        List<JSONObject> plans = AppDriver.backend().table("plans");
        JSONObject template = plans.get(plans.size() - 1);
        assertEquals(1, template.getJSONObject("planSummaryInfo").getIntValue("type"));
        JSONObject member = template.getJSONArray("planMemberInfos").getJSONObject(0);
        assertEquals("其他", member.getString("name"));
        JSONObject detail = member.getJSONArray("planMemberDetails").getJSONObject(0);
        // The product fields are joined into one string so a failure shows them all; ensureUnit
        // and ensurePeriod run together with no separator.
        assertEquals("z105/3/0/1200", detail.getString("ensureUnit") + detail.getString("ensurePeriod") + "/"
                + detail.get("payment") + "/" + detail.get("paymentPeriod") + "/" + detail.get("yearPremium"));
        // The template list behind the editor now shows the new template.
        assertTrue(find(templates.findViewById(R.id.recycle_view), R.id.item_title, "单人模板") >= 0);
    }
}
