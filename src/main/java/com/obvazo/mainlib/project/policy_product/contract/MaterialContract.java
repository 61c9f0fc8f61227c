/*
 * Declares the MVP parts for reporting a send total: the presenter passes a ReportEntity to the
 * model, and the view offers addSendTotalSuccess and onFail for the outcome.
 */
package com.obvazo.mainlib.project.policy_product.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.ReportEntity;

import io.reactivex.Flowable;

public interface MaterialContract {

    interface View extends IBaseView{

        void addSendTotalSuccess(Object value);

        void onFail(String message);
    }

    interface Model{

        Flowable<GeneralEntity<Object>> addSendTotal(ReportEntity reportEntity);
    }

    interface Presenter{
        void addSendTotal(ReportEntity reportEntity);
    }
}
