package com.android.business.device;

/**
 * @Description: 图片通道
 */
public class ChannelPic extends Channel {
}
