/*
 * Implements the product list model as thin pass-throughs to ServiceApi: both methods forward
 * their arguments unchanged and return the service's Flowable with no scheduling or mapping.
 */
package com.obvazo.mainlib.project.policy_product.model;

import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.api.ServiceApi;
import com.obvazo.mainlib.project.policy_product.contract.ProductListContract;

import io.reactivex.Flowable;

import java.util.List;

public class ProductListModel implements ProductListContract.Model {

    public ServiceApi serviceApi;

    public ProductListModel() {
        serviceApi = ApiManager.getServiceApiInstance(ServiceApi.class);

    }

    @Override
    public Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>>
    getPolicyProduct(Integer typeId, int pageNo, int pageSize,String searchCn) {
        // typeId, the paging values and searchCn reach the service exactly as given, including a
        // null typeId or searchCn.
        return serviceApi.getPolicyProduct
                (typeId, pageNo, pageSize, searchCn);
    }

    @Override
    public Flowable<GeneralEntity<List<UrlBean>>> getProductLinkByProductId(List<Integer> list) {
        // The full id list goes out in a single request rather than one call per id.
        return serviceApi.getProductLinkByProductId(list);
    }
}
