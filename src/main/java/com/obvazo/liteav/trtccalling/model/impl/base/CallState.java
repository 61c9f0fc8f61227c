/*
 * Call states for the calling flow. Each constant carries a numeric code: 1 to 5 for flow stages
 * and 101 to 110 for callback events.
 */
package com.obvazo.liteav.trtccalling.model.impl.base;

import android.os.Parcel;
import android.os.Parcelable;

public enum CallState implements Parcelable {
    calling(1),               // 正在拨打中
    onLine(2),                // 通话中
    badSignal(3),             // 网络差
    offLine(4),               // 离线未接听
    toBeAnswered(5),          // 被叫，等待接听
    onError(101),             // 通话异常
    onUserEnter(102),         // 用户进入通话
    onUserLeave(103),         // 用户离开通话
    onReject(104),            // 用户拒绝通话
    onNoResp(105),            // 无响应，响铃超时
    onLineBusy(106),          // 用户忙，正在通话中
    onCallingCancel(107),     // 通话流程取消
    onCallingTimeout(108),    // 通话流程超时
    onCallEnd(109),           // 通话结束
    onUserVoiceVolume(110);    // 音量大小变化

    /**
     * Parcelling uses the ordinal, not the code. For example, onError is written as 5, not 101,
     * and createFromParcel indexes values() with that number. Both sides therefore need the same
     * constant order, and inserting or reordering constants changes how parcels decode.
     */
    public static final Creator<CallState> CREATOR = new Creator<CallState>() {
        @Override
        public CallState createFromParcel(Parcel in) {
            int ordinal = in.readInt();
            return CallState.values()[ordinal];
        }

        @Override
        public CallState[] newArray(int size) {
            return new CallState[size];
        }
    };
    private int mValue;

    CallState(int value) {
        mValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
