/*
 * Shows a full-screen bottom popup for choosing a product, with a grid of policy types, a search
 * box and a paged product list. Each data request goes out through
 * OnOptionClickListener.getProductData with the current type, page number, page size and search
 * text. The caller answers with setDataList, which replaces the list when pageNum is 1 and
 * otherwise appends a page. Choosing a type, typing, pull-to-refresh and opening the popup reset
 * pageNum to 1, while load-more increments it. Picking a product reports it through onItemClick
 * and closes the popup.
 */
package com.obvazo.mainlib.util.alert;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.databinding.DialogListProductBinding;
import com.obvazo.mainlib.databinding.NoDateTextLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class AlertProductList {
    private PopupWindow window;
    private DialogListProductBinding mBinding;

    private AppCompatActivity context;
    private OnOptionClickListener listener;

    private List<PolicyProductInfoBean> dataList;

    private List<PolicyTypeBean> policyTypeList;
    private ProductAdapter adapter;
    /**
     * Page last requested, starting at 1; setDataList and setLayout read it to choose between
     * replacing and appending, so it must still match the page being delivered.
     */
    private int pageNum = 1;
    /**
     * Parsed from the selected type's codeName; null when that codeName is null, and also before
     * any grid cell is tapped.
     */
    private Integer type = null;//选择的保险类型
    /**
     * Items per page; a returned page of exactly this size is taken as a sign that more may
     * follow.
     */
    private int pageSize;

    public AlertProductList(AppCompatActivity context, List<PolicyTypeBean> policyTypeList, OnOptionClickListener listener, int pageSize) {
        this.context = context;
        this.listener = listener;
        this.pageSize = pageSize;
        this.policyTypeList = policyTypeList;
        dataList = new ArrayList<>();


        // init must run before show, since show uses mBinding and window.
        init();
    }

    public void show(View view) {
        pageNum = 1;

        // With search text present this branch makes no request itself and only clears the box;
        // page 1 is requested directly only when the box is already empty.
        if (mBinding.searchView.getEdiText().getText().toString().trim().length()>0){
            mBinding.searchView.getEdiText().setText("");
        }else{
            //重新请求数据
            if (listener!=null){
                listener.getProductData(type,pageNum,pageSize,mBinding.searchView.getEdiText().getText().toString().trim());
            }
        }

        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window.update();
        setActivityAlpha(0.6f);
    }

    public void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_list_product, null, false);


        mBinding.searchView.getImgBack().setVisibility(View.GONE);
        mBinding.searchView.getEdiText().setHint("请输入产品名称");
        mBinding.searchView.setHideLine();



        //设置保险类型列表
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        mBinding.productTypeRecyclerView.setLayoutManager(manager);

        // The type list must hold at least one entry; the first is marked checked so the grid
        // opens with it highlighted, though type itself stays null until a cell is tapped.
        policyTypeList.get(0).setCheck(true);
        ProductTypeAdapter adapter = new ProductTypeAdapter(policyTypeList);
        mBinding.productTypeRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Single selection: every flag is cleared, then only the tapped entry is set and
                // the grid redrawn.
                for (PolicyTypeBean bean : policyTypeList) {
                    bean.setCheck(false);
                }
                policyTypeList.get(position).setCheck(true);
                adapter.notifyDataSetChanged();

                if (policyTypeList.get(position).getCodeName() == null) {
                    type = null;
                } else {

                    // A codeName that is not an integer throws here; the exception is only printed
                    // and type keeps its previous value.
                    try {
                        type = Integer.valueOf(policyTypeList.get(position).getCodeName());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A new type restarts at page 1 with the current search text.
                pageNum=1;
                listener.getProductData(type, pageNum, pageSize, mBinding.searchView.getEdiText().getText().toString().trim());

            }
        });


        mBinding.recycleview.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new ProductAdapter(dataList);
        mBinding.recycleview.setAdapter(this.adapter);



        mBinding.reDel.setOnClickListener(v -> {
            window.dismiss();
        });
        mBinding.layAll.setOnClickListener(v -> {
            window.dismiss();
        });
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(mBinding.getRoot());
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1f);
            }
        });

        // pageNum is incremented before the request, so it already names the page being loaded
        // when setDataList receives it.
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageNum = pageNum + 1;
            if (listener != null) {
                listener.getProductData(type, pageNum, pageSize, mBinding.searchView.getEdiText().getText().toString().trim());

            }
        });

        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            if (listener != null) {
                listener.getProductData(type, pageNum, pageSize, mBinding.searchView.getEdiText().getText().toString().trim());

            }

        });


        // position indexes dataList because that list backs the product adapter.
        this.adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                listener.onItemClick(dataList.get(position));
            }
            window.dismiss();
        });
        // Typing restarts paging; the literal 1 sent matches the pageNum just reset.
        mBinding.searchView.setOnTextChangedListener(text -> {
            if (listener != null) {
                pageNum = 1;
                listener.getProductData(type, 1, pageSize, text.toString().trim());
            }

        });



    }

    /**
     * Takes one page from the caller: page 1 clears the old items first, later pages are appended.
     * Inside, plain dataList is the incoming page, not the field. Load-more stays enabled only for
     * a full page; with pageSize 10, a page of 10 keeps it on and a page of 7 turns it off.
     */
    public void setDataList(List<PolicyProductInfoBean> dataList) {
        if (pageNum == 1) {
            this.dataList.size();
            this.dataList.clear();

        }

        this.dataList.addAll(dataList);
        setLayout(dataList);


        mBinding.refreshLayout.setEnableLoadMore(dataList.size() == pageSize ? true : false);
    }

    /**
     * Here dataList is the field with all items and mData only the new page. When nothing is held
     * at all, an empty view is set whose text names the typed search term, or gives a generic
     * no-products message when the box is blank.
     */
    public void setLayout(List<PolicyProductInfoBean> mData) {
        if (dataList.size() == 0) {
            NoDateTextLayoutBinding mNoDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.no_date_text_layout, null, false);

            if (mBinding.searchView.getEdiText().getText().toString().trim().length() > 0) {
                mNoDataBinding.txtContent.setText("查询不到‘" + mBinding.searchView.getEdiText().getText().toString().trim() + "’产品");
            } else {
                mNoDataBinding.txtContent.setText("暂无产品");
            }
            adapter.setEmptyView(mNoDataBinding.getRoot());
        }

        // Page 1 answers a show, filter, search or refresh, so the refresh indicator is closed;
        // any other page closes the load-more indicator. The whole list is redrawn afterwards in
        // both cases.
        if (pageNum == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            adapter.notifyItemRangeChanged(dataList.size() - mData.size() - 1, mData.size());
            mBinding.refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置屏幕透明度
     */
    private void setActivityAlpha(float alpha) {
        // Fades the whole activity window: 0.6 while showing, 1 after dismissal.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }


    /**
     * productName is the trimmed search text and may be empty; type may be null.
     */
    public interface OnOptionClickListener {
        void getProductData(Integer type, int pageNum, int pageSize, String productName);

        void onItemClick(PolicyProductInfoBean item);

    }

    //保险类型选择数据adapter
    private class ProductTypeAdapter extends BaseMultiItemQuickAdapter<PolicyTypeBean, BaseViewHolder> {
        /**
         * Registers one layout, under item type 0, for the policy type cells.
         */
        ProductTypeAdapter(List<PolicyTypeBean> data) {
            super(data);
            addItemType(0, R.layout.item_product_type_check);
        }

        @Override
        protected void convert(BaseViewHolder helper, PolicyTypeBean mDataItem) {
            // The label comes from codeValue; a checked entry is drawn green with white text,
            // others light gray with black text.
            helper.setText(R.id.name,mDataItem.getCodeValue());

            TextView textView = (TextView) helper.getView(R.id.name);

            if (mDataItem.isCheck()){
                textView.setBackgroundColor(getContext().getResources().getColor(R.color.c_green));
                textView.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                textView.setBackgroundColor(getContext().getResources().getColor(R.color.c_F6F6F6));
                textView.setTextColor(getContext().getResources().getColor(R.color.c_black));
            }


        }
    }


}
