/*
 * Binds SortModel rows to views that show only the name, and reports a tap with the tapped model.
 * The adapter keeps the caller's list object itself, so edits to that list followed by a notify
 * call change what is shown. getPositionForSection scans the same list, so an index bar can jump
 * to a letter group.
 */
package com.obvazo.mainlib.weight.sort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.R;

import java.util.List;

/**
 * Rows of a letter-indexed list (one name each). It shows the list it was given, so a caller
 * changes the rows by changing that list and calling notifyDataSetChanged.
 */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final List<SortModel> mData;
    private OnItemClickListener mOnItemClickListener;

    public SortAdapter(Context context, List<SortModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_sort_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txt_name.setText(mData.get(position).getName());
        // The click reads the holder's current adapter position rather than the position it was
        // bound at, so a row that moved after binding reports the model now at its place;
        // NO_POSITION is ignored.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(mData.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The position of the first row whose letter is section, or -1 when no row has it.
     */
    public int getPositionForSection(char section) {
        // This is a linear scan in list order, so it returns the first match. The upper-cased
        // first letter is compared with section, so section should be upper case, such as 'A', or
        // '#'.
        for (int i = 0; i < mData.size(); i++) {
            String letters = mData.get(i).getLetters();
            if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        // A caller that scrolls to the result has to check for -1 first.
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SortModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name;

        ViewHolder(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.txt_name);
        }
    }
}
