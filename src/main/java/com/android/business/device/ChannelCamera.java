package com.android.business.device;

/**
 * @Description: 视频通道
 */
public class ChannelCamera extends Channel {
}
