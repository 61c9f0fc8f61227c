/*
 * Checks three rules of the network layer through its public parts. An error given to a
 * GeneralSubscriber ends in handleServerFailure with the server's code or in handleDefaultFailure
 * with a fixed message, and some kinds also send a broadcast, which is read back from the
 * Robolectric application shadow. The fastjson converter returns the envelope when code is "200"
 * and throws ServerException otherwise. OssKeep replaces the saved storage credentials when fewer
 * than 25 minutes remain, tried with expiries 40 and then 10 minutes ahead.
 */
package com.obvazo.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.TypeReference;
import com.obvazo.baselib.app.BaseApp;
import com.obvazo.baselib.base.BasePresenter.FastJsonConverterFactory;
import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.GeneralSubscriber;
import com.obvazo.baselib.base.BasePresenter.ServerException;
import com.obvazo.baselib.base.net.TokenExpiredException;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.util.SPUtil;
import com.obvazo.baselib.util.oss.OssKeep;
import com.obvazo.test.AppDriver;
import com.obvazo.test.AppTest;

import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Converter;

/** The network layer's rules: how failures are sorted, the response envelope, when storage credentials are renewed. */
public class NetworkRulesTest extends AppTest {

    /** Keeps what GeneralSubscriber hands on. */
    private static final class Outcome extends GeneralSubscriber<Object> {
        String code;
        String message;

        /**
         * The error goes straight to onError, so the subscriber's own sorting chooses the handler.
         */
        static Outcome of(Throwable error) {
            Outcome outcome = new Outcome();
            outcome.onError(error);
            return outcome;
        }

        @Override
        public void handleServerSuccess(Object result) {
        }

        @Override
        public void handleServerFailure(Throwable e, String errorCode, String displayMessage) {
            // The code is recorded and super is still called; failuresAreSortedByKind expects
            // message to be set too, so the base handler passes the server's message on to
            // handleDefaultFailure.
            code = errorCode;
            super.handleServerFailure(e, errorCode, displayMessage);
        }

        @Override
        public void handleDefaultFailure(Throwable e, String errorDisplayMessage) {
            message = errorDisplayMessage;
        }
    }

    private static String lastBroadcast() {
        // Only the latest broadcast action is returned, so each check has to follow the error that
        // should have sent it; null means nothing was sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void failuresAreSortedByKind() {
        Outcome server = Outcome.of(new ServerException("500", "保单不存在"));
        assertEquals("500", server.code);
        assertEquals("保单不存在", server.message);

        // A JSON error and a connection error map to different fixed messages, and the connection
        // error's broadcast is checked right after it.
        assertEquals("服务器异常", Outcome.of(new JSONException("bad")).message);
        assertEquals("网络不给力", Outcome.of(new ConnectException("refused")).message);
        assertEquals("counselor.nonet", lastBroadcast());

        // An expired token gets the generic message and sends the login broadcast; an unrelated
        // exception also gets the generic message.
        assertEquals(GeneralSubscriber.UNKNOW_EXCEPTION, Outcome.of(new TokenExpiredException("401")).message);
        assertEquals("com.counselor.pass.login", lastBroadcast());

        assertEquals(GeneralSubscriber.UNKNOW_EXCEPTION, Outcome.of(new IllegalStateException("x")).message);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void envelopeGivesDataOnCode200AndThrowsTheServersCodeAndMessageOtherwise() throws Exception {
        // The TypeReference subclass captures the full generic type so the converter can build the
        // nested list; the Retrofit argument is passed as null.
        Converter<ResponseBody, ?> converter = new FastJsonConverterFactory().responseBodyConverter(
                new TypeReference<GeneralEntity<List<String>>>() { }.getType(), new Annotation[0], null);
        MediaType json = MediaType.parse("application/json");
        GeneralEntity<List<String>> ok = (GeneralEntity<List<String>>) converter.convert(
                ResponseBody.create("{\"code\":\"200\",\"message\":\"\",\"data\":[\"a\",\"b\"]}", json));
        assertEquals(List.of("a", "b"), ok.data);
        try {
            // An envelope with a code other than 200 and no data has to throw; reaching the next
            // line fails the test.
            converter.convert(ResponseBody.create("{\"code\":\"30001\",\"message\":\"会话已结束\"}", json));
            throw new AssertionError("no ServerException");
        } catch (ServerException e) {
            assertEquals("30001", e.getErrorCode());
            assertEquals("会话已结束", e.getDisplayMessage());
        }
    }

    @Test
    public void storageCredentialsAreRenewedOnlyWithUnder25MinutesLeft() throws Exception {
        AppDriver.loginToMain();
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 40 minutes is above the 25-minute threshold and must keep the "OLD" key id; 10 is below
        // it and must replace it.
        for (int minutesLeft : new int[] {40, 10}) {
            OSSInfoEntity old = new OSSInfoEntity();
            old.setAccessKeyId("OLD");
            // The expiry is formatted in UTC with a trailing Z and measured from the real clock.
            old.setExpiration(utc.format(new Date(System.currentTimeMillis() + minutesLeft * 60_000L)));
            SPUtil.putObject(BaseApp.getApp(), SPUtil.KEY_OSS_DATA, old);
            OssKeep.getInstance().identifyTime();
            // AppDriver.idle() runs pending work before the saved key id is read back.
            AppDriver.idle();
            String keyId = SPUtil.getOssData(BaseApp.getApp()).getAccessKeyId();
            assertEquals(minutesLeft + " minutes left", minutesLeft < 25, !"OLD".equals(keyId));
        }
        // After the 10-minute round, the renewed key id comes from the backend with the "STS."
        // prefix.
        assertTrue(SPUtil.getOssData(BaseApp.getApp()).getAccessKeyId().startsWith("STS."));
    }
}
