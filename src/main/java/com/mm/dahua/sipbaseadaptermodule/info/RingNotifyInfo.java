/*
 * Carries the peer's SIP address and the call, dialog and transaction handles reported when the
 * far end starts ringing, as a Parcelable. The Parcel constructor reads userId and then the three
 * ints in the same order writeToParcel writes them. No public constructor is declared, so
 * instances come from CREATOR or from code in this package or a subclass.
 */
package com.mm.dahua.sipbaseadaptermodule.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc:对方振铃时通知的信息
 */
public class RingNotifyInfo implements Parcelable {
    /**
     * 创建类实例
     */
    public static final Creator<RingNotifyInfo> CREATOR = new Creator<RingNotifyInfo>() {
        @Override
        public RingNotifyInfo createFromParcel(Parcel in) {
            // Rebuilds an instance through the protected constructor, which reads userId first and
            // then the three handles.
            return new RingNotifyInfo(in);
        }

        @Override
        public RingNotifyInfo[] newArray(int size) {
            return new RingNotifyInfo[size];
        }
    };
    /**
     * sip 地址
     */
    private String userId;
    /**
     * 呼叫/连接 相关句柄
     */
    private int callId;
    private int dlgId;
    private int tid;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getDlgId() {
        return dlgId;
    }

    public void setDlgId(int dlgId) {
        this.dlgId = dlgId;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    /**
     * The order here (string, then callId, dlgId, tid) must match writeToParcel exactly, or the
     * handles land in the wrong fields.
     */
    protected RingNotifyInfo(Parcel in) {
        userId = in.readString();
        callId = in.readInt();
        dlgId = in.readInt();
        tid = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(callId);
        dest.writeInt(dlgId);
        dest.writeInt(tid);
    }
}
