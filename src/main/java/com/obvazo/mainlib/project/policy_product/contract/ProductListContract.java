package com.obvazo.mainlib.project.policy_product.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.WarpClass;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Declares the MVP parts for the product list: a paged, searchable product query and a link lookup
 * for a set of product ids, each with its own success callback on the view and a shared onFail.
 */
public interface ProductListContract {

    interface View extends IBaseView {

        void getPolicyProductSuccess(WarpClass<PolicyProductInfoBean> value);

        void onFail(String message);

        void getProductLinkByProductIdSuccess(List<UrlBean> list);
    }

    interface Model {

        /**
         * typeId is a boxed Integer and so may be null, unlike the two primitive paging values.
         */
        Flowable<GeneralEntity<WarpClass<PolicyProductInfoBean>>>
        getPolicyProduct(Integer typeId, int pageNo, int pageSize,String searchCn);

        /**
         * Takes the whole id list in one call and answers with a list of UrlBean.
         */
        Flowable<GeneralEntity<List<UrlBean>>> getProductLinkByProductId(List<Integer> list);
    }

    interface Presenter {

        void getPolicyProduct(Integer typeId, int pageNo, int pageSize,String searchCn);

        void getProductLinkByProductId(List<Integer> list);
    }
}
