package com.obvazo.baselib.listener;

/**
 * Told by BaseApp when the app moves between foreground and background.
 */
public interface ApplicationBackgroundListener {
    /**
     * The app came back to the foreground.
     */
    void onFrontDesk();

    /**
     * The app went to the background (no activity is visible).
     */
    void onBackStage();
}
