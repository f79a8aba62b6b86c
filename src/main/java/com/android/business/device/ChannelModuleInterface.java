/*
 * Declares the channel operations that ChannelModuleImpl provides. They fall into cache lookups by
 * uuid, sn, device or index; loads that fetch missing channels and their devices; filters by
 * category, rights or channel kind; name searches; PTZ control; and video sharing. In the
 * implementation, the getters read only what a load call has already cached, while the load, PTZ
 * and share calls reach the platform.
 */
package com.android.business.device;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.entity.VideoShareAddInfo;
import com.android.business.entity.VideoShareChannelInfo;
import com.android.business.entity.VideoShareDataInfo;
import com.android.business.entity.VideoShareUserInfo;
import com.android.business.exception.BusinessException;

import java.util.ArrayList;
import java.util.List;

/**
 * 通道业务接口. Channels are kept in ChannelFactory and linked to their Device in DeviceFactory;
 * only the load* calls and the PTZ / share commands go to the platform.
 */
public interface ChannelModuleInterface {

    /**
     * When true, the implementation first loads the channels of the group tree that are not yet
     * cached, then returns every cached channel.
     */
    ArrayList<ChannelInfo> getAllChannelList(boolean isNeedToRefresh) throws BusinessException;

    /**
     * Only ids missing from the cache are fetched. The result follows the order of the given ids
     * and leaves out the ones the platform did not return.
     */
    ArrayList<ChannelInfo> loadChannelList(List<String> chnlIds) throws BusinessException;

    List<ChannelInfo> loadChannelListByCategory(List<String> chnlIds, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException;

    /**
     * Throws BusinessException(5) when the platform does not return the channel.
     */
    ChannelInfo loadChannel(String chnlId) throws BusinessException;

    ArrayList<ChannelInfo> getCameraChannelList(List<ChannelInfo> list) throws BusinessException;

    ArrayList<ChannelInfo> getChannelList(String devUuid) throws BusinessException;

    ArrayList<ChannelInfo> getChannelList(String devUuid, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException;

    List<String> getChannelIdList(String devUuid) throws BusinessException;

    ArrayList<ChannelInfo> getChannelListByCategory(String devUuid, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException;

    List<ChannelInfo> filterChannelListByCategory(List<ChannelInfo> channels, List<ChannelInfo.ChannelCategory> categorys);

    /**
     * Cache read only: the channel must have been loaded before.
     */
    ChannelInfo getChannel(String uuid) throws BusinessException;

    ChannelInfo getChannelBySN(String sn) throws BusinessException;

    /**
     * Cache first, with a platform load on a miss.
     */
    ChannelInfo getSingleChannel(String uuid) throws BusinessException;

    ChannelInfo getChannelByIndex(String devUuid, int index) throws BusinessException;

    ChannelInfo getChannelByCategoryIndex(String devUuid, ChannelInfo.ChannelCategory category, int index) throws BusinessException;

    ChannelInfo queryChannelInfoBySnAndIndex(String deviceSncode, int index) throws BusinessException;

    DeviceInfo getDevicByChnlUuid(String chnlUuid) throws BusinessException;

    /**
     * Filters the cached channels by their ChannelState.
     */
    ArrayList<ChannelInfo> getChannelListByState(ChannelInfo.ChannelState state);

    boolean isCameraChannel(String chnlId) throws BusinessException;

    /**
     * Keeps the entries whose rights mask has the live (1) or playback (2) bit.
     */
    ArrayList<ChannelInfo> getVideoRightChannelList(List<ChannelInfo> list) throws BusinessException;

    ArrayList<ChannelInfo> getDevLiveRightChannelList(String devId) throws BusinessException;

    ArrayList<ChannelInfo> getDevPlayBackRightChannelList(String devId) throws BusinessException;

    ArrayList<ChannelInfo> getDevVideoRightChannelList(String devId) throws BusinessException;

    boolean hasLiveRightChannel(String devId) throws BusinessException;

    boolean hasPlaybackRightChannel(String devId) throws BusinessException;

    boolean hasVideoRightChannel(String devId) throws BusinessException;

    /**
     * In the implementation, this tests whether the channel is a ChannelDoor, not its rights.
     */
    boolean hasDoorRightChannel(String chnlId) throws BusinessException;

    /**
     * Substring match on the channel name, over cached ids only. An empty key matches all.
     */
    List<ChannelInfo> searchChannelsInList(List<String> chnlIds, String key, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException;

    List<ChannelInfo> searchChannelsInDevList(List<String> devIds, String key, List<ChannelInfo.ChannelCategory> categorys) throws BusinessException;

    List<ChannelInfo> getChannels(String devId) throws BusinessException;

    boolean controlPtz(String cameraUuid, ChannelInfo.PtzOperation operation, int param1, int param2) throws BusinessException;

    /**
     * Passes the operation, step and stop flag to the adapter and returns its int result.
     */
    int operatePTZ(ChannelInfo.PtzOperation operation, String cameraUuid, int step, boolean stop) throws BusinessException;

    List<PtzPrePointInfo> queryPtzPrePoints(String cameraUuid) throws BusinessException;

    int operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation operation, String cameraUuid, int presetId, String presetName) throws BusinessException;

    /**
     * 云台定位. Camera id first, as DeviceModuleManager and the device ability pass it.
     */
    void operateSitPostion(String cameraUuid, String x, String y, String zoom, String azimuth) throws BusinessException;

    void operateSitPosition(String cameraUuid, int x0, int y0, int x1, int y1, int width, int height, String soapHeader) throws BusinessException;

    /**
     * Stored per logged-in user. An empty user id is used when nobody is logged in.
     */
    void setStep(int step) throws BusinessException;

    ChannelInfo setBackgroudImg(String chnlId, byte[] data) throws BusinessException;

    List<VideoShareDataInfo> accessVideoShareList(int pageNo, int pageSize, String type, int sharedType, int securityStatus, String orderType, String orderRule) throws BusinessException;

    List<VideoShareAddInfo> accessVideoShareAdd(List<VideoShareUserInfo> userList, List<VideoShareChannelInfo> channelList, int shareType, String code, String memo) throws BusinessException;

    /**
     * Cancels one share record by its id.
     */
    void accessVideoShareCancel(int recordId) throws BusinessException;
}
