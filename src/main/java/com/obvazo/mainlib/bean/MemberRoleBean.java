/*
 * Holds a family grouped by role, each role as a list of FamilyBean entries that fastjson parses
 * from JSON. Every field has an alternate name, so a payload keyed "1" through "9" fills the same
 * fields as a payload keyed by the field names. The getters and setters pass the lists straight
 * through without copying them.
 */
package com.obvazo.mainlib.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class MemberRoleBean implements Serializable {
    /**
     * alternateNames only widens what parsing accepts: the key "1" and the key "self" both land in
     * this field, while JSON written by fastjson still uses the field name.
     */
    @JSONField(alternateNames = "1")
    private List<FamilyBean> self;
    @JSONField(alternateNames = "2")
    private List<FamilyBean> spouse;
    @JSONField(alternateNames = "3")
    private List<FamilyBean> father;
    @JSONField(alternateNames = "4")
    private List<FamilyBean> mother;
    @JSONField(alternateNames = "5")
    private List<FamilyBean> fatherInLaw;
    @JSONField(alternateNames = "6")
    private List<FamilyBean> motherInLaw;
    @JSONField(alternateNames = "7")
    private List<FamilyBean> sons;
    @JSONField(alternateNames = "8")
    private List<FamilyBean> daughters;
    /**
     * A role missing from the payload leaves its list null rather than empty, so callers need a
     * null check before iterating.
     */
    @JSONField(alternateNames = "9")
    private List<FamilyBean> others;

    public List<FamilyBean> getSelf() {
        return self;
    }

    /**
     * The list is stored as given, so later changes to the caller's list also show through
     * getSelf.
     */
    public void setSelf(List<FamilyBean> self) {
        this.self = self;
    }

    public List<FamilyBean> getSpouse() {
        return spouse;
    }

    public void setSpouse(List<FamilyBean> spouse) {
        this.spouse = spouse;
    }

    public List<FamilyBean> getFather() {
        return father;
    }

    public void setFather(List<FamilyBean> father) {
        this.father = father;
    }

    public List<FamilyBean> getMother() {
        return mother;
    }

    public void setMother(List<FamilyBean> mother) {
        this.mother = mother;
    }

    public List<FamilyBean> getFatherInLaw() {
        return fatherInLaw;
    }

    public void setFatherInLaw(List<FamilyBean> fatherInLaw) {
        this.fatherInLaw = fatherInLaw;
    }

    public List<FamilyBean> getMotherInLaw() {
        return motherInLaw;
    }

    public void setMotherInLaw(List<FamilyBean> motherInLaw) {
        this.motherInLaw = motherInLaw;
    }

    public List<FamilyBean> getSons() {
        return sons;
    }

    public void setSons(List<FamilyBean> sons) {
        this.sons = sons;
    }

    public List<FamilyBean> getDaughters() {
        return daughters;
    }

    public void setDaughters(List<FamilyBean> daughters) {
        this.daughters = daughters;
    }

    public List<FamilyBean> getOthers() {
        return others;
    }

    public void setOthers(List<FamilyBean> others) {
        this.others = others;
    }
}
