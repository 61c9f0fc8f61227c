/*
 * Holds the last chat message for one user in public Serializable fields, with the message time
 * kept as a long.
 */
package com.obvazo.mainlib.bean;

import java.io.Serializable;

public class LastChatBeanFromNet implements Serializable {

    public int userId;
    public String nickName;
    public String userCode;
    public String chatId;
    public String msg;
    public long msgTime;
}
