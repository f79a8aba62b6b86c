/*
 * A singleton register maps each group id to its channel ids and also keeps the ordered union of
 * every channel id put so far. Every method synchronizes on the one instance, and lists go in and
 * come out as copies, so callers never share the stored lists.
 */
package com.android.business.device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组织与通道id的对应关系, filled by GroupModuleImpl from the group tree. Lists handed out are
 * copies.
 */
public class GroupChannelIdRelation {

    private final Map<String, List<String>> mGroupChannels = new LinkedHashMap<String, List<String>>();
    /**
     * Only clear() removes ids from this set: putting a group again with fewer channels replaces
     * its list but leaves the dropped ids here.
     */
    private final Set<String> mAllChannels = new LinkedHashSet<String>();

    private static class Instance {
        static GroupChannelIdRelation instance = new GroupChannelIdRelation();
    }

    public static GroupChannelIdRelation instance() {
        return Instance.instance;
    }

    private GroupChannelIdRelation() {
    }

    public synchronized void put(String groupId, List<String> chnlIds) {
        // A null list throws NullPointerException in the ArrayList copy, before anything is
        // stored.
        mGroupChannels.put(groupId, new ArrayList<String>(chnlIds));
        mAllChannels.addAll(chnlIds);
    }

    /**
     * Null for a group with no recorded channels.
     */
    public synchronized List<String> getChannels(String groupId) {
        List<String> chnlIds = mGroupChannels.get(groupId);
        return chnlIds == null ? null : new ArrayList<String>(chnlIds);
    }

    public synchronized List<String> getAllChannels() {
        return new ArrayList<String>(mAllChannels);
    }

    public synchronized void clear() {
        mGroupChannels.clear();
        mAllChannels.clear();
    }
}
