package com.android.business.entity;

/**
 * 组织信息
 * One node of the organisation tree as the platform reports it (sent through Gson). The devices
 * and channels of a group are kept apart, in GroupDeviceIdRelation / GroupChannelIdRelation.
 */
public class GroupInfo extends DataInfo {

    /**
     * 组织id
     */
    private String groupId;
    /**
     * 组织名称
     */
    private String name;
    /**
     * 上级组织id, empty for a root group
     */
    private String parentId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }
}
