/*
 * Decides whether the cached OSS credentials need fetching again and starts the fetch when they
 * do. getInstance returns one shared object, and identifyTime reads the stored expiry through
 * SPUtil. It asks OssPresenter for new data only when the expiry is close or unreadable and the
 * user is logged in.
 */
package com.obvazo.baselib.util.oss;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.util.AppUtils;
import com.obvazo.baselib.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class OssKeep {

    private static OssKeep ossKeepInstance = new OssKeep();

    private OssKeep() {

    }

    public static OssKeep getInstance() {
        return ossKeepInstance;
    }

    public void identifyTime() {
        OSSInfoEntity entity = SPUtil.getOssData(BaseApp.getApp());
        // The expiry check runs before the login check. The presenter is built without a view, so
        // the result is only written to storage and nobody is notified.
        if(needUpdateOss(entity.getExpiration()) && AppUtils.isLogin()){
            new OssPresenter().getOssInfo();
        }
    }

    /**
     * Returns true when fewer than 25 whole minutes remain, when the expiry has passed, or when
     * parsing throws (for example on a null or malformed time). Integer division cuts the minutes
     * down: 24 min 59 s gives 24, so true; 25 min 30 s gives 25, so false.
     */
    private boolean needUpdateOss(String time){
        try {
            //解析UTC格式的过期时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date nowDate = sdf.parse(time);
            // Switching to local-time format here only affects the printed value, not diff.
            sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getDefault());
            System.out.println(sdf.format(nowDate));
            long diff = (nowDate.getTime() - System.currentTimeMillis())/1000/60;
            System.out.println(diff);
            if(diff >= 25){
                return false;
            }else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
