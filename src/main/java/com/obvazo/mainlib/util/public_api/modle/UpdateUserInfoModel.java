/*
 * Returns PublicApi's profile-update request for the given form unchanged, leaving subscribing and
 * result handling to UpdateUserInfoPresenter.
 */
package com.obvazo.mainlib.util.public_api.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.form.UpdateUserForm;
import com.obvazo.mainlib.project.api.PublicApi;
import com.obvazo.mainlib.util.public_api.contract.UpdateUserInfoContract;

import io.reactivex.Flowable;

public class UpdateUserInfoModel implements UpdateUserInfoContract.Model {
    public PublicApi publicApi;

    public UpdateUserInfoModel() {
        // The proxy is obtained once in the constructor and shared by every updateUserInfo call.
        publicApi = ApiManager.getServiceApiInstance(PublicApi.class);
    }

    @Override
    public Flowable<GeneralEntity<Object>> updateUserInfo(UpdateUserForm form) {
        return publicApi.updateUserInfo(form);
    }

}
