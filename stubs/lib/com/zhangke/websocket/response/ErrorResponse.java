/*
 * Stand-in for the zhangke WebSocket client (com.zhangke.websocket, the fork this app uses): only the
 * members this app calls, on Java-WebSocket. What failed to go out, handed to
 * SocketListener.onSendDataError.
 */
package com.zhangke.websocket.response;

public class ErrorResponse {
    /** The socket was not open. */
    public static final int ERROR_NO_CONNECT = 1;
    /** Java-WebSocket refused or failed the send. */
    public static final int ERROR_UNKNOWN = 2;

    private final int errorCode;
    private final Object requestData;
    private final Throwable cause;

    public ErrorResponse(int errorCode, Object requestData, Throwable cause) {
        this.errorCode = errorCode;
        this.requestData = requestData;
        this.cause = cause;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The byte[] (or null for a ping) that was not sent. */
    public Object getRequestData() {
        return requestData;
    }

    public Throwable getCause() {
        return cause;
    }
}
