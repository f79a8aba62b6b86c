/*
 * Answers right checks from the channel and device caches and forwards role and share-list queries
 * to the data adapter. Channel checks ask the cached Channel directly, device checks scan the
 * device's channel list, and group checks scan the channel ids related to the group. The
 * NoAuthorize, hasRight, real-stream and delete-device variants all delegate to these checks.
 */
package com.android.business.group;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.device.Channel;
import com.android.business.device.ChannelFactory;
import com.android.business.device.DeviceFactory;
import com.android.business.device.GroupChannelIdRelation;
import com.android.business.entity.ShareInfo;
import com.android.business.entity.UserRoleInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * 权限业务实现. Rights are read from the loaded channels (ChannelInfo rights bits: 1 实况,
 * 2 回放, 4 删除设备); a device or group has a right when one of its channels has it. Roles and share grants
 * come from the platform.
 */
public class PrivilegeModuleImpl implements PrivilegeModuleInterface {

    /**
     * Right bits passed as rightId; RIGHT_DELETE_DEVICE is what hasDelDevPrivilege checks.
     */
    public static final int RIGHT_REAL = 1;
    public static final int RIGHT_DELETE_DEVICE = 4;

    private DataAdapterInterface dataAdapterInterface = DataAdapterImpl.getInstance();

    private static class Instance {
        static PrivilegeModuleImpl instance = new PrivilegeModuleImpl();
    }

    public static PrivilegeModuleInterface getInstance() {
        return Instance.instance;
    }

    private PrivilegeModuleImpl() {
    }

    @Override
    public List<UserRoleInfo> getRoleInfo() throws BusinessException {
        return dataAdapterInterface.getRoleInfo();
    }

    /**
     * Only the loaded channels of the group count.
     */
    @Override
    public boolean hasGroupPrivilege(String groupId, int rightId) {
        // Never throws: a group with no channel relation, or whose channels are not loaded, has no
        // right.
        List<String> chnlIds = GroupChannelIdRelation.instance().getChannels(groupId);
        if (chnlIds == null) {
            return false;
        }
        for (String chnlId : chnlIds) {
            // containsKey is checked first, and the catch still covers a channel removed between
            // that check and get.
            if (ChannelFactory.getInstance().containsKey(chnlId)) {
                try {
                    if (ChannelFactory.getInstance().get(chnlId).hasRight(rightId)) {
                        return true;
                    }
                } catch (BusinessException e) {
                    // removed meanwhile
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasPrivilegeByChnlUuid(String chnlId, int rightId) throws BusinessException {
        // Errors from ChannelFactory.get, e.g. for a channel that is not cached, reach the caller.
        return ChannelFactory.getInstance().get(chnlId).hasRight(rightId);
    }

    @Override
    public boolean hasPrivilegePlayRealStreamByChnlUuid(String chnlId) throws BusinessException {
        return hasPrivilegeByChnlUuid(chnlId, RIGHT_REAL);
    }

    @Override
    public boolean hasPrivilegeByDevUuid(String devId, int rightId) throws BusinessException {
        // A device with no channels has no right; the first channel carrying the bit ends the
        // scan.
        for (Channel channel : DeviceFactory.getInstance().getDevice(devId).getChnlList()) {
            if (channel.hasRight(rightId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ShareInfo> getAuthorityUserList(String devUuid) throws BusinessException {
        return dataAdapterInterface.getAuthorityUserList(devUuid);
    }

    /**
     * No share grants are kept here, so this is the plain device check.
     */
    @Override
    public boolean hasPrivilegeByDevUuidNoAuthorize(String devId, int rightId) throws BusinessException {
        return hasPrivilegeByDevUuid(devId, rightId);
    }

    @Override
    public boolean hasPrivilegeByChnlUuidNoAuthorize(String chnlId, int rightId) throws BusinessException {
        return hasPrivilegeByChnlUuid(chnlId, rightId);
    }

    @Override
    public boolean hasDelDevPrivilege(String devUuid) throws BusinessException {
        return hasPrivilegeByDevUuid(devUuid, RIGHT_DELETE_DEVICE);
    }

    @Override
    public boolean hasVideoRightByDevUuID(String devUuid) throws BusinessException {
        // Decided by the device object itself, not by a rights bit passed in.
        return DeviceFactory.getInstance().getDevice(devUuid).hasVideoRightsChannel();
    }

    @Override
    public boolean hasRightByDevUuID(String devUuid, int rightId) throws BusinessException {
        return hasPrivilegeByDevUuid(devUuid, rightId);
    }

    @Override
    public boolean hasRightByChannelUuID(String chnlId, int rightId) throws BusinessException {
        return hasPrivilegeByChnlUuid(chnlId, rightId);
    }
}
