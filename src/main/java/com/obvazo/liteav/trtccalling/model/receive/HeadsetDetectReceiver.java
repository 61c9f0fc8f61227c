/*
 * Reacts to a broadcast carrying an integer "state" extra, where 0 and 1 select opposite headset
 * and hands-free settings on the shared TRTCCallingListener. Each case then posts a matching
 * HeadsetDetectEvent on the default EventBus.
 */
package com.obvazo.liteav.trtccalling.model.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvazo.liteav.trtccalling.model.event.HeadsetDetectEvent;
import com.obvazo.liteav.trtccalling.model.listener.TRTCCallingListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听耳机插入拔出的广播
 */
public class HeadsetDetectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a "state" extra are ignored, and any value other than 0 or 1 also falls
        // through with nothing changed.
        if(intent.hasExtra("state")) {
            if(intent.getIntExtra("state" ,0)==0){
                TRTCCallingListener.getInstance().setHeadsetDetect(false);
                // Hands-free is set to the opposite of the headset flag in both branches, so the
                // two flags never agree after this receiver runs.
                TRTCCallingListener.getInstance().setHandsFree(true);
                EventBus.getDefault().post( new HeadsetDetectEvent(false));
            }else  if(intent.getIntExtra("state" ,0)==1){
                TRTCCallingListener.getInstance().setHeadsetDetect(true);
                TRTCCallingListener.getInstance().setHandsFree(false);
                EventBus.getDefault().post( new HeadsetDetectEvent(true));
            }
        }
    }
}
