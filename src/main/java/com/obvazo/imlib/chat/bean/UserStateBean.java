/*
 * Gson target with no logic; absent strings stay null.
 */
package com.obvazo.imlib.chat.bean;

/**
 * The chat peer (/api/counselor/getUserState): name and code, online state (0 online), and the
 * planner and organisation serving them.
 */
public class UserStateBean {
    private String userName;
    private String userCode;
    /**
     * Primitive int, so a response with no state key reads 0, the value that means online.
     */
    private int state;
    private String name;
    private String organName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }
}
