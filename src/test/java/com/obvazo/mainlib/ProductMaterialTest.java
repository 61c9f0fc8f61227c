/*
 * Robolectric tests exercise the product list, the material library, material search and sharing
 * materials to customers, opening screens through MaterialScreens.openTool. They check visible
 * texts, started intents, the share info held by the ShareManager singleton and backend rows.
 * Search text goes into the screen's SearchView, and the looper is idled before results are read.
 * The tall 400x1600dp screen gives the lists room to lay out more rows for texts to read. The
 * backend-table and ShareManager changes are undone in finally blocks.
 */
package com.obvazo.mainlib;

import static com.obvazo.test.MaterialScreens.click;
import static com.obvazo.test.MaterialScreens.find;
import static com.obvazo.test.MaterialScreens.openTool;
import static com.obvazo.test.MaterialScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.imlib.chat.layout.message.helper.MessageMangerListener;
import com.obvazo.imlib.chat.preview.VideoPlayActivity;
import com.obvazo.imlib.chat.preview.PreViewPicActivity;
import com.obvazo.imlib.chat.activity.ChatActivity;
import com.obvazo.mainlib.project.policy_product.view.SendToUsersActivity;
import com.obvazo.mainlib.project.policyinfo.view.PolicyInfoActivity;
import com.obvazo.mainlib.project.policyinfo.view.SearchPolicyInfoActivity;
import com.obvazo.mainlib.project.webview.WebViewActivity;
import com.obvazo.mainlib.weight.my_view.SearchView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.obvazo.test.CustomerScreens;
import com.obvazo.test.MaterialScreens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Products, the material library, searching materials and sending them to customers. */
@Config(qualifiers = "w400dp-h1600dp")
public class ProductMaterialTest extends AppTest {

    /**
     * Returns the tab titles in tab order, turning each title to a string.
     */
    private static List<String> tabs(Activity a) {
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /**
     * Sets the search text, then idles so the filtered list is drawn before the caller checks it.
     */
    private static void type(Activity a, String text) throws InterruptedException {
        ((SearchView) a.findViewById(R.id.search_view)).getEdiText().setText(text);
        AppDriver.idle();
    }

    /**
     * Returns the first backend row whose integer key equals id; get throws NoSuchElementException
     * when no row matches.
     */
    private static JSONObject row(String table, String key, int id) {
        return AppDriver.backend().table(table).stream().filter(r -> r.getIntValue(key) == id).findFirst().get();
    }

    @Test
    public void productsShowByTypeAndATapOpensTheProductPage() throws Exception {
        // The tabs are "all" followed by five insurance types, and the "all" page lists four
        // products.
        Activity a = openTool("保险产品");
        assertEquals(Arrays.asList("全部", "重疾险", "医疗险", "意外险", "寿险", "年金险"), tabs(a));
        View pager = a.findViewById(R.id.view_pager);
        assertEquals(Arrays.asList("安心重疾险", "百万医疗险", "少儿医疗险", "综合意外险"), texts(pager, R.id.product_name_text));

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppDriver.idle();
        // ViewPager2's first child is its internal RecyclerView, and the holder at adapter
        // position 2 is the page for the tab just selected.
        View page = ((RecyclerView) ((ViewGroup) pager).getChildAt(0)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Arrays.asList("百万医疗险", "少儿医疗险"), texts(page, R.id.product_name_text));
        // The search narrows the page that is showing to the one matching product.
        type(a, "少儿");
        assertEquals(Arrays.asList("少儿医疗险"), texts(page, R.id.product_name_text));
        click("少儿医疗险");
        Activity web = AppDriver.next();
        assertTrue(web instanceof WebViewActivity);
        String link = web.getIntent().getStringExtra("url");
        // The product page gets the backend's h5 URL with the product's id, the WebView loads that
        // same URL, and the share title is set to the product name.
        assertEquals("http://127.0.0.1:" + AppDriver.backend().port() + "/h5/product?productId=4003", link);
        assertEquals(link, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("少儿医疗险", ShareManager.getInstance().getCurrentShareInfoEntity().getTitle());
    }

    @Test
    public void materialLibraryFiltersByLabelAndOpensEachKind() throws Exception {
        Activity a = openTool("保险资料");
        assertTrue(a instanceof PolicyInfoActivity);
        View pager = a.findViewById(R.id.view_pager);
        // All three articles show at first; the click that follows taps a label and narrows the
        // list to the claims article.
        assertEquals(Arrays.asList("重疾险怎么选", "医疗险常见误区", "理赔材料清单"), texts(pager, R.id.title));
        click("理赔");
        assertEquals(Arrays.asList("理赔材料清单"), texts(pager, R.id.title));
        click("理赔材料清单");
        Activity web = AppDriver.next();
        assertEquals("http://127.0.0.1:" + AppDriver.backend().port() + "/h5/article?articleId=103",
                web.getIntent().getStringExtra("url"));
        android.webkit.WebView page = web.findViewById(R.id.web_view);
        // The title text and the visible share icon are checked only after these details have been
        // posted.
        MaterialScreens.postShareDetail(page, MaterialScreens.load(page)); // the article's page posts its share details
        assertEquals("理赔材料清单", ((android.widget.TextView) web.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.title_bar_right_icon).getVisibility());

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppDriver.idle();
        click("一分钟了解医疗险");
        // The video and image viewers are read from the shadow's queue of started intents, so
        // AppDriver.next is not used for them.
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("videoUrl").endsWith("material/v301.mp4"));

        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppDriver.idle();
        click("家庭保障金字塔");
        assertEquals(PreViewPicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void materialLibraryShowsItsPagesAgainAfterARotation() throws Exception {
        // Recreating the activity stands in for a rotation; the rebuilt pages must show the same
        // articles again.
        Activity a = AppDriver.recreate(openTool("保险资料"));
        assertEquals(Arrays.asList("重疾险怎么选", "医疗险常见误区", "理赔材料清单"), texts(a.findViewById(R.id.view_pager), R.id.title));
        ((TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppDriver.idle();
        // The whole decor view is searched because the video title lives on the second page.
        assertNotNull(find(a.getWindow().getDecorView(), "一分钟了解医疗险"));
    }

    @Test
    public void searchShowsNothingUntilTypedThenMatchesAndATapShares() throws Exception {
        Activity lib = openTool("保险资料");
        lib.findViewById(R.id.widget_title_bar_right_icon).performClick();
        Activity a = AppDriver.next();
        assertTrue(a instanceof SearchPolicyInfoActivity);
        View content = a.findViewById(R.id.content);
        // The result list starts empty before anything is typed.
        assertEquals(0, texts(content, R.id.title).size());
        type(a, "重疾");
        assertEquals(Arrays.asList("重疾险怎么选"), texts(content, R.id.title));
        // A blank query clears the results instead of matching every article.
        type(a, " ");
        assertEquals(0, texts(content, R.id.title).size());
        // A query with no match shows the empty-data text.
        type(a, "没有这个");
        assertNotNull(find("找不到相关数据"));
        type(a, "误区");
        // Tapping a result opens the customer picker and sets the share title to that article.
        click("医疗险常见误区");
        assertNotNull(find("张三(老客户)"));
        assertEquals("医疗险常见误区", ShareManager.getInstance().getCurrentShareInfoEntity().getTitle());
    }

    @Test
    public void anArticleReachesTwoCustomers() throws Exception {
        Activity lib = openTool("保险资料");
        // Sharing the library's first article opens the customer picker popup.
        click(lib.findViewById(R.id.share));
        click("张三(老客户)");
        ((SmartRefreshLayout) CustomerScreens.popup().findViewById(R.id.refresh_layout)).autoRefresh(); // reloads the rows unpicked
        // Waits for the refresh to finish. Picking the same customer again afterwards still counts
        // as one, so the button later reads two.
        CustomerScreens.settle();
        click("张三(老客户)");
        click("赵六"); // a customer whose chat holds no message yet
        assertNotNull(find("发送(2)"));
        click("发送(2)");
        Activity send = AppDriver.next();
        assertTrue(send instanceof SendToUsersActivity);
        // The send screen previews the article as a link message.
        assertEquals("[链接]重疾险怎么选", texts(send.getWindow().getDecorView(), R.id.tv_content).get(0));
        RecyclerView users = send.findViewById(R.id.recycle_view);
        assertEquals(2, users.getAdapter().getItemCount());
        // With several recipients the grid has six columns and shows no nicknames.
        assertEquals(6, ((GridLayoutManager) users.getLayoutManager()).getSpanCount());
        assertEquals(0, texts(users, R.id.nick_name).size());
        // The send count is recorded first so the check after sending can look for an increase of
        // exactly two.
        int before = row("articles", "materialArticleId", 101).getIntValue("sendTotal");

        send.findViewById(R.id.txt_sure).performClick();
        AppDriver.idle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isFinishing());
        // The count rises once for each recipient.
        assertEquals(before + 2, row("articles", "materialArticleId", 101).getIntValue("sendTotal"));
        // The chat manager's message map holds messages for both chats, including the one that had
        // no message before.
        List<Long> chats = MessageMangerListener.getListener().getMapMsg().values().stream()
                .map(m -> m.getChatId()).collect(Collectors.toList());
        assertTrue(chats.toString(), chats.contains(5001L) && chats.contains(5004L));
    }

    @Test
    public void productTabsDropOtherAndKeepOneAllFirst() throws Exception {
        List<JSONObject> types = AppDriver.backend().table("insuranceTypes");
        // Adds an "all" entry at the front of the types the backend serves; the tabs must still
        // start with exactly one "all".
        types.add(0, JSONObject.parseObject("{\"codeValue\":\"全部\"}"));
        try {
            assertEquals(Arrays.asList("全部", "重疾险", "医疗险", "意外险", "寿险", "年金险"), tabs(openTool("保险产品")));
        } finally {
            // Removes the added row so later tests see the seeded types.
            types.remove(0);
        }
    }

    @Test
    public void articleShareUrlNamesTheSharerOnlyForPlanners() throws Exception {
        Activity lib = openTool("保险资料");
        String base = "http://127.0.0.1:" + AppDriver.backend().port() + "/h5/";
        click(lib.findViewById(R.id.share));
        // For the default user's position, the share URL carries both the sharer's id and name.
        assertEquals(base + "articleshare?articleId=101&fromId=1001&fromName=测试顾问",
                ShareManager.getInstance().getCurrentShareInfoEntity().getWebUrl());

        UserInfoBean user = BaseApp.getApp().getUserInfoBean();
        // Changing the stored user's position to 2 makes the next share URL drop fromName.
        user.setPositionId(2);
        BaseApp.getApp().setUserInfoBean(user);
        click(lib.findViewById(R.id.share));
        assertEquals(base + "articleshare?articleId=101&fromId=1001", ShareManager.getInstance().getCurrentShareInfoEntity().getWebUrl());
    }

    @Test
    public void fromAChatAMaterialGoesStraightToThatCustomerAndBackToTheChat() throws Exception {
        AppDriver.loginToMain();
        // Starts the chat directly for chat 5001 with user 2001 after logging in.
        Activity chat = AppDriver.start(new Intent(BaseApp.getApp(), ChatActivity.class).putExtra("chatId", 5001L).putExtra("userId", "2001"));
        try {
            click(chat.findViewById(R.id.ivAdd));
            click("资料");
            // Sharing from the materials opened in the chat skips the customer picker and goes
            // straight to the send screen.
            click(AppDriver.next().findViewById(R.id.share));
            Activity send = AppDriver.next();
            RecyclerView users = send.findViewById(R.id.recycle_view);
            // With only the chat's customer as recipient, the grid has one column and shows the
            // nickname.
            assertEquals(1, ((GridLayoutManager) users.getLayoutManager()).getSpanCount());
            assertEquals(Arrays.asList("张三(老客户)"), texts(users, R.id.nick_name));
            send.findViewById(R.id.txt_sure).performClick();
            AppDriver.idle();
            // After sending, the app starts ChatActivity for the same chat from the application
            // context.
            Intent back = shadowOf(BaseApp.getApp()).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), back.getComponent().getClassName());
            assertEquals(5001L, back.getLongExtra("chatId", 0));
        } finally {
            // ShareManager is a singleton, so state from this chat flow would otherwise carry into
            // later shares.
            ShareManager.getInstance().clear();
        }
    }
}
