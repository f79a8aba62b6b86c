package com.android.business.device;

import com.android.business.entity.ChannelInfo;

/**
 * A channel record as kept in ChannelFactory and in its Device's channel list. The subclass made
 * by ChannelFactory.create tells the kind of channel.
 */
public abstract class Channel {
	public ChannelInfo mData;

	/**
	 * Same convention as Device.getId(): the channel uuid is the key in ChannelFactory.
	 */
	public String getId() {
		return mData.getUuid();
	}

	/**
	 * @Description: 是否拥有指定权限 (1 实况, 2 回放)
	 */
	public boolean hasRight(long right) {
		return (mData.getRights() & right) != 0;
	}

	/**
	 * @Description: 是否拥有视频权限(实况或回放)
	 */
	public boolean hasVideoRights() {
		return hasRight(1L) || hasRight(2L);
	}
}
