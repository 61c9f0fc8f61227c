/*
 * Stand-in for the zhangke WebSocket client (com.zhangke.websocket, the fork this app uses): only the
 * members this app calls, on Java-WebSocket. Every callback runs on the main thread.
 */
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

public interface SocketListener {
    /** The connection is open (also after each reconnect). */
    void onConnected();

    /** An open connection has closed, for any reason. */
    void onDisconnect();

    /**
     * The server closed the connection with close code WebSocketManager.CLOSE_TOKEN_EXPIRED
     * (4401): the login token was refused. No reconnect follows.
     */
    void onTokenExpired();

    /**
     * A binary frame. bytes is this listener's own view of the frame (position 0); data is the
     * same buffer.
     */
    <T> void onMessage(ByteBuffer bytes, T data);

    /** send or sendPing could not hand the data to an open connection. */
    void onSendDataError(ErrorResponse errorResponse);

    void onPing(Framedata framedata);

    void onPong(Framedata framedata);
}
