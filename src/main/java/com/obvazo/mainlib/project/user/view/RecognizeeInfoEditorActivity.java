/*
 * Edits one insured member's name, birthday and gender, then returns the edited PlanMemberInfo and
 * its clickPosition through setResult. initData chooses between an editable form and a read-only
 * view. It derives gender from the member role, and for roles 1 and 2 it ties gender to the
 * opposite-role head row in the static PlanEditorActivity.adapterDataList. On confirm, check
 * validates the fields and gender is read from the radios when they are visible. The counterpart
 * row in that shared list is then given the opposite gender, and the activity finishes with
 * RESULT_OK. A date picker fills the birthday text.
 */
package com.obvazo.mainlib.project.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.TimePickerView;
import com.google.common.base.Strings;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanMemberDetail;
import com.obvazo.mainlib.bean.PlanMemberInfo;
import com.obvazo.mainlib.databinding.ActivityRecognizeeEditorBinding;
import com.obvazo.mainlib.project.plan_template.adapter.PlanEditorAdapter;
import com.obvazo.mainlib.project.plan_template.view.PlanEditorActivity;
import com.obvazo.mainlib.util.familymember.FamilyMemberStrategy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Route(path = "/work/recognizee_editor")
public class RecognizeeInfoEditorActivity extends BaseActivity implements View.OnClickListener {

    @Autowired(name = "planMemberInfo")
    PlanMemberInfo planMemberInfo;
    @Autowired(name = "clickPosition")
    int clickPosition;
    /**
     * Created in getRootView; every view access in this class goes through it, so getRootView must
     * run before initData.
     */
    private ActivityRecognizeeEditorBinding mBinding;

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recognizee_editor);
        return mBinding.getRoot();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        FamilyMemberStrategy.getInstance().buildData();
        mBinding.memberTextView.setText(TextUtil.transformCustomerMember(planMemberInfo.getMemberRoleId()));
        mBinding.nameTextView.setText(planMemberInfo.getName());
        mBinding.birthdayTextView.setText(planMemberInfo.getBirthday());
        // The form is editable when no birthday is stored yet or the member is flagged __canEdit;
        // otherwise the else branch shows a read-only view. The birthday picker is only wired up
        // in this branch.
        if (Strings.isNullOrEmpty(planMemberInfo.getBirthday()) || planMemberInfo.is__canEdit()) {
            mBinding.birthdayTextView.setOnClickListener(this);
            //整理性别
            switch (planMemberInfo.getMemberRoleId()){
                case 3:
                case 5:
                case 7:
                    //男性角色
                    planMemberInfo.setGender(1);
                    break;
                case 4:
                case 6:
                case 8:
                    //女性角色
                    planMemberInfo.setGender(0);
                    break;
            }
            // Radio buttons use 0 for woman and 1 for man. They are set after the role-based
            // adjustment above, because confirm reads the gender back from them.
            if (planMemberInfo.getGender() == 0) {
                mBinding.radioWoman.setChecked(true);
            } else {
                mBinding.radioMan.setChecked(true);
            }
            //还有关联性别关系
            for (PlanEditorAdapter.Data data: PlanEditorActivity.adapterDataList
                 ) {
                if (data.isHead
                        &&planMemberInfo.getMemberRoleId() == 1
                        &&((PlanMemberInfo)data.getHeadData()).getMemberRoleId()==2){
                    if (!((PlanMemberInfo)data.getHeadData()).is__canEdit()){
                        //如果配偶记录不可编辑 不可编辑
                        if (((PlanMemberInfo)data.getHeadData()).getGender()==1){
                            planMemberInfo.setGender(0);
                        }else {
                            planMemberInfo.setGender(1);
                        }
                        // Hiding the group also stops confirm from reading the radios, so the
                        // derived gender is kept.
                        mBinding.radioGroupGender.setVisibility(View.GONE);
                        mBinding.genderTextView.setText(TextUtil.transformGenderString(planMemberInfo.getGender()));
                    }
                    break;
                }else if (data.isHead
                        &&planMemberInfo.getMemberRoleId()==2
                        &&((PlanMemberInfo)data.getHeadData()).getMemberRoleId()==1){
                    if (!((PlanMemberInfo)data.getHeadData()).is__canEdit()){
                        //如果本人记录不可编辑 不可编辑
                        if (((PlanMemberInfo)data.getHeadData()).getGender()==1){
                            planMemberInfo.setGender(0);
                        }else {
                            planMemberInfo.setGender(1);
                        }
                        mBinding.radioGroupGender.setVisibility(View.GONE);
                        mBinding.genderTextView.setText(TextUtil.transformGenderString(planMemberInfo.getGender()));
                    }
                }
            }


        } else {
            //不可编辑
            mBinding.nameTextView.setEnabled(false);
            // Read-only view: clearing the compound drawables removes the indicators beside the
            // fields, and hiding confirm means this screen cannot submit changes.
            mBinding.birthdayTextView.setCompoundDrawables(null, null, null, null);
            mBinding.memberTextView.setCompoundDrawables(null, null, null, null);
            mBinding.genderTextView.setCompoundDrawables(null, null, null, null);
            mBinding.genderTextView.setText(TextUtil.transformGenderString(planMemberInfo.getGender()));
            mBinding.radioGroupGender.setVisibility(View.GONE);
            mBinding.confirmButton.setVisibility(View.GONE);
        }
        // Registered in both branches, but in the read-only branch the button is hidden, so it
        // only takes effect in the editable one.
        mBinding.confirmButton.setOnClickListener(this);

        // Attached after the initial setChecked calls, so those calls do not fire it. It updates
        // gender on each user change and only logs the counterpart's first cached entry for role 2
        // or role 1.
        mBinding.radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_woman) {
                    //0女 1 男
                    planMemberInfo.setGender(0);
                } else if (checkedId == R.id.radio_man) {
                    planMemberInfo.setGender(1);
                }
                Logger.d(planMemberInfo.getGender());
                switch (planMemberInfo.getMemberRoleId()) {
                    case 1:
                        if (FamilyMemberStrategy.getInstance().getFamilyMemberCacheMap().containsKey(2)) {
                            Logger.d(FamilyMemberStrategy.getInstance().getFamilyMemberCacheMap().get(2).get(0).getGender());
                        }
                        break;
                    case 2:
                        if (FamilyMemberStrategy.getInstance().getFamilyMemberCacheMap().containsKey(1)) {
                            Logger.d(FamilyMemberStrategy.getInstance().getFamilyMemberCacheMap().get(1).get(0).getGender());
                        }
                        break;

                }
            }
        });
    }

    @Override
    public String getTitleLabel() {
        return "被保人信息";
    }

    @Override
    protected int attachLayoutRes() {
        // Returns 0; this screen's layout is inflated by getRootView through data binding.
        return 0;
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_button) {
            // check shows a toast and returns false when the trimmed name or birthday is empty,
            // leaving the member untouched.
            if (check()) {
                planMemberInfo.setName(mBinding.nameTextView.getText().toString().trim());
                planMemberInfo.setBirthday(mBinding.birthdayTextView.getText().toString().trim());
                // When the radio buttons are shown, gender is read from them at confirm time,
                // replacing any value set earlier on this screen.
                if (mBinding.radioGroupGender.getVisibility() == View.VISIBLE) {
                    planMemberInfo.setGender(mBinding.radioMan.isChecked() ? 1 : 0);
                }

                //同步配偶编辑信息
                if (planMemberInfo.getMemberRoleId() == 1){
                    // Saving role 1 sets the first role 2 head row of the shared list to the
                    // opposite gender, and saving role 2 does the same for the role 1 row; for
                    // example, gender 1 here sets that row to 0.
                    for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> data: PlanEditorActivity.adapterDataList
                    ) {
                        if (data.isHead&&((PlanMemberInfo)data.getHeadData()).getMemberRoleId()==2){
                            ((PlanMemberInfo)data.getHeadData()).setGender(planMemberInfo.getGender()==1?0:1);
                            break;
                        }
                    }
                }

                //同步本人编辑信息
                if (planMemberInfo.getMemberRoleId() == 2){
                    for (PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> data: PlanEditorActivity.adapterDataList
                    ) {
                        if (data.isHead&&((PlanMemberInfo)data.getHeadData()).getMemberRoleId()==1){
                            ((PlanMemberInfo)data.getHeadData()).setGender(planMemberInfo.getGender()==1?0:1);
                            break;
                        }
                    }
                }

                // The extras reuse the keys this activity was launched with; clickPosition is
                // returned unchanged to identify the edited row.
                Intent intent = new Intent();
                intent.putExtra("planMemberInfo", planMemberInfo);
                intent.putExtra("clickPosition", clickPosition);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (view.getId() == R.id.birthday_text_view) {
            setBrithday();
        }
    }

    private boolean check() {
        if (mBinding.nameTextView.getText().toString().trim().length() == 0) {
            showToast("被保险人姓名不能为空");
            return false;
        }
        if (mBinding.birthdayTextView.getText().toString().trim().length() == 0) {
            showToast("被保险人生日不能为空");
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard, then opens a year-month-day picker (the boolean array enables only the
     * first three columns). It starts at 1990-01-11, or at today if parsing that date fails.
     */
    private void setBrithday() {
        KeyBoardUtil.hideInputForce(RecognizeeInfoEditorActivity.this);
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse("1990-01-11");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date != null ? date : new Date());

        TimePickerView pvEndTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the text view changes here; the member's birthday field is set from that
                // text on confirm.
                mBinding.birthdayTextView.setText(getTime(date));
                planMemberInfo.setAge(planMemberInfo.calculateAge());
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDate(selectedDate)
                .setSubmitColor(getResources().getColor(R.color.c_green))
                .setCancelColor(getResources().getColor(R.color.c_green))
                .setTextColorCenter(getResources().getColor(R.color.c_green))
                .setTitleBgColor(getResources().getColor(R.color.c_white))
                .isCenterLabel(false)
                .setLabel("", "", "", "", "", "")
                .build();
        pvEndTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Locale.US keeps the digits ASCII, matching the yyyy-MM-dd pattern the picker's start
        // date is parsed with.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(date);
    }
}
