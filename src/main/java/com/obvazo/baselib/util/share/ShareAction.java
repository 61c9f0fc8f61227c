package com.obvazo.baselib.util.share;

import android.os.Parcelable;

/**
 * @desc: 分享控制器
 */
public interface ShareAction extends Parcelable {


    /**
     * 分享结束
     */
    void completeSendCount(int share_media);


}
