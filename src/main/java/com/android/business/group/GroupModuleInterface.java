/*
 * Declares the organisation-tree operations: loading and clearing the cached tree, cursor-paged
 * and depth-limited listings, subtree searches, name paths, named custom filters and the per-group
 * device loading mode. GroupModuleImpl is the implementation shown, and GroupModuleProxy hands it
 * out.
 */
package com.android.business.group;

import com.android.business.cusfilter.ICustomMatcher;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * 组织树业务接口. Parameter names follow GroupModuleAbilityProvider, whose order every caller
 * keeps.
 */
public interface GroupModuleInterface {

    void clearCacheGroups();

    List<DataInfo> getGroupPageDevListDepth(int takeCount, String keyword, DataInfo cursor, int depth) throws BusinessException;

    List<DataInfo> getGroupPageChannelListDepth(int takeCount, String keyword, DataInfo cursor, int depth) throws BusinessException;

    List<DataInfo> getCstGroupPageDevChlDataDepth(String filterClass, String keyword, DataInfo cursor, int depth) throws BusinessException;

    /**
     * In GroupModuleImpl this is loadAllGroup(false), so only the tree is loaded, without devices.
     */
    void loadAllGroup() throws BusinessException;

    boolean isLoadingAllGroup() throws BusinessException;

    void loadAllGroup(boolean loadDevice) throws BusinessException;

    /**
     * GroupModuleImpl clears the tree cache and destroys devices before loading again.
     */
    void reloadAllGroup(boolean loadDevice) throws BusinessException;

    List<GroupInfo> getGroupList(String keyword, String pGroupId) throws BusinessException;

    List<GroupInfo> getSiblingChildGroupList(String pGroupId, String keyword, GroupInfo cursor, int count) throws BusinessException;

    List<DataInfo> getGroupTreePageData(String keyword, String groupId, DataInfo cursor, int count) throws BusinessException;

    /**
     * In GroupModuleImpl an unknown id throws with error code 5 instead of returning null; the
     * path methods below do the same.
     */
    GroupInfo getGroupInfo(String groupId) throws BusinessException;

    List<ChannelInfo> searchGroupChannelsDepth(String groupId, String keyword, List<ChannelInfo.ChannelCategory> categories) throws BusinessException;

    boolean searchTreeChannelsInList(List<ChannelInfo> channelInfos, String groupId, List<String> groupIds, String keyword) throws BusinessException;

    boolean searchTreeDevsInList(List<DataInfo> dataInfos, String groupId, List<String> groupIds, String keyword) throws BusinessException;

    boolean isRootGroupLoaded() throws BusinessException;

    List<String> getDeviceGroupPath(String devId) throws BusinessException;

    List<String> getChannelGroupPath(String chnlId) throws BusinessException;

    List<String> getGroupPath(String groupId) throws BusinessException;

    void addGroupTreeFilter(String sessionId, boolean bAllNode, ICustomMatcher customMatcher);

    List<ChannelInfo> getCustomTreeChannelsOfDev(String customFilterClassName, String devId) throws BusinessException;

    /**
     * Turns on loading devices per group; afterwards checkAndLoadDevicesByGroupId loads a group's
     * devices when isNeedPreLoadDevices says they are missing.
     */
    void setLoadByGroupId(boolean isLoadByGroup);

    void checkAndLoadDevicesByGroupId(String groupId) throws BusinessException;

    boolean isNeedPreLoadDevices(String groupId);
}
