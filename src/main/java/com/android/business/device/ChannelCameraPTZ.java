package com.android.business.device;

/**
 * @Description: 云台视频通道
 */
public class ChannelCameraPTZ extends ChannelCamera {
}
