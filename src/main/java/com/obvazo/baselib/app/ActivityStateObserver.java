package com.obvazo.baselib.app;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes activity state events (published by BaseApp's lifecycle callbacks) to the observers that
 * registered for them.
 */
public class ActivityStateObserver {
    private static final ActivityStateObserver INSTANCE = new ActivityStateObserver();

    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public enum State {
        /** An activity of the app came to the front. */
        on_resumed
    }

    public interface Observer {
        void onChange(State event);
    }

    private ActivityStateObserver() {
    }

    public static ActivityStateObserver getInstance() {
        return INSTANCE;
    }

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * Tells every observer, on the caller's thread.
     */
    public void publisher(State state) {
        for (Observer observer : observers) {
            observer.onChange(state);
        }
    }
}
