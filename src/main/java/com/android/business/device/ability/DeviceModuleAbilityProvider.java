/*
 * Exposes the device module's operations as one facade: lifecycle, device lookup and loading,
 * channel lookup, PTZ and preset control, and rights checks. Each method other than getInstance
 * forwards its arguments unchanged to DeviceModuleManager. It fetches the manager through
 * getInstance() at call time, returns its result as given and lets any BusinessException
 * propagate. All validation and state handling therefore happen in the manager. The provider is a
 * lazily created singleton with no field beyond its own instance.
 */
package com.android.business.device.ability;

import com.android.business.device.logic.DeviceModuleManager;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.VictoryKey;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

public class DeviceModuleAbilityProvider {
	/**
	 * volatile makes the instance written inside the lock visible to threads that read it without
	 * locking in the first check.
	 */
	private static volatile DeviceModuleAbilityProvider instance;

	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops two
	 * threads that both saw null from each creating an instance.
	 */
	public static DeviceModuleAbilityProvider getInstance() {
		if (DeviceModuleAbilityProvider.instance == null) {
			synchronized (DeviceModuleAbilityProvider.class) {
				if (DeviceModuleAbilityProvider.instance == null) {
					DeviceModuleAbilityProvider.instance = new DeviceModuleAbilityProvider();
				}
			}
		}
		return DeviceModuleAbilityProvider.instance;
	}

	/**
	 * Init and Uninit return the manager's boolean unchanged. Nothing here records whether Init
	 * ran, so call order is left to the manager.
	 */
	public boolean Init() throws BusinessException {
		return DeviceModuleManager.getInstance().Init();
	}

	public boolean Uninit() throws BusinessException {
		return DeviceModuleManager.getInstance().Uninit();
	}

	/**
	 * Returns nothing, so a failure reaches the caller only as a BusinessException.
	 */
	public void addWatcher() throws BusinessException {
		DeviceModuleManager.getInstance().addWatcher();
	}

	public boolean isOnline(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().isOnline(uuid);
	}

	public boolean destroyDevice(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().destroyDevice(uuid);
	}

	public DeviceInfo getDevice(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getDevice(uuid);
	}

	/**
	 * The id list is handed over as given, so the manager alone decides how an empty or null list
	 * is treated.
	 */
	public List<DeviceInfo> refreshDeviceListWithPages(final List<String> list) throws BusinessException {
		return DeviceModuleManager.getInstance().refreshDeviceListWithPages(list);
	}

	/**
	 * Returns a boolean for one device, whereas refreshDeviceListWithPages above returns a
	 * DeviceInfo list.
	 */
	public boolean refreshDevice(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().refreshDevice(uuid);
	}

	public ArrayList<DeviceInfo> getAllDeviceList() throws BusinessException {
		return DeviceModuleManager.getInstance().getAllDeviceList();
	}

	public ArrayList<DeviceInfo> getDeviceListByType(final DeviceType deviceType) throws BusinessException {
		return DeviceModuleManager.getInstance().getDeviceListByType(deviceType);
	}

	public ArrayList<DeviceInfo> getENCDeviceList() throws BusinessException {
		return DeviceModuleManager.getInstance().getENCDeviceList();
	}

	/**
	 * The count comes from the manager directly, not from the size of getAllDeviceList().
	 */
	public int getAllDeviceCount() throws BusinessException {
		return DeviceModuleManager.getInstance().getAllDeviceCount();
	}

	public int getDeviceCountByType(final DeviceType deviceType) throws BusinessException {
		return DeviceModuleManager.getInstance().getDeviceCountByType(deviceType);
	}

	public DeviceInfo getDeviceBySnCode(final String sn) throws BusinessException {
		return DeviceModuleManager.getInstance().getDeviceBySnCode(sn);
	}

	public DeviceInfo asynGetDeviceInfo(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().asynGetDeviceInfo(uuid);
	}

	public List<DataInfo> getAllDataList() throws BusinessException {
		return DeviceModuleManager.getInstance().getAllDataList();
	}

	public boolean isMultiChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().isMultiChannel(uuid);
	}

	public List<DeviceInfo> loadGroupDeviceList(final String groupId, final List<String> devIds) throws BusinessException {
		return DeviceModuleManager.getInstance().loadGroupDeviceList(groupId, devIds);
	}

	/**
	 * Unlike the two group-id variants, this goes to a separate manager method that takes only
	 * device ids.
	 */
	public List<DeviceInfo> loadGroupDeviceListWithDeviceList(final List<String> list) throws BusinessException {
		return DeviceModuleManager.getInstance().loadGroupDeviceListWithDeviceList(list);
	}

	/**
	 * This calls the same manager method with the same arguments as loadGroupDeviceList above. The
	 * two therefore give the same result for the same input.
	 */
	public List<DeviceInfo> loadGroupDeviceListWithGroupIdAndDeviceList(final String groupId, final List<String> devIds) throws BusinessException {
		return DeviceModuleManager.getInstance().loadGroupDeviceList(groupId, devIds);
	}

	public DeviceInfo loadDevice(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().loadDevice(uuid);
	}

	public List<DeviceInfo> loadEncDeviceList(List<String> list) throws BusinessException {
		return DeviceModuleManager.getInstance().loadEncDeviceList(list);
	}

	public List<DeviceInfo> loadRealDeviceList(final List<String> list) throws BusinessException {
		return DeviceModuleManager.getInstance().loadRealDeviceList(list);
	}

	public List<DeviceInfo> loadPlayBackDeviceList(final List<String> list) throws BusinessException {
		return DeviceModuleManager.getInstance().loadPlayBackDeviceList(list);
	}

	public List<DeviceInfo> loadDoorDeviceList(final List<String> list) throws BusinessException {
		return DeviceModuleManager.getInstance().loadDoorDeviceList(list);
	}

	/**
	 * The keyword is forwarded as given, so matching rules and empty-keyword handling belong to
	 * the manager.
	 */
	public List<DeviceInfo> searchDevicesInList(final List<String> devIds, final String keyWord) throws BusinessException {
		return DeviceModuleManager.getInstance().searchDevicesInList(devIds, keyWord);
	}

	/**
	 * Works on DeviceInfo objects the caller already holds rather than on ids, passing that list
	 * to the manager.
	 */
	public List<DeviceInfo> filterVideoDev(final List<DeviceInfo> devInfoList) throws BusinessException {
		return DeviceModuleManager.getInstance().filterVideoDev(devInfoList);
	}

	/**
	 * Returns nothing, so unlike destroyDevice there is no boolean outcome to check. Failures
	 * arrive only as a BusinessException.
	 */
	public void destroyAllDevice() throws BusinessException {
		DeviceModuleManager.getInstance().destroyAllDevice();
	}

	/**
	 * This getter and setAllDevLoadFinished declare no BusinessException, unlike most methods
	 * here. The provider has no field for the flag, so it is read from and written to the manager
	 * singleton, shared by all its callers.
	 */
	public boolean isAllDevLoadFinished() {
		return DeviceModuleManager.getInstance().isAllDevLoadFinished();
	}

	public void setAllDevLoadFinished(final boolean allLoadFinished) {
		DeviceModuleManager.getInstance().setAllDevLoadFinished(allLoadFinished);
	}

	public VictoryKey getCurrentMediaVK(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getCurrentMediaVK(uuid);
	}

	/**
	 * startTime and endTime are forwarded as given. No ordering or range check is done here.
	 */
	public List<VictoryKey> getMediaVKs(final String uuid, final long startTime, final long endTime) throws BusinessException {
		return DeviceModuleManager.getInstance().getMediaVKs(uuid, startTime, endTime);
	}

	/**
	 * isNeedToRefresh is passed through, and the manager decides whether a refresh happens.
	 */
	public ArrayList<ChannelInfo> getAllChannelList(final boolean isNeedToRefresh) throws BusinessException {
		return DeviceModuleManager.getInstance().getAllChannelList(isNeedToRefresh);
	}

	public ArrayList<ChannelInfo> loadChannelList(final List<String> list) throws BusinessException {
		return DeviceModuleManager.getInstance().loadChannelList(list);
	}

	/**
	 * Takes the same id list as loadChannelList plus a category list, and returns a List rather
	 * than an ArrayList.
	 */
	public List<ChannelInfo> loadChannelListByCategory(final List<String> chnlIds, final List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
		return DeviceModuleManager.getInstance().loadChannelListByCategory(chnlIds, categorys);
	}

	public ChannelInfo loadChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().loadChannel(uuid);
	}

	public ArrayList<ChannelInfo> getCameraChannelList(final List<ChannelInfo> list) throws BusinessException {
		return DeviceModuleManager.getInstance().getCameraChannelList(list);
	}

	public ArrayList<ChannelInfo> getChannelListByDeviceuuid(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannelListByDeviceuuid(uuid);
	}

	public List<String> getChannelIdList(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannelIdList(uuid);
	}

	/**
	 * This and getChannelListByCategory take the same arguments but call two different manager
	 * methods. Check the manager for how each behaves before swapping one for the other.
	 */
	public ArrayList<ChannelInfo> getChannelListByCatagorys(final String uuid, final List<ChannelInfo.ChannelCategory> list) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannelListByCatagorys(uuid, list);
	}

	public ChannelInfo getChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannel(uuid);
	}

	public ChannelInfo getChannelBySN(final String sn) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannelBySN(sn);
	}

	public DeviceInfo getDevicByChnlUuid(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getDevicByChnlUuid(uuid);
	}

	/**
	 * controlPtz takes the channel uuid first, then the operation and two int parameters.
	 * operatePTZ takes the operation first, then the uuid, a step and a stop flag. Keep each
	 * call's own order.
	 */
	public boolean controlPtz(final String uuid, final ChannelInfo.PtzOperation ptzOperation, final int param1, final int param2) throws BusinessException {
		return DeviceModuleManager.getInstance().controlPtz(uuid, ptzOperation, param1, param2);
	}

	/**
	 * Declares no checked exception, so callers need no try block for it.
	 */
	public ArrayList<ChannelInfo> getChannelListByState(final ChannelInfo.ChannelState channelState) {
		return DeviceModuleManager.getInstance().getChannelListByState(channelState);
	}

	public int operatePTZ(final ChannelInfo.PtzOperation ptzOperation, final String uuid, final int step, final boolean stop) throws BusinessException {
		return DeviceModuleManager.getInstance().operatePTZ(ptzOperation, uuid, step, stop);
	}

	public List<PtzPrePointInfo> queryPtzPrePoints(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().queryPtzPrePoints(uuid);
	}

	/**
	 * presetId and presetName are both passed for every operation type. The manager decides which
	 * of them a given operation uses.
	 */
	public int operatePtzPrePoint(final PtzPrePointInfo.PtzPrePointOperation ptzPrePointOperation, final String uuid, final int presetId, final String presetName) throws BusinessException {
		return DeviceModuleManager.getInstance().operatePtzPrePoint(ptzPrePointOperation, uuid, presetId, presetName);
	}

	/**
	 * The position values are strings and are not parsed or range-checked here. A malformed value
	 * can only fail inside the manager.
	 */
	public void operateSitPostion(final String uuid, final String x, final String y, final String zoom, final String azimuth) throws BusinessException {
		DeviceModuleManager.getInstance().operateSitPostion(uuid, x, y, zoom, azimuth);
	}

	/**
	 * The step goes to the manager singleton. This provider keeps no copy, so there is no local
	 * value to read back.
	 */
	public void setStep(final int step) throws BusinessException {
		DeviceModuleManager.getInstance().setStep(step);
	}

	public ChannelInfo getChannelByIndex(final String uuid, final int index) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannelByIndex(uuid, index);
	}

	/**
	 * The index is forwarded unchecked, as in getChannelByIndex.
	 */
	public ChannelInfo getChannelByCategoryIndex(final String uuid, final ChannelInfo.ChannelCategory channelCategory, final int index) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannelByCategoryIndex(uuid, channelCategory, index);
	}

	public ChannelInfo getSingleChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getSingleChannel(uuid);
	}

	public boolean isCameraChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().isCameraChannel(uuid);
	}

	/**
	 * Filters a list of channels the caller supplies. The getDev...RightChannelList methods below
	 * instead look up channels from a device uuid.
	 */
	public ArrayList<ChannelInfo> getVideoRightChannelList(final List<ChannelInfo> list) throws BusinessException {
		return DeviceModuleManager.getInstance().getVideoRightChannelList(list);
	}

	public ArrayList<ChannelInfo> getDevLiveRightChannelList(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getDevLiveRightChannelList(uuid);
	}

	public ArrayList<ChannelInfo> getDevPlayBackRightChannelList(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getDevPlayBackRightChannelList(uuid);
	}

	public ArrayList<ChannelInfo> getDevVideoRightChannelList(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getDevVideoRightChannelList(uuid);
	}

	/**
	 * The four has...RightChannel checks each return the manager's boolean for one uuid, and
	 * nothing here caches the answer.
	 */
	public boolean hasLiveRightChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().hasLiveRightChannel(uuid);
	}

	public boolean hasPlaybackRightChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().hasPlaybackRightChannel(uuid);
	}

	public boolean hasVideoRightChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().hasVideoRightChannel(uuid);
	}

	public boolean hasDoorRightChannel(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().hasDoorRightChannel(uuid);
	}

	/**
	 * Picks the channel by device serial code plus index, not by device uuid as getChannelByIndex
	 * does.
	 */
	public ChannelInfo queryChannelInfoBySnAndIndex(final String deviceSncode, final int index) throws BusinessException {
		return DeviceModuleManager.getInstance().queryChannelInfoBySnAndIndex(deviceSncode, index);
	}

	public ArrayList<ChannelInfo> getChannelListByCategory(final String uuid, final List<ChannelInfo.ChannelCategory> list) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannelListByCategory(uuid, list);
	}

	/**
	 * Filters channels the caller already holds and declares no checked exception, unlike the
	 * search methods below.
	 */
	public List<ChannelInfo> filterChannelListByCategory(final List<ChannelInfo> channels, final List<ChannelInfo.ChannelCategory> categorys) {
		return DeviceModuleManager.getInstance().filterChannelListByCategory(channels, categorys);
	}

	/**
	 * searchChannelsInList starts from channel ids, while searchChannelsInDevList starts from
	 * device ids. Both pass the key and the category list on unchanged.
	 */
	public List<ChannelInfo> searchChannelsInList(final List<String> chnlIds, final String key, final List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
		return DeviceModuleManager.getInstance().searchChannelsInList(chnlIds, key, categorys);
	}

	public List<ChannelInfo> searchChannelsInDevList(final List<String> devIds, final String key, final List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
		return DeviceModuleManager.getInstance().searchChannelsInDevList(devIds, key, categorys);
	}

	/**
	 * Another per-device channel lookup, which reaches a different manager method than
	 * getChannelListByDeviceuuid.
	 */
	public List<ChannelInfo> getChannels(final String uuid) throws BusinessException {
		return DeviceModuleManager.getInstance().getChannels(uuid);
	}

}
