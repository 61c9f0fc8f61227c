/*
 * Stand-in for YImagePicker (com.ypx.imagepicker): only the members this app calls; picking goes
 * through the system document picker (ACTION_OPEN_DOCUMENT, several files, the allowed MIME types).
 *
 * pick() opens it from an androidx ComponentActivity (through its ActivityResultRegistry, so the
 * activity needs no code of its own). The picked files are then, off the main thread, checked
 * against the options below, copied into <cache>/imagepicker/ (ImageItem.getPath) and measured;
 * the listener gets them on the main thread. Files left out are reported through the presenter's
 * tip. Applied options: mimeTypes, filterMimeTypes, setMaxCount, setVideoSinglePick,
 * setSinglePickImageOrVideoType, setMinVideoDuration, setShieldList. The options of the library's
 * own grid screen (columns, camera, preview, original, select mode, auto-complete, preselected
 * list) have no counterpart in the system picker and are accepted without effect.
 */
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiPickerBuilder {
    private static final String TAG = "ImagePicker";
    private static final AtomicInteger KEYS = new AtomicInteger();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "imagepicker");
        t.setDaemon(true);
        return t;
    });

    private final IPickerPresenter presenter;
    private int maxCount = 9;
    private final Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
    private boolean videoSinglePick;
    private boolean singlePickImageOrVideoType;
    private long minVideoDuration;
    private List<ImageItem> shieldList = Collections.emptyList();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    /** Most files one pick may return. */
    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Grid columns of the library's own screen: no effect here. */
    public MultiPickerBuilder setColumnCount(int columnCount) {
        return this;
    }

    /** The types that may be picked (replaces the previous set). */
    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes.clear();
        if (types != null) {
            mimeTypes.addAll(types);
        }
        return this;
    }

    /** Types removed from the set given to mimeTypes. */
    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        for (MimeType type : types) {
            mimeTypes.remove(type);
        }
        return this;
    }

    /** Camera tile of the library's own screen: no effect here. */
    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    /** Preview screen of the library: no effect here. */
    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    /** Video preview screen of the library: no effect here. */
    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        return this;
    }

    /** At most one video per pick. */
    public MultiPickerBuilder setVideoSinglePick(boolean videoSinglePick) {
        this.videoSinglePick = videoSinglePick;
        return this;
    }

    /** Images and videos may not be mixed: only files of the first file's kind are kept. */
    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean singleType) {
        this.singlePickImageOrVideoType = singleType;
        return this;
    }

    /** Auto-complete of the library's single pick: no effect here. */
    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        return this;
    }

    /** "Original image" switch of the library's screen: no effect here (files are copied as they are). */
    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    /** Default of that switch: no effect here. */
    public MultiPickerBuilder setDefaultOriginal(boolean defaultOriginal) {
        return this;
    }

    /** Selection mode of the library's screen: no effect here. */
    public MultiPickerBuilder setSelectMode(int selectMode) {
        return this;
    }

    /** Videos shorter than this many ms are left out. */
    public MultiPickerBuilder setMinVideoDuration(long minVideoDuration) {
        this.minVideoDuration = minVideoDuration;
        return this;
    }

    /** Files to show as already chosen on the library's screen: no effect here. */
    public MultiPickerBuilder setLastImageList(List<ImageItem> lastImageList) {
        return this;
    }

    /** Files (matched by Uri) that may not be picked; null for none. */
    public MultiPickerBuilder setShieldList(List<ImageItem> shieldList) {
        this.shieldList = shieldList == null ? Collections.<ImageItem>emptyList() : new ArrayList<>(shieldList);
        return this;
    }

    /**
     * Opens the system picker over activity (an androidx ComponentActivity, e.g. AppCompatActivity).
     */
    public void pick(Activity activity, final OnImagePickCompleteListener listener) {
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("pick needs an androidx ComponentActivity");
        }
        final Context context = activity.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        final List<ActivityResultLauncher<String[]>> holder = new ArrayList<>();
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("com.ypx.imagepicker#" + KEYS.incrementAndGet(),
                        new ActivityResultContracts.OpenMultipleDocuments(), uris -> {
                            holder.get(0).unregister();
                            if (uris == null || uris.isEmpty()) {
                                return;
                            }
                            WORKER.execute(() -> {
                                List<String> tips = new ArrayList<>();
                                ArrayList<ImageItem> items = collect(context, uris, tips);
                                main.post(() -> {
                                    for (String tip : tips) {
                                        presenter.tip(activity, tip);
                                    }
                                    if (!items.isEmpty() && listener != null) {
                                        listener.onImagePickComplete(items);
                                    }
                                });
                            });
                        });
        holder.add(launcher);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        launcher.launch(types);
    }

    /**
     * Applies the options to the picked uris and makes the items, adding a message for each rule
     * that left files out.
     */
    private ArrayList<ImageItem> collect(Context context, List<Uri> uris, List<String> tips) {
        ContentResolver resolver = context.getContentResolver();
        ArrayList<ImageItem> items = new ArrayList<>();
        int wrongType = 0;
        int shielded = 0;
        int mixed = 0;
        int extraVideos = 0;
        int tooShort = 0;
        int overMax = 0;
        boolean firstIsVideo = false;
        boolean haveVideo = false;
        File folder = new File(context.getCacheDir(), "imagepicker");
        for (Uri uri : uris) {
            String mime = resolver.getType(uri);
            if (!allowed(mime)) {
                wrongType++;
                continue;
            }
            if (isShielded(uri)) {
                shielded++;
                continue;
            }
            boolean video = MimeType.isVideo(mime);
            if (singlePickImageOrVideoType && !items.isEmpty() && video != firstIsVideo) {
                mixed++;
                continue;
            }
            if (videoSinglePick && video && haveVideo) {
                extraVideos++;
                continue;
            }
            if (items.size() >= maxCount) {
                overMax++;
                continue;
            }
            String path = copy(resolver, uri, mime, folder);
            if (path == null) {
                continue;
            }
            ImageItem item = new ImageItem(mime, uri, path);
            measure(item, video);
            if (video && item.duration < minVideoDuration) {
                tooShort++;
                new File(path).delete();
                continue;
            }
            if (items.isEmpty()) {
                firstIsVideo = video;
            }
            haveVideo |= video;
            items.add(item);
        }
        if (wrongType > 0) {
            tips.add(wrongType + "个文件类型不支持");
        }
        if (shielded > 0) {
            tips.add(shielded + "个文件不可选择");
        }
        if (mixed > 0) {
            tips.add("图片和视频不能同时选择");
        }
        if (extraVideos > 0) {
            tips.add("只能选择一个视频");
        }
        if (tooShort > 0) {
            tips.add("视频时长不能小于" + (minVideoDuration / 1000) + "秒");
        }
        if (overMax > 0) {
            tips.add("最多只能选择" + maxCount + "个文件");
        }
        return items;
    }

    private boolean allowed(String mime) {
        for (MimeType type : mimeTypes) {
            if (type.toString().equalsIgnoreCase(mime)) {
                return true;
            }
        }
        return false;
    }

    private boolean isShielded(Uri uri) {
        for (ImageItem item : shieldList) {
            if (item != null && uri.equals(item.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the file under its display name (made unique) into folder; null when it can't be read.
     */
    private static String copy(ContentResolver resolver, Uri uri, String mime, File folder) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no name for " + uri + ": " + e);
        }
        if (name == null || name.isEmpty()) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            name = "file" + (ext != null ? "." + ext : "");
        }
        name = name.replace('/', '_');
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File target = new File(folder, System.currentTimeMillis() + "_" + KEYS.incrementAndGet() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri + ": " + e);
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }

    private static void measure(ImageItem item, boolean video) {
        if (!video) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.getPath(), options);
            item.width = Math.max(options.outWidth, 0);
            item.height = Math.max(options.outHeight, 0);
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(item.getPath());
            item.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            item.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            item.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read video " + item.getPath() + ": " + e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
