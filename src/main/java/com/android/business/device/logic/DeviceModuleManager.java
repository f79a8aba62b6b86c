/*
 * Gives one access point to device and channel operations: each device call is forwarded unchanged
 * to the device module implementation and each channel call to the channel module implementation,
 * and results and any BusinessException pass straight back. The manager keeps no state of its own
 * beyond the two module references taken when its single instance is built, so load flags, PTZ
 * steps and any lookups live in those modules. Callers reach it through getInstance and can call
 * Init to set up the device module.
 */
package com.android.business.device.logic;

import com.android.business.device.ChannelModuleImpl;
import com.android.business.device.ChannelModuleInterface;
import com.android.business.device.DeviceModuleImpl;
import com.android.business.device.DeviceModuleInterface;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.VictoryKey;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

public class DeviceModuleManager {
    /**
     * Taken once, while the single instance is constructed, and final, so the manager keeps using
     * these module objects for its whole life even if the module getInstance calls later returned
     * others.
     */
    private final DeviceModuleInterface deviceModuleInterface = DeviceModuleImpl.getInstance();
    private final ChannelModuleInterface channelModuleInterface = ChannelModuleImpl.getInstance();

    /**
     * volatile so that a thread seeing a non-null value in the unlocked check also sees the fields
     * the constructor set.
     */
    private static volatile DeviceModuleManager instance;

    /**
     * Double-checked locking: the first null check avoids taking the class lock on every call, and
     * the second, inside the lock, stops two threads that both saw null from each building an
     * instance. Building it is also what first calls the two module getInstance methods.
     */
    public static DeviceModuleManager getInstance() {
        if (instance == null) {
            synchronized (DeviceModuleManager.class) {
                if (instance == null) {
                    instance = new DeviceModuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Init and Uninit reach only the device module; the channel module gets no init or uninit call
     * through this manager.
     */
    public boolean Init() throws BusinessException {
        return deviceModuleInterface.Init();
    }

    public boolean Uninit() throws BusinessException {
        return deviceModuleInterface.Uninit();
    }

    public void addWatcher() throws BusinessException {
        deviceModuleInterface.addWatcher();
    }

    public boolean isOnline(String uuid) throws BusinessException {
        return deviceModuleInterface.isOnline(uuid);
    }

    public boolean destroyDevice(String uuid) throws BusinessException {
        return deviceModuleInterface.destroyDevice(uuid);
    }

    /**
     * getDevice and asynGetDeviceInfo both take a uuid and return a DeviceInfo but go to different
     * device-module methods; this manager adds no threading of its own.
     */
    public DeviceInfo getDevice(String uuid) throws BusinessException {
        return deviceModuleInterface.getDevice(uuid);
    }

    /**
     * No paging happens here: the whole uuid list goes to refreshDeviceList in one call.
     */
    public List<DeviceInfo> refreshDeviceListWithPages(List<String> uuids) throws BusinessException {
        return deviceModuleInterface.refreshDeviceList(uuids);
    }

    public boolean refreshDevice(String devId) throws BusinessException {
        return deviceModuleInterface.refreshDevice(devId);
    }

    public ArrayList<DeviceInfo> getAllDeviceList() throws BusinessException {
        return deviceModuleInterface.getAllDeviceList();
    }

    public ArrayList<DeviceInfo> getDeviceListByType(DeviceType type) throws BusinessException {
        return deviceModuleInterface.getDeviceListByType(type);
    }

    public ArrayList<DeviceInfo> getENCDeviceList() throws BusinessException {
        return deviceModuleInterface.getENCDeviceList();
    }

    public int getAllDeviceCount() throws BusinessException {
        return deviceModuleInterface.getAllDeviceCount();
    }

    public int getDeviceCountByType(DeviceType type) throws BusinessException {
        return deviceModuleInterface.getDeviceCountByType(type);
    }

    public DeviceInfo getDeviceBySnCode(String sn) throws BusinessException {
        return deviceModuleInterface.getDeviceBySnCode(sn);
    }

    public DeviceInfo asynGetDeviceInfo(String uuid) throws BusinessException {
        return deviceModuleInterface.asynGetDeviceInfo(uuid);
    }

    public List<DataInfo> getAllDataList() throws BusinessException {
        return deviceModuleInterface.getAllDataList();
    }

    public boolean isMultiChannel(String devId) throws BusinessException {
        return deviceModuleInterface.isMultiChannel(devId);
    }

    /**
     * This method and loadGroupDeviceListWithGroupIdAndDeviceList forward to the same two-argument
     * loadGroupDeviceList, so they are interchangeable.
     */
    public List<DeviceInfo> loadGroupDeviceList(String groupId, List<String> devIds)
            throws BusinessException {
        return deviceModuleInterface.loadGroupDeviceList(groupId, devIds);
    }

    /**
     * Uses the one-argument overload with no group id, the same overload the id-paging loader
     * calls in device mode.
     */
    public List<DeviceInfo> loadGroupDeviceListWithDeviceList(List<String> devIds)
            throws BusinessException {
        return deviceModuleInterface.loadGroupDeviceList(devIds);
    }

    public List<DeviceInfo> loadGroupDeviceListWithGroupIdAndDeviceList(String groupId,
                                                                        List<String> devIds) throws BusinessException {
        return deviceModuleInterface.loadGroupDeviceList(groupId, devIds);
    }

    public DeviceInfo loadDevice(String devId) throws BusinessException {
        return deviceModuleInterface.loadDevice(devId);
    }

    public List<DeviceInfo> loadEncDeviceList(List<String> devIdList) throws BusinessException {
        return deviceModuleInterface.loadEncDeviceList(devIdList);
    }

    public List<DeviceInfo> loadRealDeviceList(List<String> devIdList) throws BusinessException {
        return deviceModuleInterface.loadRealDeviceList(devIdList);
    }

    public List<DeviceInfo> loadPlayBackDeviceList(List<String> devIdList) throws BusinessException {
        return deviceModuleInterface.loadPlayBackDeviceList(devIdList);
    }

    public List<DeviceInfo> loadDoorDeviceList(List<String> devIdList) throws BusinessException {
        return deviceModuleInterface.loadDoorDeviceList(devIdList);
    }

    public List<DeviceInfo> searchDevicesInList(List<String> allDeviceId, String keyWord) throws BusinessException {
        return deviceModuleInterface.searchDevicesInList(allDeviceId, keyWord);
    }

    public List<DeviceInfo> filterVideoDev(List<DeviceInfo> devInfoList) throws BusinessException {
        return deviceModuleInterface.filterVideoDev(devInfoList);
    }

    public void destroyAllDevice() throws BusinessException {
        deviceModuleInterface.destroyAllDevice();
    }

    /**
     * The load-finished flag is held by the device module, so a value set through
     * setAllDevLoadFinished is what isAllDevLoadFinished reads back; neither method declares
     * BusinessException.
     */
    public boolean isAllDevLoadFinished() {
        return deviceModuleInterface.isAllDevLoadFinished();
    }

    public void setAllDevLoadFinished(boolean bAllLoadFin) {
        deviceModuleInterface.setAllDevLoadFinished(bAllLoadFin);
    }

    public VictoryKey getCurrentMediaVK(String deviceId) throws BusinessException {
        return deviceModuleInterface.getCurrentMediaVK(deviceId);
    }

    /**
     * startTime and endTime go through unchanged; no range check or ordering of the two is done
     * here.
     */
    public List<VictoryKey> getMediaVKs(String deviceId, long startTime, long endTime) throws BusinessException {
        return deviceModuleInterface.getMediaVKs(deviceId, startTime, endTime);
    }

    /**
     * isNeedToRefresh is passed as is; whether a refresh happens is decided by the channel module.
     */
    public ArrayList<ChannelInfo> getAllChannelList(boolean isNeedToRefresh) throws BusinessException {
        return channelModuleInterface.getAllChannelList(isNeedToRefresh);
    }

    public ArrayList<ChannelInfo> loadChannelList(List<String> chnlIdList) throws BusinessException {
        return channelModuleInterface.loadChannelList(chnlIdList);
    }

    public List<ChannelInfo> loadChannelListByCategory(List<String> chnlIdList,
                                                       List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        return channelModuleInterface.loadChannelListByCategory(chnlIdList, categorys);
    }

    public ChannelInfo loadChannel(String chnlId) throws BusinessException {
        return channelModuleInterface.loadChannel(chnlId);
    }

    public ArrayList<ChannelInfo> getCameraChannelList(List<ChannelInfo> list) throws BusinessException {
        return channelModuleInterface.getCameraChannelList(list);
    }

    /**
     * Forwards to the one-argument getChannelList; the category variant below uses the
     * two-argument overload.
     */
    public ArrayList<ChannelInfo> getChannelListByDeviceuuid(String devUuid) throws BusinessException {
        return channelModuleInterface.getChannelList(devUuid);
    }

    public List<String> getChannelIdList(String devUuid) throws BusinessException {
        return channelModuleInterface.getChannelIdList(devUuid);
    }

    /**
     * Goes to the two-argument getChannelList, a different channel-module method from
     * getChannelListByCategory further down, though both take a device id and a category list.
     */
    public ArrayList<ChannelInfo> getChannelListByCatagorys(String devUuid, List<ChannelInfo.ChannelCategory> categorys)
            throws BusinessException {
        return channelModuleInterface.getChannelList(devUuid, categorys);
    }

    public ChannelInfo getChannel(String uuid) throws BusinessException {
        return channelModuleInterface.getChannel(uuid);
    }

    public ChannelInfo getChannelBySN(String sn) throws BusinessException {
        return channelModuleInterface.getChannelBySN(sn);
    }

    public DeviceInfo getDevicByChnlUuid(String channelUuid) throws BusinessException {
        return channelModuleInterface.getDevicByChnlUuid(channelUuid);
    }

    /**
     * controlPtz takes the camera id first and two int parameters, while operatePTZ below takes
     * the operation first, then a step and a stop flag; the two reach different channel-module
     * methods.
     */
    public boolean controlPtz(String cameraUuid, ChannelInfo.PtzOperation operation, int param1, int param2)
            throws BusinessException {
        return channelModuleInterface.controlPtz(cameraUuid, operation, param1, param2);
    }

    /**
     * Declares no BusinessException, unlike most methods here.
     */
    public ArrayList<ChannelInfo> getChannelListByState(ChannelInfo.ChannelState state) {
        return channelModuleInterface.getChannelListByState(state);
    }

    public int operatePTZ(ChannelInfo.PtzOperation operation, String cameraUuid, int step, boolean stop)
            throws BusinessException {
        return channelModuleInterface.operatePTZ(operation, cameraUuid, step, stop);
    }

    public List<PtzPrePointInfo> queryPtzPrePoints(String cameraUuid) throws BusinessException {

        return channelModuleInterface.queryPtzPrePoints(cameraUuid);
    }

    /**
     * presetId and presetName travel together unchanged; the returned int comes straight from the
     * channel module.
     */
    public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraUuid,
                                  int presetId, String presetName) throws BusinessException {
        return channelModuleInterface.operatePtzPrePoint(operation, cameraUuid, presetId,
                presetName);
    }

    /**
     * x, y, zoom and azimuth are passed as strings without parsing, and nothing is returned, so a
     * failure can surface here only as a BusinessException.
     */
    public void operateSitPostion(String cameraUuid, String x, String y, String zoom,
                                  String azimuth) throws BusinessException {
        channelModuleInterface.operateSitPostion(cameraUuid, x, y, zoom, azimuth);

    }

    /**
     * The new step is handed to the channel module; this manager keeps no copy.
     */
    public void setStep(int newStep) throws BusinessException {
        channelModuleInterface.setStep(newStep);
    }

    /**
     * Takes a device id and index alone, while the next method also passes a category; both hand
     * the index over unchanged.
     */
    public ChannelInfo getChannelByIndex(String devUuid, int channelIndex)
            throws BusinessException {
        return channelModuleInterface.getChannelByIndex(devUuid, channelIndex);
    }

    public ChannelInfo getChannelByCategoryIndex(String devUuid, ChannelInfo.ChannelCategory category,
                                                 int channelIndex) throws BusinessException {
        return channelModuleInterface.getChannelByCategoryIndex(devUuid, category, channelIndex);
    }

    /**
     * Reaches getSingleChannel, a separate channel-module method from getChannel above, though
     * both take one id.
     */
    public ChannelInfo getSingleChannel(String channelId) throws BusinessException {
        return channelModuleInterface.getSingleChannel(channelId);
    }

    public boolean isCameraChannel(String channelId) throws BusinessException {
        return channelModuleInterface.isCameraChannel(channelId);
    }

    /**
     * 获取有权限的通道
     *
     * @param list 通道列表
     * @return java.util.ArrayList<com.android.business.entity.ChannelInfo>
     * @throws BusinessException
     */
    public ArrayList<ChannelInfo> getVideoRightChannelList(List<ChannelInfo> list) throws BusinessException {
        return channelModuleInterface.getVideoRightChannelList(list);
    }

    /**
     * 获取直播有权限通道
     *
     * @param devId 设备id
     * @return 通道列表
     * @throws BusinessException
     */
    public ArrayList<ChannelInfo> getDevLiveRightChannelList(String devId) throws BusinessException {
        return channelModuleInterface.getDevLiveRightChannelList(devId);
    }

    /**
     * 获取录像回放有权限通道
     *
     * @param devId 设备id
     * @return 通道列表
     * @throws BusinessException
     */
    public ArrayList<ChannelInfo> getDevPlayBackRightChannelList(String devId) throws BusinessException {
        return channelModuleInterface.getDevPlayBackRightChannelList(devId);
    }

    /**
     * 获取视频有权限通道
     *
     * @param devId 设备id
     * @return 通道列表
     * @throws BusinessException
     */
    public ArrayList<ChannelInfo> getDevVideoRightChannelList(String devId) throws BusinessException {
        return channelModuleInterface.getDevVideoRightChannelList(devId);
    }

    /**
     * 是否有直播权限通道
     *
     * @param devId 设备id
     * @return true: 存在，false: 不存在
     * @throws BusinessException
     */
    public boolean hasLiveRightChannel(String devId) throws BusinessException {
        return channelModuleInterface.hasLiveRightChannel(devId);
    }

    /**
     * 是否有录像回放权限通道
     *
     * @param devId 设备id
     * @return true: 存在，false: 不存在
     * @throws BusinessException
     */
    public boolean hasPlaybackRightChannel(String devId) throws BusinessException {
        return channelModuleInterface.hasPlaybackRightChannel(devId);
    }

    /**
     * 是否有视频权限通道
     *
     * @param devId 设备id
     * @return true: 存在，false: 不存在
     * @throws BusinessException
     */
    public boolean hasVideoRightChannel(String devId) throws BusinessException {
        return channelModuleInterface.hasVideoRightChannel(devId);
    }

    /**
     * 是否有门禁权限通道
     *
     * @param channelId 通道id
     * @return true: 存在，false: 不存在
     * @throws BusinessException
     */
    public boolean hasDoorRightChannel(String channelId) throws BusinessException {
        return channelModuleInterface.hasDoorRightChannel(channelId);
    }

    /**
     * Takes a device sn code and an index and forwards both unchanged.
     */
    public ChannelInfo queryChannelInfoBySnAndIndex(String deviceSncode, int index) throws BusinessException {
        return channelModuleInterface.queryChannelInfoBySnAndIndex(deviceSncode, index);
    }

    /**
     * Not the same target as getChannelListByCatagorys above: this one forwards to the channel
     * module's getChannelListByCategory.
     */
    public ArrayList<ChannelInfo> getChannelListByCategory(String deviceUuid, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        return channelModuleInterface.getChannelListByCategory(deviceUuid, categorys);
    }

    /**
     * Works on a channel list the caller already holds and declares no BusinessException.
     */
    public List<ChannelInfo> filterChannelListByCategory(List<ChannelInfo> channels, List<ChannelInfo.ChannelCategory> categorys) {
        return channelModuleInterface.filterChannelListByCategory(channels, categorys);
    }

    /**
     * Searches among channel ids; key and categories go through unchanged.
     */
    public List<ChannelInfo> searchChannelsInList(List<String> allChannelId, String key,
                                                  List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        return channelModuleInterface.searchChannelsInList(allChannelId, key, categorys);
    }

    /**
     * Same search, but the id list holds device ids rather than channel ids.
     */
    public List<ChannelInfo> searchChannelsInDevList(List<String> deviceIdList, String key,
                                                     List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        return channelModuleInterface.searchChannelsInDevList(deviceIdList, key, categorys);
    }

    /**
     * Yet another per-device channel call, separate from getChannelList and getChannelIdList; the
     * channel module decides how their results differ.
     */
    public List<ChannelInfo> getChannels(String devId) throws BusinessException {
        return channelModuleInterface.getChannels(devId);
    }
}
