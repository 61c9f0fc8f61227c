package com.obvazo.baselib.bean;

import java.io.Serializable;

/**
 * 对象存储的 STS 临时凭证（GET /api/sts/assume），存入 SP "oss_data"。
 * expiration 为 UTC 时间，格式 yyyy-MM-dd'T'HH:mm:ss'Z'。
 */
public class OSSInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;

    public OSSInfoEntity() {
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }
}
