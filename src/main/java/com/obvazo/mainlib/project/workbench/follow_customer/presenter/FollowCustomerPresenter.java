/*
 * Handles record creation and paged customer search for a view. Each request subscribes on the IO
 * scheduler and delivers results on the Android main thread. Record creation wraps the call in the
 * view's loading indicator and closes it in every handler, while the search runs without the
 * indicator. All failures reach the view only as a message through onFailure.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.UserListDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;
import com.obvazo.mainlib.project.workbench.follow_customer.contract.FollowCustomerContract;
import com.obvazo.mainlib.project.workbench.follow_customer.model.FollowCustomerModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FollowCustomerPresenter extends BasePresenter<FollowCustomerContract.View> implements FollowCustomerContract.Presenter {


    FollowCustomerContract.View view;
    private FollowCustomerModel model;
    private static final String LOGIN_SOURCE_TYPE = "1";

    public FollowCustomerPresenter(FollowCustomerContract.View view) {
        this.view = view;
        this.model = new FollowCustomerModel();
    }

    /**
     * Only the model is built here, so view remains null. Both request methods call into it, so
     * requests must come from a presenter made with the view-taking constructor.
     */
    public FollowCustomerPresenter() {
        this.model = new FollowCustomerModel();
    }


    @Override
    public void createCustomerRecord(CreateCustomerRecordForm createRecordForm) {
        // Opened before the request and closed first in each of the three handlers below, so a
        // failing create does not leave it showing.
        view.showLoading();
        model.createCustomerRecord(createRecordForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        view.closeLoading();
                        view.createCustomerRecordSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String errorMsg) {
                        view.closeLoading();
                        view.onFailure(errorMsg);
                    }
                });
    }


    @Override
    public void getCustomerInfoList(String keyword, int page, int pageSize) {
        model.getCustomerInfoList(keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserListDataBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserListDataBean> entity) {
                        view.getCustomerInfoListSuccess(entity.data);

                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMsg) {

                        // Server errors and other errors both land here without errorCode, so the
                        // view cannot tell them apart.
                        view.onFailure(errorMsg);

                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String errorMsg) {

                        view.onFailure(errorMsg);

                    }
                });
    }


}
