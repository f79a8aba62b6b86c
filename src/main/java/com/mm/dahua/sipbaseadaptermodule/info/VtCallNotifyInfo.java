/*
 * Describes an incoming call. It carries everything InviteVtCallInfo holds, plus the calling
 * device's id and name, the channel id and name, the device type, a long handle and the caller's
 * address. In the Parcel layout the parent's fields come first through super, followed by these
 * seven in a fixed order, so the constructor and writeToParcel must stay in step. It declares its
 * own CREATOR so that unparcelling builds this subclass and consumes the extra fields.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc: 收到呼叫通知的信息类
 */
public class VtCallNotifyInfo extends InviteVtCallInfo implements Parcelable {
    /**
     * 创建类实例
     */
    public static final Creator<VtCallNotifyInfo> CREATOR = new Creator<VtCallNotifyInfo>() {
        @Override
        public VtCallNotifyInfo createFromParcel(Parcel in) {
            // Shadows the parent's CREATOR, so reading through this class yields a
            // VtCallNotifyInfo with the device fields filled.
            return new VtCallNotifyInfo(in);
        }

        @Override
        public VtCallNotifyInfo[] newArray(int size) {
            return new VtCallNotifyInfo[size];
        }
    };
    /**
     *设备信息
     */
    private String strDevId;//设备ID
    private String strDevName;//设备名称
    private String strChannelId;//通道ID
    private String strChannelName;//通道名称
    private int nDevType;//设备类型
    private long handle;//句柄
    private String strFromAddr;//呼入用户地址

    /**
     * Chains implicitly to the parent's no-arg constructor, so every inherited and local field
     * starts at its default.
     */
    public VtCallNotifyInfo() {

    }

    protected VtCallNotifyInfo(Parcel in) {
        // Must run first because the parent's fields come first in the parcel; reading the device
        // strings before them would misalign everything.
        super(in);
        strDevId = in.readString();
        strDevName = in.readString();
        strChannelId = in.readString();
        strChannelName = in.readString();
        nDevType = in.readInt();
        // The handle is a 64-bit long, so readLong must pair with writeLong; an int read here
        // would shift strFromAddr.
        handle = in.readLong();
        strFromAddr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the parent block first mirrors the constructor's super(in) call, keeping both
        // sides in the same layout.
        super.writeToParcel(dest, flags);
        dest.writeString(strDevId);
        dest.writeString(strDevName);
        dest.writeString(strChannelId);
        dest.writeString(strChannelName);
        dest.writeInt(nDevType);
        dest.writeLong(handle);
        dest.writeString(strFromAddr);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written by either level, so 0 is reported.
        return 0;
    }

    public String getStrDevId() {
        return strDevId;
    }

    public void setStrDevId(String strDevId) {
        this.strDevId = strDevId;
    }

    public String getStrDevName() {
        return strDevName;
    }

    public void setStrDevName(String strDevName) {
        this.strDevName = strDevName;
    }

    public String getStrChannelId() {
        return strChannelId;
    }

    public void setStrChannelId(String strChannelId) {
        this.strChannelId = strChannelId;
    }

    public String getStrChannelName() {
        return strChannelName;
    }

    public void setStrChannelName(String strChannelName) {
        this.strChannelName = strChannelName;
    }

    public int getnDevType() {
        return nDevType;
    }

    public void setnDevType(int nDevType) {
        this.nDevType = nDevType;
    }

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public String getStrFromAddr() {
        return strFromAddr;
    }

    public void setStrFromAddr(String strFromAddr) {
        this.strFromAddr = strFromAddr;
    }
}
