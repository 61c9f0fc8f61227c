/*
 * Declares the view, presenter and model roles for loading a paged list of plans. The presenter
 * takes a query, page number, page size and user id, the model returns a Flowable response, and
 * the view receives either the page or an error message.
 */
package com.obvazo.mainlib.project.plan.constract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.WarpClass;

import io.reactivex.Flowable;

public interface PlanConstract {
    interface View extends IBaseView{
        void getPlanInfoSuccess(WarpClass<PlanBean> warpPlan);

        void getPlanInfoFail(String msg);
    }

    interface Presenter{
        void getPlanInfo(String title,int pageNum,int pageSize,String userId);
    }

    interface Model{
        Flowable<GeneralEntity<WarpClass<PlanBean>>> getPlanInfo(String query, int pageNum, int pageSize, String userId);
    }
}
