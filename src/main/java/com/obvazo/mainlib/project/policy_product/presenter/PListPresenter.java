/*
 * Loads one page of policy products, or the share links for a list of product ids, for a
 * ProductListContract view. Both methods follow the same sequence: show loading, run the model
 * request on io, deliver the reply on the main thread tied to the view's lifecycle, then close
 * loading. After that the success data goes to a view method, and either failure kind goes to
 * onFail with its message.
 */
package com.obvazo.mainlib.project.policy_product.presenter;

import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.bean.UrlBean;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.project.policy_product.contract.ProductListContract;
import com.obvazo.mainlib.project.policy_product.model.ProductListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 保单产品presenter
 */
public class PListPresenter extends BasePresenter<ProductListContract.View> implements  ProductListContract.Presenter {

    /**
     * Both fields are set only in the constructor, and every callback reads view through
     * PListPresenter.this.
     */
    private ProductListContract.Model model;
    private ProductListContract.View view;

    /**
     * The view passed here receives every loading, success and failure call. The model is created
     * per presenter.
     */
    public PListPresenter(ProductListContract.View view) {
        this.view = view;
        this.model = new ProductListModel();
    }

    @Override
    public void getPolicyProduct(Integer codeName, int pageNum, int pageSize, String nameKey) {
        // Loading is shown before the request, and every one of the three handlers below closes it
        // first.
        view.showLoading();
        // The four arguments pass straight through. codeName or nameKey may be null, which the
        // fragment uses to mean "all types" or "no search text".
        model.getPolicyProduct(codeName, pageNum,pageSize,nameKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<WarpClass<PolicyProductInfoBean>>>(){
                    // entity.data is handed over unchecked. The view handles a null list inside
                    // the wrapper, but it expects the wrapper itself to be present.
                    @Override
                    public void handleServerSuccess(GeneralEntity<WarpClass<PolicyProductInfoBean>> entity) {
                        PListPresenter.this.view.closeLoading();
                        PListPresenter.this.view.getPolicyProductSuccess(entity.data);
                    }

                    // A local failure and a server failure look the same to the view: only the
                    // message is passed, and the code and throwable are dropped.
                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        PListPresenter.this.view.closeLoading();
                        PListPresenter.this.view.onFail(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        PListPresenter.this.view.closeLoading();
                        PListPresenter.this.view.onFail(message);
                    }
                });
    }

    /**
     * The id list is sent as given. The fragment always builds it with exactly one id.
     */
    @Override
    public void getProductLinkByProductId(List<Integer> productIds) {
        view.showLoading();
        model.getProductLinkByProductId(productIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<UrlBean>>>(){
                    // The full UrlBean list is forwarded. Choosing which entry to use is left to
                    // the view.
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<UrlBean>> entity) {
                        PListPresenter.this.view.closeLoading();
                        PListPresenter.this.view.getProductLinkByProductIdSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        PListPresenter.this.view.closeLoading();
                        PListPresenter.this.view.onFail(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        PListPresenter.this.view.closeLoading();
                        PListPresenter.this.view.onFail(message);
                    }
                });
    }
}
