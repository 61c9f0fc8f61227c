/*
 * Shows a row of picture thumbnails for a list of FileBean entries, optionally followed by one
 * extra "add" cell at the end. getItemCount and getItemViewType together decide the layout:
 * positions below list.size() are picture cells (type 0), and position list.size() is the add cell
 * (type 1), which exists only while isAdd is true. Taps on either cell kind are forwarded to the
 * one registered OnRecyclerViewItemClickListener. The delete button removes entries directly from
 * the caller's list, since the adapter keeps that same reference rather than a copy.
 */
package com.obvazo.mainlib.project.feedback.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.util.glide.GlideUtils;
import com.obvazo.mainlib.R;

import java.util.List;

public class ItemPicAdapter extends RecyclerView.Adapter {

    private List<FileBean> list;

    private LayoutInflater from;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Adds one slot after the pictures when true; it starts true, so a new adapter shows the add
     * cell straight away.
     */
    private boolean isAdd = true;
    private Context context;

    //构造方法，参数是 数据源
    public ItemPicAdapter(Context context, List<FileBean> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    //创建View，被LayoutManager所调用
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                // Type 0 is a picture cell with a delete button; type 1 is the add cell with no
                // data bound to it.
                holder = new ViewItemHodle(from.inflate(R.layout.item_pic_layout, parent, false));
                break;
            case 1:
                holder = new ViewAddHodle(from.inflate(R.layout.item_add_pic_layout, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItemHodle) {
            // Only reached for positions below list.size(), because the add cell at list.size()
            // gets type 1.
            initData((ViewItemHodle) holder, list.get(position), position);
        } else if (holder instanceof ViewAddHodle) {
            initAddData((ViewAddHodle) holder);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 files with isAdd true give 4 cells, and cell 3 is the add cell; with isAdd
        // false they give 3 cells. A null list gives just the add cell.
        return list == null ? 1 : (list.size() + isAdd());
    }

    @Override
    public int getItemViewType(int position) {
        // Position list.size() only exists while isAdd is true, so with isAdd false every cell is
        // type 0.
        if (list == null || position == list.size()) {
            return 1;
        }
        return 0;
    }

    private int isAdd() {
        return isAdd ? 1 : 0;
    }

    /**
     * Does not notify the view, so the new count takes effect at the next refresh.
     */
    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public class ViewItemHodle extends RecyclerView.ViewHolder {
        private ImageView img;
        private RelativeLayout re_delete;

        public ViewItemHodle(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            re_delete = itemView.findViewById(R.id.re_delete);
        }
    }

    public class ViewAddHodle extends RecyclerView.ViewHolder {
        private ImageView img;

        public ViewAddHodle(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
        }
    }

    private void initData(ViewItemHodle hodle, FileBean fileBean, int position) {
        GlideUtils.showCenterCropImage(context, fileBean.getPath(), hodle.img, R.mipmap.default_avatar_service);
        hodle.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件的处理
                if (mOnItemClickListener != null) {
                    // Passes the position captured when this cell was bound, together with the
                    // thumbnail view.
                    mOnItemClickListener.onItemClick(position, hodle.img);
                }
            }
        });
        hodle.re_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件的处理
                list.remove(position);
                // Example: 4 files with the add cell hidden; deleting one leaves 3, so the add
                // cell comes back. The cell is never hidden here.
                if (list.size() < 4) {
                    isAdd = true;
                }
                // Rebinds every cell, so each remaining picture captures its new position again
                // after the shift.
                notifyDataSetChanged();
            }
        });

    }

    private void initAddData(ViewAddHodle hodle) {
        hodle.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件的处理
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAddImg();
                }
            }
        });
    }

    //定义一个自定义的回调接口 从适配器中调用该接口的方法回传点击的对象和位置。
    public interface OnRecyclerViewItemClickListener {
        void onAddImg();

        void onItemClick(int position, View imageView);
    }

    //设置点击事件监听
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
