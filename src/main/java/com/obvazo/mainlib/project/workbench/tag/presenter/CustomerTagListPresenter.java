/*
 * Drives the customer-tag screen through CustomerTagListModel: it loads a customer's tags and the
 * counselor's tags, creates a counselor tag, attaches tags to customers in a batch and deletes a
 * customer's tag. Every request is subscribed on the io scheduler and observed on the Android main
 * thread before the view is called. The two reads update the view without a loading indicator,
 * while the three writes wrap the call in showLoading and closeLoading. Any failure, whether
 * reported by the server or not, reaches the view only as a message through onFailure.
 */
package com.obvazo.mainlib.project.workbench.tag.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.TagBean;
import com.obvazo.mainlib.form.AddUserTagForm;
import com.obvazo.mainlib.form.AddUserTagListForm;
import com.obvazo.mainlib.form.DelUserTagForm;
import com.obvazo.mainlib.project.workbench.tag.contract.CustomerTagListContract;
import com.obvazo.mainlib.project.workbench.tag.model.CustomerTagListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述：客户标签
 */
public class CustomerTagListPresenter extends BasePresenter<CustomerTagListContract.View> implements CustomerTagListContract.Presenter {

    /**
     * Target of all callbacks, and only the one-argument constructor assigns it.
     */
    CustomerTagListContract.View view;
    private CustomerTagListModel model;


    public CustomerTagListPresenter(CustomerTagListContract.View view) {
        this.view = view;
        this.model = new CustomerTagListModel();
    }

    public CustomerTagListPresenter() {
        model = new CustomerTagListModel();
    }

    /**
     * Reads the tags already on one customer without showing a loading indicator, so the view gets
     * either getCustomerTagListSuccess or onFailure.
     */
    @Override
    public void getCustomerTagList(String customerId) {
        model.getCustomerTagList(customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<TagBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<TagBean>> entity) {
                        view.getCustomerTagListSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        view.onFailure(errMsg);
                    }
                });
    }

    /**
     * Loads the counselor's tag list and takes no argument. Like getCustomerTagList, it shows no
     * loading indicator and forwards entity.data as it is.
     */
    @Override
    public void getCounselorTagList() {
        model.getCounselorTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<TagBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<TagBean>> entity) {
                        view.getCounselorTagListSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        view.onFailure(errMsg);
                    }
                });
    }

    @Override
    public void createCounselorTag(AddUserTagForm form) {
        // The loading indicator is raised before the request and closed first in each of the three
        // callbacks, so it is cleared on success and on both kinds of failure.
        view.showLoading();
        model.createCounselorTag(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<TagBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<TagBean> entity) {
                        view.closeLoading();
                        // The TagBean that the server returns for the new tag is handed to the
                        // view as entity.data.
                        view.createCounselorTagSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        // The code argument is ignored, so the view cannot tell a server rejection
                        // from any other failure.
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }
                });
    }

    /**
     * Attaches tags to customers in one call described by the form. The response body is an
     * untyped Object that is passed to the view as it is.
     */
    @Override
    public void createBatchTagCustomer(AddUserTagListForm form) {
        view.showLoading();
        model.createBatchTagCustomer(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        view.closeLoading();
                        view.createBatchTagCustomerSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }
                });
    }

    /**
     * The position is not sent to the server. The callback captures it and returns it with the
     * result, so the view knows which row the deletion was for: a call with position 3 comes back
     * as delCustomerTagSuccess(data, 3).
     */
    @Override
    public void delCustomerTagByTagId(DelUserTagForm form, int position) {
        view.showLoading();
        model.delCustomerTagByTagId(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        view.closeLoading();
                        view.delCustomerTagSuccess(entity.data, position);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }
                });
    }
}
