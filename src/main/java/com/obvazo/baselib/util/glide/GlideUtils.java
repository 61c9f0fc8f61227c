/*
 * Wraps Glide so a caller can load an image into an ImageView with one static call, each method
 * fixing its own mix of source type (URL string, Uri or resource id), crop, circle or corner
 * shaping, blur, placeholder and error drawables, and cache signature. Most loads keep only the
 * transformed result in the disk cache, and many fade in over the previous content. The avatar and
 * zoom loaders bring a per-user stamp into the cache key as a signature, and the chat and zoom
 * loaders also go through MyGlideUrl, which can replace the URL as cache key with an id. The
 * avatar fallback loader uses the one shared main-thread Handler, and a few methods only forward
 * memory events to Glide.
 */
package com.obvazo.baselib.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.common.base.Strings;
import com.previewlibrary.loader.MySimpleTarget;
import com.obvazo.baselib.R;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.BaseSPUtil;
import com.obvazo.baselib.util.DisplayUtils;
import com.obvazo.baselib.util.SPUtil;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * glide工具类
 */
public class GlideUtils {
    /**
     * Bound to the main looper, so runnables posted from load callbacks run on the UI thread;
     * showImageForAvatar is its only user here.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns the RequestManager tied to this context's lifecycle, which the RequestManager
     * overload of showImageAll accepts.
     */
    public static RequestManager getInstance(Context context) {
        return Glide.with(context);
    }

    /**
     * Forwards the system trim level to the RequestManager for this context so Glide can release
     * memory to match it.
     */
    public static void onTrimMemory(Context context, int level) {
        Glide.with(context).onTrimMemory(level);
    }

    public static void onLowMemory(Context context) {
        Glide.with(context).onLowMemory();
    }

    /**
     * Empties Glide's memory cache; Glide requires this call on the main thread.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * 默认
     */
    public static void showImageAll(RequestManager requestManager, String url, ImageView imageView) {
        // Uses the caller's RequestManager, so the load follows that manager's lifecycle;
        // DiskCacheStrategy.RESOURCE stores only the decoded and transformed result, not the
        // downloaded source, and the image cross-fades in.
        requestManager.asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 默认
     */
    public static void showWebpImageAll(Context context, String url, ImageView imageView) {
        // Handles possibly animated WebP: the WebpDrawable transform center-crops every frame, the
        // plain CenterCrop covers static bitmaps, and optionalTransform leaves any other resource
        // type untransformed instead of failing the load.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.gray_loading_pic_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                .optionalTransform(new CenterCrop())
                .into(imageView);
    }


    /**
     * Same as the RequestManager variant, but the manager comes from the context and the image is
     * center-cropped to the view's size.
     */
    public static void showImageAll(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * override with one value requests a square of that size in both dimensions, half the screen
     * width: on a 1080-pixel-wide display the image is requested at 540 by 540 whatever the view
     * measures.
     */
    public static void showCilImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(imageView.getContext().getResources().getDisplayMetrics().widthPixels / 2)
                .into(imageView);
    }

    public static void showCenterCropRadiusImageForChat(Context context, String url, String userId,
                                                        ImageView imageView) {
        // The URL is wrapped in MyGlideUrl with userId as its id, which then decides the cache
        // key; the white rounded shape covers both the loading and the failed state, and
        // CenterCrop fills the view.
        Glide.with(context).asDrawable()
                .load(new MyGlideUrl(url, userId))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.shape_white_bg_radius5)
                .error(R.drawable.shape_white_bg_radius5)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);
    }

    public static void showCenterCropRadiusImageForChat(Context context, Uri url, String userId,
                                                        ImageView imageView) {
        // Loads the Uri directly with the same placeholder, error drawable, fade and crop as the
        // String overload.
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.shape_white_bg_radius5)
                .error(R.drawable.shape_white_bg_radius5)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);
    }


    public static void showImgAvatar(Context context, String url, String userId, ImageView imageView) {
        // Delegates with refreshStamp set to false.
        showImgAvatar(context, url, userId, imageView, false);
    }

    /**
     * 头像加载
     */
    public static void showImgAvatar(Context context, String url, String userId, ImageView imageView, boolean refreshStamp) {
        // CenterCrop is applied through RequestOptions so the avatar fills the view.
        RequestOptions options = new RequestOptions().transform(new CenterCrop());
        // The signature wraps the value from BaseSPUtil.getUserStamp and is joined to Glide's
        // memory and disk cache keys, so when that value changes the same URL is fetched again
        // instead of served from cache; refreshStamp is passed straight through to it, and the
        // default avatar covers loading and failure.
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .signature(new ObjectKey(BaseSPUtil.getUserStamp(userId, refreshStamp)))
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as the avatar loader above, but the caller chooses the drawable used for both the
     * loading and the failed state.
     */
    public static void showImgAvatar(Context context, String url, String userId, ImageView imageView, int errorImg, boolean refreshStamp) {
        RequestOptions options = new RequestOptions().transform(new CenterCrop());
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errorImg)
                .error(errorImg)
                .signature(new ObjectKey(BaseSPUtil.getUserStamp(userId, refreshStamp)))
                .apply(options)
                .into(imageView);
    }

    /**
     * Tries url first, keyed by SPUtil's stamp for userId and with no error drawable; if that load
     * fails, the listener starts a second load through showImgAvatar with the address AliUrlConfig
     * builds for userIdForAvatar, into the same view.
     */
    public static void showImageForAvatar(Context context, String url, String userId, String userIdForAvatar, ImageView imageView) {
        RequestOptions options = new RequestOptions().transform(new CenterCrop());
        Glide.with(context).asDrawable()
                .load(url)
                .placeholder(R.mipmap.default_avatar)
                .signature(new ObjectKey(SPUtil.getUserStamp(userId, false)))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Posting to the main handler defers the fallback load until this callback
                        // has returned, so the new request for imageView starts after Glide has
                        // finished handling the failed one.
                        handler.post(() -> {
                            showImgAvatar(context, AliUrlConfig.getUserAvatar(userIdForAvatar), userIdForAvatar, imageView, false);
                        });
                        // Returning false lets Glide carry on with its own failure handling for
                        // this request.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the view itself.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Loads a bitmap for the zoom viewer into a SimpleTarget instead of the view, so Glide neither
     * sizes the request from imageView nor manages it; with SimpleTarget's default size the bitmap
     * is decoded at its original dimensions.
     */
    public static void showImageForZoomMedia(Fragment fragment, String url,
                                             String userId, ImageView imageView, MySimpleTarget simpleTarget, @DrawableRes int errorImg) {
        RequestBuilder<Bitmap> request = Glide
                .with(fragment)
                .asBitmap()
                .signature(new ObjectKey(SPUtil.getUserStamp(userId, false)))
                .load(new MyGlideUrl(url, userId));
        // An errorImg of 0 means no error drawable is requested.
        if (errorImg != 0) {
            request.error(errorImg);
        }
        request
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The viewer callback is told first, then the bitmap is set on imageView
                        // by hand, since Glide does not own the view here.
                        simpleTarget.onResourceReady();
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The error drawable goes to the viewer callback and is not shown in
                        // imageView.
                        super.onLoadFailed(errorDrawable);
                        simpleTarget.onLoadFailed(errorDrawable);
                    }
                });
    }

    /**
     * Unlike the Fragment overload, this load goes into imageView itself, so Glide sizes it to the
     * view and shows any error drawable there; the listener only relays success and failure to
     * simpleTarget.
     */
    public static void showImageForZoomMedia(Context context, String url,
                                             String userId, ImageView imageView, MySimpleTarget simpleTarget, @DrawableRes int errorImg) {
        RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap()
                .signature(new ObjectKey(SPUtil.getUserStamp(userId, false)))
                .load(new MyGlideUrl(url, userId));
        if (errorImg != 0) {
            request.error(errorImg);
        }
        request.listener(
                        new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                                                        boolean isFirstResource) {
                                // No drawable is passed to the viewer on failure; returning false
                                // lets Glide put errorImg, if set, into the view.
                                simpleTarget.onLoadFailed(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                simpleTarget.onResourceReady();
                                return false;
                            }
                        })
                .into(imageView);
    }

    /**
     * Same flow as the Context bitmap loader but decodes an animated GIF; a source that is not a
     * GIF fails the load, and that failure reaches simpleTarget through onLoadFailed.
     */
    public static void showGifForZoomMedia(Context context, String url,
                                           String userId, ImageView imageView, MySimpleTarget simpleTarget, @DrawableRes int errorImg) {
        RequestBuilder<GifDrawable> request = Glide.with(context)
                .asGif()
                .signature(new ObjectKey(SPUtil.getUserStamp(userId, false)))
                .load(new MyGlideUrl(url, userId));
        if (errorImg != 0) {
            request.error(errorImg);
        }
        request.listener(
                        new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                                        boolean isFirstResource) {
                                simpleTarget.onLoadFailed(null);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                simpleTarget.onResourceReady();
                                return false;
                            }
                        })
                .into(imageView);
    }

    /**
     * 默认
     */
    public static void showCenterCropImage(Context context, String url, ImageView imageView) {
        // Basic center-crop load for a URL string with cross-fade and result-only disk caching.
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);
    }


    /**
     * 默认
     */
    public static void showCenterCropImage(Context context, String url, ImageView imageView, int errorImg) {
        // errorImg is shown on failure; no placeholder is set.
        Glide.with(context).asDrawable()
                .load(url)
                .error(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);
    }

    /**
     * 默认
     */
    public static void showCenterCropImage(Context context, Uri url, ImageView imageView) {
        // Uri overload of the same center-crop load.
        Glide.with(context).asDrawable()
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);
    }

    /**
     * 默认
     */
    public static void showCenterCropImage(Context context, int url, ImageView imageView) {
        // The int is loaded as a drawable resource id, not as a URL.
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new CenterCrop()))
                .into(imageView);
    }

    /**
     * 默认  根据圆角的大小来计算
     */
    public static void showCenterCropImage(String url, ImageView imageView, CornerTransform cornerTransform) {
        // The context comes from the view itself; the transforms run in order, so CenterCrop first
        // fits the bitmap to the view and cornerTransform then works on the cropped result.
        Glide.with(imageView.getContext())
                .asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().transform(new CenterCrop(), cornerTransform))
                .into(imageView);
    }


    /**
     * 默认
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        // The options are built first and applied to the builder; they ask for ARGB_8888 decoding,
        // which keeps full color and alpha at four bytes per pixel, and the gray placeholder shows
        // until the fade-in.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context)
                .asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(requestOptions)
                .load(url)
                .placeholder(R.drawable.gray_loading_pic_bg)
                .into(imageView);
    }

    public static void showImage(View view, String url, ImageView imageView) {
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new CenterCrop());
        // Same WebP-aware crop as showWebpImageAll but bound to the view's lifecycle; the
        // one-element MultiTransformation is shared by the animated and static paths.
        Glide.with(view)
                .load(url)
                .placeholder(R.drawable.gray_loading_pic_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .optionalTransform(WebpDrawable.class,
                        new WebpDrawableTransformation(multiTransformation))
                .optionalTransform(multiTransformation)
                .into(imageView);
    }

    /**
     * 默认
     */
    public static void showLitterImage(Context context, String url, ImageView imageView, int width, int height) {

        // override fixes the request at the caller's width and height in pixels, ignoring the
        // view's size: 100 and 100 give a 100 by 100 request however large the view is.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        Glide.with(context)
                .asDrawable()
                .apply(requestOptions)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .override(width, height)
                .into(imageView);
    }

    /**
     * 将Gif转换成图片使用
     */
    public static void changeGifToPicture(Context context, String url, final ImageView imageView) {
        // asBitmap decodes only the first frame of a GIF, so an animated source is shown as a
        // still picture.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(R.drawable.gray_loading_pic_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new BitmapImageViewTarget(imageView) {
                    // setResource is overridden to wrap the bitmap in a BitmapDrawable and put it
                    // on the view directly.
                    @Override
                    protected void setResource(Bitmap resource) {

                        BitmapDrawable temp = new BitmapDrawable(resource);
                        imageView.setImageDrawable(temp);

                    }
                });
    }

    public static void showImage(Context context, int url, ImageView imageView) {
        // Resource-id load with the gray placeholder and no transform or fade.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .placeholder(R.drawable.gray_loading_pic_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void showImage(View view, int url, ImageView imageView) {
        // Same as the context version, but bound to the view so the request follows its lifecycle.
        Glide.with(view)
                .asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .load(url)
                .placeholder(R.drawable.gray_loading_pic_bg)
                .into(imageView);
    }

    /**
     * 带圆圈的图片
     */
    public static void showRoundImage(Context context, String url, ImageView imageView) {
        // circleCropTransform center-crops to a square of the smaller side and masks it to a
        // circle.
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 带圆圈的头像图片
     */
    public static void showRoundHeadImage(Context context, String url, ImageView imageView) {
        // The signature is the current time in milliseconds, so each call forms a new cache key
        // and the image is fetched again rather than served from memory or disk, although the
        // result is still written to disk.
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 带圆圈的图片
     */
    public static void showRoundImage(Context context, int url, ImageView imageView) {
        // Resource-id variant of the circular load.
        Glide.with(context).asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    public static void showRoundImage(Context context, int url, ImageView imageView, int width, int height) {
        // width and height are passed through DisplayUtils.dip2px, and the results are used as the
        // override size in pixels.
        Glide.with(context).asDrawable()
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.circleCropTransform())
                .override(DisplayUtils.dip2px(context, width), DisplayUtils.dip2px(context, height))
                .into(imageView);
    }

    /**
     * Applies BlurTransformation to a drawable resource and fades the result in over the gray
     * placeholder.
     */
    public static void showFuzzy(Context context, int url, ImageView imageView) {
        //高斯模糊  加载到指定的imageView
        Glide
                .with(context)
                .asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.gray_loading_pic_bg)
                .transform(new BlurTransformation(context))
                .into(imageView);
    }


    public static void showFuzzy(Context context, String url, String userId, ImageView imageView, @DrawableRes int defaultImg,
                                 boolean refreshStamp) {
        // defaultImg covers loading and failure, and the stamp signature for userId makes the
        // image load again when that stamp value changes.
        Glide.with(context)
                .asDrawable()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultImg)
                .transform(new BlurTransformation(context))
                .error(defaultImg)
                .signature(new ObjectKey(BaseSPUtil.getUserStamp(userId, refreshStamp)))
                .into(imageView);
    }


    public static void showLitterFuzzy(Context context, String url, ImageView imageView, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        // thumbnail(0.1f) first loads a copy at a tenth of the requested size and shows it until
        // the full image is ready: with override 200 by 300 the thumbnail is requested at 20 by
        // 30, and both pass through BlurTransformation.
        Glide.with(context)
                .asDrawable()
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(width, height).load(url)
                .transform(new BlurTransformation(context))
                .into(imageView);
    }

    /**
     * 显示一个gif
     */
    public static void showLoading(Fragment fragment, ImageView imageView) {
        // Plays the header_img resource as an animated GIF tied to the fragment's lifecycle; there
        // is no placeholder and the default disk strategy applies.
        Glide.with(fragment)
                .asGif()
                .load(R.mipmap.header_img)
                .into(imageView);
    }

    public static void showWebpImgAndroidRoundedCorners(Context context, String url, ImageView imageView,
                                                        int corners) {

        // corners is the RoundedCorners radius in pixels; the crop runs first so corners are cut
        // on the final shape, and WebP frames get the same pair through
        // WebpDrawableTransformation, while the default disk strategy applies.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(new CenterCrop(),
                new RoundedCorners(corners));
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.gray_loading_pic_bg)
                .optionalTransform(WebpDrawable.class,
                        new WebpDrawableTransformation(multiTransformation))
                .optionalTransform(multiTransformation)
                .into(imageView);
    }

    /**
     * GlideUrl whose cache key becomes a caller-supplied id when one is given; every caller here
     * passes a userId as that id.
     */
    static class MyGlideUrl extends GlideUrl {
        private String url;
        private String msgId;

        public MyGlideUrl(String url, String msgId) {
            // GlideUrl's constructor rejects a null or empty string, so such a url is replaced by
            // "http" for the request, while the raw url is still kept for the cache key.
            super(Strings.isNullOrEmpty(url) ? "http" : url);
            this.msgId = msgId;
            this.url = url;
        }

        @Override
        public String getCacheKey() {
            // The id wins when present: ("x/a.jpg", "42") is cached under "42", while a null or
            // empty id falls back to the raw url "x/a.jpg".
            if (Strings.isNullOrEmpty(msgId)) {
                return url;
            } else {
                return msgId;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            // super.equals compares the GlideUrl part; the ids must then match as well.
            if (!super.equals(o)) {
                return false;
            }
            MyGlideUrl myGlideUrl = (MyGlideUrl) o;
            return Objects.equals(msgId, myGlideUrl.msgId);
        }

        @Override
        public int hashCode() {
            // Hashes only msgId; any two objects equal under equals share msgId, so they also
            // share a hash code.
            return Objects.hash(msgId);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // GlideUrl builds the disk key from the bytes of getCacheKey, so the id-based key also
            // decides the disk cache entry.
            super.updateDiskCacheKey(messageDigest);
        }
    }
}
