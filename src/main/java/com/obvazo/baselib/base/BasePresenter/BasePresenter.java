package com.obvazo.baselib.base.BasePresenter;

/**
 * Base of all presenters: holds the attached view between attachView and detachView.
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
