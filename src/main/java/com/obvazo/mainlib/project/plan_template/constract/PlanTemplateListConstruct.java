/*
 * Defines how a user's plans are loaded. The presenter's getPlanByUserId starts the model request,
 * which returns a Flowable of GeneralEntity wrapping a list of plans. The view then receives
 * either the list or an error message.
 */
package com.obvazo.mainlib.project.plan_template.constract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.PlanBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 保险方案
 **/
public interface PlanTemplateListConstruct {

    interface View extends IBaseView {

        void getPlanByUserIdSuccess(List<PlanBean> data);

        void onFailure(String errMsg);
    }

    interface Model{

        /**
         * The user id is an int here, while the editor contract's member-role request takes it as
         * a String.
         */
        Flowable<GeneralEntity<List<PlanBean>>> getPlanByUserId(int userId);
    }

    interface Persenter{
        void getPlanByUserId(int userId);
    }
}
