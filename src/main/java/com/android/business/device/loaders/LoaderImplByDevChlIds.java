/*
 * Pages through a list of device or channel ids and hands each page to the device module or the
 * channel module for loading. generateLoadId must run first: it fills idList from the group
 * relations, for one group or for all groups, and in channel mode with no group it also rescales
 * fixLoadCount. load(page) and hasReachEnd(page) then both read idList and fixLoadCount, with
 * pages counted from zero. A fixLoadCount set after generateLoadId replaces any scaled value.
 */
package com.android.business.device.loaders;

import android.text.TextUtils;

import com.android.business.common.CommonModuleProxy;
import com.android.business.device.ChannelModuleInterface;
import com.android.business.device.ChannelModuleProxy;
import com.android.business.device.DeviceModuleInterface;
import com.android.business.device.DeviceModuleProxy;
import com.android.business.device.GroupChannelIdRelation;
import com.android.business.device.GroupDeviceIdRelation;
import com.android.business.exception.BusinessException;
import com.velvara.logmodule.LogHelperEx;

import java.util.ArrayList;
import java.util.List;

public class LoaderImplByDevChlIds implements ILoader {

    private static final String TAG = LoaderImplByDevChlIds.class.getSimpleName();
    private DeviceModuleInterface deviceInterface = DeviceModuleProxy.getInstance().getBusiness();
    private ChannelModuleInterface channelModuleInterface = ChannelModuleProxy.getInstance()
            .getBusiness();

    private byte[] lock = new byte[0];
    /**
     * Read once when the loader is built, so every later call on this instance works on devices or
     * on channels according to that one reading.
     */
    private boolean mbShowGroupTreeDevNode = CommonModuleProxy.getInstance()
            .getGroupTreeShowDeviceNode();
    /**
     * Null until generateLoadId runs; while it is null, load fetches nothing and hasReachEnd
     * reports true.
     */
    private List<String> idList;

    private int fixLoadCount = 100;

    @Override
    public boolean load(int page) throws BusinessException {

        List<String> loadIds = getPageIdList(page);

        if (loadIds != null && loadIds.size() > 0) {
            if (mbShowGroupTreeDevNode) {
                deviceInterface.loadGroupDeviceList(loadIds);
            } else {
                channelModuleInterface.loadChannelList(loadIds);
            }
            LogHelperEx.e(TAG, "doBusiness end, page " + page);
        }

        // Reports true even when the page was empty or past the end; the lists returned by the
        // load calls are dropped here, and a BusinessException from them reaches the caller.
        return true;

    }

    /**
     * The end is reached once page * fixLoadCount reaches the list size. With 250 ids at 100 per
     * page, page 2 gives 200 (not the end) and page 3 gives 300 (the end).
     */
    @Override
    public boolean hasReachEnd(int page) {
        if (idList == null) {
            return true;
        }

        if (fixLoadCount * page >= idList.size()) {
            return true;
        }

        return false;
    }

    @Override
    public void generateLoadId(String groupId) {
        getAllDevList(groupId);
    }

    @Override
    public void setFixLoadCount(int fixLoadCount) {
        this.fixLoadCount = fixLoadCount;
    }

    private void getAllDevList(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            if (mbShowGroupTreeDevNode) {
                idList = GroupDeviceIdRelation.instance().getAllDevices();
            } else {
                idList = GroupChannelIdRelation.instance().getAllChannels();
                int devCount = GroupDeviceIdRelation.instance().getSize();
                int chnCount = idList.size();
                // scale the page size by the average number of channels per device
                if (devCount != 0) {
                    // With 1000 channels over 400 devices and 100 per page, 1000/400f + 0.5 = 3.0
                    // gives 300; with 450 channels the factor is 1.625 and the cast truncates
                    // 162.5 to 162.
                    fixLoadCount = (int) (fixLoadCount * (chnCount / (float) devCount + 0.5));
                } else {
                    // With no devices known, the page size is tripled instead of dividing by zero.
                    fixLoadCount *= 3;
                }
            }

        } else {
            if (mbShowGroupTreeDevNode) {
                idList = GroupDeviceIdRelation.instance().get(groupId);
            } else {
                idList = GroupChannelIdRelation.instance().getChannels(groupId);
            }

        }
    }

    private List<String> getPageIdList(int page) {
        if (idList == null) {
            return null;
        }

        // With 250 ids and 100 per page, page 2 gives begin 200 and end 300, clipped to 250, so 50
        // ids come back; page 3 begins at 300 and returns null.
        int begin = page * fixLoadCount;
        if (begin >= idList.size()) {
            return null;
        }
        int end = begin + fixLoadCount;
        if (end > idList.size()) {
            end = idList.size();
        }

        List<String> destList = new ArrayList<String>();

        // The sublist is copied into a new list under the lock, so the caller never holds a view
        // backed by idList.
        synchronized (lock) {
            destList.addAll(idList.subList(begin, end));
        }
        return destList;

    }
}
