/*
 * Uploads a batch of local files in a chain of three requests. It first asks the server for a
 * target path and one file name per file, and stamps each FileBean with path plus name. It then
 * fetches and stores storage credentials, and finally uploads each file through its own
 * UploadManager. The three counters are shared by every upload callback of a batch and are reset
 * when the batch starts. When every file has reported back, the view receives either a
 * comma-joined URL string and the list, or a single failure message; getCounselorStatus is a
 * separate request that only toasts on failure.
 */
package com.obvazo.imlib.utils.public_api;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.base.upload.UploadManager;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.utils.LogUtil;
import com.obvazo.imlib.utils.public_api.contract.UploadFileContract;
import com.obvazo.imlib.utils.public_api.modle.UploadFileModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UploadFilePresenter extends BasePresenter<UploadFileContract.View> implements UploadFileContract.Presenter {
    private UploadFileContract.View view;
    private UploadFileModel model;

    /**
     * photoCount is the batch size, uploadCount counts finished uploads whether they succeed or
     * fail, and successCount counts only successes; upload() resets all three.
     */
    int photoCount = 0;
    int uploadCount = 0;
    int successCount = 0;

    public UploadFilePresenter(UploadFileContract.View view) {
        this.view = view;
        this.model = new UploadFileModel();
    }

    @Override
    public void upImageView(final List<FileBean> photoChooseList, String dir) {
        // A null or empty list fails at once, without any network request.
        if (photoChooseList != null && photoChooseList.size() != 0) {  //获取到图片数据
            getUploadPath(dir, photoChooseList.size(), photoChooseList);
        } else {
            view.onFailure("图片数据为空");
        }
    }

    /**
     * Pairs server file names with list entries by index: path "a/" and names [x.jpg, y.jpg] give
     * "a/x.jpg" for item 0 and "a/y.jpg" for item 1. The loop runs over the server's names, so the
     * list needs at least that many entries or get() throws, and any extra entries keep their
     * previous upload name.
     */
    private void setPathName(final GeneralEntity<UploadPathBean> bean, List<FileBean> list) {
        for (int i = 0; i < bean.data.getFileNames().size(); i++) {
            FileBean mediaChoose = list.get(i);
            mediaChoose.setUploadFileName(bean.data.getPath() + bean.data.getFileNames().get(i));
        }
    }


    /**
     * Joins URLs in list order and skips null entries, so URLs u1 and u2 give "u1,u2". upSuccess
     * receives that string and upSuccessCallBack the whole list.
     */
    private void getUrl(List<FileBean> list) {
        StringBuilder stringBuilder = new StringBuilder();

        for (FileBean bean : list) {
            if (bean != null) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(bean.getUrl());
            }
        }
        String picStr = stringBuilder.toString();
        LogUtil.d("getUrl：" + picStr);
        view.upSuccess(picStr);
        view.upSuccessCallBack(list);
    }

    private void upload(final List<FileBean> photoChooseList) {
        photoCount = 0;
        uploadCount = 0;
        successCount = 0;
        photoCount = photoChooseList.size();
        // With zero files nothing is uploaded, and success is reported with an empty string.
        if (photoCount == 0) {
            getUrl(photoChooseList);
        } else {
            for (int i = 0; i < photoCount; i++) {
                final FileBean photoChoose = photoChooseList.get(i);
                // Each file gets its own UploadManager, built from the app-wide credentials, and
                // reads the upload name that setPathName stored earlier.
                OSSInfoEntity ossInfo = BaseApp.getApp().getOssInfo();
                final UploadManager uploadManager = new UploadManager(ossInfo);
                uploadManager.uploadFile(photoChoose.getPath(), photoChoose.getUploadFileName(), photoChoose.getPhotoSuffix(), new UploadManager.UploadCallBack() {
                    @Override
                    public void onSuccess(String url) {
                        photoChoose.setUrl(url);
                        photoChoose.setUpload(true);
                        LogUtil.d("onSuccess：" + url);
                        synchronized (Integer.valueOf(uploadCount)) {
                            uploadCount++;
                            successCount++;
                            // The batch reports only from the last callback to arrive. For 3 files
                            // with 3 successes, uploadCount reaches 3 here with successCount 3, so
                            // getUrl runs. With 2 successes and 1 failure, a final success finds
                            // successCount 2 and reports failure, and a final failure reports it
                            // in onFailure below.
                            if (uploadCount == photoCount) {
                                LogUtil.d("uploadCount：" + url);
                                if (successCount == photoCount) {
                                    getUrl(photoChooseList);
                                } else {
                                    view.onFailure("文件上传失败");
                                }
                                // Resetting after the report keeps later callbacks from matching
                                // photoCount again.
                                uploadCount = 0;
                            }
                        }
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void onFailure() {
                        LogUtil.d("文件上传失败");
                        // A failure counts as finished but is not added to successCount, and it
                        // then checks whether the batch is complete.
                        uploadCount++;
                        if (uploadCount == photoCount) {
                            view.onFailure("文件上传失败");
                            uploadCount = 0;
                        }
                    }
                });
            }
        }

    }

    @Override
    public void getOssInfo(final List<FileBean> photoChooseList) {
        // Second step of the chain. It runs after setPathName, so every FileBean already has its
        // upload name when upload() reads it.
        model.getOssInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<OSSInfoEntity>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<OSSInfoEntity> response) {
                        // Credentials are saved under "oss_data" before the upload starts; a
                        // failure here ends the chain with the server message, and no file is
                        // uploaded.
                        SPUtil.putObject(BaseApp.getApp(), "oss_data", response.data);
                        upload(photoChooseList);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        view.onFailure(msg);
                    }
                });
    }

    @Override
    public void getUploadPath(String dir, int num, final List<FileBean> photoChooseList) {
        // First step of the chain. upImageView passes the list size as num, so the server is asked
        // for one file name per file.
        model.getUploadPath(dir, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UploadPathBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UploadPathBean> response) {
                        // setPathName must run before getOssInfo, because upload() hands each
                        // bean's upload name to UploadManager.
                        setPathName(response, photoChooseList);
                        getOssInfo(photoChooseList);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        view.onFailure(msg);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        view.onFailure(msg);
                    }
                });
    }

    /**
     * The result is ignored on success; only server or default failures show their message as a
     * toast.
     */
    @Override
    public void getCounselorStatus() {
        model.getCounselorStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {


                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        ToastUtil.getIntent().showTextToast(msg);
                    }

                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> response) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        ToastUtil.getIntent().showTextToast(msg);
                    }
                });
    }


}
