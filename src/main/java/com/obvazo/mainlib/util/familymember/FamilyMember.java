/*
 * Holds one person's name, birthday, gender flag and role number, plus an edit flag and a link to
 * another FamilyMember. Whenever gender is set it is checked against the role: roles 3, 5 and 7
 * expect a nonzero gender, and roles 4, 6 and 8 expect 0. A mismatch only prints a stack trace and
 * is never thrown to the caller.
 */
package com.obvazo.mainlib.util.familymember;

public class FamilyMember {

    private boolean canEdit; //是否允许编辑

    private String birthDay;
    private String name;

    private int gender = 1;//1：男；0：女
    private int member; //成员

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Role is assigned before gender because setGender's check reads member and name. Swapping
     * these calls would test the gender against role 0 and skip the check.
     */
    public FamilyMember(String name, int gender, int member, String birthDay) {
        this.name = name;
        this.birthDay = birthDay;
        setMember(member);
        setGender(gender);
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        // 角色与性别不符时只打印异常，不中断
        switch (member) {
            case 3:
            case 5:
            case 7:
                if (gender == 0) {
                    try {
                        // The exception is built and caught in place only so its stack trace
                        // prints the name, role and gender. The new gender is stored either way.
                        throw new RuntimeException(String.format("%s ： 成员角色是：%s,性别为：%s !", name, getMemberString(), getGenderString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


            case 4:
            case 6:
            case 8:
                if (gender != 0) {
                    try {
                        throw new RuntimeException(String.format("%s ： 成员角色是：%s,性别为：%s !", name, getMemberString(), getGenderString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    /**
     * Any nonzero value reads as male, so gender values other than 0 and 1 also count as male.
     */
    public String getGenderString() {
        return gender != 0 ? "男" : "女";
    }

    /**
     * Only role 1 maps to 配偶; every other role, including 0, yields the default 本人.
     */
    public String getMemberString() {
        String r = "本人";

        switch (member) {
            case 1:
                r = "配偶";
                break;
        }
        return r;
    }


    /**
     * Returns false for roles 2 through 5 and true for every other role, including 0 and 6 to 9.
     */
    public boolean canAddMore() {
        return member != 2 && member != 3 && member != 4 && member != 5;
    }


    private FamilyMember relation;

    public FamilyMember getRelation() {
        return relation;
    }

    public void setRelation(FamilyMember relation) {
        this.relation = relation;
    }

}
