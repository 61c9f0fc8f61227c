/*
 * Shows a notice list loaded through NoticePresenter, where pull-to-refresh fetches the next page
 * rather than reloading. pageNum is shared state: the refresh listener raises it before each
 * request, onFailure lowers it again, and the success path reads it to choose between appending
 * the first page and prepending later ones.
 */
package com.obvazo.mainlib.project.workbench.notice.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.NoticeBean;
import com.obvazo.mainlib.project.workbench.notice.contract.NoticeContract;
import com.obvazo.mainlib.project.workbench.notice.presenter.NoticePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/main/home/notice")
public class NoticeActivity extends BaseActivity<NoticePresenter> implements NoticeContract.View {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private List<NoticeBean.ListBean> dataList;
    private int pageNum = 1;
    private int pageSize = 10;
    private NoticeAdapter adapter;

    @Override
    protected NoticePresenter getPresenter() {
        return new NoticePresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.list_title_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recycle);
        // Load-more is off, so further pages arrive only through the pull-down refresh gesture.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeAdapter(dataList);
        recyclerView.setAdapter(adapter);

        getData();
    }

    private void getData(){
        mPresenter.getNoticeList(pageNum,pageSize);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum++;
                getData();
            }
        });
    }

    public void setLayout(List<NoticeBean.ListBean> list){
        // Checked after the page was added, so the empty view appears only when the list holds
        // nothing at all, e.g. a first page with no items.
        if (dataList.size() == 0){
            View noDateLayout = View.inflate(this,R.layout.no_date_layout,null);
            TextView txt = noDateLayout.findViewById(R.id.txt_content);
            ImageView img =  noDateLayout.findViewById(R.id.img);
            txt.setText("暂无通知");
            img.setImageResource(R.mipmap.nonews_img);
            adapter.setEmptyView(noDateLayout);
        }else {
            if (pageNum == 1){
                adapter.notifyDataSetChanged();
                // After the reversal, the last row holds the first item the server returned for
                // page 1.
                recyclerView.scrollToPosition(dataList.size() - 1);
            }else{
                //通知刷新增加的条数
                adapter.notifyItemRangeInserted(0,list.size());
            }
        }
        // Stops the refresh spinner in both the empty and non-empty cases.
        refreshLayout.finishRefresh();
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "我的通知";
    }

    @Override
    public void getNoticeListSuccess(NoticeBean result) {
        // Reverses the response list in place; the same reversed list goes to setLayout, which
        // uses its size as the inserted count.
        Collections.reverse(result.getList());
        if (pageNum == 1){
            dataList.addAll(result.getList());
        }else {
            // Later pages go before existing rows, e.g. a 10-item page 2 fills positions 0 to 9
            // and pushes page 1 down.
            dataList.addAll(0,result.getList());
        }
        setLayout(result.getList());
    }

    @Override
    public void onFailure(String error) {
        showToast(error);
        // Rolls back the refresh increment so the next pull asks for the same page; after a failed
        // first load the value becomes 0, and the next pull requests page 1 again.
        pageNum--;
        refreshLayout.finishRefresh();
    }
}
