/*
 * Exposes the group module's operations through a name-based registry. registerMethod builds an
 * AbilityProvider from a Context and a callback and keeps it as the register. Each reg_ helper
 * then declares one operation name with an ordered list of typed parameter descriptors. Calls
 * arrive at invokeMethod as a name plus a list of AbilityParam values, and invokeMethod routes
 * them by exact string match to the matching invoke_ helper. That helper reads the values by
 * position, casts them, calls the same-named method on its own GroupModuleAbilityProvider, and
 * wraps any return value in a typed AbilityParam inside an AbilityResult with code 200.
 */
package com.android.business.group.ability;

import android.content.Context;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.interfaces.IAbilityUnit;
import com.velvara.ability.interfaces.IMethodRegister;
import com.velvara.ability.provider.AbilityProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupModuleAbilityProvider$$ARTransfer {
    /**
     * Null until registerMethod assigns it. Every reg_ helper dereferences it inside its try
     * block, so a reg_ helper run before that assignment would throw a NullPointerException. The
     * catch block would print and swallow that exception, leaving the name unregistered without
     * any other sign.
     */
    private IMethodRegister mRegister;
    /**
     * Built with the constructor rather than getInstance, so it is a different object from the
     * provider singleton. Each provider method only forwards to GroupModuleManager.getInstance(),
     * so this instance and the singleton reach the same manager and behave the same.
     */
    private GroupModuleAbilityProvider mProvider = new GroupModuleAbilityProvider();

    /*Register Method For ability*/
    private void reg_clearCacheGroups() {
        // An empty descriptor list declares that the operation takes no arguments.
        // invoke_clearCacheGroups never reads the list it is given, so any list, even an empty
        // one, is accepted at call time.
        List<AbilityParam> mParams = new ArrayList<>();
        try {
            this.mRegister.registerMethod("clearCacheGroups", mParams);
        } catch (Exception e) {
            // Registration failures are only printed and not rethrown, so one failing name does
            // not stop the later reg_ calls in registerMethod. The same pattern repeats in every
            // reg_ helper, and in each case the failed name simply stays unregistered.
            e.printStackTrace();
        }
    }

    /**
     * Has no throws clause because the provider's clearCacheGroups declares no checked exception.
     * No result AbilityParam is attached for this void operation, so the caller receives only code
     * 200 and an AbilityResult with no data set.
     */
    public AbilityResult invoke_clearCacheGroups(List<AbilityParam> mParams) {
        AbilityResult mResult = new AbilityResult();
        this.mProvider.clearCacheGroups();
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getGroupPageDevListDepth() {
        // Descriptors are appended in call order, which fixes the positions: 0 takeCount
        // (Integer), 1 keyword (String), 2 cursor (DataInfo), 3 depth (Integer).
        // invoke_getGroupPageDevListDepth reads exactly these indexes, so reordering one side
        // without the other would cast the wrong value at run time.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam takeCount = new AbilityParam();
        // DT_Integer descriptors carry no class name. DT_Object descriptors, like the keyword
        // below, also record the full name of the type the value is expected to have.
        takeCount.setDataType("DT_Integer");
        mParams.add(takeCount);

        AbilityParam keyword = new AbilityParam();
        keyword.setDataType("DT_Object");
        keyword.setClassFullName("java.lang.String");
        mParams.add(keyword);

        AbilityParam cursor = new AbilityParam();
        cursor.setDataType("DT_Object");
        cursor.setClassFullName("com.android.business.entity.DataInfo");
        mParams.add(cursor);

        AbilityParam depth = new AbilityParam();
        depth.setDataType("DT_Integer");
        mParams.add(depth);

        try {
            // The registered name must be spelled exactly as the literal that invokeMethod
            // compares against, or a registered operation would fall through to the
            // module-not-found result.
            this.mRegister.registerMethod("getGroupPageDevListDepth", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from the provider, including BusinessException, are not caught here. They
     * propagate out through invokeMethod to its caller rather than being turned into a result
     * code.
     */
    public AbilityResult invoke_getGroupPageDevListDepth(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result1 = new AbilityParam();
        result1.setDataType("DT_Object");
        // The class name is a string label only; nothing in this helper checks the returned list
        // or its elements against it.
        result1.setClassFullName("java.util.List<com.android.business.entity.DataInfo>");
        // Each (Integer) cast is auto-unboxed into the provider's int parameter. A null at index 0
        // or 3 therefore throws NullPointerException, a non-Integer throws ClassCastException, and
        // a list shorter than four entries throws IndexOutOfBoundsException. Keyword and cursor
        // are plain reference casts, so null passes through. For example, values 20, "cam", null,
        // 2 become getGroupPageDevListDepth(20, "cam", null, 2).
        result1.setData(mProvider.getGroupPageDevListDepth((Integer)mParams.get(0).getData(), (String)mParams.get(1).getData(), (com.android.business.entity.DataInfo)mParams.get(2).getData(), (Integer)mParams.get(3).getData()));

        // The wrapped list becomes the result's data. Code 200 is set only after the provider call
        // returns, so any thrown exception skips it.
        mResult.setData(result1);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getGroupPageChannelListDepth() {
        // Same four-slot layout as the device-list variant: takeCount, keyword, DataInfo cursor,
        // depth. Only the registered name and the provider method that
        // invoke_getGroupPageChannelListDepth calls differ.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam takeCount = new AbilityParam();
        takeCount.setDataType("DT_Integer");
        mParams.add(takeCount);

        AbilityParam keyword = new AbilityParam();
        keyword.setDataType("DT_Object");
        keyword.setClassFullName("java.lang.String");
        mParams.add(keyword);

        AbilityParam cursor = new AbilityParam();
        cursor.setDataType("DT_Object");
        cursor.setClassFullName("com.android.business.entity.DataInfo");
        mParams.add(cursor);

        AbilityParam depth = new AbilityParam();
        depth.setDataType("DT_Integer");
        mParams.add(depth);

        try {
            this.mRegister.registerMethod("getGroupPageChannelListDepth", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getGroupPageChannelListDepth(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result2 = new AbilityParam();
        result2.setDataType("DT_Object");
        result2.setClassFullName("java.util.List<com.android.business.entity.DataInfo>");
        // Same casting rules as the device-list variant: a null or non-Integer value at index 0 or
        // 3 fails before the provider is reached, while a null keyword or cursor is forwarded
        // unchanged.
        result2.setData(mProvider.getGroupPageChannelListDepth((Integer)mParams.get(0).getData(), (String)mParams.get(1).getData(), (com.android.business.entity.DataInfo)mParams.get(2).getData(), (Integer)mParams.get(3).getData()));

        mResult.setData(result2);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getCustomGroupPageDataDepth() {
        // Slot 0 is a String filter class name, in place of the Integer take-count used by the
        // other two page queries. Slots 1 to 3 keep the keyword, DataInfo cursor and Integer depth
        // layout.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam filterClass = new AbilityParam();
        filterClass.setDataType("DT_Object");
        filterClass.setClassFullName("java.lang.String");
        mParams.add(filterClass);

        AbilityParam keyword = new AbilityParam();
        keyword.setDataType("DT_Object");
        keyword.setClassFullName("java.lang.String");
        mParams.add(keyword);

        AbilityParam cursor = new AbilityParam();
        cursor.setDataType("DT_Object");
        cursor.setClassFullName("com.android.business.entity.DataInfo");
        mParams.add(cursor);

        AbilityParam depth = new AbilityParam();
        depth.setDataType("DT_Integer");
        mParams.add(depth);

        try {
            this.mRegister.registerMethod("getCustomGroupPageDataDepth", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getCustomGroupPageDataDepth(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result3 = new AbilityParam();
        result3.setDataType("DT_Object");
        result3.setClassFullName("java.util.List<com.android.business.entity.DataInfo>");
        // Only depth, at index 3, is unboxed here. filterClass, keyword and cursor may all be null
        // without failing in this helper, so any null handling for them is left to the manager.
        result3.setData(mProvider.getCustomGroupPageDataDepth((String)mParams.get(0).getData(), (String)mParams.get(1).getData(), (com.android.business.entity.DataInfo)mParams.get(2).getData(), (Integer)mParams.get(3).getData()));

        mResult.setData(result3);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_loadAllGroup() {
        // Takes no arguments, like clearCacheGroups, isLoadingAllGroup, isRootGroupLoaded and
        // getRoleInfo.
        List<AbilityParam> mParams = new ArrayList<>();
        try {
            this.mRegister.registerMethod("loadAllGroup", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result carries no data and only reports that the provider call returned without
     * throwing. Callers that need load progress have the separate isLoadingAllGroup operation.
     */
    public AbilityResult invoke_loadAllGroup(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        mProvider.loadAllGroup();
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_isLoadingAllGroup() {
        List<AbilityParam> mParams = new ArrayList<>();
        try {
            this.mRegister.registerMethod("isLoadingAllGroup", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_isLoadingAllGroup(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result4 = new AbilityParam();
        // Boolean results are tagged DT_Boolean and, unlike DT_Object results, carry no class
        // name. The provider's boolean goes straight into setData.
        result4.setDataType("DT_Boolean");
        result4.setData(mProvider.isLoadingAllGroup());
        mResult.setData(result4);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_loadAllGroupWithLoadDevice() {
        List<AbilityParam> mParams = new ArrayList<>();
        // One DT_Boolean descriptor. The matching invoke helper casts slot 0 with (boolean), which
        // requires a Boolean object there.
        AbilityParam needLoadDevice = new AbilityParam();
        needLoadDevice.setDataType("DT_Boolean");
        mParams.add(needLoadDevice);

        try {
            this.mRegister.registerMethod("loadAllGroupWithLoadDevice", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_loadAllGroupWithLoadDevice(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        // Casting an Object with (boolean) first casts to Boolean and then unboxes. A null at
        // index 0 therefore throws NullPointerException, and a non-Boolean value throws
        // ClassCastException, both before the provider is called.
        mProvider.loadAllGroupWithLoadDevice((boolean)mParams.get(0).getData());
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_reloadAllGroup() {
        List<AbilityParam> mParams = new ArrayList<>();
        // Same single-Boolean layout as loadAllGroupWithLoadDevice, under a different registered
        // name that invokeMethod routes to reloadAllGroup.
        AbilityParam isAutoLoadDevices = new AbilityParam();
        isAutoLoadDevices.setDataType("DT_Boolean");
        mParams.add(isAutoLoadDevices);

        try {
            this.mRegister.registerMethod("reloadAllGroup", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_reloadAllGroup(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        // Same Boolean unboxing as invoke_loadAllGroupWithLoadDevice: null at index 0 throws
        // NullPointerException. The result carries no data.
        mProvider.reloadAllGroup((boolean)mParams.get(0).getData());
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getGroupList() {
        // Slot 0 is keyword and slot 1 the parent group id. This is the reverse of
        // getSiblingChildGroupList, whose slot 0 is the parent id, so senders must not reuse one
        // layout for both.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam keyword = new AbilityParam();
        keyword.setDataType("DT_Object");
        keyword.setClassFullName("java.lang.String");
        mParams.add(keyword);

        AbilityParam pGroupId = new AbilityParam();
        pGroupId.setDataType("DT_Object");
        pGroupId.setClassFullName("java.lang.String");
        mParams.add(pGroupId);

        try {
            this.mRegister.registerMethod("getGroupList", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getGroupList(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result6 = new AbilityParam();
        result6.setDataType("DT_Object");
        result6.setClassFullName("java.util.List<com.android.business.entity.GroupInfo>");
        // Both values are plain String casts, so nulls reach the provider unchanged. The result is
        // labelled as a list of GroupInfo rather than DataInfo.
        result6.setData(mProvider.getGroupList((String)mParams.get(0).getData(), (String)mParams.get(1).getData()));

        mResult.setData(result6);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getSiblingChildGroupList() {
        // Layout: 0 parent group id, 1 keyword, 2 cursor, 3 Integer count. The cursor is typed as
        // GroupInfo, whereas the page queries use a DataInfo cursor.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam pGroupId = new AbilityParam();
        pGroupId.setDataType("DT_Object");
        pGroupId.setClassFullName("java.lang.String");
        mParams.add(pGroupId);

        AbilityParam keyword = new AbilityParam();
        keyword.setDataType("DT_Object");
        keyword.setClassFullName("java.lang.String");
        mParams.add(keyword);

        AbilityParam cursor = new AbilityParam();
        cursor.setDataType("DT_Object");
        cursor.setClassFullName("com.android.business.entity.GroupInfo");
        mParams.add(cursor);

        AbilityParam count = new AbilityParam();
        count.setDataType("DT_Integer");
        mParams.add(count);

        try {
            this.mRegister.registerMethod("getSiblingChildGroupList", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getSiblingChildGroupList(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result7 = new AbilityParam();
        result7.setDataType("DT_Object");
        result7.setClassFullName("java.util.List<com.android.business.entity.GroupInfo>");
        // Index 2 must hold a GroupInfo instance or null, otherwise the cast throws
        // ClassCastException. Count at index 3 is unboxed, so null there throws
        // NullPointerException.
        result7.setData(mProvider.getSiblingChildGroupList((String)mParams.get(0).getData(), (String)mParams.get(1).getData(), (com.android.business.entity.GroupInfo)mParams.get(2).getData(), (Integer)mParams.get(3).getData()));

        mResult.setData(result7);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getGroupTreePageData() {
        // Slot order is keyword first and then groupId, followed by a DataInfo cursor and an
        // Integer count.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam keyword = new AbilityParam();
        keyword.setDataType("DT_Object");
        keyword.setClassFullName("java.lang.String");
        mParams.add(keyword);

        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        AbilityParam cursor = new AbilityParam();
        cursor.setDataType("DT_Object");
        cursor.setClassFullName("com.android.business.entity.DataInfo");
        mParams.add(cursor);

        AbilityParam count = new AbilityParam();
        count.setDataType("DT_Integer");
        mParams.add(count);

        try {
            this.mRegister.registerMethod("getGroupTreePageData", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getGroupTreePageData(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result8 = new AbilityParam();
        result8.setDataType("DT_Object");
        result8.setClassFullName("java.util.List<com.android.business.entity.DataInfo>");
        // Keyword and groupId are read from indexes 0 and 1 in that order. Swapping them on the
        // sending side would still pass both String casts and silently query with the values
        // exchanged.
        result8.setData(mProvider.getGroupTreePageData((String)mParams.get(0).getData(), (String)mParams.get(1).getData(), (com.android.business.entity.DataInfo)mParams.get(2).getData(), (Integer)mParams.get(3).getData()));

        mResult.setData(result8);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getGroupInfo() {
        // A single String group id is the only descriptor.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        try {
            this.mRegister.registerMethod("getGroupInfo", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: for a list holding one value "g1", this calls getGroupInfo("g1") and returns a
     * result whose data is a DT_Object parameter labelled with the GroupInfo class name, with code
     * 200. An empty list instead throws IndexOutOfBoundsException at get(0).
     */
    public AbilityResult invoke_getGroupInfo(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result9 = new AbilityParam();
        result9.setDataType("DT_Object");
        result9.setClassFullName("com.android.business.entity.GroupInfo");
        result9.setData(mProvider.getGroupInfo((String)mParams.get(0).getData()));

        mResult.setData(result9);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_searchGroupChannelsDepth() {
        // Slot 2 is described as a list of ChannelInfo.ChannelCategory. The generic part of that
        // class name is text only, since Java erases element types at run time.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        AbilityParam keyword = new AbilityParam();
        keyword.setDataType("DT_Object");
        keyword.setClassFullName("java.lang.String");
        mParams.add(keyword);

        AbilityParam channelCategories = new AbilityParam();
        channelCategories.setDataType("DT_Object");
        channelCategories.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>");
        mParams.add(channelCategories);

        try {
            this.mRegister.registerMethod("searchGroupChannelsDepth", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_searchGroupChannelsDepth(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result10 = new AbilityParam();
        result10.setDataType("DT_Object");
        result10.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
        // The cast to List<ChannelInfo.ChannelCategory> is unchecked: any List passes it. A wrong
        // element type would only fail later, at the point where an element is read as a
        // ChannelCategory.
        result10.setData(mProvider.searchGroupChannelsDepth((String)mParams.get(0).getData(), (String)mParams.get(1).getData(), (java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>)mParams.get(2).getData()));

        mResult.setData(result10);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_searchGroupTreeChannelsDepth() {
        // Seven descriptors, matching indices 0 to 6 in invoke_searchGroupTreeChannelsDepth. The
        // two Integer descriptors, currentDepth and depth, come last.
        List<AbilityParam> mParams = new ArrayList<>();
        // Slot 0 is described as a list of ChannelInfo. The invoke helper passes whatever object
        // getData returns at that slot straight to the provider.
        AbilityParam channelInfos = new AbilityParam();
        channelInfos.setDataType("DT_Object");
        channelInfos.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
        mParams.add(channelInfos);

        AbilityParam groupIds = new AbilityParam();
        groupIds.setDataType("DT_Object");
        // Slot 1 holds a list of group id strings, separate from the single groupId string in slot
        // 2.
        groupIds.setClassFullName("java.util.List<java.lang.String>");
        mParams.add(groupIds);

        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        AbilityParam keyWord = new AbilityParam();
        keyWord.setDataType("DT_Object");
        keyWord.setClassFullName("java.lang.String");
        mParams.add(keyWord);

        AbilityParam cusFilterClassName = new AbilityParam();
        cusFilterClassName.setDataType("DT_Object");
        cusFilterClassName.setClassFullName("java.lang.String");
        mParams.add(cusFilterClassName);

        AbilityParam currentDepth = new AbilityParam();
        currentDepth.setDataType("DT_Integer");
        mParams.add(currentDepth);

        AbilityParam depth = new AbilityParam();
        depth.setDataType("DT_Integer");
        mParams.add(depth);

        try {
            this.mRegister.registerMethod("searchGroupTreeChannelsDepth", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the page queries, the result's data is only the provider's boolean. The lists read
     * from slots 0 and 1 are not placed into the result.
     */
    public AbilityResult invoke_searchGroupTreeChannelsDepth(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result11 = new AbilityParam();
        result11.setDataType("DT_Boolean");
        // currentDepth and depth, at indexes 5 and 6, are unboxed into ints, so null in either
        // throws NullPointerException. The two List casts are unchecked, so their element types
        // are not verified here.
        result11.setData(mProvider.searchGroupTreeChannelsDepth((java.util.List<com.android.business.entity.ChannelInfo>)mParams.get(0).getData(), (List<String>)mParams.get(1).getData(), (String)mParams.get(2).getData(), (String)mParams.get(3).getData(), (String)mParams.get(4).getData(), (Integer)mParams.get(5).getData(), (Integer)mParams.get(6).getData()));

        mResult.setData(result11);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_searchGroupTreeDevDepth() {
        // Mirrors the channel tree search layout, except that slot 0 is a list of DataInfo instead
        // of ChannelInfo. The remaining slots are the group id list, group id, keyword, filter
        // class name, current depth and depth.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam dataInfos = new AbilityParam();
        dataInfos.setDataType("DT_Object");
        dataInfos.setClassFullName("java.util.List<com.android.business.entity.DataInfo>");
        mParams.add(dataInfos);

        AbilityParam groupIds = new AbilityParam();
        groupIds.setDataType("DT_Object");
        groupIds.setClassFullName("java.util.List<java.lang.String>");
        mParams.add(groupIds);

        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        AbilityParam keyWord = new AbilityParam();
        keyWord.setDataType("DT_Object");
        keyWord.setClassFullName("java.lang.String");
        mParams.add(keyWord);

        AbilityParam cusFilterClassName = new AbilityParam();
        cusFilterClassName.setDataType("DT_Object");
        cusFilterClassName.setClassFullName("java.lang.String");
        mParams.add(cusFilterClassName);

        AbilityParam currentDepth = new AbilityParam();
        currentDepth.setDataType("DT_Integer");
        mParams.add(currentDepth);

        AbilityParam depth = new AbilityParam();
        depth.setDataType("DT_Integer");
        mParams.add(depth);

        try {
            this.mRegister.registerMethod("searchGroupTreeDevDepth", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_searchGroupTreeDevDepth(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result12 = new AbilityParam();
        result12.setDataType("DT_Boolean");
        // Same index order and unboxing rules as invoke_searchGroupTreeChannelsDepth. A list of
        // ChannelInfo sent at slot 0 would pass the unchecked cast, and any mismatch would only
        // surface where its elements are read.
        result12.setData(mProvider.searchGroupTreeDevDepth((java.util.List<com.android.business.entity.DataInfo>)mParams.get(0).getData(), (List<String>)mParams.get(1).getData(), (String)mParams.get(2).getData(), (String)mParams.get(3).getData(), (String)mParams.get(4).getData(), (Integer)mParams.get(5).getData(), (Integer)mParams.get(6).getData()));

        mResult.setData(result12);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_isRootGroupLoaded() {
        List<AbilityParam> mParams = new ArrayList<>();
        try {
            this.mRegister.registerMethod("isRootGroupLoaded", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores mParams and reports the provider's boolean as a DT_Boolean result.
     */
    public AbilityResult invoke_isRootGroupLoaded(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result13 = new AbilityParam();
        result13.setDataType("DT_Boolean");
        result13.setData(mProvider.isRootGroupLoaded());
        mResult.setData(result13);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getDeviceGroupPath() {
        // The device, channel and group path operations share one shape: a single String id in,
        // and a result labelled as a List of String out.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam devId = new AbilityParam();
        devId.setDataType("DT_Object");
        devId.setClassFullName("java.lang.String");
        mParams.add(devId);

        try {
            this.mRegister.registerMethod("getDeviceGroupPath", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getDeviceGroupPath(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result14 = new AbilityParam();
        result14.setDataType("DT_Object");
        result14.setClassFullName("java.util.List<java.lang.String>");
        // A null device id is passed through to the provider unchanged; only an empty list fails
        // here, at get(0).
        result14.setData(mProvider.getDeviceGroupPath((String)mParams.get(0).getData()));

        mResult.setData(result14);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getChannelGroupPath() {
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam channelId = new AbilityParam();
        channelId.setDataType("DT_Object");
        channelId.setClassFullName("java.lang.String");
        mParams.add(channelId);

        try {
            this.mRegister.registerMethod("getChannelGroupPath", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getChannelGroupPath(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result15 = new AbilityParam();
        result15.setDataType("DT_Object");
        result15.setClassFullName("java.util.List<java.lang.String>");
        result15.setData(mProvider.getChannelGroupPath((String)mParams.get(0).getData()));

        mResult.setData(result15);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getGroupPath() {
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        try {
            this.mRegister.registerMethod("getGroupPath", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getGroupPath(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result16 = new AbilityParam();
        result16.setDataType("DT_Object");
        result16.setClassFullName("java.util.List<java.lang.String>");
        result16.setData(mProvider.getGroupPath((String)mParams.get(0).getData()));

        mResult.setData(result16);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_addGroupTreeFilter() {
        List<AbilityParam> mParams = new ArrayList<>();
        // Layout: 0 session id (String), 1 Boolean flag, 2 custom matcher. Slot 2 is typed by the
        // ICustomMatcher interface name, so any implementation passes the cast in the invoke
        // helper.
        AbilityParam sessionId = new AbilityParam();
        sessionId.setDataType("DT_Object");
        sessionId.setClassFullName("java.lang.String");
        mParams.add(sessionId);

        AbilityParam bAllNode = new AbilityParam();
        bAllNode.setDataType("DT_Boolean");
        mParams.add(bAllNode);

        AbilityParam customMatcher = new AbilityParam();
        customMatcher.setDataType("DT_Object");
        customMatcher.setClassFullName("com.android.business.cusfilter.ICustomMatcher");
        mParams.add(customMatcher);

        try {
            this.mRegister.registerMethod("addGroupTreeFilter", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no throws clause because the provider's addGroupTreeFilter declares no checked
     * exception. The Boolean at index 1 is unboxed, so null there throws NullPointerException. The
     * result carries no data.
     */
    public AbilityResult invoke_addGroupTreeFilter(List<AbilityParam> mParams) {
        AbilityResult mResult = new AbilityResult();
        this.mProvider.addGroupTreeFilter((String)mParams.get(0).getData(), (boolean)mParams.get(1).getData(), (com.android.business.cusfilter.ICustomMatcher)mParams.get(2).getData());
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getCustomTreeChannelsOfDev() {
        List<AbilityParam> mParams = new ArrayList<>();
        // Slot 0 is the custom filter class name and slot 1 the device id, both plain Strings read
        // in that order.
        AbilityParam customFilterClassName = new AbilityParam();
        customFilterClassName.setDataType("DT_Object");
        customFilterClassName.setClassFullName("java.lang.String");
        mParams.add(customFilterClassName);

        AbilityParam devId = new AbilityParam();
        devId.setDataType("DT_Object");
        devId.setClassFullName("java.lang.String");
        mParams.add(devId);

        try {
            this.mRegister.registerMethod("getCustomTreeChannelsOfDev", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getCustomTreeChannelsOfDev(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result18 = new AbilityParam();
        result18.setDataType("DT_Object");
        result18.setClassFullName("java.util.List<com.android.business.entity.ChannelInfo>");
        result18.setData(mProvider.getCustomTreeChannelsOfDev((String)mParams.get(0).getData(), (String)mParams.get(1).getData()));

        mResult.setData(result18);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_setLoadByGroupId() {
        List<AbilityParam> mParams = new ArrayList<>();
        // A single Boolean descriptor.
        AbilityParam isLoadByGroup = new AbilityParam();
        isLoadByGroup.setDataType("DT_Boolean");
        mParams.add(isLoadByGroup);

        try {
            this.mRegister.registerMethod("setLoadByGroupId", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the unboxed Boolean from index 0 and returns code 200 with no data; a null value
     * throws NullPointerException first.
     */
    public AbilityResult invoke_setLoadByGroupId(List<AbilityParam> mParams) {
        AbilityResult mResult = new AbilityResult();
        this.mProvider.setLoadByGroupId((boolean)mParams.get(0).getData());
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_checkAndLoadDevicesByGroupId() {
        // A single String group id.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        try {
            this.mRegister.registerMethod("checkAndLoadDevicesByGroupId", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result carries no data; any BusinessException from the provider propagates out of
     * invokeMethod.
     */
    public AbilityResult invoke_checkAndLoadDevicesByGroupId(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        this.mProvider.checkAndLoadDevicesByGroupId((String)mParams.get(0).getData());
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_isNeedPreLoadDevices() {
        // A single String group id, the same layout as checkAndLoadDevicesByGroupId.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        try {
            this.mRegister.registerMethod("isNeedPreLoadDevices", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no throws clause, matching the provider method. The answer is wrapped as a DT_Boolean
     * result.
     */
    public AbilityResult invoke_isNeedPreLoadDevices(List<AbilityParam> mParams) {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result21 = new AbilityParam();
        result21.setDataType("DT_Boolean");
        result21.setData(this.mProvider.isNeedPreLoadDevices((String)mParams.get(0).getData()));
        mResult.setData(result21);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getRoleInfo() {
        // Registered with an empty descriptor list. invoke_getRoleInfo never reads mParams, so the
        // contents of the list sent with the call do not matter.
        List<AbilityParam> mParams = new ArrayList<>();
        try {
            this.mRegister.registerMethod("getRoleInfo", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getRoleInfo(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result22 = new AbilityParam();
        result22.setDataType("DT_Object");
        result22.setClassFullName("java.util.List<com.android.business.entity.UserRoleInfo>");
        // The list from the provider is labelled as a List of UserRoleInfo.
        result22.setData(mProvider.getRoleInfo());
        mResult.setData(result22);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasGroupPrivilege() {
        // Slot 0 is the group id (String) and slot 1 an Integer right id. The channel, device and
        // NoAuthorize privilege checks below use the same (id, right) pair layout.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam groupId = new AbilityParam();
        groupId.setDataType("DT_Object");
        groupId.setClassFullName("java.lang.String");
        mParams.add(groupId);

        AbilityParam rightId = new AbilityParam();
        rightId.setDataType("DT_Integer");
        mParams.add(rightId);

        try {
            this.mRegister.registerMethod("hasGroupPrivilege", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasGroupPrivilege(List<AbilityParam> mParams) {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result23 = new AbilityParam();
        result23.setDataType("DT_Boolean");
        // The right id is unboxed into the provider's int parameter, so null at index 1 throws
        // NullPointerException here.
        result23.setData(mProvider.hasGroupPrivilege((String)mParams.get(0).getData(), (Integer)mParams.get(1).getData()));

        mResult.setData(result23);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasPrivilegeByChnlUuid() {
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam chnlId = new AbilityParam();
        chnlId.setDataType("DT_Object");
        chnlId.setClassFullName("java.lang.String");
        mParams.add(chnlId);

        AbilityParam rightId = new AbilityParam();
        rightId.setDataType("DT_Integer");
        mParams.add(rightId);

        try {
            this.mRegister.registerMethod("hasPrivilegeByChnlUuid", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasPrivilegeByChnlUuid(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result24 = new AbilityParam();
        result24.setDataType("DT_Boolean");
        result24.setData(mProvider.hasPrivilegeByChnlUuid((String)mParams.get(0).getData(), (Integer)mParams.get(1).getData()));

        mResult.setData(result24);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasPrivilegePlayRealStreamByChnlUuid() {
        // Takes only a channel id and has no right-id slot, unlike hasPrivilegeByChnlUuid.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam chnlId = new AbilityParam();
        chnlId.setDataType("DT_Object");
        chnlId.setClassFullName("java.lang.String");
        mParams.add(chnlId);

        try {
            this.mRegister.registerMethod("hasPrivilegePlayRealStreamByChnlUuid", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasPrivilegePlayRealStreamByChnlUuid(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result25 = new AbilityParam();
        result25.setDataType("DT_Boolean");
        result25.setData(mProvider.hasPrivilegePlayRealStreamByChnlUuid((String)mParams.get(0).getData()));

        mResult.setData(result25);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasPrivilegeByDevUuid() {
        // Same (String id, Integer right) layout as the channel check, keyed by device id.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam devId = new AbilityParam();
        devId.setDataType("DT_Object");
        devId.setClassFullName("java.lang.String");
        mParams.add(devId);

        AbilityParam rightId = new AbilityParam();
        rightId.setDataType("DT_Integer");
        mParams.add(rightId);

        try {
            this.mRegister.registerMethod("hasPrivilegeByDevUuid", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasPrivilegeByDevUuid(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result26 = new AbilityParam();
        result26.setDataType("DT_Boolean");
        result26.setData(mProvider.hasPrivilegeByDevUuid((String)mParams.get(0).getData(), (Integer)mParams.get(1).getData()));

        mResult.setData(result26);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_getAuthorityUserList() {
        // A single String device id. The matching result is labelled as a List of ShareInfo.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam devUuid = new AbilityParam();
        devUuid.setDataType("DT_Object");
        devUuid.setClassFullName("java.lang.String");
        mParams.add(devUuid);

        try {
            this.mRegister.registerMethod("getAuthorityUserList", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_getAuthorityUserList(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result27 = new AbilityParam();
        result27.setDataType("DT_Object");
        result27.setClassFullName("java.util.List<com.android.business.entity.ShareInfo>");
        result27.setData(mProvider.getAuthorityUserList((String)mParams.get(0).getData()));

        mResult.setData(result27);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasPrivilegeByDevUuidNoAuthorize() {
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam devId = new AbilityParam();
        devId.setDataType("DT_Object");
        devId.setClassFullName("java.lang.String");
        mParams.add(devId);

        // The right code is sent as a DT_Integer, exactly like rightId in the other privilege
        // checks.
        AbilityParam eRightCode = new AbilityParam();
        eRightCode.setDataType("DT_Integer");
        mParams.add(eRightCode);

        try {
            this.mRegister.registerMethod("hasPrivilegeByDevUuidNoAuthorize", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasPrivilegeByDevUuidNoAuthorize(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result28 = new AbilityParam();
        result28.setDataType("DT_Boolean");
        // The right code is unboxed, so null at index 1 throws NullPointerException before the
        // provider runs.
        result28.setData(mProvider.hasPrivilegeByDevUuidNoAuthorize((String)mParams.get(0).getData(), (Integer)mParams.get(1).getData()));

        mResult.setData(result28);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasPrivilegeByChnlUuidNoAuthorize() {
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam chnlId = new AbilityParam();
        chnlId.setDataType("DT_Object");
        chnlId.setClassFullName("java.lang.String");
        mParams.add(chnlId);

        AbilityParam eRightCode = new AbilityParam();
        eRightCode.setDataType("DT_Integer");
        mParams.add(eRightCode);

        try {
            this.mRegister.registerMethod("hasPrivilegeByChnlUuidNoAuthorize", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasPrivilegeByChnlUuidNoAuthorize(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result29 = new AbilityParam();
        result29.setDataType("DT_Boolean");
        result29.setData(mProvider.hasPrivilegeByChnlUuidNoAuthorize((String)mParams.get(0).getData(), (Integer)mParams.get(1).getData()));

        mResult.setData(result29);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasDelDevPrivilege() {
        // A single String device id, returning a DT_Boolean.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam devUuid = new AbilityParam();
        devUuid.setDataType("DT_Object");
        devUuid.setClassFullName("java.lang.String");
        mParams.add(devUuid);

        try {
            this.mRegister.registerMethod("hasDelDevPrivilege", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasDelDevPrivilege(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result30 = new AbilityParam();
        result30.setDataType("DT_Boolean");
        result30.setData(mProvider.hasDelDevPrivilege((String)mParams.get(0).getData()));

        mResult.setData(result30);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasVideoRightByDevUuID() {
        // A single String id descriptor, the same shape as hasDelDevPrivilege.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam devUuID = new AbilityParam();
        devUuID.setDataType("DT_Object");
        devUuID.setClassFullName("java.lang.String");
        mParams.add(devUuID);

        try {
            this.mRegister.registerMethod("hasVideoRightByDevUuID", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasVideoRightByDevUuID(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result31 = new AbilityParam();
        result31.setDataType("DT_Boolean");
        result31.setData(mProvider.hasVideoRightByDevUuID((String)mParams.get(0).getData()));

        mResult.setData(result31);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasRightByDevUuID() {
        // Uses the same (String, Integer) layout as hasPrivilegeByDevUuid but is a distinct
        // registered name. invokeMethod matches names case-sensitively, so the trailing "UuID"
        // spelling must be sent exactly.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam devUuID = new AbilityParam();
        devUuID.setDataType("DT_Object");
        devUuID.setClassFullName("java.lang.String");
        mParams.add(devUuID);

        AbilityParam rightId = new AbilityParam();
        rightId.setDataType("DT_Integer");
        mParams.add(rightId);

        try {
            this.mRegister.registerMethod("hasRightByDevUuID", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasRightByDevUuID(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result32 = new AbilityParam();
        result32.setDataType("DT_Boolean");
        result32.setData(mProvider.hasRightByDevUuID((String)mParams.get(0).getData(), (Integer)mParams.get(1).getData()));

        mResult.setData(result32);
        mResult.setCode(200);
        return mResult;
    }

    /*Register Method For ability*/
    private void reg_hasRightByChannelUuID() {
        // Same (String, Integer) layout as hasRightByDevUuID, keyed by channel id.
        List<AbilityParam> mParams = new ArrayList<>();
        AbilityParam channelID = new AbilityParam();
        channelID.setDataType("DT_Object");
        channelID.setClassFullName("java.lang.String");
        mParams.add(channelID);

        AbilityParam rightId = new AbilityParam();
        rightId.setDataType("DT_Integer");
        mParams.add(rightId);

        try {
            this.mRegister.registerMethod("hasRightByChannelUuID", mParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AbilityResult invoke_hasRightByChannelUuID(List<AbilityParam> mParams) throws Exception {
        AbilityResult mResult = new AbilityResult();
        AbilityParam result33 = new AbilityParam();
        result33.setDataType("DT_Boolean");
        result33.setData(mProvider.hasRightByChannelUuID((String)mParams.get(0).getData(), (Integer)mParams.get(1).getData()));

        mResult.setData(result33);
        mResult.setCode(200);
        return mResult;
    }

    /**
     * Creates and initialises the AbilityProvider, keeps it as the register, then declares every
     * operation in turn. invokeMethod never reads mRegister, so dispatch through it works whether
     * or not this method has run; registration only affects the AbilityProvider.
     */
    public void registerMethod(Context context, IAbilityUnit callback) {
        AbilityProvider aProvider = new AbilityProvider(context, callback);
        // initAbility runs before the provider is stored and before any descriptor is registered
        // with it.
        aProvider.initAbility();
        // This assignment must stay above the reg_ calls below, because each of them calls
        // registerMethod on mRegister.
        mRegister = aProvider;
        // Calling this method again replaces mRegister with a new AbilityProvider and registers
        // every name on it afresh. The order of these calls only sets the order of registration.
        reg_clearCacheGroups();
        reg_getGroupPageDevListDepth();
        reg_getGroupPageChannelListDepth();
        reg_getCustomGroupPageDataDepth();
        reg_loadAllGroup();
        reg_isLoadingAllGroup();
        reg_loadAllGroupWithLoadDevice();
        reg_reloadAllGroup();
        reg_getGroupList();
        reg_getSiblingChildGroupList();
        reg_getGroupTreePageData();
        reg_getGroupInfo();
        reg_searchGroupChannelsDepth();
        reg_searchGroupTreeChannelsDepth();
        reg_searchGroupTreeDevDepth();
        reg_isRootGroupLoaded();
        reg_getDeviceGroupPath();
        reg_getChannelGroupPath();
        reg_getGroupPath();
        reg_addGroupTreeFilter();
        reg_getCustomTreeChannelsOfDev();
        reg_setLoadByGroupId();
        reg_checkAndLoadDevicesByGroupId();
        reg_isNeedPreLoadDevices();
        reg_getRoleInfo();
        reg_hasGroupPrivilege();
        reg_hasPrivilegeByChnlUuid();
        reg_hasPrivilegePlayRealStreamByChnlUuid();
        reg_hasPrivilegeByDevUuid();
        reg_getAuthorityUserList();
        reg_hasPrivilegeByDevUuidNoAuthorize();
        reg_hasPrivilegeByChnlUuidNoAuthorize();
        reg_hasDelDevPrivilege();
        reg_hasVideoRightByDevUuID();
        reg_hasRightByDevUuID();
        reg_hasRightByChannelUuID();
    }

    /**
     * Tests each known name in turn with String.equals and returns from the first match. A null
     * funName throws NullPointerException at the first comparison, while an unmatched name returns
     * the module-not-found result instead of throwing. Exceptions from the invoke_ helpers
     * propagate unchanged.
     */
    public AbilityResult invokeMethod(String funName, List<AbilityParam> mParams) throws Exception {
        // Every literal tested here must equal the name used in the matching reg_ helper. A name
        // registered but missing here would return the not-found result.
        if (funName.equals("clearCacheGroups")) {
            return invoke_clearCacheGroups(mParams);
        }

        if (funName.equals("getGroupPageDevListDepth")) {
            return invoke_getGroupPageDevListDepth(mParams);
        }

        if (funName.equals("getGroupPageChannelListDepth")) {
            return invoke_getGroupPageChannelListDepth(mParams);
        }

        if (funName.equals("getCustomGroupPageDataDepth")) {
            return invoke_getCustomGroupPageDataDepth(mParams);
        }

        if (funName.equals("loadAllGroup")) {
            return invoke_loadAllGroup(mParams);
        }

        if (funName.equals("isLoadingAllGroup")) {
            return invoke_isLoadingAllGroup(mParams);
        }

        if (funName.equals("loadAllGroupWithLoadDevice")) {
            return invoke_loadAllGroupWithLoadDevice(mParams);
        }

        if (funName.equals("reloadAllGroup")) {
            return invoke_reloadAllGroup(mParams);
        }

        if (funName.equals("getGroupList")) {
            return invoke_getGroupList(mParams);
        }

        if (funName.equals("getSiblingChildGroupList")) {
            return invoke_getSiblingChildGroupList(mParams);
        }

        if (funName.equals("getGroupTreePageData")) {
            return invoke_getGroupTreePageData(mParams);
        }

        if (funName.equals("getGroupInfo")) {
            return invoke_getGroupInfo(mParams);
        }

        if (funName.equals("searchGroupChannelsDepth")) {
            return invoke_searchGroupChannelsDepth(mParams);
        }

        if (funName.equals("searchGroupTreeChannelsDepth")) {
            return invoke_searchGroupTreeChannelsDepth(mParams);
        }

        if (funName.equals("searchGroupTreeDevDepth")) {
            return invoke_searchGroupTreeDevDepth(mParams);
        }

        if (funName.equals("isRootGroupLoaded")) {
            return invoke_isRootGroupLoaded(mParams);
        }

        if (funName.equals("getDeviceGroupPath")) {
            return invoke_getDeviceGroupPath(mParams);
        }

        if (funName.equals("getChannelGroupPath")) {
            return invoke_getChannelGroupPath(mParams);
        }

        // Example: "getGroupPath" with a one-entry list holding "g1" reaches invoke_getGroupPath,
        // which calls getGroupPath("g1") and returns a List<String>-labelled result with code 200.
        if (funName.equals("getGroupPath")) {
            return invoke_getGroupPath(mParams);
        }

        if (funName.equals("addGroupTreeFilter")) {
            return invoke_addGroupTreeFilter(mParams);
        }

        if (funName.equals("getCustomTreeChannelsOfDev")) {
            return invoke_getCustomTreeChannelsOfDev(mParams);
        }

        if (funName.equals("setLoadByGroupId")) {
            return invoke_setLoadByGroupId(mParams);
        }

        if (funName.equals("checkAndLoadDevicesByGroupId")) {
            return invoke_checkAndLoadDevicesByGroupId(mParams);
        }

        if (funName.equals("isNeedPreLoadDevices")) {
            return invoke_isNeedPreLoadDevices(mParams);
        }

        if (funName.equals("getRoleInfo")) {
            return invoke_getRoleInfo(mParams);
        }

        if (funName.equals("hasGroupPrivilege")) {
            return invoke_hasGroupPrivilege(mParams);
        }

        if (funName.equals("hasPrivilegeByChnlUuid")) {
            return invoke_hasPrivilegeByChnlUuid(mParams);
        }

        if (funName.equals("hasPrivilegePlayRealStreamByChnlUuid")) {
            return invoke_hasPrivilegePlayRealStreamByChnlUuid(mParams);
        }

        if (funName.equals("hasPrivilegeByDevUuid")) {
            return invoke_hasPrivilegeByDevUuid(mParams);
        }

        if (funName.equals("getAuthorityUserList")) {
            return invoke_getAuthorityUserList(mParams);
        }

        if (funName.equals("hasPrivilegeByDevUuidNoAuthorize")) {
            return invoke_hasPrivilegeByDevUuidNoAuthorize(mParams);
        }

        if (funName.equals("hasPrivilegeByChnlUuidNoAuthorize")) {
            return invoke_hasPrivilegeByChnlUuidNoAuthorize(mParams);
        }

        if (funName.equals("hasDelDevPrivilege")) {
            return invoke_hasDelDevPrivilege(mParams);
        }

        if (funName.equals("hasVideoRightByDevUuID")) {
            return invoke_hasVideoRightByDevUuID(mParams);
        }

        if (funName.equals("hasRightByDevUuID")) {
            return invoke_hasRightByDevUuID(mParams);
        }

        if (funName.equals("hasRightByChannelUuID")) {
            return invoke_hasRightByChannelUuID(mParams);
        }

        // Reached for any name not listed above, including a name that differs from a listed one
        // only in letter case.
        return AbilityResult.getModuleNotFoundErrorResult();
    }
}
