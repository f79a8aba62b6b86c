/*
 * Answers device queries from the DeviceFactory cache and fills it from the platform adapter in
 * the load and refresh calls. loadGroupDeviceList(devIds) fetches only uncached devices, then
 * fetches all channels of each one and links them through ChannelFactory. The group, type and
 * rights variants, loadDevice and refreshDeviceList all go through it. Refreshing first destroys
 * the cached device, so the load sees it as missing and fetches it again. destroyAllDevice empties
 * both factories and resets the load-finished flag, which GroupModuleImpl sets through
 * setAllDevLoadFinished.
 */
package com.android.business.device;

import android.text.TextUtils;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.android.business.entity.VictoryKey;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备业务实现. DeviceFactory is the device cache (each Device with its channel list, whose
 * Channel objects ChannelFactory holds too). Devices come from the platform adapter only in the
 * load* / refresh* calls; every other call reads the caches.
 */
public class DeviceModuleImpl implements DeviceModuleInterface {

    /**
     * Read once, when the singleton is built. Used only by the load and media key calls.
     */
    private DataAdapterInterface dataAdapterInterface = DataAdapterImpl.getInstance();

    /**
     * Set once the group members of the logged-in user are loaded (GroupModuleImpl).
     */
    private volatile boolean allDevLoadFinished = false;

    /**
     * The holder class defers creating the single instance until the first getInstance call, and
     * the class-loading rules make that thread-safe.
     */
    private static class Instance {
        static DeviceModuleImpl instance = new DeviceModuleImpl();
    }

    public static DeviceModuleInterface getInstance() {
        return Instance.instance;
    }

    private DeviceModuleImpl() {
    }

    @Override
    public boolean Init() throws BusinessException {
        // addWatcher registers nothing, so Init always returns true.
        addWatcher();
        return true;
    }

    @Override
    public boolean Uninit() throws BusinessException {
        // Clears both device and channel caches, which ends the session's loaded state.
        destroyAllDevice();
        return true;
    }

    /**
     * The platform sends no device push event that this module handles, so nothing is registered.
     */
    @Override
    public void addWatcher() throws BusinessException {
    }

    /**
     * A device counts as online when one of its channels is online.
     */
    @Override
    public boolean isOnline(String uuid) throws BusinessException {
        // The device's cached channels are checked in order, and the method stops at the first
        // Online one. A device with no channels counts as offline.
        for (Channel channel : DeviceFactory.getInstance().getDevice(uuid).getChnlList()) {
            if (channel.mData.getState() == ChannelInfo.ChannelState.Online) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean destroyDevice(String uuid) throws BusinessException {
        // The device's own channel links are cleared before it is removed from the factory. The
        // device must be cached, or getDevice fails first.
        DeviceFactory.getInstance().getDevice(uuid).clear();
        DeviceFactory.getInstance().remove(uuid);
        return true;
    }

    @Override
    public void destroyAllDevice() throws BusinessException {
        // Each device is torn down before the factory map is cleared, and the channel cache is
        // emptied too. The flag reset means a later group load must set it again.
        DeviceFactory.getInstance().getAllDeviceList().destoryDevice();
        DeviceFactory.getInstance().clear();
        ChannelFactory.getInstance().deleteAllChannelList();
        allDevLoadFinished = false;
    }

    @Override
    public DeviceInfo getDevice(String uuid) throws BusinessException {
        return DeviceFactory.getInstance().getDevice(uuid).mData;
    }

    /**
     * The cached devices are dropped and fetched again.
     */
    @Override
    public List<DeviceInfo> refreshDeviceList(List<String> uuids) throws BusinessException {
        // Uncached ids are not touched here, and the load below fetches them anyway. A cached id
        // is dropped so that the load fetches it again.
        for (String uuid : uuids) {
            if (DeviceFactory.getInstance().containsDev(uuid)) {
                destroyDevice(uuid);
            }
        }
        return loadGroupDeviceList(uuids);
    }

    @Override
    public boolean refreshDevice(String devId) throws BusinessException {
        // True when the platform returned the device again after it was dropped. False when the
        // platform did not return it.
        return !refreshDeviceList(Collections.singletonList(devId)).isEmpty();
    }

    @Override
    public ArrayList<DeviceInfo> getAllDeviceList() throws BusinessException {
        return DeviceFactory.getInstance().getAllDeviceList().toInfoList();
    }

    @Override
    public ArrayList<DeviceInfo> getDeviceListByType(DeviceType type) throws BusinessException {
        return DeviceFactory.getInstance().getDeviceListByType(type).toInfoList();
    }

    /**
     * @Description: 获取编码设备(含视频通道的设备)
     */
    @Override
    public ArrayList<DeviceInfo> getENCDeviceList() throws BusinessException {
        ArrayList<DeviceInfo> result = new ArrayList<DeviceInfo>();
        // A device is kept when it has at least one camera channel among its cached channels.
        for (Device device : DeviceFactory.getInstance().getAllDeviceList()) {
            if (device.hasCameraChannel()) {
                result.add(device.mData);
            }
        }
        return result;
    }

    @Override
    public int getAllDeviceCount() throws BusinessException {
        return DeviceFactory.getInstance().getAllDeviceCount();
    }

    @Override
    public int getDeviceCountByType(DeviceType type) throws BusinessException {
        return DeviceFactory.getInstance().getDeviceCountByType(type);
    }

    /**
     * Unknown sn codes throw BusinessException(5), as DeviceFactory.getDevice does for ids.
     */
    @Override
    public DeviceInfo getDeviceBySnCode(String sn) throws BusinessException {
        Device device = DeviceFactory.getInstance().getDeviceBySnCode(sn);
        if (device == null) {
            throw new BusinessException(5);
        }
        return device.mData;
    }

    /**
     * Synchronous despite the name: the device is fetched again from the platform.
     */
    @Override
    public DeviceInfo asynGetDeviceInfo(String uuid) throws BusinessException {
        refreshDevice(uuid);
        return getDevice(uuid);
    }

    @Override
    public List<DataInfo> getAllDataList() throws BusinessException {
        // Copies the cached device data into a new list of the DataInfo supertype.
        return new ArrayList<DataInfo>(getAllDeviceList());
    }

    @Override
    public boolean isMultiChannel(String devId) throws BusinessException {
        return DeviceFactory.getInstance().getDevice(devId).isMultiChannel();
    }

    /**
     * The devices are also cached under the group id (the only writer of that cache).
     */
    @Override
    public List<DeviceInfo> loadGroupDeviceList(String groupId, List<String> devIds) throws BusinessException {
        // Loading runs first, so the group cache receives the Device objects found in
        // DeviceFactory for these ids, including ones that were cached already.
        List<DeviceInfo> result = loadGroupDeviceList(devIds);
        DeviceFactory.getInstance().putGroupDeviceList(groupId, DeviceFactory.getInstance().getDeviceList(devIds));
        return result;
    }

    /**
     * @Description: 加载设备及其通道. Only devices not in DeviceFactory are fetched; each gets all
     * its channels, registered in ChannelFactory and linked with Device.addChannel.
     */
    @Override
    public synchronized List<DeviceInfo> loadGroupDeviceList(List<String> devIds) throws BusinessException {
        DeviceFactory deviceFactory = DeviceFactory.getInstance();
        // Only ids missing from DeviceFactory go to the platform. Cached devices keep their
        // existing channel lists and are not fetched again.
        List<String> needIds = new ArrayList<String>();
        for (String id : devIds) {
            if (!deviceFactory.containsDev(id)) {
                needIds.add(id);
            }
        }
        if (!needIds.isEmpty()) {
            for (DeviceInfo devInfo : dataAdapterInterface.queryDeviceList(needIds)) {
                Device device = deviceFactory.createDevice(devInfo);
                // One channel request is made per newly created device. For example, three missing
                // devices lead to one device request and three channel requests.
                for (ChannelInfo chnlInfo : dataAdapterInterface.queryChannelListByDevice(device.getId())) {
                    device.addChannel(ChannelFactory.getInstance().create(chnlInfo));
                }
            }
        }
        // Ids the platform did not return are not in DeviceFactory, so they are left out of the
        // result.
        return deviceFactory.getDeviceList(devIds).toInfoList();
    }

    @Override
    public DeviceInfo loadDevice(String devId) throws BusinessException {
        List<DeviceInfo> list = loadGroupDeviceList(Collections.singletonList(devId));
        // BusinessException(5) is thrown when the platform did not return the device.
        if (list.isEmpty()) {
            throw new BusinessException(5);
        }
        return list.get(0);
    }

    @Override
    public List<DeviceInfo> loadEncDeviceList(List<String> devIds) throws BusinessException {
        // The same load as loadGroupDeviceList, followed by a filter on the cached devices: here,
        // devices with a camera channel.
        loadGroupDeviceList(devIds);
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        for (Device device : DeviceFactory.getInstance().getDeviceList(devIds)) {
            if (device.hasCameraChannel()) {
                result.add(device.mData);
            }
        }
        return result;
    }

    @Override
    public List<DeviceInfo> loadRealDeviceList(List<String> devIds) throws BusinessException {
        // Keeps the devices with a live-right channel, as reported by Device.hasRealRightsChannel.
        loadGroupDeviceList(devIds);
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        for (Device device : DeviceFactory.getInstance().getDeviceList(devIds)) {
            if (device.hasRealRightsChannel()) {
                result.add(device.mData);
            }
        }
        return result;
    }

    @Override
    public List<DeviceInfo> loadPlayBackDeviceList(List<String> devIds) throws BusinessException {
        // Keeps the devices with a playback-right channel.
        loadGroupDeviceList(devIds);
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        for (Device device : DeviceFactory.getInstance().getDeviceList(devIds)) {
            if (device.hasPlayBackRightsChannel()) {
                result.add(device.mData);
            }
        }
        return result;
    }

    @Override
    public List<DeviceInfo> loadDoorDeviceList(List<String> devIds) throws BusinessException {
        loadGroupDeviceList(devIds);
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        for (Device device : DeviceFactory.getInstance().getDeviceList(devIds)) {
            // Keeps the devices that have at least one door channel.
            if (!device.getDoorChnlList().isEmpty()) {
                result.add(device.mData);
            }
        }
        return result;
    }

    /**
     * Cached devices among the ids whose name contains the key (an empty key matches all).
     */
    @Override
    public List<DeviceInfo> searchDevicesInList(List<String> devIds, String keyWord) throws BusinessException {
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        for (Device device : DeviceFactory.getInstance().getDeviceList(devIds)) {
            String name = device.mData.getName();
            // The match is a case-sensitive substring test on the device name. A null or empty
            // keyword keeps every device, and a null name matches only then.
            if (TextUtils.isEmpty(keyWord) || (name != null && name.contains(keyWord))) {
                result.add(device.mData);
            }
        }
        return result;
    }

    @Override
    public List<DeviceInfo> filterVideoDev(List<DeviceInfo> list) throws BusinessException {
        List<DeviceInfo> result = new ArrayList<DeviceInfo>();
        for (DeviceInfo info : list) {
            // Each entry must be cached, since getDevice is used to find out whether it has a
            // camera channel.
            if (DeviceFactory.getInstance().getDevice(info.getUuid()).hasCameraChannel()) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public boolean isAllDevLoadFinished() {
        return allDevLoadFinished;
    }

    @Override
    public void setAllDevLoadFinished(boolean bAllLoadFin) {
        // Set from outside, once the group members are loaded. destroyAllDevice sets it back to
        // false.
        allDevLoadFinished = bAllLoadFin;
    }

    @Override
    public VictoryKey getCurrentMediaVK(String deviceId) throws BusinessException {
        // Passed to the adapter with nothing cached. getMediaVKs below does the same for a time
        // range.
        return dataAdapterInterface.getCurrentMediaVK(deviceId);
    }

    @Override
    public List<VictoryKey> getMediaVKs(String deviceId, long startTime, long endTime) throws BusinessException {
        return dataAdapterInterface.getMediaVKs(deviceId, startTime, endTime);
    }
}
