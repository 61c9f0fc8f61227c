/*
 * Loads a user's date info for the customer screen. It shows the view's loading state and runs the
 * model's request on the IO scheduler. Back on the Android main thread, it closes loading before
 * passing the response data or an error message to the view.
 */
package com.obvazo.mainlib.project.user.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.UserDateInfoBean;
import com.obvazo.mainlib.project.user.contract.CustomerUserInfoContract;
import com.obvazo.mainlib.project.user.model.CustomerUserInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CustomerUserInfoPresenter extends BasePresenter<CustomerUserInfoContract.View> implements CustomerUserInfoContract.Presenter {
    private CustomerUserInfoContract.View view;
    private CustomerUserInfoContract.Model model;

    public CustomerUserInfoPresenter(CustomerUserInfoContract.View view) {
        this.view = view;
        model = new CustomerUserInfoModel();
    }

    @Override
    public void getUserDateInfo(String userId) {
        // Every handler below calls closeLoading first, so each outcome ends the loading state
        // that this call starts.
        view.showLoading();
        model.getUserDateInfo(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserDateInfoBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserDateInfoBean> dateInfoBeanGeneralEntity) {
                        view.closeLoading();
                        // Only data is passed on; the GeneralEntity wrapper around it does not
                        // reach the view.
                        view.getUserDateInfoSuccess(dateInfoBeanGeneralEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        view.closeLoading();
                        // Only msg reaches the view and code is dropped, so onFailure cannot tell
                        // server error codes apart.
                        view.onFailure(msg);
                    }
                });
    }
}
