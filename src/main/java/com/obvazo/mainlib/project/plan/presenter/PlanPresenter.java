/*
 * Loads one page of plans for the view. It asks PlanModel for the request stream, runs it off the
 * main thread, and forwards either the unwrapped page or an error message to the view.
 */
package com.obvazo.mainlib.project.plan.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.plan.constract.PlanConstract;
import com.obvazo.mainlib.project.plan.model.PlanModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlanPresenter extends BasePresenter<PlanConstract.View> implements PlanConstract.Presenter {
    PlanConstract.View view;
    PlanConstract.Model model;

    public PlanPresenter(PlanConstract.View view){
        this.view = view;
        model = new PlanModel();
    }


    @Override
    public void getPlanInfo(String query, int pageNum, int pageSize, String userId) {
        // Work runs on the io scheduler and results are observed on the main thread, so the view
        // callbacks can touch the UI; the view's bindLifecycle converter wraps the stream before
        // subscribing.
        model.getPlanInfo(query,pageNum,pageSize,userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<WarpClass<PlanBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<WarpClass<PlanBean>> warpClassGeneralEntity) {
                        // Only the data field of the response envelope is handed on.
                        view.getPlanInfoSuccess(warpClassGeneralEntity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable error, String msg) {
                        // Local and server failures both reach the view as just the message; the
                        // throwable and tag are dropped.
                        view.getPlanInfoFail(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable error, String tag, String msg) {
                        view.getPlanInfoFail(msg);
                    }
                });
    }

}
