package com.obvazo.imlib.chat.bean;

/**
 * Role of a user (/api/user/info/judgeUser): type 0 customer, otherwise staff.
 */
public class UserRoleBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
