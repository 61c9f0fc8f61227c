/*
 * MVP contract for fetching service staff for a code: the Model returns a Flowable of wrapped
 * lists, the Presenter starts the request, and the View receives either the list or a message.
 */
package com.obvazo.mainlib.project.server.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.ServerPersonBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ServerInfoContract {
    interface View extends IBaseView{
        void getServerInfoSuccess(List<ServerPersonBean> datalist);
        void getServerInfoFail(String ToastMsg);
    }

    interface Model {
        Flowable<GeneralEntity<List<ServerPersonBean>>> getServerInfo(String userCode);
    }

    interface Presenter {
        void getServerInfo(String customerCode);
    }
}
