/*
 * Plays a 500 ms scale animation on a view, either growing it from nothing around the stored start
 * point or shrinking it to nothing around the stored end point. Both points come from
 * AnimationPoint and must be set beforehand. If the needed point is null, no animation runs and
 * the end callback never fires. The animation starts on the view's next pre-draw pass.
 */
package com.obvazo.liteav.trtccalling.ui.animation;

import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.google.common.base.Optional;

public class AnimationUtils {
    /**
     * 从点击位置放大
     *
     * @param actionView 放大view
     */
    public static void clickStartFormView(View actionView) {
        execute(
                Optional.fromNullable(AnimationPoint.getInstance().getFromPoint()),
                actionView,
                false, null);
    }

    /**
     * 动画结束回调
     */
    public interface IAnimationEnd {
        void end();
    }

    /**
     * end 到 点击位置缩小
     *
     * @param actionView 缩小view
     */
    public static void clickEndToView(View actionView, final IAnimationEnd animationEnd) {
        execute(
                Optional.fromNullable(AnimationPoint.getInstance().getEndPoint()),
                actionView,
                true, animationEnd);
    }

    private static void execute(Optional<Point> optional,
                                final View view,
                                boolean isEnd,
                                final IAnimationEnd animationEnd) {
        float start = 0;
        float end;

        // Shrinking runs the scale from 1 down to 0, and growing runs it from 0 up to 1.
        if (isEnd) {
            start = 1;
            end = 0;
        } else {
            end = 1;
        }
        // A missing point skips everything, including animationEnd, so a caller waiting on that
        // callback gets nothing.
        if (optional.isPresent()) {
            // This constructor reads the pivot as absolute pixels measured from the view's own
            // left and top edges, while the stored point is in screen terms.
            final ScaleAnimation animation = new ScaleAnimation(start, end, start, end,
                    optional.get().x,
                    optional.get().y);

            animation.setDuration(500);
            if (isEnd) {
                // Keeps the final scale of 0 after the animation ends, so the view stays hidden
                // instead of snapping back to full size.
                animation.setFillAfter(true);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animationEnd != null)
                        animationEnd.end();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Waiting for pre-draw lets the animation start once the view is laid out and about to
            // be drawn.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.startAnimation(animation);
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this one frame, so the view is not drawn at full
                    // size before scaling starts; the listener has already removed itself, so it
                    // runs only once.
                    return false;
                }
            });

        }

    }
}
