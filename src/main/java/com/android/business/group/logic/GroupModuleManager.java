package com.android.business.group.logic;

import com.android.business.cusfilter.ICustomMatcher;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.ShareInfo;
import com.android.business.entity.UserRoleInfo;
import com.android.business.exception.BusinessException;
import com.android.business.group.GroupModuleImpl;
import com.android.business.group.GroupModuleInterface;
import com.android.business.group.PrivilegeModuleImpl;
import com.android.business.group.PrivilegeModuleInterface;

import java.util.List;

/**
 * Single entry point for group tree and privilege queries. Every method forwards to
 * GroupModuleImpl or PrivilegeModuleImpl and returns or throws whatever they do, with no caching,
 * checks or retries here.
 */
public class GroupModuleManager {

    /**
     * Volatile so a thread that skips the lock in getInstance sees the fields below already set.
     */
    private static volatile GroupModuleManager instance = null;

    public static GroupModuleManager getInstance() {
        if (instance == null) {
            synchronized (GroupModuleManager.class) {
                if (instance == null) {
                    instance = new GroupModuleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both delegates are fetched once when the singleton is built and kept for its lifetime. Later
     * changes to what those getInstance calls return are not seen here.
     */
    private final GroupModuleInterface groupModuleInterface = GroupModuleImpl.getInstance();
    private final PrivilegeModuleInterface privilegeModuleInterface = PrivilegeModuleImpl.getInstance();

    /**
     * 清除所有缓存数据
     */
    public void clearCacheGroups(){
        groupModuleInterface.clearCacheGroups();
    }

    /**
     * 延迟加载设备数据接口（递归查询）
     *
     * @param takeCount
     * @param keyword
     * @param cursor
     * @param depth
     * @return
     * @throws BusinessException
     */
    public List<DataInfo> getGroupPageDevListDepth(int takeCount, String keyword, DataInfo cursor, int depth) throws BusinessException {
        // takeCount and depth pass through unchecked. Range rules belong to the group module.
        return groupModuleInterface.getGroupPageDevListDepth(takeCount, keyword, cursor, depth);
    }


    /**
     * 延迟加载通道数据接口（递归查询）
     *
     * @param takeCount
     * @param keyword
     * @param cursor
     * @param depth
     * @return
     * @throws BusinessException
     */
    public List<DataInfo> getGroupPageChannelListDepth(int takeCount, String keyword, DataInfo cursor, int depth) throws BusinessException {
        return groupModuleInterface.getGroupPageChannelListDepth(takeCount, keyword, cursor, depth);
    }

    /**
     * 获取自定义组织分页设备通道数据（递归查询）
     *
     * @param filterClass
     * @param keyword
     * @param cursor
     * @param depth
     * @return
     * @throws BusinessException
     */
    public List<DataInfo> getCustomGroupPageDataDepth(String filterClass, String keyword, DataInfo cursor, int depth) throws BusinessException {
        return groupModuleInterface.getCstGroupPageDevChlDataDepth(filterClass, keyword, cursor, depth);
    }

    /**
     * 获得所有组织
     *
     * @throws BusinessException
     */
    public void loadAllGroup() throws BusinessException {
        groupModuleInterface.loadAllGroup();
    }

    /**
     * 是否正在加载所有组织
     *
     * @return 是否正在加载所有组织
     * @throws BusinessException
     */
    public boolean isLoadingAllGroup() throws BusinessException {
        return groupModuleInterface.isLoadingAllGroup();
    }

    /**
     * 预加载所有组织
     *
     * @param loadDevice 是否同时加载设备
     * @throws BusinessException
     */
    public void loadAllGroupWithLoadDevice(boolean loadDevice) throws BusinessException {
        // Same call as loadAllGroup, through its overload that also takes the device flag.
        groupModuleInterface.loadAllGroup(loadDevice);
    }

    /**
     * 重新加载组织数据
     *
     * @throws BusinessException
     */
    public void reloadAllGroup(boolean loadDevice) throws BusinessException {
        groupModuleInterface.reloadAllGroup(loadDevice);
    }

    /**
     * 获得下级组织
     *
     * @param keyword
     * @param pGroupId
     * @throws BusinessException
     */
    public List<GroupInfo> getGroupList(String keyword, String pGroupId) throws BusinessException {
        return groupModuleInterface.getGroupList(keyword, pGroupId);
    }

    /**
     * 查询组织树中指定组下指定名称的组织的子组织树
     *
     * @param pGroupId
     * @param keyword 组织名称
     * @param cursor
     * @param count
     * @return 组织列表
     * @throws BusinessException
     */
    public List<GroupInfo> getSiblingChildGroupList(String pGroupId, String keyword, GroupInfo cursor, int count) throws BusinessException {
        // Unlike getGroupList, the page position here is a GroupInfo rather than a string.
        return groupModuleInterface.getSiblingChildGroupList(pGroupId, keyword, cursor, count);
    }

    /**
     * 获得组织树数据分页接口（递归查询）
     *
     * @param keyword
     * @param groupId
     * @param cursor
     * @param count
     * @return list
     * @throws BusinessException
     */
    public List<DataInfo> getGroupTreePageData(String keyword, String groupId, DataInfo cursor,
                                               int count) throws BusinessException {
        return groupModuleInterface.getGroupTreePageData(keyword, groupId, cursor, count);
    }

    /**
     * 查询组织信息
     *
     * @param groupUuid
     * @return 组织信息
     * @throws BusinessException
     */
    public GroupInfo getGroupInfo(String groupUuid) throws BusinessException {
        return groupModuleInterface.getGroupInfo(groupUuid);
    }


    /**
     * 递归查询当前组织下的通道
     *
     * @param groupUuid
     * @param keyword
     * @param categories
     * @return
     * @throws BusinessException
     */
    public List<ChannelInfo> searchGroupChannelsDepth(String groupUuid, String keyword,
                                                      List<ChannelInfo.ChannelCategory> categories) throws BusinessException {
        // categories is forwarded as given. Filtering by category happens in the group module.
        return groupModuleInterface.searchGroupChannelsDepth(groupUuid, keyword, categories);
    }


    /**
     * 递归查询当前组织下的通道，返回组织树
     *
     * @param list
     * @param groupIds
     * @param currentGroupUuid
     * @param keyword
     * @param cusFilterClassName
     * @return
     * @throws BusinessException
     */
    public boolean searchGroupTreeChannelsDepth(List<ChannelInfo> list, List<String> groupIds, String currentGroupUuid,
                                                String keyword, String cusFilterClassName, int currentDepth,
                                                int depth) throws BusinessException {
        // The callee takes the group id before the list of matched group ids, the reverse of this
        // method's parameter order.
        return groupModuleInterface.searchTreeChannelsInList(list, currentGroupUuid, groupIds, keyword);
    }

    public boolean searchGroupTreeDevDepth(List<DataInfo> list, List<String> groupIds, String currentGroupUuid,
                                           String keyword, String cusFilterClassName, int currentDepth,
                                           int depth) throws BusinessException {
        // Same reordering as searchGroupTreeChannelsDepth: group id before the matched group ids.
        return groupModuleInterface.searchTreeDevsInList(list, currentGroupUuid, groupIds, keyword);
    }

    /**
     * 判断根组织数据是否已经加载到本地
     *
     * @return true 已经加载  false 未加载
     * @throws BusinessException
     */
    public boolean isRootGroupLoaded() throws BusinessException {
        return groupModuleInterface.isRootGroupLoaded();
    }

    /**
     * 获取设备名称的组全路径
     *
     * @param devUuid
     * @return
     * @throws BusinessException
     */
    public List<String> getDeviceGroupPath(String devUuid) throws BusinessException {
        return groupModuleInterface.getDeviceGroupPath(devUuid);
    }

    /**
     * 获取通道名称的组全路径
     *
     * @param chlUuid
     * @return
     * @throws BusinessException
     */
    public List<String> getChannelGroupPath(String chlUuid) throws BusinessException {
        return groupModuleInterface.getChannelGroupPath(chlUuid);
    }

    /**
     * 根据组织ID 获取组织树路径
     *
     * @param groupUuid
     * @return
     * @throws BusinessException
     */
    public List<String> getGroupPath(String groupUuid) throws BusinessException {
        return groupModuleInterface.getGroupPath(groupUuid);
    }

    /**
     * 为组织树添加远程过滤接口
     *
     * @param sessionId
     * @param bAllNode
     * @param filter
     */
    public void addGroupTreeFilter(String sessionId, boolean bAllNode, ICustomMatcher filter) {
        groupModuleInterface.addGroupTreeFilter(sessionId, bAllNode, filter);
    }

    /**
     * 获取指定设备下自定义树的通道
     *
     * @param customFilterClassName
     * @param devId
     * @return
     * @throws BusinessException
     */
    public List<ChannelInfo> getCustomTreeChannelsOfDev(String customFilterClassName, String devId) throws BusinessException {
        return groupModuleInterface.getCustomTreeChannelsOfDev(customFilterClassName, devId);
    }

    /**
     * 设置是否根据组织来加载设备
     */
    public void setLoadByGroupId(boolean load) {
        // Takes effect in the group module. The manager keeps no copy of the flag.
        groupModuleInterface.setLoadByGroupId(load);
    }

    public void checkAndLoadDevicesByGroupId(String groupId) throws BusinessException {
        // May throw BusinessException from the group module, unlike isNeedPreLoadDevices, which
        // declares none.
        groupModuleInterface.checkAndLoadDevicesByGroupId(groupId);
    }

    public boolean isNeedPreLoadDevices(String groupId) {
        return groupModuleInterface.isNeedPreLoadDevices(groupId);
    }

    /**
     * 获取用户授权信息
     *
     * @return List<UserRoleInfo>
     * @throws BusinessException
     */
    public List<UserRoleInfo> getRoleInfo() throws BusinessException {
        // Privilege queries from here on go to the privilege module, not the group module.
        return privilegeModuleInterface.getRoleInfo();
    }

    /**
     * 判断是否拥有组织授权
     *
     * @param groupUuid
     * @param privType
     * @return false 表示无权限, true 表示有权限
     */
    public boolean hasGroupPrivilege(String groupUuid, int privType) {
        // Declares no BusinessException, unlike the other privilege checks, so it can be called
        // without a try block.
        return privilegeModuleInterface.hasGroupPrivilege(groupUuid, privType);
    }

    /**
     * 根据通道ID判断是否有设备授权
     *
     * @param uuid
     * @param privType
     * @return
     * @throws BusinessException
     */
    public boolean hasPrivilegeByChnlUuid(String uuid, int privType) throws BusinessException {
        return privilegeModuleInterface.hasPrivilegeByChnlUuid(uuid, privType);
    }
    /**
     * 通道ID判断是否有实时视频设备授权
     *
     * @param uuid
     * @return
     * @throws BusinessException
     */
    public boolean hasPrivilegePlayRealStreamByChnlUuid(String uuid) throws BusinessException {
        return privilegeModuleInterface.hasPrivilegePlayRealStreamByChnlUuid(uuid);
    }

    /**
     * 根据设备ID判断是否有设备授权
     *
     * @param uuid
     * @param privType
     * @return
     * @throws BusinessException
     */
    public boolean hasPrivilegeByDevUuid(String uuid, int privType) throws BusinessException {
        return privilegeModuleInterface.hasPrivilegeByDevUuid(uuid, privType);
    }

    /**
     * 根据设备ID查询授权信息
     *
     * @param uuid
     * @return List<ShareInfo>
     * @throws BusinessException
     */
    public List<ShareInfo> getAuthorityUserList(String uuid) throws BusinessException {
        return privilegeModuleInterface.getAuthorityUserList(uuid);
    }

    /**
     * 根据设备ID判断是否有设备授权, 不考虑授权信息
     *
     * @param uuid
     * @param privType
     * @return
     * @throws BusinessException
     */
    public boolean hasPrivilegeByDevUuidNoAuthorize(String uuid, int privType) throws BusinessException {
        return privilegeModuleInterface.hasPrivilegeByDevUuidNoAuthorize(uuid, privType);
    }
    /**
     * 根据通道ID判断是否有设备授权, 不考虑授权信息
     *
     * @param uuid
     * @param privType
     * @return
     * @throws BusinessException
     */
    public boolean hasPrivilegeByChnlUuidNoAuthorize(String uuid, int privType) throws BusinessException {
        return privilegeModuleInterface.hasPrivilegeByChnlUuidNoAuthorize(uuid, privType);
    }

    /**
     * 根据设备ID判断是否有删除设备授权
     *
     * @param uuid
     * @return
     * @throws BusinessException
     */
    public boolean hasDelDevPrivilege(String uuid) throws BusinessException {
        return privilegeModuleInterface.hasDelDevPrivilege(uuid);
    }

    /**
     * 判断设备Uuid对应的设备是否授权
     *
     * @param uuid 设备Uuid
     * @return
     * @throws BusinessException
     */
    public boolean hasVideoRightByDevUuID(String uuid) throws BusinessException {
        return privilegeModuleInterface.hasVideoRightByDevUuID(uuid);
    }

    /**
     * 判断是否有设备对应uuid的权限
     *
     * @param uuid
     * @param privilege
     * @return
     * @throws BusinessException
     */
    public boolean hasRightByDevUuID(String uuid, int privilege) throws BusinessException {
        return privilegeModuleInterface.hasRightByDevUuID(uuid, privilege);
    }

    /**
     * 判断是否有通道对应uuid的权限
     *
     * @param uuid
     * @param privilege
     * @return
     * @throws BusinessException
     */
    public boolean hasRightByChannelUuID(String uuid, int privilege) throws BusinessException {
        return privilegeModuleInterface.hasRightByChannelUuID(uuid, privilege);
    }
}
