/*
 * Builds a workbench screen as one multi-type list with four kinds of row: a banner image, a
 * customer-management grid, a tools grid and a data-board grid. Each time a grid row is bound,
 * convert creates a new inner adapter, and that adapter is drawn from a list built at that moment.
 * Taps on cells in both icon grids go to one shared listener, which uses the inner adapter's mode
 * to choose a route. The data-board list is stored by setDataBoardList and shown when that row
 * binds, and updateDataBroad refreshes the data-board adapter that was created last.
 */
package com.obvazo.mainlib.project.main.work.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.baselib.util.share.ShareManager;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.DataBoardBean;
import com.obvazo.mainlib.weight.my_view.GridDividerItemDecoration;
import com.obvazo.mainlib.weight.my_view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The item type of each Mode decides which registered layout a row inflates and which branch of
 * convert fills it.
 */
public class WorkAdapter extends BaseMultiItemQuickAdapter<WorkAdapter.Mode, BaseViewHolder> {

    /**
     * Null until the data-grid row has been bound at least once. After that it holds the adapter
     * from the latest bind, which is the one that updateDataBroad refreshes.
     */
    private ItemDataBoardAdapter itemDataBoardAdapter;
    private List<DataBoardBean> mDataBoardList;

    /**
     * A single icon cell in an inner grid. It always reports type 0, which matches the only layout
     * that ItemLocalAdapter registers.
     */
    static class ItemData implements MultiItemEntity {

        @Override
        public int getItemType() {
            return 0;
        }

        int imageSrc;
        String name;
        /**
         * The tools listener routes on this value instead of on the cell position, because the
         * tools list varies in length with the user's position id. Customer-manager cells never
         * set it and are routed by position.
         */
        int clickTo;

        static final int CLICK_TO_PLAN = 0; //做方案
        static final int CLICK_TO_TAG = 1; //标签管理
        static final int CLICK_TO_FOLW_CUSTOMER = 2; //跟进客户
        static final int CLICK_TO_POLICY_INPUT = 3; //保单录入
        static final int CLICK_TO_POLICY_INFO = 4; //保险资料
        static final int CLICK_TO_POLICY_PRODUCT = 5; //保险产品
        static final int CLICK_TO_MY_NOTIFACITON = 6;//我的通知
        static final int CLICK_TO_FEED = 7;//反馈
        static final int CLICK_TO_SHARE_NAME_CARD = 8; //分享名片
    }

    /**
     * The list is kept by reference. A row already bound shows changes made to this same list once
     * updateDataBroad is called. A different list passed here is used only by rows bound after
     * this call.
     */
    public void setDataBoardList(List<DataBoardBean> dataList){
        mDataBoardList = dataList;
    }

    /**
     * The customer-manager and tools rows share one layout and differ only in their title and cell
     * list. Mode.ITEM_MODULE has no layout registered here.
     */
    public WorkAdapter(List<Mode> data) {
        super(data);
        addItemType(Mode.ITEM_BANNER_TYPE, R.layout.item_image_layout);
        addItemType(Mode.ITEM_CUSTOMER_MANAGER, R.layout.item_work_multi);
        addItemType(Mode.ITEM_TOOLS, R.layout.item_work_multi);
        addItemType(Mode.ITEM_DATA_GRID, R.layout.item_data_broad_parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, Mode item) {
        switch (helper.getItemViewType()) {
            case Mode.ITEM_BANNER_TYPE:
                ImageView imageView = helper.getView(R.id.image_view);
                GlideUtils.showCenterCropImage(imageView.getContext(), R.mipmap.bg_workbench_img, imageView);
                break;
            // A new inner adapter and a freshly built list are made on every bind, so the grid
            // always matches the current resources.
            case Mode.ITEM_CUSTOMER_MANAGER:
                helper.setText(R.id.title_text, R.string.customer_manager);
                ItemLocalAdapter itemAdapter =  new ItemLocalAdapter(initManagerList(),Mode.ITEM_CUSTOMER_MANAGER);
                RecyclerView innerRecyclerView = helper.getView(R.id.recycler_view);
                setInnerRecyclerView(innerRecyclerView,itemAdapter);
                itemAdapter.addChildClickViewIds(R.id.item_nested);
                itemAdapter.setOnItemChildClickListener(onItemChildClickListener);
                break;
            case Mode.ITEM_DATA_GRID:
                // Defaults to the third label of the period array. An Integer tagged on the time
                // button under tag_custom_1 picks the label instead: a tag of 0 shows the first
                // label.
                String time = BaseApp.getApp().getResources().getStringArray(R.array.period)[2];
                TextView txv = helper.getView(R.id.time_bnt);
                Object obj = txv.getTag(R.id.tag_custom_1);
                if(null != obj && obj instanceof Integer){
                    time = BaseApp.getApp().getResources().getStringArray(R.array.period)[(int)obj];
                }
                helper.setText(R.id.time_bnt,time);
                RecyclerView dataBroad = helper.getView(R.id.recycler_view);
                // A recycled holder keeps its decorations. Adding one only when none exists stops
                // divider lines from stacking on each rebind. The layout manager and adapter are
                // replaced every time.
                if (dataBroad.getItemDecorationCount() == 0) {
                    dataBroad.addItemDecoration(new GridDividerItemDecoration(dataBroad.getContext()));
                }
                dataBroad.setLayoutManager(new GridLayoutManager(dataBroad.getContext(),3));
                // Overwrites the field, so with more than one bound data row, only the adapter
                // from the last bind is refreshed later.
                itemDataBoardAdapter = new ItemDataBoardAdapter(mDataBoardList);
                dataBroad.setAdapter(itemDataBoardAdapter);
                break;
            case Mode.ITEM_TOOLS:
                helper.setText(R.id.title_text, R.string.about_tools);
                ItemLocalAdapter itemToolsAdapter =  new ItemLocalAdapter(initToolsList(),Mode.ITEM_TOOLS);
                RecyclerView innerToolsRecyclerView = helper.getView(R.id.recycler_view);
                setInnerRecyclerView(innerToolsRecyclerView,itemToolsAdapter);
                itemToolsAdapter.addChildClickViewIds(R.id.item_nested);
                itemToolsAdapter.setOnItemChildClickListener(onItemChildClickListener);
                break;
        }
    }

    /**
     * Throws a NullPointerException if called before any data-grid row has been bound, so callers
     * should check isItemDataBoardAdapterNull first.
     */
    public void updateDataBroad(){
        itemDataBoardAdapter.notifyDataSetChanged();
    }

    public boolean isItemDataBoardAdapterNull(){
        return itemDataBoardAdapter == null;
    }

    /**
     * Sets up a four-column grid for both icon rows. The spacing decoration is added only once per
     * RecyclerView, for the same stacking reason as the data grid.
     */
    private void setInnerRecyclerView(RecyclerView recyclerView,RecyclerView.Adapter adapter){
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,BaseApp.getApp().
                    getResources().getDimensionPixelSize(R.dimen.dp_9),true));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(),4));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Exactly four cells, in an order the listener relies on: index 0 my customers, 1 projects, 2
     * policies, 3 orders. clickTo is left at its default because these cells are routed by
     * position.
     */
    private List<ItemData> initManagerList(){
        List<ItemData> itemDataList = new ArrayList<>();
        ItemData data = new ItemData();
        data.name = BaseApp.getApp().getResources().getString(R.string.my_customer);
        data.imageSrc = R.mipmap.icon_my_client;
        itemDataList.add(data);
        data = new ItemData();
        data.name = BaseApp.getApp().getResources().getString(R.string.customer_project);
        data.imageSrc = R.mipmap.icon_work_project;
        itemDataList.add(data);
        data = new ItemData();
        data.name = BaseApp.getApp().getResources().getString(R.string.customer_policy);
        data.imageSrc = R.mipmap.icon_work_polucy;
        itemDataList.add(data);
        data = new ItemData();
        data.name = BaseApp.getApp().getResources().getString(R.string.customer_order);
        data.imageSrc = R.mipmap.icon_work_order;
        itemDataList.add(data);
        return itemDataList;
    }

    /**
     * The cells depend on the user's position id. Id 1 gets eight cells. Ids 2 and 3 get six, with
     * no plan or policy-input cells. Any other id gets five, losing the product cell as well.
     */
    private List<ItemData> initToolsList(){
        List<ItemData> itemDataList = new ArrayList<>();
        // This object is discarded unless the position id is 1, because the next entry creates a
        // new ItemData either way.
        ItemData data = new ItemData();
        if(BaseApp.getApp().getUserInfoBean().getPositionId() == 1) {
            data.name = "方案定制";
            data.clickTo = ItemData.CLICK_TO_PLAN;
            data.imageSrc = R.mipmap.icon_work_makeplan;
            itemDataList.add(data);
        }
        data = new ItemData();
        data.name = "标签管理";
        data.clickTo = ItemData.CLICK_TO_TAG;
        data.imageSrc = R.mipmap.icon_work_label;
        itemDataList.add(data);

        data = new ItemData();
        data.name = "跟进客户";
        data.clickTo = ItemData.CLICK_TO_FOLW_CUSTOMER;
        data.imageSrc = R.mipmap.icon_tools_business_card;
        itemDataList.add(data);

        if(BaseApp.getApp().getUserInfoBean().getPositionId() == 1) {
            data = new ItemData();
            data.name = "保单录入";
            data.clickTo = ItemData.CLICK_TO_POLICY_INPUT;
            data.imageSrc = R.mipmap.icon_work_products;
            itemDataList.add(data);
        }

        data = new ItemData();
        data.name = "保险资料";
        data.clickTo = ItemData.CLICK_TO_POLICY_INFO;
        data.imageSrc = R.mipmap.icon_work_material;
        itemDataList.add(data);

        if(BaseApp.getApp().getUserInfoBean().getPositionId() == 1
                || BaseApp.getApp().getUserInfoBean().getPositionId() == 2
                || BaseApp.getApp().getUserInfoBean().getPositionId() == 3
        ) {
            data = new ItemData();
            data.name = "保险产品";
            data.clickTo = ItemData.CLICK_TO_POLICY_PRODUCT;
            data.imageSrc = R.mipmap.icon_work_product;
            itemDataList.add(data);
        }

        data = new ItemData();
        data.name = "我的通知";
        data.clickTo = ItemData.CLICK_TO_MY_NOTIFACITON;
        data.imageSrc = R.mipmap.icon_work_search_policy;
        itemDataList.add(data);

        data = new ItemData();
        data.name = "分享名片";
        data.clickTo = ItemData.CLICK_TO_SHARE_NAME_CARD;
        data.imageSrc = R.mipmap.icon_work_productdate;
        itemDataList.add(data);
        return itemDataList;
    }

    /**
     * The item model of the outer list. Its type is set in the constructor or through setItemType
     * and is read by the base adapter to pick the row layout.
     */
    public static class Mode implements MultiItemEntity {
        public static final int ITEM_BANNER_TYPE = 0;
        public static final int ITEM_MODULE = 1;
        public static final int ITEM_CUSTOMER_MANAGER = 3;
        public static final int ITEM_TOOLS = 4;
        public static final int ITEM_DATA_GRID = 2;

        private int itemType = 0;
        public Mode(int itemType){this.itemType = itemType;}

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }


    /**
     * Only taps on the item_nested view are handled, since both inner adapters register just that
     * child id. Taps from any other adapter type are ignored.
     */
    OnItemChildClickListener onItemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            int id = view.getId();
            if(adapter instanceof ItemLocalAdapter){
                ItemLocalAdapter localAdapter = (ItemLocalAdapter) adapter;
                if(id == R.id.item_nested && localAdapter.mode == Mode.ITEM_CUSTOMER_MANAGER){
                    //客户管理
                    switch (position){
                        case 0:
                            //我的客户
                            ARouter.getInstance().build("/work/my_customer")
                                    .withInt("module",0).navigation();
                            break;
                        case 1:
                            //客户项目
                            ARouter.getInstance().build("/work/my_customer")
                                    .withInt("module",3).navigation();
                            break;
                        case 2:
                            //客户保单
                            ARouter.getInstance().build("/work/my_customer")
                                    .withInt("module",1).navigation();
                            break;
                        case 3:
                            //客户订单
                            ARouter.getInstance().build("/work/my_customer")
                                    .withInt("module",2).navigation();
                            break;
                    }
                } else if(id == R.id.item_nested && localAdapter.mode == Mode.ITEM_TOOLS) {
                    //实用工具
                    List<ItemData> dataList = localAdapter.getData();
                   int skipTo = dataList.get(position).clickTo;
                   switch (skipTo){
                       case ItemData.CLICK_TO_PLAN:
                           ARouter.getInstance().build("/work/plant_list").navigation();
                           break;
                       case ItemData.CLICK_TO_TAG:
                           ARouter.getInstance().build("/work/tag").navigation();
                           break;
                       case ItemData.CLICK_TO_FOLW_CUSTOMER:
                           ARouter.getInstance().build("/work/follow_customer").navigation();
                           break;
                       case ItemData.CLICK_TO_POLICY_INFO:
                           // ShareManager is switched to its multi mode before the policy-library
                           // route opens.
                           ShareManager.getInstance().setToMulti();
                           ARouter.getInstance().build("/app/policy_lib").navigation();
                           break;
                       case ItemData.CLICK_TO_POLICY_INPUT:
                           ARouter.getInstance().build("/main/mine/add_policy").navigation();
                           break;
                       case ItemData.CLICK_TO_POLICY_PRODUCT:
                           ARouter.getInstance().build("/work/policy_product").navigation();
                           break;
                       case ItemData.CLICK_TO_MY_NOTIFACITON:
                           ARouter.getInstance().build("/main/home/notice").navigation();
                           break;
                       case ItemData.CLICK_TO_FEED:
                           ARouter.getInstance().build("/main/mine/feed_back_type").navigation();
                           break;
                       // Any clickTo without a case shows a "coming soon" toast. This includes
                       // CLICK_TO_SHARE_NAME_CARD, so the share-card cell reaches this branch.
                       default:
                           ToastUtil.getIntent().showTextToast("敬请期待");
                           break;
                   }
                }

            }
        }
    };

    /**
     * The shared listener reads mode to tell the customer-manager grid from the tools grid,
     * because both use this same class.
     */
    private class ItemLocalAdapter extends BaseMultiItemQuickAdapter<ItemData, BaseViewHolder>{
        //这个mode是主要模块
        private int mode;

        ItemLocalAdapter(List<ItemData> data,int mode) {
            super(data);
            addItemType(0, R.layout.item_grid);
            this.mode = mode;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ItemData item) {
            ImageView imageView = helper.getView(R.id.image_view);
            GlideUtils.showImage(imageView.getContext(),item.imageSrc,imageView);
            helper.setText(R.id.name,item.name);
        }
    }

    /**
     * Shows one data-board entry per cell in the three-column grid, with the value as the number
     * and the title as the caption.
     */
    private class ItemDataBoardAdapter extends BaseMultiItemQuickAdapter<DataBoardBean,BaseViewHolder>{

        ItemDataBoardAdapter(List<DataBoardBean> data){
            super(data);
            addItemType(0,R.layout.item_data_broad_nested);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, DataBoardBean item) {
            helper.setText(R.id.num,item.getValue());
            helper.setText(R.id.details,item.getTitle());
        }
    }

}
