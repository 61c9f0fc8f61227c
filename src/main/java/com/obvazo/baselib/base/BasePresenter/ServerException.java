/*
 * Carries the envelope's code and message from FastJsonConverterFactory.
 */
package com.obvazo.baselib.base.BasePresenter;

/**
 * The backend answered with an envelope whose code is not "200".
 */
public class ServerException extends RuntimeException {
    private final String errorCode;
    private final String displayMessage;

    public ServerException(String errorCode, String displayMessage) {
        // Passing the message to super makes getMessage equal getDisplayMessage.
        super(displayMessage);
        this.errorCode = errorCode;
        this.displayMessage = displayMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
