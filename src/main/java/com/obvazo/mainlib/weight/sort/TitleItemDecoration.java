/*
 * Reserves a strip mTitleHeight tall above each row that starts a letter group, and paints it with
 * a background and the group's letters. getItemOffsets and onDraw both decide through
 * isFirstOfGroup, which compares a row's letters with the row before it in the shared list. Each
 * letter therefore gets one title only when its rows sit next to each other in the list. Layout
 * positions index mData directly, so the list and the adapter have to stay in step.
 */
package com.obvazo.mainlib.weight.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvazo.baselib.util.DisplayUtils;
import com.obvazo.mainlib.R;

import java.util.List;

/**
 * Draws a letter title bar above the first row of each letter group. It reads the list it was
 * given on every pass, so it follows changes the caller makes to that same list.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private final List<SortModel> mData;
    private final Paint mBgPaint;
    private final Paint mTextPaint;
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTextPaddingLeft;

    public TitleItemDecoration(Context context, List<SortModel> data) {
        mData = data;
        mTitleHeight = DisplayUtils.dip2px(context, 28);
        mTextPaddingLeft = DisplayUtils.dip2px(context, 16);
        mBgPaint = new Paint();
        mBgPaint.setColor(ContextCompat.getColor(context, R.color.c_F6F6F6));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.c_999999));
        mTextPaint.setTextSize(DisplayUtils.dip2px(context, 14));
    }

    /**
     * True when the row at position starts a letter group.
     */
    private boolean isFirstOfGroup(int position) {
        // Positions outside the list get no title rather than an index error.
        if (position < 0 || position >= mData.size()) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        String letters = mData.get(position).getLetters();
        // A row with null letters after row 0 never starts a group. Example: letters A, A, B give
        // titles above rows 0 and 2.
        return letters != null && !letters.equals(mData.get(position - 1).getLetters());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (!isFirstOfGroup(position)) {
                continue;
            }
            // The strip fills the gap that getItemOffsets opened above the child and ends just
            // above the child's top margin.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleHeight;
            c.drawRect(left, top, right, bottom, mBgPaint);
            String letters = mData.get(position).getLetters();
            mTextPaint.getTextBounds(letters, 0, letters.length(), mBounds);
            // The baseline sits half the spare height above the strip's bottom. Example: an 84px
            // strip and text bounds 30px tall put it 27px above the bottom.
            c.drawText(letters, left + mTextPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mTextPaint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isFirstOfGroup(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            // Rows inside a group take no extra space.
            outRect.set(0, 0, 0, 0);
        }
    }
}
