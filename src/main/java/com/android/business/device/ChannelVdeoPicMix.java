package com.android.business.device;

/**
 * @Description: 视频图片混合通道
 */
public class ChannelVdeoPicMix extends ChannelCamera {
}
