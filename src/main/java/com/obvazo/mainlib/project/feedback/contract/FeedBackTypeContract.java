/*
 * Declares the model, view and presenter roles for fetching the list of feedback types. The model
 * returns a Flowable of the wrapped list, and the view receives either the list or an error
 * message.
 */
package com.obvazo.mainlib.project.feedback.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.FeedbackType;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 反馈类型
 */
public interface FeedBackTypeContract {
    interface Model{
        Flowable<GeneralEntity<List<FeedbackType>>> getFeedBackType();
    }
    interface View extends IBaseView{
        void getFeedBackTypeSuccess(List<FeedbackType> feedbackInfo);
        void onFailure(String msg);
    }

    interface Presenter {
        void getFeedBackType();
    }
}
