/*
 * Screen that creates a customer tag or, when a tag name arrives in the intent, edits one, letting
 * the user pick customers from a paged list or a paged search list. Both lists come from the
 * presenter, and its success callbacks append each page. Selections live in listCheckUser and show
 * as a horizontal strip of heads. Every tap on either list, or on a head, keeps the check flags in
 * dataList, searchList and listCheckUser in agreement. The title button then builds an AddTagForm
 * from the tag text and the selected user ids. On success it posts an EventBus event and closes.
 */
package com.obvazo.mainlib.project.workbench.tag.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.DisplayUtils;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagUserBean;
import com.obvazo.mainlib.bean.TagUserListBean;
import com.obvazo.mainlib.databinding.ActivityAddTagLayoutBinding;
import com.obvazo.mainlib.event.AddTagSuccessEvent;
import com.obvazo.mainlib.event.EditTagSuccessEvent;
import com.obvazo.mainlib.form.AddTagForm;
import com.obvazo.mainlib.project.workbench.tag.contract.AddTagContract;
import com.obvazo.mainlib.project.workbench.tag.presenter.AddTagPresenter;
import com.obvazo.mainlib.project.workbench.tag.view.adapter.ItemAddTagUserAdapter;
import com.obvazo.mainlib.project.workbench.tag.view.adapter.ItemHeadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：创建标签
 */
@Route(path = "/work/add_tag")
public class AddTagActivity extends BaseActivity<AddTagPresenter> implements AddTagContract.View {
    /**
     * Created in getRootView, which sets the activity content through data binding; every view
     * access below goes through it.
     */
    private ActivityAddTagLayoutBinding mBinding;
    /*整个页面的数据*/
    private List<TagUserBean> dataList;
    /*搜索列表数据*/
    private List<TagUserBean> searchList;
    /*选中的用户*/
    private List<TagUserBean> listCheckUser;
    /*列表*/
    private ItemAddTagUserAdapter userAdapter;
    /*搜索列表*/
    private ItemAddTagUserAdapter searchAdapter;
    /*头部信息*/
    private ItemHeadAdapter itemHeadAdapter;
    /*当前页码*/
    private int pageNum = 1;
    /*最大条数*/
    private int pageSize = 20;
    /*当前搜索页码*/
    private int pageNumSearch = 1;
    /*最大搜索条数*/
    private int pageSizeSearch = 20;
    /*搜搜内容*/
    private String searchContent = "";
    /*传递过来的标签*/
    String tagName;

    /**
     * 设置标题文字
     **/
    @Override
    public String getTitleLabel() {
        // A non-empty tagName means edit mode, and it picks both the title and, in initData, the
        // starting look of the finish button.
        if (TextUtil.isStringNotNull(tagName)) {
            return "编辑标签客户";
        } else {
            return "创建标签";
        }
    }

    /**
     * description：创建P层对象
     */
    @Override
    protected AddTagPresenter getPresenter() {
        return new AddTagPresenter(this);
    }

    /**
     * description：返回视图view
     */
    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_tag_layout);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitlebar.setRightTextBt("完成");
        // Only load-more is used; page 1 is fetched by code, not by a pull gesture.
        mBinding.refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {
        // The three lists must exist before the adapters below, because each adapter is built on
        // one of them and later only notified, not re-fed.
        listCheckUser = new ArrayList<>();
        dataList = new ArrayList<>();
        searchList = new ArrayList<>();
        // In edit mode the tag name is prefilled, so the button starts green; otherwise it starts
        // grey.
        if (TextUtil.isStringNotNull(tagName)) {
            mBinding.edTag.setText(tagName);
            mTitlebar.setRightTextBtColor(getResources().getColor(R.color.c_white));
            mTitlebar.setRightTextBtBackground(getResources().getDrawable(R.drawable.shape_green_bg_radius3));
        } else {
            mTitlebar.setRightTextBtColor(getResources().getColor(R.color.c_BBBBBB));
            mTitlebar.setRightTextBtBackground(getResources().getDrawable(R.drawable.shape_gray_bg_radius3));
        }

        mBinding.recycle.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new ItemAddTagUserAdapter(dataList);
        mBinding.recycle.setAdapter(userAdapter);


        mBinding.searchRecycle.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new ItemAddTagUserAdapter(searchList);
        mBinding.searchRecycle.setAdapter(searchAdapter);

        // The selected-user heads scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemHeadAdapter = new ItemHeadAdapter(listCheckUser);
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        mBinding.recyclerView.setAdapter(itemHeadAdapter);

        // Requests page 1 of the full list with an empty search string.
        getData();
    }

    /**
     * description：加载列表数据
     */
    private void getData() {
        // tagName is passed along so the presenter can query in the context of the tag being
        // edited; in create mode it is null.
        mPresenter.getCustomerDetailList(tagName, searchContent, pageNum, pageSize);
    }

    /**
     * description：加载搜索列表数据
     */
    private void getSearchData() {
        mPresenter.getSearchCustomerDetailList(tagName, searchContent, pageNumSearch, pageSizeSearch);
    }

    /**
     * description：添加监听器
     */
    @Override
    protected void initListener() {
        // The double-click guard keeps a fast second tap from sending a second save request.
        mTitlebar.setRightTextBtClicklistener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                saveData();
            }
        });
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more pages whichever list is on screen: the search list while search text
                // exists, otherwise the full list. The page number is bumped first, and onFailure
                // rolls it back.
                if (searchContent.length() > 0) {
                    pageNumSearch++;
                    getSearchData();
                } else {
                    pageNum++;
                    getData();
                }
            }
        });
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows flagged by isCheckTag cannot be toggled; taps on them do nothing.
                if (!dataList.get(position).isCheckTag()) {
                    if (dataList.get(position).isCheck()) {
                        dataList.get(position).setCheck(false);
                        // Unchecking finds the same user in the selection by userId. removeAt on
                        // the head adapter removes that entry, relying on that adapter sharing
                        // listCheckUser.
                        for (int i = 0; i < listCheckUser.size(); i++) {
                            if (listCheckUser.get(i).getUserId().equals(dataList.get(position).getUserId())) {
                                itemHeadAdapter.removeAt(i);
                                break;
                            }
                        }
                    } else {
                        dataList.get(position).setCheck(true);
                        // customerId is set to the userId when the row is selected.
                        dataList.get(position).setCustomerId(dataList.get(position).getUserId());
                        listCheckUser.add(dataList.get(position));
                        // The bean was appended straight to listCheckUser, so the head adapter is
                        // only told about one insert at the new last index and is scrolled to it.
                        itemHeadAdapter.notifyItemRangeInserted(listCheckUser.size() - 1, 1);
                        mBinding.recyclerView.scrollToPosition(listCheckUser.size() - 1);
                    }
                    setWith();
                    adapter.notifyItemChanged(position);
                }
            }
        });
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The same toggle for the search list, which also mirrors the change onto the
                // matching row of dataList so that list is right when search is cleared.
                if (!searchList.get(position).isCheckTag()) {
                    if (searchList.get(position).isCheck()) {
                        searchList.get(position).setCheck(false);
                        for (int i = 0; i < listCheckUser.size(); i++) {
                            if (searchList.get(position).getUserId().equals(listCheckUser.get(i).getUserId())) {
                                itemHeadAdapter.removeAt(i);
                                break;
                            }
                        }
                        // Only the first dataList row with that userId is updated; if the user is
                        // not loaded there yet, setCheck marks it when its page arrives.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (searchList.get(position).getUserId().equals(dataList.get(i).getUserId())) {
                                dataList.get(i).setCheck(false);
                                userAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    } else {
                        searchList.get(position).setCheck(true);
                        searchList.get(position).setCustomerId(searchList.get(position).getUserId());
                        listCheckUser.add(searchList.get(position));
                        itemHeadAdapter.notifyItemRangeInserted(listCheckUser.size() - 1, 1);
                        mBinding.recyclerView.scrollToPosition(listCheckUser.size() - 1);
                        for (int i = 0; i < dataList.size(); i++) {
                            if (searchList.get(position).getUserId().equals(dataList.get(i).getUserId())) {
                                dataList.get(i).setCheck(true);
                                userAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                    setWith();
                    adapter.notifyItemChanged(position);
                }
            }
        });
        itemHeadAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The bean is read before removal because the position no longer points to it
                // afterwards.
                TagUserBean dataBean = listCheckUser.get(position);
                itemHeadAdapter.remove(listCheckUser.get(position));
                setWith();
                // The search list is only synced while it is shown; when hidden it is cleared
                // anyway.
                if (mBinding.searchRecycle.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < searchList.size(); i++) {
                        if (dataBean.getUserId().equals(searchList.get(i).getUserId())) {
                            searchList.get(i).setCheck(false);
                            searchAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataBean.getUserId().equals(dataList.get(i).getUserId())) {
                        dataList.get(i).setCheck(false);
                        userAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
        mBinding.edTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text, even spaces only, enables the finish button; saveData then trims and
                // rejects a blank name.
                if (s.length() > 0) {
                    setRightText();
                    mTitlebar.setRightTextBtColor(getResources().getColor(R.color.c_white));
                    mTitlebar.setRightTextBtBackground(getResources().getDrawable(R.drawable.shape_green_bg_radius3));
                    mTitlebar.setRightTextBtEnabled(true);
                } else {
                    setRightText();
                    mTitlebar.setRightTextBtColor(getResources().getColor(R.color.c_BBBBBB));
                    mTitlebar.setRightTextBtBackground(getResources().getDrawable(R.drawable.shape_gray_bg_radius3));
                    mTitlebar.setRightTextBtEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.edSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke with text restarts the search at page 1. Clearing the field hides
                // the search list and empties it.
                searchContent = s.toString();
                if (searchContent.length() > 0) {
                    mBinding.searchRecycle.setVisibility(View.VISIBLE);
                    mBinding.recycle.setVisibility(View.GONE);
                    pageNumSearch = 1;
                    getSearchData();
                } else {
                    mBinding.searchRecycle.setVisibility(View.GONE);
                    mBinding.recycle.setVisibility(View.VISIBLE);
                    KeyBoardUtil.closeKeybord(mBinding.edSearchContent, AddTagActivity.this);
                    // Clearing searchList drops stale results, so the next search's page 1 starts
                    // from an empty list.
                    searchList.clear();
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * description：设置列表宽度
     */
    private void setWith() {
        // Sizes the head strip at 35dp per selected user, capped at 280dp, plus 15dp. For example
        // 3 users give 105 + 15 = 120dp, and 8 or more give 295dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.recyclerView.getLayoutParams();
        int with;
        if (listCheckUser.size() >= 8) {
            with = DisplayUtils.dip2px(this, 280);
        } else {
            with = DisplayUtils.dip2px(this, listCheckUser.size() * 35);
        }
        // Refreshes the count on the finish button whenever the selection changes.
        setRightText();
        params.width = with + DisplayUtils.dip2px(this, 15);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * description：设置右边文字信息
     */
    private void setRightText() {
        // Shows the selection count, for example "完成(3)" for three users, or plain "完成" when none
        // are selected.
        if (listCheckUser.size() > 0) {
            mTitlebar.setRightTextBt("完成(" + listCheckUser.size() + ")");
        } else {
            mTitlebar.setRightTextBt("完成");
        }
    }

    /**
     * description：保存数据
     */
    private void saveData() {
        // The tag name is trimmed, so a name of only spaces leads to the prompt toast instead of a
        // request.
        if (mBinding.edTag.getText().toString().trim().length() > 0) {
            AddTagForm form = new AddTagForm();
            form.setNewContent((mBinding.edTag.getText().toString().trim()));
            if (listCheckUser.size() > 0) {
                // Joins the selected user ids with commas, skipping null beans; for example ids a
                // and b give "a,b". With no selection, userIds is not set at all.
                StringBuilder stringBuilder = new StringBuilder();
                for (TagUserBean bean : listCheckUser) {
                    if (bean != null) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(bean.getUserId());
                    }
                }
                form.setUserIds(stringBuilder.toString());
            }
            // oldContent is only set in edit mode, carrying the tag name that was passed in.
            if (TextUtil.isStringNotNull(tagName)) {
                form.setOldContent(tagName);
            }
            mPresenter.createBatchCustomerTag(form);
        } else {
            showToast("请输入标签名");
        }
    }

    /**
     * description：数据设置
     */
    private void setCheck(TagUserListBean tagUserListBean) {
        // For each selected user, marks the first row with the same userId in the incoming page as
        // checked, so pages loaded later show earlier selections.
        for (TagUserBean userBean : listCheckUser) {
            for (TagUserBean dataBean : tagUserListBean.getList()) {
                if (userBean.getUserId().equals(dataBean.getUserId())) {
                    dataBean.setCheck(true);
                    break;
                }
            }
        }
    }

    /**
     * description：获取列表数据
     */
    @Override
    public void getCustomerDetailListSuccess(TagUserListBean tagUserListBean) {
        // Page 1 replaces the old rows; later pages are appended.
        if (pageNum == 1 && dataList.size() > 0) {
            dataList.clear();
        }
        // Check flags are applied before the beans join dataList, so the adapter never draws them
        // unchecked.
        setCheck(tagUserListBean);
        dataList.addAll(tagUserListBean.getList());
        setLayout(tagUserListBean);
    }

    /**
     * description：获取搜索列表数据
     */
    @Override
    public void getSearchCustomerDetailListSuccess(TagUserListBean tagUserListBean) {
        // Same page-1 replace rule for the search list, keyed on pageNumSearch.
        if (pageNumSearch == 1 && searchList.size() > 0) {
            searchList.clear();
        }
        setCheck(tagUserListBean);
        searchList.addAll(tagUserListBean.getList());
        setSearchLayout(tagUserListBean);
    }

    /**
     * description：保存标签回调
     */
    @Override
    public void createBatchCustomerTagSuccess(Object o) {
        // Edit mode posts the new name with the selected beans; create mode shows a toast and
        // posts the name with the selection count and false.
        if (TextUtil.isStringNotNull(tagName)) {
            EventBus.getDefault().post(new EditTagSuccessEvent(mBinding.edTag.getText().toString().trim(), listCheckUser));
        } else {
            showToast("创建标签成功");
            EventBus.getDefault().post(new AddTagSuccessEvent(mBinding.edTag.getText().toString().trim(), listCheckUser.size(), false));
        }
        finish();
    }

    /**
     * description：返回错误信息
     */
    @Override
    public void onFailure(String message) {
        showToast(message);
        // Only a failed load-more is rolled back. The page counter of the list on screen is
        // decremented so the next load-more asks for the same page again.
        if (mBinding.refreshLayout.getState() == RefreshState.Loading) {
            if (searchContent.length() > 0) {
                pageNumSearch--;
            } else {
                pageNum--;
            }
            mBinding.refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * description：设置列表数据
     */
    private void setLayout(TagUserListBean tagUserListBean) {
        // An empty list after the merge shows the "no customers" empty view; otherwise the new
        // page's range is notified. For example, 40 rows after adding 20 give start 20 and count
        // 20.
        if (dataList.size() == 0) {
            View emptyView = View.inflate(AddTagActivity.this, R.layout.no_date_text_layout, null);
            TextView text = emptyView.findViewById(R.id.txt_content);
            text.setText("还没有客户");
            userAdapter.setEmptyView(emptyView);
        } else {
            userAdapter.notifyItemRangeChanged(dataList.size() - tagUserListBean.getList().size(), tagUserListBean.getList().size());
        }
        // Page 1 ends a refresh state and later pages end load-more; the full notify below redraws
        // every row in either case.
        if (pageNum == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }
        userAdapter.notifyDataSetChanged();
    }

    /**
     * description：设置搜索列表
     */
    private void setSearchLayout(TagUserListBean tagUserListBean) {
        if (searchList.size() == 0) {
            View emptyView = View.inflate(AddTagActivity.this, R.layout.no_date_text_layout, null);
            TextView text = emptyView.findViewById(R.id.txt_content);
            // The empty-search message embeds the query, and the next call colours the query part
            // of that text.
            String s = "没有找到" + searchContent + "相关结果";
            text.setText(s);
            TextUtil.stringInterceptionChange(text, s, searchContent, "#07D191");
            searchAdapter.setEmptyView(emptyView);
        } else {
            searchAdapter.notifyItemRangeChanged(searchList.size() - tagUserListBean.getList().size(), tagUserListBean.getList().size());
        }
        if (pageNumSearch == 1) {
            mBinding.refreshLayout.finishRefresh();
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected int attachLayoutRes() {
        // Returns 0; the content view is set in getRootView.
        return 0;
    }

    /**
     * 是否显示title
     **/
    @Override
    protected boolean IsTitle() {
        return true;
    }


}
