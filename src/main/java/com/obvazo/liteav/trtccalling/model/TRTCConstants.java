/*
 * Holds the SDK app id, parsed from a string when the interface initialises.
 */
package com.obvazo.liteav.trtccalling.model;

public interface TRTCConstants {

    int SDKAPPID = Integer.parseInt("0");
}
