/*
 * Declares the model, view and presenter roles for loading one feedback record by id. The model
 * returns a Flowable of the wrapped record, and the view receives either the record or an error
 * message.
 */
package com.obvazo.mainlib.project.feedback.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.FeebackInfo;

import io.reactivex.Flowable;

/**
 * 反馈详情
 */
public interface FeedBackDetailContract {
    interface Model{
        Flowable<GeneralEntity<FeebackInfo>> getFeedbackDetail(int feedbackId);
    }
    interface View extends IBaseView{
        void getFeedbackDetailSuccess(FeebackInfo feebackInfo);
        void onFailure(String msg);
    }

    interface Presenter {
        void getFeedbackDetail(int feedbackId);
    }
}
