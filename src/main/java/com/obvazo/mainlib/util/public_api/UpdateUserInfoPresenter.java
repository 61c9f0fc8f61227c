/*
 * Sends an UpdateUserForm through UpdateUserInfoModel and reports the outcome to
 * UpdateUserInfoContract.View. The subscriber captures the form passed to updateUserInfo, so the
 * success callback gets that same form next to the server's data. The loading indicator, threading
 * and lifecycle binding follow the other presenters: shown before the call, closed first in every
 * callback.
 */
package com.obvazo.mainlib.util.public_api;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.form.UpdateUserForm;
import com.obvazo.mainlib.util.public_api.contract.UpdateUserInfoContract;
import com.obvazo.mainlib.util.public_api.modle.UpdateUserInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Sends a profile change and hands the view the form back on success.
 */
public class UpdateUserInfoPresenter extends BasePresenter<UpdateUserInfoContract.View>
        implements UpdateUserInfoContract.Presenter {

  private UpdateUserInfoContract.View view;
  private UpdateUserInfoModel model;

  public UpdateUserInfoPresenter(UpdateUserInfoContract.View view) {
    this.view = view;
    this.model = new UpdateUserInfoModel();
  }

  @Override
  public void updateUserInfo(UpdateUserForm form) {
    view.showLoading();
    model.updateUserInfo(form)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .as(view.bindLifecycle())
        .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
          @Override
          public void handleServerSuccess(GeneralEntity<Object> response) {
            view.closeLoading();
            // response.data may be null. The form is the same object the caller passed in.
            view.updateUserInfoSuccess(response.data, form);
          }

          @Override
          public void handleDefaultFailure(Throwable e, String msg) {
            view.closeLoading();
            view.onFailure(msg);
          }

          @Override
          public void handleServerFailure(Throwable e, String code, String msg) {
            view.closeLoading();
            // Server failures drop the code and keep only the message.
            view.onFailure(msg);
          }
        });
  }

}
