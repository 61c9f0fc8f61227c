/*
 * Base class for runnable tasks tied to one call invitation. hasCancelOrTimeout checks the
 * invitation's id against InviteIDCacheManager's cancelled ids.
 */
package com.obvazo.liteav.trtccalling.model.bean;

import com.obvazo.liteav.trtccalling.model.utils.InviteIDCacheManager;

public abstract class CallAnserState  implements Runnable{
    public String inviteID;

    public CallAnserState(String inviteID){
        this.inviteID = inviteID;
    }

    public boolean hasCancelOrTimeout() {
        return InviteIDCacheManager.getInstance().isCancelInviteId(inviteID);
    }
}
