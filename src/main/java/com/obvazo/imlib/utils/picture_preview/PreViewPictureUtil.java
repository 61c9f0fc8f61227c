/*
 * Opens the picture preview screen for a list of pictures, starting at a given index. The list and
 * index go both into a Bundle and through the preview builder, with single fling and drag turned
 * off and a number indicator.
 */
package com.obvazo.imlib.utils.picture_preview;

import android.app.Activity;
import android.os.Bundle;

import com.obvazo.imlib.chat.bean.PictureViewInfo;
import com.obvazo.imlib.chat.preview.PreViewPicActivity;
import com.obvazo.imlib.chat.preview.pic_view.GPreviewBuilder;

import java.io.Serializable;
import java.util.List;

public class PreViewPictureUtil {


    public static void toPrePicture(Activity activity, int position, List<PictureViewInfo> dataList) {
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        // Precondition: dataList must be a Serializable List implementation such as ArrayList, or
        // this cast throws ClassCastException.
        bundle.putSerializable("dataList", (Serializable) dataList);
        GPreviewBuilder.from(activity)
                .to(PreViewPicActivity.class,bundle)
                .setData(dataList)
                .setCurrentIndex(position)
                .setSingleFling(false)
                .setDrag(false)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();//启动
    }
}
