/*
 * Linked list of Device objects with lookup by uuid, conversion to DeviceInfo records and in-place
 * sorting by name.
 */
package com.android.business.device;

import android.text.TextUtils;

import com.android.business.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/** 用于描述设备缓存列表 
 * @ClassName DeviceList 
 */
public class DeviceList extends LinkedList<Device> {
	/**
	 * destoryDevice：清空设备列表
	 */
	public void destoryDevice(){
		for (Device device : this) {
			// Device.clear also unregisters each channel from ChannelFactory, so it must run
			// before the list drops its devices.
			device.clear();
		}
		super.clear();
	}

	public Device getDevice(String id) {
		for(Device dev:this){
			// Linear scan; TextUtils.equals lets a null id match a device whose uuid is null.
			if(TextUtils.equals(dev.mData.getUuid(), id)){
				return dev;
			}
		}
		return null;
	}
	
	/**
	 * toInfoList:将设备列表转为DeviceInfo对象集合
	 */
	public ArrayList<DeviceInfo> toInfoList(){
		ArrayList<DeviceInfo> list=new ArrayList<DeviceInfo>();
		if (this.size()!=0) {
			for (Device device : this) {
				list.add(device.mData);
			}
		}
		return list;
	}
	
	/**
	 * sortDeviceList:按名称字符串排序,返回排序的结果列表
	 */
	public DeviceList sortDeviceList() {
		// Sorts in place and returns this list. Names are compared case-sensitively with
		// String.compareTo; a null or empty name sorts first.
		Collections.sort(this, new Comparator<Device>() {

			public int compare(Device device1, Device device2) {
				if (TextUtils.isEmpty(device1.mData.getName())
						|| TextUtils.isEmpty(device2.mData.getName())) {
					// Example: empty versus "Cam" gives Boolean.compare(false, true) = -1, so the
					// empty name goes first; two empty names compare equal.
					return Boolean.compare(!TextUtils.isEmpty(device1.mData.getName()),
							!TextUtils.isEmpty(device2.mData.getName()));
				}
				return device1.mData.getName().compareTo(device2.mData.getName());
			}
		});
		return this;
	}
}
