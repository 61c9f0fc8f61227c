package com.obvazo.baselib.base.upload;

import com.obvazo.baselib.BuildConfig;

/**
 * Addresses of objects in the object store.
 * <p>
 * With the system property obvazo.stub.host set, an object is at "http://" + host + "/oss/" +
 * objectKey; otherwise at "https://" + BuildConfig.BUCKET_NAME + "." + BuildConfig.END_POINT_FORIMG
 * + "/" + objectKey.
 */
public class AliUrlConfig {
    private static final String STUB_HOST_PROPERTY = "obvazo.stub.host";

    /**
     * Folder of the avatars: the path the backend gives for upload type "photo". A profile photo
     * is uploaded as this path + user id and this path + user code (UploadImgPresenter).
     */
    public static final String AVATAR_PATH = "photo/";

    /**
     * Full address of a stored object; callers pass only relative keys (not "http…").
     */
    public static String getUrl(String objectKey) {
        String host = System.getProperty(STUB_HOST_PROPERTY);
        if (host == null || host.isEmpty()) {
            return "https://" + BuildConfig.BUCKET_NAME + "." + BuildConfig.END_POINT_FORIMG + "/" + objectKey;
        }
        return "http://" + host + "/oss/" + objectKey;
    }

    /**
     * Address of a user's avatar, from the user id or user code it was stored under.
     */
    public static String getUserAvatar(String userIdOrCode) {
        return getUrl(AVATAR_PATH + userIdOrCode);
    }
}
