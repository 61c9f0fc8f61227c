/*
 * Application entry that sets up global libraries when the process starts and keeps one static
 * instance, which the rest of the app reaches through getApp. It counts started activities to find
 * the points where the whole app moves to the foreground or the background. At those points it
 * notifies a registered ApplicationBackgroundListener and opens or tears down the message
 * WebSocket, unless setDisconnect(false) was called. User info and OSS data are re-read from
 * SPUtil on each get, and the LitePal database is chosen per user id. The SocketListener set from
 * outside is attached after each reconnect and detached at each switch to the background.
 */
package com.obvazo.baselib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.previewlibrary.ZoomMediaLoader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.obvazo.baselib.api.ApiManager;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UserInfoBean;
import com.obvazo.baselib.chat.TUIKit;
import com.obvazo.baselib.listener.ApplicationBackgroundListener;
import com.obvazo.baselib.litepal.ChatMessage;
import com.obvazo.baselib.service.VoiceUIService;
import com.obvazo.baselib.util.AppUtils;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.baselib.util.picture_preview.TestImageLoader;
import com.obvazo.baselib.weight.MaterialHeader;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.WebSocketSetting;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class BaseApp extends BaseApplication {
    private static final String  TAG = "BaseApp";
    private static       BaseApp mInstance;

    private                                      boolean                     isShowHttp    = true;
    private                                      UserInfoBean                userInfoBean;
    private                                      String                      msgId         = "";
    private                                      OSSInfoEntity               ossInfo;
    /**
     * Number of started activities not yet stopped; 0 means none is visible. Example: A starts
     * (1), B starts over it (2), A stops (1), and the app is still in the foreground.
     */
    private                                      int                         foregroundActivities = 0;
    /**
     * When true, the default, each foreground or background switch connects or destroys the
     * socket; false leaves the socket, its listener and the background listener untouched at both
     * switches.
     */
    private                                      boolean                     isDisconnect         = true;

    static {
        // Runs for each SmartRefreshLayout made without its own header, so every such layout gets
        // a MaterialHeader; it is set in a static block so it is in place before any layout is
        // created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            ClassicsHeader classicsHeader = new ClassicsHeader(context);
            return new MaterialHeader(context);
        });
        // Default footer is a ClassicsFooter with drawable size 20.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static BaseApp getApp() {
        return mInstance;
    }

    class StatisticActivityLifecycleCallback implements ActivityLifecycleCallbacks {
        /**
         * Set when the stopped activity is being recreated for a configuration change, so that the
         * start which follows does not count as a return to the foreground.
         */
        private boolean isChangingConfiguration;


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        /**
         * Rotation example: the old activity stops (count 1 to 0) with isChangingConfigurations
         * true, so no background switch fires and the flag is set; the new one starts (0 to 1) and
         * the flag stops the foreground switch.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            //前台个数 + 1
            foregroundActivities++;
            //当前打开页面数 > 0 为打开页面
            if (foregroundActivities == 1 && !isChangingConfiguration) {
                //后台切换到前台
                if (isDisconnect) {
                    if (applicationBackgroundListener != null) {
                        applicationBackgroundListener.onFrontDesk();
                    }

                    // The socket is opened only for a logged-in user, and the listener is added
                    // after initWebSocket so it goes onto the handler that call has just set up.
                    if (AppUtils.isLogin()) {
                        initWebSocket();
                        if (WebSocketHandler.getDefault() != null) {
                            WebSocketHandler.getDefault().addListener(socketListener);
                        }
                    }
                }
            }
            // Cleared on every start, so the flag covers only the one start right after a
            // configuration-change stop.
            isChangingConfiguration = false;

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Runs on every resume, not only the first one after a foreground switch.
            ActivityStateObserver.getInstance().publisher(ActivityStateObserver.State.on_resumed);
            //关闭进程通话
            VoiceUIService.stopFromRtc(BaseApp.getApp());
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            //当前打开页面-1
            foregroundActivities--;
            //已无打开页面
            if (foregroundActivities == 0 && !activity.isChangingConfigurations()) {
                //前台切换到后台
                if (isDisconnect) {
                    if (applicationBackgroundListener != null) {
                        applicationBackgroundListener.onBackStage();
                    }

                    // destroy closes the connection; the listener is removed afterwards, after a
                    // second null check on the default handler.
                    if (WebSocketHandler.getDefault() != null) {
                        WebSocketHandler.getDefault().destroy();//断开链接
                        //释放监听
                        if (WebSocketHandler.getDefault() != null) {
                            WebSocketHandler.getDefault().removeListener(socketListener);
                        }
                    }
                }
            }
            // Set on every stop, so a normal stop resets the flag to false.
            isChangingConfiguration = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * 是否在断开socket链接
     *
     * @param disconnect
     */
    public void setDisconnect(boolean disconnect) {
        // Read only at foreground and background switches, so changing it does not by itself open
        // or close a socket.
        isDisconnect = disconnect;
    }

    /**
     * 是否在断开socket链接
     */
    public boolean isDisconnect() {
        return isDisconnect;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the rest of onCreate, because later steps such as isDebug and the logger
        // adapter reach the app through getApp.
        mInstance = this;


        LitePal.initialize(this);
        // LitePal is initialized first, then useDatabase switches to a per-user database named
        // COUNSELOR plus the stored user id, e.g. user 42 gives COUNSELOR42; when logged out no
        // switch happens.
        useDatabase("COUNSELOR" + getUserInfoBean().getUserId());

        XiaoWuApp.init(mInstance, false);
        // Registered here, so counting starts with the first activity of this process.
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
        ApiManager.initialize();

        initLogger(); // 初始化Logger，正式环境不打印日志

        ARouter.init(this); // 尽可能早，推荐在Application中初始化
        MultiDex.install(this);
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());
        // Crash reporting is set up only when the app lacks the debuggable flag.
        if (!getApp().isDebug()) {
            Context context = getApplicationContext();
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true);
        }
        MMKV.initialize(this);

        TUIKit.getInstance().init(getApplicationContext());


    }


    /**
     * Finds the largest chatMsgId among the user's messages with status 0 or 2, loads all rows
     * with that id and takes the msgId of the last one. Example: chatMsgIds 3, 7 and 7 give 7 and
     * the second row with 7. A found value is cached; when logged out or no row matches, the
     * cached value is returned, which starts as empty.
     */
    public String getMsgId() {
        if (AppUtils.isLogin()) {
            String userId = getApp().getUserInfoBean().getUserId();
            int maxChatMsgId = LitePal.where("(msgStatus = '0' or msgStatus = '2') and userId = ?", userId)
                    .max(ChatMessage.class, "chatMsgId", int.class);
            List<ChatMessage> messages = LitePal.where("(msgStatus = '0' or msgStatus = '2') and chatMsgId = ? and userId = ?", maxChatMsgId + "", userId)
                    .find(ChatMessage.class);
            if (messages != null && messages.size() > 0) {
                msgId = messages.get(messages.size() - 1).getMsgId();
            }
        }
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isShowHttp() {
        return isShowHttp;
    }

    public void setShowHttp(boolean showHttp) {
        isShowHttp = showHttp;
    }

    public OSSInfoEntity getOssInfo() {
        // Re-reads on each call and overwrites the field, so what setOssInfo placed in memory is
        // replaced by the next get.
        ossInfo = SPUtil.getOssData(this);
        return ossInfo;
    }

    public void setOssInfo(OSSInfoEntity ossInfo) {
        this.ossInfo = ossInfo;
    }

    public UserInfoBean getUserInfoBean() {
        userInfoBean = SPUtil.getUserInfoBean(this);
        return userInfoBean;
    }

    public void setUserInfoBean(UserInfoBean userInfoBean) {
        // Stored under the key user_info as well as in the field; getUserInfoBean reads through
        // SPUtil again on each call.
        SPUtil.putObject(this, "user_info", userInfoBean);
        this.userInfoBean = userInfoBean;
    }

    public int getVisionCode() {
        return AppUtils.getVersionCode(this);
    }

    /**
     * 初始化webSocket
     */
    public void initWebSocket() {
        // Builds a new setting and handler on each call, with connect timeout 15000,
        // lost-connection timeout 5 and reconnect frequency 6 in the library's units, and it
        // reconnects when the network changes; after start it sends a ping and registers the
        // network receiver.
        WebSocketSetting webSocketSetting = new WebSocketSetting();
        String webSocketUrL = AppUtils.getWebSocketUrL();
        webSocketSetting.setConnectUrl(webSocketUrL);
        Logger.d("webSocket连接:" + webSocketUrL);
        webSocketSetting.setConnectTimeout(1000 * 15);
        webSocketSetting.setConnectionLostTimeout(5);
        webSocketSetting.setReconnectFrequency(6);
        webSocketSetting.setReconnectWithNetworkChanged(true);
        //获取WebSocketManager对象
        WebSocketManager manager = WebSocketHandler.init(webSocketSetting);
        //启动连接
        manager.start();
        //发送ping
        manager.sendPing();
        //注册网络状态广播
        WebSocketHandler.registerNetworkChangedReceiver(this);
    }


    /**
     * The same counter the lifecycle callback keeps.
     */
    public int getActivityCount() {
        return foregroundActivities;
    }

    private SocketListener socketListener;

    /**
     * The setter only stores the listener; it is attached at the next foreground switch of a
     * logged-in user.
     */
    public void setSocketListener(SocketListener socketListener) {
        this.socketListener = socketListener;
    }

    public SocketListener getSocketListener() {
        return socketListener;
    }

    private void initLogger() {

        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Evaluated on each log call, so output follows the debuggable flag as read at
                // that moment.
                return isDebug();
            }
        });
    }

    private ApplicationBackgroundListener applicationBackgroundListener;


    /**
     * 前后台切换监听
     *
     * @param applicationBackgroundListener
     */
    public void setApplicationBackgroundListener(ApplicationBackgroundListener applicationBackgroundListener) {
        this.applicationBackgroundListener = applicationBackgroundListener;
    }

    public void useDatabase(String databaseName) {
        if (AppUtils.isLogin()) {
            // fromDefault takes the default LitePal configuration under this name and use switches
            // later queries to it; when logged out, the current database stays in use.
            LitePalDB litePalDB = LitePalDB.fromDefault(databaseName);
            LitePal.use(litePalDB);
        }
    }


    public boolean isDebug() {
        BaseApp app = BaseApp.getApp();
        // Checks the flag on the instance from getApp, so it works only after onCreate has set
        // mInstance.
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
