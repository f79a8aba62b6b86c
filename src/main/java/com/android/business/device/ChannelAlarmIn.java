package com.android.business.device;

/**
 * @Description: 报警输入通道
 */
public class ChannelAlarmIn extends Channel {
}
