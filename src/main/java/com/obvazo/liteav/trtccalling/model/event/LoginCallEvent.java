/*
 * Event with no fields; its type alone signals a call login.
 */
package com.obvazo.liteav.trtccalling.model.event;

import java.io.Serializable;

public class LoginCallEvent implements Serializable {

    public LoginCallEvent(){

    }
}
