/*
 * Base RxJava subscriber that hands each emitted value to handleServerSuccess and sorts errors
 * into a few kinds before calling the failure hooks. Subclasses override handleDefaultFailure, and
 * optionally handleServerFailure, to show the result; by default neither hook does anything
 * visible.
 */
package com.obvazo.baselib.base.BasePresenter;

import android.content.Intent;

import com.google.gson.JsonParseException;
import com.obvazo.baselib.app.XiaoWuApp;
import com.obvazo.baselib.base.net.TokenExpiredException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public abstract class GeneralSubscriber<T> extends ResourceSubscriber<T> {
    public static final String UNKNOW_EXCEPTION = "";

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T result) {
        handleServerSuccess(result);
    }

    public abstract void handleServerSuccess(T result);


    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        Throwable handledException = throwable;
        // The loop stops one step short of the root cause: for A caused by B caused by C it tests
        // B; an error with no cause is tested itself.
        while (throwable.getCause() != null) {
            handledException = throwable;
            throwable = throwable.getCause();
        }
        if (handledException instanceof ServerException) {
            ServerException serverException = (ServerException) handledException;
            handleServerFailure(handledException, serverException.getErrorCode(), serverException.getDisplayMessage());
        }else if (handledException instanceof TokenExpiredException) {
            // A token expiry sends the login action as a broadcast from the application context,
            // with a reason and the exception message as extras, and then calls the default hook
            // with an empty message.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            );
            intent.setAction("com.counselor.pass.login");
            intent.putExtra("reason","接口触发token过期");
            intent.putExtra("message", handledException.getMessage());
            XiaoWuApp.getApplication().sendBroadcast(intent);
            handleDefaultFailure(handledException, UNKNOW_EXCEPTION);
        }  else if (handledException instanceof JsonParseException || handledException instanceof JSONException || handledException instanceof ParseException) {
            // JSON and other parse failures all show the same server-error text.
            handleDefaultFailure(handledException, "服务器异常");
        } else if (handledException instanceof ConnectException || handledException instanceof UnknownHostException) {
            // A refused connection or an unresolved host is reported three ways: an EventBus
            // string event, the counselor.nonet broadcast and the default hook with the same text.
            EventBus.getDefault().post("网络不给力");
            Intent intent = new Intent();
            intent.setAction("counselor.nonet");
            XiaoWuApp.getApplication().sendBroadcast(intent);
            handleDefaultFailure(handledException, "网络不给力");
        } else {
            handleDefaultFailure(handledException, UNKNOW_EXCEPTION);
        }
    }



    @Override
    public void onComplete() {

    }

    /**
     * By default the server's display message goes to handleDefaultFailure and the error code is
     * dropped; override this to act on the code.
     */
    public void handleServerFailure(Throwable e, String errorCode, String displayMessage) {
        handleDefaultFailure(e, displayMessage);
    }

    /**
     * 覆盖此方法，实现自定义的默认的错误处理
     */
    public void handleDefaultFailure(Throwable e, String errorDisplayMessage) {
    }
}
