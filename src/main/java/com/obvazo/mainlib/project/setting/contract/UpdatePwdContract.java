/*
 * Defines the roles for a password change. Presenter and model both take an UpdatePwdForm, the
 * model returns a Flowable of GeneralEntity with Object data, and the view gets that data or an
 * error string.
 */
package com.obvazo.mainlib.project.setting.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.mainlib.form.UpdatePwdForm;

import io.reactivex.Flowable;

public interface UpdatePwdContract {
    interface View extends IBaseView{

        void updatePwdSuccess(Object data);
        void onFailure(String errStr);
    }
    interface Presenter {

        void updatePwd(UpdatePwdForm form);
    }
    interface Model {

        Flowable<GeneralEntity<Object>> updatePwd(UpdatePwdForm form);
    }
}
