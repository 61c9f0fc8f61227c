/*
 * Edits one plan member's product terms: coverage amount, coverage period and its unit, payment
 * mode and period, and premium. It returns the edited PlanMemberDetail to the caller as a
 * RESULT_OK result. The detail, clickPosition and isEditor arrive through ARouter injection,
 * initData fills the form from the detail, and the save button runs check and then writes the form
 * back into the same detail object. ensureUnit and payment hold the chosen units: the unit wheel
 * dialog and the radio group set them, and check and the save path read them.
 */
package com.obvazo.mainlib.project.plan_template.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.base.Strings;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanMemberDetail;
import com.obvazo.mainlib.databinding.ActivityEditProductBinding;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.text_watcher.MaxNumberTextWatche;
import com.obvazo.mainlib.util.text_watcher.NumberInputTextWatche;

@Route(path = "/work/product_editor")
public class ProductEditorActivity extends BaseActivity {
    private ActivityEditProductBinding mBinding;

    @Autowired
    PlanMemberDetail planMemberDetail;

    /**
     * Not used here except to be handed back in the result, so the caller can tell which row was
     * edited.
     */
    @Autowired
    int clickPosition = -1;

    @Autowired
    boolean isEditor = false;

    private Handler handler = new Handler();

    private String ensureUnit = "y";//保障期限单位，y,a,m,d,z，分别表示：年、岁、月、日、终身

    private int payment = 1;//缴费期限单位，1,2,3,分别表示：年、月、趸

    @Override
    protected View getRootView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_product);
        return mBinding.getRoot();
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    protected int attachLayoutRes() {
        return 0;
    }

    @Override
    public String getTitleLabel() {
        return "编辑产品";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitlebar.setRightText(getResources().getString(R.string.sava));
    }

    @Override
    protected void initData() {
        // The watchers are attached before the prefill below, so prefilled text also passes
        // through them.
        mBinding.edSafetyPrice.addTextChangedListener(new MaxNumberTextWatche(mBinding.edSafetyPrice,99999));
        mBinding.edSafetyTime.addTextChangedListener(new MaxNumberTextWatche(mBinding.edSafetyTime));
        mBinding.edPayTime.addTextChangedListener(new MaxNumberTextWatche(mBinding.edPayTime));
        mBinding.edPrice.addTextChangedListener(new NumberInputTextWatche(mBinding.edPrice,9,2));
        // The form is filled only when a detail with a non-empty unit exists; otherwise ensureUnit
        // stays "y" and payment stays 1.
        if(planMemberDetail != null && !Strings.isNullOrEmpty(planMemberDetail.getEnsureUnit())){
            mBinding.edSafetyPrice.setText(String.valueOf(planMemberDetail.getAmount()));
            ensureUnit = planMemberDetail.getEnsureUnit();
            // The unit label follows the stored unit; "z" (终身) has no period, so the period field is emptied.
            if(!"z".equals(planMemberDetail.getEnsureUnit())) {
                mBinding.edSafetyTime.setText(planMemberDetail.getEnsurePeriod());
                mBinding.txtTimeUnit.setText(TextUtil.transforMensurePeriod("", ensureUnit));
            }else{
                mBinding.edSafetyTime.setText("");
                // For lifetime cover the period field is emptied, made unclickable and left
                // without a hint.
                mBinding.edSafetyTime.setClickable(false);
                mBinding.edSafetyTime.setHint("");
                mBinding.txtTimeUnit.setText("终身");
            }

            // payment is stored even if it is not 1, 2 or 3, in which case no radio button is
            // checked.
            payment = planMemberDetail.getPayment();

            if(payment == 1){
                mBinding.radio1.setChecked(true);
                mBinding.edPayTime.setText(planMemberDetail.getPaymentPeriod());
                mBinding.edPrice.setHint("年缴保费");
                mBinding.txtPayUnit.setText("年");
            }else if (payment == 2){
                mBinding.radio2.setChecked(true);
                mBinding.edPayTime.setText(planMemberDetail.getPaymentPeriod());
                mBinding.edPrice.setHint("月缴保费");
                mBinding.txtPayUnit.setText("月");
            }else if (payment == 3){
                // Single payment has no payment period, so its row is hidden.
                mBinding.radio3.setChecked(true);
                mBinding.rePayTime.setVisibility(View.GONE);
                mBinding.edPrice.setHint("趸缴保费");
            }

        }
    }

    @Override
    protected void initListener() {
        mTitlebar.setRightTextClicklistener(v -> {

            if(check()) {

                // check has already ensured these fields are non-empty. Example: amount "50000"
                // becomes 50000.
                planMemberDetail.setAmount(Integer.valueOf(mBinding.edSafetyPrice.getText().toString()));
                planMemberDetail.setEnsureUnit(ensureUnit);
                planMemberDetail.setPayment(payment);

                // The row's visibility decides whether the period is saved; with single payment it
                // is saved as "0".
                if(mBinding.rePayTime.getVisibility() == View.VISIBLE){
                    planMemberDetail.setPaymentPeriod(mBinding.edPayTime.getText().toString().trim());
                }else{
                    planMemberDetail.setPaymentPeriod("0");
                }
                // The premium is rounded to a whole number. Example: "1234.56" becomes 1235 and
                // "0.4" becomes 0.
                planMemberDetail.setYearPremium(Math.round(Double.parseDouble(mBinding.edPrice.getText().toString().trim())));
                if("z".equals(ensureUnit)){//保证期限终身时，默认期限未105
                    planMemberDetail.setEnsurePeriod("105");
                }else{
                    planMemberDetail.setEnsurePeriod(mBinding.edSafetyTime.getText().toString().trim());
                }

                // The edited detail goes back with the same clickPosition and isEditor values that
                // were received.
                Intent intent = new Intent();
                intent.putExtra("planMemberDetail",planMemberDetail);
                intent.putExtra("clickPosition",clickPosition);
                intent.putExtra("isEditor",isEditor);
                setResult(RESULT_OK, intent);
                finish();
            }

        });

        //保障期限单位选择
        mBinding.layTimeUnit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new DialogUtils().showWheelViewDialog(ProductEditorActivity.this, listener);
            }
        });


        // Mirrors initData's setup for each payment mode. Switching modes keeps any text already
        // in edPayTime.
        mBinding.radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radio_1) {
                payment = 1;
                mBinding.rePayTime.setVisibility(View.VISIBLE);
                mBinding.txtPayUnit.setText("年");
                mBinding.edPrice.setHint("年缴保费");
            } else if (i == R.id.radio_2) {
                payment = 2;
                mBinding.rePayTime.setVisibility(View.VISIBLE);
                mBinding.txtPayUnit.setText("月");
                mBinding.edPrice.setHint("月缴保费");
            } else if (i == R.id.radio_3) {
                payment = 3;
                mBinding.rePayTime.setVisibility(View.GONE);
                mBinding.edPrice.setHint("趸缴保费");
            }
        });

        // The premium is filled here, outside initData's non-empty-unit check, so it is set from
        // the detail even when the other fields were not prefilled.
        mBinding.edPrice.setText(String.valueOf(planMemberDetail.getYearPremium()));
    }


    /**
     * 保障期限单位选择回调
     */
    private final DialogUtils.OnOptionClickListener listener = new DialogUtils.OnOptionClickListener() {
        @Override
        public void sure(Object obj) {
            // An empty choice is treated as "年", giving unit "y". A label not matched below
            // changes only the displayed text and keeps the previous ensureUnit.
            String data = (String) obj;
            if(data.length() == 0){
                ensureUnit = "y";
                data = "年";
            }
            switch (data) {
                // Lifetime turns the period field off and greys it. The other units turn it back
                // on with the input hint.
                case "终身":
                    ensureUnit = "z";
                    mBinding.edSafetyTime.setTextColor(getResources().getColor(R.color.c_BBBBBB));
                    mBinding.edSafetyTime.setText("");
                    mBinding.edSafetyTime.setHint("");
                    mBinding.edSafetyTime.setEnabled(false);
                    break;
                case "岁":
                    mBinding.edSafetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    mBinding.edSafetyTime.setEnabled(true);
                    mBinding.edSafetyTime.setHint("请输入");
                    ensureUnit = "a";
                    break;
                case "年":
                    mBinding.edSafetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    mBinding.edSafetyTime.setEnabled(true);
                    mBinding.edSafetyTime.setHint("请输入");
                    ensureUnit = "y";
                    break;
                case "天":
                    mBinding.edSafetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    mBinding.edSafetyTime.setEnabled(true);
                    mBinding.edSafetyTime.setHint("请输入");
                    ensureUnit = "d";
                    break;
                case "月":
                    mBinding.edSafetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    mBinding.edSafetyTime.setEnabled(true);
                    mBinding.edSafetyTime.setHint("请输入");
                    ensureUnit = "m";
                    break;

            }
            // After any choice the label is updated and the period text is cleared, so a unit
            // change always means entering the period again.
            mBinding.txtTimeUnit.setText(data);
            mBinding.edSafetyTime.setText("");

        }
    };


    /**
     * Fields are checked in order and only the first failure is shown. Only emptiness and a
     * premium of exactly "0" are rejected.
     */
    private boolean check(){

        if(mBinding.edSafetyPrice.getText().toString().trim().length() == 0){
            showToast("请输入保障金额");
            return false;
        }

        // The period is required unless the unit is lifetime ("z").
        if(!"z".equals(ensureUnit) && mBinding.edSafetyTime.getText().toString().trim().length() == 0){
            showToast("请输入保障期限");
            return false;
        }

        //如果不是趸缴情况下需验证缴费期限
        if(payment != 3 && mBinding.edPayTime.getText().toString().trim().length() == 0){
            showToast("请输入缴费期限");
            return false;
        }

        if(mBinding.edPrice.getText().toString().trim().length() == 0){
            showToast("请输入保费金额");
            return false;
        }

        // An exact string compare, so "0" is rejected while "0.0" or "00" pass here.
        if("0".equals(mBinding.edPrice.getText().toString().trim())){
            showToast("保费金额需大于0");
            return false;
        }

        return true;
    }


}
