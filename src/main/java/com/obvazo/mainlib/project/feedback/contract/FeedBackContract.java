/*
 * Declares the feedback submission contract: a model call that returns the server's Flowable for a
 * FeedBackForm, a presenter entry taking the same form, and view callbacks for success or a
 * failure message.
 */
package com.obvazo.mainlib.project.feedback.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.form.FeedBackForm;

import io.reactivex.Flowable;

/**
 * 提交意见反馈
 */
public interface FeedBackContract {
    interface Model {
        Flowable<GeneralEntity<Object>> addFeedBack(FeedBackForm form);
    }

    interface View extends IBaseView {
        void addFeedBackSuccess(Object data);

        void onFailure(String msg);
    }

    interface Presenter {
        void addFeedBack(FeedBackForm form);
    }
}
