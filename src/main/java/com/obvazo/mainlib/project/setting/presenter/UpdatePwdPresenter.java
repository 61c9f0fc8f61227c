/*
 * Submits a password change. updatePwd shows the view's loading indicator and sends the form
 * through the model on the io scheduler. It handles the reply on the main thread under the view's
 * lifecycle binding. Each of the three handlers first closes the indicator; a server success then
 * passes entity.data to updatePwdSuccess, and either failure passes its message to onFailure.
 */
package com.obvazo.mainlib.project.setting.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.form.UpdatePwdForm;
import com.obvazo.mainlib.project.setting.contract.UpdatePwdContract;
import com.obvazo.mainlib.project.setting.model.UpdatePwdModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdatePwdPresenter extends BasePresenter<UpdatePwdContract.View> implements UpdatePwdContract.Presenter {
    /**
     * Set only by the one-argument constructor; updatePwd uses it for the loading indicator,
     * bindLifecycle and every callback.
     */
    UpdatePwdContract.View view;
    private UpdatePwdModel model;

    public UpdatePwdPresenter(UpdatePwdContract.View view) {
        this.view = view;
        model = new UpdatePwdModel();
    }

    public UpdatePwdPresenter() {
        model = new UpdatePwdModel();
    }


    @Override
    public void updatePwd(UpdatePwdForm form) {
        // Shown before subscribing so it is already visible while the request is in flight; each
        // handler below closes it.
        view.showLoading();
        model.updatePwd(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        // Closing before reporting means the view's success callback runs with the
                        // indicator already dismissed.
                        view.closeLoading();
                        view.updatePwdSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String defaultMsg) {
                        view.closeLoading();
                        view.onFailure(defaultMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errorMsg) {
                        view.closeLoading();
                        // The server's error code is dropped here; only errorMsg reaches the view.
                        view.onFailure(errorMsg);
                    }
                });
    }
}
