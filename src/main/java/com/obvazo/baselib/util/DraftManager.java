package com.obvazo.baselib.util;

import com.obvazo.baselib.bean.DraftObj;

/**
 * Chat drafts live in the MMKV instance CHAT_DRAFT, with three keys per chat id. For example, id
 * 42 uses 42_content, 42_extension and 42_time.
 */
public class DraftManager {
    private static String MMVK_KEY = "CHAT_DRAFT";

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

        // Missing values read as empty strings. When content and extension both match, the time is
        // not updated either.
        if (draftContent.equals(content) && draftExtension.equals(extension)) {

            //同一条草稿不重复记录
            return;
        }

        SPUtil.setMMKVString(MMVK_KEY, contentKey, content);
        SPUtil.setMMKVString(MMVK_KEY, extensionKey, extension);
        SPUtil.setMMKVLong(MMVK_KEY, dateKey, date);
    }

    /**
     * Wipes the drafts of every chat.
     */
    public void clean() {
        SPUtil.cleanForName(MMVK_KEY);
    }

    public void delete(long id) {
        String contentKey = id + "_content";
        String extensionKey = id + "_extension";
        String dateKey = id + "_time";

        SPUtil.delete(MMVK_KEY,contentKey);
        SPUtil.delete(MMVK_KEY,extensionKey);
        SPUtil.delete(MMVK_KEY,dateKey);
    }

    public String getContent(long id) {

        String contentKey = id + "_content";
        return SPUtil.getMMKVStringForName(MMVK_KEY, contentKey,"");
    }

    public String getExtension(long id) {

        String extensionKey = id + "_extension";
        return SPUtil.getMMKVStringForName(MMVK_KEY, extensionKey,"");
    }

    public long getTime(long id) {

        String timeKey = id + "_time";
        // Reads as 0 when no time was saved for this id.
        return SPUtil.getMMKVLongForName(MMVK_KEY, timeKey);
    }


    public DraftObj getObject(long id) {

        return new DraftObj(getContent(id), getExtension(id), getTime(id));
    }

}
