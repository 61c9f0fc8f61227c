/*
 * Stores two screen points, a start and an end, each taken as the centre of a given view. The
 * scale animations in AnimationUtils grow a view from the start point and shrink it into the end
 * point. One shared instance holds both points, so a point stays set until it is replaced. The
 * getters return null until the matching setter has run.
 */
package com.obvazo.liteav.trtccalling.ui.animation;

import android.graphics.Point;
import android.util.Log;
import android.view.View;

public class AnimationPoint {

    private Point fromPoint , endPoint;

    public static AnimationPoint getInstance(){
       return INSTANCE.animationPoint ;
    }

    /**
     * The holder's static field is created when getInstance first touches this class, which gives
     * lazy, thread-safe creation through class-loading rules.
     */
    private static class INSTANCE {
        static AnimationPoint animationPoint = new AnimationPoint();
    }

    private AnimationPoint(){

    }

    public void setfromPoint(View view){
        fromPoint = creatPoint(view);
    }

    public Point getFromPoint(){
        return fromPoint;
    }

    public void setEndPoint(View view){
        endPoint = creatPoint(view);
    }

    public Point getEndPoint(){
        return endPoint;
    }


    private Point creatPoint(View view){
        int statusBarHeight = 0;
        // The status bar height is read as a system dimen; if that dimen is missing, the height
        // stays 0 and nothing is subtracted.
        int resourceId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = view.getResources().getDimensionPixelSize(resourceId);
        }
        int[] location  = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int w = view.getWidth();
        int h = view.getHeight();
        Log.i("POINT",location[0] + "  " + location[1]);
        Log.i("POINT", "width:" + w + "  height:" + h);
        // Gives the view centre with the status bar removed; a view at screen (100, 300) sized
        // 200x80, under a 60 px status bar, gives (200, 280).
        return  new Point(x + w/2 , y - statusBarHeight + h/2);
    }

    public Point getTopPoint(View view){
        int statusBarHeight = 0;
        int resourceId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = view.getResources().getDimensionPixelSize(resourceId);
        }
        int[] location  = new int[2];
        view.getLocationOnScreen(location);
        // x holds the status bar height rather than a horizontal position, and y is the view's top
        // edge on screen, without the status bar subtraction done in creatPoint.
        return  new Point(statusBarHeight ,location[1]);
    }
}
