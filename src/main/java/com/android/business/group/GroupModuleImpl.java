/*
 * Caches the organisation tree fetched from the data adapter and answers tree queries from that
 * cache: child lists, depth-limited and paged device or channel lists, subtree searches and name
 * paths. loadAllGroup fills mGroups and the two id relations under the instance lock, then, when
 * asked, loads the members and posts the finish message. Later queries only read these caches plus
 * DeviceModuleImpl and ChannelModuleImpl. Most queries go through three helpers: getChildren for
 * parent links, collect for a depth-first walk filtered by kind bits and keyword, and page for
 * cursor paging. Matchers registered by name narrow the custom-tree results.
 */
package com.android.business.group;

import android.text.TextUtils;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.common.PushMessageCode;
import com.android.business.cusfilter.ICustomMatcher;
import com.android.business.device.ChannelModuleImpl;
import com.android.business.device.DeviceFactory;
import com.android.business.device.DeviceModuleImpl;
import com.android.business.device.GroupChannelIdRelation;
import com.android.business.device.GroupDeviceIdRelation;
import com.android.business.device.loaders.ILoader;
import com.android.business.device.loaders.LoaderImplByDevChlIds;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DataInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.GroupInfo;
import com.android.business.exception.BusinessException;
import com.android.business.push.export.PushModuleProxy;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织树业务实现. Keeps the organisation tree of the logged-in user and the group -> device /
 * channel ids (GroupDeviceIdRelation, GroupChannelIdRelation); the devices and channels themselves
 * stay in DeviceFactory / ChannelFactory. loadAllGroup(true) is what a login runs (see
 * GroupModuleProxy): tree, then devices and channels, then CMD_CHANNEL_LOAD_FINISHED.
 */
public class GroupModuleImpl implements GroupModuleInterface {

    /**
     * Bit flags for collect's kinds argument, combined with |; e.g. KIND_DEVICE | KIND_CHANNEL is
     * 6 and selects both kinds of members but no group rows.
     */
    private static final int KIND_GROUP = 1;
    private static final int KIND_DEVICE = 2;
    private static final int KIND_CHANNEL = 4;

    /**
     * Page size given to the loader in loadAllGroup, so members are requested 100 at a time.
     */
    private static final int LOAD_PAGE_COUNT = 100;

    private DataAdapterInterface dataAdapterInterface = DataAdapterImpl.getInstance();

    /**
     * 组织id -> 组织, in the platform's order
     */
    private final Map<String, GroupInfo> mGroups = new LinkedHashMap<String, GroupInfo>();
    /**
     * Custom matchers keyed by the name addGroupTreeFilter received; filter() looks them up by the
     * name its caller passes, and a later registration under the same name replaces the earlier
     * one.
     */
    private final Map<String, ICustomMatcher> mFilters = new HashMap<String, ICustomMatcher>();

    /**
     * These flags are volatile because unsynchronized getters read them while loadAllGroup may
     * hold the instance lock on another thread.
     */
    private volatile boolean loadingAllGroup = false;
    private volatile boolean rootGroupLoaded = false;
    private volatile boolean loadByGroupId = false;

    /**
     * Holder class: the JVM creates the single instance once, on the first getInstance call.
     */
    private static class Instance {
        static GroupModuleImpl instance = new GroupModuleImpl();
    }

    public static GroupModuleInterface getInstance() {
        return Instance.instance;
    }

    private GroupModuleImpl() {
    }

    /**
     * Clears rootGroupLoaded together with the caches, so the next loadAllGroup fetches the tree
     * again; devices stay cached here, and reloadAllGroup destroys them separately.
     */
    @Override
    public void clearCacheGroups() {
        synchronized (mGroups) {
            mGroups.clear();
        }
        GroupDeviceIdRelation.instance().clear();
        GroupChannelIdRelation.instance().clear();
        rootGroupLoaded = false;
    }

    /**
     * Devices only, from the root down; depth goes through levels, so depth 1 yields only the
     * devices of the root groups themselves.
     */
    @Override
    public List<DataInfo> getGroupPageDevListDepth(int takeCount, String keyword, DataInfo cursor, int depth) throws BusinessException {
        List<DataInfo> all = new ArrayList<DataInfo>();
        collect("", levels(depth), keyword, KIND_DEVICE, all);
        return page(all, cursor, takeCount);
    }

    @Override
    public List<DataInfo> getGroupPageChannelListDepth(int takeCount, String keyword, DataInfo cursor, int depth) throws BusinessException {
        List<DataInfo> all = new ArrayList<DataInfo>();
        collect("", levels(depth), keyword, KIND_CHANNEL, all);
        return page(all, cursor, takeCount);
    }

    /**
     * Devices and channels of the tree that the filter registered under filterClass matches.
     */
    @Override
    public List<DataInfo> getCstGroupPageDevChlDataDepth(String filterClass, String keyword, DataInfo cursor, int depth) throws BusinessException {
        // count 0 makes page return everything after the cursor, and the filter runs before
        // paging, so the cursor is looked for among the kept items only.
        List<DataInfo> all = new ArrayList<DataInfo>();
        collect("", levels(depth), keyword, KIND_DEVICE | KIND_CHANNEL, all);
        return page(filter(filterClass, all), cursor, 0);
    }

    @Override
    public void loadAllGroup() throws BusinessException {
        loadAllGroup(false);
    }

    @Override
    public boolean isLoadingAllGroup() throws BusinessException {
        return loadingAllGroup;
    }

    /**
     * The tree is fetched once (until reloadAllGroup / clearCacheGroups). With loadDevice, the
     * members not cached yet are loaded page by page through LoaderImplByDevChlIds (devices or
     * channels, as the group-tree setting selects), unless devices load per group
     * (setLoadByGroupId), and CMD_CHANNEL_LOAD_FINISHED is posted.
     */
    @Override
    public synchronized void loadAllGroup(boolean loadDevice) throws BusinessException {
        // Set before any query so isLoadingAllGroup reports true for the whole call; the finally
        // resets it even when a platform query throws.
        loadingAllGroup = true;
        try {
            // rootGroupLoaded is set only after the groups and both relations are stored, so a
            // failure part way leaves it false and the next call refetches from scratch.
            if (!rootGroupLoaded) {
                List<GroupInfo> groupList = dataAdapterInterface.queryGroupList();
                // Clearing and refilling inside one lock means readers that also lock mGroups see
                // either the old map or the fully refilled one.
                synchronized (mGroups) {
                    mGroups.clear();
                    for (GroupInfo group : groupList) {
                        mGroups.put(group.getGroupId(), group);
                    }
                }
                // Relations are filled after the map, with one device-id and one channel-id query
                // per group, and these queries run outside the mGroups lock.
                for (GroupInfo group : groupList) {
                    GroupDeviceIdRelation.instance().put(group.getGroupId(),
                            dataAdapterInterface.queryGroupDeviceIds(group.getGroupId()));
                    GroupChannelIdRelation.instance().put(group.getGroupId(),
                            dataAdapterInterface.queryGroupChannelIds(group.getGroupId()));
                }
                rootGroupLoaded = true;
            }
            if (loadDevice) {
                // In per-group mode the bulk load and the all-devices-finished flag are skipped,
                // but the finish message is still posted.
                if (!loadByGroupId) {
                    ILoader loader = new LoaderImplByDevChlIds();
                    loader.setFixLoadCount(LOAD_PAGE_COUNT);
                    loader.generateLoadId("");
                    // Pages are requested from 0 until the loader reports the end for the next
                    // page number; an exception from load ends the loop and skips both the flag
                    // and the message.
                    for (int page = 0; !loader.hasReachEnd(page); page++) {
                        loader.load(page);
                    }
                    DeviceModuleImpl.getInstance().setAllDevLoadFinished(true);
                }
                sendChannelLoadFinished();
            }
        } finally {
            loadingAllGroup = false;
        }
    }

    /**
     * Builds a JSON object holding only the cmd field and posts its text to the push module.
     */
    private void sendChannelLoadFinished() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", PushMessageCode.CMD_CHANNEL_LOAD_FINISHED.getValue());
        PushModuleProxy.getInstance().addMsg(jsonObject.toString());
    }

    @Override
    public void reloadAllGroup(boolean loadDevice) throws BusinessException {
        // Clearing first resets rootGroupLoaded so loadAllGroup refetches the tree, and destroying
        // devices before the load leaves none counted as already cached.
        clearCacheGroups();
        DeviceModuleImpl.getInstance().destroyAllDevice();
        loadAllGroup(loadDevice);
    }

    /**
     * 下级组织: the children of pGroupId (the root groups for an empty id) whose name contains
     * the keyword.
     */
    @Override
    public List<GroupInfo> getGroupList(String keyword, String pGroupId) throws BusinessException {
        // Filtering runs over the list getChildren returns, so an empty keyword gives every child
        // in map order.
        List<GroupInfo> result = new ArrayList<GroupInfo>();
        for (GroupInfo group : getChildren(pGroupId)) {
            if (isNameMatch(group.getName(), keyword)) {
                result.add(group);
            }
        }
        return result;
    }

    @Override
    public List<GroupInfo> getSiblingChildGroupList(String pGroupId, String keyword, GroupInfo cursor, int count) throws BusinessException {
        // Pages the filtered children by cursor and count; the cast back holds because
        // getGroupList puts only GroupInfo objects in the list.
        List<DataInfo> page = page(new ArrayList<DataInfo>(getGroupList(keyword, pGroupId)), cursor, count);
        List<GroupInfo> result = new ArrayList<GroupInfo>();
        for (DataInfo info : page) {
            result.add((GroupInfo) info);
        }
        return result;
    }

    /**
     * The subtree of groupId, depth first: each group's devices and channels, then its child
     * groups with their own subtrees.
     */
    @Override
    public List<DataInfo> getGroupTreePageData(String keyword, String groupId, DataInfo cursor, int count) throws BusinessException {
        List<DataInfo> all = new ArrayList<DataInfo>();
        // Depth -1 sets no level limit; the start group itself is not added, only its members and
        // the groups below it.
        collect(groupId, -1, keyword, KIND_GROUP | KIND_DEVICE | KIND_CHANNEL, all);
        return page(all, cursor, count);
    }

    @Override
    public GroupInfo getGroupInfo(String groupId) throws BusinessException {
        synchronized (mGroups) {
            GroupInfo group = mGroups.get(groupId);
            if (group == null) {
                throw new BusinessException(5);
            }
            return group;
        }
    }

    @Override
    public List<ChannelInfo> searchGroupChannelsDepth(String groupId, String keyword, List<ChannelInfo.ChannelCategory> categories) throws BusinessException {
        // Ids from the whole subtree are gathered first so the channel module is searched once; a
        // channel listed under two groups appears twice in chnlIds.
        List<String> chnlIds = new ArrayList<String>();
        for (String id : getSubtree(groupId)) {
            List<String> ids = GroupChannelIdRelation.instance().getChannels(id);
            if (ids != null) {
                chnlIds.addAll(ids);
            }
        }
        return ChannelModuleImpl.getInstance().searchChannelsInList(chnlIds, keyword, categories);
    }

    /**
     * Matching channels of each group of the subtree go to channelInfos, and the id of each group
     * that had a match to groupIds.
     */
    @Override
    public boolean searchTreeChannelsInList(List<ChannelInfo> channelInfos, String groupId, List<String> groupIds, String keyword) throws BusinessException {
        for (String id : getSubtree(groupId)) {
            List<String> ids = GroupChannelIdRelation.instance().getChannels(id);
            if (ids == null) {
                continue;
            }
            // Categories are passed as null here, unlike in searchGroupChannelsDepth.
            List<ChannelInfo> found = ChannelModuleImpl.getInstance().searchChannelsInList(ids, keyword, null);
            if (!found.isEmpty()) {
                channelInfos.addAll(found);
                groupIds.add(id);
            }
        }
        // The result also counts entries the caller put into channelInfos before the call, so a
        // non-empty list passed in yields true.
        return !channelInfos.isEmpty();
    }

    @Override
    public boolean searchTreeDevsInList(List<DataInfo> dataInfos, String groupId, List<String> groupIds, String keyword) throws BusinessException {
        // Same walk as searchTreeChannelsInList, using device ids; groups with no stored device
        // relation are skipped.
        for (String id : getSubtree(groupId)) {
            List<String> ids = GroupDeviceIdRelation.instance().get(id);
            if (ids == null) {
                continue;
            }
            List<DeviceInfo> found = DeviceModuleImpl.getInstance().searchDevicesInList(ids, keyword);
            if (!found.isEmpty()) {
                dataInfos.addAll(found);
                groupIds.add(id);
            }
        }
        return !dataInfos.isEmpty();
    }

    @Override
    public boolean isRootGroupLoaded() throws BusinessException {
        return rootGroupLoaded;
    }

    /**
     * Path of the first group that holds the device.
     */
    @Override
    public List<String> getDeviceGroupPath(String devId) throws BusinessException {
        // Groups are scanned in the platform's order from a snapshot of the keys, so a device in
        // several groups gets the path of the earliest one; an id held by no group throws error
        // code 5.
        for (String groupId : getGroupIds()) {
            List<String> ids = GroupDeviceIdRelation.instance().get(groupId);
            if (ids != null && ids.contains(devId)) {
                return getGroupPath(groupId);
            }
        }
        throw new BusinessException(5);
    }

    @Override
    public List<String> getChannelGroupPath(String chnlId) throws BusinessException {
        for (String groupId : getGroupIds()) {
            List<String> ids = GroupChannelIdRelation.instance().getChannels(groupId);
            if (ids != null && ids.contains(chnlId)) {
                return getGroupPath(groupId);
            }
        }
        throw new BusinessException(5);
    }

    /**
     * Group names from the root down to the group itself.
     */
    @Override
    public List<String> getGroupPath(String groupId) throws BusinessException {
        // Each name is inserted at the front while parent links are followed, so for C under B
        // under A the list ends as [A, B, C]; the walk stops at the first parent id missing from
        // the map, the same test getChildren uses for roots.
        List<String> path = new ArrayList<String>();
        synchronized (mGroups) {
            GroupInfo group = mGroups.get(groupId);
            if (group == null) {
                throw new BusinessException(5);
            }
            while (group != null) {
                path.add(0, group.getName());
                group = mGroups.get(group.getParentId());
            }
        }
        return path;
    }

    @Override
    public void addGroupTreeFilter(String sessionId, boolean bAllNode, ICustomMatcher customMatcher) {
        // A null matcher stored here makes filter() treat the name as unfiltered, since filter
        // only checks for null.
        synchronized (mFilters) {
            mFilters.put(sessionId, customMatcher);
        }
    }

    @Override
    public List<ChannelInfo> getCustomTreeChannelsOfDev(String customFilterClassName, String devId) throws BusinessException {
        // A device's channels pass through the same named filter as the custom tree lists.
        return filter(customFilterClassName, ChannelModuleImpl.getInstance().getChannels(devId));
    }

    @Override
    public void setLoadByGroupId(boolean isLoadByGroup) {
        loadByGroupId = isLoadByGroup;
    }

    @Override
    public void checkAndLoadDevicesByGroupId(String groupId) throws BusinessException {
        // Loads only when per-group mode is on, this group's devices are not cached yet, and the
        // relation holds device ids for it.
        List<String> devIds = GroupDeviceIdRelation.instance().get(groupId);
        if (isNeedPreLoadDevices(groupId) && devIds != null) {
            DeviceModuleImpl.getInstance().loadGroupDeviceList(groupId, devIds);
        }
    }

    /**
     * True when devices load per group and this group's devices are not cached yet.
     */
    @Override
    public boolean isNeedPreLoadDevices(String groupId) {
        try {
            return loadByGroupId && DeviceFactory.getInstance().getDeviceListGroupId(groupId) == null;
        } catch (BusinessException e) {
            // If DeviceFactory throws, the group counts as not cached, so the answer is the mode
            // flag alone.
            return loadByGroupId;
        }
    }

    /**
     * What the filter registered under name (addGroupTreeFilter) matches; all when none is.
     */
    private <T extends DataInfo> List<T> filter(String name, List<T> items) {
        // The matcher is read under the map lock but applied outside it, so matching does not
        // block registrations.
        ICustomMatcher matcher;
        synchronized (mFilters) {
            matcher = mFilters.get(name);
        }
        // With no matcher the caller's own list is returned, not a copy.
        if (matcher == null) {
            return items;
        }
        List<T> kept = new ArrayList<T>();
        for (T item : items) {
            if (matcher.match(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    /**
     * The depth callers give: 0 or less means the whole tree.
     */
    private int levels(int depth) {
        // E.g. levels(2) is 2 and levels(0) is -1; collect stops only at exactly 0, and -1 counts
        // down to -2, -3 and so on, so a negative depth never stops the walk.
        return depth > 0 ? depth : -1;
    }

    /**
     * Copy of the keys taken under the lock, so callers can iterate without holding it.
     */
    private List<String> getGroupIds() {
        synchronized (mGroups) {
            return new ArrayList<String>(mGroups.keySet());
        }
    }

    /**
     * Child groups; for an empty id the root groups, i.e. those whose parent is not in the tree.
     */
    private List<GroupInfo> getChildren(String groupId) {
        List<GroupInfo> children = new ArrayList<GroupInfo>();
        synchronized (mGroups) {
            for (GroupInfo group : mGroups.values()) {
                // A group is a root when its parent id is empty or names a group not in the map;
                // each call scans every group.
                boolean isRoot = TextUtils.isEmpty(group.getParentId()) || !mGroups.containsKey(group.getParentId());
                // An empty groupId selects the roots; otherwise children are matched by exact
                // parent id, in map order.
                if (TextUtils.isEmpty(groupId) ? isRoot : groupId.equals(group.getParentId())) {
                    children.add(group);
                }
            }
        }
        return children;
    }

    /**
     * The group and all groups below it (the whole tree for an empty id), depth first.
     */
    private List<String> getSubtree(String groupId) {
        // For an empty id no entry is added for the start itself; e.g. with root A holding B,
        // getSubtree("") is [A, B] and getSubtree("A") is also [A, B].
        List<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(groupId)) {
            ids.add(groupId);
        }
        for (GroupInfo child : getChildren(groupId)) {
            ids.addAll(getSubtree(child.getGroupId()));
        }
        return ids;
    }

    /**
     * Depth first from groupId: its cached devices / channels, then each child group and its
     * subtree, descending at most depth group levels (less than 0: no limit). Only names
     * containing the keyword are kept.
     */
    private void collect(String groupId, int depth, String keyword, int kinds, List<DataInfo> out) throws BusinessException {
        // The empty start id stands for the level above the roots, which holds no devices or
        // channels of its own.
        if (!TextUtils.isEmpty(groupId)) {
            List<String> devIds = GroupDeviceIdRelation.instance().get(groupId);
            if ((kinds & KIND_DEVICE) != 0 && devIds != null) {
                out.addAll(DeviceModuleImpl.getInstance().searchDevicesInList(devIds, keyword));
            }
            List<String> chnlIds = GroupChannelIdRelation.instance().getChannels(groupId);
            if ((kinds & KIND_CHANNEL) != 0 && chnlIds != null) {
                out.addAll(ChannelModuleImpl.getInstance().searchChannelsInList(chnlIds, keyword, null));
            }
        }
        // At depth 0 this group's members are included but its child groups are not visited; e.g.
        // depth 1 from the root reaches collect(root group, 0) and lists only each root group's
        // devices and channels.
        if (depth == 0) {
            return;
        }
        for (GroupInfo child : getChildren(groupId)) {
            // A child group is listed before its own members, and the walk goes on even when its
            // name misses the keyword, so matching devices under a non-matching group still
            // appear.
            if ((kinds & KIND_GROUP) != 0 && isNameMatch(child.getName(), keyword)) {
                out.add(child);
            }
            collect(child.getGroupId(), depth - 1, keyword, kinds, out);
        }
    }

    /**
     * The items after cursor (from the start when cursor is null or not found), at most count of
     * them (0 or less: all). Items are matched by kind and id, so a cursor sent back through Gson
     * still finds its place.
     */
    private List<DataInfo> page(List<DataInfo> all, DataInfo cursor, int count) {
        // begin stays 0 when the cursor is null or its key is not in the list.
        int begin = 0;
        if (cursor != null) {
            String key = keyOf(cursor);
            for (int i = 0; i < all.size(); i++) {
                if (key.equals(keyOf(all.get(i)))) {
                    begin = i + 1;
                    break;
                }
            }
        }
        // E.g. 5 items, cursor at index 1, count 2: begin 2, end 4, so items 2 and 3; a cursor on
        // the last item gives begin 5 and an empty page. The sublist is copied so the result does
        // not depend on the list it was cut from.
        int end = count > 0 ? Math.min(all.size(), begin + count) : all.size();
        return new ArrayList<DataInfo>(all.subList(Math.min(begin, end), end));
    }

    /**
     * The kind prefix keeps a group and a device with equal ids apart; any other type is compared
     * by its string form.
     */
    private String keyOf(DataInfo info) {
        if (info instanceof GroupInfo) {
            return "group:" + ((GroupInfo) info).getGroupId();
        } else if (info instanceof DeviceInfo) {
            return "device:" + ((DeviceInfo) info).getUuid();
        } else if (info instanceof ChannelInfo) {
            return "channel:" + ((ChannelInfo) info).getUuid();
        }
        return String.valueOf(info);
    }

    private boolean isNameMatch(String name, String keyword) {
        // An empty or null keyword matches everything; otherwise this is a case-sensitive
        // substring test, and a null name never matches.
        return TextUtils.isEmpty(keyword) || (name != null && name.contains(keyword));
    }
}
