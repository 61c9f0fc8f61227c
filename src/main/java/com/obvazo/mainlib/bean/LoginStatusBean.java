package com.obvazo.mainlib.bean;

/**
 * Sticky EventBus event posted after a login, so the main screen starts the socket, push and call
 * sign-in once the user is known.
 */
public class LoginStatusBean {
    private boolean login;

    public LoginStatusBean(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
