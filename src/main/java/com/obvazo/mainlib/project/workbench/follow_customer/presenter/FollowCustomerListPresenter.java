/*
 * Runs the follow-up record requests for one customer screen. Each call shows the view's loading
 * indicator and subscribes to the model stream on the IO scheduler, then on the Android main
 * thread closes the indicator before reporting success or failure. Both requests share this shape,
 * and every failure path, whether server-reported or not, ends in onFailure with just the message.
 * The view and model are held in fields set by the constructors.
 */
package com.obvazo.mainlib.project.workbench.follow_customer.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.FollowDataBean;
import com.obvazo.mainlib.form.CreateCustomerRecordForm;
import com.obvazo.mainlib.project.workbench.follow_customer.contract.FollowCustomerListContract;
import com.obvazo.mainlib.project.workbench.follow_customer.model.FollowCustomerListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FollowCustomerListPresenter extends BasePresenter<FollowCustomerListContract.View> implements FollowCustomerListContract.Presenter {


    /**
     * Package-private; set only by the one-argument constructor.
     */
    FollowCustomerListContract.View view;
    private FollowCustomerListModel model;
    private static final String LOGIN_SOURCE_TYPE = "1";

    public FollowCustomerListPresenter(FollowCustomerListContract.View view) {
        this.view = view;
        this.model = new FollowCustomerListModel();
    }

    /**
     * Builds only the model, so the view stays null. Both request methods call the view first, so
     * they need a presenter made with the other constructor.
     */
    public FollowCustomerListPresenter() {
        this.model = new FollowCustomerListModel();
    }

    @Override
    public void getCustomerRecordList(String customerId) {
        // Shown before subscribing. Each of the three outcome handlers closes it first, so the
        // indicator is dismissed whichever way the request ends.
        view.showLoading();
        model.getCustomerRecordList(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<FollowDataBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<FollowDataBean>> entity) {
                        view.closeLoading();
                        // Passes entity.data through unchanged, whatever it holds, null included.
                        view.getCustomerRecordListSuccess(entity.data);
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
    public void createCustomerRecord(CreateCustomerRecordForm createRecordForm) {
        view.showLoading();
        model.createCustomerRecord(createRecordForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        view.closeLoading();
                        // The create result is forwarded as an untyped Object; the view must cast
                        // it to read any fields.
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


}
