/*
 * Drives the screen that lists customers under tags: it loads those customers and removes
 * customers from a tag through TagUserListModel. Both requests run on the io scheduler and report
 * on the Android main thread. Each shows a loading indicator that every callback closes before
 * forwarding the result or error message to the view.
 */
package com.obvazo.mainlib.project.workbench.tag.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.TagUserBean;
import com.obvazo.mainlib.form.DelUserTagListForm;
import com.obvazo.mainlib.project.workbench.tag.contract.TagUserListContract;
import com.obvazo.mainlib.project.workbench.tag.model.TagUserListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述：标签客户列表
 */
public class TagUserListPresenter extends BasePresenter<TagUserListContract.View> implements TagUserListContract.Presenter {

    private static final String LOGIN_SOURCE_TYPE = "1";

    /**
     * Receives all results, and only the one-argument constructor assigns it.
     */
    TagUserListContract.View view;
    private TagUserListModel model;


    public TagUserListPresenter(TagUserListContract.View view) {
        this.view = view;
        this.model = new TagUserListModel();
    }

    public TagUserListPresenter() {
        model = new TagUserListModel();
    }

    @Override
    public void getTagCustomerList(String tagId) {
        view.showLoading();
        model.getTagCustomerList(tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<TagUserBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<TagUserBean>> entity) {
                        view.closeLoading();
                        // entity.data is the list from the reply and is passed on with no null or
                        // empty check, so the view must handle an empty customer list.
                        view.getTagCustomerListSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errMsg) {
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String errMsg) {
                        // Both failure paths close the loading indicator before reporting, and the
                        // server code is not passed on.
                        view.closeLoading();
                        view.onFailure(errMsg);
                    }
                });
    }

    @Override
    public void delTagCustomer(DelUserTagListForm form, int postion) {
        view.showLoading();
        model.delTagCustomer(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {
                        view.closeLoading();
                        view.delTagCustomerSuccess(entity.data, postion);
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
