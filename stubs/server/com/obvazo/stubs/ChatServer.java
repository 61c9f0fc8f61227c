/*
 * Stand-in for the app's chat server: a small WebSocket server (Java-WebSocket) speaking the app's protobuf frames
 * over the BackendServer's chats and messages; what it does is described on the class below.
 */
package com.obvazo.stubs;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.Any;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.obvazo.imlib.chat.bean.ProtoMessage;
import com.obvazo.imlib.chat.bean.ProtoMessage.MessageType;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Stand-in for the chat server (plain Java on Java-WebSocket, no Android). It listens on the backend's port + 1 at
 * ws://HOST:PORT/message/1/&lt;token&gt;/&lt;msgId&gt; and shares the BackendServer's state, so the messages it takes
 * and pushes are the ones the REST history (getHistoryMsg, getLastMsgByUserId, getCustomerChatList) returns.
 * Every binary frame is one ProtoMessage.Message:
 * - open: an unknown token is refused with close code 4401; then the customers' messages the app has not got are
 *   pushed (those after the msgId in the URL, or all unread ones when the app names none), each chat's batch ending
 *   with code 40001 (the app shows a chat's buffered pushes on that code).
 * - a message from the counsellor: stored and answered with an ACK (code 200, the client's msgId, the real
 *   chatMsgId, sendTime and chatId, content Any(ConfirmContent)), or with code 30001 when the counsellor no longer
 *   holds the chat. An RTC message whose msgId is already stored replaces that call record's text.
 * - READ from the counsellor: the customer's messages up to its sendTime become read; PING is answered with PING.
 * - SYSTEM code 10014 goes to a counsellor whose state (userState) changed on the backend.
 * A stand-in customer acts through {@link #customerSends} and {@link #customerReads}; nothing is answered by itself.
 */
public final class ChatServer extends WebSocketServer {
    static final int ACK = 200;
    static final int FAILED = 30001;
    static final int FLUSH = 40001;
    static final int STATE_CHANGED = 10014;
    static final int CLOSE_TOKEN_EXPIRED = 4401;

    private final BackendServer backend;
    private final Map<WebSocket, Integer> counsellors = new ConcurrentHashMap<>();
    private final Map<WebSocket, Integer> seenState = new ConcurrentHashMap<>();
    private final CountDownLatch bound = new CountDownLatch(1);
    private final ScheduledExecutorService watch = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "chat-state-watch");
        t.setDaemon(true);
        return t;
    });
    private volatile Exception bindError;

    private ChatServer(int port, BackendServer backend) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.backend = backend;
        setReuseAddr(true);
    }

    /** Starts the server on 127.0.0.1:port over the backend's state; returns once it listens. */
    public static ChatServer start(int port, BackendServer backend) throws Exception {
        ChatServer s = new ChatServer(port, backend);
        s.start();
        if (!s.bound.await(10, TimeUnit.SECONDS) || s.bindError != null) {
            s.stop();
            throw new IllegalStateException("chat server not listening on " + port, s.bindError);
        }
        s.watch.scheduleWithFixedDelay(s::watchStates, 300, 300, TimeUnit.MILLISECONDS);
        return s;
    }

    // ---------------------------------------------------------------- the stand-in customer

    /**
     * The customer of chatId sends its counsellor a message: type is the MessageType number, content the
     * MessageBean content ({"msg":…} for text, {"url","width","height"} for an image, {"url","duration"} for voice…).
     * It is stored (the REST history returns it) and pushed to the counsellor's open connections; returns the row.
     */
    public JSONObject customerSends(long chatId, int type, JSONObject content) {
        JSONObject row;
        synchronized (backend) {
            JSONObject chat = chat(chatId);
            JSONObject customer = customer(chat);
            JSONObject m = new JSONObject();
            m.put("chatId", chatId);
            m.put("msgId", java.util.UUID.randomUUID().toString());
            m.put("senderId", chat.getIntValue("userId"));
            m.put("nickName", customer == null ? chat.getString("name") : customer.getString("nickname"));
            m.put("userCode", customer == null ? null : customer.getString("userCode"));
            m.put("type", type);
            m.put("content", content);
            m.put("sendTime", System.currentTimeMillis());
            row = backend.addMessage(m);
        }
        push(row, FLUSH);
        return row;
    }

    /** The customer of chatId reads the chat: the counsellor's messages become read and a READ goes to the app. */
    public void customerReads(long chatId) {
        JSONObject chat;
        long now = System.currentTimeMillis();
        synchronized (backend) {
            chat = chat(chatId);
            backend.markRead(chatId, chat.getIntValue("userId"), now);
        }
        ProtoMessage.Message read = ProtoMessage.Message.newBuilder().setMsgType(MessageType.READ).setChatId(chatId)
                .setSenderId(chat.getIntValue("userId")).setSendTime(now).build();
        sendTo(chat.getIntValue("counselorId"), read);
    }

    // ---------------------------------------------------------------- WebSocket

    @Override
    public void onStart() {
        bound.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String[] parts = handshake.getResourceDescriptor().split("/", -1);
        String token = parts.length > 3 ? parts[3] : null;
        String msgId = parts.length > 4 ? URLDecoder.decode(parts[4], StandardCharsets.UTF_8) : "";
        JSONObject me = backend.userForToken(token);
        if (me == null || !"message".equals(parts[1])) {
            conn.close(CLOSE_TOKEN_EXPIRED, "token expired");
            return;
        }
        int id = me.getIntValue("userId");
        counsellors.put(conn, id);
        seenState.put(conn, me.getIntValue("userState"));
        pushBacklog(conn, id, msgId);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        counsellors.remove(conn);
        seenState.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The app's frames are binary only.
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) {
        Integer me = counsellors.get(conn);
        if (me == null) {
            return;
        }
        ProtoMessage.Message m;
        try {
            m = ProtoMessage.Message.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        switch (m.getMsgType()) {
            case PING:
                send(conn, ProtoMessage.Message.newBuilder().setCode(ACK).setMsgType(MessageType.PING).setSenderId(me)
                        .setSendTime(System.currentTimeMillis()).build());
                break;
            case READ:
                synchronized (backend) {
                    JSONObject chat = chat(m.getChatId());
                    if (chat != null && chat.getIntValue("counselorId") == me) backend.markRead(m.getChatId(), me, m.getSendTime());
                }
                break;
            case SYSTEM:
            case UNRECOGNIZED:
                break;
            default:
                message(conn, me, m);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            bindError = ex;
            bound.countDown();
        }
    }

    /** Stores the counsellor's message and answers ACK, or 30001 when the chat is no longer theirs. */
    private void message(WebSocket conn, int me, ProtoMessage.Message m) {
        ProtoMessage.Message.Builder answer = ProtoMessage.Message.newBuilder().setMsgType(m.getMsgType())
                .setMsgId(m.getMsgId()).setChatId(m.getChatId());
        JSONObject row = null;
        synchronized (backend) {
            JSONObject chat = chat(m.getChatId());
            JSONObject customer = customer(chat);
            boolean held = chat != null && chat.getIntValue("counselorId") == me && customer != null
                    && customer.getJSONArray("counselorIds") != null && customer.getJSONArray("counselorIds").contains(me);
            if (held) {
                JSONObject call = m.getMsgType() == MessageType.RTC ? backend.table("messages").stream()
                        .filter(x -> m.getMsgId().equals(x.getString("msgId")) && x.getLongValue("chatId") == m.getChatId())
                        .findFirst().orElse(null) : null;
                if (call != null) {
                    call.put("content", content(m.getMsgType(), m.getContent()));
                    row = call;
                } else {
                    JSONObject stored = new JSONObject();
                    stored.put("chatId", m.getChatId());
                    stored.put("msgId", m.getMsgId());
                    stored.put("senderId", me);
                    stored.put("nickName", m.getNickName());
                    stored.put("userCode", m.getUserCode());
                    stored.put("type", m.getMsgTypeValue());
                    stored.put("content", content(m.getMsgType(), m.getContent()));
                    if (m.hasReferContent()) stored.put("referContent", refer(m.getReferContent()));
                    stored.put("sendTime", System.currentTimeMillis());
                    row = backend.addMessage(stored);
                }
            }
        }
        if (row == null) {
            send(conn, answer.setCode(FAILED).build());
        } else {
            send(conn, answer.setCode(ACK).setChatMsgId(row.getLongValue("chatMsgId")).setSendTime(row.getLongValue("sendTime"))
                    .setSenderId(me).setContent(Any.pack(ProtoMessage.ConfirmContent.getDefaultInstance())).build());
        }
    }

    /** The customers' messages this connection lacks, per chat in order, each chat's last one with code 40001. */
    private void pushBacklog(WebSocket conn, int me, String msgId) {
        Map<Long, List<JSONObject>> byChat = new LinkedHashMap<>();
        synchronized (backend) {
            List<Long> mine = backend.table("chats").stream().filter(c -> c.getIntValue("counselorId") == me)
                    .map(c -> c.getLongValue("chatId")).collect(Collectors.toList());
            JSONObject anchor = msgId.isEmpty() ? null : backend.table("messages").stream()
                    .filter(x -> msgId.equals(x.getString("msgId"))).findFirst().orElse(null);
            backend.table("messages").stream()
                    .filter(x -> mine.contains(x.getLongValue("chatId")) && x.getIntValue("senderId") != me
                            && (anchor != null ? x.getLongValue("chatMsgId") > anchor.getLongValue("chatMsgId") : x.getIntValue("isRead") == 0))
                    .sorted(Comparator.comparingLong(x -> x.getLongValue("chatMsgId")))
                    .forEach(x -> byChat.computeIfAbsent(x.getLongValue("chatId"), k -> new ArrayList<>()).add(JSONObject.parseObject(x.toJSONString())));
        }
        for (List<JSONObject> batch : byChat.values()) {
            for (int i = 0; i < batch.size(); i++) {
                send(conn, frame(batch.get(i), i == batch.size() - 1 ? FLUSH : 0));
            }
        }
    }

    private void push(JSONObject row, int code) {
        JSONObject chat;
        synchronized (backend) {
            chat = chat(row.getLongValue("chatId"));
        }
        sendTo(chat.getIntValue("counselorId"), frame(row, code));
    }

    /** Sends SYSTEM 10014 to each connection whose counsellor's userState is no longer the one it last saw. */
    private void watchStates() {
        for (Map.Entry<WebSocket, Integer> e : counsellors.entrySet()) {
            Integer now;
            synchronized (backend) {
                JSONObject c = backend.table("counselors").stream().filter(x -> x.getIntValue("userId") == e.getValue())
                        .findFirst().orElse(null);
                now = c == null ? null : c.getInteger("userState");
            }
            Integer before = seenState.get(e.getKey());
            if (now != null && !now.equals(before)) {
                seenState.put(e.getKey(), now);
                send(e.getKey(), ProtoMessage.Message.newBuilder().setCode(STATE_CHANGED).setMsgType(MessageType.SYSTEM)
                        .setSenderId(e.getValue()).setSendTime(System.currentTimeMillis()).build());
            }
        }
    }

    private void sendTo(int counsellorId, ProtoMessage.Message m) {
        counsellors.forEach((conn, id) -> {
            if (id == counsellorId) send(conn, m);
        });
    }

    private static void send(WebSocket conn, ProtoMessage.Message m) {
        if (conn.isOpen()) conn.send(m.toByteArray());
    }

    private JSONObject chat(long chatId) {
        return backend.table("chats").stream().filter(c -> c.getLongValue("chatId") == chatId).findFirst().orElse(null);
    }

    private JSONObject customer(JSONObject chat) {
        return chat == null ? null : backend.table("customers").stream()
                .filter(c -> c.getIntValue("userId") == chat.getIntValue("userId")).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- stored JSON <-> protobuf

    /** A stored message as the frame the app reads. */
    private static ProtoMessage.Message frame(JSONObject row, int code) {
        MessageType type = MessageType.forNumber(row.getIntValue("type"));
        ProtoMessage.Message.Builder b = ProtoMessage.Message.newBuilder().setCode(code).setMsgType(type)
                .setMsgId(row.getString("msgId")).setChatMsgId(row.getLongValue("chatMsgId")).setChatId(row.getLongValue("chatId"))
                .setSendTime(row.getLongValue("sendTime")).setSenderId(row.getIntValue("senderId"))
                .setNickName(nn(row.getString("nickName"))).setUserCode(nn(row.getString("userCode")))
                .setContent(Any.pack(proto(type, row.getJSONObject("content"))));
        JSONObject r = row.getJSONObject("referContent");
        if (r != null) {
            MessageType rt = MessageType.forNumber(r.getIntValue("type"));
            b.setReferContent(Any.pack(ProtoMessage.ReferContent.newBuilder().setMsgId(nn(r.getString("msgId"))).setMsgType(rt)
                    .setSenderId(r.getIntValue("senderId")).setSendTime(r.getLongValue("sendTime"))
                    .setNickName(nn(r.getString("nickName"))).setContent(Any.pack(proto(rt, r.getJSONObject("content")))).build()));
        }
        return b.build();
    }

    private static Message proto(MessageType type, JSONObject c) {
        JSONObject o = c == null ? new JSONObject() : c;
        switch (type) {
            case IMAGE:
                return ProtoMessage.ImageContent.newBuilder().setUrl(nn(o.getString("url"))).setHeight(o.getIntValue("height"))
                        .setWidth(o.getIntValue("width")).build();
            case VOICE:
                return ProtoMessage.VoiceContent.newBuilder().setUrl(nn(o.getString("url"))).setDuration(o.getIntValue("duration")).build();
            case VIDEO:
                return ProtoMessage.VideoContent.newBuilder().setUrl(nn(o.getString("url"))).setImgUrl(nn(o.getString("imgUrl")))
                        .setDuration(o.getLongValue("duration")).setHeight(o.getLongValue("height")).setWidth(o.getLongValue("width"))
                        .setImgHeight(o.getIntValue("imgHeight")).setImgWidth(o.getIntValue("imgWidth")).build();
            case FILE:
                return ProtoMessage.FileContent.newBuilder().setUrl(nn(o.getString("url"))).setSize(o.getLongValue("size"))
                        .setName(nn(o.getString("name"))).build();
            case URL:
                return ProtoMessage.UrlContent.newBuilder().setUrl(nn(o.getString("url"))).setTitle(nn(o.getString("title")))
                        .setDescription(nn(o.getString("description"))).setImgUrl(nn(o.getString("imgUrl"))).build();
            default:
                return ProtoMessage.TextContent.newBuilder().setMsg(nn(o.getString("msg"))).build();
        }
    }

    /** A frame's content as the MessageBean content JSON the REST history returns (sizes as strings). */
    private static JSONObject content(MessageType type, Any any) {
        JSONObject o = new JSONObject(true);
        try {
            switch (type) {
                case IMAGE: {
                    ProtoMessage.ImageContent c = any.unpack(ProtoMessage.ImageContent.class);
                    o.fluentPut("url", c.getUrl()).fluentPut("height", String.valueOf(c.getHeight())).fluentPut("width", String.valueOf(c.getWidth()));
                    break;
                }
                case VOICE: {
                    ProtoMessage.VoiceContent c = any.unpack(ProtoMessage.VoiceContent.class);
                    o.fluentPut("url", c.getUrl()).fluentPut("duration", c.getDuration());
                    break;
                }
                case VIDEO: {
                    ProtoMessage.VideoContent c = any.unpack(ProtoMessage.VideoContent.class);
                    o.fluentPut("url", c.getUrl()).fluentPut("imgUrl", c.getImgUrl()).fluentPut("duration", (int) c.getDuration())
                            .fluentPut("height", String.valueOf(c.getHeight())).fluentPut("width", String.valueOf(c.getWidth()))
                            .fluentPut("imgHeight", c.getImgHeight()).fluentPut("imgWidth", c.getImgWidth());
                    break;
                }
                case FILE: {
                    ProtoMessage.FileContent c = any.unpack(ProtoMessage.FileContent.class);
                    o.fluentPut("url", c.getUrl()).fluentPut("size", String.valueOf(c.getSize())).fluentPut("name", c.getName());
                    break;
                }
                case URL: {
                    ProtoMessage.UrlContent c = any.unpack(ProtoMessage.UrlContent.class);
                    o.fluentPut("url", c.getUrl()).fluentPut("title", c.getTitle()).fluentPut("description", c.getDescription())
                            .fluentPut("imgUrl", c.getImgUrl());
                    break;
                }
                default:
                    o.put("msg", any.unpack(ProtoMessage.TextContent.class).getMsg());
            }
        } catch (InvalidProtocolBufferException e) {
            // content of another type than msgType: stored empty
        }
        return o;
    }

    private static JSONObject refer(Any any) {
        try {
            ProtoMessage.ReferContent r = any.unpack(ProtoMessage.ReferContent.class);
            JSONObject o = new JSONObject(true);
            o.fluentPut("type", r.getMsgTypeValue()).fluentPut("senderId", r.getSenderId()).fluentPut("nickName", r.getNickName())
                    .fluentPut("msgId", r.getMsgId()).fluentPut("sendTime", r.getSendTime())
                    .fluentPut("content", content(r.getMsgType(), r.getContent()));
            return o;
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }
}
