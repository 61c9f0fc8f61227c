/*
 * Exercises the chat screen against the backend that AppDriver runs. The tests cover text and
 * emoji, read receipts, unread badges, losing access to a customer, offline sends, the long-press
 * menu, drafts and a logout made elsewhere. The file also provides static helpers the other chat
 * tests use: openChat logs in once and opens a chat from the messages tab; send, menu and row
 * drive the UI; messages reads the shown list; stored looks up the backend's "messages" table
 * under its lock; waitFor polls the main looper. The main field keeps the main activity across
 * openChat calls in one test, so its list can be checked after leaving a chat.
 */
package com.obvazo.imlib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.litepal.LastChatMessage;
import com.obvazo.imlib.chat.layout.ChatLayout;
import com.obvazo.imlib.chat.layout.message.bean.MessageInfo;
import com.obvazo.imlib.chat.preview.PreViewTextActivity;
import com.obvazo.mainlib.project.login.view.LoginActivity;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;
import com.zhangke.websocket.WebSocketHandler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** The chat against the chat stand-in: text both ways, receipts, menu, drafts, resend, failures, the unread badge. */
public class ChatTest extends AppTest {
    static final long CHAT = 5001; // the seeded counsellor with 张三 (2001)
    static final long CHAT2 = 5002; // with 李四 (2002)
    /**
     * Holds the main activity once logged in. Callers that use new ChatTest() start with null, so
     * openChat logs in for them.
     */
    private Activity main;

    @Test
    public void textAndEmojiGoBothWaysAndAnEmptyTextIsNotSent() throws Exception {
        ChatLayout chat = openChat(CHAT);
        int n = messages(chat).size();
        // Whitespace-only input must keep the send button hidden.
        chat.getEtContent().setText("   ");
        assertEquals(View.GONE, chat.getSendBt().getVisibility());
        MessageInfo first = send(chat, "你好，我是顾问");
        chat.findViewById(R.id.ivEmo).performClick();
        RecyclerView faces = chat.findViewById(R.id.face_recycler);
        layout(faces);
        faces.getChildAt(0).performClick();
        // The tapped face is inserted into the input as text starting with "[", and that text is
        // then sent as is.
        String emoji = chat.getEtContent().getText().toString();
        assertTrue(emoji.startsWith("["));
        MessageInfo second = send(chat, null);
        waitFor(() -> first.getStatus() == 2 && second.getStatus() == 2);
        assertEquals(emoji, stored(second.getId()).getJSONObject("content").getString("msg"));
        assertEquals(second.getChatMsgId(), stored(second.getId()).getLongValue("chatMsgId"));
        // chatMsgId is the same on the shown and stored message and grows in send order.
        assertTrue(first.getChatMsgId() < second.getChatMsgId());

        customerSays(CHAT, "请问保额怎么选？");
        customerSays(CHAT, "预算一年五千");
        // n+4 counts the two sends plus the two customer pushes.
        waitFor(() -> messages(chat).size() == n + 4);
        assertEquals("请问保额怎么选？", messages(chat).get(n + 2).getExtra());
        assertEquals("预算一年五千", messages(chat).get(n + 3).getExtra());
        assertFalse(messages(chat).get(n + 3).isSelf());
        // Tapping a text body opens PreViewTextActivity with the text in its "textData" extra.
        row(chat, n + 3).findViewById(R.id.msg_body_tv).performClick();
        Activity preview = AppDriver.next();
        assertTrue(preview instanceof PreViewTextActivity);
        assertEquals("预算一年五千", preview.getIntent().getStringExtra("textData"));
    }

    @Test
    public void readReceiptsGoBothWays() throws Exception {
        ChatLayout chat = openChat(CHAT);
        String pushed = customerSays(CHAT, "看到了吗").getString("msgId");
        // With the chat open, a customer's push must come to be stored with isRead 1.
        waitFor(() -> stored(pushed).getIntValue("isRead") == 1);
        MessageInfo mine = send(chat, "看到了");
        waitFor(() -> mine.getStatus() == 2);
        assertFalse(mine.isRead());
        // The counsellor's own message becomes read only after the customer reads the chat.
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
        assertEquals("能电话说吗", row(CHAT2).getContent());
        // others is the badge without CHAT2's share; for example, a badge of 5 with 2 unread for
        // CHAT2 gives 3, and opening CHAT2 must bring the badge to 3.
        int others = badge() - row(CHAT2).getUnReadNum();
        ChatLayout chat = openChat(CHAT2);
        assertEquals(others, badge());
        assertEquals(0, row(CHAT2).getUnReadNum());
        // A push to CHAT while CHAT2 is open must raise the badge by one and not appear in CHAT2's
        // list. Waiting for the later CHAT2 push gives it time to arrive first.
        customerSays(CHAT, "另一位客户的消息");
        customerSays(CHAT2, "好的");
        waitFor(() -> "好的".equals(messages(chat).get(messages(chat).size() - 1).getExtra()));
        assertEquals(others + 1, badge());
        assertEquals(-1, status(chat, "另一位客户的消息"));
    }

    @Test
    public void aChatTheCounsellorNoLongerHoldsFails() throws Exception {
        // The counselorIds list of customer 2002, the one behind CHAT2, is edited in place under
        // the backend's lock.
        List<Object> counsellors = AppDriver.backend().table("customers").stream()
                .filter(c -> c.getIntValue("userId") == 2002).findFirst().get().getJSONArray("counselorIds");
        ChatLayout chat = openChat(CHAT2);
        synchronized (AppDriver.backend()) {
            counsellors.remove((Object) 1001);
        }
        // The finally block puts 1001 back so later tests see the seeded data again.
        try {
            MessageInfo msg = send(chat, "还在吗");
            // Status 3 is awaited, the bottom tip is shown, and nothing reaches the backend's
            // store.
            waitFor(() -> msg.getStatus() == 3);
            assertEquals(View.VISIBLE, chat.findViewById(R.id.re_bottom_tips).getVisibility());
            assertNull(stored(msg.getId()));
        } finally {
            synchronized (AppDriver.backend()) {
                counsellors.add(1001);
            }
        }
    }

    @Test
    public void sendsMadeOfflineGoWhenTheSocketReconnects() throws Exception {
        ChatLayout chat = openChat(CHAT);
        // Destroying the socket makes the send stay at status 1, unstored. waitFor(() -> true)
        // just runs the looper once.
        WebSocketHandler.getDefault().destroy();
        MessageInfo offline = send(chat, "断线时发的消息");
        waitFor(() -> true);
        assertEquals(1, offline.getStatus());
        assertNull(stored(offline.getId()));
        BaseApp.getApp().initWebSocket(); // as on coming back to the foreground
        waitFor(() -> stored(offline.getId()) != null && status(chat, offline.getId()) == 2);
        // After reconnecting, the local LitePal copy must also reach status 2, not only the shown
        // row.
        assertEquals(2, LitePal.where("msgId = ?", offline.getId()).find(ChatMessage.class).get(0).getMsgStatus());
    }

    @Test
    public void longPressCopiesQuotesAndDeletes() throws Exception {
        ChatLayout chat = openChat(CHAT);
        String asked = customerSays(CHAT, "保额五十万够吗").getString("msgId");
        waitFor(() -> status(chat, asked) == 2);
        menu(chat, asked, "复制");
        ClipboardManager clipboard = (ClipboardManager) chat.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("保额五十万够吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(chat, asked, "回复");
        // Replying to a message shows a quote line of the peer's name and text above the input.
        assertEquals("张三：保额五十万够吗", chat.txt_reply.getText().toString());
        MessageInfo reply = send(chat, "够的");
        waitFor(() -> reply.getStatus() == 2);
        // After sending, the quote bar hides and the stored reply carries referContent with the
        // quoted msgId and content.
        assertEquals(View.GONE, chat.lay_reply.getVisibility());
        JSONObject quoted = stored(reply.getId()).getJSONObject("referContent");
        assertEquals(asked, quoted.getString("msgId"));
        assertEquals("保额五十万够吗", quoted.getJSONObject("content").getString("msg"));

        int shown = messages(chat).size();
        menu(chat, asked, "删除");
        menu(chat, reply.getId(), "删除"); // the row below the first delete
        assertEquals(shown - 2, messages(chat).size());
        assertEquals(-1, status(chat, asked));
        assertEquals(-1, status(chat, reply.getId()));
    }

    @Test
    public void titleShowsThePeerAndADraftIsKeptWhenLeaving() throws Exception {
        ChatLayout chat = openChat(CHAT);
        // The title must start with the peer's name and the online indicator must be visible.
        waitFor(() -> ((TextView) chat.findViewById(R.id.im_txt_title_name)).getText().toString().startsWith("张三"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.img_online_status).getVisibility());
        chat.getEtContent().setText("还没写完的话");
        chat.findViewById(R.id.im_img_back).performClick();
        Activity left = (Activity) chat.getContext();
        assertTrue(left.isFinishing());
        Instrumentation android = ActivityThread.currentActivityThread().getInstrumentation();
        android.callActivityOnPause(left); // as Android does after finish()
        android.callActivityOnStop(left);
        RecyclerView list = main.findViewById(com.obvazo.mainlib.R.id.recycle_view);
        layout(list);
        // The main list's row for CHAT shows the draft marker and text, and reopening the chat
        // refills the input with it.
        View row = list.findViewHolderForAdapterPosition(position(list, CHAT)).itemView;
        assertEquals(View.VISIBLE, row.findViewById(com.obvazo.mainlib.R.id.draft_placeholder).getVisibility());
        assertEquals("还没写完的话", ((TextView) row.findViewById(com.obvazo.mainlib.R.id.last_chat_msg)).getText().toString());
        assertEquals("还没写完的话", openChat(CHAT).getEtContent().getText().toString());
    }

    @Test
    public void aSessionEndedElsewhereReachesTheAppAsAStateChangeAndSendsItToLogin() throws Exception {
        main = AppDriver.loginToMain();
        // Logs the session out on the backend using the token the app holds.
        HttpURLConnection logout = (HttpURLConnection) new URL("http://127.0.0.1:" + AppDriver.backend().port() + "/api/user/logout").openConnection();
        logout.setRequestProperty("token", BaseApp.getApp().getUserInfoBean().getToken());
        assertEquals(200, logout.getResponseCode());
        // SYSTEM 10014 -> the app asks getCounselorStatus -> its token is refused -> login
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peek only saw that an activity was started; next() takes it and checks it is the login
        // screen.
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in (once) and taps the chat's row on the messages tab; returns the chat's panel once it shows messages. */
    ChatLayout openChat(long chatId) throws Exception {
        if (main == null) main = AppDriver.loginToMain();
        RecyclerView list = main.findViewById(com.obvazo.mainlib.R.id.recycle_view);
        // Waits until the row exists, then lays out the list so a view holder exists for that
        // position.
        waitFor(() -> position(list, chatId) >= 0);
        layout(list);
        list.findViewHolderForAdapterPosition(position(list, chatId)).itemView.performClick();
        // The chat is the rv_chat_list view of the started activity. Waiting until it shows
        // history means a caller's n counts only that history.
        ChatLayout chat = AppDriver.next().findViewById(R.id.rv_chat_list);
        waitFor(() -> messages(chat).size() > 0);
        return chat;
    }

    private static int position(RecyclerView list, long chatId) {
        // Linear scan of the adapter data as LastChatMessage rows; returns -1 when the chat is
        // absent.
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((LastChatMessage) rows.get(i)).getChatId() == chatId) return i;
        }
        return -1;
    }

    /** Types text (null: what is typed) and presses send; returns the message shown for it. */
    static MessageInfo send(ChatLayout chat, String text) throws InterruptedException {
        Thread.sleep(1100); // the button ignores a second tap within a second
        if (text != null) chat.getEtContent().setText(text);
        int n = messages(chat).size();
        chat.getSendBt().performClick();
        // Idling runs the send on the main thread. The input must then be cleared and exactly one
        // row added, and that shown object is returned for callers to poll.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", chat.getEtContent().getText().toString());
        assertEquals(n + 1, messages(chat).size());
        return messages(chat).get(n);
    }

    /** The status of the shown message with this msgId (or text), -1 when none is shown. */
    static int status(ChatLayout chat, String msgId) {
        // Matches by msgId or by shown text and takes the first match's status.
        return messages(chat).stream().filter(m -> msgId.equals(m.getId()) || msgId.equals(m.getExtra()))
                .mapToInt(MessageInfo::getStatus).findFirst().orElse(-1);
    }

    /** Long-presses the shown message with this msgId and picks the menu item with this title. */
    static void menu(ChatLayout chat, String msgId, String title) {
        // The popup is the latest one shown after the long press. Every item with this title is
        // clicked through its listener, and the final idle runs the effects.
        row(chat, msgId).findViewById(R.id.msg_content_fl).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that shows the message at this index. */
    static View row(ChatLayout chat, int index) {
        RecyclerView list = chat.getMessageLayout();
        // Adapter positions are one ahead of the message list, so message 0 is at position 1.
        // Scrolling first gets that row bound before it is looked up.
        list.scrollToPosition(index + 1);
        layout(list);
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    /** The row that shows the message with this msgId. */
    public static View row(ChatLayout chat, String msgId) {
        // Linear search by msgId; an id that is not shown runs past the end and throws.
        int index = 0;
        while (!msgId.equals(messages(chat).get(index).getId())) index++;
        return row(chat, index);
    }

    static List<MessageInfo> messages(ChatLayout chat) {
        // Returns the provider's own list, so later reads see rows added after this call.
        return chat.getCurrentProvider().getDataSource();
    }

    static JSONObject customerSays(long chatId, String text) {
        // Type 0 is a text push carrying the message in "msg".
        return AppDriver.chat().customerSends(chatId, 0, new JSONObject().fluentPut("msg", text));
    }

    static JSONObject stored(String msgId) {
        // Locks the same backend object that tests lock when editing its tables; returns null when
        // no record has this msgId.
        synchronized (AppDriver.backend()) {
            return AppDriver.backend().table("messages").stream().filter(m -> msgId.equals(m.getString("msgId"))).findFirst().orElse(null);
        }
    }

    private int badge() {
        TextView badge = main.findViewById(com.obvazo.mainlib.R.id.unread_num_text);
        // A hidden badge counts as 0 unread.
        return badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    private static LastChatMessage row(long chatId) {
        // Reads the local summary row for the chat; get(0) throws if there is none.
        return LitePal.where("chatId = ?", String.valueOf(chatId)).find(LastChatMessage.class).get(0);
    }

    static void layout(View view) {
        // Measures and lays out at exactly 1080x1920 so RecyclerViews create and bind their
        // visible children.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper until the condition holds (frames and uploads come from other threads); fails after 8 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 20 ms make the 8 s limit. Each round idles before checking, so a condition
        // that is already true still runs the looper once.
        for (int i = 0; i < 400; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        fail("timed out");
    }
}
