/*
 * Shared constant values that classes implementing this interface can use unqualified. They cover
 * the server failure code, hex color strings, upload and OSS message type tags, and the database
 * name prefix.
 */
package com.obvazo.baselib.util;

public interface Constants {
    //错误返回码
    int SERVER_FAILURE_CODE = 30001;

    String BLACK_COLOR = "#000000";
    String WHITE_COLOR = "#FFFFFF";
    String GREEN_COLOR = "#07D191";
    String LINE_COLOR = "#F8F8F8";
    String BLUE_COLOR = "#34B0FF";

    //上传类型
    String UPLOAD_TYPE_POLICY = "policy"; //保单
    String UPLOAD_TYPE_FEED_BACK = "feedback"; //意见反馈
    String UPLOAD_TYPE_PLAN = "plan"; //计划
    String UPLOAD_TYPE_PHOTO = "photo"; //照片
    String UPLOAD_TYPE_COMMON = "common";//专业资质、身份证正反面、头像等
    String UPLOAD_TYPE_USER = "user";//添加客户--用户
    
    //bugly App key
    String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";

    //数据库统一前缀
    String DATABASE_PREFIX = "COUNSELOR";


    /**
     * Type tags for chat audio, picture, video and file uploads to OSS.
     */
    String OSS_TYPE_AUDIOMESSAGE = "audioMessage";
    String OSS_TYPE_PICTUREMESSAGE = "pictureMessage";
    String OSS_TYPE_VIDEOMESSAGE = "videoMessage";
    String OSS_TYPE_FILEMESSAGE = "fileMessage";
}
