/*
 * Stand-in for the zhangke WebSocket client (com.zhangke.websocket, the fork this app uses): only the
 * members this app calls, on Java-WebSocket 1.4.
 *
 * One connection to WebSocketSetting's URL, with:
 * - Listeners: every SocketListener callback is posted to the main thread (the app touches views).
 * - Keep-alive: Java-WebSocket pings every connectionLostTimeout seconds and drops a connection
 *   whose pong does not come back in time; each pong reaches SocketListener.onPong.
 * - Reconnect: after a failed connect or a close the client did not ask for, it tries again up to
 *   reconnectFrequency times, RECONNECT_DELAY_MS apart (the count restarts after each open), and,
 *   with reconnectWithNetworkChanged, when the network comes back (see WebSocketHandler).
 * - Token expiry (the fork's onTokenExpired): the server refuses the login token by closing the
 *   connection with close code CLOSE_TOKEN_EXPIRED = 4401 (an application close code: 4000 + HTTP
 *   401, the backend's "token expired" code). Listeners then get onDisconnect and onTokenExpired,
 *   and no reconnect follows until start() is called again.
 * - destroy() closes the connection and stops reconnecting; the manager stays usable (WebSocketHandler
 *   keeps it as the default and start() opens it again).
 */
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class WebSocketManager {
    /** Close code by which the server says the login token is no longer valid. */
    public static final int CLOSE_TOKEN_EXPIRED = 4401;
    static final long RECONNECT_DELAY_MS = 3000;
    private static final String TAG = "WebSocketManager";

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "websocket-reconnect");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private WebSocketSetting setting;
    private Client client;
    private boolean stopped = true;
    private int reconnectsLeft;
    private ScheduledFuture<?> pendingReconnect;

    WebSocketManager(WebSocketSetting setting) {
        this.setting = setting;
    }

    synchronized void setSetting(WebSocketSetting setting) {
        this.setting = setting;
    }

    /**
     * Opens the connection unless it is already open or opening to the setting's URL (a connection
     * to another URL is closed first).
     */
    public void start() {
        Client old = null;
        synchronized (this) {
            boolean active = !stopped && client != null && !client.isClosed() && !client.isClosing();
            if (active && client.getURI().toString().equals(setting.getConnectUrl())) {
                return;
            }
            if (active) {
                old = client;
                client = null;
            }
            stopped = false;
            reconnectsLeft = setting.getReconnectFrequency();
            cancelReconnect();
        }
        if (old != null) {
            old.close();
        }
        connect();
    }

    /**
     * Sends a WebSocket ping frame; the server's pong reaches onPong.
     */
    public void sendPing() {
        Client c = openClient();
        if (c == null) {
            sendFailed(ErrorResponse.ERROR_NO_CONNECT, null, null);
            return;
        }
        try {
            c.sendPing();
        } catch (RuntimeException e) {
            sendFailed(ErrorResponse.ERROR_UNKNOWN, null, e);
        }
    }

    /**
     * Sends one binary frame; without an open connection listeners get onSendDataError.
     */
    public void send(byte[] bytes) {
        Client c = openClient();
        if (c == null) {
            sendFailed(ErrorResponse.ERROR_NO_CONNECT, bytes, null);
            return;
        }
        try {
            c.send(bytes);
        } catch (RuntimeException e) {
            sendFailed(ErrorResponse.ERROR_UNKNOWN, bytes, e);
        }
    }

    public void addListener(SocketListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SocketListener listener) {
        listeners.remove(listener);
    }

    /**
     * Closes the connection (normal closure) and cancels any reconnect.
     */
    public void destroy() {
        Client c;
        synchronized (this) {
            stopped = true;
            cancelReconnect();
            c = client;
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Called by WebSocketHandler when the device's network becomes available.
     */
    void onNetworkAvailable() {
        synchronized (this) {
            if (stopped || !setting.isReconnectWithNetworkChanged()
                    || (client != null && !client.isClosed() && !client.isClosing())) {
                return;
            }
            reconnectsLeft = setting.getReconnectFrequency();
            cancelReconnect();
        }
        connect();
    }

    private void connect() {
        Client c;
        synchronized (this) {
            if (stopped) {
                return;
            }
            pendingReconnect = null;
            try {
                c = new Client(URI.create(setting.getConnectUrl()), setting.getConnectTimeout());
            } catch (RuntimeException e) {
                Log.e(TAG, "bad url " + setting.getConnectUrl(), e);
                return;
            }
            c.setConnectionLostTimeout(setting.getConnectionLostTimeout());
            client = c;
        }
        c.connect();
    }

    private synchronized Client openClient() {
        return client != null && client.isOpen() ? client : null;
    }

    private void cancelReconnect() {
        if (pendingReconnect != null) {
            pendingReconnect.cancel(false);
            pendingReconnect = null;
        }
    }

    private void sendFailed(int code, Object data, Throwable cause) {
        final ErrorResponse response = new ErrorResponse(code, data, cause);
        dispatch(l -> l.onSendDataError(response));
    }

    private void dispatch(final Consumer<SocketListener> call) {
        mainHandler.post(() -> {
            for (SocketListener listener : listeners) {
                call.accept(listener);
            }
        });
    }

    private void onOpened(Client c) {
        synchronized (this) {
            if (c != client) {
                return;
            }
            reconnectsLeft = setting.getReconnectFrequency();
        }
        dispatch(SocketListener::onConnected);
    }

    private void onClosed(Client c, int code, String reason) {
        Log.d(TAG, "closed " + code + " " + reason);
        synchronized (this) {
            if (c != client) {
                return;
            }
            if (code == CLOSE_TOKEN_EXPIRED) {
                stopped = true;
            } else if (!stopped && reconnectsLeft > 0) {
                reconnectsLeft--;
                cancelReconnect();
                pendingReconnect = TIMER.schedule(this::connect, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }
        if (c.wasOpened) {
            dispatch(SocketListener::onDisconnect);
        }
        if (code == CLOSE_TOKEN_EXPIRED) {
            dispatch(SocketListener::onTokenExpired);
        }
    }

    private final class Client extends WebSocketClient {
        volatile boolean wasOpened;

        Client(URI uri, int connectTimeout) {
            super(uri, new Draft_6455(), null, connectTimeout);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            wasOpened = true;
            onOpened(this);
        }

        @Override
        public void onMessage(String message) {
            // The app's frames are binary only; text frames are not passed on.
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            final byte[] copy = new byte[bytes.remaining()];
            bytes.get(copy);
            dispatch(l -> {
                ByteBuffer own = ByteBuffer.wrap(copy);
                l.onMessage(own, own);
            });
        }

        @Override
        public void onWebsocketPing(WebSocket conn, Framedata f) {
            super.onWebsocketPing(conn, f);
            dispatch(l -> l.onPing(f));
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata f) {
            super.onWebsocketPong(conn, f);
            dispatch(l -> l.onPong(f));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            onClosed(this, code, reason);
        }

        @Override
        public void onError(Exception ex) {
            Log.w(TAG, "websocket error: " + ex);
        }
    }
}
