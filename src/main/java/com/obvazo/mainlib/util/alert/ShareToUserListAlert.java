/*
 * Shows a full-screen bottom popup in which the user picks up to six customers to share with.
 * Pages of ten are fetched through a CustomerPresenter, and its results come back via
 * getCustomerListSuccess or getCustomerListFail into setDataList and setLayout. page_num, dataList
 * and the selection set userHashSet are shared by the refresh, load-more, search and click
 * handlers. The send button turns the selection into ShareUserInfo objects, opens the
 * send_to_users route with them, and registers this object with ShareManager as an IAlertView.
 */
package com.obvazo.mainlib.util.alert;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.uber.autodispose.AutoDisposeConverter;
import com.obvazo.baselib.bean.ShareUserInfo;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.databinding.DialogListShareBinding;
import com.obvazo.mainlib.project.customer.contract.CustomerContract;
import com.obvazo.mainlib.project.customer.presenter.CustomerPresenter;
import com.obvazo.mainlib.project.workbench.follow_customer.view.UserListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareToUserListAlert implements CustomerContract.View,OnItemClickListener,ShareManager.IAlertView {
    private PopupWindow window;
    private DialogListShareBinding mBinding;
    private UserListAdapter adapter;
    private int page_num = 1;
    /**
     * Rows requested per page.
     */
    private int pageSize = 10;
    private Activity context;
    private List<CustomerBean> dataList;
    private CustomerPresenter customerPresenter;
    /**
     * Maximum number of users that can be selected at once.
     */
    private int canSelectSize = 6;
    /**
     * Selected beans; membership relies on CustomerBean's equals and hashCode.
     */
    private Set<CustomerBean> userHashSet = new HashSet<>();

    public ShareToUserListAlert(Activity context) {
        this.context = context;
        dataList = new ArrayList<>();
        customerPresenter = new CustomerPresenter(this);
        init();
    }

    /**
     * An empty keyword is sent as null, so the presenter receives either a real keyword or null.
     */
    private void getCustomerList(String keyword, int page) {
        String keyword1 = "".equals(keyword) ? null : keyword;
        customerPresenter.getCustomerList(0,page, pageSize, keyword1);
    }

    public void show(View view) {
        page_num = 1;
        // Leftover search text is cleared instead of being fetched here, and only an empty box
        // makes an immediate page-1 request.
        if (mBinding.searchView.getEdiText().getText().toString().trim().length() > 0) {
            mBinding.searchView.getEdiText().setText("");
        } else {

            getCustomerList(mBinding.searchView.getEdiText().getText().toString().trim(),page_num);
        }
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.update();
        // Posting the alpha change defers it to a later pass of the current thread's message loop,
        // after show has returned.
        new Handler().post(()->setActivityAlpha(0.6f));

    }

    public void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_list_share, null, false);
        mBinding.searchView.getImgBack().setVisibility(View.GONE);
        mBinding.searchView.getEdiText().setHint("请输入用户名");
        mBinding.searchView.setHideLine();
        mBinding.recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserListAdapter(dataList);
        adapter.setOnItemClickListener(this);
        mBinding.recycleview.setAdapter(adapter);
        mBinding.cancelRel.setOnClickListener(view -> window.dismiss());
        mBinding.layAll.setOnClickListener(view -> window.dismiss());

        // Does nothing while no user is selected. Each selected bean becomes a ShareUserInfo built
        // from its id as a string, nickname, user code and chat id as a Long.
        mBinding.sendRel.setOnClickListener(view->{
            if (userHashSet.size() > 0){
                ArrayList<ShareUserInfo> infos = new ArrayList<>();
                for (CustomerBean bean:userHashSet){
                    infos.add(new ShareUserInfo(bean.getUserId()+"",
                            bean.getNickname(),
                            bean.getUserCode(),
                            Long.valueOf(bean.getChatId())));
                }

                ARouter.getInstance().build("/app/send_to_users")
                        .withParcelableArrayList("usersList", infos)
                        .navigation();
                // dismiss() below is the IAlertView method, and it closes this popup.
                ShareManager.getInstance().addAlertView(this);
            }
        });

        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(mBinding.getRoot());
        window.setOnDismissListener(() -> setActivityAlpha(1f));
        // A load-more asks for the next page. If it fails, getCustomerListFail moves page_num back
        // so that the same page is requested again.
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            page_num++;
            getCustomerList(mBinding.searchView.getEdiText().getText().toString().trim(),page_num);
        });
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            page_num = 1;
            getCustomerList(mBinding.searchView.getEdiText().getText().toString().trim(),page_num);
        });
        // Changing the search text drops the current selection and starts again at page 1.
        mBinding.searchView.setOnTextChangedListener(text -> {
            page_num = 1;
            usersClear();
            getCustomerList(mBinding.searchView.getEdiText().getText().toString().trim(),page_num);
        });
    }

    /**
     * On page 1 both the rows and the selection are reset. Each new bean is marked with item type
     * 1 before the adapter is notified.
     */
    public void setDataList(List<CustomerBean> userListBeans) {
        if (page_num == 1) {
            if (dataList.size() > 0) dataList.clear();
            usersClear();
        }

        dataList.addAll(userListBeans);
        for (CustomerBean user:userListBeans){
            user.setItemType(1);
        }
        setLayout(userListBeans);
    }


    /**
     * The inserted range for later pages starts at the old size: with 10 rows plus 10 new, start
     * is 10 and count is 10. The empty view names the search text when there is one.
     */
    public void setLayout(List<CustomerBean> userListBeans) {
        if (dataList.size() == 0) {
            View empty = View.inflate(context, R.layout.no_date_text_layout, null);
            TextView txt_content = (TextView) empty.findViewById(R.id.txt_content);
            if (mBinding.searchView.getEdiText().getText().toString().trim().length() > 0) {
                txt_content.setText("查询不到‘" + mBinding.searchView.getEdiText().getText().toString().trim() + "’用户");
            } else {
                txt_content.setText("暂无客户");
            }
            adapter.setEmptyView(empty);
        }

        if (page_num == 1) {
            adapter.notifyDataSetChanged();
            mBinding.refreshLayout.finishRefresh();
        } else {
            adapter.notifyItemRangeInserted((dataList.size() - userListBeans.size()), userListBeans.size());
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    private void setActivityAlpha(float alpha) {
        WindowManager.LayoutParams window1 = context.getWindow().getAttributes();
        window1.alpha = alpha;
        context.getWindow().setAttributes(window1);

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getIntent().showTextToast(msg);
    }

    /**
     * Selecting is refused with a toast once six users are chosen, but deselecting always works.
     * For example, with six checked, tapping a seventh changes nothing, while tapping a checked
     * one leaves five. The send label shows the count, and only this row is rebound.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CustomerBean bean = dataList.get(position);
        if (userHashSet.size() >= canSelectSize && !bean.is__check()){
            ToastUtil.getIntent().showTextToast(String.format("最多发送给%d个用户", canSelectSize));
            return;
        }

        if (bean.is__check()){
            userHashSet.remove(bean);
            bean.set__check(false);
        } else {
            bean.set__check(true);
            userHashSet.add(bean);
        }
        if (userHashSet.size() > 0){
            mBinding.sendTextView.setText(String.format("发送(%d)",userHashSet.size()));
        } else {
            mBinding.sendTextView.setText("发送");
        }

        adapter.notifyItemChanged(position, null);
    }

    private void usersClear(){
        userHashSet.clear();
        mBinding.sendTextView.setText("发送");
    }

    @Override
    public void getCustomerListSuccess(List<CustomerBean> lis) {
        // Lists.transform is a lazy view, and setDataList walks it twice, once in addAll and once
        // in its loop. Because apply only sets a flag and returns the same bean, repeated calls
        // have the same effect.
        setDataList(Lists.transform(lis, new Function<CustomerBean, CustomerBean>() {
            @Override
            public CustomerBean apply(CustomerBean bean) {
                bean.setIsShowSourceName(1);
                return bean;
            }
        }));
    }

    @Override
    public void getCustomerListFail(String err) {
        ToastUtil.getIntent().showTextToast(err);
        // After a failed load-more, page_num is rolled back; for example, a failed page 3 leaves
        // it at 2, so the next load-more asks for 3 again.
        if (page_num == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            page_num--;
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    /**
     * Closing the popup also triggers the dismiss listener, which restores the activity alpha.
     */
    @Override
    public void dismiss() {
        window.dismiss();
    }
}
