/*
 * Drives the add-tag screen. Each method asks AddTagModel for a request, runs it on RxJava's io
 * scheduler, delivers the result on the Android main thread and hands it to the view. The two list
 * lookups call the same model method and differ only in which view callback receives the page, so
 * the view can tell a plain load from a search. Only batch creation shows and closes a loading
 * indicator. Both server failures and other failures end in view.onFailure with only the message.
 */
package com.obvazo.mainlib.project.workbench.tag.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.TagUserListBean;
import com.obvazo.mainlib.form.AddTagForm;
import com.obvazo.mainlib.project.workbench.tag.contract.AddTagContract;
import com.obvazo.mainlib.project.workbench.tag.model.AddTagModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述：新建标签
 */
public class AddTagPresenter extends BasePresenter<AddTagContract.View> implements AddTagContract.Presenter {

    /**
     * Receives every result and error, and it is assigned only in the one-argument constructor.
     */
    AddTagContract.View view;
    private AddTagModel model;


    public AddTagPresenter(AddTagContract.View view) {
        this.view = view;
        this.model = new AddTagModel();
    }

    public AddTagPresenter() {
        model = new AddTagModel();
    }


    @Override
    public void getCustomerDetailList(String tagId, String keyword, int pageNum, int pageSize) {
        // subscribeOn moves the request onto the io scheduler and observeOn brings the callbacks
        // back to the main thread, so the view can be touched from them. The keyword argument goes
        // into the model's labelName parameter.
        model.getCustomerDetailList(tagId, keyword, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<TagUserListBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<TagUserListBean> entity) {
                        view.getCustomerDetailListSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        // The server code is dropped, and only the message reaches the view.
                        view.onFailure(errMsg);
                    }
                });
    }

    /**
     * This sends the same request with the same threading as getCustomerDetailList. Only the
     * success target differs, so the view receives the page through
     * getSearchCustomerDetailListSuccess.
     */
    @Override
    public void getSearchCustomerDetailList(String tagId, String keyword, int pageNum, int pageSize) {
        model.getCustomerDetailList(tagId, keyword, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<TagUserListBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<TagUserListBean> entity) {
                        view.getSearchCustomerDetailListSuccess(entity.data);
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
    public void createBatchCustomerTag(AddTagForm form) {
        // Loading is shown before subscribing, and each of the three callbacks closes it first.
        // The indicator is therefore cleared on success, on a server rejection and on any other
        // failure.
        view.showLoading();
        model.createBatchCustomerTag(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        view.closeLoading();
                        view.createBatchCustomerTagSuccess(entity.data);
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
