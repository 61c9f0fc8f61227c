/*
 * Edits a plan as one flat row list: each member head row is followed by that member's product
 * rows, all held in the static adapterDataList that PlanEditorAdapter shows below a header view
 * and above a question footer. initData either requests an existing plan (non-zero plantId) or
 * requests the questions and seeds a default member, and in update mode initListener requests the
 * linked customer's family so diffAdapterList can sync member rows. Row buttons open person and
 * product editors through ARouter, and onActivityResult writes each returned member or product
 * back into the row named by the returned clickPosition. The save-template and create buttons
 * validate with checkInputRule and fold the rows into a PlanInfoDetailBean for the presenter. The
 * success callbacks post a PlanBean event and finish, opening a web page for created or updated
 * customer plans.
 */
package com.obvazo.mainlib.project.plan_template.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.H5UrlConfig;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.Utils;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PlanBean;
import com.obvazo.mainlib.bean.PlanInfoDetailBean;
import com.obvazo.mainlib.bean.PlanMemberDetail;
import com.obvazo.mainlib.bean.PlanMemberInfo;
import com.obvazo.mainlib.bean.PlanQuestion;
import com.obvazo.mainlib.bean.PlanSummaryInfo;
import com.obvazo.mainlib.bean.PolicyProductInfoBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.bean.WarpClass;
import com.obvazo.mainlib.databinding.ActivityPlanEditorBinding;
import com.obvazo.mainlib.databinding.FootviewPlanEditorBinding;
import com.obvazo.mainlib.databinding.HeadEditPlantBinding;
import com.obvazo.mainlib.project.plan_template.adapter.PlanEditorAdapter;
import com.obvazo.mainlib.project.plan_template.adapter.PlanQuestionFootAdapter;
import com.obvazo.mainlib.project.plan_template.constract.PlanEditorConstruct;
import com.obvazo.mainlib.project.plan_template.presenter.PlanEditorPresenter;
import com.obvazo.mainlib.util.Base64ImageGetter;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.alert.AlertProductList;
import com.obvazo.mainlib.util.familymember.FamilyMember;
import com.obvazo.mainlib.util.familymember.FamilyMemberStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/work/plant_editor")
public class PlanEditorActivity extends BaseActivity<PlanEditorPresenter> implements PlanEditorConstruct.View
{
    private ActivityPlanEditorBinding mBinding;
    private HeadEditPlantBinding mHeadBinding;
    private PlanEditorAdapter planEditorAdapter;
    private AlertUserList alertUserList;
    private AlertProductList alertProductList;
    /**
     * Questions shown in the footer, filled by getQuestionInfoSuccess for new plans or by
     * getPlanInfoDetailSuccess for loaded ones; only entries whose getChecked() is true are sent
     * on save.
     */
    private List<PlanQuestion> planQuestions;
    /**
     * Rows in display order: a head row (isHead, member in headData) followed by that member's
     * product rows (subData, which is null for an empty placeholder). The list is static, so it
     * outlives the activity; initData and onDestroy clear it so one editor's rows do not carry
     * into the next.
     */
    public static List<PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail>> adapterDataList = new ArrayList<>();
    /**
     * Request codes matched in onActivityResult: 1 for the person editor, 2 for the product
     * editor.
     */
    private static final int requestCodeToPerson = 1;
    private static final int requestCodeToProduct = 2;
    /**
     * Index of the row whose config_product was clicked last; it is passed to the product editor
     * as clickPosition and read back in productChange. It stays -100 until a click sets it.
     */
    private int addProductClickPosition = -100;

    /**
     * Id of the plan to load; 0 means a new plan, which initData seeds instead of fetching.
     */
    @Autowired(name = "plantId") int plantId;
    @Autowired(name = "customerName") String customerName;
    /**
     * Linked customer's user id; 0 means no customer is linked yet, which blocks person editing,
     * adding members and creating a plan.
     */
    @Autowired(name = "customerId") int customerId;
    /**
     * True when an existing customer plan is updated: the template button is hidden, the
     * customer's family is fetched in initListener and the customer picker is locked in
     * setHeadView.
     */
    @Autowired(name = "isUpdatePlan") boolean isUpdatePlan = false;
    /**
     * True when a template is edited; save-template then calls updatePlan with plantId and keeps
     * each member's customerMemberId.
     */
    @Autowired(name = "isEditTemplate") boolean isEditTemplate = false;

    /**
     * Summary of the loaded plan, or null for a new plan until a save creates one; reusing the
     * loaded object keeps its other fields in the request sent on update.
     */
    private PlanSummaryInfo planSummaryInfo = null;

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    protected View getRootView() {
        // The content view comes from data binding, so mBinding holds the root layout's views.
        mBinding= DataBindingUtil.setContentView(this, R.layout.activity_plan_editor);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header is inflated detached and is added to the adapter as a header view in
        // initData.
        mHeadBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.head_edit_plant, null, false);
        // Update mode hides the template button and relabels the create button as an update.
        if (isUpdatePlan) {
            mBinding.savePlanTemplate.setVisibility(View.GONE);
            mBinding.createPlan.setText("更新方案");
        }
        // ADJUST_PAN shifts the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapterDataList.clear();

    }

    @Override
    protected void initData() {
        adapterDataList.clear();
        planEditorAdapter = new PlanEditorAdapter(adapterDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.recycleView.setLayoutManager(linearLayoutManager);
        mBinding.recycleView.setAdapter(planEditorAdapter);
        planEditorAdapter.addHeaderView(mHeadBinding.getRoot());
        // A non-zero plantId loads that plan, and its rows then arrive in
        // getPlanInfoDetailSuccess. Otherwise the question list is fetched and the list is seeded
        // with one default member (role 1, gender 1, born 1990-01-01, name 其他) plus an empty
        // product placeholder that config_product can fill.
        if (plantId != 0) {
            mPresenter.getPlanInfoDetail(plantId);
        } else {
            mPresenter.getQuestionInfo();
            PlanMemberInfo planMemberInfo = new PlanMemberInfo();
            planMemberInfo.setBirthday("1990-01-01");

            planMemberInfo.setMemberRoleId(1);
            planMemberInfo.setName("其他");
            planMemberInfo.setGender(1);
            PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> item = new PlanEditorAdapter.Data<>();
            item.isHead = true;
            item.setHeadData(planMemberInfo);
            adapterDataList.add(item);

            PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> subItem = new PlanEditorAdapter.Data<>();
            subItem.isHead = false;
            adapterDataList.add(subItem);
        }
    }
    /**
     * For each member of the loaded plan, appends a head row and then one product row per detail
     * straight onto adapterDataList, keeping the head-then-products order the rest of the class
     * relies on. It returns null for null data.
     */
    private List<PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail>> preProccess(PlanInfoDetailBean data) {
        if (data == null) {
            return null;
        }
        List<PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail>> dataList = new ArrayList<>();
        for (PlanMemberInfo info : data.getPlanMemberInfos()) {
            PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> item = new PlanEditorAdapter.Data<>();
            item.isHead = true;
            item.setHeadData(info);
            adapterDataList.add(item);
            for (PlanMemberDetail detail : info.getPlanMemberDetails()) {
                PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> subItem = new PlanEditorAdapter.Data<>();
                subItem.isHead = false;
                subItem.setSubData(detail);
                adapterDataList.add(subItem);
            }
        }
        return dataList;
    }

    @Override
    protected void initListener() {
        // When updating, the customer is fixed by the intent, so its family is fetched at once to
        // sync member rows, and the customer picker gets no click listener.
        if (isUpdatePlan) {
            mPresenter.getFamilyInfoByUserId(customerId);
        } else {
            mHeadBinding.relatedUserName.setOnClickListener(viewOnclick);
        }
        mHeadBinding.addPerson.setOnClickListener(viewOnclick);
        mBinding.savePlanTemplate.setOnClickListener(viewOnclick);
        mBinding.createPlan.setOnClickListener(viewOnclick);
        planEditorAdapter.addChildClickViewIds(R.id.del_person, R.id.edit_person,
                R.id.del_product, R.id.edit_product,
                R.id.config_product);
        planEditorAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    @Override
    protected PlanEditorPresenter getPresenter() {
        return new PlanEditorPresenter(this);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "方案编辑";
    }
    /**
     * Handles row buttons, using position directly as an index into adapterDataList. Person and
     * product edits open editors for a result and pass position along as clickPosition, so
     * onActivityResult can write back to the same row.
     */
    private OnItemChildClickListener onItemChildClickListener = (adapter, view, position) -> {
        int viewId = view.getId();
        if (view.getId() == R.id.edit_person) {
            // Editing a member requires a linked customer; the member object is read from the
            // clicked view's tag.
            if (customerId == 0) {
                ToastUtil.getIntent().showTextToast("请先关联用户");
                return;
            }
            PlanMemberInfo data = (PlanMemberInfo)view.getTag(R.id.tag);
            ARouter.getInstance().build("/work/recognizee_editor")
                    .withParcelable("planMemberInfo", data)
                    .withInt("clickPosition", position)
                    .navigation(this, requestCodeToPerson);
        }else if(viewId == R.id.del_person) {
            // After confirmation, delPerson removes the row at position and the product rows after
            // it, up to the next head.
            new DialogUtils().showTipsDialog(this, "删除该成员后，对应的保障配置将会清空，请谨慎操作！", "确定",o->{
                delPerson(position);
            });
        }else if (viewId == R.id.edit_product) {
            PlanMemberDetail planMemberDetail = (PlanMemberDetail)view.getTag(R.id.tag);
            ARouter.getInstance()
                    .build("/work/product_editor")
                    .withParcelable("planMemberDetail", planMemberDetail)
                    .withInt("clickPosition", position)
                    .withBoolean("isEditor", true)
                    .navigation(this, requestCodeToProduct);

        } else if (viewId == R.id.del_product) {
            new DialogUtils().showTipsDialog(this, "删除该产品？", "确定",o->{
                // A deleted product leaves a placeholder behind when it sat right after a head and
                // was the last row: with [head, product], deleting index 1 leaves [head, empty
                // product], so the member still offers a slot to configure. Other deletions just
                // remove the row.
                if (adapterDataList.get(position-1).isHead && position == adapterDataList.size() -1) {
                    adapterDataList.remove(position);
                    PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> item = new PlanEditorAdapter.Data<>();
                    item.isHead = false;
                    adapterDataList.add(item);
                } else {
                    adapterDataList.remove(position);
                }
                adapter.notifyDataSetChanged();

            });
        } else if (viewId == R.id.config_product) {
            // 获取分类列表
            if (alertProductList == null) {
                // The type list is fetched only once; getPolicyTypeListSuccess builds and shows
                // the product picker, and later clicks reuse that picker.
                mPresenter.getPolicyTypeList();
            } else {
                alertProductList.show(mBinding.getRoot());
            }
            // Stored for the picker's onItemClick, which forwards it to the product editor. It is
            // set after show(), but it is only read when an item is chosen.
            addProductClickPosition = position;
        }
    };

    /**
     * Removes the row at position and the product rows after it, stopping at the next head row;
     * rows before position are only skipped. Example: for [H0, P, P, H1, P] and position 0, H0 and
     * both P rows go and removal stops at H1, leaving [H1, P]; position 3 removes H1 and its P,
     * leaving [H0, P, P].
     */
    private void delPerson(int position) {
        Iterator<PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail>> iterator = adapterDataList.iterator();
        int cnt = 0;
        boolean isDelete = false;
        while (iterator.hasNext()) {
            if (cnt < position) {
                cnt ++;
                iterator.next();
            } else {
                PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> planMemberInfoPlanMemberDetailData = iterator.next();
                // isDelete lets the row at position itself be removed even when it is a head; only
                // a later head ends the run.
                if (planMemberInfoPlanMemberDetailData.isHead && isDelete) {

                    break;
                }
                iterator.remove();
                isDelete = true;
            }
        }
        planEditorAdapter.notifyDataSetChanged();
    }


    FootviewPlanEditorBinding footBinding;
    /**
     * Set just before createPlan so createPlanSuccess knows whether to open the plan's web page:
     * true for the create-plan button, false for saving a new template.
     */
    boolean isCreatePlan = false;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCodeToPerson:
                // Non-OK results are ignored, so cancelling an editor leaves the row unchanged.
                if(resultCode == Activity.RESULT_OK){
                    Logger.d("从 人回来了 ,  并且设置成功");
                    int clickPosition = data.getIntExtra("clickPosition", -100);
                    PlanMemberInfo planMemberInfo = data.getParcelableExtra("planMemberInfo");
                    // The returned member replaces the head data of the row the editor was opened
                    // from.
                    adapterDataList.get(clickPosition).setHeadData(planMemberInfo);
                    planEditorAdapter.notifyDataSetChanged();
                }
                break;
            case requestCodeToProduct:
                if(resultCode == Activity.RESULT_OK){
                    Logger.d("从 产品回来了 ,  并且设置成功");
                    int clickPosition = data.getIntExtra("clickPosition", -100);
                    // isEditor tells productChange whether to replace the edited row or to add a
                    // new product for the member at clickPosition.
                    boolean isEditor = data.getBooleanExtra("isEditor", false);
                    PlanMemberDetail memberDetail = data.getParcelableExtra("planMemberDetail");
                    productChange(clickPosition, isEditor, memberDetail);
                }
                break;
        }
    }

    /**
     * Applies a product returned from the editor. In edit mode the row at position is replaced.
     * Otherwise position is the config_product row: an empty placeholder right after it is filled;
     * failing that, the product is appended at the end of that member's block unless the block
     * already holds the same productId.
     */
    private void productChange(int position, boolean isEditor, PlanMemberDetail memberDetail) {
        if (!isEditor) {
            // Example: with [H0, empty] and position 0, row 1 is filled in place instead of a
            // second row being added.
            if (adapterDataList.size()-1 > position && !adapterDataList.get(position + 1).isHead && adapterDataList.get(position + 1).getSubData() == null) {
                adapterDataList.get(position + 1).setSubData(memberDetail);
                planEditorAdapter.notifyDataSetChanged();
                return;
            }
            PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> data = new PlanEditorAdapter.Data<>();
            data.isHead = false;
            data.setSubData(memberDetail);
            // i ends at the next head row or at the list size, which is the insertion point after
            // the member's last product. For [H0, P5, H1] and position 0, i stops at 2.
            int i = position+1;
            while (i < adapterDataList.size() && !adapterDataList.get(i).isHead) {
                i++;
            }
            Logger.d("xxxx    i:"+i);
            // Walks back from i-1 through the member's products only, stopping at its head. In the
            // example above, a new product 5 is rejected, while product 7 goes in at index 2,
            // giving [H0, P5, P7, H1].
            for (int j = i-1; j > 0; j--) {
                Logger.d("xxxx    j:"+j);
                if (adapterDataList.get(j).isHead) {
                    break;
                }
                if (data.getSubData().getProductId() == adapterDataList.get(j).getSubData().getProductId()) {
                    ToastUtil.getIntent().showTextToast("已添加过该产品，不可重复添加");
                    return;
                }
            }


            adapterDataList.add(i, data);
        } else {
            PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> data = new PlanEditorAdapter.Data<>();
            data.isHead = false;
            data.setSubData(memberDetail);
            adapterDataList.set(position, data);
        }
        planEditorAdapter.notifyDataSetChanged();
    }

    /**
     * Checks, in this order: plan name, linked customer name, a non-empty row list, a birthday on
     * every member, a named product on every product row, and at least one product row. The first
     * failure shows a toast, scrolls to the offending row where there is one, and returns false.
     */
    private boolean checkInputRule() {
        if (mHeadBinding.productNameText.getText().toString().trim().length() == 0) {
            showToast("请输入方案名称");
            return false;
        }

        if (mHeadBinding.relatedUserName.getText().toString().trim().length() == 0) {
            showToast("请先关联用户");
            return false;
        }
        if (adapterDataList == null || adapterDataList.size() == 0) {
            showToast("请添加被保险人信息");
            return false;
        }
        int cnt = 0;
        for (int i = 0; i < adapterDataList.size(); i++) {
            PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> data = adapterDataList.get(i);
            if(data.isHead){
                if (data.getHeadData() == null ||
                        Strings.isNullOrEmpty(data.getHeadData().getBirthday())) {
                    mBinding.recycleView.smoothScrollToPosition(i);
                    showToast("请完善被保险人信息");
                    return false;
                }
            }else{
                // Empty placeholder rows fail here, so each member's placeholder must be
                // configured or deleted before saving.
                if (data.getSubData() == null || data.getSubData().getName() == null) {
                    mBinding.recycleView.smoothScrollToPosition(i);
                    showToast("请配置产品信息");
                    return false;
                }
                cnt++;
            }
        }
        if (cnt == 0) {
            showToast("请配置产品信息");
            return false;
        }

        return true;
    }
    /**
     * Handles the header and bottom buttons. Save-template and create-plan both validate first,
     * then group each head's following product rows into that member's details before calling the
     * presenter.
     */
    private View.OnClickListener viewOnclick = view -> {
        int viewId = view.getId();
        // The keyboard is hidden even when the isFastClick check below drops the click.
        KeyBoardUtil.hideInputForce(this);
        if (!Utils.isFastClick()) return;
        if (viewId == R.id.related_user_name){
            if (alertUserList == null) {
                // The customer picker is built on first use. Picking a customer sets customerId,
                // loads the avatar and fetches that customer's family, whose reply syncs member
                // rows in diffAdapterList.
                alertUserList = new AlertUserList(this, new AlertUserList.OnOptionClickListener() {
                    @Override
                    public void onItemClick(CustomerBean data) {
                        mHeadBinding.relatedUserName.setText(data.getNickname());
                        customerId = data.getUserId();
                        String userCode = data.getUserCode();
                        mPresenter.getFamilyInfoByUserId(customerId);
                        GlideUtils.showImgAvatar(PlanEditorActivity.this, AliUrlConfig.getUserAvatar(userCode), userCode, mHeadBinding.avatar);
                    }

                    @Override
                    public void getUserData(int tagPosition, String s) {
                        // Paging requests go to the presenter, and getCustomerListSuccess hands
                        // each page back to this picker.
                        mPresenter.getCustomerList(2, tagPosition, 10, s);
                    }
                }, "预约方案：");
            }
            alertUserList.show(view);
        } else if (viewId == R.id.save_plan_template) {
            if (checkInputRule()) {
                PlanInfoDetailBean planInfoDetailBean = new PlanInfoDetailBean();
                List<PlanMemberInfo> planMemberInfos = new ArrayList<>();
                PlanMemberInfo planMemberInfo = null;
                // A null question list or summary (nothing loaded yet) is replaced by an empty one
                // so the request can still be built.
                if (planQuestions == null) {
                    planQuestions = new ArrayList<>();
                }

                if(planSummaryInfo == null){
                    planSummaryInfo = new PlanSummaryInfo();
                }
                planSummaryInfo.setPlanName(mHeadBinding.productNameText.getText().toString().trim());
                // Product rows attach to the most recent head, so the list must start with a head
                // row, as initData, preProccess and addPerson keep it. Head data is changed in
                // place, so the shown member objects change too.
                for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> planEditorBean : adapterDataList) {
                        if(planEditorBean.isHead){
                            planMemberInfo = planEditorBean.getHeadData();
                            planMemberInfos.add(planMemberInfo);
                            // Every saved template member is named 其他, and customerMemberId is
                            // dropped unless an existing template is being edited.
                            planMemberInfo.setName("其他");
                            if (!isEditTemplate) {
                                planMemberInfo.setCustomerMemberId(null); // 编辑模板模式的时候不需要置空该字段
                            }
                            // Details are reset before collecting, so pressing the button again
                            // does not append the same products twice.
                            planMemberInfo.setPlanMemberDetails(null);
                        }else{
                            if(planMemberInfo.getPlanMemberDetails() == null){
                                planMemberInfo.setPlanMemberDetails(new ArrayList<>());
                            }
                            planMemberInfo.getPlanMemberDetails().add(planEditorBean.getSubData());
                        }
                }

                // The template button sends type 1 and the create-plan button sends type 0; both
                // use the logged-in user's id, parsed as an Integer, for the counselor field.
                planSummaryInfo.setType(1);
                planSummaryInfo.setCounselorUserId(Integer.valueOf(BaseApp.getApp().getUserInfoBean().getUserId()));

                planInfoDetailBean.setPlanMemberInfos(planMemberInfos);
                planInfoDetailBean.setPlanSummaryInfo(planSummaryInfo);
                planInfoDetailBean.setPlanQuestions(Lists.newArrayList(Collections2.filter(planQuestions, question -> question.getChecked())));
                // 编辑模板的时候是这个
                if (isEditTemplate) {
                    // Editing a template updates the plan with plantId. A new template goes
                    // through createPlan with isCreatePlan false, so no web page opens afterwards.
                    planSummaryInfo.setPlanId(plantId);
                    mPresenter.updatePlan(planInfoDetailBean);
                } else{ // 新增模板
                    isCreatePlan = false;
                    mPresenter.createPlan(planInfoDetailBean);
                }
            }
        }else if(viewId == R.id.create_plan){
            if (checkInputRule()) {
                PlanInfoDetailBean planInfoDetailBean = new PlanInfoDetailBean();
                List<PlanMemberInfo> planMemberInfos = new ArrayList<>();
                PlanMemberInfo planMemberInfo = null;
                if (planQuestions == null) {
                    planQuestions = new ArrayList<>();
                }
                if(planSummaryInfo == null){
                    planSummaryInfo = new PlanSummaryInfo();
                }
                for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> planEditorBean : adapterDataList) {
                    if(planEditorBean.isHead){
                        planMemberInfo = planEditorBean.getHeadData();
                        planMemberInfos.add(planMemberInfo);
                        planMemberInfo.setPlanMemberDetails(null);
                    }else{
                        if(planMemberInfo.getPlanMemberDetails() == null){
                            planMemberInfo.setPlanMemberDetails(new ArrayList<>());
                        }
                        planMemberInfo.getPlanMemberDetails().add(planEditorBean.getSubData());
                    }
                }

                planSummaryInfo.setType(0);
                planSummaryInfo.setCounselorUserId(Integer.valueOf(BaseApp.getApp().getUserInfoBean().getUserId()));
                planSummaryInfo.setPlanName(mHeadBinding.productNameText.getText().toString().trim());
                // A customer id is attached only for new plans; an update instead sends the loaded
                // summary with plantId as its plan id.
                if (!isUpdatePlan && customerId != 0) {
                    planSummaryInfo.setCustomerUserId(customerId);
                }
                if (isUpdatePlan) {
                    planSummaryInfo.setPlanId(plantId);
                }
                planInfoDetailBean.setPlanMemberInfos(planMemberInfos);
                planInfoDetailBean.setPlanSummaryInfo(planSummaryInfo);
                planInfoDetailBean.setPlanQuestions(Lists.newArrayList(Collections2.filter(planQuestions, question -> question.getChecked())));
                if (isUpdatePlan) {
                    mPresenter.updatePlan(planInfoDetailBean);
                } else {
                    // checkInputRule checks the customer name text, not customerId, so this second
                    // check stops a create that has no linked id.
                    if (customerId == 0) {
                        ToastUtil.getIntent().showTextToast("请先关联用户");
                        return;
                    }
                    isCreatePlan = true;
                    mPresenter.createPlan(planInfoDetailBean);
                }
            }
        } else if (viewId == R.id.add_person) {
            Logger.d("add_person");
            // Adding members needs the linked customer's family, so it is refused while customerId
            // is 0.
            if (customerId == 0) {
                ToastUtil.getIntent().showTextToast("请先关联用户");
            } else {
                addPerson();
            }
        }
    };

    @Override
    public void getUserMemberRoleListSuccess(MemberRoleBean data) {

    }

    @Override
    public void getCustomerListSuccess(List<CustomerBean> data) {
        // In the code shown, getCustomerList is only requested from the picker, so alertUserList
        // already exists here.
        alertUserList.setDataList(data);
    }



    @Override
    public void onCustomerListFailure(String errMsg) {
        if(TextUtil.isStringNotNull(errMsg)) ToastUtil.getIntent().showTextToast(errMsg);

    }

    @Override
    public void onUserMemberRoleListFailure(String errMsg) {
        if(TextUtil.isStringNotNull(errMsg)) ToastUtil.getIntent().showTextToast(errMsg);

    }

    @Override
    public void getPlanInfoDetailSuccess(PlanInfoDetailBean data) {
        // Replaces the rows with the loaded plan's members and products, then builds the question
        // footer and fills the header. planQuestions and planSummaryInfo are kept for the later
        // save.
        adapterDataList.clear();
        List<PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail>> dataList = preProccess(data);
        adapterDataList.addAll(dataList);
        planEditorAdapter.notifyDataSetChanged();
        setFootView(data.getPlanQuestions(), data.getPlanSummaryInfo());
        this.planQuestions = data.getPlanQuestions();
        this.planSummaryInfo = data.getPlanSummaryInfo();
        setHeadView(data.getPlanSummaryInfo());
    }

    @Override
    public void onPlanInfoDetailFailure(String errMsg) {
        if(TextUtil.isStringNotNull(errMsg)) ToastUtil.getIntent().showTextToast(errMsg);
    }


    @Override
    public void getFamilyInfoByUserIdSuccess(List<FamilyBean> data) {
        diffAdapterList(data);
    }

    FamilyMemberStrategy familyMemberStrategy = FamilyMemberStrategy.getInstance();
    /**
     * Syncs member head rows with the customer's family list in two passes whose order matters.
     * First, each head whose role matches a family member takes that member's name, gender and
     * birthday and is locked from editing. Then any head whose role is not a key of the strategy's
     * cache map becomes an editable 其他 with an empty birthday, which checkInputRule rejects until
     * a birthday is entered.
     */
    private void diffAdapterList(List<FamilyBean> familyBeans) {
        familyMemberStrategy.setFamilyList(familyBeans)
                .buildData();
        for (FamilyBean familyBean : familyBeans) {
            for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> planMemberInfoPlanMemberDetailData : adapterDataList) {
                if (!planMemberInfoPlanMemberDetailData.isHead) {
                    continue;
                }
                PlanMemberInfo planMemberInfo = planMemberInfoPlanMemberDetailData.getHeadData();
                if (familyBean.getMemberRoleId() == planMemberInfo.getMemberRoleId()) {
                    planMemberInfo.setName(familyBean.getName());
                    planMemberInfo.setGender(familyBean.getGender());
                    planMemberInfo.setBirthday(familyBean.getBirthday());
                    planMemberInfo.set__canEdit(false);
                }
            }
        }
        for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> planMemberInfoPlanMemberDetailData : adapterDataList) {
            if (!planMemberInfoPlanMemberDetailData.isHead) {
                continue;
            }
            PlanMemberInfo planMemberInfo = planMemberInfoPlanMemberDetailData.getHeadData();
            Integer roleId = planMemberInfo.getMemberRoleId();
            if (!familyMemberStrategy.getFamilyMemberCacheMap().containsKey(roleId)) {
                // 如果家庭成员列表中没有的话。就是其他
                planMemberInfo.setName("其他");
                planMemberInfo.setBirthday("");
                planMemberInfo.set__canEdit(true);
            }

        }

        planEditorAdapter.notifyDataSetChanged();

    }

    /**
     * Bridges the product picker: searches go to the presenter, and a chosen product is copied
     * into a new PlanMemberDetail and opened in the product editor in add mode for the stored
     * config_product row. The result returns through onActivityResult into productChange.
     */
    AlertProductList.OnOptionClickListener onProductClicklistener = new AlertProductList.OnOptionClickListener() {
        @Override
        public void getProductData(Integer typeId, int tagPosition, int limit, String s) {
            mPresenter.getPolicyProduct(typeId, tagPosition, limit, s);
        }

        @Override
        public void onItemClick(PolicyProductInfoBean data) {
            PlanMemberDetail planMemberDetail = new PlanMemberDetail();
            planMemberDetail.setChannelName(data.getChannelName());
            planMemberDetail.setName(data.getName());
            planMemberDetail.setPolicyChannelId(data.getChannelId());
            planMemberDetail.setPolicyCompanyName(data.getPolicyCompanyName());
            planMemberDetail.setProductId(data.getProductId());
            planMemberDetail.setChannelName(data.getChannelName());
            planMemberDetail.setProductLink(data.getProductLink());
            planMemberDetail.setProduct(data.getType());
            ARouter.getInstance()
                    .build("/work/product_editor")
                    .withParcelable("planMemberDetail", planMemberDetail)
                    .withInt("clickPosition", addProductClickPosition)
                    .withBoolean("isEditor", false)
                    .navigation(PlanEditorActivity.this, requestCodeToProduct);
        }
    };

    @Override
    public void getPolicyTypeListSuccess(List<PolicyTypeBean> data) {
        // Prepends an entry labelled 全部 with a null code name, which changes the caller's list,
        // then drops any entry whose codeValue is 其他 before building and showing the picker.
        PolicyTypeBean other = new PolicyTypeBean();
        other.setCodeValue("全部");
        other.setCodeName(null);
        data.add(0, other);
        alertProductList = new AlertProductList(PlanEditorActivity.this,
                Lists.newArrayList(Collections2.filter(data, planTypeBean -> {
                    return !("其他".equals(planTypeBean.getCodeValue()));
                })),
                onProductClicklistener, 10);
        alertProductList.show(mBinding.getRoot());

    }

    @Override
    public void onFamilyInfoByUserIdFailure(String errMsg) {
        if(TextUtil.isStringNotNull(errMsg)) ToastUtil.getIntent().showTextToast(errMsg);

    }

    @Override
    public void getPolicyProductSuccess(WarpClass<PolicyProductInfoBean> data) {
        // Passes the page's list to the picker created in getPolicyTypeListSuccess.
        alertProductList.setDataList(data.getList());
    }

    @Override
    public void updatePlanSuccess(PlanBean data) {
        Logger.d("updatePlanSuccess");
        // Editing a template only notifies listeners. Updating a customer plan also opens its
        // appointment page, titled with the plan name. Both paths finish the editor.
        if (isEditTemplate) {
            EventBus.getDefault().post(new PlanBean());
        } else {
            ARouter.getInstance()
                    .build("/main/home/web_view")
                    .withString("url", H5UrlConfig.getAppointmentPath(plantId))
                    .withString("mTitle", planSummaryInfo.getPlanName())
                    .navigation();
            EventBus.getDefault().post(new PlanBean());
        }

        finish();
    }

    @Override
    public void createPlanSuccess(PlanBean data) {
        Logger.d("createPlan");
        int planId = 0;
        // Only the create-plan button opens the new plan's page, using the returned plan id;
        // saving a new template just posts the event and finishes.
        if (isCreatePlan) {
            planId = data.getPlanId();
            ARouter.getInstance()
                    .build("/main/home/web_view")
                    .withString("url", H5UrlConfig.getAppointmentPath(planId))
                    .withString("mTitle", planSummaryInfo.getPlanName())
                    .navigation();
        }
        EventBus.getDefault().post(data);
        finish();
    }

    @Override
    public void getQuestionInfoSuccess(List<PlanQuestion> planQuestions) {
        // Questions for a new plan; the footer gets no summary, so its empty-description view
        // shows.
        this.planQuestions = planQuestions;
        setFootView(planQuestions, null);
    }

    @Override
    public void onFailure(String message) {
        if(TextUtil.isStringNotNull(message)) ToastUtil.getIntent().showTextToast(message);
    }


    /**
     * Builds the footer once and reuses it. Non-null questions replace any existing footer with
     * this one and bind a fresh question adapter. A non-empty plan description is rendered as HTML
     * with Base64ImageGetter; otherwise the empty-description view is shown.
     */
    private void setFootView(List<PlanQuestion> planQuestions, PlanSummaryInfo planSummaryInfo) {
        if (footBinding == null) {
            footBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.footview_plan_editor, null, false);
        }
        if (planQuestions != null) {
            if (planEditorAdapter.hasFooterLayout()) {
                planEditorAdapter.removeAllFooterView();
            }
            planEditorAdapter.addFooterView(footBinding.getRoot());
            PlanQuestionFootAdapter footAdapter = new PlanQuestionFootAdapter(planQuestions);
            // The inner list must not scroll on its own inside the outer list
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PlanEditorActivity.this, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            footBinding.recycleInner.setLayoutManager(linearLayoutManager);
            footBinding.recycleInner.setAdapter(footAdapter);
        }
        if (planSummaryInfo != null && !Strings.isNullOrEmpty(planSummaryInfo.getPlanDesc())) {
            footBinding.noFeature.setVisibility(View.GONE);
            footBinding.feature.setHtml(planSummaryInfo.getPlanDesc(), new Base64ImageGetter(footBinding.feature));
        } else {
            footBinding.noFeature.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In update mode the customer's name and avatar come from the summary and the picker is
     * locked. The plan name is then shown with the cursor at its end, so a 5-character name puts
     * the cursor at 5 and an empty one at 0.
     */
    private void setHeadView(PlanSummaryInfo planSummaryInfo) {
        if (isUpdatePlan) {
            mHeadBinding.relatedUserName.setClickable(false);
            mHeadBinding.relatedUserName.setText(planSummaryInfo.getRemarkName());
            GlideUtils.showImgAvatar(this, AliUrlConfig.getUserAvatar(planSummaryInfo.getCustomerUserCode()),
                    planSummaryInfo.getCustomerUserCode(), mHeadBinding.avatar);
        }
        mHeadBinding.productNameText.setText(planSummaryInfo.getPlanName());
        int length = mHeadBinding.productNameText.getText().toString().length() >= 1 ? mHeadBinding.productNameText.getText().toString().length() : 0;
        mHeadBinding.productNameText.setSelection(length);
    }



    /**
     * Shows a two-wheel picker: family roles on the left, from the family_member string array, and
     * the customer's family members per role on the right, from the strategy. The picked member is
     * then appended as a head row plus an empty product placeholder.
     */
    private void addPerson() {
        DialogUtils.showDoubleWheel(this, buildFamilyLeftMenu(), familyMemberStrategy.buildData(), new DialogUtils.DoubleWheelOnclick() {
            @Override
            public String getSubErrText() {
                return "获取家庭关系人员失败，请重新拉取";
            }

            @Override
            public void onclick(int i, int j) {
                // Left wheel index i maps to role id i+1, so the first role is 1.
                int roleId = i + 1 ;
                FamilyMember familyMember = (FamilyMember) ((List) familyMemberStrategy.getFamilyMembers().get(i)).get(j);
                PlanMemberInfo planMemberInfo = new PlanMemberInfo();
                // The 新增 entry, matched exactly including its trailing space, creates an editable
                // 其他 member with no birthday for that role instead of copying a family member.
                if ("新增 ".equals(familyMember.getName())) {
                    planMemberInfo.set__canEdit(true);
                    planMemberInfo.setBirthday(null);
                    planMemberInfo.setName("其他");
                    planMemberInfo.setMemberRoleId(roleId);
                    planMemberInfo.setGender(1);
                    // Gender defaults to 1, but a new role-1 member facing an existing role-2
                    // member (or the reverse) gets the opposite gender: a partner gender of 0
                    // gives 1, and any other value gives 0.
                    for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> planMemberInfoPlanMemberDetailData : adapterDataList) {
                        if (planMemberInfoPlanMemberDetailData.isHead && (roleId == 1) &&
                                planMemberInfoPlanMemberDetailData.getHeadData().getMemberRoleId() == 2) {
                            if (planMemberInfoPlanMemberDetailData.getHeadData().getGender() == 0) {
                                planMemberInfo.setGender(1);
                            }else{
                                planMemberInfo.setGender(0);
                            }
                            break;
                        } else if(planMemberInfoPlanMemberDetailData.isHead && (roleId == 2) &&
                                planMemberInfoPlanMemberDetailData.getHeadData().getMemberRoleId() == 1) {
                            if (planMemberInfoPlanMemberDetailData.getHeadData().getGender() == 0) {
                                planMemberInfo.setGender(1);
                            }else{
                                planMemberInfo.setGender(0);
                            }
                            break;
                        }
                    }
                    familyMember.setCanEdit(true);
                } else {
                    planMemberInfo.setBirthday(familyMember.getBirthDay());
                    planMemberInfo.setName(familyMember.getName());
                    planMemberInfo.setMemberRoleId(familyMember.getMember());
                    planMemberInfo.setGender(familyMember.getGender());
                }
                // Rejects a second head with the same role, though roles 7, 8 and 9 may appear
                // more than once. The check uses roleId from the wheel index, not the family
                // member's own role.
                for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> planMemberInfoPlanMemberDetailData : adapterDataList) {
                    PlanMemberInfo existingMember = planMemberInfoPlanMemberDetailData.getHeadData();
                    boolean alreadyAdded = planMemberInfoPlanMemberDetailData.isHead && existingMember.getMemberRoleId() == roleId && (roleId != 7 && roleId != 8 && roleId != 9);
                    if (alreadyAdded) {
                        ToastUtil.getIntent().showTextToast("已经添加该家庭成员");
                        return;
                    }
                }
                // The empty product row gives config_product a placeholder that productChange
                // fills in place.
                PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> item = new PlanEditorAdapter.Data<>();
                item.isHead = true;
                item.setHeadData(planMemberInfo);
                adapterDataList.add(item);
                PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> subItem = new PlanEditorAdapter.Data<>();
                subItem.isHead = false;
                adapterDataList.add(subItem);
                planEditorAdapter.notifyDataSetChanged();
            }
        });
    }

    private List<String> buildFamilyLeftMenu() {
        // Left wheel labels in resource order; a label's index drives the role id in onclick.
        String[] mFamilyLabels = this.getResources().getStringArray(R.array.family_member);
        return Arrays.asList(mFamilyLabels);
    }


}
