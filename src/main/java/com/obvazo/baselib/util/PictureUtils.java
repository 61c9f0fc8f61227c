/*
 * Opens the ImagePicker multi-select screen for still images, without the camera. It hands the
 * picked paths back as if the page had used startActivityForResult. The picker's completion
 * callback builds a result Intent carrying select_result, and deliverResult passes it to the
 * page's onActivityResult with the caller's requestCode and RESULT_OK. The two-argument overload
 * picks a single image.
 */
package com.obvazo.baselib.util;

import android.app.Activity;
import android.content.Intent;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * 从相册选图片。选中的本地路径以 "select_result"（ArrayList&lt;String&gt;）交给发起页面的
 * onActivityResult(requestCode, RESULT_OK, data)。
 */
public class PictureUtils {
    public static final String EXTRA_RESULT = "select_result";

    /**
     * 最多选 maxCount 张图片（不含 GIF）。
     */
    public void choosePic(int maxCount, final Activity activity, final int requestCode) {
        // Collects every MimeType the picker counts as an image. filterMimeTypes below then keeps
        // GIF out of what is offered.
        Set<MimeType> images = EnumSet.noneOf(MimeType.class);
        for (MimeType type : MimeType.values()) {
            if (MimeType.isImage(type.toString())) {
                images.add(type);
            }
        }
        // 选择器的提示用默认的 Toast
        ImagePicker.withMulti(new IPickerPresenter() {
                })
                .setMaxCount(maxCount)
                .setColumnCount(4)
                .mimeTypes(images)
                .filterMimeTypes(MimeType.GIF)
                .showCamera(false)
                .pick(activity, new OnImagePickCompleteListener() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        ArrayList<String> paths = new ArrayList<>();
                        // A null items list and items with non-image types both give fewer paths.
                        // An empty list is still delivered.
                        if (items != null) {
                            for (ImageItem item : items) {
                                if (MimeType.isImage(item.getMimeType())) {
                                    paths.add(item.getPath());
                                }
                            }
                        }
                        Intent data = new Intent();
                        data.putStringArrayListExtra(EXTRA_RESULT, paths);
                        // The result arrives through this callback, not through the system's
                        // activity-result path, so it must be handed to the page by hand.
                        deliverResult(activity, requestCode, data);
                    }
                });
    }

    /**
     * 选一张图片（头像）。
     */
    public void choosePic(Activity activity, int requestCode) {
        // maxCount of 1 limits the picker to a single selection.
        choosePic(1, activity, requestCode);
    }

    /**
     * 选择器通过回调返回结果，这里按 startActivityForResult 的约定转交给页面的 onActivityResult
     * （该方法是 protected，只能反射调用；调用按实际类型分派到页面的重写）。
     */
    private static void deliverResult(Activity activity, int requestCode, Intent data) {
        try {
            // The method is looked up on Activity itself, where it is declared. invoke still
            // dispatches to the page's override, and setAccessible is needed because the method is
            // protected.
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                // Runtime exceptions thrown by the page's onActivityResult come back unwrapped.
                // Anything else is wrapped.
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            // Failing to find or call the method becomes an unchecked exception.
            throw new IllegalStateException("cannot deliver picked images", e);
        }
    }
}
