/*
 * A draggable overlay bubble shown above other apps through WindowManager during a voice call.
 * init builds the overlay window parameters and inflates the child layout. Touch events drag the
 * window; on release it snaps to the nearer side, and a still press becomes a click or long click.
 * invalidate restyles the background and centerView margin from the current Direction. show adds
 * the window and registers for CallTimeManager ticks, whose onElapse updates the elapsed-time text
 * and clears the bad-signal state after two seconds; dismiss removes the window and unregisters.
 * changeState sets the icon, label and color.
 */
package com.obvazo.liteav.trtccalling.model.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obvazo.baselib.util.DisplayUtils;
import com.obvazo.baselib.util.TimeUtils;
import com.obvazo.liteav.trtccalling.R;
import com.obvazo.liteav.trtccalling.model.impl.base.CallState;
import com.obvazo.liteav.trtccalling.model.service.VoiceFloatingcConstants;
import com.obvazo.liteav.trtccalling.model.utils.CallTimeManager;
import com.obvazo.liteav.trtccalling.ui.animation.AnimationPoint;

public class VoiceFloatingView extends RelativeLayout implements CallTimeManager.CallBack {

    private final String TAG = "VoiceFloatingView";
    private ImageView imageIcon;
    private TextView textView;
    private RelativeLayout bgView;
    private WindowManager mWindowManager;
    /**
     * Guards addView and removeView, so the window is never added twice or removed when it is not
     * attached.
     */
    private boolean mIsShow;
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Read by recordScreenWidth; used to pick the snap side and to compute the right-edge x.
     */
    private int mWidthPixels; // 屏幕宽度
    /**
     * x and y hold the last raw touch position. Each MOVE computes its delta from them and then
     * overwrites them.
     */
    private int x;
    private int y;
    /**
     * Orientation at the last width read, compared in onTouchEvent to refresh the width after a
     * rotation.
     */
    private int mOrientation;
    // 手指按下时的 x，y
    private int[] downPoint = new int[2];

    /**
     * left and right mean docked to that edge, and move means being dragged; each picks its own
     * background image and centerView margin.
     */
    private enum Direction {
        left, right, move;
    }

    /**
     * Starts as right, so show places a never-moved bubble at the top right.
     */
    private Direction mDirection = Direction.right;

    /**
     * Compared on ACTION_UP: a hold under 500 ms counts as a click, and a longer one as a long
     * click.
     */
    private long downTime;

    RelativeLayout.LayoutParams ls;

    private ConstraintLayout centerView;

    public VoiceFloatingView(Context context) {
        super(context);
        init();
    }

    public VoiceFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceFloatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Every invalidate call restyles the view from mDirection, then redraws. Margins are 5 dp for
     * left, 17 dp for right and 10 dp for move, set in place on centerView's existing
     * LayoutParams.
     */
    @Override
    public void invalidate() {
        switch (mDirection) {
            case left:
                bgView.setBackgroundResource(R.mipmap.phone_layer_left_1);

                ls = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
                ls.setMargins(DisplayUtils.dip2px(getContext(), 5), 0, 0, 0);
                break;

            case right:

                ls = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
                ls.setMargins(DisplayUtils.dip2px(getContext(), 17), 0, 0, 0);

                bgView.setBackgroundResource(R.mipmap.phone_layer_right_1);

                break;

            case move:
                bgView.setBackgroundResource(R.mipmap.phone_layer_center_1);
                ls = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
                ls.setMargins(DisplayUtils.dip2px(getContext(), 10), 0, 0, 0);


                break;
        }

        super.invalidate();
    }


    /**
     * The order matters: bgView and centerView must be found before the final invalidate, which
     * dereferences them.
     */
    private void init() {

        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();
        // API 26 and up uses TYPE_APPLICATION_OVERLAY, because apps on Android 8.0+ may not use
        // TYPE_PHONE for overlays.
        if (Build.VERSION.SDK_INT >= 26) {//26 8.0
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // With TOP|START, x and y are offsets from the screen's top-left, matching the raw
        // coordinates used while dragging.
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        // NOT_FOCUSABLE keeps key input with the app underneath. NOT_TOUCH_MODAL passes touches
        // outside the bubble to the windows behind it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Inflated with a null parent and then added as this layout's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.floating_child_view, null);

        bgView = view.findViewById(R.id.bgView);

        centerView = view.findViewById(R.id.centerView);

        imageIcon = view.findViewById(R.id.imageIcon);

        textView = view.findViewById(R.id.textView);

        addView(view);
        recordScreenWidth();
        invalidate();

    }

    /**
     * 获取屏幕的宽度 记录初始屏幕状态
     */
    private void recordScreenWidth() {
        mOrientation = getResources().getConfiguration().orientation;
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);

        mWidthPixels = dm.widthPixels;
    }

    /**
     * Snaps by x alone; the y argument is unused. Example: with a width of 1080, x=600 goes right
     * (x = 1080 minus the measured width), and x=540 goes left, because the test is strictly
     * greater.
     */
    private void handleDirection(int x, int y) {
        if (x > mWidthPixels / 2) {
            mDirection = Direction.right;
            mLayoutParams.x = mWidthPixels - getMeasuredWidth();
        } else {
            mDirection = Direction.left;
            mLayoutParams.x = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mWindowManager == null)
            return false;

        // 在横竖屏切换后更新屏幕宽度
        if (getResources().getConfiguration().orientation != mOrientation)
            recordScreenWidth();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the drag deltas independent of the window moving
                // under the finger.
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                downPoint[0] = x;
                downPoint[1] = y;
                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE: {
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                int movedX = nowX - x;
                int movedY = nowY - y;
                x = nowX;
                y = nowY;
                // Example: last x=300, now 320, so movedX=20 and the window's x goes from 100 to
                // 120.
                mLayoutParams.x = mLayoutParams.x + movedX;
                mLayoutParams.y = mLayoutParams.y + movedY;

                // Keeps the window from going past the left or top edge.
                if (mLayoutParams.x < 0)
                    mLayoutParams.x = 0;
                if (mLayoutParams.y < 0)
                    mLayoutParams.y = 0;

                // Restyles only on the first move event of a drag, not on every one.
                if (mDirection != Direction.move) {
                    mDirection = Direction.move;
                    invalidate();
                }

                mWindowManager.updateViewLayout(this, mLayoutParams);

                break;

            }

            case MotionEvent.ACTION_UP:
                // Only x is snapped to an edge; y stays where the drag left it.
                handleDirection((int) event.getRawX(), (int) event.getRawY());

                invalidate();

                mWindowManager.updateViewLayout(this, mLayoutParams);
                // A press counts as a tap only if the release is less than 1 px from the down
                // point on both axes. Example: down and up at (200,400) after 300 ms calls
                // performClick.
                if (Math.abs(downPoint[0] - event.getRawX()) < 1 && Math.abs(downPoint[1] - event.getRawY()) < 1) {
                    if (System.currentTimeMillis() - downTime < 500) {
                        performClick();
                    } else {
                        performLongClick();
                    }
                }
                break;

            default:
                break;
        }


        return false;
    }

    /**
     * 展示浮窗
     */
    public void show() {
        if (!mIsShow) {
            // An untouched position (0,0) while docked right is turned into the top-right corner.
            if (mLayoutParams.x == 0 && mLayoutParams.y == 0 && mDirection == Direction.right) {
                mLayoutParams.x = mWidthPixels - getWidth();
                mLayoutParams.y = 0;
            }
            // If it was hidden mid-drag, it snaps to an edge before being added.
            if (mDirection == Direction.move)
                handleDirection(mLayoutParams.x, mLayoutParams.y);

            mWindowManager.addView(this, mLayoutParams);
            mIsShow = true;

            // Registration makes onElapse ticks arrive while shown; dismiss undoes it.
            CallTimeManager.getInstance().addCallBack(this);

            // A positive time means the call timer is already running. The calling label is then
            // replaced by the elapsed time.
            if (CallTimeManager.getInstance().getTime() > 0) {
                changeState(CallState.calling);
                textView.setText(transfom(CallTimeManager.getInstance().getTime()));
            }
            // Registers this view as the animation end point, then sends
            // ACTION_CLOSE_TRTC_ANIMATION as a local broadcast.
            AnimationPoint.getInstance().setEndPoint(this);
            Intent intent = new Intent();
            intent.setAction(VoiceFloatingcConstants.ACTION_CLOSE_TRTC_ANIMATION);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * 更新位置
     */
    public void updateViewLayout(int x, int y) {
        // Ignored while hidden. x comes from the edge snap, and y is used as given.
        if (mIsShow) {
            handleDirection(x, y);
            invalidate();
            mLayoutParams.y = y;
            mWindowManager.updateViewLayout(this, mLayoutParams);
        }
    }

    /**
     * 关闭悬浮窗
     */
    public void dismiss() {
        if (mIsShow) {
            mWindowManager.removeView(this);
            mIsShow = false;
        }
        // Unregisters even when the view was not shown.
        CallTimeManager.getInstance().removeCallBack(this);
    }

    /**
     * 改变状态
     */
    public void changeState(CallState state) {
        switch (state) {
            case onLine:
                imageIcon.setImageResource(R.mipmap.phone_online);
                textView.setText("通话中");
                textView.setTextColor(getResources().getColor(R.color.c_green));
                break;
            case offLine:
                imageIcon.setImageResource(R.mipmap.phone_offline);
                textView.setText("挂断");
                textView.setTextColor(getResources().getColor(R.color.c_red));
                break;
            case badSignal:
                // Records when bad signal began, so that onElapse can restore onLine after 2000
                // ms.
                badSignalTag = true;
                badSignalTimeTag = System.currentTimeMillis();
                imageIcon.setImageResource(R.mipmap.phone_offline);
                textView.setText("信号差");
                textView.setTextColor(getResources().getColor(R.color.c_red));
                break;
            case calling:
                imageIcon.setImageResource(R.mipmap.phone_online);
                textView.setText("等待接听");
                textView.setTextColor(getResources().getColor(R.color.c_green));
                break;
        }

        // Posts an invalidate to the UI thread's queue, so the overridden invalidate later
        // restyles for the current direction.
        postInvalidateDelayed(0);

    }

    private boolean badSignalTag = false;
    private long badSignalTimeTag = 0;

    /**
     * Cancellation from CallTimeManager is not acted on here.
     */
    @Override
    public void cancel() {

    }

    /**
     * Each tick first writes the elapsed time. Example: badSignal at t=0 and a tick at 2001 ms, so
     * changeState(onLine) replaces the time with the onLine label until the next tick writes the
     * time again.
     */
    @Override
    public void onElapse(long time) {
        textView.setText(transfom(time));
        if (badSignalTag) {
            if (System.currentTimeMillis() - badSignalTimeTag > 2000) {
                changeState(CallState.onLine);
                badSignalTag = false;
            }
        }


    }

    private String transfom(long time) {

        // The long time is turned into an int through its string form before formatting.
        return TimeUtils.timeConversion(Integer.parseInt(time + ""));
    }

}
