/*
 * Process-wide registry of Device objects keyed by uuid, with a second cache of DeviceLists keyed
 * by group id. createDevice is the only path that adds to the uuid map; every read of that map
 * scans it under mThreadLock and returns a new list, a count or a single Device, while remove and
 * clear drop entries. The group cache is filled only by putGroupDeviceList and is separate:
 * clearing or removing devices leaves cached group lists, and the Device objects in them,
 * untouched.
 */
package com.android.business.device;

import android.text.TextUtils;

import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 设备对象类工厂
 * @ClassName DeviceFactory
 */
public class DeviceFactory {

	private byte[] mThreadLock = new byte[0];

	/**
	 * Keyed by Device.getId(), that is the uuid of the DeviceInfo; only read or written while
	 * holding mThreadLock.
	 */
	private HashMap<String, Device> mDevices = new HashMap<String, Device>();
	
	//GroupId 作为key，多容器缓存设备列表
	private Map<String,DeviceList>  mGroupDeviceList = new Hashtable<String, DeviceList>();
	
	
	private static class Instance{
		static DeviceFactory instance = new DeviceFactory();
	}
	
	public static DeviceFactory getInstance(){
		return Instance.instance;
	}

	private DeviceFactory() {
	}

	/**
	 * createDevice：创建设备对象
	 * @param deviceInfo
	 */
	public Device createDevice(DeviceInfo deviceInfo) {
		Device device=new Device();
		device.mData = deviceInfo;
		synchronized (mThreadLock) {
			// A second device with the same uuid replaces the first in the map; the old object
			// stays live in any list that still holds it.
			mDevices.put(device.getId(), device);
		}
		return device;
	}

	/** getAllDeviceList：获得所有设备列表
	 * @return DeviceList
	 */
	public DeviceList getAllDeviceList() throws BusinessException {
		DeviceList deviceList = new DeviceList();
		synchronized (mThreadLock) {
			deviceList.addAll(mDevices.values());
		}
		// Sorting runs on the local copy after the lock is released, so concurrent registry
		// changes do not wait on it.
		deviceList.sortDeviceList();
		return deviceList;
	}

	/**getDeviceList:根据设备id列表获得设备列表
	 */
	public DeviceList getDeviceList(List<String> uuids) throws BusinessException {
		DeviceList deviceList = new DeviceList();
		synchronized (mThreadLock) {
			// Unknown uuids are skipped, so the result may be shorter than the input; a null list
			// throws NullPointerException.
			for (String uuid : uuids) {
				Device device=mDevices.get(uuid);
				if (device!=null) {
					deviceList.add(device);
				}
			}
		}
		return deviceList;
	}

	/**getAllDeviceSnCode:获取所有设备的snCode
	 */
	public List<String> getAllDeviceSnCode() {
		List<String> idList = new ArrayList<String>();
		synchronized (mThreadLock) {
			Collection<Device> _deviceList = mDevices.values();
			for (Device device : _deviceList) {
				idList.add(device.mData.getSnCode());
			}
		}
		return idList;
	}
	
	/**
	 * @Description: 获取指定设备列表
	 */
	public DeviceList getDeviceListByType(DeviceType type)
			throws BusinessException {
		DeviceList deviceList = new DeviceList();
		synchronized (mThreadLock) {
			for (Device device : mDevices.values()) {
				if (device.mData.getType() == type) {
					deviceList.add(device);
				}
			}
		}
		return deviceList;
	}

	/**
	 * getDeviceListByTypes:根据多种设备类型，获得设备列表
	 * @param types
	 */
	public DeviceList getDeviceListByTypes(List<DeviceType> types) throws BusinessException {
		DeviceList deviceList = new DeviceList();
		// A null or empty type list yields an empty list rather than every device.
		if (types == null || types.isEmpty()) {
			return deviceList;
		}
		synchronized (mThreadLock) {
			for (Device device : mDevices.values()) {
				if (types.contains(device.mData.getType())) {
					deviceList.add(device);
				}
			}
		}
		return deviceList;
	}
	/**
	 * Description:根据组id获得设备列表
	 */
	public DeviceList getDeviceListGroupId(String groupId) throws BusinessException {
		if (groupId==null) {
			return null;
		}
		// Returns the cached list itself, not a copy, and null when no group was stored under this
		// id.
		return mGroupDeviceList.get(groupId);
	}
	
	/**
	 * @Description:获得所有设备数量
	 */
	public int getAllDeviceCount() throws BusinessException {
		synchronized (mThreadLock) {
			return mDevices.size();
		}
	}

	/**
	 * @Description:根据类型获得设备数量
	 */
	public int getDeviceCountByType(DeviceType type) throws BusinessException {
		int count = 0;
		synchronized (mThreadLock) {
			for (Device device : mDevices.values()) {
				if (device.mData.getType() == type) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * @Description:根据id获得设备
	 */
	public Device getDevice(String deviceId) throws BusinessException {
		synchronized (mThreadLock) {
			if (!mDevices.containsKey(deviceId)) {
				// Thrown for any id not in the map, including null; callers that prefer a null
				// result can test containsDev first.
				throw new BusinessException(5);
			}
			return mDevices.get(deviceId);
		}
	}

	/**
	 * @Description:根据snCode获得设备
	 */
	public Device getDeviceBySnCode(String snCode) {
		synchronized (mThreadLock) {
			Collection<Device> _deviceList = mDevices.values();
			for (Device device : _deviceList) {
				// Case-insensitive; with duplicate codes, which device wins depends on HashMap
				// iteration order. A null snCode matches nothing.
				if (device.mData.getSnCode().equalsIgnoreCase(snCode)) {
					return device;
				}
			}
		}
		return null;
	}
	
	/**
	 * @Description:根据呼叫编号
	 */
	public Device getDeviceByCallNUmber(String callNumber) {
		synchronized (mThreadLock) {
			Collection<Device> _deviceList = mDevices.values();
			for (Device device : _deviceList) {
				if (!TextUtils.isEmpty(device.mData.getCallNumber())
						&& device.mData.getCallNumber().equalsIgnoreCase(
								callNumber)) {
					return device;
				}
			}
		}
		return null;
	}
	
	/**
	 * @Description:缓存设备列表，进行key-value形式的缓存
	 * @param groupId：组ID  list ：组设备集合
	 */
	public void putGroupDeviceList(String groupId, DeviceList list) {
		if (groupId==null||TextUtils.isEmpty(groupId)) {
			return;
		}
		// Null or empty input is ignored, so an existing group entry cannot be cleared through
		// this method.
		if (list==null||list.size()==0) {
			return;
		}
		mGroupDeviceList.put(groupId, list);
	}
	
	public synchronized boolean containsDev(String devId) {
		synchronized (mThreadLock) {
			if (mDevices.containsKey(devId)) {
				return true;
			}
			return false;
		}
	}

	public void clear() {
		synchronized (mThreadLock) {
			// Only the uuid map is emptied; the group cache and each Device's channels are kept.
			mDevices.clear();
		}
	}
	
	public void remove(String devId){
		synchronized (mThreadLock) {	
			mDevices.remove(devId);
		}
	}
	
}
