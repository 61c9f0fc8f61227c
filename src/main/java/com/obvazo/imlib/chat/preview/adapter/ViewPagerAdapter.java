/*
 * Pages a ViewPager through page views built by the caller. Each page's zoomable photo view gets
 * the picture at the same index of a parallel info list. getCount follows the view list, so the
 * info list must have at least as many entries. instantiateItem attaches the stored view, picks a
 * loader from the URL, hides the page's progress bar once loading ends either way, and forwards
 * photo taps to one optional listener; destroyItem detaches that same stored view.
 */
package com.obvazo.imlib.chat.preview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.previewlibrary.loader.MySimpleTarget;
import com.obvazo.baselib.R;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.baselib.util.picture_preview.TestImageLoader;
import com.obvazo.imlib.chat.bean.PictureViewInfo;

import java.util.ArrayList;

import uk.co.senab2.photoview2.PhotoView;
import uk.co.senab2.photoview2.PhotoViewAttacher;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<View> mList;
    private ArrayList<PictureViewInfo> picList;
    public ViewPagerAdapter(Context context,ArrayList<View> mList,ArrayList<PictureViewInfo> picList){
        this.mList = mList;
        this.context = context;
        this.picList = picList;
    }
    @Override
    public int getCount() {
        return mList==null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the stored page view itself, so identity is enough to match a
        // page to its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView img_view = (PhotoView) mList.get(position).findViewById(R.id.img_preview);
        ProgressBar loading = (ProgressBar) mList.get(position).findViewById(R.id.loading);
        // A View can have only one parent; removing it first means re-instantiating a page whose
        // view is still in this container does not fail in addView.
        container.removeView(mList.get(position));
        container.addView(mList.get(position));
        // Both outcomes hide the page's progress bar, so it stops spinning whether the load
        // succeeds or fails.
        MySimpleTarget simpleTarget = new MySimpleTarget() {
            @Override
            public void onResourceReady() {
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loading.setVisibility(View.GONE);
            }
        };
        String url = picList.get(position).getUrl();
        // Routing example: a remote address starting "https" and containing ".gif" goes to the
        // Glide GIF loader; "/sdcard/a.jpg" goes to TestImageLoader; a remote non-GIF goes to
        // showImageForZoomMedia.
        if (url.contains(".gif")){
            if (TextUtil.isStringNotNull(url) && url.startsWith("http")){
                GlideUtils.showGifForZoomMedia(context,url,picList.get(position).getGlideCacheKey(),img_view,
                        simpleTarget, picList.get(position).getDefaultRes());
            } else {
                new TestImageLoader().displayImage(context,url,img_view,simpleTarget);
            }
        } else {
            if (TextUtil.isStringNotNull(url) && url.startsWith("http")){
                GlideUtils.showImageForZoomMedia(context,url,picList.get(position).getGlideCacheKey(),img_view,
                        simpleTarget, picList.get(position).getDefaultRes());
            }else {
                new TestImageLoader().displayImage(context,url,img_view,simpleTarget);
            }
        }
        img_view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Taps on the picture and on the area around it fire the same callback; the field is read
        // at tap time, so a listener set after pages exist still receives them.
        img_view.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener();
                }
            }

            @Override
            public void onOutsidePhotoTap() {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener();
                }
            }
        });
        return mList.get(position);
    }

    private void getSimpleTarget() {
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the stored view for this position, which is the same object instantiateItem
        // returned.
        container.removeView(mList.get(position));
    }


    //定义接口
    public interface OnItemClickListener{
        void onItemClickListener();
    }
    /**
     * Optional; while null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    //提供set方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
