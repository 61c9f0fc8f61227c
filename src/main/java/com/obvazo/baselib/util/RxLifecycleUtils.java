package com.obvazo.baselib.util;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

/**
 * Lifecycle boundaries for AutoDispose (BaseActivity/BaseFragment.bindLifecycle).
 */
public class RxLifecycleUtils {

    /**
     * A stream subscribed at any point of a live screen is disposed when the screen is destroyed;
     * subscribing after destruction fails with LifecycleEndedException.
     */
    public static final CorrespondingEventsFunction<Lifecycle.Event> CUSTOM_CORRESPONDING_EVENTS = lastEvent -> {
        switch (lastEvent) {
            case ON_CREATE:
            case ON_START:
            case ON_RESUME:
            case ON_PAUSE:
            case ON_STOP:
                return Lifecycle.Event.ON_DESTROY;
            default:
                throw new LifecycleEndedException("Cannot bind to a lifecycle after it is destroyed.");
        }
    };

    private RxLifecycleUtils() {
    }
}
