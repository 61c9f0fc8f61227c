/*
 * Shows one customer's tags, lets the user delete a tag, and lets the user attach counselor tags
 * through an AlertAddCustomerTag popup. initData builds the shared dataList and adapter, then asks
 * the presenter for the tags. Results come back through the Contract.View callbacks, and setLayout
 * renders them. The txt_open button first fetches counselor tags and only then shows the popup,
 * whose callbacks go back to the presenter. Each delete stores its tag in pendingDelTags under a
 * fresh key, and both adds and deletes post UpdateCustomerTagEvent so TagListActivity can update
 * its counts.
 */
package com.obvazo.mainlib.project.workbench.tag.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagBean;
import com.obvazo.mainlib.event.UpdateCustomerTagEvent;
import com.obvazo.mainlib.form.AddUserTagForm;
import com.obvazo.mainlib.form.AddUserTagListForm;
import com.obvazo.mainlib.form.DelUserTagForm;
import com.obvazo.mainlib.project.workbench.tag.contract.CustomerTagListContract;
import com.obvazo.mainlib.project.workbench.tag.presenter.CustomerTagListPresenter;
import com.obvazo.mainlib.project.workbench.tag.view.adapter.CustomerTagListAdapter;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.alert.AlertAddCustomerTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 客户标签
 **/
@Route(path = "/work/customer_tag_list")
public class CustomerTagListActivity extends BaseActivity<CustomerTagListPresenter> implements CustomerTagListContract.View {
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * 用户Id
     */
    String userId;
    /**
     * Used both to build the avatar URL and as an argument to the avatar loader in initData.
     */
    String userCode;
    String userName;

    private AlertAddCustomerTag alertAddCustomerTag;
    /**
     * Popup callbacks: sure attaches the chosen tags to this customer in one request, and add
     * creates a new counselor tag by name.
     */
    private AlertAddCustomerTag.OnOptionClickListener listener = new AlertAddCustomerTag.OnOptionClickListener() {
        @Override
        public void sure(List<TagBean> tagBeanList) {
            // Joins the tag contents with commas and skips null entries. A comma is written only
            // when the builder already holds text, so there is no leading comma. For example, tags
            // "A", null and "B" give "A,B", and an empty selection still sends an empty string.
            StringBuilder builder = new StringBuilder();
            for (TagBean tagBean : tagBeanList) {
                if (tagBean != null) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(tagBean.getContent());
                }
            }
            String content = builder.toString();

            AddUserTagListForm addUserTagListForm = new AddUserTagListForm();
            addUserTagListForm.setUserId(userId);
            addUserTagListForm.setContent(content);

            mPresenter.createBatchTagCustomer(addUserTagListForm);

        }

        @Override
        public void add(String tagName) {
            // On success, createCounselorTagSuccess adds the new tag to the open popup.
            AddUserTagForm addUserTagForm = new AddUserTagForm(tagName);
            mPresenter.createCounselorTag(addUserTagForm);
        }
    };

    private ShapeableImageView img_head;
    private TextView txt_user_name;
    private TextView txt_open;
    private RecyclerView recycle;
    private SmartRefreshLayout refreshLayout;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tag_customer_list_layout;
    }

    @Override
    protected CustomerTagListPresenter getPresenter() {
        return new CustomerTagListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        img_head = findViewById(R.id.img_head);
        txt_user_name = findViewById(R.id.txt_user_name);
        txt_open = findViewById(R.id.txt_open);
        recycle = findViewById(R.id.recycle);
        refreshLayout = findViewById(R.id.refresh_layout);
        // The tag list is fetched whole by userId with no paging, so only pull-to-refresh is
        // enabled.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // The popup is built up front because getCounselorTagListSuccess and
        // createCounselorTagSuccess both call it.
        alertAddCustomerTag = new AlertAddCustomerTag(this, listener);
        // The header avatar and name are filled only when TextUtil.isStringNotNull accepts userId.
        if (TextUtil.isStringNotNull(userId)) {
            GlideUtils.showImgAvatar(this, AliUrlConfig.getUserAvatar(userCode), userCode, img_head);
            txt_user_name.setText(userName);
        }
        // The adapter holds this same list instance, and setLayout changes it in place instead of
        // replacing it.
        dataList = new ArrayList<TagBean>();
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerTagListAdapter(dataList);
        recycle.setAdapter(adapter);
        getData();
    }

    private List<TagBean> dataList;

    private void getData() {
        // Used for the first load and for pull-to-refresh. Both getCustomerTagListSuccess (through
        // setLayout) and onFailure stop the refresh spinner.
        mPresenter.getCustomerTagList(userId);
    }

    private CustomerTagListAdapter adapter;

    /**
     * Tags whose delete request is in flight, keyed by the value passed through the presenter.
     */
    private final SparseArray<TagBean> pendingDelTags = new SparseArray<>();
    /**
     * Goes up by one on each confirmed delete, so concurrent requests get different keys.
     */
    private int nextDelKey = 0;

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "客户标签";
    }

    @Override
    protected void initListener() {
        txt_open.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The popup is shown from getCounselorTagListSuccess once the counselor tags
                // arrive, not here.
                mPresenter.getCounselorTagList();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        adapter.setOnViewClickListener(new CustomerTagListAdapter.ViewOnClickListener() {
            @Override
            public void delete(int position) {
                // position is the row index at click time. The tag at that index is kept for both
                // the prompt and the delete request.
                final TagBean tagBean = dataList.get(position);
                new DialogUtils().showTipsDialog(CustomerTagListActivity.this, "确定要删除“" + tagBean.getContent() + "”标签吗？", "删除", new DialogUtils.OnOptionClickListener() {
                    @Override
                    public void sure(Object obj) {
                        // A key travels through the presenter so the success callback removes
                        // the same tag.
                        int key = nextDelKey++;
                        pendingDelTags.put(key, tagBean);
                        mPresenter.delCustomerTagByTagId(new DelUserTagForm(tagBean.getCustomerTagId()), key);
                    }
                });
            }
        });
    }

    // ------------------------------------------------getCustomerTagListSuccess 客户标签列表-----------------------------------------------------------
    @Override
    public void getCustomerTagListSuccess(List<TagBean> tagBeanList) {
        setLayout(tagBeanList);
    }

    // ------------------------------------------------getCounselorTagListSuccess 顾问标签列表-----------------------------------------------------------
    @Override
    public void getCounselorTagListSuccess(List<TagBean> tagBeanList) {
        // Reverses the received list in place, so the popup gets the counselor tags in the
        // opposite order to the response.
        Collections.reverse(tagBeanList);
        alertAddCustomerTag.addTagList(tagBeanList);
        alertAddCustomerTag.show(txt_open);
    }

    // ------------------------------------------------createCounselorTagSuccess 创建顾问标签-----------------------------------------------------------
    @Override
    public void createCounselorTagSuccess(TagBean tagBean) {
        alertAddCustomerTag.addTag(tagBean);
    }

    // ------------------------------------------------createBatchTagCustomerSuccess 客户打标签-----------------------------------------------------------
    @Override
    public void createBatchTagCustomerSuccess(Object obj) {
        showToast("添加成功");
        // After tagging, the popup closes and this customer's tags are reloaded. The event carries
        // add=true, which makes TagListActivity reload from page 1.
        alertAddCustomerTag.close();
        mPresenter.getCustomerTagList(userId);
        EventBus.getDefault().post(new UpdateCustomerTagEvent("", true));
    }

    // ------------------------------------------------delCustomerTagSuccess 删除客户标签-----------------------------------------------------------
    @Override
    public void delCustomerTagSuccess(Object obj, int position) {
        // position is the key stored when the request was sent, and it finds the deleted tag.
        // TagListActivity decrements that tag's count, and TagUserListActivity drops the matching
        // entry.
        TagBean tagBean = pendingDelTags.get(position);
        // Removing the entry straight away keeps pendingDelTags from growing with finished
        // requests.
        pendingDelTags.remove(position);
        EventBus.getDefault().post(new UpdateCustomerTagEvent(tagBean.getContent(), false));
        // A refresh may have refilled dataList since the request was sent, so the adapter is asked
        // to remove the tag only when the list still contains it.
        if (dataList.contains(tagBean)) {
            adapter.remove(tagBean);
        }
        showToast("删除成功");
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // Runs for any failed request, so the refresh spinner stops even if the failure was not a
        // refresh.
        refreshLayout.finishRefresh();
    }

    /**
     * 渲染布局
     */
    public void setLayout(List<TagBean> tagBeanList) {
        // Clearing and refilling keeps the list instance that the adapter holds.
        if (dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(tagBeanList);


        // When the response holds no tags, a placeholder view is installed as the adapter's empty
        // view instead of notifying a change.
        if (dataList.size() == 0) {
            View rootView = View.inflate(this, R.layout.no_date_text_layout, null);
            TextView txt_content = rootView.findViewById(R.id.txt_content);
            txt_content.setText("还没有标签");
            adapter.setEmptyView(rootView);
        } else {
            adapter.notifyDataSetChanged();
        }

        refreshLayout.finishRefresh();
    }
}
