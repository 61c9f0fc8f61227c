/*
 * Fetches the config list for a view. getConfigInfo shows loading, runs the model request on the
 * io scheduler, and delivers the result on the main thread, passing the stream through the view's
 * bindLifecycle before subscribing.
 */
package com.obvazo.mainlib.util.public_api;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.imlib.chat.bean.ConfigInfoBean;
import com.obvazo.mainlib.util.public_api.contract.GetConfigListContract;
import com.obvazo.mainlib.util.public_api.modle.GetConfigListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetConfigListPresenter extends BasePresenter<GetConfigListContract.View>
        implements GetConfigListContract.Presenter {

  private GetConfigListContract.View view;
  private GetConfigListModel model;

  public GetConfigListPresenter(GetConfigListContract.View view) {
    this.view = view;
    this.model = new GetConfigListModel();
  }

  @Override
  public void getConfigInfo(String params) {
    view.showLoading();
    model.getConfigInfo(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindLifecycle())
        .subscribe(new GeneralSubscriber<GeneralEntity<List<ConfigInfoBean>>>() {
          @Override
          public void handleServerSuccess(GeneralEntity<List<ConfigInfoBean>> response) {
            // Every outcome closes the loading shown at the start. Only a server success passes
            // data on, so after a failure the view gets no callback besides closeLoading.
            view.closeLoading();
            // response.data is handed to the view as is, with no null check.
            view.getConfigInfoSuccess(response.data);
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

}
