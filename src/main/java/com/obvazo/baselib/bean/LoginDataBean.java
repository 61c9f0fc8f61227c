package com.obvazo.baselib.bean;

import java.io.Serializable;

/**
 * 上次登录的账号，存入 SP "login_data"，登录页用来回填手机号。
 */
public class LoginDataBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accountPhone;

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }
}
