/*
 * Turns the FamilyBean list given to setFamilyList into nine role groups for display. buildData
 * first buckets beans by role id into the cache map, then walks roles 1 to 9 in a fixed order.
 * Each group goes into familyMembers and its names into the returned menu, so index i of both
 * lists describes the same group. A role with no data gets a placeholder member named ADD_PERSON.
 * setFamilyList must be called before buildData, and each buildData call rebuilds all three
 * collections in place.
 */
package com.obvazo.mainlib.util.familymember;

import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.obvazo.mainlib.bean.FamilyBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyMemberStrategy {
    public static final String ADD_PERSON = "新增 ";    //新增人物的统一部分标记

    private List<List<String>> rightMenu = new ArrayList<>();

    private final List<List<FamilyMember>> familyMembers = Lists.newArrayList();

    private List<FamilyBean> familyList = Lists.newArrayList();
    private Map<Integer, List<FamilyMember>> familyMemberCacheMap = Maps.newHashMap();


    /**
     * Lazily creates the single shared instance, so all callers read and rebuild the same
     * collections.
     */
    public static FamilyMemberStrategy getInstance() {
        if (instance == null) {
            synchronized (FamilyMemberStrategy.class) {
                if (instance == null) {
                    instance = new FamilyMemberStrategy();
                }
            }
        }
        return instance;
    }

    private FamilyMemberStrategy() {
    }

    private static FamilyMemberStrategy instance;

    /**
     * Returns the live list. A later buildData clears and refills this same object, so a held
     * reference changes with it.
     */
    public List<List<FamilyMember>> getFamilyMembers() {
        return familyMembers;
    }

    public Map<Integer, List<FamilyMember>> getFamilyMemberCacheMap() {
        return familyMemberCacheMap;
    }

    /**
     * A map passed in here is the one buildData clears and refills, so the caller's map is
     * overwritten on the next build.
     */
    public void setFamilyMemberCacheMap(Map<Integer, List<FamilyMember>> familyMemberCacheMap) {
        this.familyMemberCacheMap = familyMemberCacheMap;
    }

    public List<List<String>> buildData() {
        // Clearing first keeps repeated builds from piling up groups; without it, a second call
        // would return 18 menu entries instead of 9.
        familyMemberCacheMap.clear();
        rightMenu.clear();
        familyMembers.clear();
        for (FamilyBean familyBean : FluentIterable.from(familyList)) {
            FamilyMember familyMember = new FamilyMember(familyBean.getName(), familyBean.getGender(),
                    familyBean.getMemberRoleId(), familyBean.getBirthday());
            // Beans sharing a role id land in one list in input order, e.g. two beans with role 3
            // give a list of two. Role ids outside 1 to 9 are cached but never reach the output.
            List<FamilyMember> l = familyMemberCacheMap.get(familyBean.getMemberRoleId());
            if (l == null) {
                l = Lists.newArrayList();
            }
            l.add(familyMember);
            familyMemberCacheMap.put(familyBean.getMemberRoleId(), l);
        }
        FamilyMember main;
        List<FamilyMember> self = new ArrayList<>();
        if (familyMemberCacheMap.containsKey(1)) {
            self.addAll(familyMemberCacheMap.get(1));
            // The first cached role-1 member becomes main. When role 1 is empty a placeholder
            // takes its place, so the group is never empty.
            main = familyMemberCacheMap.get(1).get(0);
        } else {
            main = new FamilyMember(ADD_PERSON, 1, 1, "1990-01-01");
            self.add(main);
        }
        // Lists.transform gives a lazy view over the group, so the menu reads names at access time
        // and reflects setName calls made later.
        rightMenu.add(Lists.transform(self, FamilyMember::getName));
        familyMembers.add(self);

        List<FamilyMember> wife = new ArrayList<>();
        if (familyMemberCacheMap.containsKey(2)) {
            wife.addAll(familyMemberCacheMap.get(2));
        } else {
            FamilyMember familyMember = new FamilyMember(ADD_PERSON, 0, 2, "1990-01-01");
            main.setRelation(main);
            wife.add(familyMember);
        }
        rightMenu.add(Lists.transform(wife, FamilyMember::getName));
        familyMembers.add(wife);

        List<FamilyMember> children = new ArrayList<>();
        if (familyMemberCacheMap.containsKey(3)) {
            children.addAll(familyMemberCacheMap.get(3));
        } else {
            children.add(new FamilyMember(ADD_PERSON, 1, 3, "1990-01-01"));
        }
        rightMenu.add(Lists.transform(children, FamilyMember::getName));
        familyMembers.add(children);

        List<FamilyMember> daughters = new ArrayList<>();
        if (familyMemberCacheMap.containsKey(4)) {
            daughters.addAll(familyMemberCacheMap.get(4));
        } else {
            daughters.add(new FamilyMember(ADD_PERSON, 0, 4, "1990-01-01"));
        }
        rightMenu.add(Lists.transform(daughters, FamilyMember::getName));
        familyMembers.add(daughters);

        List<FamilyMember> father = new ArrayList<>();
        if (familyMemberCacheMap.containsKey(5)) {
            father.addAll(familyMemberCacheMap.get(5));
        } else {
            father.add(new FamilyMember(ADD_PERSON, 1, 5, "1990-01-01"));
        }
        rightMenu.add(Lists.transform(father, FamilyMember::getName));
        familyMembers.add(father);

        List<FamilyMember> mother = new ArrayList<>();
        if (familyMemberCacheMap.containsKey(6)) {
            mother.addAll(familyMemberCacheMap.get(6));
        } else {
            mother.add(new FamilyMember(ADD_PERSON, 0, 6, "1990-01-01"));
        }
        rightMenu.add(Lists.transform(mother, FamilyMember::getName));
        familyMembers.add(mother);

        List<FamilyMember> fatherFather = new ArrayList<>();
        // Unlike roles 1 to 6, the placeholder is added even when real entries exist. A group with
        // two stored members for this role therefore holds three, and its menu starts with
        // ADD_PERSON.
        fatherFather.add(new FamilyMember(ADD_PERSON, 1, 7, "1990-01-01"));
        if (familyMemberCacheMap.containsKey(7)) {
            fatherFather.addAll(familyMemberCacheMap.get(7));
        }
        rightMenu.add(Lists.transform(fatherFather, FamilyMember::getName));
        familyMembers.add(fatherFather);

        List<FamilyMember> fatherMother = new ArrayList<>();
        fatherMother.add(new FamilyMember(ADD_PERSON, 0, 8, "1990-01-01"));
        if (familyMemberCacheMap.containsKey(8)) {
            fatherMother.addAll(familyMemberCacheMap.get(8));
        }
        rightMenu.add(Lists.transform(fatherMother, FamilyMember::getName));
        familyMembers.add(fatherMother);

        List<FamilyMember> motherFather = new ArrayList<>();
        motherFather.add(new FamilyMember(ADD_PERSON, 1, 9, "1990-01-01"));
        if (familyMemberCacheMap.containsKey(9)) {
            motherFather.addAll(familyMemberCacheMap.get(9));
        }
        rightMenu.add(Lists.transform(motherFather, FamilyMember::getName));
        familyMembers.add(motherFather);
        return rightMenu;
    }

    public FamilyMemberStrategy setFamilyList(List<FamilyBean> data) {
        familyList = data;
        return this;
    }

}
