/*
 * Shows a full-screen popup that slides in at the bottom and lists customers, with search,
 * pull-to-refresh and load-more, while the caller supplies the data. The caller's getUserData gets
 * a page number and the trimmed search text when the popup opens with an empty search box, when
 * the search text changes, on refresh and on load-more. The caller then hands the rows back
 * through setDataList. page_num is shared by all these paths: a new query resets it to 1 and
 * load-more raises it, and setDataList reads it to decide whether to replace or append. The host
 * activity window is dimmed while the popup shows and restored on dismiss.
 */
package com.obvazo.mainlib.project.plan_template.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.weight.my_view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class AlertUserList {

    private AppCompatActivity context;

    private OnOptionClickListener listener;

    private PopupWindow window;

    private UserListAdapter adapter;

    private RecyclerView mRecycle;

    private TextView txt_title;

    /**
     * Created once and passed to the adapter in init; after that it is only cleared and appended
     * to, never reassigned.
     */
    private List<CustomerBean> dataList;

    private SmartRefreshLayout refreshLayout;

    private SearchView searchView;

    private String itemPrefix;

    /**
     * Page of the current query, starting at 1. At 1 the next setDataList replaces the rows; above
     * 1 it appends them.
     */
    private int page_num = 1;

    /**
     * The caller implements getUserData to load a page for the given key and then calls
     * setDataList with the result.
     */
    public interface OnOptionClickListener {
        void onItemClick(CustomerBean data);

        void getUserData(int page_no, String key);
    }

    /**
     * init runs here, so the views and the popup exist before show or setDataList is called.
     */
    public AlertUserList(AppCompatActivity context, OnOptionClickListener listener, String itemPrefix) {
        this.context = context;
        this.listener = listener;
        this.itemPrefix = itemPrefix;
        dataList = new ArrayList<>();
        init();
    }

    /**
     * Each show starts again from page 1.
     */
    public void show(View v) {
        page_num = 1;
        // A search box that still holds text is cleared here instead of requesting. The direct
        // request below is made only when the trimmed text is already empty, e.g. a box holding
        // only spaces.
        if (searchView.getEdiText().getText().toString().trim().length() > 0) {
            searchView.getEdiText().setText("");
        } else {
            if (listener != null)
                listener.getUserData(page_num, searchView.getEdiText().getText().toString().trim());
        }
        // The popup is shown at the bottom of the window that holds v, and the activity is dimmed
        // to 0.6 alpha afterwards.
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        window.update();
        setActivityAlpha(0.6f);
    }

    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        mRecycle = view.findViewById(R.id.recycleview);
        txt_title = view.findViewById(R.id.txt_title);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        searchView = view.findViewById(R.id.search_view);
        View layout = view.findViewById(R.id.lay_all);
        RelativeLayout re_del = view.findViewById(R.id.re_del);
        // The back image is hidden and an input hint is set, since the popup has its own close
        // control.
        searchView.getImgBack().setVisibility(View.GONE);
        searchView.getEdiText().setHint("请输入用户名");
        searchView.setHideLine();
        mRecycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new UserListAdapter(dataList, itemPrefix);
        mRecycle.setAdapter(adapter);
        // re_del and the lay_all container both dismiss the popup, which also restores alpha
        // through the dismiss listener.
        re_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Full width and height with a transparent background, so lay_all covers the screen. The
        // window is focusable so the search box can take input.
        window = new PopupWindow(context);
        window.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        window.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(view);
        // Every dismiss path, including a row click, the close control and lay_all, ends here and
        // resets the window alpha to 1.0.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1.0f);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the first load-more after page 1 asks
                // for page 2 with the current search text.
                page_num++;
                if (listener != null)
                    listener.getUserData(page_num, searchView.getEdiText().getText().toString().trim());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page_num = 1;
                if (listener != null)
                    listener.getUserData(page_num, searchView.getEdiText().getText().toString().trim());
            }
        });

        // position indexes dataList directly. The listener gets the customer before the popup
        // closes.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null)
                    listener.onItemClick(dataList.get(position));
                window.dismiss();
            }
        });

        // Any text change restarts at page 1 with the new trimmed key. page_num is reset only when
        // a listener exists, because no request is made otherwise.
        searchView.setOnTextChangedListener(s -> {
            if (listener != null) {
                page_num = 1;
                listener.getUserData(1, s.toString().trim());
            }
        });
    }

    /**
     * On page 1 the old rows are dropped first. Example: 10 rows, then 5 arrive for page 1, giving
     * 5 rows; the same 5 for page 2 give 15.
     */
    public void setDataList(List<CustomerBean> customerBeans) {
        if (page_num == 1 && dataList.size() > 0)
            dataList.clear();
        dataList.addAll(customerBeans);
        setLayout(customerBeans);
    }

    /**
     * Reads page_num, so it must run after dataList has been updated for the same page.
     */
    public void setLayout(List<CustomerBean> customerBeans) {
        // With no rows, the empty view names the current search text if there is one, otherwise it
        // shows the no-customer message.
        if (dataList.size() == 0) {
            View view = View.inflate(context, R.layout.no_date_text_layout, null);
            TextView tv = view.findViewById(R.id.txt_content);
            if (searchView.getEdiText().getText().toString().trim().length() > 0) {
                tv.setText("查询不到‘" + searchView.getEdiText().getText().toString().trim() + "’用户");
            } else {
                tv.setText("暂无客户");
            }
            adapter.setEmptyView(view);
        }

        if (page_num == 1) {
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            // Only the appended range is announced. Example: 15 rows after adding 5 gives start 10
            // and count 5. The load-more spinner is then finished.
            adapter.notifyItemRangeInserted(dataList.size() - customerBeans.size(), customerBeans.size());
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setActivityAlpha(float alpha) {
        // Changes the alpha of the host activity's own window, not the popup's.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }
}
