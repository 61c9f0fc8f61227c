/*
 * Shows a full-screen bottom popup listing users. It fetches them page by page from a
 * caller-supplied OnOptionClickListener and hands the tapped user back. Show, refresh, load-more
 * and search-text changes all call getUserData with page_num and the trimmed search text. The
 * owner answers by calling setDataList, and page_num tells it whether to replace or append the
 * rows. setLayout then notifies the adapter and ends the matching refresh or load-more animation.
 * While the popup is open the host activity is dimmed, and its alpha is restored on dismissal.
 */
package com.obvazo.mainlib.util.alert;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.project.workbench.follow_customer.view.UserListAdapter;
import com.obvazo.mainlib.weight.my_view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class AlertUserList {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView mRecycle;
    private UserListAdapter adapter;
    private TextView txt_title;
    private PopupWindow window;
    private SearchView searchView;
    /**
     * Page last requested. When it is 1, the next setDataList replaces the list; any higher value
     * appends to it. show, refresh and search reset it, and load-more increments it.
     */
    private int page_num = 1;
    private OnOptionClickListener listener;
    private AppCompatActivity context;
    /**
     * This is the list handed to the adapter in init. Rows are cleared and added here in place,
     * and the adapter is then notified.
     */
    private List<CustomerBean> dataList;

    /**
     * The whole popup is built once here through init. If listener is null, no data is ever
     * requested and item taps only close the popup.
     */
    public AlertUserList(AppCompatActivity context, OnOptionClickListener listener) {
        this.context = context;
        this.listener = listener;
        dataList = new ArrayList<>();
        init();
    }

    public void show(View view) {
        page_num = 1;
        // If the search box still holds text from an earlier use, it is cleared and no request is
        // made here. Only an empty box triggers an immediate page-1 request with an empty name.
        if (searchView.getEdiText().getText().toString().trim().length() > 0) {
            searchView.getEdiText().setText("");
        } else {
            if (listener != null)
                listener.getUserData(page_num, searchView.getEdiText().getText().toString().trim());
        }
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.update();
        // Dims the activity behind the popup; the dismiss listener set in init restores full
        // opacity.
        setActivityAlpha(0.6f);
    }

    /**
     * Inflates the dialog layout without a parent, wires its views and builds the full-screen
     * PopupWindow. The click listeners refer to window before it is assigned, which works because
     * they can only run after init has finished.
     */
    public void init() {
        View alert = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        mRecycle = (RecyclerView) alert.findViewById(R.id.recycleview);
        txt_title = (TextView) alert.findViewById(R.id.txt_title);
        refreshLayout = (SmartRefreshLayout) alert.findViewById(R.id.refresh_layout);
        searchView = (SearchView) alert.findViewById(R.id.search_view);
        View lay_all = alert.findViewById(R.id.lay_all);
        RelativeLayout re_del = (RelativeLayout) alert.findViewById(R.id.re_del);
        searchView.getImgBack().setVisibility(View.GONE);
        searchView.getEdiText().setHint("请输入用户名");
        searchView.setHideLine();

        mRecycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserListAdapter(dataList);
        mRecycle.setAdapter(adapter);

        re_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        lay_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background; the dimming comes from the activity alpha instead.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Focusable, so the search box inside can receive typing. Closing is left to the two
        // dismiss clicks above and to item taps.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(alert);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1f);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page with the current search text. The reply must reach
                // setDataList while page_num still holds this value, so that rows are appended.
                page_num++;
                if (listener != null)
                    listener.getUserData(page_num, searchView.getEdiText().getText().toString().trim());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts from page 1, so the next setDataList replaces the
                // whole list.
                page_num = 1;
                if (listener != null)
                    listener.getUserData(page_num, searchView.getEdiText().getText().toString().trim());
            }
        });

        // Position indexes dataList directly, so the bean passed on is the row that was tapped.
        // The popup closes after every tap.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null)
                    listener.onItemClick(dataList.get(position));
                window.dismiss();
            }
        });

        // Each text change restarts at page 1 with the new text; with no listener, nothing
        // happens.
        searchView.setOnTextChangedListener(text -> {
            if (listener != null) {
                page_num = 1;
                listener.getUserData(1, text.toString().trim());
            }
        });

    }

    /**
     * Page 1 replaces the current rows and later pages append. With isShowSourceName, every
     * incoming bean gets setIsShowSourceName(1). Lists.transform is a lazy view, so the flag is
     * set on the caller's own objects as addAll walks it.
     */
    public void setDataList(List<CustomerBean> userListBeans, boolean isShowSourceName) {
        if (page_num == 1) {
            if (dataList.size() > 0) dataList.clear();
        }
        if (isShowSourceName) {
            dataList.addAll(Lists.transform(userListBeans, new Function<CustomerBean, CustomerBean>() {
                @Override
                public CustomerBean apply(CustomerBean bean) {
                    bean.setIsShowSourceName(1);
                    return bean;
                }
            }));
        } else {
            dataList.addAll(userListBeans);
        }
        setLayout(userListBeans);
    }

    /**
     * Same replace-or-append rule, leaving the beans' flags untouched.
     */
    public void setDataList(List<CustomerBean> userListBeans) {
        if (page_num == 1) {
            if (dataList.size() > 0) dataList.clear();
        }
        dataList.addAll(userListBeans);
        setLayout(userListBeans);
    }


    /**
     * When no rows remain, an empty view is set, and its message includes the search text if there
     * is any. For a later page, the inserted range starts at the old size: with 10 rows plus 10
     * new, the size is 20, so start is 10 and count is 10. userListBeans must be the batch that
     * was just added.
     */
    public void setLayout(List<CustomerBean> userListBeans) {
        if (dataList.size() == 0) {
            View empty = View.inflate(context, R.layout.no_date_text_layout, null);
            TextView txt_content = (TextView) empty.findViewById(R.id.txt_content);
            if (searchView.getEdiText().getText().toString().trim().length() > 0) {
                txt_content.setText("查询不到‘" + searchView.getEdiText().getText().toString().trim() + "’用户");
            } else {
                txt_content.setText("暂无客户");
            }
            adapter.setEmptyView(empty);
        }

        if (page_num == 1) {
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            adapter.notifyItemRangeInserted((dataList.size() - userListBeans.size()), userListBeans.size());
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Changes the alpha of the host activity's whole window: 0.6 while shown and 1 after
     * dismissal.
     */
    private void setActivityAlpha(float alpha) {
        WindowManager.LayoutParams window1 = context.getWindow().getAttributes();
        window1.alpha = alpha;
        context.getWindow().setAttributes(window1);

    }


    /**
     * getUserData asks the owner for one page of users filtered by name, which is empty when there
     * is no search text; the owner replies through setDataList. onItemClick receives the tapped
     * bean just before the popup closes.
     */
    public interface OnOptionClickListener {
        void getUserData(int page, String name);

        void onItemClick(CustomerBean bean);
    }

}
