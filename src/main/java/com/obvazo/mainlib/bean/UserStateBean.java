/*
 * Holds one user state code in a public mutable field, with constants naming the four codes 0 to
 * 3.
 */
package com.obvazo.mainlib.bean;

public class UserStateBean {
    public static final int ONLINE = 0;//在线
    public static final int BUSY = 1;//忙碌
    public static final int MEETING = 2;//会议
    public static final int OFFLINE = 3;//离线

    public UserStateBean(int userState) {
        this.userState = userState;
    }

    public int userState;
}
