/*
 * Serves the password change by handing the form unchanged to ServiceApi's updatePwd and returning
 * its Flowable. The instance initializer obtains the ServiceApi from ApiManager, so it is set
 * before any call.
 */
package com.obvazo.mainlib.project.setting.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.form.UpdatePwdForm;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.setting.contract.UpdatePwdContract;

import io.reactivex.Flowable;

public class UpdatePwdModel implements UpdatePwdContract.Model {
    public ServiceApi serviceApi;

    {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<Object>> updatePwd(UpdatePwdForm form) {
        return serviceApi.updatePwd(form);
    }
}
