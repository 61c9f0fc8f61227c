package com.obvazo.baselib.base.BasePresenter;

/**
 * The backend's envelope: {"code":"200","message":"…","data":…}. FastJsonConverterFactory only
 * hands out envelopes whose code is "200".
 */
public class GeneralEntity<T> {
    public String code;
    public String message;
    public T data;
}
