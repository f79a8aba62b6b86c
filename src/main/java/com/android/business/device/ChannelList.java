/*
 * ArrayList of Channel with helpers that look up by the info's uuid and project to ChannelInfo or
 * id lists, keeping list order.
 */
package com.android.business.device;

import android.text.TextUtils;

import com.android.business.entity.ChannelInfo;

import java.util.ArrayList;

public class ChannelList extends ArrayList<Channel> {

    @Override
    public void clear() {
        super.clear();
    }

    public Channel getChannel(String chnId) {
        Channel chan = null;
        // Linear search, TextUtils.equals treats null as equal to null. Returns null when nothing
        // matches.
        for (Channel temp : this) {
            if (TextUtils.equals(temp.mData.getUuid(), chnId)) {
                chan = temp;
                break;
            }
        }
        return chan;
    }

    public ArrayList<ChannelInfo> toInfoList() {
        ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
        for (Channel c : this) {
            result.add(c.mData);
        }
        return result;
    }

    /**
     * Uses getId(), while getChannel matches on mData.getUuid().
     */
    public ArrayList<String> toIdList() {
        ArrayList<String> result = new ArrayList<String>();
        for (Channel c : this) {
            result.add(c.getId());
        }
        return result;
    }

}
