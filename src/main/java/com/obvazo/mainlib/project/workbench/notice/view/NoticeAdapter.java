/*
 * Binds each notice to a card showing time and title, one key-value row per content entry, and an
 * action button. The button's label, visibility and target page come from the notice's pageCode
 * and templateType. Only item type 0 is registered.
 */
package com.obvazo.mainlib.project.workbench.notice.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.AppJumpUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.NoticeBean;

import java.util.List;

public class NoticeAdapter extends BaseMultiItemQuickAdapter<NoticeBean.ListBean, BaseViewHolder> {

    public NoticeAdapter(List<NoticeBean.ListBean> data) {
        super(data);
        addItemType(0, R.layout.item_notice_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.ListBean dataModel) {
            helper.setText(R.id.txt_time,dataModel.getCreateTime());
            helper.setText(R.id.txt_type_name,dataModel.getTitle());
            TextView txt_jump = helper.getView(R.id.txt_jump);
            // The button text comes from pageCode: 1 gets the chat label, every other code the
            // details label.
            if (dataModel.getPageCode() == 1){
                txt_jump.setText("立即沟通");
            } else {
                txt_jump.setText("查看详情");
            }if (dataModel.getTemplateType() == 13){
                txt_jump.setVisibility(View.GONE);
            }else {
                txt_jump.setVisibility(View.VISIBLE);
            }

            LinearLayout linearLayout = helper.getView(R.id.lay_content);
            // Clears rows added when this recycled holder showed another notice; without it rows
            // would pile up across binds. An empty content list leaves the container empty.
            linearLayout.removeAllViews();
            for (int i =0;i<dataModel.getContentList().size();i++){
            View notice = View.inflate(getContext(),R.layout.item_notice_content_layout,null);
            TextView txt_title = notice.findViewById(R.id.txt_title);
            TextView txt_content = notice.findViewById(R.id.txt_content);
            txt_title.setText(dataModel.getContentList().get(i).getKey());
            txt_content.setText(dataModel.getContentList().get(i).getValue());
            linearLayout.addView(notice);
            }

            // The listener is replaced on every bind, so a tap passes the currently shown notice's
            // pageCode and paramsList to AppJumpUtils.jumpPage.
            txt_jump.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    //根据后台返回的 pageCode 控制跳转
                    AppJumpUtils.jumpPage(dataModel.getPageCode(),dataModel.getParamsList());
                }
            });

    }
}
