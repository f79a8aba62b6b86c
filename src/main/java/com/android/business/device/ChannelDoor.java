package com.android.business.device;

/**
 * @Description: 门禁通道
 */
public class ChannelDoor extends Channel {
}
