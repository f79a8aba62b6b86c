package com.android.business.entity;

/**
 * 设备类型. DVR, NVR and HDVR always count as multi-channel devices.
 */
public enum DeviceType {
    DEV_TYPE_UNKNOWN, DEV_TYPE_IPC, DEV_TYPE_DVR, DEV_TYPE_NVR, HDVR
}
