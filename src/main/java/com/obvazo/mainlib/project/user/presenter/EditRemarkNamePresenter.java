/*
 * Sends a customer remark update. It shows loading and runs the model's request on the IO
 * scheduler. On the Android main thread it closes loading, then hands the view the response data
 * on success or an error message on failure.
 */
package com.obvazo.mainlib.project.user.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.form.RemarkForm;
import com.obvazo.mainlib.project.user.contract.EditRemarkNameContract;
import com.obvazo.mainlib.project.user.model.EditRemarkNameModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditRemarkNamePresenter extends BasePresenter<EditRemarkNameContract.View> implements EditRemarkNameContract.Presenter {
    private EditRemarkNameContract.View view;
    private EditRemarkNameModel model;

    public EditRemarkNamePresenter(EditRemarkNameContract.View view) {
        this.view = view;
        model = new EditRemarkNameModel();
    }

    @Override
    public void updateCustomerRemark(RemarkForm remark) {
        // Loading is shown before subscribing so it stays visible for the whole request; each of
        // the three handlers closes it.
        view.showLoading();
        // subscribeOn keeps the network call off the main thread, and observeOn makes the handlers
        // run on it, where view methods that touch the UI are called.
        model.updateCustomerRemark(remark).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> object) {
                        view.closeLoading();
                        view.updateCustomerRemarkSuccess(object.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        view.closeLoading();
                        // The server's error code is discarded here; the view receives only msg.
                        view.onFailure(msg);
                    }
                });
    }
}
