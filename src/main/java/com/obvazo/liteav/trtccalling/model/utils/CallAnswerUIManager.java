/*
 * Background thread that queues CallAnserState tasks and runs them one at a time, only while the
 * app has at least one activity. addTask and WakeUp notify a shared lock. The run loop waits on
 * that lock while the app is in the background or the queue is empty, then drains the queue in
 * order and skips tasks that report cancel or timeout. It observes activity state, so on_resumed
 * wakes it. After such a wake it sleeps one second before the next task so the previous page can
 * finish closing.
 */
package com.obvazo.liteav.trtccalling.model.utils;

import com.orhanobut.logger.Logger;
import com.obvazo.baselib.app.ActivityStateObserver;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.liteav.trtccalling.model.bean.CallAnserState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 对拉起通话页面的任务进行统一管理，用队列依次执行，
 * 应用在后台时等待，回到前台后再执行下一个页面
 */
public class CallAnswerUIManager extends Thread implements ActivityStateObserver.Observer{
    /**
     * Created on the first getInstance, which also registers the observer and starts the thread
     * through the constructor.
     */
    private static class INSTANCE{
        private static CallAnswerUIManager callAnswerUIManager = new CallAnswerUIManager();
    }

    // 任务队列的锁
    private final Object object = new Object();
    private AtomicBoolean isCurrentRun = new AtomicBoolean(false); //当前状态是否为执行状态
    /**
     * Set by WakeUp and cleared by the next task that actually runs, so only the first task after
     * a resume gets the one-second delay.
     */
    private AtomicBoolean isFromWakeUp = new AtomicBoolean(false); //是否由页面恢复唤醒
    private List<CallAnserState> taskList = new ArrayList<>();

    @Override
    public void onChange(ActivityStateObserver.State event) {
        switch (event){
            case on_resumed:
                WakeUp();
                break;
        }
    }

    private CallAnswerUIManager(){
        ActivityStateObserver.getInstance().addObserver(this);
        this.start();
    }

    public static CallAnswerUIManager getInstance(){
        return INSTANCE.callAnswerUIManager;
    }

    public void addTask(CallAnserState state){
        Logger.d("xxxxx  加入"+state.inviteID);
        synchronized (object){
            taskList.add(state);
            // notifyAll wakes the run loop whether it is waiting for a task or waiting for the app
            // to return to the foreground.
            object.notifyAll();
        }
    }

    @Override
    public void run() {
        super.run();
        while (true){
            try {
                while (true){
                    // With no activities, the loop waits until addTask or WakeUp notifies.
                    // isCurrentRun stays false afterwards, so the break below restarts the loop
                    // and repeats this check.
                    if(BaseApp.getApp().getActivityCount() == 0){
                        isCurrentRun.set(false);
                        try {
                            Logger.d("xxxxx  在后台，不执行,等待");
                            synchronized (object){
                                object.wait(); //等待Resume 的唤醒
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }else{
                        isCurrentRun.set(true);
                        Logger.d("xxxxx  在前台，执行");
                    }

                    if(!isCurrentRun.get()){
                        break;
                    }

                    synchronized (object){
                        // The loop waits here while the queue is empty. Going to the background
                        // during this wait is caught by the check in the drain loop.
                        while(taskList.size() == 0){
                            try {
                                Logger.d("xxxxx  任务队列为空,等待");
                                object.wait();  // 等待任务的唤醒
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    while (true){
                        // The activity count is checked before each task, so moving to the
                        // background mid-drain leaves the remaining tasks queued.
                        if(BaseApp.getApp().getActivityCount() == 0){
                            Logger.d("xxxxx  在后台，退出");
                            break;
                        }
                        CallAnserState state;
                        synchronized (object){
                            if(taskList.isEmpty()){
                                break;
                            }
                            // Tasks are removed from the front, so they run in the order addTask
                            // received them.
                            state = taskList.remove(0);
                        }
                        if(state.hasCancelOrTimeout()){
                            Logger.d("xxxxx  取消 或者 超时"+state.inviteID);
                            continue;
                        }
                        if(isFromWakeUp.get()){
                            isFromWakeUp.set(false);
                            Logger.d("xxxxx  睡眠1秒"+state.inviteID);
                            sleep(1000);  //跳转下一个activity 页面 需要等待旧的页面完全消失
                        }
                        // The task runs outside the lock, so addTask and WakeUp are not blocked
                        // while it executes.
                        state.run();
                    }
                }
            } catch (Exception e) {
                // Any exception, including an interrupt during the sleep, is printed and the outer
                // loop starts over, so the thread keeps running.
                e.printStackTrace();
            }
        }
    }

    public void WakeUp(){
        synchronized (object){
            isFromWakeUp.set(true);
            object.notifyAll();
            Logger.d("xxxxx  WakeUp");
        }
    }

    /**
     * Calls hasCancelOrTimeout on each queued task and ignores the result, then empties the queue
     * under the same lock the run loop uses.
     */
    public void clear(){
        synchronized (object){
            for (CallAnserState state : taskList) {
                state.hasCancelOrTimeout();
            }
            taskList.clear();
        }
    }

}
