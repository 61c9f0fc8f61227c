/*
 * Defines the three roles of the work screen: the view receives board and advertisement lists or a
 * failure message, the presenter starts each request, and the model returns each request as a
 * Flowable of a GeneralEntity wrapping a list.
 */
package com.obvazo.mainlib.project.main.work.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.DataBoardBean;
import com.obvazo.mainlib.bean.StartAdvBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Query;

public interface WorkContract {

    interface View extends IBaseView {

        void onFailure(final String result, boolean isLogin);

        void getDataBoradSuccess(List<DataBoardBean> dataBoardList);

        void getStartAdvSuccess(List<StartAdvBean> startAdvList);
    }

    interface Presenter {

        void getDataBorad(String startTime, String endTime);

        void getStartAdv(int advMsgPlatform);
    }

    interface Model {
        /**
         * Board filters travel as one JSON string, marked as the object query parameter.
         */
        Flowable<GeneralEntity<List<DataBoardBean>>> getDataBoard(@Query("object") String json);

        Flowable<GeneralEntity<List<StartAdvBean>>> getStartAdv(int advMsgPlatform);
    }

}
