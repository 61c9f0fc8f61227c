/*
 * Event reporting whether a headset was plugged in (true) or removed (false).
 */
package com.obvazo.liteav.trtccalling.model.event;

public class HeadsetDetectEvent{

    private boolean isInsert;


    public HeadsetDetectEvent(boolean isInsert){
        this.isInsert = isInsert;
    }


    public boolean isInsert(){
        return isInsert;
    }

    public void setInsert(boolean insert){
        isInsert = insert;
    }
}
