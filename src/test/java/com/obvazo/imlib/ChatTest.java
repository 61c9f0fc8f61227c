package com.obvazo.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.litepal.LastChatMessage;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import java.util.List;
import java.util.function.BooleanSupplier;

import com.obvazo.mainlib.project.login.view.LoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowPopupMenu;
import com.zhangke.websocket.WebSocketHandler;

/** The chat (ChatActivity) against the chat stand-in: text both ways, read receipts, the conversation list and unread badge. */
public class ChatTest extends AppTest {
    private static final long CHAT = 5001;  // the seeded counsellor's chat with 张三 (customer 2001)
    private static final long CHAT2 = 5002; // with 李四 (customer 2002)
    private Activity main;

    @Test
    public void textAndEmojiGoBothWaysAndAnEmptyTextIsNotSent() throws Exception {
        ChatLayout chat = openChat(CHAT);
        int before = messages(chat).size();
        chat.getEtContent().setText("   ");
        assertEquals(View.GONE, chat.getSendBt().getVisibility());

        MessageInfo first = send(chat, "你好，我是顾问");
        chat.findViewById(R.id.ivEmo).performClick();
        RecyclerView faces = chat.findViewById(R.id.face_recycler);
        layout(faces);
        faces.getChildAt(0).performClick();
        String emoji = chat.getEtContent().getText().toString();
        assertTrue(emoji.startsWith("["));
        MessageInfo second = send(chat, null);
        waitFor(() -> first.getStatus() == 2 && second.getStatus() == 2);
        JSONObject stored = stored(second.getId());
        assertEquals(emoji, stored.getJSONObject("content").getString("msg"));
        assertEquals(second.getChatMsgId(), stored.getLongValue("chatMsgId"));
        assertTrue(first.getChatMsgId() < second.getChatMsgId());

        customerSays(CHAT, "在的，请问保额怎么选？");
        customerSays(CHAT, "预算一年五千");
        waitFor(() -> messages(chat).size() == before + 4);
        MessageInfo last = messages(chat).get(before + 3);
        assertFalse(last.isSelf());
        assertEquals("预算一年五千", last.getExtra());
        assertEquals("在的，请问保额怎么选？", messages(chat).get(before + 2).getExtra());
    }

    @Test
    public void readReceiptsGoBothWays() throws Exception {
        ChatLayout chat = openChat(CHAT);
        JSONObject pushed = customerSays(CHAT, "看到了吗");
        waitFor(() -> AppDriver.backend().table("messages").stream()
                .anyMatch(m -> pushed.getString("msgId").equals(m.getString("msgId")) && m.getIntValue("isRead") == 1));

        MessageInfo mine = send(chat, "看到了");
        waitFor(() -> mine.getStatus() == 2);
        assertFalse(mine.isRead());
        AppDriver.chat().customerReads(CHAT);
        waitFor(mine::isRead);
    }

    @Test
    public void pushesCountAsUnreadUntilTheChatIsOpened() throws Exception {
        main = AppDriver.loginToMain();
        int badge = badge();
        customerSays(CHAT2, "方案第二页看不懂");
        customerSays(CHAT2, "能电话说吗");
        waitFor(() -> badge() == badge + 2);
        LastChatMessage row = row(CHAT2);
        assertEquals("能电话说吗", row.getContent());
        assertTrue(row.getUnReadNum() >= 2);
        int others = badge() - row.getUnReadNum();

        ChatLayout chat = openChat(CHAT2);
        assertEquals(others, badge());
        assertEquals(0, row(CHAT2).getUnReadNum());
        customerSays(CHAT2, "好的");
        customerSays(CHAT, "另一位客户的消息");
        waitFor(() -> badge() == others + 1);
        waitFor(() -> "好的".equals(messages(chat).get(messages(chat).size() - 1).getExtra()));
    }

    @Test
    public void aChatTheCounsellorNoLongerHoldsFails() throws Exception {
        List<Object> counsellors = customer(2002).getJSONArray("counselorIds");
        ChatLayout chat = openChat(CHAT2);
        int stored = AppDriver.backend().table("messages").size();
        synchronized (AppDriver.backend()) {
            counsellors.remove((Object) 1001);
        }
        try {
            MessageInfo msg = send(chat, "还在吗");
            waitFor(() -> msg.getStatus() == 3);
            assertEquals(View.VISIBLE, chat.findViewById(R.id.re_bottom_tips).getVisibility());
            assertEquals(stored, AppDriver.backend().table("messages").size());
        } finally {
            synchronized (AppDriver.backend()) {
                counsellors.add(1001);
            }
        }
    }

    @Test
    public void failedSendsGoAgainWhenTheSocketReconnects() throws Exception {
        ChatLayout chat = openChat(CHAT);
        WebSocketHandler.getDefault().destroy();
        waitFor(() -> true);
        MessageInfo offline = send(chat, "断线时发的消息");
        waitFor(() -> true);
        assertEquals(1, offline.getStatus());
        assertEquals(null, stored(offline.getId()));

        BaseApp.getApp().initWebSocket(); // as on coming back to the foreground
        waitFor(() -> stored(offline.getId()) != null && status(chat, offline.getId()) == 2);
        assertEquals(2, LitePal.where("msgId = ?", offline.getId()).find(ChatMessage.class).get(0).getMsgStatus());
    }

    @Test
    public void longPressCopiesQuotesAndDeletes() throws Exception {
        ChatLayout chat = openChat(CHAT);
        JSONObject asked = customerSays(CHAT, "保额五十万够吗");
        waitFor(() -> status(chat, asked.getString("msgId")) == 2);

        menu(chat, asked.getString("msgId"), "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("保额五十万够吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(chat, asked.getString("msgId"), "回复");
        assertEquals(View.VISIBLE, chat.lay_reply.getVisibility());
        assertEquals("张三：保额五十万够吗", chat.txt_reply.getText().toString());
        MessageInfo reply = send(chat, "够的");
        waitFor(() -> reply.getStatus() == 2);
        assertEquals(View.GONE, chat.lay_reply.getVisibility());
        assertEquals(asked.getString("msgId"), stored(reply.getId()).getJSONObject("referContent").getString("msgId"));
        assertEquals("保额五十万够吗", stored(reply.getId()).getJSONObject("referContent").getJSONObject("content").getString("msg"));

        int shown = messages(chat).size();
        menu(chat, reply.getId(), "删除");
        assertEquals(shown - 1, messages(chat).size());
        assertEquals(-1, status(chat, reply.getId()));
    }

    @Test
    public void titleShowsThePeerAndADraftIsKeptWhenLeaving() throws Exception {
        ChatLayout chat = openChat(CHAT);
        waitFor(() -> ((TextView) chat.findViewById(R.id.im_txt_title_name)).getText().toString().startsWith("张三"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.img_online_status).getVisibility());

        chat.getEtContent().setText("还没写完的话");
        chat.findViewById(R.id.im_img_back).performClick();
        assertTrue(((Activity) chat.getContext()).isFinishing());
        Instrumentation android = ActivityThread.currentActivityThread().getInstrumentation(); // what Android does after finish()
        android.callActivityOnPause((Activity) chat.getContext());
        android.callActivityOnStop((Activity) chat.getContext());
        RecyclerView list = main.findViewById(com.obvazo.mainlib.R.id.recycle_view);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position(list, CHAT)).itemView;
        assertEquals(View.VISIBLE, row.findViewById(com.obvazo.mainlib.R.id.draft_placeholder).getVisibility());
        assertEquals("还没写完的话", ((TextView) row.findViewById(com.obvazo.mainlib.R.id.last_chat_msg)).getText().toString());
        ChatLayout again = openChat(CHAT);
        assertEquals("还没写完的话", again.getEtContent().getText().toString());
    }

    @Test
    public void aSessionEndedElsewhereReachesTheAppAsAStateChangeAndSendsItToLogin() throws Exception {
        main = AppDriver.loginToMain();
        HttpURLConnection logout = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.backend().port() + "/api/user/logout").openConnection();
        logout.setRequestProperty("token", BaseApp.getApp().getUserInfoBean().getToken());
        assertEquals(200, logout.getResponseCode());
        // SYSTEM 10014 -> the app asks getCounselorStatus -> its token is refused -> login
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    // ---------------------------------------------------------------- helpers

    /** From the messages tab (logging in first), taps the chat's conversation row; returns the chat's panel. */
    ChatLayout openChat(long chatId) throws Exception {
        if (main == null) {
            main = AppDriver.loginToMain();
        }
        RecyclerView list = main.findViewById(com.obvazo.mainlib.R.id.recycle_view);
        waitFor(() -> position(list, chatId) >= 0);
        layout(list);
        list.findViewHolderForAdapterPosition(position(list, chatId)).itemView.performClick();
        Activity activity = AppDriver.next();
        ChatLayout chat = activity.findViewById(R.id.rv_chat_list);
        waitFor(() -> messages(chat).size() > 0);
        return chat;
    }

    private static int position(RecyclerView list, long chatId) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((LastChatMessage) rows.get(i)).getChatId() == chatId) return i;
        }
        return -1;
    }

    /** Types text (null: keeps what is typed) and presses send; returns the message the list shows for it. */
    static MessageInfo send(ChatLayout chat, String text) throws InterruptedException {
        Thread.sleep(1100); // the send button ignores a second tap within a second
        if (text != null) chat.getEtContent().setText(text);
        assertEquals(View.VISIBLE, chat.getSendBt().getVisibility());
        int before = messages(chat).size();
        chat.getSendBt().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", chat.getEtContent().getText().toString());
        assertEquals(before + 1, messages(chat).size());
        return messages(chat).get(before);
    }

    /** The status of the shown message with this msgId, -1 when it is not shown. */
    static int status(ChatLayout chat, String msgId) {
        return messages(chat).stream().filter(m -> msgId.equals(m.getId())).mapToInt(MessageInfo::getStatus).findFirst().orElse(-1);
    }

    /** Long-presses the shown message with this msgId and picks the menu item with this title. */
    static void menu(ChatLayout chat, String msgId, String title) throws InterruptedException {
        int index = -1;
        for (int i = 0; i < messages(chat).size(); i++) {
            if (msgId.equals(messages(chat).get(i).getId())) index = i;
        }
        row(chat, index).findViewById(R.id.msg_content_fl).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem pick = null;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if (title.contentEquals(popup.getMenu().getItem(i).getTitle())) pick = popup.getMenu().getItem(i);
        }
        assertNotNull(title, pick);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(pick);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that shows the message at this index. */
    static View row(ChatLayout chat, int index) {
        RecyclerView list = chat.getMessageLayout();
        list.scrollToPosition(index + 1);
        layout(list);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    static List<MessageInfo> messages(ChatLayout chat) {
        return chat.getCurrentProvider().getDataSource();
    }

    static JSONObject customerSays(long chatId, String text) {
        return AppDriver.chat().customerSends(chatId, 0, new JSONObject().fluentPut("msg", text));
    }

    static JSONObject stored(String msgId) {
        synchronized (AppDriver.backend()) {
            return AppDriver.backend().table("messages").stream().filter(m -> msgId.equals(m.getString("msgId"))).findFirst().orElse(null);
        }
    }

    static JSONObject customer(int userId) {
        return AppDriver.backend().table("customers").stream().filter(c -> c.getIntValue("userId") == userId).findFirst().get();
    }

    private int badge() {
        TextView badge = main.findViewById(com.obvazo.mainlib.R.id.unread_num_text);
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    private static LastChatMessage row(long chatId) {
        return org.litepal.LitePal.where("chatId = ?", String.valueOf(chatId)).find(LastChatMessage.class).get(0);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper until the condition holds (frames and uploads come from other threads); fails after 8 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
