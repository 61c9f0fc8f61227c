/*
 * Singleton seconds counter that all call screens read. start resets the count and schedules a
 * Timer task every 1000 ms. Each tick posts onElapse(time) to every live callback on the main
 * thread, then posts time++. Callbacks are held through SoftReferences, and cleared entries are
 * pruned on each tick. stop cancels the timer, calls cancel on each live callback, empties the
 * list and resets time to 0, so callbacks must be added again after a later start.
 */
package com.obvazo.liteav.trtccalling.model.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.common.base.Optional;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 统一管理用户沟通的时间，所有使用通话页面 获取时间数据都从这里来
 */
public class CallTimeManager {

    public interface  CallBack{
        public void onElapse(long time);
        public void cancel();
    }
    private Timer timer;
    /**
     * Elapsed seconds. Ticks increment it on the main thread; setTime, start and stop write it
     * directly.
     */
    private long time;

    /**
     * Soft references let a callback be collected once nothing else holds it strongly. Ticks
     * remove such entries, and removeCallBack skips them.
     */
    private List<SoftReference<CallBack>> callBackList = new ArrayList<>();

    private static CallTimeManager callTimeUtil = new CallTimeManager();

    private Handler handler = new Handler(Looper.getMainLooper());


    private CallTimeManager(){

    }

    public static CallTimeManager getInstance(){
        return callTimeUtil;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public synchronized void addCallBack(CallBack callBack){
        callBackList.add(new SoftReference<>(callBack));
    }


    /**
     * Calling start again cancels the previous timer and restarts the count from 0, so only one
     * tick stream runs.
     */
    public void start(){
        time=0;
        if(timer!=null){
            timer.cancel();
        }
        this.timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.i("TIME","TimerTask");
                // Locks on the same monitor as addCallBack, removeCallBack and stop, so the list
                // is not changed while being iterated.
                synchronized (CallTimeManager.this) {
                    Iterator<SoftReference<CallBack>> iterator = callBackList.iterator();
                    while(iterator.hasNext()){
                        SoftReference<CallBack> softReference = iterator.next();
                        if(softReference.get()==null){
                            iterator.remove();
                            continue;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reference is read again on the main thread because the
                                // callback may have been collected after the tick checked it.
                                CallBack callBack = softReference.get();
                                if(callBack!=null){
                                    callBack.onElapse(time);
                                }
                            }
                        });
                    }
                }
                // The main Handler runs posts in order, so the increment lands after this tick's
                // callbacks. The first tick therefore delivers 0 and the next delivers 1.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        time++;
                    }
                });

            }
        },0,1000);
    }

    public synchronized void removeCallBack(CallBack callBack){
        Iterator<SoftReference<CallBack>> iterator = callBackList.iterator();
        while(iterator.hasNext()){
            SoftReference<CallBack> softReference = iterator.next();
            if(softReference.get()==null){
                continue;
            }
            // Matches with equals and keeps iterating, so every entry equal to the callback is
            // removed.
            if(softReference.get().equals(callBack)){
                iterator.remove();
            }
        }
    }

    public synchronized void stop(){
        Optional<Timer> timerOptional = Optional.fromNullable(timer);
        if(timerOptional.isPresent()){
            timerOptional.get().cancel();
        }
        Iterator<SoftReference<CallBack>> iterator = callBackList.iterator();
        while(iterator.hasNext()){
            SoftReference<CallBack> softReference = iterator.next();
            if(softReference.get()!=null){
                softReference.get().cancel();
            }
            // Each entry is removed, live or cleared, after its cancel has been called.
            iterator.remove();
        }
        time = 0;
    }
}
