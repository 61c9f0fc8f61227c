/*
 * Requests the insurer map through ChooseCompanyModel and delivers it to
 * ChooseCompanyContract.View. The call is subscribed on the io scheduler, observed on the main
 * thread and tied to the view's lifecycle. Every outcome first closes the loading indicator that
 * was opened before the call. Success always hands the view a non-null map, and both kinds of
 * failure reduce to a message string.
 */
package com.obvazo.mainlib.project.policy_management.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.CompanyBean;
import com.obvazo.mainlib.project.policy_management.contract.ChooseCompanyContract;
import com.obvazo.mainlib.project.policy_management.model.ChooseCompanyModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the insurers grouped by letter, with the loading indicator shown while the request runs.
 */
public class ChooseCompanyPresenter extends BasePresenter<ChooseCompanyContract.View> implements ChooseCompanyContract.Presenter {

    private ChooseCompanyModel model;
    ChooseCompanyContract.View view;

    /**
     * The model is created per presenter, so each screen makes its own ServiceApi lookup.
     */
    public ChooseCompanyPresenter(ChooseCompanyContract.View view) {
        this.view = view;
        model = new ChooseCompanyModel();
    }

    @Override
    public void getCompanyList() {
        // This is shown before the request is built, so closeLoading in whichever callback fires
        // matches this call.
        view.showLoading();
        model.getCompanyList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Map<String, List<CompanyBean>>>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<Map<String, List<CompanyBean>>> entity) {
                        view.closeLoading();
                        // No insurers arrive as an empty map, so the screen shows an empty list.
                        view.getCompanyListSuccess(entity.data == null ? new HashMap<>() : entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable tr, String message) {
                        view.closeLoading();
                        view.onFailure(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable tr, String errorCode, String errorMsg) {
                        view.closeLoading();
                        // errorCode and the Throwable are not passed on; as with the default
                        // failure, the view gets only the message.
                        view.onFailure(errorMsg);
                    }
                });
    }
}
