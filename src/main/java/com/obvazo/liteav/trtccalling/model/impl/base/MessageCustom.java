/*
 * Payload of a custom IM message. businessID marks the message kind, such as the audio or video
 * call id.
 */
package com.obvazo.liteav.trtccalling.model.impl.base;

public class MessageCustom {

    public static final String BUSINESS_ID_AV_CALL = "av_call";
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";


    public String businessID;
    public String opUser;
    public String content;
    public int version = 0;
}
