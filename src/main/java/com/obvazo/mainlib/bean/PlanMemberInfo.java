/*
 * Holds one member of a plan, with personal data, a list of PlanMemberDetail entries and summed
 * amounts, and passes between Android components as a Parcelable. Age is derived from the
 * birthday: setBirthday stores the text and at once stores calculateAge's result, and getAge falls
 * back to calculateAge whenever the stored age is not positive. writeToParcel, readFromParcel and
 * the Parcel constructor share one field order that ends with the edit flag written as a byte. A
 * field added to one of them must be added at the same position in all three.
 */
package com.obvazo.mainlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlanMemberInfo implements Parcelable {

    public boolean is__canEdit() {
        return __canEdit;
    }

    public void set__canEdit(boolean __canEdit) {
        this.__canEdit = __canEdit;
    }

    /**
     * Defaults to false and is carried through the parcel as its final byte, 1 for true and 0 for
     * false.
     */
    private boolean __canEdit = false;

    private int age;
    private String birthday;
    /**
     * Boxed so that a missing id stays null; writeValue and readValue carry that null across the
     * parcel, which writeInt could not.
     */
    private Integer customerMemberId;
    private int gender;
    private int memberRoleId;
    private String name;
    private List<PlanMemberDetail> planMemberDetails;
    private int sumAmount;
    private int sumYearPremium;

    public PlanMemberInfo() {
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * A stored positive age wins. Zero or a negative value triggers a fresh calculation when a
     * birthday is present, so an explicit 0 is replaced by the birthday-based age.
     */
    public int getAge() {
        if (age <= 0 && birthday != null) {
            return calculateAge();
        }
        return age;
    }

    /**
     * Counts whole years between the birthday and the current date: the year difference, minus one
     * when this year's month and day have not yet reached the birth month and day. For example,
     * with a year difference of 30 and today one day before the birth month and day, the result is
     * 29; on the birthday itself it stays 30. A null birthday gives 0.
     */
    public int calculateAge() {
        int age = 0;

        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);

        if (birthday == null) {
            return 0;
        }
        Date date = ageParse(birthday);
        // The current year, month and day must be read before this line, because setTime
        // overwrites this same Calendar with the birth date.
        now.setTime(date);
        int birthYear = now.get(Calendar.YEAR);
        int birthMonth = now.get(Calendar.MONTH);
        int birthDay = now.get(Calendar.DAY_OF_MONTH);

        age = nowYear - birthYear;

        // Months are zero-based on both sides, so comparing them directly is consistent; the empty
        // branch keeps the plain year difference once the birthday has passed or is today.
        if (nowMonth > birthMonth || nowMonth == birthMonth && nowDay >= birthDay) {

        } else {
            age--;
        }

        return age;
    }

    /**
     * Parses yyyy-MM-dd text with a new formatter on each call. On a ParseException it prints the
     * trace and returns the current date, which makes calculateAge yield 0 instead of failing.
     */
    private Date ageParse(String birthday) {//年龄格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
        return date;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        // Recomputes age at once. Passing null stores 0, and getAge then returns that 0 unchanged
        // because birthday is null.
        setAge(calculateAge());
    }

    public String getBirthday() {
        return birthday;
    }

    public void setCustomerMemberId(Integer customerMemberId) {
        this.customerMemberId = customerMemberId;
    }

    public Integer getCustomerMemberId() {
        return customerMemberId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setMemberRoleId(int memberRoleId) {
        this.memberRoleId = memberRoleId;
    }

    public int getMemberRoleId() {
        return memberRoleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlanMemberDetails(List<PlanMemberDetail> planMemberDetails) {
        this.planMemberDetails = planMemberDetails;
    }

    public List<PlanMemberDetail> getPlanMemberDetails() {
        return planMemberDetails;
    }

    public void setSumAmount(int sumAmount) {
        this.sumAmount = sumAmount;
    }

    public int getSumAmount() {
        return sumAmount;
    }

    public void setSumYearPremium(int sumYearPremium) {
        this.sumYearPremium = sumYearPremium;
    }

    public int getSumYearPremium() {
        return sumYearPremium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.age);
        dest.writeString(this.birthday);
        dest.writeValue(this.customerMemberId);
        dest.writeInt(this.gender);
        dest.writeInt(this.memberRoleId);
        dest.writeString(this.name);
        dest.writeTypedList(this.planMemberDetails);
        dest.writeInt(this.sumAmount);
        dest.writeInt(this.sumYearPremium);
        dest.writeByte(this.__canEdit ? (byte) 1 : (byte) 0);
    }

    /**
     * Fills an existing instance in the same order as writeToParcel; reading out of order would
     * shift every later value.
     */
    public void readFromParcel(Parcel source) {
        this.age = source.readInt();
        this.birthday = source.readString();
        this.customerMemberId = (Integer) source.readValue(Integer.class.getClassLoader());
        this.gender = source.readInt();
        this.memberRoleId = source.readInt();
        this.name = source.readString();
        // Builds a new list through PlanMemberDetail.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.planMemberDetails = source.createTypedArrayList(PlanMemberDetail.CREATOR);
        this.sumAmount = source.readInt();
        this.sumYearPremium = source.readInt();
        this.__canEdit = source.readByte() != 0;
    }

    protected PlanMemberInfo(Parcel in) {
        this.age = in.readInt();
        this.birthday = in.readString();
        this.customerMemberId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gender = in.readInt();
        this.memberRoleId = in.readInt();
        this.name = in.readString();
        this.planMemberDetails = in.createTypedArrayList(PlanMemberDetail.CREATOR);
        this.sumAmount = in.readInt();
        this.sumYearPremium = in.readInt();
        this.__canEdit = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlanMemberInfo> CREATOR = new Parcelable.Creator<PlanMemberInfo>() {
        @Override
        public PlanMemberInfo createFromParcel(Parcel source) {
            return new PlanMemberInfo(source);
        }

        @Override
        public PlanMemberInfo[] newArray(int size) {
            return new PlanMemberInfo[size];
        }
    };
}
