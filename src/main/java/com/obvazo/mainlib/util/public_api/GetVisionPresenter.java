/*
 * Requests app version info and hands it to the view. getAppVision builds a small parameter map,
 * runs the model call on the io scheduler and returns to the main thread for the callback. Unlike
 * the config presenter, it shows no loading indicator.
 */
package com.obvazo.mainlib.util.public_api;

import android.util.ArrayMap;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.util.public_api.contract.GetVisionContract;
import com.obvazo.mainlib.util.public_api.modle.GetVisionModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GetVisionPresenter extends BasePresenter<GetVisionContract.View> implements GetVisionContract.Presenter {

  private GetVisionContract.View view;
  private GetVisionModel model;

  public GetVisionPresenter(GetVisionContract.View view) {
    this.view = view;
    this.model = new GetVisionModel();
  }

  @Override
  public void getAppVision(int code, int appType) {
    // The request map holds the caller's code and a type value of 2.
    Map<String, Object> params = new ArrayMap<>();
    params.put("code", code);
    params.put("type", 2);
    model.getAppVision(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindLifecycle())
        .subscribe(new GeneralSubscriber<GeneralEntity<AppVisionBean>>() {
          @Override
          public void handleServerSuccess(GeneralEntity<AppVisionBean> response) {
            view.getAppVisionSuccess(response.data);
          }

          // Both failure paths are empty, so a failed request leaves the view without any
          // callback.
          @Override
          public void handleDefaultFailure(Throwable e, String msg) {
          }

          @Override
          public void handleServerFailure(Throwable e, String code, String msg) {
          }
        });
  }

}
