/*
 * A singleton register maps each group id to its device ids and also keeps the ordered union of
 * all device ids put so far, guarded by the instance lock on every method. Stored lists are copied
 * on put and on every read.
 */
package com.android.business.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组织与设备id的对应关系, filled by GroupModuleImpl from the group tree. Lists handed out are
 * copies.
 */
public class GroupDeviceIdRelation {

    private final Map<String, List<String>> mGroupDevices = new LinkedHashMap<String, List<String>>();
    /**
     * LinkedHashSet drops duplicates and keeps first-seen order, so a device in several groups
     * counts once; only clear() removes ids.
     */
    private final Set<String> mAllDevices = new LinkedHashSet<String>();

    private static class Instance {
        static GroupDeviceIdRelation instance = new GroupDeviceIdRelation();
    }

    public static GroupDeviceIdRelation instance() {
        return Instance.instance;
    }

    private GroupDeviceIdRelation() {
    }

    public synchronized void put(String groupId, List<String> devIds) {
        mGroupDevices.put(groupId, new ArrayList<String>(devIds));
        mAllDevices.addAll(devIds);
    }

    /**
     * Null for a group with no recorded devices.
     */
    public synchronized List<String> get(String groupId) {
        List<String> devIds = mGroupDevices.get(groupId);
        return devIds == null ? null : new ArrayList<String>(devIds);
    }

    public synchronized List<String> getAllDevices() {
        return new ArrayList<String>(mAllDevices);
    }

    /**
     * Number of distinct devices over all groups.
     */
    public synchronized int getSize() {
        // Example: put A [d1, d2] and then B [d2, d3], which leaves {d1, d2, d3}, so the size is
        // 3, not 4.
        return mAllDevices.size();
    }

    public synchronized void clear() {
        mGroupDevices.clear();
        mAllDevices.clear();
    }
}
