/*
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
 * A vertical wheel of items drawn on a canvas: the centre row (between two divider lines) is the
 * current item. Dragging scrolls it, a fling carries on for a while, a tap on another row moves
 * that row to the centre; it then snaps to the nearest row and reports it to the
 * OnItemSelectedListener. setCurrentItem reports nothing.
 */
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Keeps the scroll state as one float, position, counted in rows: a drag subtracts the finger's
 * pixel movement divided by itemHeight(), and onDraw places each nearby row at centreY plus its
 * distance from position, wrapping indexes through normalize when cyclic. On ACTION_UP, a move
 * shorter than the touch slop counts as a tap on the row under the finger; a longer one is a fling
 * that carries on by the tracked velocity times FLING_SECONDS. Either target is clamped when not
 * cyclic, rounded to a whole row and animated there by scrollTo. A newer touch or scroll drops the
 * running animator first, so only the animation that is still current sets the final index and
 * calls the listener.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private static final float FLING_SECONDS = 0.25f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private String label;
    private boolean centerLabelOnly;

    /** Scroll position in rows: the row at the centre is round(position). */
    private float position;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setTextSize(18f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Item text size in dp.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().density;
            paint.setTextSize(textSize);
            requestLayout();
            invalidate();
        }
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = count();
        int current = Math.round(position);
        position = count == 0 ? 0 : Math.max(0, Math.min(current, count - 1));
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        stopAnimation();
        int count = count();
        position = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    /**
     * The index at the centre now.
     */
    public int getCurrentItem() {
        return normalize(Math.round(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Colour of the centre item. */
    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    /**
     * Unit text after the items (e.g. "年"): on every row, or with centerOnly on the centre row
     * only. Null or "" shows none.
     */
    public void setLabel(String label, boolean centerOnly) {
        this.label = label;
        this.centerLabelOnly = centerOnly;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int itemHeight() {
        return Math.round(textSize * 2.2f);
    }

    private int normalize(int row) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((row % count) + count) % count;
        }
        return Math.max(0, Math.min(row, count - 1));
    }

    private String text(int index, boolean center) {
        String s = String.valueOf(adapter.getItem(index));
        if (label != null && !label.isEmpty() && (!centerLabelOnly || center)) {
            s += label;
        }
        return s;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < count(); i++) {
            widest = Math.max(widest, paint.measureText(text(i, true)));
        }
        int w = (int) widest + getPaddingLeft() + getPaddingRight() + Math.round(textSize);
        int h = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
        int count = count();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2f;
        int half = (int) Math.ceil(getHeight() / (2f * itemHeight)) + 1;
        int base = (int) Math.floor(position);
        for (int row = base - half; row <= base + half; row++) {
            if (!cyclic && (row < 0 || row >= count)) {
                continue;
            }
            float distance = row - position;
            float y = centerY + distance * itemHeight;
            boolean center = Math.abs(distance) < 0.5f;
            paint.setColor(center ? textColorCenter : textColorOut);
            float fade = Math.max(0.2f, 1f - Math.abs(distance) / (VISIBLE_ITEMS / 2f + 1));
            paint.setAlpha(Math.round(Color.alpha(paint.getColor()) * (center ? 1f : fade)));
            canvas.drawText(text(normalize(row), center), centerX, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0 || !isEnabled()) {
            return false;
        }
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                downY = y;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                position = clamp(position - (y - lastY) / itemHeight());
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float target;
                if (Math.abs(y - downY) < touchSlop) {
                    target = position + (y - getHeight() / 2f) / itemHeight();
                    performClick();
                } else {
                    float velocity = 0;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);
                        velocity = velocityTracker.getYVelocity();
                    }
                    target = position - velocity * FLING_SECONDS / itemHeight();
                }
                recycleTracker();
                scrollTo(Math.round(clamp(target)));
                return true;
            case MotionEvent.ACTION_CANCEL:
                recycleTracker();
                scrollTo(Math.round(position));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float clamp(float p) {
        return cyclic ? p : Math.max(0, Math.min(p, count() - 1));
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
    }

    /**
     * Moves smoothly to row, then settles there and tells the listener.
     */
    private void scrollTo(final int row) {
        stopAnimation();
        long duration = Math.min(600, 150 + (long) (Math.abs(row - position) * 60));
        final ValueAnimator a = ValueAnimator.ofFloat(position, row);
        a.setDuration(duration);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator != a) {
                    return;
                }
                animator = null;
                int index = normalize(row);
                position = index;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(index);
                }
            }
        });
        animator = a;
        a.start();
    }
}
