package com.obvazo.baselib.base.net;

import java.io.IOException;

/**
 * The backend refused the saved token (envelope code "401").
 */
public class TokenExpiredException extends IOException {
    public TokenExpiredException(String message) {
        super(message);
    }
}
