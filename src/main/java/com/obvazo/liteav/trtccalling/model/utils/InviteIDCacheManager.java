/*
 * Singleton that remembers cancelled invite IDs and the latest invite per user. putCancelInvite
 * keeps up to listSize IDs, newest first, and drops the oldest beyond that. putInvite maps a user
 * to an invite and marks it as current. isCancelKeyUser reports whether a user's mapped invite was
 * cancelled and forgets that user on a hit. No method synchronizes.
 */
package com.obvazo.liteav.trtccalling.model.utils;

import com.google.common.base.Optional;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用来存储所有 取消的 inviteID
 */
public class InviteIDCacheManager {
    private static class INSTANCE{
        static InviteIDCacheManager inviteIDCacheManager = new InviteIDCacheManager();
    }

    private int listSize = 200;
    private List<String> cacheCancleInvites = new ArrayList<>();

    private String currentInviteId = "";

    private Map<String,String> cache = new HashMap<>();

    private InviteIDCacheManager(){

    }

    public static InviteIDCacheManager getInstance(){
        return INSTANCE.inviteIDCacheManager;
    }

    public void putCancelInvite(String inviteID){
        // At 200 entries the last, oldest ID is dropped before inserting at the front, so the list
        // never grows past 200.
        if(cacheCancleInvites.size() >= listSize ){
            cacheCancleInvites.remove(cacheCancleInvites.size() -1);
        }
        cacheCancleInvites.add(0,inviteID);
        Logger.i("xxx putCancelInvite  : inviteID:"+inviteID);
    }

    public String getCurrentInviteId() {
        return currentInviteId;
    }

    /**
     * A later invite for the same user replaces the earlier mapping.
     */
    public void putInvite(String userId,String inviteID){
        cache.put(userId,inviteID);
        this.currentInviteId = inviteID;
    }

    public boolean isCancelInviteId(String inviteID){
        return cacheCancleInvites.contains(inviteID);
    }


    public boolean isCancelKeyUser(String userId){
        String inviteID = Optional.fromNullable(cache.get(userId)).or("");
        // On a hit only the user's mapping is removed; the ID stays in the cancelled list, so
        // isCancelInviteId still reports it.
        if(cacheCancleInvites.contains(inviteID)){
            Logger.i("xxx isCancel  为 true userId:"+userId+"  inviteID:"+inviteID);
            Logger.i("xxx 移除前 cacheCancleInvites:"+cacheCancleInvites);
            if(cache.containsKey(userId)){
                cache.remove(userId);
            }
            Logger.i("xxx 移除后 cacheCancleInvites:"+cacheCancleInvites);
            return true;
        }
        return false;
    }
}
