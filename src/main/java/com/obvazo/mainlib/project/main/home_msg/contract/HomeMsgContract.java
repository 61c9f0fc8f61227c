/*
 * Defines the three sides of the message home screen. The Model hands back RxJava Flowables of
 * server envelopes for summary data, the user's own profile, a counselor state change, the
 * customer chat list and new-notice counts. The Presenter starts each request by name and returns
 * nothing. The View gets each result later through its callbacks.
 */
package com.obvazo.mainlib.project.main.home_msg.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.bean.DataInfo;
import com.obvazo.mainlib.bean.LastChatBeanFromNet;
import com.obvazo.mainlib.bean.MyUserInfoDataBean;
import com.obvazo.mainlib.bean.NewNoticeBean;
import com.obvazo.mainlib.bean.UserStateBean;

import io.reactivex.Flowable;

import java.util.List;

public interface HomeMsgContract {

    interface Model {

        Flowable<GeneralEntity<DataInfo>> getDataInfo();

        Flowable<GeneralEntity<MyUserInfoDataBean>> getMyUserInfoDetail();

        Flowable<GeneralEntity> changeCounselorState(UserStateBean UserStateBean);

        Flowable<GeneralEntity<List<LastChatBeanFromNet>>> getCustomerChatList();

        Flowable<GeneralEntity<NewNoticeBean>> getNewNoticeCounts();
    }

    interface View extends IBaseView {
        void onFailure(String msg);
        void getMyUserInfoDetailSuccess(MyUserInfoDataBean data);

        void getDataInfoSuccess(DataInfo data);
        void changeCounselorStateSuccess(GeneralEntity entity);
        /**
         * Unlike the other success callbacks, this one receives the whole envelope rather than
         * only its data.
         */
        void getCustomerChatListSuccess(GeneralEntity<List<LastChatBeanFromNet>> data);
        /**
         * Only the chat list has a failure callback of its own.
         */
        void getCustomerChatListFailure(String message);

        void getNewNoticeCountsSuccess(NewNoticeBean data);
    }

    interface Presenter {
        void getDataInfo();
        /**
         * Takes a plain int, which the presenter wraps into a UserStateBean before calling the
         * model.
         */
        void changeCounselorState(int state);
        void getMyUserInfoDetail();
        void getCustomerChatList();

        void getNewNoticeCounts();
    }


}
