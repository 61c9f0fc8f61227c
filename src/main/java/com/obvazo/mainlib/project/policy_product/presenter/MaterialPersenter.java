/*
 * Sends a report entity to the model's addSendTotal request and subscribes to the reply. The
 * request and every callback run on the io scheduler, so none of them may touch views. All three
 * result handlers are empty, so success and both failure kinds end the same way.
 */
package com.obvazo.mainlib.project.policy_product.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.bean.ReportEntity;
import com.obvazo.mainlib.project.policy_product.contract.MaterialContract;
import com.obvazo.mainlib.project.policy_product.model.MaterialModel;

import io.reactivex.schedulers.Schedulers;

public class MaterialPersenter extends BasePresenter<MaterialContract.View> implements MaterialContract.Presenter {
    /**
     * A fresh model is built per presenter. This is the only field the class adds, and no view is
     * kept here.
     */
    private MaterialContract.Model model = new MaterialModel();
    @Override
    public void addSendTotal(ReportEntity entity) {
        // observeOn(io) keeps the callbacks off the main thread. Any future handler code that
        // updates UI would need to switch threads first.
        model.addSendTotal(entity)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new GeneralSubscriber<GeneralEntity<Object>>(){
                    @Override
                    public void handleServerSuccess(GeneralEntity<Object> entity) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {

                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {

                    }
                });
    }
}
