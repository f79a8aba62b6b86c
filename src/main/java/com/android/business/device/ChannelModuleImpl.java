/*
 * Answers channel queries from the ChannelFactory cache and from the Device objects in
 * DeviceFactory, and fills both from the platform adapter when asked. In this class,
 * loadChannelList is the only place that adds channels; loadChannel, getSingleChannel,
 * getAllChannelList and loadChannelListByCategory all go through it. It fetches the missing
 * channels, creates any missing parent devices, and then links each new Channel to its Device.
 * Every getter, filter and search after that reads those objects. Rights checks use
 * Channel.hasRight, a bit test on the channel's rights mask. The PTZ, background image and video
 * share calls pass their arguments to the adapter unchanged.
 */
package com.android.business.device;

import android.text.TextUtils;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.common.CommonModuleProxy;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.VideoShareAddInfo;
import com.android.business.entity.VideoShareChannelInfo;
import com.android.business.entity.VideoShareDataInfo;
import com.android.business.entity.VideoShareUserInfo;
import com.android.business.exception.BusinessException;
import com.android.business.user.User;
import com.android.business.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通道业务实现. ChannelFactory is the channel cache and each Device in DeviceFactory owns the
 * links to its channels; this class keeps no list of its own. Only the load* methods and the
 * PTZ / share commands reach the platform adapter.
 */
public class ChannelModuleImpl implements ChannelModuleInterface {

    /**
     * The adapter singleton is read once, when the single instance of this class is built, and is
     * then used by every platform call in this class.
     */
    private DataAdapterInterface dataAdapterInterface = DataAdapterImpl.getInstance();

    /**
     * The holder class is initialised the first time getInstance runs, so the instance is created
     * lazily and the class-loading rules make that creation thread-safe without extra locking.
     */
    private static class Instance {
        static ChannelModuleImpl instance = new ChannelModuleImpl();
    }

    public static ChannelModuleInterface getInstance() {
        return Instance.instance;
    }

    private ChannelModuleImpl() {
    }

    /**
     * With isNeedToRefresh, the channels of the group tree that are not cached yet are loaded
     * first.
     */
    @Override
    public ArrayList<ChannelInfo> getAllChannelList(boolean isNeedToRefresh) throws BusinessException {
        // GroupChannelIdRelation supplies the ids of all channels in the group tree. Ids that are
        // already cached are skipped inside loadChannelList, so a refresh only fetches new ones.
        // Channels that are already cached are not fetched again.
        if (isNeedToRefresh) {
            loadChannelList(GroupChannelIdRelation.instance().getAllChannels());
        }
        return ChannelFactory.getInstance().getAllChannelList().toInfoList();
    }

    /**
     * @Description: 加载通道(同时创建通道所属的设备). Only ids not in ChannelFactory are fetched;
     * the parent device is reused when DeviceFactory has it, otherwise fetched and created, so
     * lookups by device (sn code, call number) work in channel mode too.
     */
    @Override
    public synchronized ArrayList<ChannelInfo> loadChannelList(List<String> chnlIds) throws BusinessException {
        ChannelFactory channelFactory = ChannelFactory.getInstance();
        DeviceFactory deviceFactory = DeviceFactory.getInstance();
        // needIds collects only the ids missing from ChannelFactory, so a call whose ids are all
        // cached makes no platform request. For example, with chnlIds [a, b, c] and only a cached,
        // needIds is [b, c].
        List<String> needIds = new ArrayList<String>();
        for (String id : chnlIds) {
            if (!channelFactory.containsKey(id)) {
                needIds.add(id);
            }
        }
        if (!needIds.isEmpty()) {
            // The platform may return fewer channels than requested. Ids it does not return are
            // simply absent from the result built below.
            List<ChannelInfo> infos = dataAdapterInterface.queryChannelList(needIds);
            List<String> devIds = new ArrayList<String>();
            for (ChannelInfo info : infos) {
                // Parent device ids are de-duplicated, so several channels of the same missing
                // device lead to only one device request.
                if (!deviceFactory.containsDev(info.getDeviceUuid()) && !devIds.contains(info.getDeviceUuid())) {
                    devIds.add(info.getDeviceUuid());
                }
            }
            if (!devIds.isEmpty()) {
                for (DeviceInfo devInfo : dataAdapterInterface.queryDeviceList(devIds)) {
                    deviceFactory.createDevice(devInfo);
                }
            }
            // This loop runs after the devices are created, so getDevice finds the parent of every
            // fetched channel, whether it was cached before or was just created above.
            for (ChannelInfo info : infos) {
                Device device = deviceFactory.getDevice(info.getDeviceUuid());
                // ChannelFactory.create both registers the channel and picks its Channel subclass.
                // addChannel adds it to the device's channel list, which the device-based getters
                // below read.
                device.addChannel(channelFactory.create(info));
            }
        }
        ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
        // The result follows the order of chnlIds and holds only cached ids. A duplicated id
        // appears twice, and an id the platform did not return is skipped. For example, [a, b, c]
        // with c unknown gives [a, b].
        for (String id : chnlIds) {
            if (channelFactory.containsKey(id)) {
                result.add(channelFactory.get(id).mData);
            }
        }
        return result;
    }

    @Override
    public List<ChannelInfo> loadChannelListByCategory(List<String> chnlIds, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        // Loading happens first and filtering after, so channels of other categories are still
        // cached, even though they are left out of the returned list.
        return filterChannelListByCategory(loadChannelList(chnlIds), categorys);
    }

    @Override
    public ChannelInfo loadChannel(String chnlId) throws BusinessException {
        ArrayList<ChannelInfo> list = loadChannelList(Collections.singletonList(chnlId));
        // An empty list means the platform did not return this id. The caller then gets
        // BusinessException(5) rather than an empty result.
        if (list.isEmpty()) {
            throw new BusinessException(5);
        }
        return list.get(0);
    }

    @Override
    public ArrayList<ChannelInfo> getCameraChannelList(List<ChannelInfo> list) throws BusinessException {
        ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
        for (ChannelInfo info : list) {
            // instanceof ChannelCamera also matches ChannelCameraPTZ and ChannelVdeoPicMix, which
            // extend it. Each entry of the input list must already be in ChannelFactory.
            if (ChannelFactory.getInstance().get(info.getUuid()) instanceof ChannelCamera) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public ArrayList<ChannelInfo> getChannelList(String devUuid) throws BusinessException {
        // Only channels already linked to the device are returned. Nothing is loaded here, so the
        // device must already be in DeviceFactory.
        return DeviceFactory.getInstance().getDevice(devUuid).getChnlList().toInfoList();
    }

    @Override
    public ArrayList<ChannelInfo> getChannelList(String devUuid, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        return DeviceFactory.getInstance().getDevice(devUuid).getChnlList(categorys).toInfoList();
    }

    @Override
    public List<String> getChannelIdList(String devUuid) throws BusinessException {
        // Same channels as getChannelList(devUuid), but as their ids.
        return DeviceFactory.getInstance().getDevice(devUuid).getChnlList().toIdList();
    }

    @Override
    public ArrayList<ChannelInfo> getChannelListByCategory(String devUuid, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        return getChannelList(devUuid, categorys);
    }

    /**
     * A null or empty category list keeps every channel, as Device.getChnlList does.
     */
    @Override
    public List<ChannelInfo> filterChannelListByCategory(List<ChannelInfo> channels, List<ChannelInfo.ChannelCategory> categorys) {
        List<ChannelInfo> result = new ArrayList<ChannelInfo>();
        for (ChannelInfo info : channels) {
            // The input order is kept. For example, with categorys [A], the list [x(A), y(B),
            // z(A)] becomes [x, z].
            if (categorys == null || categorys.isEmpty() || categorys.contains(info.getCategory())) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public ChannelInfo getChannel(String uuid) throws BusinessException {
        // Reads the cache only. A channel that was never loaded is not fetched here;
        // getSingleChannel does that.
        return ChannelFactory.getInstance().get(uuid).mData;
    }

    @Override
    public ChannelInfo getChannelBySN(String sn) throws BusinessException {
        // Unlike getChannel, an unknown sn is caught here and turned into BusinessException(5),
        // not left to the factory.
        Channel channel = ChannelFactory.getInstance().getChannelBySn(sn);
        if (channel == null) {
            throw new BusinessException(5);
        }
        return channel.mData;
    }

    /**
     * 获取单个通道: a channel outside the loaded tree is fetched from the platform.
     */
    @Override
    public ChannelInfo getSingleChannel(String uuid) throws BusinessException {
        // A cache hit returns without any platform call. A miss goes through loadChannelList,
        // which can also create the parent device.
        if (ChannelFactory.getInstance().containsKey(uuid)) {
            return ChannelFactory.getInstance().get(uuid).mData;
        }
        return loadChannel(uuid);
    }

    @Override
    public ChannelInfo getChannelByIndex(String devUuid, int index) throws BusinessException {
        // The index is looked up through ChannelFactory with the device id, not within a single
        // category. See getChannelByCategoryIndex for the per-category lookup.
        return ChannelFactory.getInstance().getChannelByIndex(devUuid, index).mData;
    }

    @Override
    public ChannelInfo getChannelByCategoryIndex(String devUuid, ChannelInfo.ChannelCategory category, int index) throws BusinessException {
        // The first channel of that category whose index equals the given one is returned. If none
        // matches, BusinessException(5) is thrown.
        for (Channel channel : DeviceFactory.getInstance().getDevice(devUuid).getChnlList(Collections.singletonList(category))) {
            if (channel.mData.getIndex() == index) {
                return channel.mData;
            }
        }
        throw new BusinessException(5);
    }

    @Override
    public ChannelInfo queryChannelInfoBySnAndIndex(String deviceSncode, int index) throws BusinessException {
        // The sn code is first turned into a cached device, and then the index lookup runs with
        // that device's id.
        Device device = DeviceFactory.getInstance().getDeviceBySnCode(deviceSncode);
        if (device == null) {
            throw new BusinessException(5);
        }
        return getChannelByIndex(device.getId(), index);
    }

    @Override
    public DeviceInfo getDevicByChnlUuid(String chnlUuid) throws BusinessException {
        // Both the channel and its parent device must be cached. The parent is found through the
        // device uuid stored in the channel data.
        String devUuid = ChannelFactory.getInstance().get(chnlUuid).mData.getDeviceUuid();
        return DeviceFactory.getInstance().getDevice(devUuid).mData;
    }

    @Override
    public ArrayList<ChannelInfo> getChannelListByState(ChannelInfo.ChannelState state) {
        return ChannelFactory.getInstance().getChannelListByState(state).toInfoList();
    }

    @Override
    public boolean isCameraChannel(String chnlId) throws BusinessException {
        // The result depends only on the Channel subclass, so the PTZ and video-picture-mix
        // channels also count as cameras.
        return ChannelFactory.getInstance().get(chnlId) instanceof ChannelCamera;
    }

    @Override
    public ArrayList<ChannelInfo> getVideoRightChannelList(List<ChannelInfo> list) throws BusinessException {
        ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
        for (ChannelInfo info : list) {
            // hasVideoRights is true when bit 1 or bit 2 of the rights mask is set. For example,
            // rights 3 passes, and rights 4 fails because 4 & 1 and 4 & 2 are both 0.
            if (ChannelFactory.getInstance().get(info.getUuid()).hasVideoRights()) {
                result.add(info);
            }
        }
        return result;
    }

    @Override
    public ArrayList<ChannelInfo> getDevLiveRightChannelList(String devId) throws BusinessException {
        // Right 1 is the live right. Only the device's camera channels are checked.
        return getDevRightChannelList(devId, 1L);
    }

    @Override
    public ArrayList<ChannelInfo> getDevPlayBackRightChannelList(String devId) throws BusinessException {
        // Right 2 is the playback right, tested in the same way on the camera channels.
        return getDevRightChannelList(devId, 2L);
    }

    @Override
    public ArrayList<ChannelInfo> getDevVideoRightChannelList(String devId) throws BusinessException {
        ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
        // Keeps a camera channel when it has the live right or the playback right, so it returns
        // at least as many channels as either method above.
        for (Channel channel : DeviceFactory.getInstance().getDevice(devId).getCameraChnlList()) {
            if (channel.hasVideoRights()) {
                result.add(channel.mData);
            }
        }
        return result;
    }

    /**
     * Camera channels of the device holding the given right (1 实况, 2 回放).
     */
    private ArrayList<ChannelInfo> getDevRightChannelList(String devId, long right) throws BusinessException {
        ArrayList<ChannelInfo> result = new ArrayList<ChannelInfo>();
        // Only camera channels are tested. A door or alarm channel is never returned, even when
        // its rights mask has the bit set.
        for (Channel channel : DeviceFactory.getInstance().getDevice(devId).getCameraChnlList()) {
            if (channel.hasRight(right)) {
                result.add(channel.mData);
            }
        }
        return result;
    }

    @Override
    public boolean hasLiveRightChannel(String devId) throws BusinessException {
        return DeviceFactory.getInstance().getDevice(devId).hasRealRightsChannel();
    }

    @Override
    public boolean hasPlaybackRightChannel(String devId) throws BusinessException {
        return DeviceFactory.getInstance().getDevice(devId).hasPlayBackRightsChannel();
    }

    @Override
    public boolean hasVideoRightChannel(String devId) throws BusinessException {
        return DeviceFactory.getInstance().getDevice(devId).hasVideoRightsChannel();
    }

    @Override
    public boolean hasDoorRightChannel(String chnlId) throws BusinessException {
        // Only the class of the cached channel is checked (ChannelDoor). The rights mask is not
        // read here.
        return ChannelFactory.getInstance().get(chnlId) instanceof ChannelDoor;
    }

    /**
     * Loaded channels among the ids whose name contains key (an empty key matches all).
     */
    @Override
    public List<ChannelInfo> searchChannelsInList(List<String> chnlIds, String key, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        List<ChannelInfo> found = new ArrayList<ChannelInfo>();
        for (String id : chnlIds) {
            if (ChannelFactory.getInstance().containsKey(id)) {
                // The key check and the read are two separate calls, so the channel can be removed
                // in between. In that case get throws, and the id is skipped instead of failing
                // the whole search.
                try {
                    ChannelInfo info = ChannelFactory.getInstance().get(id).mData;
                    if (isNameMatch(info.getName(), key)) {
                        found.add(info);
                    }
                } catch (BusinessException e) {
                    // removed meanwhile
                }
            }
        }
        // The name match runs first and the category filter second, so a null or empty category
        // list keeps every match.
        return filterChannelListByCategory(found, categorys);
    }

    @Override
    public List<ChannelInfo> searchChannelsInDevList(List<String> devIds, String key, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException {
        List<ChannelInfo> found = new ArrayList<ChannelInfo>();
        // Only devices that DeviceFactory has for the given ids are searched. Categories are
        // applied per device through getChnlList before the name match.
        for (Device device : DeviceFactory.getInstance().getDeviceList(devIds)) {
            for (Channel channel : device.getChnlList(categorys)) {
                if (isNameMatch(channel.mData.getName(), key)) {
                    found.add(channel.mData);
                }
            }
        }
        return found;
    }

    private boolean isNameMatch(String name, String key) {
        // The match is case-sensitive and by substring. For example, the name "Gate 1" matches the
        // key "Gate" but not "gate". A null name matches only an empty key.
        return TextUtils.isEmpty(key) || (name != null && name.contains(key));
    }

    @Override
    public List<ChannelInfo> getChannels(String devId) throws BusinessException {
        // Same result as getChannelList(devId).
        return getChannelList(devId);
    }

    @Override
    public boolean controlPtz(String cameraUuid, ChannelInfo.PtzOperation operation, int param1, int param2) throws BusinessException {
        // This and the PTZ methods below pass their arguments straight to the platform adapter.
        // Nothing is checked or cached here.
        return dataAdapterInterface.controlPtz(cameraUuid, operation, param1, param2);
    }

    @Override
    public int operatePTZ(ChannelInfo.PtzOperation operation, String cameraUuid, int step, boolean stop) throws BusinessException {
        return dataAdapterInterface.operatePTZ(operation, cameraUuid, step, stop);
    }

    @Override
    public List<PtzPrePointInfo> queryPtzPrePoints(String cameraUuid) throws BusinessException {
        return dataAdapterInterface.queryPtzPrePoints(cameraUuid);
    }

    @Override
    public int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraUuid, int presetId, String presetName) throws BusinessException {
        return dataAdapterInterface.operatePtzPrePoint(operation, cameraUuid, presetId, presetName);
    }

    @Override
    public void operateSitPostion(String cameraUuid, String x, String y, String zoom, String azimuth) throws BusinessException {
        dataAdapterInterface.operateSitPostion(cameraUuid, x, y, zoom, azimuth);
    }

    @Override
    public void operateSitPosition(String cameraUuid, int x0, int y0, int x1, int y1, int width, int height, String soapHeader) throws BusinessException {
        dataAdapterInterface.operateSitPosition(cameraUuid, x0, y0, x1, y1, width, height, soapHeader);
    }

    /**
     * The PTZ step is kept per logged-in user in the common module's settings.
     */
    @Override
    public void setStep(int step) throws BusinessException {
        User user = UserManager.instance().getUser();
        // With nobody logged in, the step is stored under an empty user id instead of failing.
        String userId = user == null ? "" : user.getData().userId;
        CommonModuleProxy.getInstance().setPtzSetp(userId, step);
    }

    @Override
    public ChannelInfo setBackgroudImg(String chnlId, byte[] data) throws BusinessException {
        // The adapter returns the updated channel data. The ChannelFactory entry is not replaced
        // here.
        return dataAdapterInterface.setBackgroudImg(chnlId, data);
    }

    @Override
    public List<VideoShareDataInfo> accessVideoShareList(int pageNo, int pageSize, String type, int sharedType, int securityStatus, String orderType, String orderRule) throws BusinessException {
        // Paging, filters and ordering are passed to the adapter unchanged. The share records are
        // not cached.
        return dataAdapterInterface.accessVideoShareList(pageNo, pageSize, type, sharedType, securityStatus, orderType, orderRule);
    }

    @Override
    public List<VideoShareAddInfo> accessVideoShareAdd(List<VideoShareUserInfo> userList, List<VideoShareChannelInfo> channelList, int shareType, String code, String memo) throws BusinessException {
        return dataAdapterInterface.accessVideoShareAdd(userList, channelList, shareType, code, memo);
    }

    @Override
    public void accessVideoShareCancel(int recordId) throws BusinessException {
        // Cancels the share record by its id through the adapter. Nothing in the channel caches
        // changes.
        dataAdapterInterface.accessVideoShareCancel(recordId);
    }
}
