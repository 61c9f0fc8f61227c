/*
 * Builds the version-check request from a loose parameter map, narrowing every value to an int
 * before PublicApi sends it.
 */
package com.obvazo.mainlib.util.public_api.modle;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.mainlib.bean.AppVisionBean;
import com.obvazo.mainlib.project.api.PublicApi;
import com.obvazo.mainlib.util.public_api.contract.GetVisionContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class GetVisionModel implements GetVisionContract.Model {
    public PublicApi publicApi;

    public GetVisionModel() {
        publicApi = ApiManager.getServiceApiInstance(PublicApi.class);
    }

    @Override
    public Flowable<GeneralEntity<AppVisionBean>> getAppVision(Map<String, Object> params) {
        // The endpoint takes whole numbers only.
        Map<String, Integer> arguments = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values are converted when getAppVision is called, not on subscription. A value of
            // 105L or 105.9 becomes 105, while a null or non-Number value throws here.
            arguments.put(entry.getKey(), ((Number) entry.getValue()).intValue());
        }
        return publicApi.getAppVision(arguments);
    }

}
