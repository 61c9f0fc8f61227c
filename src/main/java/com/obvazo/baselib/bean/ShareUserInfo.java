package com.obvazo.baselib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 分享的接收人。itemType 0 为单人（头像加昵称），1 为多人（只有头像）。
 */
public class ShareUserInfo implements Parcelable, MultiItemEntity {
    public String userId;
    public String nickName;
    public String userCode;
    public long chatId;
    public int itemType;

    public ShareUserInfo(String userId, String nickName, String userCode, long chatId) {
        this.userId = userId;
        this.nickName = nickName;
        this.userCode = userCode;
        this.chatId = chatId;
    }

    protected ShareUserInfo(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        userCode = in.readString();
        chatId = in.readLong();
        itemType = in.readInt();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(userCode);
        dest.writeLong(chatId);
        dest.writeInt(itemType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareUserInfo> CREATOR = new Creator<ShareUserInfo>() {
        @Override
        public ShareUserInfo createFromParcel(Parcel in) {
            return new ShareUserInfo(in);
        }

        @Override
        public ShareUserInfo[] newArray(int size) {
            return new ShareUserInfo[size];
        }
    };
}
