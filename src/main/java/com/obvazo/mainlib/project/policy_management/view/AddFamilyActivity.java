/*
 * Screen for adding a family member, editing one, or filling in the user's own record, reached
 * through its ARouter path with isAddPolicy and isMine supplied as autowired fields. initData
 * picks the mode: a FamilyBean in the family_data extra fills the form for editing, otherwise the
 * layout is set for adding and FamilyListPresenter fetches the relation list that fills a
 * five-column grid. Submit validates with check() and sends an AddFamilyForm to AddFamilyPresenter
 * as either an add or an update, and delete asks for confirmation first. Each success posts an
 * AddFamilyEvent on EventBus and closes the screen.
 */
package com.obvazo.mainlib.project.policy_management.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.TimePickerView;
import com.obvazo.baselib.base.baseActivity.BaseActivity;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.event.AddFamilyEvent;
import com.obvazo.mainlib.form.AddFamilyForm;
import com.obvazo.mainlib.project.policy_management.contract.AddFamilyContract;
import com.obvazo.mainlib.project.policy_management.presenter.AddFamilyPresenter;
import com.obvazo.mainlib.project.policy_management.view.adapter.ItemAddFamilyAdapter;
import com.obvazo.mainlib.util.DialogUtils;
import com.obvazo.mainlib.util.public_api.FamilyListPresenter;
import com.obvazo.mainlib.util.public_api.contract.FamilyListContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/mine/add_family")
public class AddFamilyActivity extends BaseActivity<AddFamilyPresenter> implements AddFamilyContract.View, FamilyListContract.View {

    private RecyclerView recyclerView;
    private LinearLayout lay_mine, lay_other;
    private RelativeLayout re_birthday;
    private ImageView img_head;
    private TextView txt_birthday, txt_role;
    private EditText ed_name;
    private ItemAddFamilyAdapter addFamilyAdapter;
    private List<FamilyBean> list;
    private FamilyListPresenter familyListPresenter;
    private RadioGroup radio_group;
    private RadioButton radio_man, radio_woman;
    /**
     * 1 for the man button and 0 for the woman button, kept in step by the checked-change
     * listener; it starts at 0 before any button is checked.
     */
    private int sex = 0;
    /**
     * 0 means no relation has been chosen yet, which check() rejects when the form is not for the
     * user's own record.
     */
    private int memberRoleId = 0;
    /**
     * Non-zero only when copied from an existing record; together with familyBean it makes submit
     * an update instead of an add.
     */
    private int customerMemberId = 0;
    private TextView txt_submit, txt_delete, txt_name_tips, txt_birthday_tips, txt_sex_tips;
    private FamilyBean familyBean;
    /**
     * Set once the user confirms the sex-change dialog on their own record, after which the dialog
     * is not shown again.
     */
    private boolean isShowDialogTips = false;

    @Override
    public String getTitleLabel() {
        // An existing record passed in the intent counts as editing, whatever isMine holds.
        return (isMine || getIntent().getSerializableExtra("family_data") != null) ? "编辑信息" : "添加家人";
    }

    @Override
    protected AddFamilyPresenter getPresenter() {
        return new AddFamilyPresenter(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_family_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recycle);
        lay_mine = findViewById(R.id.lay_mine);
        lay_other = findViewById(R.id.lay_other);
        re_birthday = findViewById(R.id.re_birthday);
        img_head = findViewById(R.id.img_head);

        txt_name_tips = findViewById(R.id.txt_name_tips);
        txt_birthday_tips = findViewById(R.id.txt_birthday_tips);
        txt_sex_tips = findViewById(R.id.txt_sex_tips);

        ed_name = findViewById(R.id.ed_name);
        txt_birthday = findViewById(R.id.txt_birthday);
        txt_submit = findViewById(R.id.txt_submit);
        txt_role = findViewById(R.id.txt_role);
        txt_delete = findViewById(R.id.txt_delete);
        radio_group = findViewById(R.id.radio_group);
        radio_man = radio_group.findViewById(R.id.radio_man);
        radio_woman = radio_group.findViewById(R.id.radio_woman);

        GlideUtils.showRoundImage(this, R.mipmap.default_head_icon, img_head);
        familyListPresenter = new FamilyListPresenter(this);
        list = new ArrayList<>();
    }


    @Override
    protected void initData() {
        familyBean = (FamilyBean) getIntent().getSerializableExtra("family_data");
        // The extra's presence decides the mode. In add mode the delete button is hidden, and only
        // the own-record variant lets the sex buttons be clicked.
        if (familyBean != null) {
            setDataView();
        } else {
            txt_delete.setVisibility(View.GONE);
            if (isMine) {
                radio_man.setClickable(true);
                radio_woman.setClickable(true);
                setShowView(View.VISIBLE, View.GONE, "姓名", "生日", "性别", "保存");
            } else {
                radio_man.setClickable(false);
                radio_woman.setClickable(false);
                setShowView(View.GONE, View.VISIBLE, "Ta的姓名", "Ta的生日", "Ta的性别", "添加");
            }
            // The relation list is requested in both add variants, and its result arrives in
            // getFamilyListSuccess.
            familyListPresenter.getFamilyList(0);
        }
    }

    /**
     * Fills the form from familyBean; sex, memberRoleId and customerMemberId are copied after the
     * radio buttons are set, so they hold the record's values. A role id of 1 switches isMine on,
     * which later makes check() skip the relation test, makes addFamily send role 1, and routes
     * sex clicks to the confirmation dialog. Role id 9 leaves the sex buttons clickable.
     */
    private void setDataView() {
        setShowView(View.VISIBLE, View.GONE, "姓名", "生日", "性别", "保存");
        GlideUtils.showRoundImage(this, familyBean.getUrl(), img_head);
        ed_name.setText(familyBean.getCustomerMemberName());
        txt_birthday.setText(familyBean.getCustomerMemberBirthday());
        txt_role.setText(familyBean.getName());
        if (familyBean.getGender() == 1) {
            radio_man.setChecked(true);
        } else {
            radio_woman.setChecked(true);
        }
        sex = familyBean.getGender();
        memberRoleId = familyBean.getMemberRoleId();
        customerMemberId = familyBean.getCustomerMemberId();
        if (memberRoleId == 1) {
            //编辑我的信息
            isMine = true;
            txt_delete.setVisibility(View.GONE);
        }
        if (memberRoleId == 9) {
            radio_man.setClickable(true);
            radio_woman.setClickable(true);
        } else {
            radio_man.setClickable(false);
            radio_woman.setClickable(false);
        }
    }


    /**
     * Switches between the own-record block and the relation block, and sets the three field
     * labels and the submit text.
     */
    private void setShowView(int mineVisibility, int otherVisibility, String nameTip, String birthdayTip, String sexTip, String submitText) {
        lay_mine.setVisibility(mineVisibility);
        lay_other.setVisibility(otherVisibility);
        txt_name_tips.setText(nameTip);
        txt_birthday_tips.setText(birthdayTip);
        txt_sex_tips.setText(sexTip);
        txt_submit.setText(submitText);
    }

    private void initFamilyList() {
        // The first entry is dropped before display, and because list is the same object passed to
        // getFamilyListSuccess, that list loses it too. For three returned roles A, B, C, the grid
        // shows B and C; an empty list is left alone.
        if (list.size() > 0) {
            list.remove(0);
        }
        // A new adapter is built on every call, so a repeated fetch replaces the grid.
        addFamilyAdapter = new ItemAddFamilyAdapter(this, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(addFamilyAdapter);
        addFamilyAdapter.setmOnItemClickListener(new ItemAddFamilyAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Choosing a tile records its role and checks the matching button; sex then
                // follows through the checked-change listener rather than being set here.
                memberRoleId = list.get(position).getMemberRoleId();
                if (list.get(position).getGender() == 1) {
                    radio_man.setChecked(true);
                } else {
                    radio_woman.setChecked(true);
                }
                // Only role id 9 keeps the sex buttons clickable; any other role locks them to the
                // tile's gender.
                if (memberRoleId == 9) {
                    radio_man.setClickable(true);
                    radio_woman.setClickable(true);
                } else {
                    radio_man.setClickable(false);
                    radio_woman.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        re_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBrithday();
            }
        });
        // Submission goes ahead only when check() passes.
        txt_submit.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (check()) {
                    addFamily();
                }
            }
        });
        txt_delete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                new DialogUtils().showTipsDialog(AddFamilyActivity.this, "是是否删除当前家人？", "删除", new DialogUtils.OnOptionClickListener() {
                    @Override
                    public void sure(Object number) {
                        // Deletion uses customerMemberId from the record being edited; the button
                        // is hidden in add mode and for role id 1.
                        mPresenter.deleteFamily(customerMemberId);
                    }
                });
            }
        });
        // A click on the group runs changeSex, which shows a toast or the dialog; the checked
        // state itself changes through the buttons or through that dialog.
        radio_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSex();
            }
        });
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps the checked button to sex, and on the user's own record also switches the
                // avatar to the default image for that sex. Unknown ids leave sex unchanged.
                if (id == R.id.radio_man) {
                    sex = 1;
                    if (isMine) {
                        GlideUtils.showRoundImage(AddFamilyActivity.this, R.mipmap.default_head_icon, img_head);
                    }
                } else if (id == R.id.radio_woman) {
                    sex = 0;
                    if (isMine) {
                        GlideUtils.showRoundImage(AddFamilyActivity.this, R.mipmap.default_head_icon_woman, img_head);
                    }
                }
            }
        });
    }


    private boolean check() {
        // Checks run in order: relation (skipped for the own record), then a non-blank name, then
        // a chosen birthday; the first failure shows its toast and stops.
        if (!isMine) {
            if (memberRoleId == 0) {
                showToast("请选择Ta与你的关系");
                return false;
            }

        }
        if (ed_name.getText().toString().trim().length() == 0) {
            showToast("请输入姓名");
            return false;
        }
        if (txt_birthday.getText().toString().trim().length() == 0) {
            showToast("请选择生日");
            return false;
        }
        return true;
    }

    private void addFamily() {
        AddFamilyForm addFamilyForm = new AddFamilyForm();
        // The own record is always sent with role id 1, whatever memberRoleId holds.
        if (isMine) {
            addFamilyForm.setMemberRoleId(1);
        } else {
            addFamilyForm.setMemberRoleId(memberRoleId);
        }
        addFamilyForm.setBirthday(txt_birthday.getText().toString().trim());
        addFamilyForm.setName(ed_name.getText().toString().trim());
        addFamilyForm.setGender(sex);
        // An update needs both a record and a non-zero id, so a record whose id is 0 is submitted
        // as a new member.
        if (familyBean != null && customerMemberId != 0) {
            addFamilyForm.setCustomerMemberId(customerMemberId);
            mPresenter.updateFamily(addFamilyForm);
        } else {
            mPresenter.addFamily(addFamilyForm);
        }
    }

    private void setBrithday() {
        // The picker shows only the year, month and day wheels, with the time fields turned off.
        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                txt_birthday.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(getResources().getColor(R.color.c_green))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.c_green))//取消按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.c_green))
                .setTitleBgColor(getResources().getColor(R.color.c_white))
                .isCenterLabel(false)
                .build();
        pvCustomTime.show();
    }

    private String getTime(Date date) {
        // Birthdays are formatted like 1990-03-05 with Latin digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(date);
    }


    private void changeSex() {
        // With a record on the own record, the first click opens the sex-change dialog, and
        // confirming it flips sex and both buttons and unlocks them; other records only warn
        // unless the role id is 9. Without a record, a toast warns unless the chosen role id is 1
        // or 9.
        if (familyBean != null) {
            if (isMine) {
                // Once confirmed, isShowDialogTips stays true, so later clicks skip the dialog.
                if (!isShowDialogTips) {
                    new DialogUtils().updateSexTipsDialog(AddFamilyActivity.this, new DialogUtils.OnOptionClickListener() {
                        @Override
                        public void sure(Object number) {
                            if (sex == 1) {
                                radio_woman.setChecked(true);
                                sex = 0;
                            } else {
                                radio_man.setChecked(true);
                                sex = 1;
                            }
                            isShowDialogTips = true;
                            radio_man.setClickable(true);
                            radio_woman.setClickable(true);
                        }
                    });
                }
            } else {
                if (memberRoleId != 9){
                    showToast("抱歉，不可修改性别");
                }
            }
        } else {
            if (memberRoleId != 1 && memberRoleId != 9) {
                showToast("抱歉，不可修改性别");
            }
        }

    }

    /**
     * Filled from the route's extras; isMine can also be switched on by setDataView when the
     * record has role id 1.
     */
    @Autowired
    boolean isAddPolicy, isMine;

    @Override
    public void addFamilySuccess(Object data) {
        // Records in shared preferences, under the key isWriteMyInfo, that the user's own details
        // were written.
        if (isMine) {
            SPUtil.putBoolean(AddFamilyActivity.this, "isWriteMyInfo", true);
        }
        // The add event carries isAddPolicy, while the update and delete events are built without
        // it.
        EventBus.getDefault().post(new AddFamilyEvent(isAddPolicy));
        finish();
    }

    @Override
    public void updateFamilySuccess(Object data) {
        showToast("修改成功");
        EventBus.getDefault().post(new AddFamilyEvent());
        finish();
    }

    @Override
    public void deleteFamilySuccess(Object data) {
        showToast("删除成功");
        EventBus.getDefault().post(new AddFamilyEvent());
        finish();
    }

    @Override
    public void getFamilyListSuccess(List<FamilyBean> familyList) {
        // A null list is ignored and the grid keeps its current contents.
        if (familyList == null) {
            return;
        }
        list = familyList;
        initFamilyList();
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    @Override
    protected boolean IsTitle() {
        return true;
    }
}
