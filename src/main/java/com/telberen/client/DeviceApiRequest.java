package com.telberen.client;

/**
 * 设备接口请求，发送时带Authorization请求头
 */
public abstract class DeviceApiRequest extends TelberenRequest {
}
