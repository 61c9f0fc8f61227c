/*
 * Declares the roles for the mine screen: the view receives counselor details or a failure
 * message, the presenter starts the request, and the model supplies the reactive stream.
 */
package com.obvazo.mainlib.project.main.mine.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.CounselorInfoBean;

import io.reactivex.Flowable;

public interface MineContract {

    interface View extends IBaseView{
        void counselorInfoDetailSuccess(CounselorInfoBean bean);
        void onFailure(String msg);

    }
    interface Presenter{
        void counselorInfoDetail();
    }
    interface Model{
        Flowable<GeneralEntity<CounselorInfoBean>> counselorInfoDetail();
    }
}
