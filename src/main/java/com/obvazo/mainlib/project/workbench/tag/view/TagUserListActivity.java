/*
 * Shows the customers carrying one tag in a five-column grid, followed by two footer items: add
 * and remove. setData refills the list, appends the footers through addFooter, and posts the
 * customer count. Tapping the remove footer enters delete mode: the footers are removed and each
 * customer shows a delete control. The right title text then leaves delete mode. Each delete
 * stores its customer in pendingDelUsers under a fresh key. An edit event renames the tag and
 * reloads, and a customer-tag event removes a matching entry.
 */
package com.obvazo.mainlib.project.workbench.tag.view;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagUserBean;
import com.obvazo.mainlib.databinding.ActivityUserTagLayoutBinding;
import com.obvazo.mainlib.event.AddTagSuccessEvent;
import com.obvazo.mainlib.event.EditTagSuccessEvent;
import com.obvazo.mainlib.event.UpdateCustomerTagEvent;
import com.obvazo.mainlib.form.DelUserTagListForm;
import com.obvazo.mainlib.project.workbench.tag.contract.TagUserListContract;
import com.obvazo.mainlib.project.workbench.tag.presenter.TagUserListPresenter;
import com.obvazo.mainlib.project.workbench.tag.view.adapter.TagUserListAdapter;
import com.obvazo.mainlib.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标签下客户列表
 **/
@Route(path = "/work/tag_user_list")
public class TagUserListActivity extends BaseActivity<TagUserListPresenter> implements TagUserListContract.View {

    private ActivityUserTagLayoutBinding mBinding;

    /**
     * Filled from the intent extra and replaced when an EditTagSuccessEvent arrives; every request
     * and event here uses it.
     */
    String tagName;
    private TagUserListAdapter tagAdapter;
    /**
     * Holds the customers and, outside delete mode, the two footer entries at the end. The adapter
     * holds this same instance.
     */
    private List<TagUserBean> list;
    /**
     * Customers whose delete request is in flight, keyed by the value passed through the presenter.
     */
    private final SparseArray<TagUserBean> pendingDelUsers = new SparseArray<>();
    /**
     * Goes up by one on each confirmed delete, so concurrent requests get different keys.
     */
    private int nextDelKey = 0;

    @Override
    protected TagUserListPresenter getPresenter() {
        return new TagUserListPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        // Returns 0 because the layout is supplied by getRootView through data binding.
        return 0;
    }

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_tag_layout);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        list = new ArrayList<TagUserBean>();
        mBinding.tvTagName.setText(tagName);
        GridLayoutManager manager = new GridLayoutManager(TagUserListActivity.this, 5, GridLayoutManager.VERTICAL, false);

        mBinding.recycleView.setLayoutManager(manager);
        tagAdapter = new TagUserListAdapter(list);
        mBinding.recycleView.setAdapter(tagAdapter);
        // Result arrives in getTagCustomerListSuccess, which calls setData.
        mPresenter.getTagCustomerList(tagName);
    }

    @Override
    protected void initListener() {
        tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The last two items are the add / remove footers
                if (position == list.size() - 2 && list.get(position).getImg() > 0) {
                    ARouter.getInstance().build("/work/add_tag").withString("tagName", tagName).navigation();
                } else if (position == list.size() - 1 && list.get(position).getImg() > 0) {
                    // More than two items means at least one customer sits besides the two
                    // footers.
                    if (list.size() > 2) {
                        mTitlebar.setRightText("取消");
                        for (TagUserBean tagUserBean : list) {
                            tagUserBean.setShowDelete(true);
                        }
                        // Removing the last item twice drops the remove footer and then the add
                        // footer.
                        list.remove(list.get(list.size() - 1));
                        list.remove(list.get(list.size() - 1));
                        // adapter here is the callback's parameter, the adapter this listener was
                        // set on.
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast("暂无可删除的用户");
                    }
                } else {
                    // Any other item is a customer and opens that customer's info screen.
                    ARouter.getInstance().build("/main/user/customer_user_info").withString("userId", list.get(position).getCustomerId()).withString("userCode", list.get(position).getUserCode()).navigation();
                }
            }
        });

        mTitlebar.setRightTextClicklistener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                setDelCancel();
            }
        });

        tagAdapter.setViewOnClickListener(new TagUserListAdapter.ViewOnClickListener() {
            @Override
            public void delete(int position) {
                new DialogUtils().showTipsDialog(TagUserListActivity.this, "确定要删除该用户吗？", "删除", new DialogUtils.OnOptionClickListener() {
                    @Override
                    public void sure(Object obj) {
                        DelUserTagListForm form = new DelUserTagListForm();
                        // The request names the tag and the customer id to detach from it.
                        form.setContent(tagName);
                        // In delete mode the footers are gone, so position always indexes a
                        // customer. A key travels through the presenter so the success callback
                        // removes the same customer.
                        int key = nextDelKey++;
                        pendingDelUsers.put(key, list.get(position));
                        form.setUserIds(list.get(position).getCustomerId());
                        mPresenter.delTagCustomer(form, key);
                    }
                });
            }
        });
    }

    private void setDelCancel() {
        // Acts only while the title shows the label set on entering delete mode. It then clears
        // that label, appends the footers again and hides every delete control.
        if ("取消".equals(mTitlebar.getRightText().getText().toString().trim())) {
            mTitlebar.setRightText("");
            addFooter();
            for (TagUserBean tagUserBean : list) {
                tagUserBean.setShowDelete(false);
            }
            tagAdapter.notifyDataSetChanged();
        }
    }

    private void addFooter() {
        // The add footer is appended before the remove footer, which matches the size-2 and size-1
        // checks in the click handler.
        TagUserBean userBean = new TagUserBean();
        userBean.setImg(R.mipmap.client_add);
        userBean.setNickName("");
        list.add(userBean);

        TagUserBean userBean1 = new TagUserBean();
        userBean1.setImg(R.mipmap.client_cut);
        userBean1.setNickName("");
        list.add(userBean1);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "标签客户";
    }


    // ----------------------------------------- getTagCustomerList 标签客户列表 -----------------------------------------
    @Override
    public void getTagCustomerListSuccess(List<TagUserBean> tagUserBeanList) {
        setData(tagUserBeanList);
    }

    // ----------------------------------------- delTagCustomer 删除标签客户 -----------------------------------------
    @Override
    public void delTagCustomerSuccess(Object obj, int position) {
        showToast("用户已删除");
        TagUserBean tagUserBean = pendingDelUsers.get(position);
        pendingDelUsers.remove(position);
        // A reload may have refilled the list since the request was sent, so the adapter is asked
        // to remove the customer only when the list still contains it.
        if (list.contains(tagUserBean)) {
            tagAdapter.remove(tagUserBean);
        }
        // In delete mode the footers are absent, so list.size() is the customer count.
        // TagListActivity treats this edit event as an update to its remembered row.
        EventBus.getDefault().post(new AddTagSuccessEvent(tagName, list.size(), true));

        // Removing the last customer ends delete mode: the title label is cleared and the footers
        // come back.
        if (list.size() == 0) {
            mTitlebar.setRightText("");
            addFooter();
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    private void setData(List<TagUserBean> tagUserBeanList) {
        if (list.size() > 0) {
            // Clearing and refilling keeps the list instance that the adapter holds.
            list.clear();
        }
        list.addAll(tagUserBeanList);
        addFooter();

        tagAdapter.notifyDataSetChanged();
        // Subtracts the two footers, so 4 customers give a list of 6 and post a count of 4.
        EventBus.getDefault().post(new AddTagSuccessEvent(tagName, list.size() - 2, true));
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EditTagSuccess(EditTagSuccessEvent editTagSuccessEvent) {
        if (editTagSuccessEvent != null) {
            // Takes the new tag name, shows it and reloads the customers under it.
            tagName = editTagSuccessEvent.getTagName();
            mBinding.tvTagName.setText(tagName);
            mPresenter.getTagCustomerList(tagName);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateCustomerTagSuccess(UpdateCustomerTagEvent event) {
        if (event != null&& TextUtil.isStringNotNull(event.getTagName())) {
            // Removes only the first entry whose content equals the event's tag name.
            for (int i = 0; i < list.size(); i++) {
                if (event.getTagName().equals(list.get(i).getContent())) {
                    tagAdapter.remove(list.get(i));
                    break;
                }
            }
        }
    }
}
