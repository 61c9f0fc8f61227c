/*
 * Gives each grid cell a right and a bottom gap of dividerSize and paints those gaps in a fill
 * colour. getItemOffsets reserves the space and onDraw fills it. Both decide each adapter position
 * through isLastColumn and isLastRow, so the painted lines fall in the reserved gaps. The column
 * count is read from the layout manager on each call and falls back to 1 for other managers, which
 * makes every cell a last column.
 */
package com.obvazo.mainlib.weight.my_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.mainlib.R;

/**
 * One-pixel lines between the cells of a grid (the data board): a vertical line after every cell
 * except the last of its row, and a horizontal line under every row except the last. The column
 * count is read from the GridLayoutManager.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerSize;

    public GridDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.c_grid_divider));
        paint.setStyle(Paint.Style.FILL);
        // Math.max keeps the line at least one pixel thick even if the dimension resolves to 0.
        dividerSize = Math.max(1, context.getResources().getDimensionPixelSize(R.dimen.grid_divider_size));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : dividerSize,
                isLastRow(position, spanCount, itemCount) ? 0 : dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastColumn(position, spanCount)) {
                int left = child.getRight() + params.rightMargin;
                // The vertical line runs dividerSize past the cell's bottom, so it also fills the
                // corner where it crosses the horizontal gap below.
                c.drawRect(left, child.getTop(), left + dividerSize, child.getBottom() + dividerSize, paint);
            }
            if (!isLastRow(position, spanCount, itemCount)) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + dividerSize, paint);
            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Positions fill the columns one by one from position 0; with spanCount 3, positions 2, 5
        // and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // rows is itemCount divided by spanCount, rounded up. Example: 7 items in 3 columns give 3
        // rows, so positions 6 to 8 are in the last row; with 0 items rows is 0 and no position
        // matches.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }
}
