/*
 * Fetches the family-role list for a given type through FamilyListModel and reports it to
 * FamilyListContract.View. The request runs on the io scheduler, reports on the main thread and is
 * bound to the view's lifecycle. The loading indicator opened before the request is closed first
 * in each of the three callbacks.
 */
package com.obvazo.mainlib.util.public_api;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.util.public_api.contract.FamilyListContract;
import com.obvazo.mainlib.util.public_api.modle.FamilyListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Loads the family list of the given type and forwards it to the view.
 */
public class FamilyListPresenter extends BasePresenter<FamilyListContract.View>
        implements FamilyListContract.Presenter {

  private FamilyListContract.View view;
  private FamilyListModel model;

  public FamilyListPresenter(FamilyListContract.View view) {
    this.view = view;
    // The model, and with it the PublicApi proxy, is created once per presenter.
    this.model = new FamilyListModel();
  }

  @Override
  public void getFamilyList(int type) {
    view.showLoading();
    model.getFamilyList(type)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindLifecycle())
        .subscribe(new GeneralSubscriber<GeneralEntity<List<FamilyBean>>>() {
          @Override
          public void handleServerSuccess(GeneralEntity<List<FamilyBean>> response) {
            view.closeLoading();
            // response.data is forwarded as received, so a null list reaches the view as null.
            view.getFamilyListSuccess(response.data);
          }

          @Override
          public void handleDefaultFailure(Throwable e, String msg) {
            view.closeLoading();
            view.onFailure(msg);
          }

          @Override
          public void handleServerFailure(Throwable e, String code, String msg) {
            view.closeLoading();
            // The code and the Throwable are dropped; both failure paths give the view only a
            // message.
            view.onFailure(msg);
          }
        });
  }

}
