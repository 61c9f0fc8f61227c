/*
 * Shows the counselor's tags page by page, with a customer count on each tag. pageNum tracks the
 * page last requested: pull-to-refresh resets it to 1, load-more increments it, and onFailure
 * steps it back when a later page fails. getCounselorTagInfoListSuccess replaces or appends rows
 * and then calls setLayout. Tapping a row records itemPosition and opens the tag's customer list.
 * Events from that screen and from the customer tag screen update the counts in place or reload
 * the list.
 */
package com.obvazo.mainlib.project.workbench.tag.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagListBean;
import com.obvazo.mainlib.databinding.ActivityTitleListBingLayoutBinding;
import com.obvazo.mainlib.event.AddTagSuccessEvent;
import com.obvazo.mainlib.event.UpdateCustomerTagEvent;
import com.obvazo.mainlib.project.workbench.tag.contract.TagListContract;
import com.obvazo.mainlib.project.workbench.tag.presenter.TagListPresenter;
import com.obvazo.mainlib.project.workbench.tag.view.adapter.TagListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签列表
 **/
@Route(path = "/work/tag")
public class TagListActivity extends BaseActivity<TagListPresenter> implements TagListContract.View {
    private ActivityTitleListBingLayoutBinding mBinding;

    /**
     * A 1-based page number that is sent with each request and compared against the total page
     * count in setLayout.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private TagListAdapter adapter;
    private List<TagListBean.DataList> dataList;

    @Override
    protected TagListPresenter getPresenter() {
        return new TagListPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        // Returns 0 because the layout is supplied by getRootView through data binding.
        return 0;
    }

    @Override
    protected View getRootView() {
        // setContentView both inflates the layout and installs it, and mBinding then gives access
        // to the refresh layout and recycler.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_title_list_bing_layout);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitlebar.setRightText("新建");
        getData();
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<TagListBean.DataList>();
        mBinding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TagListAdapter(dataList);
        mBinding.recycleView.setAdapter(adapter);

    }

    private void getData() {
        mPresenter.getCounselorTagInfoList(pageNum, pageSize);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "标签管理";
    }

    @Override
    protected void initListener() {
        mTitlebar.setRightTextClicklistener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ARouter.getInstance().build("/work/add_tag").navigation();
            }
        });

        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 so the success handler replaces the rows instead of appending.
                pageNum = 1;
                getData();
            }
        });

        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onFailure decrements it again if this page
                // fails.
                pageNum++;
                getData();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Remembered so that an edit event sent back from the tag's customer list updates
                // this row.
                itemPosition = position;
                ARouter.getInstance().build("/work/tag_user_list").withString("tagName", dataList.get(position).getContent()).navigation();
            }
        });
    }


    // ------------------------------------------------getCounselorTagInfoListSuccess 标签列表-----------------------------------------------------------

    @Override
    public void getCounselorTagInfoListSuccess(TagListBean tagBean) {
        // Page 1 replaces the rows and later pages append. For example, 20 rows plus a second page
        // of 20 gives 40.
        if (pageNum == 1 && dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(tagBean.getList());
        setLayout(tagBean);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // If a later page fails, pageNum steps back so the next load-more asks for the same page
        // again. For example, a failed page 3 leaves pageNum at 2.
        if (pageNum == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            pageNum--;
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * 渲染布局
     */
    public void setLayout(TagListBean tagBean) {
        if (dataList.size() == 0) {
            View rootView = View.inflate(this, R.layout.no_date_layout, null);
            TextView txt_content = rootView.findViewById(R.id.txt_content);
            txt_content.setText("还没有标签");
            adapter.setEmptyView(rootView);
        } else {
            // Load-more stays enabled until the current page equals the total. For example, with
            // pages=3 it turns off once page 3 has loaded.
            mBinding.refreshLayout.setEnableLoadMore(tagBean.getPages().intValue() != pageNum);
            adapter.notifyItemRangeChanged(dataList.size() - tagBean.getList().size() - 1, tagBean.getList().size());
        }

        // Stops whichever spinner matches the kind of request that just finished.
        if (pageNum == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }

        // Redraws every row after each page, whatever range was notified above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Index of the last tapped row, which addTagSuccess uses when the event is an edit.
     */
    private int itemPosition = 0;

    @Override
    protected boolean useEventBus() {
        // The two @Subscribe handlers below depend on this returning true.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addTagSuccess(AddTagSuccessEvent event) {
        // An edit event renames the remembered row and sets its count. Any other event inserts a
        // new tag row at the top.
        if (event.isEdit()) {
            TagListBean.DataList item = dataList.get(itemPosition);
            item.setContent(event.getTagName());
            item.setCount(event.getSize());
            adapter.notifyItemChanged(itemPosition);
        } else {
            TagListBean.DataList item = new TagListBean.DataList();
            item.setContent(event.getTagName());
            item.setCount(event.getSize());
            // An empty list is showing the empty view, so it needs a full redraw. Otherwise a
            // single insert at 0 is notified, and the list scrolls up to show the new row.
            if (dataList.size() == 0) {
                dataList.add(0, item);
                adapter.notifyDataSetChanged();
            } else {
                dataList.add(0, item);
                adapter.notifyItemRangeInserted(0, 1);
                mBinding.recycleView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateCustomerTagSuccess(UpdateCustomerTagEvent event) {
        if (event != null) {
            // A deletion lowers the count of the first row whose content matches the tag name by
            // one, for example from 5 to 4. An add reloads from page 1 instead, since the event
            // carries no per-tag counts.
            if (!event.isAdd()) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (event.getTagName().equals(dataList.get(i).getContent())) {
                        TagListBean.DataList item = dataList.get(i);
                        item.setCount(item.getCount() - 1);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                pageNum = 1;
                getData();
            }
        }
    }
}
