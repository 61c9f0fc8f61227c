/*
 * Uploads a batch of local images to object storage and reports their URLs as one comma-joined
 * string. upImageView stores the list and type, then the calls chain: getUploadPath names each
 * file, getOssInfo saves storage credentials on the app, and upload sends every file still lacking
 * a URL. Per-file callbacks count finished and successful uploads in shared fields, and the last
 * one to answer calls finishBatch. Because later callbacks read list and type from fields, one
 * presenter should run one batch at a time.
 */
package com.obvazo.mainlib.util.public_api;

import android.text.TextUtils;

import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.base.upload.UploadManager;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;
import com.obvazo.imlib.utils.LogUtil;
import com.obvazo.mainlib.util.public_api.contract.UploadImgContract;
import com.obvazo.mainlib.util.public_api.modle.UploadImgModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UploadImgPresenter extends BasePresenter<UploadImgContract.View> implements UploadImgContract.Presenter {
  /**
   * 总共要上传的图片数量
   */
  int photoCount = 0;
  /**
   * 上传过的图片数量
   */
  int uploadCount = 0;
  /**
   * 上传成功图片数量
   */
  int successCount = 0;

  private UploadImgContract.View view;
  private UploadImgModel model;

  /**
   * Set by upImageView and read by setPathName and by getOssInfo's callback. Both depend on it
   * still holding the batch that was requested.
   */
  private List<FileBean> list;
  private String type = "";

  public UploadImgPresenter(UploadImgContract.View view) {
    this.view = view;
    this.model = new UploadImgModel();
  }

  @Override
  public void getUploadPath(String type, int fileCount) {
    model.getUploadPath(type, fileCount)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindLifecycle())
        .subscribe(new GeneralSubscriber<GeneralEntity<UploadPathBean>>() {
          @Override
          public void handleServerSuccess(GeneralEntity<UploadPathBean> response) {
            setPathName(response);
            getOssInfo();
          }

          @Override
          public void handleDefaultFailure(Throwable e, String msg) {
          }

          @Override
          public void handleServerFailure(Throwable e, String code, String msg) {
          }
        });
  }

  @Override
  public void getOssInfo() {
    view.showLoading();
    model.getOssInfo()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindLifecycle())
        .subscribe(new GeneralSubscriber<GeneralEntity<OSSInfoEntity>>() {
          @Override
          public void handleServerSuccess(GeneralEntity<OSSInfoEntity> response) {
            BaseApp.getApp().setOssInfo(response.data);
            upload(list);
          }

          @Override
          public void handleDefaultFailure(Throwable e, String msg) {
            view.closeLoading();
          }

          @Override
          public void handleServerFailure(Throwable e, String code, String msg) {
            view.closeLoading();
          }
        });
  }

  @Override
  public void upImageView(List<FileBean> list, String type) {
    if (list == null || list.size() == 0) {
      view.onFailure("图片数据为空");
      return;
    }
    // The fields are stored before the request starts because the asynchronous callbacks read them
    // rather than receiving them as arguments.
    this.list = list;
    this.type = type;
    getUploadPath(this.type, list.size());
  }

  private void setPathName(GeneralEntity<UploadPathBean> response) {
    // photo 类型用用户 ID 和用户编码作文件名，其余用服务端返回的文件名
    if (type.equals("photo")) {
      list.get(0).setUploadFileName(response.data.getPath() + BaseApp.getApp().getUserInfoBean().getUserId());
      list.get(1).setUploadFileName(response.data.getPath() + BaseApp.getApp().getUserInfoBean().getUserCode());
    } else {
      for (int i = 0; i < response.data.getFileNames().size(); i++) {
        list.get(i).setUploadFileName(response.data.getPath() + response.data.getFileNames().get(i));
      }
    }
  }

  private void getUrl(List<FileBean> list) {
    StringBuilder builder = new StringBuilder();
    // Null entries are skipped and a comma goes only between URLs, e.g. URLs a, null, b give
    // "a,b".
    for (FileBean urlMediaBean : list) {
      if (urlMediaBean == null) {
        continue;
      }
      if (builder.length() > 0) {
        builder.append(",");
      }
      builder.append(urlMediaBean.getUrl());
    }
    String urlString = builder.toString();
    view.closeLoading();
    view.upSuccess(urlString);
  }

  /**
   * Ends a batch once every upload has answered: the joined URLs when all of them arrived,
   * otherwise a failure for the view (the uploaded entries keep their URLs for a retry).
   */
  private void finishBatch(List<FileBean> photoChooseList) {
    if (successCount == photoCount) {
      getUrl(photoChooseList);
    } else {
      view.closeLoading();
      view.onFailure("图片上传失败，请重试");
    }
  }

  /**
   * Counters are reset for each batch. Entries that already have a URL are skipped, so after a
   * partial failure a retry with the same list uploads only the missing images.
   */
  private void upload(List<FileBean> photoChooseList) {
    uploadCount = 0;
    successCount = 0;
    photoCount = 0;
    List<FileBean> photoList_open = new ArrayList<>();
    for (FileBean photo : photoChooseList) {
      if (TextUtils.isEmpty(photo.getUrl())) {
        photoList_open.add(photo);
      }
    }
    photoCount = photoList_open.size();
    if (photoCount == 0) {
      //不用上传
      getUrl(photoChooseList);
      return;
    }
    view.showLoading();
    for (int i = 0; i < photoCount; i++) {
      final FileBean entity = photoList_open.get(i);

      // Each file gets its own UploadManager built from the credentials getOssInfo just stored, so
      // upload must not run before that call succeeds.
      UploadManager manager = new UploadManager(BaseApp.getApp().getOssInfo());
      manager.uploadFile(entity.getPath(), entity.getUploadFileName(), entity.getPhotoSuffix(),
          new UploadManager.UploadCallBack() {
            @Override
            public void onSuccess(String url) {
              entity.setUrl(url);
              entity.setUpload(true);
              synchronized (Integer.valueOf(uploadCount)) {
                uploadCount++;
                successCount++;
                if (uploadCount == photoCount) {
                  finishBatch(photoChooseList);
                }
              }
            }

            @Override
            public void onProgress(long progress, long max) {

            }

            @Override
            public void onFailure() {
              LogUtil.d("图片上传失败");
              // A failure counts as answered but not successful. With three files and one failure,
              // uploadCount reaches 3 while successCount stays 2, so finishBatch reports failure.
              uploadCount++;
              if (uploadCount == photoCount) {
                finishBatch(photoChooseList);
              }
            }
          });
    }
  }

}
