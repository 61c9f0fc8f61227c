/*
 * Screen for entering a new insurance policy or editing an existing one. initView binds the
 * widgets and makes the title-bar save action run check() and then addPolicyInfo(). initData loads
 * the family-role labels and, when dataBean was injected from the route, fills the form through
 * setData. Choosing a related customer asks the presenter for that user's member roles; buildMenu
 * turns the answer into the two-level list that showInsureds shows, and the chosen entry sets
 * memberRoleId, customerMemberId, name, birthday and gender. Payment, remind, ensureUnit,
 * policyType and policyCompanyId live in fields updated by listeners, dialogs and EventBus
 * subscribers, and are copied into a PolicyForm on save.
 */
package com.obvazo.mainlib.project.policy_management.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.OptionsPickerView.Builder;
import com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener;
import com.bigkoo.pickerview.TimePickerView;
import com.orhanobut.logger.Logger;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.KeyBoardUtil;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.baselib.util.ToastUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.CustomerBean;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.bean.MemberRoleBean;
import com.obvazo.mainlib.bean.PolicyBean;
import com.obvazo.mainlib.bean.PolicyTypeBean;
import com.obvazo.mainlib.event.AddFamilyEvent;
import com.obvazo.mainlib.event.AddPolicyEvent;
import com.obvazo.mainlib.form.PolicyForm;
import com.obvazo.mainlib.project.plan_template.view.AlertUserList;
import com.obvazo.mainlib.project.policy_management.contract.AddPolicyContract;
import com.obvazo.mainlib.project.policy_management.presenter.AddPolicyPresenter;
import com.obvazo.mainlib.project.policy_management.view.adapter.RightMenuAdapter;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.public_api.FamilyListPresenter;
import com.obvazo.mainlib.util.public_api.contract.FamilyListContract;
import com.obvazo.mainlib.util.text_watcher.MaxNumberTextWatche;
import com.obvazo.mainlib.util.text_watcher.NumberInputTextWatche;
import com.obvazo.mainlib.weight.sort.SortModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保单录入
 */
@Route(path = "/main/mine/add_policy")
public class AddPolicyActivity extends BaseActivity<AddPolicyPresenter> implements AddPolicyContract.View, View.OnClickListener, FamilyListContract.View {

    /**
     * radio_group selects the payment mode; radio_group_gender is visible only while the insured's
     * gender may be edited.
     */
    private RadioGroup radio_group,radio_group_gender;
    private RadioButton radio_1, radio_2, radio_3, radio_man, radio_woman;

    private Switch switch_msg;
    /**
     * 支付单位
     */
    private TextView txt_pay_unit, txt_time;

    private EditText ed_payTime, ed_productName,ed_safetyTime;
    private LinearLayout lay_time_unit;
    /**
     * 关联用户
     */
    private RelativeLayout re_user, re_pay_time, re_company, re_time;

    private TextView related_user_name, policy_person,gender,birthdayTextView,policyTypeTextView;

    private EditText ed_price,ed_safetyPrice;
    private EditText ed_num;

    private ImageView avatar;

    private TextView txt_user_name,txt_company,txt_time_unit;

    /**
     * Hidden until a related user is chosen or an existing policy is loaded.
     */
    private View by_policy_person;

    /**
     * 1-based index of the insured's role in options1Items, so 1 is the first entry (self);
     * showInsureds sets it to options1+1.
     */
    private int memberRoleId=1;
    /**
     * 0 means no company chosen yet, which check() rejects.
     */
    private int policyCompanyId=0;
    /**
     * 0 marks a new family member entered by hand; otherwise it holds the id of the selected
     * existing member.
     */
    private int customerMemberId;
    /**
     * Payment mode: 1 yearly, 2 monthly, 3 single payment, as set by the radio_group listener.
     */
    private int payment=1;
    /**
     * -1 until a type is picked from the policy-type dialog; check() rejects -1.
     */
    private int policyType=-1;
    private int remind=1;//1提醒，0不提醒

    private EditText nameTextView;
    /**
     * Non-null puts the screen in edit mode: setData fills the form, the policy id is sent on save
     * and the success toast differs.
     */
    @Autowired
    PolicyBean dataBean;//数据
    /**
     * The related customer's user id as a string, null until one is chosen; onItemClick compares
     * it with the new pick to set needToNormal.
     */
    private String userId =null;

    /**
     * Created anew on each click of re_user; getCustomerListSuccess pushes each page of results
     * into it.
     */
    AlertUserList alertUserList;
    private RightMenuAdapter rightMenuAdapter;

    /**
     * rightMenuAdapter holds this same list, so getFamilyListSuccess refills it in place instead
     * of replacing it.
     */
    private List<FamilyBean> familyBeanList ;
    private FamilyListPresenter familyListPresenter;

    /**
     * Cached policy types; while null, a click on the type field fetches them before the dialog
     * opens.
     */
    List<PolicyTypeBean> list;
    @Override
    protected AddPolicyPresenter getPresenter() {
        return new AddPolicyPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_policy_layout1;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        related_user_name = findViewById(R.id.related_user_name);
        ed_safetyPrice = findViewById(R.id.ed_safetyPrice);
        ed_safetyTime=findViewById(R.id.ed_safetyTime);
        ed_payTime = findViewById(R.id.ed_payTime);
        ed_price = findViewById(R.id.ed_price);
        ed_productName = findViewById(R.id.ed_productName);
        ed_num=findViewById(R.id.ed_num);
        txt_company=findViewById(R.id.txt_company);
        txt_time=findViewById(R.id.txt_time);
        lay_time_unit=findViewById(R.id.lay_time_unit);
        avatar=findViewById(R.id.avatar);
        txt_time_unit=findViewById(R.id.txt_time_unit);

        txt_user_name=findViewById(R.id.txt_user_name);
        re_user = findViewById(R.id.re_user);
        gender=findViewById(R.id.gender);
        radio_group = findViewById(R.id.radio_group);
        radio_group_gender=findViewById(R.id.radio_group_gender);
        radio_1 = (RadioButton) radio_group.findViewById(R.id.radio_1);
        radio_2 = (RadioButton) radio_group.findViewById(R.id.radio_2);
        radio_3 = (RadioButton) radio_group.findViewById(R.id.radio_3);
        radio_man=findViewById(R.id.radio_man);
        radio_woman=findViewById(R.id.radio_woman);
        switch_msg = findViewById(R.id.switch_msg);
        // Starts checked to match the default remind value of 1.
        switch_msg.setChecked(true);
        txt_pay_unit = findViewById(R.id.txt_pay_unit);
        re_pay_time = findViewById(R.id.re_pay_time);
        re_company=findViewById(R.id.re_company);
        re_time=findViewById(R.id.re_time);
        by_policy_person=findViewById(R.id.by_policy_person);
        // Bound to the same view as txt_user_name, so both fields write the insured role label.
        policy_person=findViewById(R.id.txt_user_name);
        nameTextView =findViewById(R.id.name);
        birthdayTextView =findViewById(R.id.birthday);
        policyTypeTextView =findViewById(R.id.policy_type);
        familyListPresenter=new FamilyListPresenter(this);
        familyBeanList=new ArrayList<>();
        rightMenuAdapter=new RightMenuAdapter(this,familyBeanList);
        mTitlebar.setRightText("保存");
        // The form is submitted only after check() passes, because addPolicyInfo parses the
        // amount, premium and period fields that check() confirms are non-empty.
        mTitlebar.setRightTextClicklistener(view -> {
            if(check()) {
                addPolicyInfo();
            }
        });
    }

    @Override
    protected void initData() {
        // The order of the family_member array defines the role indices used by buildMenu's cases
        // 0 to 8 and by showInsureds; the list must exist before any member-role response reaches
        // buildMenu, which loops over it.
        options1Items = new ArrayList<>();
        options1Items.addAll(Arrays.asList(getResources().getStringArray(R.array.family_member)));

        // Only edit mode preloads the form and changes the title.
        if (dataBean != null) {
            setData();
            mTitlebar.setTitle("保单修改");
        }
    }

    /**
     * Builds a PolicyForm from the widgets and the state fields and hands it to the presenter; the
     * result comes back through createAndUpdatePolicySuccess or onFailure.
     */
    private void addPolicyInfo() {
        PolicyForm PolicyForm=new PolicyForm();
        PolicyForm.setAmount(Double.parseDouble(ed_safetyPrice.getText().toString().trim()));
        PolicyForm.setBirthday(birthdayTextView.getText().toString());
        PolicyForm.setCustomerMemberId(customerMemberId);
        PolicyForm.setMemberRoleId(memberRoleId);
        PolicyForm.setName(nameTextView.getText().toString().trim());
        PolicyForm.setUserId(userId);
        // setGenderStatus always checks radio_man or radio_woman, even while the radio group is
        // hidden, so this reads the displayed gender in both modes.
        PolicyForm.setGender(radio_man.isChecked()?1:0);
        PolicyForm.setEffectiveDate(txt_time.getText().toString().trim());
        // For the lifetime unit the period field is empty, so the parse fails, the exception is
        // caught and no period is set.
        try {
            PolicyForm.setEnsurePeriod(Integer.parseInt(ed_safetyTime.getText().toString().trim()));
        }catch (Exception e){

        }
        PolicyForm.setEnsureUnit(ensureUnit);
        PolicyForm.setPayment(payment);
        // The payment period is sent only while its row is visible, which is the yearly or monthly
        // mode; single payment hides the row.
        if (re_pay_time.getVisibility()==View.VISIBLE) {
            PolicyForm.setPaymentPeriod(Integer.parseInt((ed_payTime.getText().toString().trim())));
        }
        PolicyForm.setPolicyCompanyId(policyCompanyId);
        PolicyForm.setPolicyNo(ed_num.getText().toString().trim());
        PolicyForm.setPolicyType(policyType);
        PolicyForm.setPremium(Double.parseDouble(ed_price.getText().toString().trim()));
        // Blank product names are left out of the form, although check() already requires one.
        if(ed_productName.getText().toString().trim().length()>0){
            PolicyForm.setProductName(ed_productName.getText().toString().trim());
        }
        PolicyForm.setRemind(remind);
        // Only edit mode carries the existing policy id in the same create-or-update call.
        if(dataBean!=null){
            PolicyForm.setPolicyId(dataBean.getPolicyId());
        }
        mPresenter.createAndUpdatePolicy(PolicyForm);
    }

    /**
     * Copies dataBean into the widgets and state fields, then requests the user's member roles;
     * since dataBean is set and needToNormal is false, buildMenu keeps the loaded insured details
     * and only rebuilds the role list.
     */
    private void setData() {
        GlideUtils.showImgAvatar(this, AliUrlConfig.getUserAvatar(dataBean.getUserCode()), dataBean.getUserCode(), avatar);
        txt_user_name.setText(dataBean.getMemberRoleName());

        ed_safetyPrice.setText(dataBean.getAmountString());
        related_user_name.setText(dataBean.getUserName());

        policyTypeTextView.setText(dataBean.getProductTypeName());
        birthdayTextView.setText(dataBean.getBirthday());
        setGenderStatus(false,dataBean.getGender());


        userId =String.valueOf(dataBean.getUserId());
        txt_time.setText(dataBean.getBirthday());
        customerMemberId=dataBean.getCustomerMemberId();
        memberRoleId=dataBean.getMemberRoleId();
        txt_time.setText(dataBean.getEffectiveDate());
        // The lifetime unit "z" has no period, so the field is cleared, disabled and left without
        // a hint, as the unit picker does for the same choice.
        if(!"z".equals(dataBean.getEnsureUnit())){
            ed_safetyTime.setText(dataBean.getEnsurePeriod()+"");
        }else{
            ed_safetyTime.setText("");
            ed_safetyTime.setEnabled(false);
            ed_safetyTime.setHint("");

        }
        // Stored so that check() and addPolicyInfo use the loaded unit until the user picks
        // another one.
        ensureUnit=dataBean.getEnsureUnit();
        txt_time_unit.setText(formatEnsureUnit(dataBean.getEnsureUnit()));
        by_policy_person.setVisibility(View.VISIBLE);
        nameTextView.setText(dataBean.getCustomerMemberName());
        payment=dataBean.getPayment();
        // Each payment mode checks its radio button; yearly and monthly also show the stored
        // period with its unit label, while single payment hides the period row.
        if(payment==1){
            radio_1.setChecked(true);
            ed_payTime.setText(dataBean.getPaymentPeriod()+"");
            txt_pay_unit.setText("年");
        }else if(payment==2){
            radio_2.setChecked(true);
            ed_payTime.setText(dataBean.getPaymentPeriod()+"");
            txt_pay_unit.setText("月");
        }else if(payment==3){
            radio_3.setChecked(true);
            re_pay_time.setVisibility(View.GONE);
            ed_price.setHint("趸缴保费");
        }
        policyCompanyId=dataBean.getPolicyCompanyId();
        txt_company.setText(dataBean.getCompanyName());
        ed_num.setText(dataBean.getPolicyNo());
        policyType=dataBean.getPolicyType();
        ed_price.setText(dataBean.getPremiumString());
        if(TextUtil.isStringNotNull(dataBean.getProductName())){
            ed_productName.setText(dataBean.getProductName());
        }
        // remind and the switch are kept in step: 1 checks it, any other value unchecks it.
        remind=dataBean.getRemind();
        if(remind==1){
            switch_msg.setChecked(true);
        }else{
            switch_msg.setChecked(false);
        }
        mPresenter.getUserMemberRoleList(String.valueOf(dataBean.getUserId()));
    }

    /**
     * Validates the form in display order, toasts the first failing rule and returns false; true
     * means every required value is present.
     */
    private boolean check() {
        if (related_user_name.getText().toString().trim().length() == 0) {
            showToast("请选择关联用户");
            return false;
        }
        if (txt_user_name.getText().toString().trim().length() == 0) {
            showToast("请选择被保险人");
            return false;
        }
        if (nameTextView.getText().toString().trim().length() == 0) {
            showToast("被保险人姓名不能为空");
            return false;
        }
        if (birthdayTextView.getText().toString().trim().length() == 0) {
            showToast("被保险人生日不能为空");
            return false;
        }
        if (policyType==-1) {
            showToast("请选择保险类型");
            return false;
        }
        if (ed_safetyPrice.getText().toString().trim().length() == 0) {
            showToast("请输入保障金额");
            return false;
        }
        // The coverage period is required unless the unit is lifetime.
        if(!"z".equals(ensureUnit)) {
            if (ed_safetyTime.getText().toString().trim().length() == 0) {
                showToast("请输入保障期限");
                return false;
            }
        }
        // The payment period is required unless payment is single.
        if(payment!=3) {
            if (ed_payTime.getText().toString().trim().length() == 0) {
                showToast("请输入缴费期限");
                return false;
            }
        }
        if (ed_price.getText().toString().trim().length() == 0) {
            showToast("请输入保费金额");
            return false;
        }
        if(ed_productName.getText().toString().trim().length()==0){
            showToast("请输入产品名称");
            return false;
        }
        // A company needs both a chosen id and a non-empty label.
        if(policyCompanyId==0||!TextUtil.isStringNotNull(txt_company.getText().toString())){
            showToast("请选择保险公司");
            return false;
        }
        if(txt_time.getText().toString().trim().length()==0){
            showToast("请选择选择生效日期");
            return false;
        }
        return true;
    }

    @Override
    protected void initListener() {
        // Watchers constrain what may be typed into the amount, premium and period fields.
        ed_safetyPrice.addTextChangedListener(new NumberInputTextWatche(ed_safetyPrice,5,2));
        ed_price.addTextChangedListener(new NumberInputTextWatche(ed_price,9,2));
        ed_safetyTime.addTextChangedListener(new MaxNumberTextWatche(ed_safetyTime));
        ed_payTime.addTextChangedListener(new MaxNumberTextWatche(ed_payTime));

        lay_time_unit.setOnClickListener(this);
        findViewById(R.id.txt_user_name).setOnClickListener(this);
        txt_time.setOnClickListener(this);
        txt_company.setOnClickListener(this);
        re_user.setOnClickListener(this);
        re_company.setOnClickListener(this);
        re_time.setOnClickListener(this);
        policyTypeTextView.setOnClickListener(this);

        birthdayTextView.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this must come after it; the birthday
        // field becomes clickable only when buildMenu or showInsureds allow entering a new
        // member's birthday.
        birthdayTextView.setClickable(false);
        // Each payment mode sets payment, the period unit label, the premium hint and whether the
        // payment-period row is shown.
        radio_group.setOnCheckedChangeListener((group, id) -> {
            if (id == R.id.radio_1) {//年

                payment=1;
                txt_pay_unit.setText("年");
                ed_price.setHint("年缴保费");
                re_pay_time.setVisibility(View.VISIBLE);
            } else if (id == R.id.radio_2) {//月
                payment=2;
                txt_pay_unit.setText("月");
                ed_price.setHint("月缴保费");
                re_pay_time.setVisibility(View.VISIBLE);
            } else if (id == R.id.radio_3) {//趸缴
                payment=3;
                re_pay_time.setVisibility(View.GONE);
                ed_price.setHint("趸缴保费");
            }
        });
        // remind follows the switch: 1 when on, 0 when off.
        switch_msg.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                remind=1;
            } else {
                remind=0;
            }
        });
    }

    /**
     * Routes clicks by view id to the matching picker, dialog or screen.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.lay_time_unit){//选择保障期限单位
            new DialogUtils().showWheelViewDialog(this, listener);
        }else if(id==R.id.txt_time){//选择生效日期
            new DialogUtils().showChooseDate(this,listenerTime);
        }else if(id==R.id.txt_company){//选择保险公司
            // The chosen company returns via the SortModel event handled in chooseCompanySuccess.
            ARouter.getInstance().build("/main/mine/choose_company").navigation();
        }else if(id==R.id.re_user){//关联用户
            // The customer dialog asks the presenter for 10 customers per page and passes a null
            // keyword when the search text is blank.
            alertUserList=new AlertUserList(this, new AlertUserList.OnOptionClickListener() {
                @Override
                public void getUserData(int pageNum,String keyword) {
                    mPresenter.getCustomerList(2, pageNum, 10,!TextUtil.isStringNotNull(keyword)?null:keyword);
                }
                @Override
                public void onItemClick(CustomerBean object) {
                    // Picking a customer resets the insured to self and clears options2Items until
                    // that user's roles arrive, so showInsureds warns instead of showing stale
                    // entries.
                    by_policy_person.setVisibility(View.VISIBLE);
                    txt_user_name.setText("本人");
                    related_user_name.setText(object.getNickname());
                    options2Items=null;
                    mPresenter.getUserMemberRoleList(String.valueOf(object.getUserId()));
                    String id=String.valueOf(object.getUserId());
                    // True only when the new user differs from the previous one. Example: editing
                    // a policy of user 42 and picking 42 again keeps false, picking 57 gives true,
                    // so buildMenu overwrites the loaded insured details.
                    needToNormal=!id.equals(userId);
                    userId=id;
                    String code=object.getUserCode();
                    GlideUtils.showImgAvatar(AddPolicyActivity.this, AliUrlConfig.getUserAvatar(code), code, avatar);
                }
            },"预约方案：");
            alertUserList.show(v);
        }else if(id==R.id.txt_user_name){//被保险人
            showInsureds(AddPolicyActivity.this);
        }else if(id==R.id.birthday){//生日
            setBrithday();
        } else if (id == R.id.policy_type) {//保险类型
            // Policy types are fetched once and then served from the cached list.
            if(list==null){
                mPresenter.getPolicyTypeList();
            }else {
                showPolicyTypeDialog(AddPolicyActivity.this);
            }
        }
    }

    /**
     * Tells buildMenu to reset the insured fields even in edit mode, because the related user has
     * changed.
     */
    private boolean needToNormal=false;
    /**
     * Coverage unit code: y year, m month, d day, a age, z lifetime, matching formatEnsureUnit.
     */
    private String ensureUnit="y";
    /**
     * Turns the unit label picked in the wheel dialog into its code; an empty choice falls back to
     * year.
     */
    private final DialogUtils.OnOptionClickListener listener=new DialogUtils.OnOptionClickListener() {
        @Override
        public void sure(Object string) {
            String str=(String)string;
            if(str.length()==0){
                ensureUnit="y";
                str="年";
            }
            // Lifetime greys out, clears and disables the period field; every other unit
            // re-enables it with an input hint.
            switch (str){
                case "年":
                    ed_safetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    ed_safetyTime.setEnabled(true);
                    ed_safetyTime.setHint("请输入");
                    ensureUnit="y";
                    break;
                case "月":
                    ed_safetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    ed_safetyTime.setEnabled(true);
                    ed_safetyTime.setHint("请输入");
                    ensureUnit="m";
                    break;
                case "终身":
                    ensureUnit="z";
                    ed_safetyTime.setTextColor(getResources().getColor(R.color.c_BBBBBB));
                    ed_safetyTime.setText("");
                    ed_safetyTime.setHint("");
                    ed_safetyTime.setEnabled(false);
                    break;
                case "岁":
                    ed_safetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    ed_safetyTime.setEnabled(true);
                    ed_safetyTime.setHint("请输入");
                    ensureUnit="a";
                    break;
                case "天":
                    ed_safetyTime.setTextColor(getResources().getColor(R.color.c_black));
                    ed_safetyTime.setEnabled(true);
                    ed_safetyTime.setHint("请输入");
                    ensureUnit="d";
                    break;
            }
            txt_time_unit.setText(str);
            // The period is cleared on each pick, so a number typed under one unit is not kept
            // under another.
            ed_safetyTime.setText("");

        }
    };
    private final DialogUtils.OnOptionClickListener listenerTime=new DialogUtils.OnOptionClickListener() {
        @Override
        public void sure(Object string) {
            // The chosen effective date is stored as text and sent unchanged.
            txt_time.setText(string.toString());
        }
    };
    /**
     * EventBus delivers the company picked on the chooser screen; its string id is parsed into
     * policyCompanyId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseCompanySuccess(SortModel companyModel) {
        policyCompanyId=Integer.parseInt(companyModel.getId());
        txt_company.setText(companyModel.getName());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFamilySuccess(AddFamilyEvent addFamilyEvent) {
        // Only events flagged as coming from policy entry reload page 1 of the family list.
        if(addFamilyEvent.isAddPolicy()) {
            familyListPresenter.getFamilyList(1);
        }
    }

    @Override
    public void getFamilyListSuccess(List<FamilyBean> datas) {
        // The adapter then shows its empty state when no members remain.
        if(familyBeanList.size()>0){
            familyBeanList.clear();
        }
        if(datas!=null) {
            familyBeanList.addAll(datas);
        }
        rightMenuAdapter.setShowNull(familyBeanList.size()==0);
        rightMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Toasts by mode, posts AddPolicyEvent and the saved bean for other subscribers, closes this
     * screen and opens the saved policy's detail page with its id as a string.
     */
    @Override
    public void createAndUpdatePolicySuccess(PolicyBean policyBean) {
        if(dataBean!=null){
            showToast("修改成功");
        }else {
            showToast("添加成功");
        }
        EventBus.getDefault().post(new AddPolicyEvent());
        EventBus.getDefault().post(policyBean);
        finish();
        //跳转到该保单的保单详情里面
        ARouter.getInstance().build("/work/policy_detail").withString("policyId",policyBean.getPolicyId()+"").navigation();
    }

    @Override
    public void getPolicyTypeListSuccess(List<PolicyTypeBean> list) {
        this.list=list;
        showPolicyTypeDialog(AddPolicyActivity.this);
    }

    /**
     * Closes any open type picker, lists each type's display value, and on selection shows that
     * value and parses its code name into policyType.
     */
    public void showPolicyTypeDialog(Context context) {
        KeyBoardUtil.hideInputForce(this);
        if (optionsPickerViewPolicyType != null && optionsPickerViewPolicyType.isShowing()) {
            optionsPickerViewPolicyType.dismiss();
        }
        List<String> data=new ArrayList<>();
        for(PolicyTypeBean bean:list){
            data.add(bean.getCodeValue());
        }
        Builder builder = new Builder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                policyTypeTextView.setText(list.get(options1).getCodeValue());
                // A code name that is not numeric leaves policyType unchanged, since the exception
                // is caught.
                try {
                    policyType=Integer.valueOf(list.get(options1).getCodeName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setCancelColor(getResources().getColor(R.color.c_green));
        builder.setSubmitColor(getResources().getColor(R.color.c_green));
        optionsPickerViewPolicyType = new OptionsPickerView<>(builder);
        optionsPickerViewPolicyType.setPicker(data);
        optionsPickerViewPolicyType.show();
    }

    @Override
    public void getCustomerListSuccess(List<CustomerBean> list) {
        // Results are pushed only when the customer dialog has been created.
        if(alertUserList!=null){
            alertUserList.setDataList(list);
        }
    }

    @Override
    public void getUserMemberRoleListSuccess(MemberRoleBean memberRole) {
        buildMenu(memberRole);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    private MemberRoleBean memberRole;
    /**
     * Applies a member-role response. For a new policy, or after switching users, the insured is
     * reset to self: with no self record the name, birthday and gender become editable and empty,
     * with gender defaulting to male from the last call; otherwise self's stored details fill them
     * read-only. Then options2Items is rebuilt for showInsureds.
     */
    private void buildMenu(MemberRoleBean memberRole) {
        List<FamilyBean> selfs=memberRole.getSelf();
        if(dataBean==null||needToNormal){//这里是完全新增的情况，或者是取了和之前不一样用户的信息
            if(selfs==null||selfs.size()<1){
                nameTextView.setEnabled(true);
                birthdayTextView.setEnabled(true);
                txt_user_name.setText("本人");
                memberRoleId=1;
                customerMemberId=0;
                setGenderStatus(true,0);
                birthdayTextView.setClickable(true);
                nameTextView.setText("");
                birthdayTextView.setText("");
                setGenderStatus(true,1);
            }else {
                birthdayTextView.setText(memberRole.getSelf().get(0).getBirthday());
                if (memberRole.getSelf().get(0).getGender() == 1) {
                    setGenderStatus(false,1);//1是男
                } else {
                    setGenderStatus(false,0);//其余为女
                }
                nameTextView.setEnabled(false);
                birthdayTextView.setEnabled(false);
                memberRoleId=1;
                customerMemberId = memberRole.getSelf().get(0).getCustomerMemberId();
                nameTextView.setText(memberRole.getSelf().get(0).getName());
                setGenderStatus(false,memberRole.getSelf().get(0).getGender());
            }
        }
        // Kept for showInsureds, which reads birthdays, genders and member ids from it.
        this.memberRole=memberRole;

        // One sub-list per role in options1Items. Indices 0 to 5 hold a single entry: the first
        // member's name or the "新增 " placeholder when there is none.
        options2Items = new ArrayList<>();
        for (int i = 0; i < options1Items.size(); i++) {
            List<String> item = new ArrayList<>();
            switch (i) {
                case 0:
                    if(selfs!=null&&selfs.size()>=1) {
                        item.add(selfs.get(0).getName());
                    }else {
                        item.add("新增 ");
                    }
                    break;
                case 1:
                    List<FamilyBean> spouse = memberRole.getSpouse();
                    if(spouse!=null&&spouse.size()>=1) {
                        item.add(spouse.get(0).getName());
                    }else {
                        item.add("新增 ");
                    }
                    break;
                case 2:
                    List<FamilyBean> fathers = memberRole.getFather();
                    if(fathers!=null&&fathers.size()>=1) {
                        item.add(fathers.get(0).getName());
                    }else {
                        item.add("新增 ");
                    }
                    break;
                case 3:
                    List<FamilyBean> mother = memberRole.getMother();
                    if(mother!=null&&mother.size()>=1) {
                        item.add(mother.get(0).getName());
                    }else {
                        item.add("新增 ");
                    }
                    break;
                case 4:
                    List<FamilyBean> fatherInLaw = memberRole.getFatherInLaw();
                    if(fatherInLaw!=null&&fatherInLaw.size()>=1) {
                        item.add(fatherInLaw.get(0).getName());
                    }else {
                        item.add("新增 ");
                    }
                    break;
                case 5:
                     List<FamilyBean> motherInLaw = memberRole.getMotherInLaw();
                    if(motherInLaw!=null&&motherInLaw.size()>=1) {
                        item.add(motherInLaw.get(0).getName());
                    }else {
                        item.add("新增 ");
                    }
                    break;
                // Roles 6 to 8 may have several members, so the placeholder always comes first and
                // names follow. Example: sons A and B give ["新增 ", A, B]; choosing B gives
                // options2 2 and reads getSons().get(1).
                case 6:
                    List<FamilyBean> son = memberRole.getSons();
                    item.add("新增 ");
                    if (son != null) {
                        for (FamilyBean user : son) {
                            item.add(user.getName());
                        }
                    }
                    break;
                case 7:
                    List<FamilyBean> daughter = memberRole.getDaughters();
                    item.add("新增 ");
                    if (daughter != null) {
                        for (FamilyBean user : daughter) {
                            item.add(user.getName());
                        }
                    }
                    break;
                case 8:
                    List<FamilyBean> other = memberRole.getOthers();
                    item.add("新增 ");
                    if (other != null) {
                        for (FamilyBean user : other) {
                            item.add(user.getName());
                        }
                    }
                    break;
            }
            options2Items.add(item);
        }
    }

    private List<String> options1Items = null;
    private List<List<String>> options2Items = null;
    OptionsPickerView optionsPickerView;
    OptionsPickerView optionsPickerViewPolicyType;
    /**
     * Opens the two-column insured picker with options1Items as roles and options2Items as
     * members; the selection sets the role label, memberRoleId, customerMemberId, name, birthday
     * and gender.
     */
    public void showInsureds(Context context) {
        KeyBoardUtil.hideInputForce(this);
        if (optionsPickerView != null && optionsPickerView.isShowing()) {
            optionsPickerView.dismiss();
        }
        Builder builder = new Builder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Null means the member roles for the current user have not arrived yet.
                if(options2Items==null){
                    ToastUtil.getIntent().showTextToast("获取关联用户失败请重新获取");
                    return;
                }
                // Every role other than self requires a self record first.
                if(options1!=0&&(memberRole.getSelf() ==null||memberRole.getSelf() .size()==0)){
                    ToastUtil.getIntent().showTextToast("请先完善本人信息");
                    return;
                }
                //返回的分别是三个级别的选中位置
                policy_person.setText(options1Items.get(options1));
                String name = options2Items.get(options1).get(options2);
                // Example: choosing the second role, index 1, gives memberRoleId 2.
                memberRoleId=options1+1;
                // Roles 2, 4 and 6 fix gender to male and 3, 5 and 7 to female; role 8 shows the
                // radio group, and roles 0 and 1 are set below.
                switch (options1) {
                    case 2:
                    case 4:
                    case 6://男
                        setGenderStatus(false,1);
                        break;
                    case 3:
                    case 5:
                    case 7://女
                        setGenderStatus(false,0);
                        break;
                    case 8://其它成员，可选性别
                        setGenderStatus(true,1);
                        break;
                }
                // The placeholder at position 0 starts a new member; the trailing space must match
                // the text buildMenu adds. Fields are cleared and editable and customerMemberId
                // becomes 0.
                if ("新增 ".equals(name) && options2==0) {
                    nameTextView.setEnabled(true);
                    birthdayTextView.setEnabled(true);
                    birthdayTextView.setClickable(true);
                    nameTextView.setText("");
                    birthdayTextView.setText("");
                    customerMemberId=0;
                    if(options1==0||options1==8){
                        setGenderStatus(true,1);
                    }
                    if(options1==1){
                        // A new spouse gets the opposite of self's gender: male when self is 0,
                        // otherwise female.
                        if (memberRole.getSelf() != null&&memberRole.getSelf().size()>0&&memberRole.getSelf().get(0).getGender() == 0) {
                            setGenderStatus(false,1);//1是男
                        } else {
                            setGenderStatus(false,0);//0为女
                        }
                    }
                } else {
                    nameTextView.setEnabled(false);
                    birthdayTextView.setClickable(false);
                    nameTextView.setText(name);
                    switch (options1){
                        case 0:
                            birthdayTextView.setText(memberRole.getSelf().get(0).getBirthday());
                            if (memberRole.getSelf().get(0).getGender() == 1) {
                                setGenderStatus(false,1);//1是男
                            } else {
                                setGenderStatus(false,0);//其余为女
                            }
                            customerMemberId=memberRole.getSelf().get(0).getCustomerMemberId();
                            break;
                        case 1:
                            birthdayTextView.setText(memberRole.getSpouse().get(0).getBirthday());
                            // A spouse not recorded as male is shown as male only when self is
                            // recorded as 0, and otherwise as female.
                            if (memberRole.getSpouse().get(0).getGender() == 1) {//1是男
                                setGenderStatus(false,1);
                            } else {
                                if (memberRole.getSelf() != null&&memberRole.getSelf().size()>0&&memberRole.getSelf().get(0).getGender() == 0) {
                                    setGenderStatus(false,1);
                                } else {
                                    setGenderStatus(false,0);//0为女
                                }
                            }
                            customerMemberId=memberRole.getSpouse().get(0).getCustomerMemberId();
                            break;
                        case 2:
                            birthdayTextView.setText(memberRole.getFather().get(0).getBirthday());
                            customerMemberId=memberRole.getFather().get(0).getCustomerMemberId();
                            break;
                        case 3:
                            birthdayTextView.setText(memberRole.getMother().get(0).getBirthday());
                            customerMemberId=memberRole.getMother().get(0).getCustomerMemberId();
                            break;
                        case 4:
                            birthdayTextView.setText(memberRole.getFatherInLaw().get(0).getBirthday());
                            customerMemberId=memberRole.getFatherInLaw().get(0).getCustomerMemberId();
                            break;
                        case 5:
                            birthdayTextView.setText(memberRole.getMotherInLaw().get(0).getBirthday());
                            customerMemberId=memberRole.getMotherInLaw().get(0).getCustomerMemberId();
                            break;
                        // Multi-member roles read element options2-1 because position 0 is the
                        // placeholder.
                        case 6:
                            birthdayTextView.setText(memberRole.getSons().get(options2-1).getBirthday());
                            customerMemberId=memberRole.getSons().get(options2-1).getCustomerMemberId();
                            break;
                        case 7:
                            birthdayTextView.setText(memberRole.getDaughters().get(options2-1).getBirthday());
                            customerMemberId=memberRole.getDaughters().get(options2-1).getCustomerMemberId();
                            break;
                        case 8:
                            birthdayTextView.setText(memberRole.getOthers().get(options2-1).getBirthday());
                            if (memberRole.getOthers().get(options2-1).getGender() == 1) {
                                setGenderStatus(false,1);//1是男
                            } else {
                                setGenderStatus(false,0);//其余为女
                            }
                            customerMemberId=memberRole.getOthers().get(options2-1).getCustomerMemberId();
                            break;
                    }
                }
            }
        });
        builder.setCancelColor(getResources().getColor(R.color.c_green));
        builder.setSubmitColor(getResources().getColor(R.color.c_green));
        optionsPickerView = new OptionsPickerView<>(builder);
        // The second column shows the sub-list at the same index as the first column's selection.
        optionsPickerView.setPicker(options1Items, options2Items);
        optionsPickerView.show();
    }

    /**
     * Shows either the editable gender radio group or the read-only text, updates both to the
     * given value with 1 as male and any other value as female, then refreshes the birthday arrow.
     */
    private void setGenderStatus(boolean isShowRadioGroup,int genderInt){
        if(isShowRadioGroup){
            radio_group_gender.setVisibility(View.VISIBLE);
            gender.setVisibility(View.GONE);
        }else {
            radio_group_gender.setVisibility(View.GONE);
            gender.setVisibility(View.VISIBLE);
        }
        String text=genderInt==1?"男":"女";
        gender.setText(text);
        (genderInt==1?radio_man:radio_woman).setChecked(true);
        setRightBirthDayArrow();
    }

    /**
     * Shows the right arrow only while the birthday is empty, as a cue to pick one, and logs the
     * current text.
     */
    private void setRightBirthDayArrow() {
        String BirthDay=birthdayTextView.getText().toString();
        if(TextUtil.isStringNotNull(birthdayTextView.getText().toString())){
            birthdayTextView.setCompoundDrawables(null, null, null,null);
        }else {
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.right_icon);
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            birthdayTextView.setCompoundDrawables(null, null, rightDrawable,null);
        }
        Logger.d(BirthDay);
    }

    /**
     * The date picker opens at 1990-06-15, or at today if that parse fails, and shows only year,
     * month and day.
     */
    private void setBrithday() {
        String date1 = "1990-06-15";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = null;
        try {
            date2 = sdf.parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date=date2 == null ? new Date():date2;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The chosen date is written as yyyy-MM-dd and the arrow is refreshed because the field is
        // no longer empty.
        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthdayTextView.setText(getTime(date));
                setRightBirthDayArrow();
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setDate(calendar)
                .setSubmitColor(getResources().getColor(R.color.c_green))
                .setCancelColor(getResources().getColor(R.color.c_green))
                .setTextColorCenter(getResources().getColor(R.color.c_green))
                .setTitleBgColor(getResources().getColor(R.color.c_white))
                .isCenterLabel(false)
                .setLabel("", "", "", "", "", "")
                .build()
                .show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat simpleDateFormat;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return simpleDateFormat.format(date);
    }
    /**
     * Turns a stored unit code back into its label; an unknown code shows the year label.
     */
    private String formatEnsureUnit(String ensureUnit){
        if(ensureUnit.equals("y")){
            return "年";
        }else if(ensureUnit.equals("m")){
            return "月";
        }else if(ensureUnit.equals("d")){
            return "天";
        }else if(ensureUnit.equals("a")){
            return "岁";
        }else if(ensureUnit.equals("z")){
            return "终身";
        }
        return "年";
    }
    @Override
    protected boolean IsTitle() {
        return true;
    }

    @Override
    public String getTitleLabel() {
        return "保单录入";
    }

    @Override
    protected boolean useEventBus() {
        // Required for the @Subscribe handlers above to receive company and family events.
        return true;
    }

}
