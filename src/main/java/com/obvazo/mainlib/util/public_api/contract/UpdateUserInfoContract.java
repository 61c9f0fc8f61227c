package com.obvazo.mainlib.util.public_api.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.form.UpdateUserForm;

import io.reactivex.Flowable;

/**
 * Changes the counsellor's own profile fields (POST /api/counselor/updateCounselorInfo); only the
 * fields set on the form are sent.
 */
public interface UpdateUserInfoContract {

    interface View extends IBaseView {
        /**
         * form is the one that was sent, so the view knows which fields changed.
         */
        void updateUserInfoSuccess(Object data, UpdateUserForm form);

        void onFailure(String msg);
    }

    interface Model {
        Flowable<GeneralEntity<Object>> updateUserInfo(UpdateUserForm form);
    }

    interface Presenter {
        void updateUserInfo(UpdateUserForm form);
    }

}
