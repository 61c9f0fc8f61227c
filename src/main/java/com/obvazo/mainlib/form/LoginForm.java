/*
 * Serializable request body that ServiceApi.login posts, carrying a mobile number, a password and
 * two login device strings; the four-argument constructor fills every field, and each field has
 * its own getter and setter.
 */
package com.obvazo.mainlib.form;

import java.io.Serializable;

public class LoginForm implements Serializable {

    private String mobile;

    private String password;

    private String loginDevice;

    private String loginDeviceCode;

    /**
     * There is no no-argument constructor, so all four values must be known when the form is
     * built.
     */
    public LoginForm(String mobile, String password, String loginDevice, String loginDeviceCode) {
        this.mobile = mobile;
        this.password = password;
        this.loginDevice = loginDevice;
        this.loginDeviceCode = loginDeviceCode;
    }

    public String getLoginDevice() {
        return loginDevice;
    }

    public void setLoginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
    }

    public String getLoginDeviceCode() {
        return loginDeviceCode;
    }

    public void setLoginDeviceCode(String loginDeviceCode) {
        this.loginDeviceCode = loginDeviceCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
