/*
 * Holds one process-wide share state: who is shared to, what is shared, a pending report, and the
 * alert views to dismiss afterwards. A build method sets the content and the matching Type.
 * setUserInfo stores the recipient and copies it into any entity already built, so it can come
 * before or after a build. A web entity set from outside takes priority over the built one. update
 * methods need a prior build and throw otherwise.
 */
package com.obvazo.baselib.util.share;

import android.app.Activity;

import com.google.common.base.Strings;
import com.obvazo.baselib.bean.ReportEntity;
import com.obvazo.baselib.bean.ShareInfoEntity;
import com.obvazo.baselib.bean.ShareUserInfo;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @desc: 分享数据管理
 */
public class ShareManager {
    private static final Object LOCK = new Object();
    private static ShareManager shareManager = new ShareManager();

    private ShareInfoEntity webShareInfoEntity;
    private ShareInfoEntity shareInfoEntity;
    private ReportEntity reportEntity;
    private String userId;
    private String nickName;
    private String userCode;
    private long chatId;
    /**
     * The two flags are AtomicBoolean; every other field is a plain field with no locking.
     */
    private AtomicBoolean isToUser = new AtomicBoolean(false);
    private AtomicBoolean isFromWeb = new AtomicBoolean(false);
    /**
     * Soft references so tracked activities can still be garbage-collected; the list is emptied by
     * setUserInfo, setToMulti and clear.
     */
    private List<SoftReference<Activity>> taskList = new ArrayList<>();
    /**
     * SoftReference does not override equals, so the set cannot spot two references to one view;
     * addAlertView checks for that itself.
     */
    private Set<SoftReference<IAlertView>> alertViews = new HashSet<>();
    private Type type;

    private ShareManager() {

    }

    public boolean getIsFromWeb() {
        return isFromWeb.get();
    }

    public void setIsFromWeb(boolean isFromWeb) {
        this.isFromWeb.set(isFromWeb);
    }

    public static ShareManager getInstance() {
        return shareManager;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /**
     * Only patches shareInfoEntity; webShareInfoEntity keeps whatever user data it was given.
     */
    public void setUserInfo(String userId, String nickName, String userCode, long chatId) {
        taskList.clear();
        this.chatId = chatId;
        this.userId = userId;
        this.nickName = nickName;
        this.userCode = userCode;

        if (shareInfoEntity != null) {
            shareInfoEntity.setUserId(userId);
            shareInfoEntity.setChatId(chatId);
            shareInfoEntity.setNickName(nickName);
            shareInfoEntity.setUserCode(userCode);
        }
    }

    public void setTouser() {
        isToUser.set(true);
    }

    /**
     * Has the same effect as clear: it empties taskList and resets the to-user flag.
     */
    public void setToMulti() {
        taskList.clear();
        isToUser.set(false);
    }


    public boolean isToUser() {
        return isToUser.get();
    }

    public void clear() {
        taskList.clear();
        isToUser.set(false);
    }

    public ShareInfoEntity getWebShareInfoEntity() {
        return webShareInfoEntity;
    }

    public void setWebShareInfoEntity(ShareInfoEntity webShareInfoEntity) {
        this.webShareInfoEntity = webShareInfoEntity;
    }

    /**
     * After setWebShareInfoEntity(x) and then buildImageEntity(img), this still returns x until
     * the web entity is set back to null.
     */
    public ShareInfoEntity getCurrentShareInfoEntity() {
        return webShareInfoEntity == null ? shareInfoEntity : webShareInfoEntity;
    }

    public long getChatId() {
        return chatId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Empty or null desc and pic are replaced by fixed defaults. userId and chatId are copied in
     * now, while nickName and userCode only reach the entity through a later setUserInfo.
     */
    public void buildEntity(String title, String desc, String url, String pic) {
        if (Strings.isNullOrEmpty(desc)) {
            desc = "分享保险知识，传播保险善意";
        }
        if (Strings.isNullOrEmpty(pic)) {
            pic = "https://cdn.example/pc/link.png";
        }
        setType(Type.WEB);
        shareInfoEntity = new ShareInfoEntity.Builder()
                .customerUserId(userId)
                .chatId(chatId)
                .title(title)
                .desc(desc)
                .webUrl(url)
                .thumbnailUrl(pic)
                .build();
    }

    /**
     * The image entity starts with no user data; a later setUserInfo fills it in.
     */
    public void buildImageEntity(ShareInfoEntity.Image image) {
        setType(Type.IMAGE);
        shareInfoEntity = new ShareInfoEntity.Builder()
                .image(image)
                .build();
    }

    public void buildVideoEntity(ShareInfoEntity.Video video) {
        setType(Type.VIDEO_NET);
        shareInfoEntity = new ShareInfoEntity.Builder()
                .video(video)
                .build();
    }

    /**
     * Changes the entity in place, so the built Type stays as it was even if it was WEB.
     */
    public void updateImage(ShareInfoEntity.Image image) {
        if (shareInfoEntity == null) {
            throw new RuntimeException("shareInfoEntity  为  null，不可更新");
        }
        shareInfoEntity.setImage(image);
    }

    public void updateVideo(ShareInfoEntity.Video video) {
        if (shareInfoEntity == null) {
            throw new RuntimeException("shareInfoEntity  为  null，不可更新");
        }
        shareInfoEntity.setVideo(video);
    }

    /**
     * Builds a new snapshot on each call, so later setUserInfo calls do not change an object
     * already returned.
     */
    public ShareUserInfo getShareUserInfo() {
        return new ShareUserInfo(userId, nickName, userCode, chatId);
    }

    /**
     * A view already held, by equals, is not added again. Cleared references are skipped in the
     * check but stay in the set.
     */
    public void addAlertView(IAlertView view) {
        for (SoftReference<IAlertView> weakReference : alertViews) {
            if (weakReference != null) {
                if (view.equals(weakReference.get())) {
                    return;
                }
            }
        }
        alertViews.add(new SoftReference<>(view));
    }

    /**
     * Each view still reachable is dismissed and removed. References already cleared by the
     * garbage collector stay in the set.
     */
    public void completeShareView() {
        Iterator<SoftReference<IAlertView>> iterator = alertViews.iterator();
        while (iterator.hasNext()) {
            SoftReference<IAlertView> softReference = iterator.next();
            if (softReference.get() != null) {
                softReference.get().dismiss();
                iterator.remove();
            }
        }
    }

    //设置举报
    public void setReportEntity(int resourceId, int messageType) {
        // Replaces any earlier report; removeReport sets it back to null.
        reportEntity = new ReportEntity(resourceId, messageType);
    }

    //获取举报
    public ReportEntity getReportEntity() {
        return reportEntity;
    }

    public void removeReport() {
        reportEntity = null;
    }

    /**
     * Set by the build methods (WEB, IMAGE, VIDEO_NET); setType can overwrite it without
     * rebuilding the entity.
     */
    public enum Type {
        WEB,
        IMAGE,
        VIDEO_NET,
    }

    public interface IAlertView {
        void dismiss();
    }
}
