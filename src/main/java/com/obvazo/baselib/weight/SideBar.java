/*
 * Vertical letter index. onDraw splits the height evenly among the letters and draws the one at
 * choose in bold. dispatchTouchEvent maps the finger's y to a letter, updates choose, notifies the
 * listener and shows the letter in textDialog. onitemScrollUpdateText moves the highlight during
 * list scrolling without firing the listener. choose is shared by drawing, touch handling and
 * scroll updates.
 */
package com.obvazo.baselib.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvazo.baselib.R;
import com.obvazo.baselib.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表右侧的字母索引条。按住或滑动时回调所在字母，并把字母显示在 setTextView 给的提示框里。
 */
public class SideBar extends View {
    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> letters = new ArrayList<>(Arrays.asList(DEFAULT_LETTERS));
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(DisplayUtils.dip2px(context, 11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 触摸时显示当前字母的提示框。
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setLetters(List<String> letters) {
        // Keeps the list it is given; null becomes an empty list, which turns off drawing and
        // touch handling. choose resets because old indexes may not match the new list.
        this.letters = letters == null ? new ArrayList<String>() : letters;
        choose = -1;
        invalidate();
    }

    /**
     * 列表滚动时高亮顶部条目所在的字母。
     */
    public void onitemScrollUpdateText(String letter) {
        // A letter not in the list gives -1 and clears the highlight.
        int index = letters.indexOf(letter);
        if (index != choose) {
            choose = index;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            boolean selected = i == choose;
            paint.setColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.base_side_bar_selected : R.color.base_side_bar_text));
            paint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Centres the text in its slot. ascent is negative, so subtracting (descent +
            // ascent)/2 moves the baseline below the slot middle. With height 540 and 27 letters,
            // each slot is 20px and slot 0 is centred at 10.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), width / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        // Example: y 95 in a 540px bar with 27 letters gives 4.75, cast to 4, which is "E". A y
        // above or below the bar falls out of range and is ignored.
        int index = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (textDialog != null) {
                    // Lifting the finger hides the popup but keeps the last highlight.
                    textDialog.setVisibility(INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the letter changes, except that ACTION_DOWN always
                // fires, so tapping the current letter still reports it.
                if (index >= 0 && index < letters.size()
                        && (index != choose || event.getAction() == MotionEvent.ACTION_DOWN)) {
                    choose = index;
                    String letter = letters.get(index);
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
                    }
                    if (textDialog != null) {
                        textDialog.setText(letter);
                        textDialog.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
