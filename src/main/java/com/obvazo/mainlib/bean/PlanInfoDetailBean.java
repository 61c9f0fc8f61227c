/*
 * Groups a plan's member list, its question list and one summary object, each stored and returned
 * as given and null until set. The class implements no interface, so ObjectOutputStream rejects it
 * with NotSerializableException.
 */
package com.obvazo.mainlib.bean;

import java.util.List;

public class PlanInfoDetailBean {

    private List<PlanMemberInfo> planMemberInfos;
    private List<PlanQuestion> planQuestions;
    private PlanSummaryInfo planSummaryInfo;

    public void setPlanMemberInfos(List<PlanMemberInfo> planMemberInfos) {
        this.planMemberInfos = planMemberInfos;
    }

    public List<PlanMemberInfo> getPlanMemberInfos() {
        return planMemberInfos;
    }

    public void setPlanQuestions(List<PlanQuestion> planQuestions) {
        this.planQuestions = planQuestions;
    }

    public List<PlanQuestion> getPlanQuestions() {
        return planQuestions;
    }

    public void setPlanSummaryInfo(PlanSummaryInfo planSummaryInfo) {
        this.planSummaryInfo = planSummaryInfo;
    }

    public PlanSummaryInfo getPlanSummaryInfo() {
        return planSummaryInfo;
    }

}
