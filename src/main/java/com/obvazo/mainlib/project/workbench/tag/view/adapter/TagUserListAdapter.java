/*
 * Binds tagged users as rows with an image, a nickname and an optional delete icon. A positive
 * getImg() value is treated as a drawable resource, otherwise the avatar comes from the user code.
 * Delete taps are passed to the ViewOnClickListener, which must be set through
 * setViewOnClickListener or the taps are ignored.
 */
package com.obvazo.mainlib.project.workbench.tag.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.obvazo.baselib.base.upload.AliUrlConfig;
import com.obvazo.baselib.listener.OnNoDoubleClickListener;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.TagUserBean;

import java.util.List;

public class TagUserListAdapter extends BaseMultiItemQuickAdapter<TagUserBean, BaseViewHolder> {
   private ViewOnClickListener onClickListener;

   public void setViewOnClickListener(ViewOnClickListener listener) {
      this.onClickListener = listener;
   }

   public TagUserListAdapter(List<TagUserBean> data) {
      super(data);
      addItemType(0, R.layout.item_user_tag_layout);
   }

   @Override
   protected void convert(BaseViewHolder holder, TagUserBean item) {
      ShapeableImageView img = holder.getView(R.id.img);
      // A positive value is loaded as a local image. Zero or a negative value falls back to the
      // remote avatar.
      if (item.getImg() > 0) {
         GlideUtils.showImage(getContext(), item.getImg(), img);
      } else {
         GlideUtils.showImgAvatar(getContext(), AliUrlConfig.getUserAvatar(item.getUserCode()), item.getUserCode(), img);
      }
      holder.setText(R.id.txt_user_name, item.getNickName());
      ImageView imgDelete = holder.getView(R.id.img_delete);
      // Rows with a local image never show delete, and neither do rows with a negative img value.
      // Only img == 0 with showDelete set makes the icon visible.
      if (item.getImg() == 0 && item.isShowDelete()) {
         imgDelete.setVisibility(View.VISIBLE);
      } else {
         imgDelete.setVisibility(View.GONE);
      }
      // Reattached on every bind because recycled holders may have served other rows.
      imgDelete.setOnClickListener(new OnNoDoubleClickListener() {
         @Override
         public void onNoDoubleClick(View v) {
            if (onClickListener != null) {
               // The position is read when the tap happens, so the listener gets the row's current
               // index in the adapter data.
               onClickListener.delete(holder.getAdapterPosition());
            }
         }
      });
   }

   public interface ViewOnClickListener {
      void delete(int pos);
   }
}
