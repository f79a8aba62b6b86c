/*
 * Declares the right checks by group, device and channel id plus the role and share-user queries;
 * PrivilegeModuleImpl implements it.
 */
package com.android.business.group;

import com.android.business.entity.ShareInfo;
import com.android.business.entity.UserRoleInfo;
import com.android.business.exception.BusinessException;

import java.util.List;

/**
 * 权限业务接口. Rights are the bits a channel carries (1 实况, 2 回放).
 */
public interface PrivilegeModuleInterface {

    List<UserRoleInfo> getRoleInfo() throws BusinessException;

    /**
     * The only check that declares no BusinessException; in PrivilegeModuleImpl a missing group or
     * channel reads as false.
     */
    boolean hasGroupPrivilege(String groupId, int rightId);

    boolean hasPrivilegeByChnlUuid(String chnlId, int rightId) throws BusinessException;

    boolean hasPrivilegePlayRealStreamByChnlUuid(String chnlId) throws BusinessException;

    boolean hasPrivilegeByDevUuid(String devId, int rightId) throws BusinessException;

    List<ShareInfo> getAuthorityUserList(String devUuid) throws BusinessException;

    boolean hasPrivilegeByDevUuidNoAuthorize(String devId, int rightId) throws BusinessException;

    boolean hasPrivilegeByChnlUuidNoAuthorize(String chnlId, int rightId) throws BusinessException;

    boolean hasDelDevPrivilege(String devUuid) throws BusinessException;

    boolean hasVideoRightByDevUuID(String devUuid) throws BusinessException;

    boolean hasRightByDevUuID(String devUuid, int rightId) throws BusinessException;

    boolean hasRightByChannelUuID(String chnlId, int rightId) throws BusinessException;
}
