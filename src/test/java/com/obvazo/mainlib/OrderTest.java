/*
 * Opens the order screen from the me tab through MineDriver.mineEntry, selects a status tab and
 * compares the on-screen texts with the backend's "orders" rows. The labels asserted show that tab
 * 0 holds unpaid orders, 1 completed ones, 2 refunded ones and 3 closed ones. Rows the tests add
 * or change are removed or reset in finally. The h2400dp qualifier gives a 2400dp-tall screen, so
 * lists lay out more rows than at the default height.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.MineDriver.click;
import static com.obvazo.test.MineDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;


import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.bean.UserInfoBean;
import com.google.android.material.tabs.TabLayout;
import com.obvazo.mainlib.project.order.view.OrderDetailActivity;
import com.obvazo.mainlib.weight.my_view.SearchView;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.obvazo.test.MineDriver;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The order list by status with its search, and the order detail that links a customer. */
@Config(qualifiers = "h2400dp")
public class OrderTest extends AppTest {

    /**
     * Selects the tab by index and idles so its request finishes before texts are read; returns
     * the same activity for chaining.
     */
    private static Activity orderTab(Activity wrap, int tab) throws Exception {
        ((TabLayout) wrap.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        AppDriver.idle();
        return wrap;
    }

    /**
     * The first order row with this id; get() throws if there is none.
     */
    private static JSONObject order(int id) {
        return AppDriver.backend().table("orders").stream().filter(o -> o.getIntValue("orderId") == id).findFirst().get();
    }

    @Test
    public void completedOrdersAreListedAndSearchedByName() throws Exception {
        Activity wrap = orderTab(MineDriver.mineEntry(R.id.lay_order), 1);
        List<String> shown = texts(wrap);
        // Completed rows show name, number, holder, register ID and type label; 定期寿险 is absent
        // because it is on the refunded tab.
        assertTrue(shown.toString(), shown.containsAll(List.of("综合意外险", "安心重疾险", "订单编号：O20240003",
                "持有人：张三(老客户)", "注册ID：R2001", "产品类型：重疾险", "产品类型：意外险")));
        assertFalse(shown.contains("定期寿险"));

        EditText search = ((SearchView) wrap.findViewById(R.id.search_view)).getEdiText();
        // Searching 张三 keeps only that holder's order; a name with no match shows 暂无数据.
        search.setText("张三");
        AppDriver.idle();
        shown = texts(wrap);
        assertTrue(shown.toString(), shown.containsAll(List.of("订单", "安心重疾险", "张三(老客户)")));
        assertFalse(shown.contains("综合意外险"));

        search.setText("nobody");
        AppDriver.idle();
        assertTrue(texts(wrap).contains("暂无数据"));
        assertFalse(texts(wrap).contains("安心重疾险"));
    }

    @Test
    public void eachTabAsksForItsStatusAndLabelsTheRows() throws Exception {
        List<JSONObject> orders = AppDriver.backend().table("orders");
        // Adds three orders with ids above 8100, statuses 1, 3 and 5 and product types 2, 5 and 9;
        // finally removes every id above 8100 so the extras do not outlive the test.
        orders.add(JSONObject.parseObject("{orderId:8101,orderNo:'N1',counselorId:1001,orderCreateTime:'2024-06-01 10:00:00',"
                + "orderStatus:1,orderApproveStatus:'0',productName:'待付医疗',productType:'2',price:10}"));
        orders.add(JSONObject.parseObject("{orderId:8103,orderNo:'N3',counselorId:1001,orderCreateTime:'2024-06-03 10:00:00',"
                + "orderStatus:3,productName:'退款年金',productType:'5',price:30}"));
        orders.add(JSONObject.parseObject("{orderId:8105,orderNo:'N5',counselorId:1001,orderCreateTime:'2024-06-05 10:00:00',"
                + "orderStatus:5,productName:'关闭产品',productType:'9',price:50}"));
        try {
            labelledByTab(MineDriver.mineEntry(R.id.lay_order));
        } finally {
            orders.removeIf(o -> o.getIntValue("orderId") > 8100);
        }
    }

    private static void labelledByTab(Activity wrap) throws Exception {
        List<String> unpaid = texts(orderTab(wrap, 0));
        // Status 1 reads 待支付, type 2 reads 医疗险, and approve status "0" adds (关联审核中).
        assertTrue(unpaid.toString(), unpaid.containsAll(List.of("待付医疗", "待支付", "产品类型：医疗险", "(关联审核中)")));
        assertFalse(unpaid.contains("综合意外险"));

        List<String> refunded = texts(orderTab(wrap, 2));
        // Tab 2 holds both the status 3 order, labelled 已退款, and the seeded 定期寿险, labelled 已犹退.
        assertTrue(refunded.toString(), refunded.containsAll(List.of("退款年金", "已退款", "产品类型：年金险", "定期寿险", "已犹退", "产品类型：寿险")));
        assertFalse(refunded.contains("(关联审核中)"));

        List<String> closed = texts(orderTab(wrap, 3));
        assertTrue(closed.toString(), closed.containsAll(List.of("关闭产品", "已关闭", "产品类型：其他")));
        assertFalse(closed.contains("退款年金"));
    }

    @Test
    public void anUnlinkedOrderIsLinkedToACustomerForApproval() throws Exception {
        Activity wrap = orderTab(MineDriver.mineEntry(R.id.lay_order), 1);
        // Order 8003 has no customer, so its detail offers 关联用户.
        click("综合意外险");
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(texts(detail).containsAll(List.of("关联用户", "综合意外险", "安康保险", "200元")));

        click("关联用户");
        // Picks 李四 and confirms; finally takes the customer off 8003 and sets its approve status
        // back to "1".
        click("李四");
        try {
            click("确定");
            linked(detail);
        } finally {
            order(8003).remove("customerId");
            order(8003).put("orderApproveStatus", "1");
        }
    }

    private static void linked(Activity detail) {
        // Linking stores customer 2002 and approve status "0"; the detail then shows the customer
        // and register ID and no longer offers linking.
        assertEquals("关联成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(2002, order(8003).getIntValue("customerId"));
        assertEquals("0", order(8003).getString("orderApproveStatus"));
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("审核处理中", "李四", "R2002")));
        assertFalse(shown.contains("关联用户"));
    }

    @Test
    public void detailOffersLinkingOnlyToAPlannerAndOnlyWithoutRegisterId() throws Exception {
        AppDriver.loginToMain();
        // Opens the detail straight by route, with the order id as a string; 8001 already has a
        // customer, so linking is not offered.
        ARouter.getInstance().build("/work/order_detail").withString("orderId", "8001").navigation();
        List<String> linked = texts(AppDriver.next());
        assertTrue(linked.toString(), linked.containsAll(List.of("张三(老客户)", "R2001", "已完成", "8000元", "重疾险", "保单信息", "50万")));
        assertFalse(linked.contains("关联用户"));

        ARouter.getInstance().build("/work/order_detail").withString("orderId", "8003").navigation();
        assertTrue(texts(AppDriver.next()).contains("关联用户"));
        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        // With positionId 2 the same unlinked order no longer offers linking.
        user.setPositionId(2);
        BaseApp.getApp().setUserInfoBean(user);
        ARouter.getInstance().build("/work/order_detail").withString("orderId", "8003").navigation();
        List<String> unlinked = texts(AppDriver.next());
        assertTrue(unlinked.toString(), unlinked.contains("综合意外险"));
        assertFalse(unlinked.contains("关联用户"));
    }
}
