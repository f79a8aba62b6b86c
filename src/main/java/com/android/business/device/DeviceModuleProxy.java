/*
 * A lazily created singleton holds one DeviceModuleInterface and forwards init and serial-code
 * lookups to it, while getBusiness exposes the module itself for every other call.
 */
package com.android.business.device;

import com.android.business.entity.DeviceInfo;
import com.android.business.exception.BusinessException;

/**
 * Singleton facade over the DeviceModuleInterface from DeviceModuleImpl.getInstance(), in the
 * manner of ChannelModuleProxy.
 */
public class DeviceModuleProxy {

    /**
     * Fetched once when the single proxy is built, so every getBusiness call returns the same
     * module object.
     */
    private DeviceModuleInterface deviceModule = DeviceModuleImpl.getInstance();

    private static class Instance {
        static DeviceModuleProxy instance = new DeviceModuleProxy();
    }

    public static DeviceModuleProxy getInstance() {
        return Instance.instance;
    }

    private DeviceModuleProxy() {
    }

    public DeviceModuleInterface getBusiness() {
        return deviceModule;
    }

    /**
     * 初始化设备模块; the module spells it Init().
     */
    public boolean init() throws BusinessException {
        return deviceModule.Init();
    }

    public DeviceInfo getDeviceBySnCode(String sn) throws BusinessException {
        return deviceModule.getDeviceBySnCode(sn);
    }
}
