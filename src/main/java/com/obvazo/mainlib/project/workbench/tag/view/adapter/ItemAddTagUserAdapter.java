/*
 * Binds selectable users as rows with nickname, avatar and a check mark. The check icon has three
 * states: already tagged (checked and dimmed), newly selected (checked and opaque), or unselected.
 */
package com.obvazo.mainlib.project.workbench.tag.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagUserBean;

import java.util.List;

public class ItemAddTagUserAdapter extends BaseMultiItemQuickAdapter<TagUserBean, BaseViewHolder> {
   public ItemAddTagUserAdapter(List<TagUserBean> data) {
      super(data);
      addItemType(0, R.layout.item_add_tag_user_layout);
   }

   @Override
   protected void convert(BaseViewHolder holder, TagUserBean item) {
      holder.setText(R.id.txt_user_name, item.getNickName());
      ShapeableImageView img = holder.getView(R.id.img_head);
      // The avatar URL is derived from the user code, and the user code is also passed along to
      // the image helper.
      GlideUtils.showImgAvatar(getContext(), AliUrlConfig.getUserAvatar(item.getUserCode()), item.getUserCode(), img);
      ImageView imgCheck = holder.getView(R.id.img_check);
      if (item.isCheckTag()) {
         imgCheck.setImageResource(R.mipmap.check_on);
         // The int alpha ranges from 0 to 255, so 100 shows the icon at about 39% opacity to mark
         // a user who is already tagged.
         imgCheck.setAlpha(100);
      } else if (!item.isCheckTag() && item.isCheck()) {
         imgCheck.setImageResource(R.mipmap.check_on);
         imgCheck.setAlpha(255);
      } else {
         imgCheck.setImageResource(R.mipmap.check_off);
         imgCheck.setAlpha(255);
      }
   }
}
