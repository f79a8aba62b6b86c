/*
 * Models one device and the channels attached to it, holding the device record in mData and its
 * channels in chnlList. Each read returns a fresh ChannelList copy or a boolean built under the
 * lock, so callers can iterate the result while other threads add or remove channels. addChannel
 * stamps the channel with this device's uuid, and clear also drops each channel from
 * ChannelFactory, so the two registries change together.
 */
package com.android.business.device;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DeviceType;

import java.util.List;

public class Device {
	public DeviceInfo mData;
	/**
	 * Static, so one lock is shared by every Device instance; channel changes on one device wait
	 * for reads on any other.
	 */
	private static byte[] threadLock = new byte[0];
	// 设备上对应的通道列表
	private ChannelList chnlList = new ChannelList();

	public String getId() {
		return mData.getUuid();
	}

	/**
	 * @Description:获取设备对应的全部通道
	 */
	public ChannelList getChnlList() {
		// The copy holds the same Channel objects, not clones; only the list itself is separate.
		ChannelList copyList = new ChannelList();
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				copyList.add(channelObj);
			}
		}
		return copyList;
	}
	
	/**
	 * @Description:根据通道类型获取设备对应的通道
	 */
	public ChannelList getChnlList(List<ChannelInfo.ChannelCategory> categroy) {
		ChannelList copyList = new ChannelList();
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				// A null or empty category list means no filter, so every channel is copied.
				if (categroy != null && categroy.size() != 0) {
					if (categroy.contains(channelObj.mData.getCategory())) {
						copyList.add(channelObj);
					}
				} else {
					copyList.add(channelObj);
				}
			}
		}
		return copyList;
	}
	
	/**
	 * @Description:获取视频通道
	 */
	public ChannelList getCameraChnlList() {
		ChannelList copyList = new ChannelList();
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				if (channelObj instanceof ChannelCamera) {
					copyList.add(channelObj);
				}
			}
		}
		return copyList;
	}
	
	/**
	 * @Description:获取门禁通道
	 */
	public ChannelList getDoorChnlList() {
		ChannelList copyList = new ChannelList();
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				if (channelObj instanceof ChannelDoor) {
					copyList.add(channelObj);
				}
			}
		}
		return copyList;
	}
	
	/**
	 * @Description:是否包含视频通道
	 */
	public boolean hasCameraChannel(){
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				if(channelObj instanceof ChannelCamera){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * @Description:是否包含权限通道
	 */
	public boolean hasVideoRightsChannel(){
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				if(channelObj instanceof ChannelCamera && channelObj.hasVideoRights()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * @Description:是否包含实况权限通道
	 */
	public boolean hasRealRightsChannel(){
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				// Returns true on the first camera channel that has right 1L; non-camera channels
				// are never counted.
				if(channelObj instanceof ChannelCamera && channelObj.hasRight(1L)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * @Description:是否包含回放权限通道
	 */
	public boolean hasPlayBackRightsChannel(){
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				if(channelObj instanceof ChannelCamera && channelObj.hasRight(2L)){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * @Description:清除设备下的所有通道
	 */
	public void clear() {
		synchronized (threadLock) {
			for (Channel channelObj : chnlList) {
				// Runs before the local list is emptied so each id is still reachable; afterwards
				// ChannelFactory no longer holds these channels.
				ChannelFactory.getInstance().remove(channelObj.getId());
			}
			chnlList.clear();
		}
	}

	/**
	 * @Description: 设备添加通道
	 */
	public void addChannel(Channel channel) {
		synchronized (threadLock) {
			// The channel is re-pointed at this device even if it belonged to another; no
			// duplicate check is made, so adding the same channel twice lists it twice.
			channel.mData.setDeviceUuid(mData.getUuid());
			chnlList.add(channel);
		}
	}

	/**
	 * @Description: 设备删除通道
	 */
	public void delChannel(Channel channel) {
		synchronized (threadLock) {
			if (chnlList.contains(channel)) {
				chnlList.remove(channel);
			}
		}
	}

	/**
	 * @Description: 是否多通道设备(视频通道数量>1)
	 */
	public boolean isMultiChannel() {
		//DVR、NVR和HDVR一直默认为多通道设备。
		if (mData.getType()==DeviceType.DEV_TYPE_DVR
				||mData.getType()==DeviceType.DEV_TYPE_NVR
				||mData.getType()==DeviceType.HDVR) {
			// These three types answer true even with zero or one channel.
			return true;
		}
		ChannelList list=getChnlList();
		int count = 0;
		synchronized (threadLock) {
			for (Channel channel : list) {
				if (channel instanceof ChannelCamera) {
					count++;
				}
			}
		}
		// Example: one camera channel and one door channel give count 1, so false; two camera
		// channels give true.
		return count > 1;
	}
	
}
