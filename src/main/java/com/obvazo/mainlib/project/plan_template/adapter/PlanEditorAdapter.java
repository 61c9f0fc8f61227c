/*
 * Binds a sectioned list in which header rows show one member (role, name and age) and the rows
 * below show that member's product details. Each Data row carries either a head or a sub payload,
 * and its isHead flag picks between convertHeader and convert. Both row kinds store their bound
 * object on an edit view under R.id.tag, so a click listener can read it back from the view.
 */
package com.obvazo.mainlib.project.plan_template.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.JSectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.common.base.Strings;
import com.obvazo.baselib.util.TextUtil;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.PlanMemberDetail;
import com.obvazo.mainlib.bean.PlanMemberInfo;
import com.obvazo.mainlib.util.Base64ImageGetter;

import java.io.Serializable;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PlanEditorAdapter extends BaseSectionQuickAdapter<PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail>, BaseViewHolder>  {
    public PlanEditorAdapter(List<PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail>> data) {
        super(R.layout.item_plan_edit_head, R.layout.item_plan_edit_sub,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> item) {
        PlanMemberDetail detail = item.getSubData();
        // A sub row with no detail stands for a member without a product: it shows the placeholder
        // and hides both the detail group and the description.
        if (detail == null){
            helper.setVisible(R.id.no_content, true);
            helper.setGone(R.id.group, true);
            helper.setGone(R.id.product_desc, true);
        }else {
            helper.setGone(R.id.no_content , true);
            helper.setVisible(R.id.group  , true);
            helper.setText(R.id.policy_type , TextUtil.transformProductType(detail.getProduct()));
            helper.setText(R.id.policy_name , detail.getName());
            // Amounts are shown in units of 万, so an amount of 50 reads "保障金额：50万".
            helper.setText(R.id.amount , "保障金额："+detail.getAmount()+"万");
            helper.setText(R.id.payment , "缴费方式："+TextUtil.transformPayment(detail.getPayment()));
            helper.setText(R.id.policy_company_name , "保险公司："+detail.getPolicyCompanyName());
            helper.setText(R.id.ensure_unit ,"保障期限："+ TextUtil.transforMensurePeriod(detail.getEnsurePeriod(), detail.getEnsureUnit()));
            String paymentPeriodStr = "缴费期限：";
            String paymentPeriod = TextUtil.transformPaymentPeriod(detail.getPaymentPeriod() , detail.getPayment());
            // Replaces the single-payment label "趸交" with "一次性交清", so such rows read "缴费期限：一次性交清".
            if ("趸交".equals(paymentPeriod)){
                // 标准化
                paymentPeriod = "一次性交清";
            }
            paymentPeriodStr += paymentPeriod;

            helper.setText(R.id.payment_period, paymentPeriodStr);
            helper.setText(R.id.year_premium , TextUtil.transformPricePremium(detail.getYearPremium()));
            // Both branches set the description's visibility explicitly, because a recycled holder
            // may still show a previous row's description. HTML is rendered with an image getter
            // bound to the same view.
            if (TextUtil.isStringNotNull(detail.getProductDesc())) {
               HtmlTextView htmlTextView = (HtmlTextView) helper.getView(R.id.product_desc);
                htmlTextView.setHtml(detail.getProductDesc(), new Base64ImageGetter(htmlTextView));
                helper.setVisible(R.id.product_desc , true);
            }else {
                helper.setGone(R.id.product_desc , true);
            }
        }

        View  mEditProduct = helper.getView(R.id.edit_product);
        // The tag is set even when detail is null, so clicking edit on a placeholder row yields
        // null.
        mEditProduct.setTag(R.id.tag, detail);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, PlanEditorAdapter.Data<PlanMemberInfo, PlanMemberDetail> item) {
        PlanMemberInfo detail = item.getHeadData();
        String person  = TextUtil.transformCustomerMember(detail.getMemberRoleId());
        // Builds "role-name-". An empty or null name falls back to "其他", so an empty name gives
        // for example "本人-其他-". The age goes into its own view.
        StringBuilder info = new StringBuilder(person).append("-")
                .append(Strings.isNullOrEmpty(detail.getName()) ? "其他":detail.getName()).append("-");

        helper.setText(R.id.person_info, info.toString());
        helper.setText(R.id.age, String.valueOf(detail.getAge()));

        View  editPerson = helper.getView(R.id.edit_person);
        editPerson.setTag(R.id.tag, detail);

    }

    /**
     * Adds the dash only after a non-empty person, so ("A", "B") gives "A-B".
     */
    private String getPersonInfo(String person, String info) {
        return (TextUtil.isStringNotNull(person) ? person + "-" : person) + info;
    }


    /**
     * Generic section row that implements Serializable. It can only be serialized when H and S are
     * serializable too.
     */
    public static class Data<H , S> extends JSectionEntity implements Serializable {


        private H headData;

        private S subData;


        /**
         * A public flag that defaults to false, so a row is a sub row unless the code that builds
         * the list sets it.
         */
        public boolean isHead;
        public Data(){
        }

        public H getHeadData() {
            return headData;
        }

        public void setHeadData(H headData) {
            this.headData = headData;
        }

        public S getSubData() {
            return subData;
        }

        public void setSubData(S subData) {
            this.subData = subData;
        }

        @Override
        public boolean isHeader() {
            return isHead;
        }
    }


}
