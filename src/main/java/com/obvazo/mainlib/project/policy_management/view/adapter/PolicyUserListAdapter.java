/*
 * Shows one row per family member, each with a round avatar and a name, and keeps exactly one
 * member marked as selected. The selection is stored in the check flag of the FamilyBean objects
 * in the list passed to the constructor, so the caller's own objects see every change. When a row
 * is bound, its style follows that flag: selected rows get bold black text and a 34dp avatar, and
 * other rows get normal grey text and a 32dp avatar. Tapping a placeholder member opens a dialog
 * for entering the user's own info; tapping any other member selects it and then notifies the
 * listener.
 */
package com.obvazo.mainlib.project.policy_management.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.util.DisplayUtils;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;
import com.obvazo.mainlib.bean.FamilyBean;
import com.obvazo.mainlib.util.DialogUtils;

import java.util.List;

public class PolicyUserListAdapter extends RecyclerView.Adapter {

  /**
   * This is the caller's list itself, and onCheck rewrites the check flags of its items.
   */
  List<FamilyBean> list;
  private OnRecyclerViewItemClickListener mOnItemClickListener = null;
  private Context context;

  public PolicyUserListAdapter(Context context, List<FamilyBean> list) {
    this.list = list;
    this.context = context;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewItemHodle(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_policy_user_top_layout, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewItemHodle) {
      initData((ViewItemHodle) holder, list.get(position), position);
    }
  }

  @Override
  public int getItemCount() {
    // A null list simply shows no rows.
    return list == null ? 0 : list.size();
  }

  private void initData(ViewItemHodle holder, FamilyBean entity, int position) {
    // A nonzero img is loaded as a drawable resource at 32x32; a zero img falls back to loading
    // from the URL.
    if (entity.getImg() != 0) {
      GlideUtils.showRoundImage(context, entity.getImg(), holder.img, 32, 32);
    } else {
      GlideUtils.showRoundImage(context, entity.getUrl(), holder.img);
    }
    holder.txt_content.setText(entity.getCustomerMemberName());
    // Both branches set the avatar size on every bind, so a row that was styled as selected
    // earlier does not keep its 34dp size.
    ViewGroup.LayoutParams params = holder.img.getLayoutParams();
    if (entity.isCheck()) {
      holder.txt_content.setTextColor(context.getResources().getColor(R.color.c_black));
      holder.txt_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      params.width = DisplayUtils.dip2px(context, 34);
      params.height = DisplayUtils.dip2px(context, 34);
    } else {
      holder.txt_content.setTextColor(context.getResources().getColor(R.color.c_666666));
      holder.txt_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      params.width = DisplayUtils.dip2px(context, 32);
      params.height = DisplayUtils.dip2px(context, 32);
    }
    holder.img.setLayoutParams(params);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An image equal to the placeholder drawable marks an empty member, which opens the info
        // dialog instead of being selected.
        if (entity.getImg() == R.mipmap.family_null){
          new DialogUtils().showInputMyInfoDialog(context);
        }else {
          // Selection is updated before the listener runs, so the listener already sees the new
          // flags.
          onCheck(position);
          if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
          }
        }
      }
    });
  }
  /**
   * For example, with three items and position 1, the flags become false, true, false;
   * notifyDataSetChanged then rebinds every row with its new style.
   */
  private void onCheck(int position){
    list.get(position).setCheck(true);
    for (int i = 0; i < list.size(); i++){
      if (i != position){
        list.get(i).setCheck(false);
      }
    }
    notifyDataSetChanged();
  }
  public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  public interface OnRecyclerViewItemClickListener {
    void onItemClick(int position);
  }

  /**
   * Each position gets its own view type, so a row's holder is never reused for a different
   * position.
   */
  @Override
  public int getItemViewType(int position) {
    return position;
  }

  public class ViewItemHodle extends RecyclerView.ViewHolder {

    private ImageView img;
    private TextView txt_content;

    public ViewItemHodle(@NonNull View itemView) {
      super(itemView);
      img = itemView.findViewById(R.id.img);
      txt_content = itemView.findViewById(R.id.txt_content);
    }
  }
}
