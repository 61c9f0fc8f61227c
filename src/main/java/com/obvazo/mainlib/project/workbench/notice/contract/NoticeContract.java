/*
 * Declares the MVP contract for the notice list: a paged request returning a Flowable, a presenter
 * call that starts it, and view callbacks for the NoticeBean or an error message.
 */
package com.obvazo.mainlib.project.workbench.notice.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.NoticeBean;

import io.reactivex.Flowable;

public interface NoticeContract {

    //M层
    interface Model{

        Flowable<GeneralEntity<NoticeBean>> getNoticeList(int pageNum,int pageSize);

    }
    //V层
    interface View extends IBaseView {

        void getNoticeListSuccess(NoticeBean result);

        void onFailure(String msg);
    }

    //P层
    interface Presenter {
        void getNoticeList(int pageNum,int pageSize);
    }
}
