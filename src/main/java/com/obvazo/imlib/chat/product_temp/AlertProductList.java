/*
 * Shows a full-screen bottom popup for picking products to send, with a grid of category chips, a
 * search box and a paged, pull-to-refresh product list with checkboxes. The popup never loads data
 * itself. Each category change, search edit, refresh or load-more asks the OnOptionClickListener
 * for a page via getProductData, and the host answers by calling setDataList. The pageNum field
 * links request and answer: page 1 replaces the list, and any later page appends. The host
 * activity's window is dimmed while the popup is open and restored on dismissal.
 */
package com.obvazo.imlib.chat.product_temp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.imlib.R;
import com.obvazo.imlib.chat.bean.PolicyProductInfoBean;
import com.obvazo.imlib.chat.bean.PolicyTypeBean;
import com.obvazo.imlib.databinding.DialogListProductImBinding;
import com.obvazo.imlib.databinding.NoDateTextLayoutImBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享产品
 **/
public class AlertProductList {

    private DialogListProductImBinding mBinding;
    private PopupWindow window;
    private AppCompatActivity context;
    private ProductAdapterIM adapter;
    private List<PolicyProductInfoBean> dataList;
    private List<PolicyTypeBean> policyTypeList;
    /**
     * Page the next setDataList result belongs to; if it changes between a request and its answer,
     * a page-1 result would be appended or a later page would wipe the list.
     */
    private int pageNum = 1;
    /**
     * Category code sent with each request; null asks for all categories and matches a chip whose
     * code name is null.
     */
    private Integer type = null;
    /**
     * Expected page size; a returned page of any other size turns off load-more.
     */
    private int pageSize;
    private AlertProductList.OnOptionClickListener listener;

    /**
     * policyTypeList must hold at least one entry, since init checks its first chip; the views and
     * popup are built here, so show can be called right away.
     */
    public AlertProductList(AppCompatActivity context, List<PolicyTypeBean> policyTypeList, AlertProductList.OnOptionClickListener listener, int pageSize) {
        this.context = context;
        this.listener = listener;
        this.pageSize=pageSize;
        this.policyTypeList = policyTypeList;
        dataList = new ArrayList<>();
        init();

    }

    public void show(View locationView){
        // Clearing a non-empty search box fires the TextWatcher, which itself requests page 1 with
        // empty text; the else branch requests directly, so each show sends one request when a
        // listener is set.
        pageNum = 1;
        if (mBinding.searchView.getEdiText().getText().toString().trim().length()>0) {
            mBinding.searchView.getEdiText().setText("");
        }else {
            if (listener!=null) {
                listener.getProductData(type,pageNum,pageSize,mBinding.searchView.getEdiText().getText().toString().trim());
            }
        }
        window.showAtLocation(locationView, Gravity.BOTTOM,0,0);
        window.update();
        // Dims the host window to 60% opacity; the dismiss listener restores it.
        setActivityAlpha(0.6f);
    }

    //初始化布局和点击事件
    public void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.dialog_list_product_im,null,false);
        mBinding.searchView.getImgBack().setVisibility(View.GONE);
        mBinding.searchView.getEdiText().setHint("请输入产品名称");
        mBinding.searchView.setHideLine();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        mBinding.productTypeRecyclerView.setLayoutManager(gridLayoutManager);
        // Marks the first chip as selected; type stays null until a chip is tapped.
        policyTypeList.get(0).setCheck(true);
        ProductTypeAdapter productTypeAdapter=new ProductTypeAdapter(policyTypeList);
        mBinding.productTypeRecyclerView.setAdapter(productTypeAdapter);
        productTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: every chip is cleared, then the tapped one is marked.
                for (PolicyTypeBean bean:policyTypeList){
                    bean.setCheck(false);
                }
                policyTypeList.get(position).setCheck(true);
                adapter.notifyDataSetChanged();

                // Example: code name "3" gives type 3, and null gives null (all). A code that
                // Integer.valueOf rejects is only logged, and type keeps its previous value.
                if (policyTypeList.get(position).getCodeName()==null){
                    type=null;
                }else {
                    try {
                        type = Integer.valueOf(policyTypeList.get(position).getCodeName());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                pageNum=1;
                // A category change restarts at page 1 with the trimmed text in the search box.
                listener.getProductData(type,pageNum,pageSize,mBinding.searchView.getEdiText().getText().toString().trim());


            }
        });
        mBinding.recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ProductAdapterIM(dataList);
        mBinding.recycleview.setAdapter(adapter);
        // Tapping the outer layout around the content closes the popup.
        mBinding.layAll.setOnClickListener(view1 -> {
            window.dismiss();
        });

        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(drawable);
        // Focusable so the search EditText inside the popup can take keyboard input; outside
        // touches are not used, and the full-screen layAll handles closing instead.
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setContentView(mBinding.getRoot());
        // Every dismissal, whether by background tap, cancel or send, passes through here, so the
        // window alpha returns to full.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1f);
            }
        });

        //上拉加载
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the next page; setDataList appends it because pageNum is now above 1.
            pageNum = pageNum + 1;
            if (listener!=null) {
                listener.getProductData(type,pageNum,pageSize,mBinding.searchView.getEdiText().getText().toString().trim());
            }
        });
        //下拉刷新
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                if (listener!=null) {
                    listener.getProductData(type,pageNum,pageSize,mBinding.searchView.getEdiText().getText().toString().trim());
                }
            }
        });


        /* 取消 **/
        mBinding.reCancel.setOnClickListener(view1 -> {
            window.dismiss();
        });

        // 点击事件
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // The checked flag lives on the bean itself, so picks survive load-more but are lost
            // when a page-1 reload clears the list.
            PolicyProductInfoBean data = dataList.get(position);
            data.setChecked(!data.isChecked());
            adapter1.notifyItemChanged(position);
        });
        /* 发送 **/
        mBinding.reSend.setOnClickListener(view1 -> {
            // Collects the checked beans in list order; nothing is sent and the popup stays open
            // when none are checked or no listener is set.
            List<PolicyProductInfoBean> selectData = Lists.newArrayList(Collections2.filter(dataList, it -> it.isChecked()));
            if (selectData.size()==0){
                ToastUtil.getIntent(). showTextToast("请选择产品");
            }else {
                if (listener!=null) {
                    listener.onSendClick(selectData);
                    window.dismiss();
                }
            }
        });

        mBinding.searchView.getEdiText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear icon only while the field has text.
                if (charSequence.length()>0){
                    mBinding.searchView.getImg_delete().setVisibility(View.VISIBLE);
                }else {
                    mBinding.searchView.getImg_delete().setVisibility(View.GONE);
                }
                if (listener!=null) {
                    // Every text change restarts at page 1 with the trimmed text, so each
                    // keystroke sends its own request.
                    pageNum=1;
                    listener.getProductData(type,pageNum,pageSize,charSequence.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    //刷新数据
    public void setDataList(List<PolicyProductInfoBean> productList) {
        // Page 1 replaces the list; other pages append to it.
        if (pageNum == 1) {
            dataList.clear();
        }
        dataList.addAll(productList);
        setLayout(productList);
        // Example: with pageSize 10, a page of 10 keeps load-more on, while a page of 7 or 0 means
        // no further pages and turns it off.
        mBinding.refreshLayout.setEnableLoadMore(productList.size()!= pageSize ?false:true);
    }

    public void setLayout(List<PolicyProductInfoBean> productList) {
        // The empty view is installed only when nothing is loaded; its text names the current
        // search term if there is one, else a generic no-products message.
        if (dataList.size() == 0) {
            NoDateTextLayoutImBinding textLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.no_date_text_layout_im, null, false);

            if (mBinding.searchView.getEdiText().getText().toString().trim().length() >0){
                textLayoutBinding.txtContent.setText("查询不到‘"+ mBinding.searchView.getEdiText().getText().toString().trim()+"’产品");
            }else {
                textLayoutBinding.txtContent.setText("暂无产品");
            }

            adapter.setEmptyView(textLayoutBinding.getRoot());
        }
        // Ends the gesture the request came from: refresh for page 1, load-more otherwise.
        if (pageNum == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            adapter.notifyItemRangeChanged(dataList.size() - productList.size() - 1, productList.size());
            mBinding.refreshLayout.finishLoadMore();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Category chips with one item type; each bind picks the selected or unselected color pair
     * from the bean's check flag.
     */
    private class ProductTypeAdapter extends BaseMultiItemQuickAdapter<PolicyTypeBean, BaseViewHolder> {

        ProductTypeAdapter(@Nullable List<PolicyTypeBean> data) {
            super(data);
            addItemType(0, R.layout.item_product_type_check);

        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, PolicyTypeBean data) {
            holder.setText(R.id.name,data.getCodeValue());
            TextView type = holder.getView(R.id.name);
            if (data.isCheck()){
                type.setBackgroundColor(getContext().getResources().getColor(R.color.c_green));
                type.setTextColor(getContext().getResources().getColor(R.color.white));
            }else {
                type.setBackgroundColor(getContext().getResources().getColor(R.color.c_F6F6F6));
                type.setTextColor(getContext().getResources().getColor(R.color.c_black));
            }
        }
    }
    //设置窗口透明度
    private void setActivityAlpha(float alpha) {
        // Changes the alpha of the whole activity window; the popup's transparent background lets
        // the dimmed activity show beneath it.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().setAttributes(params);
    }

    //回调接口
    public interface OnOptionClickListener {
        void onSendClick(List<PolicyProductInfoBean> selectData);
        void getProductData(Integer type, int pageNum, int pageSize, String content);
    }
}
