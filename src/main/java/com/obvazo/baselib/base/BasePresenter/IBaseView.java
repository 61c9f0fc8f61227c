package com.obvazo.baselib.base.BasePresenter;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * What every MVP view (activity or fragment) offers its presenter.
 */
public interface IBaseView {
    void showLoading();

    void closeLoading();

    void showToast(String message);

    /**
     * Converter that disposes a stream when the view's lifecycle ends.
     */
    <T> AutoDisposeConverter<T> bindLifecycle();
}
