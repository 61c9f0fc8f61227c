/*
 * Stores one chat draft per numeric id in the CHAT_DRAFT store, reached through SPUtil. Each draft
 * is three entries keyed by the id with the suffixes _content, _extension and _time, so id 42 uses
 * 42_content, 42_extension and 42_time. A single eagerly built instance serves all callers.
 */
package com.obvazo.baselib.util;

import com.obvazo.baselib.bean.DraftObj;

public class DraftManager {
    private static String MMKV_NAME = "CHAT_DRAFT";

    private static DraftManager draftManager = new DraftManager();

    public static DraftManager getInstance() {
        return draftManager;
    }

    private DraftManager() {

    }

    public void put(long id, long date, String content, String extension) {

        String contentKey = id + "_content";
        String extensionKey = id + "_extension";
        String dateKey = id + "_time";
        String draftContent = getContent(id);
        String draftExtension = getExtension(id);

        // An unchanged content and extension return early, so the stored time keeps the date of
        // the first save. Absent entries read as "", so a first empty draft is never written.
        if (draftContent.equals(content) && draftExtension.equals(extension)) {

            //同一条草稿不重复记录
            return;
        }

        SPUtil.setMMKVString(MMKV_NAME, contentKey, content);
        SPUtil.setMMKVString(MMKV_NAME, extensionKey, extension);
        SPUtil.setMMKVLong(MMKV_NAME, dateKey, date);
    }

    public void clean() {
        // Clears every draft in the store, not just one id.
        SPUtil.cleanForName(MMKV_NAME);
    }

    public void delete(long id) {
        String contentKey = id + "_content";
        String extensionKey = id + "_extension";
        String dateKey = id + "_time";

        SPUtil.delete(MMKV_NAME,contentKey);
        SPUtil.delete(MMKV_NAME,extensionKey);
        SPUtil.delete(MMKV_NAME,dateKey);
    }

    public String getContent(long id) {

        String contentKey = id + "_content";
        return SPUtil.getMMKVStringForName(MMKV_NAME, contentKey,"");
    }

    public String getExtension(long id) {

        String extensionKey = id + "_extension";
        return SPUtil.getMMKVStringForName(MMKV_NAME, extensionKey,"");
    }

    public long getTime(long id) {

        String timeKey = id + "_time";
        return SPUtil.getMMKVLongForName(MMKV_NAME, timeKey);
    }


    public DraftObj getObject(long id) {

        return new DraftObj(getContent(id), getExtension(id), getTime(id));
    }

}
