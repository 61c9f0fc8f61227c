package com.obvazo.baselib.bean;

import java.io.Serializable;

/**
 * 通知跳转参数（key/value），见 AppJumpUtils.jumpPage。
 */
public class ParamsListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
