/*
 * Forwards group listing, tree search, path lookup and privilege operations to
 * GroupModuleManager.getInstance(), fetching the manager afresh on every call. It holds no state
 * of its own apart from the lazily created shared instance. Each method passes its arguments
 * through unchanged and returns the manager's result, so BusinessException and any runtime failure
 * reach the caller directly. getInstance offers one shared object, and the public constructor lets
 * callers such as the ability transfer class build their own; since all calls land on the same
 * manager, separate instances behave alike.
 */
package com.android.business.group.ability;

import com.android.business.cusfilter.ICustomMatcher;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.ShareInfo;
import com.android.business.entity.UserRoleInfo;
import com.android.business.exception.BusinessException;
import com.android.business.group.logic.GroupModuleManager;

import java.util.List;

public class GroupModuleAbilityProvider {

    /**
     * volatile makes a fully constructed object visible to other threads once the reference is
     * published. The unlocked first null check in getInstance relies on that.
     */
    private static volatile GroupModuleAbilityProvider instance;

    /**
     * Double-checked locking: the outer null test skips the class lock once the instance exists.
     * The inner test, made while holding the lock, stops two threads that both saw null from each
     * creating an object.
     */
    public static GroupModuleAbilityProvider getInstance() {
        if (instance == null) {
            synchronized (GroupModuleAbilityProvider.class) {
                if (instance == null) {
                    instance = new GroupModuleAbilityProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Public and empty, so extra instances can be created outside getInstance. None of them
     * carries state, so all of them act on the same manager.
     */
    public GroupModuleAbilityProvider() {

    }



    /**
     * Declares no checked exception; it only forwards to the manager.
     */
    public void clearCacheGroups() {
        GroupModuleManager.getInstance().clearCacheGroups();
    }






    /**
     * takeCount and depth are primitive ints, so callers holding Integer values must unbox them
     * first, as the transfer class does. keyword and cursor pass through unchanged, null included.
     */
    public List<com.android.business.entity.DataInfo> getGroupPageDevListDepth(int takeCount,
                                                                               String keyword,
                                                                               com.android.business.entity.DataInfo cursor,
                                                                               int depth) throws BusinessException {
        return GroupModuleManager.getInstance().getGroupPageDevListDepth(takeCount, keyword, cursor, depth);
    }






    public List<com.android.business.entity.DataInfo> getGroupPageChannelListDepth(int takeCount,
                                                                                   String keyword,
                                                                                   com.android.business.entity.DataInfo cursor,
                                                                                   int depth) throws BusinessException {
        return GroupModuleManager.getInstance().getGroupPageChannelListDepth(takeCount, keyword, cursor, depth);
    }






    /**
     * Takes a filter class name as a String in place of a take-count and gives it to the manager
     * unchanged.
     */
    public List<com.android.business.entity.DataInfo> getCustomGroupPageDataDepth(String filterClass,
                                                                                  String keyword,
                                                                                  com.android.business.entity.DataInfo cursor,
                                                                                  int depth) throws BusinessException {
        return GroupModuleManager.getInstance().getCustomGroupPageDataDepth(filterClass, keyword, cursor, depth);
    }









    /**
     * Returns nothing. Callers wanting to know whether loading is under way use the separate
     * isLoadingAllGroup query.
     */
    public void loadAllGroup() throws BusinessException {
        GroupModuleManager.getInstance().loadAllGroup();
    }






    public boolean isLoadingAllGroup() throws BusinessException {
        return GroupModuleManager.getInstance().isLoadingAllGroup();
    }






    public void loadAllGroupWithLoadDevice(boolean needLoadDevice) throws BusinessException {
        GroupModuleManager.getInstance().loadAllGroupWithLoadDevice(needLoadDevice);
    }






    public void reloadAllGroup(boolean isAutoLoadDevices) throws BusinessException {
        GroupModuleManager.getInstance().reloadAllGroup(isAutoLoadDevices);
    }








    /**
     * Parameter order is keyword, then parent group id, which is the opposite of
     * getSiblingChildGroupList, where the parent id comes first.
     */
    public List<GroupInfo> getGroupList(String keyword,
                                        String pGroupId) throws BusinessException {
        return GroupModuleManager.getInstance().getGroupList(keyword,pGroupId);
    }









    /**
     * The cursor here is a GroupInfo, while the page queries above take a DataInfo cursor.
     */
    public List<GroupInfo> getSiblingChildGroupList(String pGroupId,
                                                    String keyword,
                                                    GroupInfo cursor,
                                                    int count) throws BusinessException {
        return GroupModuleManager.getInstance().getSiblingChildGroupList(pGroupId, keyword, cursor, count);
    }









    public List<DataInfo> getGroupTreePageData(String keyword,
                                               String groupId,
                                               DataInfo cursor,
                                               int count) throws BusinessException {
        return GroupModuleManager.getInstance().getGroupTreePageData(keyword, groupId, cursor, count);
    }








    public GroupInfo getGroupInfo(String groupId) throws BusinessException {
        return GroupModuleManager.getInstance().getGroupInfo(groupId);
    }








    public List<ChannelInfo> searchGroupChannelsDepth(String groupId,
                                                      String keyword,
                                                      List<ChannelInfo.ChannelCategory> channelCategories) throws BusinessException {
        return GroupModuleManager.getInstance().searchGroupChannelsDepth(groupId, keyword, channelCategories);
    }
    /**
     * Returns only the manager's boolean. The two lists are handed to the manager as the same
     * references the caller passed in.
     */
    public boolean searchGroupTreeChannelsDepth(List<ChannelInfo> channelInfos,
                                                List<String> groupIds,
                                                String groupId,
                                                String keyWord,
                                                String cusFilterClassName,
                                                int currentDepth,
                                                int depth) throws BusinessException {
        return GroupModuleManager.getInstance().searchGroupTreeChannelsDepth(channelInfos, groupIds, groupId, keyWord,
                cusFilterClassName, currentDepth, depth);
    }

    /**
     * Same parameter layout as searchGroupTreeChannelsDepth, with a list of DataInfo in place of
     * the ChannelInfo list.
     */
    public boolean searchGroupTreeDevDepth(List<DataInfo> dataInfos,
                                           List<String> groupIds,
                                           String groupId,
                                           String keyWord,
                                           String cusFilterClassName,
                                           int currentDepth,
                                           int depth) throws BusinessException {
        return GroupModuleManager.getInstance().searchGroupTreeDevDepth(dataInfos, groupIds, groupId, keyWord,
                cusFilterClassName, currentDepth, depth);
    }












    public boolean isRootGroupLoaded() throws BusinessException {
        return GroupModuleManager.getInstance().isRootGroupLoaded();
    }






    public List<String> getDeviceGroupPath(String devId) throws BusinessException {
        return GroupModuleManager.getInstance().getDeviceGroupPath(devId);
    }






    public List<String> getChannelGroupPath(String channelId) throws BusinessException {
        return GroupModuleManager.getInstance().getChannelGroupPath(channelId);
    }






    public List<String> getGroupPath(String groupId) throws BusinessException {
        return GroupModuleManager.getInstance().getGroupPath(groupId);
    }






    /**
     * Has no throws clause. The matcher reference is passed to the manager as given.
     */
    public void addGroupTreeFilter(String sessionId,
                                   boolean bAllNode,
                                   ICustomMatcher customMatcher){
        GroupModuleManager.getInstance().addGroupTreeFilter(sessionId, bAllNode, customMatcher);
    }






    public List<ChannelInfo> getCustomTreeChannelsOfDev(String customFilterClassName,
                                                        String devId) throws BusinessException {
        return GroupModuleManager.getInstance().getCustomTreeChannelsOfDev(customFilterClassName, devId);
    }








    /**
     * Has no throws clause and returns nothing; the flag goes to the manager unchanged.
     */
    public void setLoadByGroupId(boolean isLoadByGroup){
        GroupModuleManager.getInstance().setLoadByGroupId(isLoadByGroup);
    }







    public void checkAndLoadDevicesByGroupId(String groupId) throws BusinessException {
        GroupModuleManager.getInstance().checkAndLoadDevicesByGroupId(groupId);
    }







    /**
     * Like hasGroupPrivilege, setLoadByGroupId, addGroupTreeFilter and clearCacheGroups, this
     * declares no checked exception.
     */
    public boolean isNeedPreLoadDevices(String groupId) {
        return GroupModuleManager.getInstance().isNeedPreLoadDevices(groupId);
    }






    public List<UserRoleInfo> getRoleInfo() throws BusinessException {
        return GroupModuleManager.getInstance().getRoleInfo();
    }








    /**
     * rightId is a primitive int, so the caller must supply a non-null value before this runs. The
     * answer itself comes from the manager.
     */
    public boolean hasGroupPrivilege(String groupId, int rightId) {
        return GroupModuleManager.getInstance().hasGroupPrivilege(groupId, rightId);
    }






    public boolean hasPrivilegeByChnlUuid(String chnlId, int rightId) throws BusinessException {
        return GroupModuleManager.getInstance().hasPrivilegeByChnlUuid(chnlId, rightId);
    }






    public boolean hasPrivilegePlayRealStreamByChnlUuid(String chnlId) throws BusinessException {
        return GroupModuleManager.getInstance().hasPrivilegePlayRealStreamByChnlUuid(chnlId);
    }






    public boolean hasPrivilegeByDevUuid(String devId, int rightId) throws BusinessException {
        return GroupModuleManager.getInstance().hasPrivilegeByDevUuid(devId, rightId);
    }






    public List<ShareInfo> getAuthorityUserList(String devUuid) throws BusinessException {
        return GroupModuleManager.getInstance().getAuthorityUserList(devUuid);
    }







    /**
     * Takes the same (id, code) pair as hasPrivilegeByDevUuid but forwards to a different manager
     * method.
     */
    public boolean hasPrivilegeByDevUuidNoAuthorize(String devId, int eRightCode) throws BusinessException {
        return GroupModuleManager.getInstance().hasPrivilegeByDevUuidNoAuthorize(devId, eRightCode);
    }







    public boolean hasPrivilegeByChnlUuidNoAuthorize(String chnlId, int eRightCode) throws BusinessException {
        return GroupModuleManager.getInstance().hasPrivilegeByChnlUuidNoAuthorize(chnlId, eRightCode);
    }






    public boolean hasDelDevPrivilege(String devUuid) throws BusinessException {
        return GroupModuleManager.getInstance().hasDelDevPrivilege(devUuid);
    }






    public boolean hasVideoRightByDevUuID(String devUuID) throws BusinessException {
        return GroupModuleManager.getInstance().hasVideoRightByDevUuID(devUuID);
    }







    /**
     * Takes the same (id, right) pair as hasPrivilegeByDevUuid but forwards to a different manager
     * method, hasRightByDevUuID.
     */
    public boolean hasRightByDevUuID(String devUuID, int rightId) throws BusinessException {
        return GroupModuleManager.getInstance().hasRightByDevUuID(devUuID, rightId);
    }







    /**
     * Channel counterpart of hasRightByDevUuID, forwarding the channel id and right id to the
     * manager unchanged.
     */
    public boolean hasRightByChannelUuID(String channelID, int rightId) throws BusinessException {
        return GroupModuleManager.getInstance().hasRightByChannelUuID(channelID, rightId);
    }
}
