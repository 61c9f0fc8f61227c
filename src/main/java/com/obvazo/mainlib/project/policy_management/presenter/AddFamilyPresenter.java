/*
 * Turns the view's add, update and delete requests for a family member into AddFamilyModel calls
 * and reports each outcome back to the view. The three public methods differ only in the model
 * call and in which success callback gets the data. Each hands its Flowable and a Result to the
 * shared request method, which owns the loading indicator and the subscription. No state is kept
 * between calls, and nothing stops two requests from running at once; each shows and closes the
 * indicator on its own.
 */
package com.obvazo.mainlib.project.policy_management.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.form.AddFamilyForm;
import com.obvazo.mainlib.project.policy_management.contract.AddFamilyContract;
import com.obvazo.mainlib.project.policy_management.model.AddFamilyModel;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Adds, updates and deletes a family member. Each request shows the loading indicator, runs on
 * the io scheduler, and reports on the main thread, bound to the view's lifecycle.
 */
public class AddFamilyPresenter extends BasePresenter<AddFamilyContract.View> implements AddFamilyContract.Presenter {

    private AddFamilyModel model;
    AddFamilyContract.View view;

    public AddFamilyPresenter(AddFamilyContract.View view) {
        this.view = view;
        model = new AddFamilyModel();
    }

    @Override
    public void addFamily(AddFamilyForm form) {
        // The anonymous Result picks the callback and request does the rest, so all three
        // operations share one subscriber.
        request(model.addFamily(form), new Result() {
            @Override
            public void success(Object data) {
                view.addFamilySuccess(data);
            }
        });
    }

    @Override
    public void updateFamily(AddFamilyForm form) {
        request(model.updateFamily(form), new Result() {
            @Override
            public void success(Object data) {
                view.updateFamilySuccess(data);
            }
        });
    }

    @Override
    public void deleteFamily(int customerMemberId) {
        request(model.deleteFamily(customerMemberId), new Result() {
            @Override
            public void success(Object data) {
                view.deleteFamilySuccess(data);
            }
        });
    }

    /**
     * Runs one of the three calls. Every result path closes the loading indicator before it
     * reports; a failure passes only the message to onFailure.
     */
    private void request(Flowable<GeneralEntity<Object>> call, Result result) {
        view.showLoading();
        // showLoading runs before the subscription is made, so the indicator is up before any
        // callback can close it.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        view.closeLoading();
                        // entity.data is passed on untouched, null included; the Result alone
                        // decides which view callback receives it.
                        result.success(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable tr, String message) {
                        view.closeLoading();
                        view.onFailure(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable tr, String errorCode, String errorMsg) {
                        view.closeLoading();
                        // The server's errorCode and the Throwable are dropped, so the view sees
                        // only errorMsg.
                        view.onFailure(errorMsg);
                    }
                });
    }

    /**
     * Lets each public method name its own success callback while all of them share request.
     */
    private interface Result {
        void success(Object data);
    }
}
