package com.obvazo.imlib;

import static com.obvazo.imlib.ChatTest.layout;
import static com.obvazo.imlib.ChatTest.messages;
import static com.obvazo.imlib.ChatTest.stored;
import static com.obvazo.imlib.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cards in the chat: products, the evaluation URL card, and filing the customer's picture as material. */
public class ChatCardsTest extends AppTest {
    private static final long CHAT = 5001;

    @Test
    public void productsPickedInThePopupAreSentAsUrlCards() throws Exception {
        ChatLayout chat = new ChatTest().openChat(CHAT);
        chat.findViewById(R.id.ivAdd).performClick();
        ChatMediaTest.more(chat, "保险产品");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView products = popup.findViewById(R.id.recycleview);
        waitFor(() -> products.getAdapter().getItemCount() >= 2);
        layout(products);
        products.getChildAt(0).performClick();
        products.getChildAt(1).performClick();
        int before = messages(chat).size();
        popup.findViewById(R.id.re_send).performClick();
        waitFor(() -> messages(chat).size() == before + 2 && messages(chat).get(before + 1).getStatus() == 2);
        JSONObject card = stored(messages(chat).get(before).getId());
        assertEquals(103, card.getIntValue("type"));
        assertEquals("安心重疾险", card.getJSONObject("content").getString("title"));
        assertTrue(card.getJSONObject("content").getString("url").contains("productId=4001"));
        assertEquals(103, stored(messages(chat).get(before + 1).getId()).getIntValue("type"));
    }

    @Test
    public void theEvaluationIsSentAsAUrlCardAndACustomersPictureIsFiledAsMaterial() throws Exception {
        ChatLayout chat = new ChatTest().openChat(CHAT);
        chat.findViewById(R.id.ivAdd).performClick();
        int before = messages(chat).size();
        ChatMediaTest.more(chat, "测评");
        waitFor(() -> messages(chat).size() == before + 1 && messages(chat).get(before).getStatus() == 2);
        JSONObject card = stored(messages(chat).get(before).getId()).getJSONObject("content");
        assertEquals("服务评价", card.getString("title"));
        assertEquals("请对本次服务做出评价", card.getString("description"));

        JSONObject picture = AppDriver.chat().customerSends(CHAT, 1,
                new JSONObject().fluentPut("url", "chat/report.jpg").fluentPut("width", "480").fluentPut("height", "640"));
        waitFor(() -> ChatTest.status(chat, picture.getString("msgId")) == 2);
        int filed = AppDriver.backend().table("customerMaterials").size();
        ChatTest.menu(chat, picture.getString("msgId"), "归类至健康材料");
        waitFor(() -> "已归类至健康材料".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject material = AppDriver.backend().table("customerMaterials").get(filed);
        assertEquals(1, material.getIntValue("type"));
        assertEquals(1, material.getIntValue("fileType"));
        assertEquals(2001, material.getIntValue("userId"));
        assertTrue(material.getString("url").endsWith("chat/report.jpg"));
    }
}
