/*
 * Holds binding-id constants; only _all, with id 0, is defined.
 */
package com.obvazo.mainlib;

/**
 * DataBinding 类
 */
public class BR {

    public static final int _all = 0;

}
