/*
 * Drives an in-app update. showUpdateAPP stores the version info and shows a popup. Its update
 * button either opens an already downloaded APK or requests storage permissions and starts a
 * download. The download writes a fixed APK file under external storage and reports progress to
 * the popup on the UI thread. When it finishes, it opens the system installer. Cancelling the
 * popup notifies the optional listener and stops any running download. showUpdateAPP has to come
 * first, because the download callbacks use the popup it creates.
 */
package com.obvazo.mainlib.util.update_vision;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.load.DownLoadFileUtil;
import com.obvazo.baselib.util.load.DownloadUtils;
import com.obvazo.baselib.util.load.JsDownloadListener;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.util.update_vision.alert.AlertUpdateVersion;

import java.io.File;

import org.reactivestreams.Subscription;

public class UpdateVersionUtils {
    private String TAG = "UpdateVersionUtils";

    /**
     * The Activity is used to post to the UI thread, to request the install grant and to start the
     * installer.
     */
    private Activity context;
    private OnOptionClickListener listener;
    /**
     * Created in showUpdateAPP. The download callbacks use it without a null check.
     */
    private AlertUpdateVersion alertUpdateVersion;
    private AppVisionBean versionBean;

    private DownloadUtils downloadUtils;
    /**
     * Set only in downloadApk(String). The install branch of update() reads it, so that branch
     * relies on a download having begun.
     */
    private File file;

    public UpdateVersionUtils(Activity context) {
        this.context = context;
    }

    public UpdateVersionUtils(Activity context, OnOptionClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Optional callback for popup dismissal. It stays null with the one-argument constructor.
     */
    public interface OnOptionClickListener {
        void cancel();

    }

    /**
     * 根据apk的下载地址下载
     *
     * @param apkUrl
     */
    private void downloadApk(String apkUrl) {
        //获取外置SD卡路径
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/obvazo/apk";
        // The folder is created if needed and any earlier APK of the same name is deleted first,
        // so each download writes a new file.
        File file = new File(savePath);
        DownLoadFileUtil.createFolder(file);
        this.file = new File(file, "xiaoguibao.apk");
        DownLoadFileUtil.delFileOrFolder(this.file);
        // Every callback that touches the popup posts through runOnUiThread, so views change on
        // the UI thread whichever thread the downloader reports from.
        downloadUtils = new DownloadUtils(new JsDownloadListener() {
            @Override
            public void onStartDownload() {
                //下载开始
                Logger.d(TAG, "onStartDownload: ");
                context.runOnUiThread(() -> {
                    alertUpdateVersion.setShowView();
                });
            }

            @Override
            public void onProgress(int progress) {
                //下载进度
                Logger.d(TAG, "onProgress: " + progress);
                context.runOnUiThread(() -> {
                    alertUpdateVersion.setProgress(progress);
                });
            }

            @Override
            public void onFinishDownload() {
                //下载完成
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        context.runOnUiThread(() -> {
                            alertUpdateVersion.setText();
                        });
                        // runOnUiThread runs at once when already on the UI thread, so setText
                        // happens before the installer is launched.
                        openFile(new File(UpdateVersionUtils.this.file.getPath()));
                    }
                });

            }

            @Override
            public void onFail(String errorInfo) {
                Logger.e(TAG, "onError: " + errorInfo);
                context.runOnUiThread(() -> {
                    // Showing the update button again lets the user retry, which goes through the
                    // permission request and a fresh download.
                    alertUpdateVersion.getTxt_update().setVisibility(View.VISIBLE);
                    ToastUtil.getIntent().showTextToast("下载失败，请重试！");
                });
            }

            @Override
            public void onCancel(Subscription subscription) {

            }
        });
        downloadUtils.download(apkUrl, this.file.getPath());
    }

    private void openFile(File file) {
        // From API 24, file URIs can't be handed to other apps, so the APK is passed as a content
        // URI and the installer is granted read access.
        if (Build.VERSION.SDK_INT >= 24) {
            if (Build.VERSION.SDK_INT >= 26) {
                //获取应用程序管理器
                boolean b = context.getPackageManager().canRequestPackageInstalls();
                if (!b) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 6666);
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // the download folder, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(context, "com.obvazo.counselor.provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            Logger.e("MainActivity", "小于24");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    private void requestPermissions() {
        // Both storage permissions are requested. A grant starts the download, and a denial does
        // nothing.
        PermissionsUtil.requestPermission(BaseApp.getApp(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                //用户已经同意该权限
                downloadApk();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                //用户拒绝授予该权限
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void downloadApk() {
        // 判断url是否存在
        if (versionBean != null && TextUtil.isStringNotNull(versionBean.getDownloadUrl())) {
            downloadApk(versionBean.getDownloadUrl());
        } else {
            ToastUtil.getIntent().showTextToast("下载链接不存在！");
        }
    }

    public void showUpdateAPP(View view, AppVisionBean appVisionBean) {
        // Stored so that downloadApk() can read the URL after the permission grant.
        this.versionBean = appVisionBean;
        alertUpdateVersion = new AlertUpdateVersion(context, new AlertUpdateVersion.OnOptionClickListener() {
            @Override
            public void update() {
                // 执行点击事件
                if ("立即安装".equals(alertUpdateVersion.getTxt_update().getText().toString().trim())) {
                    openFile(new File(file.getPath()));
                } else {
                    // 请求权限
                    requestPermissions();
                }

            }

            @Override
            public void cancel() {
                if (listener != null) {
                    listener.cancel();
                }
                // downloadUtils stays null until a download has begun, so cancelling earlier only
                // notifies the listener.
                if (downloadUtils != null) {
                    downloadUtils.cancel();
                }
            }
        });
        // The popup gets the version number, release notes and the need-update flag from the bean.
        alertUpdateVersion.showPopup(view, appVisionBean.getNewestVersionNo(), appVisionBean.getNewestContent(), appVisionBean.getNeedUpdate());
    }
}
