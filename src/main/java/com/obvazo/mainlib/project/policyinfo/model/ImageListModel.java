/*
 * Builds the image list query as a JSON string and hands it to the service API. The returned
 * Flowable is passed back as is for the presenter to schedule and subscribe. Null or empty labels
 * and title are dropped from the JSON.
 */
package com.obvazo.mainlib.project.policyinfo.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.util.GsonUtil;
import com.obvazo.mainlib.bean.MaterialImageInfo;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policyinfo.contract.ImageListContract;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageListModel implements ImageListContract.Model {

    /**
     * Fetched from ApiManager once, in the constructor, and shared by every query this model
     * sends.
     */
    private ServiceApi serviceApi;

    public ImageListModel() {
        this.serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);
    }

    @Override
    public Flowable<GeneralEntity<WarpClass<MaterialImageInfo>>> getImageInfo(List<String> labels, String title, int pageSize, int pageNum) {
        Map<String, Object> params = new HashMap<>();
        // Filters are sent only when they hold something. For example, a null labels list with
        // title "logo", pageSize 20 and pageNum 2 yields JSON with title, pageSize and pageNum
        // only.
        if (labels != null && labels.size()>0) {
            params.put("labels", labels);
        }
        if (title != null && title.length()>0) {
            params.put("title", title);
        }
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);

        return serviceApi.getImageInfo(GsonUtil.getInstance().toJson(params));
    }
}
