/*
 * Loads images for the preview library's IZoomMediaLoader with Glide. Still images are decoded as
 * bitmaps into a SimpleTarget, and the code sets each bitmap on the ImageView itself after telling
 * the library's MySimpleTarget. GIFs use a RequestListener that reports the outcome, and Glide
 * itself puts the result in the view. The fragment-based GIF method and clearMemory have empty
 * bodies. The Context-based methods are overloads the interface does not declare.
 */
package com.obvazo.baselib.util.picture_preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class TestImageLoader implements IZoomMediaLoader {


    @Override
    public void displayImage(Fragment fragment, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // Glide.with(fragment) ties the request to the fragment's lifecycle, so it pauses and
        // cancels with that fragment.
        Glide.with(fragment)
                .asBitmap()
                .load(path)
                .apply(new RequestOptions().fitCenter())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The preview target hears about success before the bitmap is shown. Any
                        // code it runs (hiding a progress view, say) happens before
                        // setImageBitmap.
                        simpleTarget.onResourceReady();
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The error drawable from Glide is not passed on; the preview target
                        // always gets null.
                        simpleTarget.onLoadFailed(null);
                    }
                });

    }

    public void displayImage(Context context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        // Same flow as the fragment version, but the request's lifecycle follows the given Context
        // rather than a fragment.
        Glide.with(context)
                .asBitmap()
                .load(path)
                .apply(new RequestOptions().fitCenter())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        simpleTarget.onResourceReady();
                        imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        simpleTarget.onLoadFailed(null);
                    }
                });
    }

    @Override
    public void displayGifImage(Fragment fragment, String path, ImageView imageView, MySimpleTarget simpleTarget) {
    }

    public void displayGifImage(Context context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        Glide.with(context)
                .asGif()
                .load(path)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate())
                .listener(new RequestListener<GifDrawable>() {
                              @Override
                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                  simpleTarget.onLoadFailed(null);
                                  // Returning false lets Glide go on with its normal failure
                                  // handling on the ImageView target.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                  simpleTarget.onResourceReady();
                                  // Returning false leaves it to Glide to set the GifDrawable into
                                  // imageView; true would stop the image from being shown.
                                  return false;
                              }
                          }
                )
                .into(imageView);
    }

    @Override
    public void onStop(Fragment fragment) {
        // Pauses the requests of the RequestManager tied to this fragment.
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(Context c) {
    }
}
