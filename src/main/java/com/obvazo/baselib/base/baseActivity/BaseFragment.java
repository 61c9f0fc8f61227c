/*
 * Builds the fragment's root view once and caches it in mRootView, running initView, initData and
 * initListener only on that first build. A cached view is detached from any old parent before it
 * is returned. lazyLoad fires at most once per view lifetime, either in onActivityCreated when the
 * fragment is already user-visible or later in setUserVisibleHint, with isUIVisible as the guard.
 * The presenter is attached in onAttach and detached in onDestroyView, which also clears the cache
 * and the flag. Loading and toast requests are passed on to the host BaseActivity.
 */
package com.obvazo.baselib.base.baseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.obvazo.baselib.base.BasePresenter.BasePresenter;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.util.RxLifecycleUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment 基类
 *
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroyView.
     */
    protected Context mContext;
    protected P mPresenter;
    protected View mRootView;
    /**
     * 标志懒加载已执行，防止在{@link #mRootView}初始化之前或重复执行懒加载
     */
    protected boolean isUIVisible = false;
    /**
     * The cast in onAttach requires the host to be a BaseActivity, otherwise it throws
     * ClassCastException.
     */
    public BaseActivity mActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            // A view from getRootView takes precedence, and the layout resource is inflated only
            // when it returns null.
            mRootView = getRootView(inflater, container);
            if (mRootView == null) {
                mRootView = inflater.inflate(attachLayoutRes(), null);
            }
            if (useEventBus()) {//如果要使用eventbus请将此方法返回true
                EventBus.getDefault().register(this);//注册eventbus
            }
            // These hooks run only when mRootView was just built, never for a reused cached view.
            initView(savedInstanceState, mRootView);
            initData();
            initListener();
        }
        // A reused view can still belong to its old container, and Android rejects adding a child
        // that already has a parent.
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers the case where the fragment is already visible to the user when its activity
        // is created.
        if (getUserVisibleHint() && !(mRootView == null)) {
            if (!isUIVisible) {
                isUIVisible = true;
                lazyLoad();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This covers the case where the fragment becomes visible later. For example, an
        // off-screen pager page skips the first check, then runs lazyLoad once when swiped in, and
        // not again on later swipes.
        if (isVisibleToUser && (isVisible()) && !(mRootView == null) && !isUIVisible) {
            isUIVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
        // Attached once per onAttach.
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        mContext = null;
        mRootView = null;
        // The flag is reset so that a rebuilt view can run lazyLoad again.
        isUIVisible = false;
        if (useEventBus() || EventBus.getDefault().isRegistered(this))//如果要使用eventbus请将此方法返回true
            EventBus.getDefault().unregister(this);//注销eventbus
    }

    @Override
    public void showLoading() {
        // Only valid while attached, because mActivity is set in onAttach.
        mActivity.showLoading();
    }

    @Override
    public void closeLoading() {
        mActivity.closeLoading();
    }

    @Override
    public void showToast(String message) {
        mActivity.showToast(message);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // Same converter as the activity, but scoped to this fragment's lifecycle.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, RxLifecycleUtils.CUSTOM_CORRESPONDING_EVENTS));
    }

    /**
     * 是否使用StatusView
     *
     */
    protected boolean IsStatusView() {
        return false;
    }

    /**
     * 绑定布局资源文件
     *
     * @return id
     */
    protected abstract int attachLayoutRes();

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     * @param mRootView
     */
    protected abstract void initView(Bundle savedInstanceState, View mRootView);

    protected abstract void initData();

    protected abstract void initListener();

    protected P getPresenter() {
        return null;
    }

    protected View getRootView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }


    protected boolean useEventBus() {
        //如果要使用eventbus请将此方法返回true
        return false;
    }

    /**
     * Called at most once per root view lifetime, and only after the view exists.
     */
    protected abstract void lazyLoad();

}
