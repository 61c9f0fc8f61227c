/*
 * Wrapper whose entity field holds one offline message bean.
 */
package com.obvazo.liteav.trtccalling.model.impl.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
