package com.android.business.device;

/**
 * @Description: 报警输出通道
 */
public class ChannelAlarmOut extends Channel {
}
