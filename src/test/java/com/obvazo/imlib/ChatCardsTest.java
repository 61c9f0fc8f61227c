/*
 * Drives the chat's "more" panel to send card messages and to file a customer's picture, then
 * checks the results in the tables of the backend that AppDriver runs. Each test opens chat CHAT
 * through ChatTest.openChat and taps the add button. It then picks a panel item by name with
 * ChatMediaTest.more and polls with ChatTest.waitFor until the shown message list and the stored
 * record agree. The message count taken before acting is the base index for the rows that follow.
 */
package com.obvazo.imlib;

import static com.obvazo.imlib.ChatTest.CHAT;
import static com.obvazo.imlib.ChatTest.messages;
import static com.obvazo.imlib.ChatTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cards: products and the evaluation as URL cards; a customer's picture filed as material. */
public class ChatCardsTest extends AppTest {

    @Test
    public void productsPickedInThePopupAreSentAsUrlCards() throws Exception {
        ChatLayout chat = open();
        // n is the list size before sending, so the two product cards land at indexes n and n+1.
        int n = messages(chat).size();
        ChatMediaTest.more(chat, "保险产品");
        // the products popup, not the update offer that the main screen showed before
        waitFor(() -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.getContentView().findViewById(R.id.recycleview) != null;
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView products = popup.findViewById(R.id.recycleview);
        // At least two products are needed because the first and second children are both clicked.
        // The layout pass creates those child views, since an unlaid RecyclerView has no children
        // to click.
        waitFor(() -> products.getAdapter().getItemCount() >= 2);
        ChatTest.layout(products);
        products.getChildAt(0).performClick();
        products.getChildAt(1).performClick();
        popup.findViewById(R.id.re_send).performClick();
        // Waits until both cards are shown and the later one has reached status 2. It then reads
        // the first card's stored record, expecting type 103 and the first product's title and
        // productId.
        waitFor(() -> messages(chat).size() == n + 2 && messages(chat).get(n + 1).getStatus() == 2);
        JSONObject card = ChatTest.stored(messages(chat).get(n).getId());
        assertEquals(103, card.getIntValue("type"));
        assertEquals("安心重疾险", card.getJSONObject("content").getString("title"));
        assertTrue(card.getJSONObject("content").getString("url").contains("productId=4001"));
    }

    @Test
    public void theEvaluationIsSentAsAUrlCardAndACustomersPictureIsFiledAsMaterial() throws Exception {
        ChatLayout chat = open();
        int n = messages(chat).size();
        ChatMediaTest.more(chat, "测评");
        // The evaluation item sends a single card, so only index n is awaited.
        waitFor(() -> messages(chat).size() == n + 1 && messages(chat).get(n).getStatus() == 2);
        assertEquals("服务评价", ChatTest.stored(messages(chat).get(n).getId()).getJSONObject("content").getString("title"));
        ChatTest.row(chat, n).findViewById(R.id.re_content).performClick(); // the card opens the backend's evaluation page
        // AppDriver.next() yields the activity the tap started, and its "url" extra must point at
        // the backend's own port.
        assertEquals("http://127.0.0.1:" + AppDriver.backend().port() + "/h5/evaluation", AppDriver.next().getIntent().getStringExtra("url"));

        // Type 1 pushes a picture from the customer, and the returned msgId is what the menu
        // helper later searches for.
        String picture = AppDriver.chat().customerSends(CHAT, 1, new JSONObject().fluentPut("url", "chat/report.jpg")).getString("msgId");
        waitFor(() -> ChatTest.status(chat, picture) == 2);
        // The table size before filing is the index at which the new material record must appear.
        int filed = AppDriver.backend().table("customerMaterials").size();
        ChatTest.menu(chat, picture, "归类至健康材料");
        waitFor(() -> "已归类至健康材料".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject material = AppDriver.backend().table("customerMaterials").get(filed);
        assertEquals(1, material.getIntValue("type"));
        // 2001 is the customer behind CHAT, as CHAT's declaration records.
        assertEquals(2001, material.getIntValue("userId"));
        assertTrue(material.getString("url").endsWith("chat/report.jpg"));
    }

    /**
     * Tapping ivAdd opens the more panel that ChatMediaTest.more searches, so callers can pick an
     * item straight away.
     */
    private static ChatLayout open() throws Exception {
        ChatLayout chat = new ChatTest().openChat(CHAT);
        chat.findViewById(R.id.ivAdd).performClick();
        return chat;
    }
}
